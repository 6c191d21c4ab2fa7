/*
 * Stand-in for the remote OpenVMS side (org.netbeans.modules.distributed.execute), which no
 * registry serves: starts a process on the remote server. The server is this machine: exec writes
 * the command lines as a DCL command procedure and starts the DCL interpreter on it. The
 * interpreter comes from the setting "openvms.dcl.interpreter" (default "sh stubs/dcl.sh", the
 * stand-in DCL interpreter), split on whitespace, with the procedure file appended.
 */
package org.netbeans.modules.distributed.execute;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.netbeans.modules.distributed.services.RemoteRuntimeType;

public class RemoteProcessDescriptor {

    /**
     * @param processName name of a remote program and
     * @param arguments its arguments; the exec(cmds, ...) form below runs the given command
     *        lines instead, so it does not use them
     */
    public RemoteProcessDescriptor(String processName, String arguments) {
    }

    /**
     * Runs cmds (null slots are skipped) as one command procedure on the server of rrt.
     * @param envp extra environment entries NAME=VALUE, or null
     * @param dir working directory, or null
     * @param useX whether the output goes to an xterm on the display clientIP
     * @param securityContext the session's user; on this machine the process runs as the IDE's
     *        own user
     */
    public Process exec(String[] cmds, RemoteRuntimeType rrt, String[] envp, File dir,
            boolean useX, String clientIP, String securityContext) throws IOException {
        File procedure = File.createTempFile("remoteproc", ".com"); // NOI18N
        procedure.deleteOnExit();
        PrintWriter w = new PrintWriter(new FileWriter(procedure));
        try {
            for (int i = 0; i < cmds.length; i++) {
                if (cmds[i] != null) w.println(cmds[i]);
            }
        } finally {
            w.close();
        }
        String interpreter = System.getProperty("openvms.dcl.interpreter", "sh stubs/dcl.sh"); // NOI18N
        List<String> command = new ArrayList<String>(Arrays.asList(interpreter.trim().split("\\s+"))); // NOI18N
        command.add(procedure.getAbsolutePath());
        ProcessBuilder pb = new ProcessBuilder(command);
        if (dir != null) pb.directory(dir);
        if (envp != null) {
            for (int i = 0; i < envp.length; i++) {
                int eq = envp[i].indexOf('=');
                pb.environment().put(envp[i].substring(0, eq), envp[i].substring(eq + 1));
            }
        }
        if (useX) pb.environment().put("DISPLAY", clientIP); // NOI18N
        return pb.start();
    }
}
