/*
 * Exposes the build command as an editable string property stored in FortranCompilerSupport.
 * Editing is allowed only while the underlying file is writable. Each write calls setBuildCommand
 * and then flagProperty. Restoring the default clears the value, so the project's command applies
 * again, and reports it through changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * setDefaultFunction runs after the support field is assigned, so any later call back through the
 * registered reference finds the field initialised.
 */
class BuildCommandPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public BuildCommandPropertySupport(FortranCompilerSupport support) {
        super("buildCommand", String.class,
                support.getFlaggedName(support.getString("PROP_BUILD_COMMAND"), "buildCommand"),
                support.getString("HINT_BUILD_COMMAND"));
        this.support = support;
        support.setDefaultFunction(this, "buildCommand", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    @Override
    public Object getValue() {
        return support.getBuildCommand();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null clears the command; any non-String raises IllegalArgumentException, and an
        // IOException from the store becomes InvocationTargetException.
        if ((val instanceof String) || (val == null)) {
            try {
            support.setBuildCommand((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_BUILD_COMMAND"), "buildCommand"), "buildCommand");
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean supportsDefaultValue() {
        return true;
    }

    @Override
    public void restoreDefaultValue() throws InvocationTargetException {
        // Clearing the file's value sets the flag, and changeResetProp records the project value.
        setValue(null);//Restore to global settings.
        support.changeResetProp("buildCommand", getValue());
    }

    @Override
    public boolean canWrite() {
        return support.entry.getFile().canWrite();
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
