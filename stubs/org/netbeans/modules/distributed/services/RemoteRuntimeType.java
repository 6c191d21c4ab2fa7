/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.services), which no
 * registry serves: a remote server entry. Its host comes from the setting "openvms.server.host"
 * (default localhost); the stand-in's server is this machine. connect() resolves the host and
 * opens the session as this machine's user; disconnect() drops both, so getRemoteRuntime() is
 * null while disconnected.
 */
package org.netbeans.modules.distributed.services;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class RemoteRuntimeType {

    private final String host;
    private InetAddress remoteRuntime;
    private String securityContext;

    public RemoteRuntimeType() {
        this(System.getProperty("openvms.server.host", "localhost")); // NOI18N
    }

    public RemoteRuntimeType(String host) {
        this.host = host;
    }

    /** Connects to the server; the stand-in can only run commands on this machine. */
    public void connect() throws IOException {
        InetAddress address = InetAddress.getByName(host);
        if (!address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) == null)
            throw new IOException("The stand-in server is this machine, " + host + " is not");
        remoteRuntime = address;
        securityContext = System.getProperty("user.name"); // NOI18N
    }

    public void disconnect() {
        remoteRuntime = null;
        securityContext = null;
    }

    /** @return the connected server, or null when disconnected */
    public InetAddress getRemoteRuntime() {
        return remoteRuntime;
    }

    /** @return the user the session runs as, or null when disconnected */
    public String getSecurityContext() {
        return securityContext;
    }
}
