/*
 * Exposes the compiler's integer size option as an editable string on a node's property sheet. No
 * value is stored here: each read and write goes to the shared FortranCompilerSupport, and each
 * successful write is followed by flagProperty. Restoring the default first clears the value with
 * null, then stores back whatever the support then reports, and finally records that result with
 * changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * A property support for setting the integer size argument to the compiler.
 *
 */
class IntegerSizePropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public IntegerSizePropertySupport(FortranCompilerSupport support) {
        // The display name goes through getFlaggedName, and setValue recomputes it the same way so
        // flagProperty receives the same label.
        super("integerSize", String.class,
                support.getFlaggedName(support.getString("PROP_INTEGER_SIZE"), "integerSize"), support.getString("HINT_INTEGER_SIZE"));
        this.support = support;
        support.setDefaultFunction(this, "integerSize", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        return support.getIntegerSize();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Only a String or null is accepted; anything else raises IllegalArgumentException. An
        // IOException from the store is wrapped in InvocationTargetException, the only checked
        // exception setValue may throw.
        if ((val instanceof String) || (val == null)) {
            try {
                support.setIntegerSize((String) val);
                support.flagProperty(support.getFlaggedName(support.getString("PROP_INTEGER_SIZE"), "integerSize"), "integerSize");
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
        setValue(null);//Restore to global settings.
        setValue(support.getIntegerSize());
        support.changeResetProp("integerSize", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
