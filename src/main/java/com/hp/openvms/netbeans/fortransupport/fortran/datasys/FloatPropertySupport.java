/*
 * Exposes the float setting as an editable String node property stored through
 * FortranCompilerSupport. It follows the debug property's pattern: validate, store, flag the name,
 * and on restore make the value explicit and report it through changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class FloatPropertySupport extends PropertySupport.ReadWrite {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of FloatPropertySupport */
    public FloatPropertySupport(FortranCompilerSupport compilerSupport) {
	// The display name comes from getFlaggedName with the float key.
	super (
            "float",
            String.class,
	    compilerSupport.getFlaggedName(
                compilerSupport.getString ("PROP_FLOAT"), "float"),
	    compilerSupport.getString ("HINT_FLOAT")
	    	);
        this.compilerSupport = compilerSupport;
        compilerSupport.setDefaultFunction(this, "float", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    }

    public Object getValue() {
	return compilerSupport.getFloat ();
    }

    public void setValue(Object val) throws InvocationTargetException {
	// Null is accepted and reaches setFloat; any other non-String value throws
	// IllegalArgumentException.
	if (!(val instanceof String) && (val != null)) {
	    throw new IllegalArgumentException ();
	}

	try {
	    compilerSupport.setFloat ((String) val);
	    // Recomputes and applies the flagged name only after the value is stored.
	    compilerSupport.flagProperty(compilerSupport.getFlaggedName(compilerSupport.getString ("PROP_FLOAT"), "float"), "float");
	}
	catch (IOException e) {
	    throw new InvocationTargetException(e);
	}
    }


    public boolean supportsDefaultValue() {
	return false;
    }

    public void restoreDefaultValue() throws InvocationTargetException {
	setValue (null);
	setValue (compilerSupport.getFloat ());
	// Reports the value now in force under the float key once the two writes have made it
	// explicit.
	compilerSupport.changeResetProp("float", getValue());
    }

    public PropertyEditor getPropertyEditor() {
        // Each call returns a new editor instance.
        return new com.hp.openvms.netbeans.beans.editors.StringEditor2();
    }
}
