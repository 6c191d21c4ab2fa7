/*
 * Exposes the compiler's optimization option as an editable string property, with storage and
 * flagging delegated to FortranCompilerSupport. Its default function is registered with the
 * makefile settings class name, not the general settings one. Restoring the default performs two
 * writes: null first, then whatever getOptimize reports afterwards.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * A property support for optimization option to the compiler.
 *
 */
class OptimizePropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public OptimizePropertySupport(FortranCompilerSupport support) {
        // The display label comes from getFlaggedName, and the same call is repeated in setValue
        // to produce the name passed to flagProperty.
        super("optimize", String.class,
                support.getFlaggedName(support.getString("PROP_OPTIMIZE"), "optimize"), support.getString("HINT_OPTIMIZE"));
        this.support = support;
        support.setDefaultFunction(this, "optimize", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileMakefileSettings");
    }

    public Object getValue() {
        return support.getOptimize();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // A non-String, non-null value raises IllegalArgumentException; an IOException from
        // setOptimize is rethrown as InvocationTargetException.
        if ((val instanceof String) || (val == null)) {
            try {
            support.setOptimize((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_OPTIMIZE"), "optimize"), "optimize");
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
        // Writing back the value read after the null reset stores it explicitly, and that write
        // also triggers flagProperty.
        setValue(support.getOptimize());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
