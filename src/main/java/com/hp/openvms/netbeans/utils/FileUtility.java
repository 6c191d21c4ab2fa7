/*
 * Turns the paths of the machine the IDE runs on into OpenVMS file specifications: the first
 * component of an absolute path is the device and the rest the directory, so "/dka0/u/src/a.f"
 * becomes "dka0:[u.src]a.f" and, as a directory, "/dka0/u/src" becomes "dka0:[u.src]".
 * Case is kept as it is; OpenVMS does not tell it apart.
 */
package com.hp.openvms.netbeans.utils;

import org.openide.filesystems.FileObject;

public class FileUtility {

    private FileUtility() {
    }

    /**
     * @param path a slash separated path
     * @param isDir whether the path names a directory
     */
    public static String unixPathToOpenVMSPath(String path, boolean isDir) {
        String device = null;
        String rest = path;
        if (rest.startsWith("/")) { // NOI18N
            rest = rest.substring(1);
            int slash = rest.indexOf('/');
            device = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "" : rest.substring(slash + 1); // NOI18N
        }
        return toOpenVMSPath(device, rest, isDir);
    }

    /**
     * As unixPathToOpenVMSPath(path, isDir); a file with a REMOTE_FILEPATH attribute (the
     * OpenVMS path the user set for it) gives that path instead.
     */
    public static String unixPathToOpenVMSPath(String path, boolean isDir, FileObject fobj) {
        String remotePath = remotePath(isDir, fobj);
        return remotePath != null ? remotePath : unixPathToOpenVMSPath(path, isDir);
    }

    /**
     * A Windows path: the drive is the device, so "C:\\u\\src\\a.f" becomes "C:[u.src]a.f";
     * a file with a REMOTE_FILEPATH attribute gives that path instead.
     */
    public static String _winPathToOpenVMSPath(String path, boolean isDir, FileObject fobj) {
        String remotePath = remotePath(isDir, fobj);
        if (remotePath != null) return remotePath;
        String rest = path.replace('\\', '/');
        String device = null;
        int colon = rest.indexOf(':');
        if (colon >= 0) {
            device = rest.substring(0, colon);
            rest = rest.substring(colon + 1);
        }
        while (rest.startsWith("/")) rest = rest.substring(1); // NOI18N
        return toOpenVMSPath(device, rest, isDir);
    }

    private static String remotePath(boolean isDir, FileObject fobj) {
        Object attr = (fobj == null || isDir) ? null : fobj.getAttribute("REMOTE_FILEPATH"); // NOI18N
        return (attr instanceof String && ((String) attr).length() > 0) ? (String) attr : null;
    }

    /**
     * @param device the device, or null for a path relative to the default directory
     * @param rest the slash separated path below the device
     */
    private static String toOpenVMSPath(String device, String rest, boolean isDir) {
        String dirs = rest;
        String name = ""; // NOI18N
        if (!isDir) {
            int slash = rest.lastIndexOf('/');
            dirs = slash < 0 ? "" : rest.substring(0, slash); // NOI18N
            name = rest.substring(slash + 1);
        }
        while (dirs.endsWith("/")) dirs = dirs.substring(0, dirs.length() - 1); // NOI18N
        StringBuilder sb = new StringBuilder();
        if (device != null) {
            sb.append(device).append(':');
            sb.append('[').append(dirs.length() == 0 ? "000000" : dirs.replace('/', '.')).append(']'); // NOI18N
        } else if (dirs.length() > 0) {
            sb.append("[.").append(dirs.replace('/', '.')).append(']'); // NOI18N
        }
        return sb.append(name).toString();
    }
}
