/*
 * Runs a group of Fortran compilers as one DCL job, either on a remote OpenVMS server or through a
 * local DCL executor. Each add copies the service type and remote flag from the compiler just
 * added. createProcess collects every member's file, lets FortranFormat turn each file's
 * FortranCompilerSupport settings into command lines, each paired with a directory for "set
 * default", and then hands the resulting command array to the remote runtime or to DCLExecutor.
 * FortranFormat keeps one shared tag map, which fillMap refills before each file's templates are
 * expanded.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerGroup;
import com.hp.openvms.netbeans.fortransupport.fortran.datasys.FortranCompilerSupport;
import com.hp.openvms.netbeans.utils.DCLExecutor;
import com.hp.openvms.netbeans.utils.FileUtility;
import com.hp.openvms.netbeans.utils.OrderedMap;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.netbeans.modules.distributed.DistributedModule;
import org.netbeans.modules.distributed.execute.RemoteProcessDescriptor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.settings.DistributedSettings;
import org.netbeans.modules.distributed.util.Utils;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.compiler.ExternalCompiler;
import org.openide.compiler.ExternalCompilerGroup;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Utilities;

public class FortranCompilerGroup extends AlphaVMSCompilerGroup {

    private FortranCompilerType compilerSvcType = null;
    /**
     * Overwritten by every add call, so it holds the value of the last compiler added.
     */
    protected boolean isRemote = false;

    /** Getter for property isRemote.
     * @return Value of property isRemote.
     */
    public boolean getIsRemote() {
        return this.isRemote;
    }

    /** Adds compiler to group and takes over its service type and remote flag.
     * @param c compiler to add
     */
    public void add(org.openide.compiler.Compiler c) throws IllegalArgumentException {
        // super.add runs first, so if it throws, the service type and remote flag keep their
        // earlier values.
        super.add(c);
        // Precondition: c must be a FortranCompiler, because both lines cast it without a check.
        this.compilerSvcType = ((FortranCompiler) c).getCompilerSvcType();
        this.isRemote = ((FortranCompiler) c).isRemote();
    }

    /** Creates new process based on the arguments.
     * @param desc bean description
     * @param files array of files that are compiled by the process
     */
    protected Process createProcess(NbProcessDescriptor desc, String[] files)
            throws IOException {
        // The commands are built from the group's own compilers rather than from the desc and
        // files arguments.
        ExternalCompiler[] ec = this.getAllCompilers();

        DataObject[] dobj = new DataObject[ec.length];
        String[] fnames = new String[ec.length];
        RemoteRuntimeType rrt=null;
        boolean useX = false;
        FileSystem fs = null;
        FileObject fo = null;
        // fo, fs, rrt and useX are overwritten on each pass, so the remote settings used after the
        // loop come from the last compiler's file; if no DataObject is found, the
        // DataObjectNotFoundException ends the process creation.
        for (int i=0; i < ec.length; i++){
            fo = ((FortranCompiler)ec[i]).getFileObject0();
            dobj[i] = DataObject.find(fo);
            fs = fo.getFileSystem();
            if (this.getIsRemote()) {
                AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem)fs;
                rrt = nfs.getRemoteRuntimeType();
                Boolean bobj = (Boolean)fo.getAttribute("useXtermCompile");
                // A per-file useXtermCompile attribute overrides the network filesystem's
                // default.
                if (bobj != null) useX = bobj;
                else {
                    useX = nfs.getUseXtermCompile();
                }
            }
            fnames[i] = ec[i].getFileName();
        }
        // The FortranFormat constructor composes all commands at once, and its DECterm flag
        // reflects the last file it processed.
        FortranFormat fFormat = new FortranFormat(dobj, fnames, this.getIsRemote());
        if (this.getIsRemote()) {
            AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem)fs;
            // The client address gains a display suffix only when xterm is used; for example,
            // display number 0 turns "host" into "host:0".
            String clientIP = Utils.getIntendedHostAddress();
            int displayNumber = 0;
            if (useX) {
                // The display number also prefers the file attribute and falls back to the
                // filesystem setting.
                Integer iobj = (Integer)fo.getAttribute("xDisplayDeviceNumber");
                if (iobj != null) displayNumber = iobj;
                else displayNumber = nfs.getXDisplayDeviceNumber();
                clientIP = clientIP +":"+displayNumber;
            }

            // On Windows, when DECterm output is requested, the configured X server command is
            // started; if it fails to start, the error is ignored and execution continues.
            if (fFormat.getUseDECterm() && Utilities.isWindows()) {
                String cmd = DistributedSettings.getDefault().getXServer();
                if (cmd != null && cmd.length() > 0) {
                    try {
                        Runtime.getRuntime().exec(cmd);
                    } catch (IOException ioe){
                    }
                }
            }

            try {
                // Waits 5000 ms when the filesystem is a NetworkFileSystem and 1000 ms otherwise,
                // before the server checks.
                Thread.sleep(fs != null && fs instanceof NetworkFileSystem ? 5000 : 1000);
            } catch (InterruptedException ex){}

            // With no remote runtime type, the user sees a warning and the method throws an
            // IOException with an empty message, annotated as informational.
            if (rrt==null){
                IOException ioe = new IOException("");
                DialogDisplayer.getDefault().notify(
                    new NotifyDescriptor.Message("No matching remote server is found.\nPlease go to Runtime Tab and create remote server",NotifyDescriptor.WARNING_MESSAGE));
                DistributedModule.err.annotate(ioe, ErrorManager.INFORMATIONAL, null, null, null, null);
                throw ioe;
            }
            else if (rrt.getRemoteRuntime()==null){
                IOException ioe = new IOException("");
                DialogDisplayer.getDefault().notify(
                    new NotifyDescriptor.Message("Remote server is diconnected.\nPlease go to Runtime Tab and make connection",NotifyDescriptor.WARNING_MESSAGE));
                DistributedModule.err.annotate(ioe, ErrorManager.INFORMATIONAL, null, null, null, null);
                throw ioe;
            }
            RemoteProcessDescriptor rpd = new RemoteProcessDescriptor("","");
            // The remote process runs the composed commands with the xterm choice, client address
            // and the runtime's security context.
            return rpd.exec(fFormat.getCmds(), rrt, null, null, useX, clientIP, rrt.getSecurityContext());
        }
        // Local path: a temporary ".bat" file, deleted when the JVM exits, is passed to
        // DCLExecutor; the last argument is 0 when DECterm output is wanted and 1 otherwise.
        File tmpDCLFile = File.createTempFile("compilerparams",".bat");
        tmpDCLFile.deleteOnExit();
        return DCLExecutor.execute(tmpDCLFile.getAbsolutePath(), fFormat.getCmds(), fFormat.getUseDECterm() ? 0 : 1);
    }

    public void makeAbstract(){}

    /**
     * Format whose map holds the tag values that format() substitutes into the process name and
     * argument templates of each file's descriptor.
     */
    public static class FortranFormat extends ExternalCompilerGroup.Format {

        /**
         * In this class, fillMap is the only code that puts values, and it sets only the source
         * form, extend source, file name parts, command file and qualifier tags.
         */
        public static final String TAG_OPTIMIZE = "optimize";
        public static final String TAG_BUILD_DIRECTORY = "buildDirectory";
        public static final String TAG_F77 = "f77";

        public static final String TAG_OBJECT_DIRECTORY = "objectDirectory";
        public static final String TAG_ANALYSIS_DATA = "analysisData";
        public static final String TAG_INCLUDE = "include";
        public static final String TAG_LIBRARY = "library";
        public static final String TAG_DEBUG = "debug";
        public static final String TAG_INTEGER_SIZE = "integerSize";
        public static final String TAG_FLOAT = "float";
        public static final String TAG_MODULE = "module";
        public static final String TAG_OTHER_OPTIONS = "otherOptions";
        public static final String TAG_SOURCE_FORM = "Source Form";
        public static final String TAG_EXTEND_SOURCE = "Extend Source";

        public static final String TAG_FILE = "file";
        public static final String TAG_MAKEFILE = "command file";
        public static final String TAG_GLOBAL_QUALIFIER = "Global Qualifiers";
        public static final String TAG_LOCAL_QUALIFIER = "Local Qualifiers";

        public static final String TAG_FILENAME = "file name";
        public static final String TAG_EXT = "file extension";
        public static final String TAG_DEVICE = "device";
        public static final String TAG_DIRECTORY = "directory";


        /**
         * Filled by composeCmds with two slots per distinct command; a command without a directory
         * leaves an unused null slot at the end.
         */
        String[] FortranCmds;
        /**
         * Overwritten for each file with a support cookie, so the last such file decides its
         * value.
         */
        private boolean useDECterm = false;
        private boolean isRemote;

        /**
         * getCmds returns null from this instance until composeCmds has run.
         */
        public FortranFormat(boolean isRemote){
            super(new String[0]);
            this.isRemote = isRemote;
        }

        /**
         * files and fnames are parallel arrays: fnames[i] is the compiler's file name for
         * files[i].
         */
        public FortranFormat(DataObject[] files, String[] fnames, boolean isRemote) {
            super(new String[0]);
            this.isRemote = isRemote;
            this.composeCmds(files, fnames);
        }

        /**
         * The map is shared, so each call overwrites the previous file's values; it must run
         * before that file's templates are formatted.
         */
        private void fillMap(FortranCompilerSupport fortranSupport, String vmsPath, String unixPath, DataObject dobj) {
            Map map = getMap();
            // The "FIXED" check ignores case; any other source form gives the free form qualifier.
            map.put(FortranFormat.TAG_SOURCE_FORM,
                fortranSupport.getSourceForm().toUpperCase().equals("FIXED") ? "/SOURCE_FORM=FIXED" : "/SOURCE_FORM=FREE");
            // The extend source qualifier is emitted only for fixed form with the extend option
            // on, otherwise the value is an empty string.
            map.put(FortranFormat.TAG_EXTEND_SOURCE,
                (fortranSupport.getExtendSource().equals(Boolean.TRUE) && fortranSupport.getSourceForm().toUpperCase().equals("FIXED")
                    ? "/EXTEND_SOURCE" : ""));
            String makefileString;
            // With no command file configured, the tag gets an empty string; otherwise the path is
            // converted to OpenVMS form.
            if (fortranSupport.getMakefileCompiler()==null)
                makefileString = "";
            else
                makefileString = fortranSupport.getMakefileCompiler().getAbsolutePath();

            if (makefileString != null && makefileString.length() > 0) {
                if (isRemote){
                    makefileString = FileUtility.unixPathToOpenVMSPath(makefileString, false);
                }
                else {
                    makefileString = FileUtility.unixPathToOpenVMSPath(makefileString, false);
                }
            }

            String ext = dobj.getPrimaryFile().getExt();
            map.put(TAG_EXT, ext);
            // Example: with vmsPath "DKA0:[U.SRC]PROG.F" and extension "F", removing the extension
            // leaves "DKA0:[U.SRC]PROG."; the trailing dot is then dropped, so the file name tag
            // keeps its device and directory.
            final String fname = vmsPath.substring(0, vmsPath.length()-ext.length());
            map.put(TAG_FILENAME, fname.endsWith(".") ? fname.substring(0, fname.length()-1) : fname);
            // In the example the device is "DKA0" and, after removing the 6-character "PROG.F",
            // the directory is "DKA0:[U.SRC]"; a path without a colon has an empty device.
            map.put(TAG_DEVICE, vmsPath.substring(0, Math.max(vmsPath.indexOf(":"), 0)));
            map.put(TAG_DIRECTORY, vmsPath.substring(0, vmsPath.length()-dobj.getPrimaryFile().getNameExt().length()));
            map.put(TAG_FILE, vmsPath);

            map.put(FortranFormat.TAG_MAKEFILE, makefileString);

            map.put(FortranFormat.TAG_GLOBAL_QUALIFIER, fortranSupport.getGlobalQualifier());
            map.put(FortranFormat.TAG_LOCAL_QUALIFIER, fortranSupport.getLocalQualifier());

        }

        /**
         * Returns the directory for the "set default" that precedes a command. An explicit build
         * directory is used unless it is empty or "."; if it is, the directory is taken from the
         * source file's location.
         */
        private String calculateObjectDir(String buildDir, DataObject dobj, String filePath){
            String buildDirectory = buildDir.trim();
            FileObject fobj = dobj.getPrimaryFile();
            // An explicit directory, or a missing file path, selects the configured value; the
            // trimmed value is what is returned when no branch replaces it.
            if ((!buildDirectory.equals("") && !buildDirectory.equals(".")) || filePath == null || filePath.equals("")){
                if (isRemote){
                    // Remotely, only absolute slash paths are converted; any other value is passed
                    // through unchanged.
                    if (buildDirectory.startsWith("/")){
                        buildDirectory = FileUtility.unixPathToOpenVMSPath(buildDirectory, true);
                    }
                } else {
                    buildDirectory = FileUtility.unixPathToOpenVMSPath(buildDirectory, true);
                }
            }
            else {
                // no build directory given: use the directory of the current VMS input file
                if (isRemote){
                    if (Utilities.isWindows()){
                        String curDir = (String)fobj.getAttribute("REMOTE_FILEPATH");
                        // When the REMOTE_FILEPATH attribute is set, its directory is returned:
                        // "DKA0:[U.SRC]" for "DKA0:[U.SRC]PROG.F".
                        if (curDir==null || curDir.length()==0){
                            // no VMS path attribute, derive it from the parent folder
                            File pfile = FileUtil.toFile(fobj.getParent());
                            String pfileString = pfile.getAbsolutePath();
                            return FileUtility._winPathToOpenVMSPath(pfileString, true, fobj.getParent());
                        }
                        return curDir.substring(0, Math.max(curDir.lastIndexOf(']'), curDir.lastIndexOf(':')) + 1);
                    }
                    else {
                        String curDir = (String)fobj.getAttribute("REMOTE_FILEPATH");
                        if (curDir==null || curDir.length()==0){
                            // no VMS path attribute, derive it from the parent folder
                            File pfile = FileUtil.toFile(fobj.getParent());
                            String pfileString = pfile.getAbsolutePath();
                            return FileUtility.unixPathToOpenVMSPath(pfileString, true, fobj.getParent());
                        }
                        return curDir.substring(0, Math.max(curDir.lastIndexOf(']'), curDir.lastIndexOf(':')) + 1);
                    }
                }
                else {
                    // Locally, the parent is the text before the last '/'; for "/u/src/a.f" that
                    // is "/u/src", converted to OpenVMS form, and a slash at index 0 or no slash
                    // falls back to the build directory.
                    int slashIndex = filePath.lastIndexOf('/');
                    if (slashIndex > 0) return FileUtility.unixPathToOpenVMSPath(filePath.substring(0, slashIndex), true);
                }
            }
            return buildDirectory;
        }

        private String createArguments(String arguments) {
            return format(arguments);
        }

        /**
         * Only a name containing '/' is converted; a leading '@' is kept in front of the converted
         * path, so "@/u/b.com" becomes "@" plus the OpenVMS form of "/u/b.com".
         */
        private String createProcessName(String procNameString) {
            String procName = format(procNameString);
            if (procName.indexOf('/') >= 0) {
                if (procName.charAt(0) == '@') {
                    procName = procName.substring(1);
                    procName = "@" + FileUtility.unixPathToOpenVMSPath(procName, false);
                } else {
                    procName = FileUtility.unixPathToOpenVMSPath(procName, false);
                }
            }
            return procName;
        }

        /**
         * Build commands are expanded but never path-converted.
         */
        private String createDCLProcessName(String procNameString) {
            return format(procNameString);
        }

        /**
         * For each file that has a FortranCompilerSupport cookie, this builds one command line
         * from either the build command or the external compiler descriptor and pairs it with a
         * directory. The pairs then become the command array, in the OrderedMap's iteration order.
         */
        protected void composeCmds(DataObject[] files, String[] fnames) {
            // compose the DCL commands for compilation
            OrderedMap oMap = new OrderedMap();

            for (int i = 0; i < files.length; i++) {
                boolean useMakefile = false;
                FileObject fobj = files[i].getPrimaryFile();
                File file = FileUtil.toFile(fobj);

                String filePath;
                if (this.isRemote){
                    // resolve the unix path or the win path based on the os where the
                    // ide is running (OS_VMS is OpenVMS)
                    if (Utilities.getOperatingSystem()==Utilities.OS_VMS || Utilities.isUnix())
                        filePath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
                    else
                        filePath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
                }
                else {
                    // Locally, the compiler's file name is converted to OpenVMS form.
                    filePath = FileUtility.unixPathToOpenVMSPath(fnames[i], false, fobj);
                }

                FortranCompilerSupport fortranSupport = files[i].getCookie(FortranCompilerSupport.class);

                // Files without a FortranCompilerSupport cookie produce no command.
                if (fortranSupport != null) {

                    NbProcessDescriptor desc = null;
                    // The build option uses the build command with empty arguments and takes the
                    // DECterm choice from the output switch; compiling uses the external compiler
                    // descriptor and never uses DECterm.
                    if (fortranSupport.getBuildOption().equals(Boolean.TRUE)) {
                        desc = new NbProcessDescriptor(fortranSupport.getBuildCommand(), "");
                        useMakefile = true;
                        useDECterm = fortranSupport.getOutputSwitch();
                    } else {
                        useDECterm = false;
                        desc = fortranSupport.getExternalCompiler();
                    }

                    // The map must hold this file's values before the templates below are
                    // formatted.
                    fillMap(fortranSupport, filePath, fnames[i], files[i]);

                    String procName;
                    if (useMakefile){
                        procName = createDCLProcessName(desc.getProcessName());
                    } else {
                        procName = createProcessName(desc.getProcessName());
                    }

                    String arguments = createArguments(desc.getArguments());

                    String cmdLine = procName + " " + arguments;
                    cmdLine = cmdLine.trim();

                    // A command that formats to blank is skipped, along with its directory.
                    if (cmdLine.length() == 0) {
                        continue;
                    }

                    // A null build directory is passed as "", so calculateObjectDir derives the
                    // directory from the file's own location.
                    String buildDirectory = calculateObjectDir((fortranSupport.getBuildDirectory()==null ? "" :
                        fortranSupport.getBuildDirectory().getAbsolutePath()), files[i], fnames[i]);

                    // The OrderedMap is keyed by the full command line, with its directory as the
                    // value.
                    oMap.put(cmdLine, buildDirectory);
                }
            }

            Iterator itr = oMap.iterator();
            FortranCmds = new String[oMap.size() * 2];// each command may be preceded by a "set default"
            int i = 0;
            while (itr.hasNext()) {
                OrderedMap.Pair mapEntry = (OrderedMap.Pair)itr.next();
                String key = (String)mapEntry.getKey();
                // With a directory, the command takes two slots: "set default" followed by the
                // command; without one, it takes a single slot. For example, two commands where
                // only the first has a directory fill 3 of the 4 slots.
                if (mapEntry.getValue() != null) {
                    FortranCmds[i++] = "set default " + mapEntry.getValue();
                    FortranCmds[i] = key;
                } else {
                    FortranCmds[i] = (String)mapEntry.getKey();
                }
                i++;
            }

        }

        public boolean getUseDECterm() {
            return useDECterm;
        }

        public String[] getCmds() {
            return FortranCmds;
        }

    }
}
