/*
 * Exposes the file's buildOption Boolean as an editable node property backed by
 * FortranCompilerSupport, which stores the value and supplies the display name and hint. Each
 * successful write is followed by a flagProperty call with a newly computed flagged name.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BuildOptionPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of BuildOptionPropertySupport */
    public BuildOptionPropertySupport(FortranCompilerSupport compilerSupport) {
	// The display name comes from getFlaggedNameBuildOption, computed once here and again after
	// every write.
	super (
            "buildOption",
            Boolean.class,
	    compilerSupport.getFlaggedNameBuildOption(
                compilerSupport.getString ("PROP_BUILD_OPTION"), "buildOption"),
	    compilerSupport.getString ("HINT_BUILD_OPTION")
	);
        this.compilerSupport = compilerSupport;
        setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
        // Registers a default-value function for buildOption with the compiler support, passing
        // the FileObject class name.
        compilerSupport.setDefaultFunction(this, "buildOption", "org.openide.filesystems.FileObject");
    }

    public Object getValue() {
	return compilerSupport.getBuildOption ();
    }

    public void setValue(Object val) throws InvocationTargetException {
	// Null passes this check and reaches setBuildOption; any other non-Boolean value throws
	// IllegalArgumentException.
	if (!(val instanceof Boolean) && (val != null)) {
	    throw new IllegalArgumentException ();
	}

	try {
	    compilerSupport.setBuildOption ((Boolean) val);
	    compilerSupport.flagProperty(compilerSupport.getFlaggedNameBuildOption(
                    compilerSupport.getString ("PROP_BUILD_OPTION"),
                    "buildOption"), "buildOption");
	}
	catch (IOException e) {
	    throw new InvocationTargetException(e);
	}
    }

    /**
     * Returning false means the standard restore-default action is not offered, though
     * restoreDefaultValue can still be called directly.
     */
    public boolean supportsDefaultValue() {
	return false;
    }

    public void restoreDefaultValue() throws InvocationTargetException {
	// Clears the stored value, then writes back whatever getBuildOption returns once cleared, so
	// that value becomes explicit and the name is flagged again.
	setValue (null);
	setValue (compilerSupport.getBuildOption ());
    }
}
