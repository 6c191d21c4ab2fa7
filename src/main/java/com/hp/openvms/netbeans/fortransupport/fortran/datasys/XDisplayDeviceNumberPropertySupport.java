/*
 * Exposes an X display device number for a Fortran file as a read-write Integer property. Reading
 * depends on the file system. On an AbstractNetworkFileSystem a per-file xDisplayDeviceNumber
 * attribute is preferred, falling back to that file system's number. Otherwise the attribute is
 * preferred too, falling back to the number from DistributedProjectSettings. Writing always stores
 * the value in the file attribute, whatever the file system.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.settings.DistributedProjectSettings;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.PropertySupport;

class XDisplayDeviceNumberPropertySupport extends PropertySupport.ReadWrite {

	private final FortranCompilerSupport support;

	/** Creates the X display device number property */
	public XDisplayDeviceNumberPropertySupport(FortranCompilerSupport support) {
		super("X Display Device Number",
				Integer.class,
				"X Display Device Number",
				"Defines the screen associated with the display device");
		this.support = support;
	}

	/**
	 * @return the value of the X display device number property
	 */
	public Object getValue() {
		// Get the file system of this data object's file.
		FileSystem fs = null;
		try {
			// If the file state is invalid, the exception is ignored and fs stays null. Null fails
			// the instanceof test below, so the global setting is returned.
			fs = support.entry.getFile().getFileSystem();
		} catch (FileStateInvalidException exc) {
		}
		// On any file system prefer the file's attribute.
		// The attribute is cast to Integer, matching the property's declared type.
		Integer obj = (Integer) support.entry.getFile().getAttribute(
				"xDisplayDeviceNumber");
		if (obj != null)
			return obj;
		// Without one, a remote file system gives its own value, and any other the global setting.
		if (fs instanceof AbstractNetworkFileSystem)
			return new Integer(((AbstractNetworkFileSystem)fs).getXDisplayDeviceNumber());
		else
			return new Integer(DistributedProjectSettings.getDefault().getXDisplayDeviceNumber());
	}

	/**
	 * @param val
	 *            the new value for the X display device number property.
	 * @throws InvocationTargetException
	 */
	public void setValue(Object val) throws InvocationTargetException {
		try {
			FileObject fobj = support.entry.getFile();
			fobj.setAttribute("xDisplayDeviceNumber", val);
		} catch (IOException ex) {
			throw new InvocationTargetException(ex);
		}
	}

	/**
	 * @return true if the property supports default value
	 */
	public boolean supportsDefaultValue() {
		return false;
	}
}
