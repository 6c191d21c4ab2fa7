/*
 * Property editor for list qualifiers, edited as the comma separated text.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

public class AlphaVMSListQualifierEditor extends PropertyEditorSupport {

    public String getAsText() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }

    public void setAsText(String text) {
        setValue(new AlphaVMSListQualifier(text));
    }
}
