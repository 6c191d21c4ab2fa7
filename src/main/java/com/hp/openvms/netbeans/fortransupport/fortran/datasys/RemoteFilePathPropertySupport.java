/*
 * Shows the OpenVMS-style path of a Fortran file as a read-only node property. A path saved in the
 * file's REMOTE_FILEPATH attribute takes precedence. Without one, the path is converted from the
 * local absolute path on Windows or Unix-like hosts, and otherwise the bare file name and
 * extension are returned. restoreDefaultValue runs the same conversion and saves the result in the
 * attribute.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.utils.FileUtility;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.PropertySupport;
import org.openide.util.Utilities;

/**
 * Controls the property that shows the remote-filepath for a fortran-program
 * 
 */
class RemoteFilePathPropertySupport extends PropertySupport.ReadOnly {

	private final FortranCompilerSupport support;

	/** Creates the remote file path property */
	public RemoteFilePathPropertySupport(FortranCompilerSupport support) {
		super("Remote File Path",
				String.class, "Remote File Path",
				"Remote File Path");
		this.support = support;
	}

	/**
	 * @return the stored remote file path, or one derived from the local path
	 */
	public Object getValue() {
		FileObject fobj = support.entry.getFile();
		Object obj = fobj.getAttribute("REMOTE_FILEPATH");
		if (obj != null)
			return obj;
		// Fallback value, used if the host matches no branch below or the conversion throws.
		String vmsPath = fobj.getNameExt();
		// Any exception is swallowed so the property still shows the name. This includes the
		// failure when FileUtil.toFile yields null for a file that is not on local disk.
		try {
			File file = FileUtil.toFile(fobj);
			if (Utilities.isWindows())
				vmsPath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
			else if (Utilities.isUnix() || Utilities.getOperatingSystem() == Utilities.OS_VMS)
				vmsPath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
		} catch (Exception exc) {
		}
		return vmsPath;
	}

	/**
	 * @param val
	 *            the new value for the remote file path property.
	 * @throws InvocationTargetException
	 */
	public void setValue(Object val) throws InvocationTargetException {
		// Overrides the ReadOnly base so code can still store a path in the attribute, even though
		// the property sheet cannot edit it.
		try {
			FileObject fobj = support.entry.getFile();
			fobj.setAttribute("REMOTE_FILEPATH", val);
		} catch (IOException ex) {
			throw new InvocationTargetException(ex);
		}
	}

	/**
	 * @return true if the property supports default value
	 */
	public boolean supportsDefaultValue() {
		return true;
	}

	/**
	 * Restores the remote-filepath to the one derived from the local file.
	 * 
	 * @throws InvocationTargetException
	 */
	public void restoreDefaultValue() throws InvocationTargetException {
		FileObject fobj = support.entry.getFile();
		String vmsPath = fobj.getNameExt();
		try {
			File file = FileUtil.toFile(fobj);
			if (Utilities.isWindows())
				vmsPath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
			else if (Utilities.isUnix() || Utilities.getOperatingSystem() == Utilities.OS_VMS)
				vmsPath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
			// Reached only if conversion did not throw. On a host matching neither branch, the
			// bare name is saved. If conversion throws, nothing is saved and any earlier attribute
			// stays.
			setValue(vmsPath);
		} catch (Exception exc) {
		}
	}
}
