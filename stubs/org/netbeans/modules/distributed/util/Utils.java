/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.util), which no registry
 * serves: the address by which the server reaches this client (for the xterm display). It comes
 * from the setting "openvms.client.host" (default localhost), as the stand-in server is this
 * machine.
 */
package org.netbeans.modules.distributed.util;

public class Utils {

    public static String getIntendedHostAddress() {
        return System.getProperty("openvms.client.host", "localhost"); // NOI18N
    }
}
