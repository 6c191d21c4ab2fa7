/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.remotefs.core), which no
 * registry serves: the base of the remote file systems. Here the remote host's disk is a local
 * folder, so the file system is a LocalFileSystem over that folder (set with setRootDirectory);
 * FileUtil.toFile works on its files and the loaders find them like any other file.
 */
package org.netbeans.modules.distributed.remotefs.core;

import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.ExtensionList;

public abstract class RemoteFileSystem extends LocalFileSystem {

    /** Extensions of the files that are kept on the server only. */
    private final ExtensionList serverOnlyFileExts = new ExtensionList();

    /** @return the extensions of files that reside on the server only; add to it to register one */
    public ExtensionList getServerOnlyFileExts() {
        return serverOnlyFileExts;
    }
}
