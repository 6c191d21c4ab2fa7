/*
 * Drives the Fortran compiler cookies through CompilerJob on a fresh temporary directory that
 * holds a fixed-form source, a free-form source, a command file and a text file. Each test puts
 * that directory on a LocalFileSystem, or on an FTPFileSystem tied to a RemoteRuntimeType, runs
 * the job and compares what it printed with DCL lines built by vms(). The message lists of the
 * shared RecordingDialogs are cleared before each test. Because of that cast, the default
 * DialogDisplayer must be that class. os.name is switched to OpenVMS once for the whole class.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.DialogDisplayer;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;

/** Compile, build and clean as on OpenVMS, and remote compile and build on a network file system. */
public class CompileJobTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so files and
     * attributes never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The canonical root makes vms() produce the same paths the compilers see, even where the
     * temporary directory is reached through a symbolic link.
     */
    private File dir;

    /** Runs as on OpenVMS; the JDK's process launcher reads os.name once, so it is loaded first. */
    @BeforeClass
    public static void asOnOpenVMS() throws Exception {
        Class.forName("java.lang.ProcessImpl");
        // The property stays set for the rest of the JVM, so any later test in the same JVM also
        // runs as on OpenVMS.
        System.setProperty("os.name", "OpenVMS");
    }

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot().getCanonicalFile();
        // prog.for and mod.f90 give one source of each form, build.com serves as the command file
        // of a build, and notes.txt is a file no Fortran loader claims.
        write("prog.for", "      PROGRAM P\n      END\n");
        write("mod.f90", "program m\nend program m\n");
        write("build.com", "$ fortran prog.for\n");
        write("notes.txt", "not Fortran\n");
        ((RecordingDialogs) DialogDisplayer.getDefault()).messages.clear();
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    private FileObject file(FileSystem fs, String name) {
        return fs.getRoot().getFileObject(name);
    }

    private LocalFileSystem localFs() throws Exception {
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir);
        return fs;
    }

    /**
     * The server may be null or never connected; the remote tests use this to get the "no matching
     * server" and "disconnected" paths.
     */
    private FTPFileSystem networkFs(RemoteRuntimeType server) throws Exception {
        FTPFileSystem fs = new FTPFileSystem();
        fs.setRootDirectory(dir);
        fs.setRemoteRuntimeType(server);
        return fs;
    }

    /** Runs the job of the cookie of each file and returns what it printed. */
    private String run(Class cookie, boolean expected, FileObject... files) throws Exception {
        // Each file's cookie adds its compiler to this one job, so several files are compiled in a
        // single start().
        CompilerJob job = new CompilerJob();
        for (FileObject fo : files) {
            ((CompilerCookie) DataObject.find(fo).getCookie(cookie)).addToJob(job);
        }
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is captured with autoflush because the composed commands are printed to
        // System.out. The captured text is the assertion message, so a failing test shows what
        // ran.
        System.setOut(new PrintStream(buf, true));
        try {
            assertEquals(buf.toString(), expected, job.start());
        } finally {
            System.setOut(out);
        }
        // Collapses runs of spaces and drops a space before a newline. For example, "$ fortran
        // /SOURCE_FORM=FIXED  x \n" becomes "$ fortran /SOURCE_FORM=FIXED x\n", so the expected
        // strings need not match the padding.
        return buf.toString().replaceAll(" +", " ").replaceAll(" \n", "\n");
    }

    /**
     * Worked example: a dir of "/tmp/j1/x" becomes "tmp/j1/x", then "tmp:[j1/x", then "tmp:[j1.x",
     * then "tmp:[j1.x]prog.for". vms("") gives the directory spec that set default uses.
     */
    private String vms(String name) {
        return dir.getPath().substring(1).replaceFirst("/", ":[").replace('/', '.') + "]" + name;
    }

    @Test
    public void compileComposesTheFortranCommandsAndRunsThem() throws Exception {
        LocalFileSystem fs = localFs();
        // Every file's command is preceded by a set default to its directory. The source form
        // comes from the extension: FIXED for .for and FREE for .f90.
        String out = run(CompilerCookie.Compile.class, true, file(fs, "prog.for"), file(fs, "mod.f90"));
        String setDefault = "$ set default " + vms("") + "\n";
        assertEquals(setDefault + "$ fortran /SOURCE_FORM=FIXED " + vms("prog.for") + "\n"
                + setDefault + "$ fortran /SOURCE_FORM=FREE " + vms("mod.f90") + "\n", out);
    }

    @Test
    public void buildRunsTheCommandFileAndCleanCompiles() throws Exception {
        LocalFileSystem fs = localFs();
        FileObject prog = file(fs, "prog.for");
        // The build option together with a command file makes a build run "@build.com" with the
        // source's spec as its argument, instead of calling fortran directly.
        prog.setAttribute(FortranCompilerType.PROP_BUILD_OPTION, Boolean.TRUE);
        prog.setAttribute(FortranCompilerType.PROP_MAKEFILE_COMPILER,
                new RemoteFSFile.ServerFile(new File(dir, "build.com")));
        String out = run(CompilerCookie.Build.class, true, prog);
        assertTrue(out, out.contains("$ @" + vms("build.com") + " " + vms("prog.for")));
        assertTrue(out, out.contains("$ fortran prog.for"));
        // Clean on a plain source still issues the fortran command for it.
        out = run(CompilerCookie.Clean.class, true, file(fs, "mod.f90"));
        assertTrue(out, out.contains("/SOURCE_FORM=FREE " + vms("mod.f90")));
    }

    @Test
    public void aMissingSourceFailsWithTheCompilerMessage() throws Exception {
        LocalFileSystem fs = localFs();
        FileObject prog = file(fs, "prog.for");
        // The data object is created while the file still exists; the file is then deleted so that
        // the compiler fails, and the job is expected to return false.
        DataObject.find(prog);
        assertTrue(new File(dir, "prog.for").delete());
        String out = run(CompilerCookie.Compile.class, false, prog);
        assertTrue(out, out.contains("%FORTRAN-F-OPENIN, error opening " + vms("prog.for") + " as input"));
    }

    @Test
    public void remoteCompileAndBuildRunOnTheServer() throws Exception {
        // Remote cookies run only when the server is connected.
        RemoteRuntimeType server = new RemoteRuntimeType();
        server.connect();
        FTPFileSystem fs = networkFs(server);
        String out = run(RemoteCompileCookie.class, true, file(fs, "mod.f90"));
        assertTrue(out, out.contains("/SOURCE_FORM=FREE " + vms("mod.f90")));
        FileObject prog = file(fs, "prog.for");
        prog.setAttribute(FortranCompilerType.PROP_BUILD_OPTION, Boolean.TRUE);
        prog.setAttribute(FortranCompilerType.PROP_MAKEFILE_COMPILER,
                new RemoteFSFile.ServerFile(new File(dir, "build.com")));
        out = run(RemoteBuildCookie.class, true, prog);
        assertTrue(out, out.contains("$ fortran prog.for"));
    }

    @Test
    public void theRemoteFilePathOfAFileGivesTheDirectoryItIsCompiledIn() throws Exception {
        RemoteRuntimeType server = new RemoteRuntimeType();
        server.connect();
        FileObject mod = file(networkFs(server), "mod.f90");
        // A REMOTE_FILEPATH attribute replaces the local path. Its directory part becomes the set
        // default, both for the file's own spec and for "[SRC]MOD.F90", where the job is expected
        // to fail.
        mod.setAttribute("REMOTE_FILEPATH", vms("mod.f90"));
        String out = run(RemoteCompileCookie.class, true, mod);
        assertTrue(out, out.contains("$ set default " + vms("") + "\n"));
        mod.setAttribute("REMOTE_FILEPATH", "[SRC]MOD.F90");
        out = run(RemoteCompileCookie.class, false, mod);
        assertTrue(out, out.contains("$ set default [SRC]\n"));
    }

    @Test
    public void remoteCompileWithoutAConnectedServerWarnsAndFails() throws Exception {
        RecordingDialogs dialogs = (RecordingDialogs) DialogDisplayer.getDefault();
        // The messages of both runs accumulate: a null server gives the first message, and a
        // server that was never connected gives the second.
        run(RemoteCompileCookie.class, false, file(networkFs(null), "prog.for"));
        assertTrue(dialogs.messages.toString(), dialogs.messages.get(0).startsWith("No matching remote server"));
        run(RemoteCompileCookie.class, false, file(networkFs(new RemoteRuntimeType()), "prog.for"));
        assertTrue(dialogs.messages.toString(), dialogs.messages.get(1).startsWith("Remote server is diconnected"));
    }

    @Test
    public void aNonFortranObjectGetsTheInvalidCompilerError() throws Exception {
        // prepareJob is called directly with a non-Fortran object. The error reported when the job
        // runs is caught by this handler on the root logger. The handler is removed in finally so
        // that it does not keep collecting in later tests.
        final StringBuilder logged = new StringBuilder();
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                if (r.getThrown() != null) logged.append(Exceptions.findLocalizedMessage(r.getThrown()));
            }
            public void flush() {}
            public void close() {}
        };
        Logger.getLogger("").addHandler(handler);
        try {
            FileObject notes = file(localFs(), "notes.txt");
            CompilerJob job = new CompilerJob();
            Lookup.getDefault().lookup(FortranCompilerType.class).prepareJob(job, CompilerCookie.Compile.class, DataObject.find(notes));
            assertFalse(job.start());
        } finally {
            Logger.getLogger("").removeHandler(handler);
        }
        assertTrue(logged.toString(), logged.toString().contains("notes.txt]: it is not a Fortran source"));
    }

    @Test
    public void remotePropertiesIsEnabledOnlyForFilesOnANetworkFileSystem() throws Exception {
        // Enabled is expected only for a file on the FTPFileSystem. Its root folder and the same
        // file on a LocalFileSystem are disabled.
        RemotePropertiesAction action = SystemAction.get(RemotePropertiesAction.class);
        FTPFileSystem network = networkFs(null);
        assertTrue(action.enable(new Node[] { DataObject.find(file(network, "prog.for")).getNodeDelegate() }));
        assertFalse(action.enable(new Node[] { DataObject.find(network.getRoot()).getNodeDelegate() }));
        assertFalse(action.enable(new Node[] { DataObject.find(file(localFs(), "prog.for")).getNodeDelegate() }));
    }
}
