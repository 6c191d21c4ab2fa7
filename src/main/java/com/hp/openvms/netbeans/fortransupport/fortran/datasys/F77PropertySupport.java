/*
 * Exposes the per-file f77 compiler setting as a read-write String node property backed by a
 * FortranCompilerSupport. Reads and writes go straight to the support's getF77 and setF77, and
 * each write that succeeds then calls flagProperty with the display name built from the PROP_F77
 * resource and the key f77. restoreDefaultValue writes null, writes back whatever getF77 then
 * returns, and passes that value to changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Controls a property in the settings for a fortran program
 * 
 */
class F77PropertySupport extends PropertySupport.ReadWrite {
	private final FortranCompilerSupport support;

	/** Creates the f77 property */
	public F77PropertySupport(FortranCompilerSupport support) {
		super("f77",
				String.class, support.getFlaggedName(support
						.getString("PROP_F77"), "f77"), support.getString("HINT_F77"));
		this.support = support;
		support
				.setDefaultFunction(this, "f77",
						"com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
	}

	/**
	 * @return the value of the f77 property
	 */
	public Object getValue() {
		return support.getF77();
	}

	/**
	 * @param val
	 *            the new value for the f77 property
	 * @throws InvocationTargetException
	 */
	public void setValue(Object val) throws InvocationTargetException {
		// Null is accepted and passed on to setF77, as restoreDefaultValue does. Any other
		// non-String raises an unchecked IllegalArgumentException, which is not wrapped.
		if (!(val instanceof String) && (val != null))
			throw new IllegalArgumentException();
		try {
			support.setF77((String) val);
			support.flagProperty(support.getFlaggedName(support.getString("PROP_F77"), "f77"),
					"f77");
		} catch (IOException e) {
			// Node.Property setters report failures as InvocationTargetException, so an
			// IOException from storing or flagging is wrapped here.
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * @return true if the property supports default value
	 */
	public boolean supportsDefaultValue() {
		return false;
	}

	/**
	 * Resets f77 property to default based on compiler-settings
	 */
	public void restoreDefaultValue() throws InvocationTargetException {
		setValue(null);
		setValue(support.getF77());
		support.changeResetProp("f77", getValue());
	}

	/**
	 * Getter for property editor
	 */
	public PropertyEditor getPropertyEditor() {
		return new StringEditor2();
	}
}
