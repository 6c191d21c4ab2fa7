/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.remotefs), which no
 * registry serves: the network (NFS-style) file system; its folder is local here, as for every
 * AbstractNetworkFileSystem.
 */
package org.netbeans.modules.distributed.remotefs;

public class NetworkFileSystem extends AbstractNetworkFileSystem {
}
