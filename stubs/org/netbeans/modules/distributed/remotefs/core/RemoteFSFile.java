/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.remotefs.core), which no
 * registry serves: a file on the remote server, as the build directory and command file settings
 * hold it (edited with FileEditor, stored as a file attribute). The server is this machine, so
 * ServerFile names a local file by its absolute path.
 */
package org.netbeans.modules.distributed.remotefs.core;

import java.io.File;

public interface RemoteFSFile {

    /** @return the file's absolute path on the server */
    String getAbsolutePath();

    /** @return where the file resides: "Server Only", "Client Only" or "Client and Server" */
    String getFileResidence();

    /** Sets the residence that the next commit makes the file's own. */
    void setFileResidence(String residence);

    /** Commits the residence set last to the server. */
    void commit() throws RemoteFSIOException;

    /** A file on the server, which here is this machine. */
    public static class ServerFile extends File implements RemoteFSFile {
        private static final long serialVersionUID = 1L;

        private String residence = "Client and Server"; // NOI18N
        private String pendingResidence;

        public ServerFile(File file) {
            super(file.getPath());
        }

        public String getFileResidence() {
            return residence;
        }

        public void setFileResidence(String residence) {
            pendingResidence = residence;
        }

        public void commit() throws RemoteFSIOException {
            if (!exists())
                throw new RemoteFSIOException("No such file on the server: " + getAbsolutePath());
            if (pendingResidence != null) {
                residence = pendingResidence;
                pendingResidence = null;
            }
        }
    }
}
