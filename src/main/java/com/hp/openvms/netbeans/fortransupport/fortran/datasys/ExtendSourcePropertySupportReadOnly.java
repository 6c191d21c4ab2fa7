/*
 * Shows the extend_source Boolean as a read-only node property, using the same name, label, hint
 * and help ID as the editable version, with the value read from FortranCompilerSupport on every
 * call.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import org.openide.nodes.PropertySupport;

class ExtendSourcePropertySupportReadOnly extends PropertySupport.ReadOnly {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of ExtendSourcePropertySupportReadOnly */
    public ExtendSourcePropertySupportReadOnly(FortranCompilerSupport compilerSupport) {
	// Uses the same property name extend_source as the editable variant, so one of the two is
	// shown in its place.
	super (
            "extend_source",
            Boolean.class,
	    compilerSupport.getFlaggedNameBuildOption(
                compilerSupport.getString ("PROP_EXTEND_SOURCE"), "extend_source"),
	    compilerSupport.getString ("HINT_EXTEND_SOURCE")
	);
        this.compilerSupport = compilerSupport;
        setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
	return compilerSupport.getExtendSource ();
    }

    public boolean supportsDefaultValue() {
	return false;
    }
}
