/*
 * Exposes the local qualifier as an editable String node property stored through
 * FortranCompilerSupport, edited with a custom string editor. Writes do not call flagProperty, so
 * the display name stays as computed at construction.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class FortranLocalQualifierPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of FortranLocalQualifierPropertySupport */
    public FortranLocalQualifierPropertySupport(FortranCompilerSupport compilerSupport) {
	// The display name is computed once here with getFlaggedName and is not recomputed after
	// writes.
	super (
            "localQualifier",
	    String.class,
	    compilerSupport.getFlaggedName(
                compilerSupport.getString ("PROP_FORTRAN_LOCAL_QUALIFIER"), "localQualifier"),
	    compilerSupport.getString ("HINT_FORTRAN_LOCAL_QUALIFIER")
	);
        this.compilerSupport = compilerSupport;
        // Registers the default-value function for localQualifier with the general settings class.
        compilerSupport.setDefaultFunction(this, "localQualifier", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
	return compilerSupport.getLocalQualifier ();
    }

    public void setValue(Object val) throws InvocationTargetException {
	// Null is accepted and reaches setLocalQualifier; any other non-String value throws
	// IllegalArgumentException.
	if (!(val instanceof String) && (val != null)) {
	    throw new IllegalArgumentException ();
	}

	try {
	    // Only stores the value; an IOException is rethrown wrapped in InvocationTargetException.
	    compilerSupport.setLocalQualifier ((String) val);
	}
	catch (IOException e) {
	    throw new InvocationTargetException (e);
	}
    }

    public boolean supportsDefaultValue() {
	return true;
    }

    public void restoreDefaultValue() throws InvocationTargetException {
	// Clears the stored value, so getLocalQualifier falls back to the project's qualifier.
	setValue (null);
    }

    public PropertyEditor getPropertyEditor() {
        // Each call returns a new editor instance.
        return new com.hp.openvms.netbeans.beans.editors.StringEditor2();
    }
}
