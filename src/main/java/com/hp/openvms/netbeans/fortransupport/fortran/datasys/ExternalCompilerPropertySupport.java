/*
 * Exposes the external compiler as an editable NbProcessDescriptor node property stored through
 * FortranCompilerSupport. Values are checked by type, stored, and followed by a flagProperty call;
 * a custom editor is supplied for the process descriptor. Restoring a default only clears the
 * stored value.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.execution.NbProcessDescriptor;
import org.openide.nodes.PropertySupport;

class ExternalCompilerPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of ExternalCompilerPropertySupport */
    public ExternalCompilerPropertySupport(FortranCompilerSupport compilerSupport) {
	// The display name comes from getFlaggedName with the externalCompiler key.
	super (
            "externalCompiler",
            NbProcessDescriptor.class,
	    compilerSupport.getFlaggedName(
                compilerSupport.getString ("PROP_EXTERNAL_COMPILER"), "externalCompiler"),
	    compilerSupport.getString ("HINT_EXTERNAL_COMPILER")
	    	);
        this.compilerSupport = compilerSupport;
        // Registers the default-value function for externalCompiler with the general settings
        // class.
        compilerSupport.setDefaultFunction(this, "externalCompiler", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
	return compilerSupport.getExternalCompiler ();
    }

    public void setValue(Object val) throws InvocationTargetException {
	// Null is accepted and clears the value; any object that is not an NbProcessDescriptor throws
	// IllegalArgumentException.
	if (!(val instanceof NbProcessDescriptor) && (val != null)) {
	    throw new IllegalArgumentException ();
	}

	try {
	    compilerSupport.setExternalCompiler ((NbProcessDescriptor) val);
	    // Runs only after setExternalCompiler succeeds; an IOException is rethrown wrapped in
	    // InvocationTargetException.
	    compilerSupport.flagProperty(compilerSupport.getFlaggedName(
                    compilerSupport.getString("PROP_EXTERNAL_COMPILER"), "externalCompiler"),
                    "externalCompiler");
	}
	catch (IOException e) {
	    throw new InvocationTargetException(e);
	}
    }

    public boolean supportsDefaultValue() {
	return false;
    }

    public void restoreDefaultValue() throws InvocationTargetException {
	// Unlike the other properties, restoring only clears the stored value and does not write back
	// the value read afterwards.
	setValue(null);
    }

    public PropertyEditor getPropertyEditor() {
        // Each call creates a new editor.
        return new com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2();
    }
}
