/*
 * Exposes the object-directory setting of a Fortran file as a read-write String node property.
 * Storage is delegated to FortranCompilerSupport, and each successful write is flagged under the
 * display name built from PROP_OBJECT_DIRECTORY. The constructor also stores two feature values
 * for the property's editor, asking for directories and not files. Restoring the default writes
 * null, writes back what getObjectDirectory then returns, and reports that value to
 * changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.StringEditor2;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Controls a property in the settings for a OpenVMS/Alpha Fortran Program.
 */
class ObjectDirectoryPropertySupport extends PropertySupport.ReadWrite {
	private final FortranCompilerSupport support;

	/** Creates the objectDirectory property */
	public ObjectDirectoryPropertySupport(FortranCompilerSupport support) {
		super("objectDirectory",
				String.class, support.getFlaggedName(support
						.getString("PROP_OBJECT_DIRECTORY"), "objectDirectory"), support
						.getString("HINT_OBJECT_DIRECTORY"));
		this.support = support;
		// These are the two-argument FeatureDescriptor setValue calls. They store named hints
		// rather than the property value, so they do not pass through the type check in setValue
		// below.
		setValue("directories", Boolean.TRUE); // only want directories, no
		// files
		setValue("files", Boolean.FALSE);
		support
				.setDefaultFunction(this, "objectDirectory",
						"com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
	}

	/**
	 * @return the value of the objectDirectory property
	 */
	public Object getValue() {
		return support.getObjectDirectory();
	}

	/**
	 * @param val
	 *            the new value for the objectDirectory property
	 * @throws InvocationTargetException
	 */
	public void setValue(Object val) throws InvocationTargetException {
		// Null is allowed. A non-String raises IllegalArgumentException before anything is stored.
		if (!(val instanceof String) && (val != null))
			throw new IllegalArgumentException();
		try {
			support.setObjectDirectory((String) val);
			support.flagProperty(support.getFlaggedName(support
					.getString("PROP_OBJECT_DIRECTORY"), "objectDirectory"), "objectDirectory");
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
	 * Resets objectDirectory property to default based on compiler-settings
	 */
	public void restoreDefaultValue() throws InvocationTargetException {
		setValue(null);
		setValue(support.getObjectDirectory());
		support.changeResetProp("objectDirectory", getValue());
	}

	/**
	 * Getter for property editor
	 */
	public PropertyEditor getPropertyEditor() {
		return new StringEditor2();
	}
}
