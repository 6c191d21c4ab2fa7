/*
 * Exposes the compiler's library option as an editable string property backed entirely by
 * FortranCompilerSupport. Reads call getLibrary, and writes call setLibrary and then flagProperty.
 * Restoring the default clears the value, re-stores the resulting value and reports it through
 * changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * A property support to set the library option to the compiler.
 *
 */
class LibraryPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport support;

    public LibraryPropertySupport(FortranCompilerSupport support) {
        // The constructor passes the display name through getFlaggedName, and setValue rebuilds it
        // identically before flagging.
        super("library", String.class, support.getFlaggedName(support.getString("PROP_LIBRARY"), "library"), support.getString("HINT_LIBRARY"));
        this.support = support;
        support.setDefaultFunction(this, "library", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
        return support.getLibrary();
    }

    @Override
    public void setValue(Object val) throws InvocationTargetException {
        // Null is passed through to setLibrary as the cleared state; non-String values are
        // rejected with IllegalArgumentException.
        if ((val instanceof String) || (val == null)) {
            try {
            support.setLibrary((String) val);
            support.flagProperty(support.getFlaggedName(support.getString("PROP_LIBRARY"), "library"), "library");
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
        // After the null reset, getLibrary is read and written back explicitly, so the value
        // passes through setLibrary and flagProperty once more before changeResetProp records it.
        setValue(support.getLibrary());
        support.changeResetProp("library", getValue());
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new StringEditor2();
    }
}
