/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.util), which no registry
 * serves: the number of this client's current X display, read from DISPLAY ("host:N.screen").
 */
package org.netbeans.modules.distributed.util;

public class UtilsFactory {

    /** @return the display number N of DISPLAY, or 0 when DISPLAY names none */
    public static long getXDisplayId() {
        String display = System.getenv("DISPLAY"); // NOI18N
        if (display == null || display.indexOf(':') < 0) return 0;
        String number = display.substring(display.lastIndexOf(':') + 1);
        if (number.indexOf('.') >= 0) number = number.substring(0, number.indexOf('.'));
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
