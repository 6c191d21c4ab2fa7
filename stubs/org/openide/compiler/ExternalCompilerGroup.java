/*
 * Stand-in for the old NetBeans compiler API (org.openide.compiler), which NetBeans RELEASE180 no
 * longer has: runs the files of its ExternalCompilers as one external process. start() calls
 * createProcess, copies the process's output and error streams to System.out (standing in for the
 * IDE's output window), reports each line that matches the compiler's ErrorExpression on
 * System.err, and succeeds when the process exits with 0.
 */
package org.openide.compiler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.ErrorManager;
import org.openide.execution.NbProcessDescriptor;
import org.openide.util.MapFormat;

public class ExternalCompilerGroup extends CompilerGroup {

    /** @throws IllegalArgumentException when c is no ExternalCompiler */
    public void add(Compiler c) throws IllegalArgumentException {
        if (!(c instanceof ExternalCompiler)) {
            throw new IllegalArgumentException("Not an ExternalCompiler: " + c);
        }
        super.add(c);
    }

    /** @return the compilers of this group */
    protected ExternalCompiler[] getAllCompilers() {
        Compiler[] c = getCompilers();
        ExternalCompiler[] ec = new ExternalCompiler[c.length];
        System.arraycopy(c, 0, ec, 0, c.length);
        return ec;
    }

    /**
     * Starts the process for the files; this default runs the descriptor with {files} set to the
     * file names.
     */
    protected Process createProcess(NbProcessDescriptor desc, String[] files) throws IOException {
        return desc.exec(new Format(files));
    }

    public boolean start() {
        ExternalCompiler[] ec = getAllCompilers();
        if (ec.length == 0) return true;
        String[] files = new String[ec.length];
        for (int i = 0; i < ec.length; i++) {
            files[i] = ec[i].getFileName();
        }
        final ExternalCompiler.ErrorExpression err = ec[0].getErrorExpression();
        final Process process;
        try {
            process = createProcess(ec[0].getDescriptor(), files);
            process.getOutputStream().close();
        } catch (IOException e) {
            ErrorManager.getDefault().notify(e);
            return false;
        }
        Thread stderr = new Thread("compiler stderr") {
            public void run() {
                readLines(process.getErrorStream(), err);
            }
        };
        stderr.start();
        readLines(process.getInputStream(), err);
        try {
            stderr.join();
            return process.waitFor() == 0;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static void readLines(InputStream is, ExternalCompiler.ErrorExpression err) {
        Pattern pattern = (err == null) ? null : Pattern.compile(err.getErrorExpression());
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = r.readLine()) != null) {
                System.out.println(line);
                if (pattern != null) {
                    Matcher m = pattern.matcher(line);
                    if (m.find()) {
                        System.err.println(group(m, err.getFilePos()) + ":" + group(m, err.getLinePos()) + ":"
                                + group(m, err.getColumnPos()) + ": " + group(m, err.getDescriptionPos()));
                    }
                }
            }
            r.close();
        } catch (IOException e) {
            ErrorManager.getDefault().notify(e);
        }
    }

    private static String group(Matcher m, int pos) {
        return (pos < 1 || pos > m.groupCount()) ? null : m.group(pos);
    }

    /** Map of the tags that format() puts into the descriptor's templates: {files} by default. */
    public static class Format extends MapFormat {
        public Format(String[] files) {
            super(new HashMap());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < files.length; i++) {
                if (i > 0) sb.append(' ');
                sb.append(files[i]);
            }
            getMap().put("files", sb.toString());
        }
    }
}
