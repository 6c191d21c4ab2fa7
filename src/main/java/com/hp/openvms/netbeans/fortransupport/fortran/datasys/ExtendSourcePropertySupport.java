/*
 * Exposes the file's extend_source Boolean as an editable node property backed by
 * FortranCompilerSupport. It follows the same path as the build option: validate, store, then flag
 * the display name, with a help ID pointing at the general settings.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class ExtendSourcePropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport compilerSupport;

    public ExtendSourcePropertySupport(FortranCompilerSupport compilerSupport) {
	// The display name uses getFlaggedNameBuildOption with the extend_source key.
	super (
            "extend_source",
            Boolean.class,
	    compilerSupport.getFlaggedNameBuildOption(
                compilerSupport.getString ("PROP_EXTEND_SOURCE"), "extend_source"),
	    compilerSupport.getString ("HINT_EXTEND_SOURCE")
	);
        this.compilerSupport = compilerSupport;
        // Attaches the general-settings help ID to the property.
        setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
	return compilerSupport.getExtendSource ();
    }

    public void setValue(Object val) throws InvocationTargetException {
	// Null is accepted and reaches setExtendSource; any other non-Boolean value throws
	// IllegalArgumentException.
	if (!(val instanceof Boolean) && (val != null)) {
	    throw new IllegalArgumentException ();
	}

	try {
	    compilerSupport.setExtendSource ((Boolean) val);
	    // Runs only after a successful store, so a failed write leaves the flagged name unchanged.
	    compilerSupport.flagProperty(compilerSupport.getFlaggedNameBuildOption(
                    compilerSupport.getString ("PROP_EXTEND_SOURCE"),
                    "extend_source"),
                    "extend_source");
	}
	catch (IOException e) {
	    throw new InvocationTargetException(e);
	}
    }

    public boolean supportsDefaultValue() {
	return true;
    }

    public void restoreDefaultValue() throws InvocationTargetException {
	// Clears the stored value, then stores what getExtendSource returns afterwards.
	setValue (null);
	setValue (compilerSupport.getExtendSource ());
    }
}
