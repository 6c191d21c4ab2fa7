/*
 * Property editor for qualifier strings, edited as plain text.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

public class StringEditor2 extends PropertyEditorSupport {

    public String getAsText() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
