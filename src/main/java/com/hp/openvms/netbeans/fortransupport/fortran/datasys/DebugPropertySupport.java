/*
 * Exposes the debug setting as an editable String node property stored through
 * FortranCompilerSupport. Writes go through setDebug and then flagProperty; restoring a default
 * clears the value, makes the resulting value explicit and reports it through changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class DebugPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of DebugPropertySupport */
    public DebugPropertySupport(FortranCompilerSupport compilerSupport) {
	// The display name is built by getFlaggedName from the localized label and the debug key.
	super (
            "debug",
            String.class,
	    compilerSupport.getFlaggedName(
                compilerSupport.getString ("PROP_DEBUG"), "debug"),
	    compilerSupport.getString ("HINT_DEBUG")
	);
        this.compilerSupport = compilerSupport;
        // Registers the default-value function for debug, naming the general settings class as its
        // source.
        compilerSupport.setDefaultFunction(this, "debug", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
	return compilerSupport.getDebug ();
    }

    public void setValue(Object val) throws InvocationTargetException {
	// Null is accepted and passed on to setDebug; any other non-String value throws
	// IllegalArgumentException.
	if (!(val instanceof String) && (val != null)) {
	    throw new IllegalArgumentException ();
	}

	try {
	    compilerSupport.setDebug ((String) val);
	    // The flagged name is recomputed only after a successful store; an IOException skips it
	    // and is rethrown wrapped.
	    compilerSupport.flagProperty(compilerSupport.getFlaggedName(
                    compilerSupport.getString("PROP_DEBUG"), "debug"),
                    "debug");
	}
	catch (IOException e) {
	    throw new InvocationTargetException (e);
	}
    }

    public boolean supportsDefaultValue() {
	return false;
    }

    public void restoreDefaultValue() throws InvocationTargetException {
	setValue (null);
	setValue (compilerSupport.getDebug ());
        // Reports the value now in force under the debug key, after the two writes above have made
        // it explicit.
        compilerSupport.changeResetProp("debug", getValue());
    }

    public PropertyEditor getPropertyEditor() {
        // Each call returns a new editor instance.
        return new com.hp.openvms.netbeans.beans.editors.StringEditor2();
    }
}
