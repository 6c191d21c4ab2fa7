/*
 * Exposes the source-form setting of a Fortran file as a read-write String property edited through
 * FortranCompilerSupport.TagEditor. Each write is stored through FortranCompilerSupport and
 * flagged. A non-null write also swaps the node's extend_source property between writable and
 * read-only forms, then fires change events so the sheet redraws. restoreDefaultValue writes null,
 * writes back the value getSourceForm then returns, and reports it to changeResetProp.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;

/**
 * Controls a property in the settings for a OpenVMS/Alpha Fortran Program.
 */
class SourceFormPropertySupport extends PropertySupport.ReadWrite {
	private final FortranCompilerSupport support;

	/** Creates the source_form property */
	public SourceFormPropertySupport(FortranCompilerSupport support) {
		super("source_form",
				String.class, support.getFlaggedName(support
						.getString("PROP_SOURCE_FORM"), "source_form"), support
						.getString("PROP_SOURCE_FORM"));
		this.support = support;
		support
				.setDefaultFunction(this, "source_form",
						"com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
	}

	/**
	 * @return the value of the source_form property
	 */
	public Object getValue() {
		return support.getSourceForm();
	}

	/**
	 * @param val
	 *            the new value for the source_form property
	 * @throws InvocationTargetException
	 */
	public void setValue(Object val) throws InvocationTargetException {
		if (!(val instanceof String) && (val != null))
			throw new IllegalArgumentException();
		try {
			support.setSourceForm((String) val);
			support.flagProperty(support.getFlaggedName(support.getString("PROP_SOURCE_FORM"),
					"source_form"), "source_form");
			// A null write skips the extend_source update. In restoreDefaultValue the second,
			// non-null write performs it.
			if (val != null) {
				Node node = support.entry.getDataObject().getNodeDelegate();
				if (node instanceof FortranDataNode)
				{
					Node.PropertySet[] ps = node.getPropertySets();
					// make 'extend_source' writable for FIXED and read-only for FREE source form
					Node.Property[] props = ps[1].getProperties();
					for (int i = 0; i < props.length; i++) {
						if (!props[i].getName().equals("extend_source"))
							continue;
						// With FIXED and a read-only entry, a writable one is installed. With FREE
						// and a writable entry, a read-only one is installed. Any other value, or
						// an entry already in the right state, is left alone. The loop stops at
						// the first extend_source match.
						if (val.equals("FIXED") && !props[i].canWrite())
							props[i] = support.createExtendSourceProperty();
						else if (val.equals("FREE") && props[i].canWrite())
							props[i] = support.createExtendSourcePropertyReadOnly();
						break;
					}
					// refresh the node's properties
					((FortranDataNode)node).firePropertyChange2(null, null, null);
					((FortranDataNode)node).firePropertySetChange2(null,ps);
				}
			}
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
	 * Resets source_form property to default based on compiler-settings
	 */
	public void restoreDefaultValue() throws InvocationTargetException {
		setValue(null);
		setValue(support.getSourceForm());
		support.changeResetProp("source_form", getValue());
	}

	/**
	 * Getter for property editor
	 */
	public PropertyEditor getPropertyEditor() {
		return new FortranCompilerSupport.TagEditor(support);
	}
}
