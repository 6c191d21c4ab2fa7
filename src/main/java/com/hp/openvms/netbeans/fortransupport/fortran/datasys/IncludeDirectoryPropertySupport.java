/*
 * Exposes the include-directory list of a Fortran file as a read-write node property whose value
 * is an AlphaVMSListQualifier, edited with AlphaVMSListQualifierEditor. Values are read from and
 * written to the shared FortranCompilerSupport. Each write that succeeds then flags the property
 * under the display name built from PROP_INCLUDE. Unlike the string properties here, it is
 * editable only while the underlying file can be written.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifierEditor;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class IncludeDirectoryPropertySupport extends PropertySupport.ReadWrite {
	private final FortranCompilerSupport support;

	/** Creates the include property */
	public IncludeDirectoryPropertySupport(FortranCompilerSupport support) {
		super("include",
				AlphaVMSListQualifier.class,
				support.getFlaggedName(support.getString("PROP_INCLUDE"), "include"), support
						.getString("HINT_INCLUDE"));
		this.support = support;
		support
				.setDefaultFunction(this, "include",
						"com.hp.openvms.netbeans.fortransupport.settings.FortranFileCompilerSettings");
	}

	/**
	 * @return the value of the include property
	 */
	public Object getValue() {
		return support.getInclude();
	}

	/**
	 * @param val
	 *            the new value for the include property
	 * @throws InvocationTargetException
	 */
	public void setValue(Object val) throws InvocationTargetException {
		// Null passes through to setInclude, as in the first step of restoreDefaultValue. Any
		// other type raises IllegalArgumentException before anything is stored.
		if (!(val instanceof AlphaVMSListQualifier) && (val != null))
			throw new IllegalArgumentException();
		try {
			support.setInclude((AlphaVMSListQualifier) val);
			support.flagProperty(support.getFlaggedName(support.getString("PROP_INCLUDE"),
					"include"), "include");

		} catch (IOException e) {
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
	 * Resets include property to default based on compiler-settings
	 */
	public void restoreDefaultValue() throws InvocationTargetException {
		// Writes null, then writes back whatever getInclude returns after that, and reports the
		// read-back value to changeResetProp under the key include.
		setValue(null);
		setValue(support.getInclude());
		support.changeResetProp("include", getValue());
	}

	public boolean canWrite() {
		return (support.entry.getFile().canWrite());
	}

	/**
	 * Getter for property editor
	 */
	public PropertyEditor getPropertyEditor() {
		return new AlphaVMSListQualifierEditor();
	}
}
