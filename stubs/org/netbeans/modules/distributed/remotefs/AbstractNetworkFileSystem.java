/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.remotefs), which no
 * registry serves: the common base of the network file systems. It is a real file system over a
 * local folder standing for the remote host's disk (setRootDirectory), with the remote server
 * attached to it (setRemoteRuntimeType; null means no matching server) and its xterm settings.
 */
package org.netbeans.modules.distributed.remotefs;

import org.netbeans.modules.distributed.remotefs.core.RemoteFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;

public abstract class AbstractNetworkFileSystem extends RemoteFileSystem {

    private RemoteRuntimeType remoteRuntimeType;
    private boolean useXtermCompile;
    private int xDisplayDeviceNumber;

    /** @return the remote server of this file system, or null when none is attached */
    public RemoteRuntimeType getRemoteRuntimeType() {
        return remoteRuntimeType;
    }

    public void setRemoteRuntimeType(RemoteRuntimeType remoteRuntimeType) {
        this.remoteRuntimeType = remoteRuntimeType;
    }

    /** @return whether compiles show their output in an xterm on the client's display */
    public boolean getUseXtermCompile() {
        return useXtermCompile;
    }

    public void setUseXtermCompile(boolean useXtermCompile) {
        this.useXtermCompile = useXtermCompile;
    }

    /** @return the number of the client's X display the xterm opens on */
    public int getXDisplayDeviceNumber() {
        return xDisplayDeviceNumber;
    }

    public void setXDisplayDeviceNumber(int xDisplayDeviceNumber) {
        this.xDisplayDeviceNumber = xDisplayDeviceNumber;
    }
}
