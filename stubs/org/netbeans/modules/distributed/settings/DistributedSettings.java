/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.settings), which no
 * registry serves: the IDE-wide distributed settings; the command that starts the local X server
 * (on Windows), none by default.
 */
package org.netbeans.modules.distributed.settings;

public class DistributedSettings {

    private static final DistributedSettings DEFAULT = new DistributedSettings();

    private String xServer;

    public static DistributedSettings getDefault() {
        return DEFAULT;
    }

    public String getXServer() {
        return xServer;
    }

    public void setXServer(String xServer) {
        this.xServer = xServer;
    }
}
