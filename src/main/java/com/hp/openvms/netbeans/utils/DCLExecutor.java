/*
 * Runs DCL commands on OpenVMS: the commands are written to a command procedure and the DCL
 * interpreter is started on it. The interpreter is the setting "openvms.dcl.interpreter", split
 * on whitespace, with the procedure's path appended; by default it is the DCL "@" command, run
 * in a new DECterm when its output is wanted there.
 */
package com.hp.openvms.netbeans.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DCLExecutor {

    private DCLExecutor() {
    }

    /**
     * @param path the command procedure to write
     * @param cmds the command lines; null entries are skipped
     * @param mode 0 to show the output in a DECterm, 1 to return it through the Process
     * @return the running interpreter
     */
    public static Process execute(String path, String[] cmds, int mode) throws IOException {
        PrintWriter w = new PrintWriter(new FileWriter(path));
        try {
            for (int i = 0; i < cmds.length; i++) {
                if (cmds[i] != null) w.println("$ " + cmds[i]); // NOI18N
            }
        } finally {
            w.close();
        }
        String interpreter = System.getProperty("openvms.dcl.interpreter", // NOI18N
                mode == 0 ? "create/terminal=decterm/wait @" : "@"); // NOI18N
        List<String> command = new ArrayList<String>(Arrays.asList(interpreter.trim().split("\\s+"))); // NOI18N
        command.add(path);
        return new ProcessBuilder(command).start();
    }
}
