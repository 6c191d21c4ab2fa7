/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.settings), which no
 * registry serves: the project-wide distributed settings; the X display device number used for
 * files that are not on a network file system.
 */
package org.netbeans.modules.distributed.settings;

public class DistributedProjectSettings {

    private static final DistributedProjectSettings DEFAULT = new DistributedProjectSettings();

    private int xDisplayDeviceNumber;

    public static DistributedProjectSettings getDefault() {
        return DEFAULT;
    }

    public int getXDisplayDeviceNumber() {
        return xDisplayDeviceNumber;
    }

    public void setXDisplayDeviceNumber(int xDisplayDeviceNumber) {
        this.xDisplayDeviceNumber = xDisplayDeviceNumber;
    }
}
