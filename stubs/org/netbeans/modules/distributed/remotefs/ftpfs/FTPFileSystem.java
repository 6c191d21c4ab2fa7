/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.remotefs.ftpfs), which
 * no registry serves: the FTP file system; its folder is local here, as for every
 * AbstractNetworkFileSystem.
 */
package org.netbeans.modules.distributed.remotefs.ftpfs;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;

public class FTPFileSystem extends AbstractNetworkFileSystem {
}
