/*
 * Reports, read-only, where the file resides, as one of a fixed set of English labels. Extensions
 * that the remote file system registers as server-only take precedence; otherwise the
 * file_residence_mode attribute is mapped to a label, and a missing attribute means client and
 * server.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import org.netbeans.modules.distributed.DistributedModule;
import org.netbeans.modules.distributed.remotefs.core.RemoteFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;

class FileResidenceProperty extends PropertySupport.ReadOnly {
    private final FortranCompilerSupport compilerSupport;

    /** Creates a new instance of FileResidenceProperty */
    public FileResidenceProperty(FortranCompilerSupport compilerSupport) {
	super ("File Residence", String.class,
	    "File Residence", "Determine if the file should reside in local disk, server or both");
        this.compilerSupport = compilerSupport;
    }

    public Object getValue() {
	// The attribute is read before the file system is queried.
	FileObject fobj = compilerSupport.entry.getFile();
	Object obj = fobj.getAttribute("file_residence_mode");
	try {
	    RemoteFileSystem rf = (RemoteFileSystem) fobj.getFileSystem();
	    // A registered server-only extension returns "Server Only" whatever the attribute says.
	    if (rf.getServerOnlyFileExts().isRegistered(fobj.getExt()))
		return "Server Only";
	}
	catch (FileStateInvalidException e) {
	    // The error is reported and the method continues with the attribute.
	    DistributedModule.err.notify(e);
	}

	if (obj != null) {
	    Integer mode	= (Integer) obj;
	    String ret	= "Make Client and Server";
	    // Values 0, 1 and 2 map to their labels; any other value, such as 3, keeps the initial
	    // "Make Client and Server".
	    switch(mode.intValue()) {
	    case 0: // Server Only
		ret = "Server Only";
		break;
	    case 1: // Client Only
		ret = "Client Only";
		break;
	    case 2: // Client and Server
		ret = "Client and Server";
		break;
	    }
	    return ret;
	}
	else
	    return "Client and Server";
    }

    public boolean supportsDefaultValue() {
	return false;
    }

    /** Tells the node of fo that the file's residence has changed, so its sheet reads it again. */
    static void notifyReset(FileObject fo) {
	try {
	    Node node = DataObject.find(fo).getNodeDelegate();
	    if (node instanceof FortranDataNode)
		((FortranDataNode) node).firePropertyChange2("File Residence", null, null);
	}
	catch (DataObjectNotFoundException e) {
	    DistributedModule.err.notify(e);
	}
    }
}
