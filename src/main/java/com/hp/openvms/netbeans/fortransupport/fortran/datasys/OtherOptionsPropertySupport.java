/*
 * Exposes free-form extra compiler options as an editable string property backed by
 * FortranCompilerSupport. Each write calls setOtherOptions and then flagProperty. Restoring the
 * default clears the value, writes the resulting value back, and passes it to changeResetProp
 * under the "otherOptions" key.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * A property support for adding other options to the compiler.
 *
 */
class OtherOptionsPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public OtherOptionsPropertySupport(FortranCompilerSupport support) {
        // The display name is run through getFlaggedName, and setValue uses the identical call
        // when flagging, so the two must stay in step.
        super("otherOptions", String.class,
                support.getFlaggedName(support.getString("PROP_OTHER_OPTIONS"), "otherOptions"),
                support.getString("PROP_OTHER_OPTIONS"));
        this.support = support;
        support.setDefaultFunction(this, "otherOptions", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        return support.getOtherOptions();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null clears the options; any type other than String raises IllegalArgumentException, and
        // IOException is wrapped in InvocationTargetException.
        if ((val instanceof String) || (val == null)) {
            try {
            support.setOtherOptions((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_OTHER_OPTIONS"), "otherOptions"), "otherOptions");
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean supportsDefaultValue() {
        return false;
    }

    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        // The second write stores what getOtherOptions reports after the reset, so the flag is set
        // on that final value before it is recorded.
        setValue(null);//Restore to global settings.
        setValue(support.getOtherOptions());
        support.changeResetProp("otherOptions", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
