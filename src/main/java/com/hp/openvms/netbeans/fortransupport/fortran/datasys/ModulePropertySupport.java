/*
 * Exposes the compiler's module option as an editable string property whose value lives in
 * FortranCompilerSupport. Each write calls setModule and then flagProperty with the flagged
 * display name. Restoring the default clears the value with null, writes back what getModule then
 * returns, and reports the outcome through changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * A property support for adding the module option to the compiler.
 *
 */
class ModulePropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public ModulePropertySupport(FortranCompilerSupport support) {
        // getFlaggedName builds the display name here, and setValue repeats the same call, so the
        // label passed to flagProperty matches.
        super("module", String.class,
                support.getFlaggedName(support.getString("PROP_MODULE"), "module"), support.getString("HINT_MODULE"));
        this.support = support;
        support.setDefaultFunction(this, "module", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        return support.getModule();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Strings and null are stored; other types raise IllegalArgumentException, and a failed
        // store surfaces as InvocationTargetException wrapping the IOException.
        if ((val instanceof String) || (val == null)) {
            try {
            support.setModule((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_MODULE"), "module"), "module");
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
        // After the reset, the second write makes the resulting value explicit and flags the
        // property again before changeResetProp records it.
        setValue(null);//Restore to global settings.
        setValue(support.getModule());
        support.changeResetProp("module", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
