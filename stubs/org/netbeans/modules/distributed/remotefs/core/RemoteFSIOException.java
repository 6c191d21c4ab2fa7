/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.remotefs.core), which no
 * registry serves: the I/O failure of an operation on a remote file (RemoteFSFile.commit).
 */
package org.netbeans.modules.distributed.remotefs.core;

import java.io.IOException;

public class RemoteFSIOException extends IOException {

    public RemoteFSIOException(String message) {
        super(message);
    }
}
