/*
 * Holds the settings of a Fortran compiler type as bound properties, where each setter fires a
 * property change carrying the old and new value, and several getters substitute a default when
 * their field is null. The global qualifier is built lazily from a placeholder template: the
 * current values of nine option properties are put in a map and formatted with MapFormat. The
 * result is cached, so later option changes do not alter it until setGlobalQualifier is called.
 * createCompiler hands the lazily created external compiler descriptor and the error expression to
 * each FortranCompiler. prepareJob compiles only FortranDataObject inputs; for any other input it
 * queues a BogusCompiler that carries an annotated error.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.baseclasses.compiler.BogusCompiler;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.fortransupport.fortran.datasys.FortranDataObject;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.ErrorManager;
import org.openide.compiler.CompilerJob;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;

/**
 * <p>Title: The Fortran Compiler Type</p> <p>Description: Settings for the Fortran
 * compiler Properties for the Fortran Compiler directives. Methods to create
 * the process descriptors</p>
 */
public class FortranCompilerType extends AlphaVMSCompilerType {

    /**
     * These names identify the properties in property change events. The nine option names used in
     * createGlobalQualifier are also the map keys, so they must match the placeholder names in
     * createOldFortranDescriptor's template, for example "float" for {float}.
     */
    public static final String PROP_BUILD_DIRECTORY = "buildDirectory";

    public static final String PROP_MAKEFILE_COMPILER = "makefileCompiler";

    public static final String PROP_F77 = "f77";

    public static final String PROP_OBJECT_DIRECTORY = "objectDirectory";

    public static final String PROP_ANALYSIS_DATA = "analysisData";

    public static final String PROP_INCLUDE = "include";

    public static final String PROP_LIBRARY = "library";

    public static final String PROP_INTEGER_SIZE = "integerSize";

    public static final String PROP_FLOAT = "float";

    public static final String PROP_OPTIMIZE = "optimize";

    public static final String PROP_DEBUG = "debug";

    public static final String PROP_MODULE = "module";

    public static final String PROP_OTHER_OPTIONS = "otherOptions";

    public static final String PROP_SOURCE_FORM = "source_form";

    public static final String PROP_EXTEND_SOURCE = "extend_source";

    public static final String PROP_BUILD_OPTION = "buildOption";

    public static final String PROP_OUTPUT_SWITCH = "outputSwitch";

    public static final String PROP_EXTERNAL_COMPILER = "externalCompiler";

    public static final String PROP_BUILD_COMMAND = "buildCommand";

    public static final String PROP_FORTRAN_GLOBAL_QUALIFIER = "globalQualifier";

    public static final String PROP_FORTRAN_LOCAL_QUALIFIER = "localQualifier";

    /**
     * Starts as an empty string, so the "/F77" default in getF77 only applies after setF77(null).
     */
    private String f77 = "";

    private File objectDirectory;

    private RemoteFSFile buildDirectoryRemote;

    private String makefileCompiler;

    private RemoteFSFile makefileCompilerRemote;

    private String analysisData = "";

    private AlphaVMSListQualifier include;

    private String library = "";

    private String integerSize = "";

    private String floatVal = "";

    private String optimize = "";

    private String debug = "";

    private String module = "";

    private String otherOptions = "";

    private String sourceForm = "";

    private File buildDirectory;

    private String buildDirectoryStr;

    private Boolean buildOption = Boolean.FALSE;

    private Boolean extendSource = Boolean.FALSE;

    private Boolean outputSwitch = Boolean.FALSE;

    private NbProcessDescriptor externalCompiler;

    private String buildCommand;

    /**
     * Null until the first getExternalCompiler call, which sets it to TRUE; it marks that the
     * default descriptor has been installed once.
     */
    private Boolean updated;

    private String globalQualifier;

    private String localQualifier;

    /**
     * Loaded on the first getString call and shared by all instances.
     */
    private static ResourceBundle bundle;

    /**
     * @return Returns the string.
     */
    public static String getString(String key) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(FortranCompilerType.class);
        }
        // ResourceBundle.getString throws MissingResourceException when the key is absent.
        return bundle.getString(key);
    }

    private static final long serialVersionUID = 8662815563020991341L;

    public String getF77() {
        if (f77 == null) {
            return "/F77"; // No I18N
        }
        return f77;
    }

    public synchronized void setF77(String newF77) {
        String old = f77;
        this.f77 = newF77;
        firePropertyChange(PROP_F77, old, newF77);
    }

    public File getObjectDirectory() {
        return objectDirectory;
    }

    public void setObjectDirectory(File objectDir) {
        File oldDir = objectDirectory;
        this.objectDirectory = objectDir;
        firePropertyChange(PROP_OBJECT_DIRECTORY, oldDir, objectDirectory);
    }

    public String getAnalysisData() {
        return analysisData;
    }

    public synchronized void setAnalysisData(String newAnalysisData) {
        String old = analysisData;
        this.analysisData = newAnalysisData;
        firePropertyChange(PROP_ANALYSIS_DATA, old, newAnalysisData);
    }

    public AlphaVMSListQualifier getInclude() {
        if (include == null) {
            // A fresh empty qualifier is returned without being stored, so each call made while
            // the field is null yields a new instance.
            return (new AlphaVMSListQualifier(""));
        }
        return include;
    }

    public synchronized void setInclude(AlphaVMSListQualifier newInclude) {
        AlphaVMSListQualifier oldInclude = include;
        this.include = newInclude;
        firePropertyChange(PROP_INCLUDE, oldInclude, include);
    }

    public String getLibrary() {
        if (library == null) {
            return "";
        }
        return library;
    }

    public void setLibrary(String newLibrary) {
        String oldLibrary = library;
        this.library = newLibrary;
        firePropertyChange(PROP_LIBRARY, oldLibrary, library);
    }

    public String getIntegerSize() {
        return integerSize;
    }

    public synchronized void setIntegerSize(String newIntegerSize) {
        String old = integerSize;
        this.integerSize = newIntegerSize;
        firePropertyChange(PROP_INTEGER_SIZE, old, integerSize);
    }

    public String getFloat() {
        return floatVal;
    }

    public synchronized void setFloat(String newFloat) {
        String old = floatVal;
        this.floatVal = newFloat;
        firePropertyChange(PROP_FLOAT, old, floatVal);
    }

    public String getOptimize() {
        // Null only after setOptimize(null), because the field starts as an empty string; the
        // default then also flows into createGlobalQualifier.
        if (optimize == null) {
            return "/optimize";
        }
        return optimize;
    }

    public synchronized void setOptimize(String newOptimize) {
        String old = optimize;
        this.optimize = newOptimize;
        firePropertyChange(PROP_OPTIMIZE, old, optimize);
    }

    public String getDebug() {
        return debug;
    }

    public synchronized void setDebug(String newDebug) {
        String old = debug;
        this.debug = newDebug;
        firePropertyChange(PROP_DEBUG, old, debug);
    }

    public String getModule() {
        return module;
    }

    public synchronized void setModule(String newModule) {
        String old = module;
        this.module = newModule;
        firePropertyChange(PROP_MODULE, old, module);
    }

    public String getOtherOptions() {
        return otherOptions;
    }

    public synchronized void setOtherOptions(String newOtherOptions) {
        String old = otherOptions;
        this.otherOptions = newOtherOptions;
        firePropertyChange(PROP_OTHER_OPTIONS, old, otherOptions);
    }

    public String getSource_form() {
        if (sourceForm == null) {
            return "";
        }
        return sourceForm;
    }

    public synchronized void setSource_form(String newsourceForm) {
        String old = sourceForm;
        this.sourceForm = newsourceForm;
        firePropertyChange(PROP_SOURCE_FORM, old, sourceForm);
    }

    public RemoteFSFile getBuildDirectory() {
        return buildDirectoryRemote;
    }

    public synchronized void setBuildDirectory(RemoteFSFile newBuildDirectory) {
        // An empty absolute path is normalized to null, so "no directory" and "empty directory"
        // are stored and reported the same way.
        if ((newBuildDirectory != null) && (newBuildDirectory.getAbsolutePath().equals(""))) {
            newBuildDirectory = null;
        }
        RemoteFSFile old = buildDirectoryRemote;
        this.buildDirectoryRemote = newBuildDirectory;
        firePropertyChange(PROP_BUILD_DIRECTORY, old, buildDirectoryRemote);
    }

    public Boolean getBuildOption() {
        if (buildOption == null) {
            return Boolean.FALSE;
        }
        return buildOption;
    }

    public void setBuildOption(Boolean newBuildOption) {
        Boolean old = buildOption;
        this.buildOption = newBuildOption;
        firePropertyChange(PROP_BUILD_OPTION, old, buildOption);
    }

    public Boolean getExtendSource() {
        if (extendSource == null) {
            return Boolean.FALSE;
        }
        return extendSource;
    }

    public void setExtendSource(Boolean newExtendSource) {
        Boolean old = extendSource;
        this.extendSource = newExtendSource;
        firePropertyChange(PROP_EXTEND_SOURCE, old, extendSource);
    }

    public Boolean getOutputSwitch() {
        if (outputSwitch == null) {
            return Boolean.FALSE;
        }
        return outputSwitch;
    }

    public void setOutputSwitch(Boolean newOutputSwitch) {
        Boolean oldOutputSwitch = outputSwitch;
        outputSwitch = newOutputSwitch;
        firePropertyChange(PROP_OUTPUT_SWITCH, oldOutputSwitch, newOutputSwitch);
    }

    public NbProcessDescriptor getExternalCompiler() {
        // On the first call only, the field is replaced by a default descriptor, whatever it held
        // before. From then on updated stays TRUE, so later calls return what setExternalCompiler
        // stores.
        if (updated == null) {
            externalCompiler = createFortranDescriptor();
            updated = Boolean.TRUE;
        }
        // The instanceof test is also false for null. After setExternalCompiler(null), each call
        // therefore builds and returns a new default descriptor without storing it.
        if (externalCompiler != null && externalCompiler instanceof NbProcessDescriptor) {
            return externalCompiler;
        }

        return createFortranDescriptor();
    }

    public void setExternalCompiler(NbProcessDescriptor ext) {
        NbProcessDescriptor oldExt = externalCompiler;
        this.externalCompiler = ext;
        firePropertyChange(PROP_EXTERNAL_COMPILER, oldExt, externalCompiler);
    }

    public String getBuildCommand() {
        if (buildCommand == null) {
            // The default is returned but not stored, so the field stays null until
            // setBuildCommand is called.
            return createDefaultBuildCommand();
        }
        return buildCommand;
    }

    public String createDefaultBuildCommand() {
        return "@{command file} {file}";
    }

    public void setBuildCommand(String newBuildCommand) {
        String oldBuildCommand = buildCommand;
        buildCommand = newBuildCommand;
        firePropertyChange(PROP_BUILD_COMMAND, oldBuildCommand, buildCommand);
    }

    public RemoteFSFile getMakefileCompiler() {
        return makefileCompilerRemote;
    }

    public void setMakefileCompiler(RemoteFSFile ext) {
        RemoteFSFile oldExt = makefileCompilerRemote;
        this.makefileCompilerRemote = ext;
        firePropertyChange(PROP_MAKEFILE_COMPILER, oldExt, makefileCompilerRemote);
    }

    /**
     * Returns the qualifier template from which the default global qualifier
     * is built
     */
    public String createOldFortranDescriptor() {
        // Each placeholder is named after a PROP_ constant and is filled in createGlobalQualifier
        // from the matching getter. The single spaces between placeholders remain even when a
        // value is empty.
        return "{optimize} {debug} {f77} {analysisData} {integerSize} {float} {module} {library} " + "{otherOptions} ";
    }

    public org.openide.execution.NbProcessDescriptor createFortranDescriptor() {
        // The arguments are process name "fortran", an argument template with placeholders for
        // global qualifiers, source form, extend source, file and local qualifiers, and an empty
        // info string.
        return (new NbProcessDescriptor("fortran", "{Global Qualifiers} " + "{Source Form} " + "{Extend Source} "
                + "{file} " + "{Local Qualifiers}", ""));
    }

    /**
     * Returns the defined Global Qualifier, default if no one is set
     */
    public String getGlobalQualifier() {
        if (globalQualifier == null) {
            // The qualifier is built once and cached. For example, with optimize "/NOOPT", debug
            // "/DEBUG" and every other option "", the cached result starts with "/NOOPT /DEBUG "
            // and the remaining empty entries leave only their separating spaces.
            this.globalQualifier = createGlobalQualifier();
            return this.globalQualifier;
        }
        return this.globalQualifier;
    }

    /**
     * Returns the rebuilded Global Qualifier
     */
    private String createGlobalQualifier() {
        MapFormat mapFormat = new MapFormat(new HashMap<String, Object>(7));
        Map<Object, Object> map = mapFormat.getMap();
        // Values come from the getters rather than the fields, so their null defaults apply:
        // "/F77" for f77, "/optimize" for optimize and "" for library.
        map.put(PROP_F77, getF77());
        map.put(PROP_ANALYSIS_DATA, getAnalysisData());
        map.put(PROP_INTEGER_SIZE, getIntegerSize());
        map.put(PROP_FLOAT, getFloat());
        map.put(PROP_MODULE, getModule());
        map.put(PROP_LIBRARY, getLibrary());
        map.put(PROP_DEBUG, getDebug());
        map.put(PROP_OPTIMIZE, getOptimize());
        map.put(PROP_OTHER_OPTIONS, this.getOtherOptions());
        String desc = createOldFortranDescriptor();
        // MapFormat replaces each {key} in the template with the map value stored under that key.
        return (mapFormat.format(desc));
    }

    /**
     * Returns the defined Local Qualifier, default if no one is set
     */
    public String getLocalQualifier() {
        if (localQualifier == null) {
            // The empty default is stored quietly, without firing a property change.
            this.localQualifier = "";
            return this.localQualifier;
        }
        return this.localQualifier;
    }

    /**
     * Sets the Global Qualifier
     */
    public void setGlobalQualifier(String val) {
        String oldGlobalQualifier = globalQualifier;
        globalQualifier = val;
        // Setting null makes the next getGlobalQualifier call rebuild the qualifier from the
        // current option values.
        firePropertyChange(PROP_FORTRAN_GLOBAL_QUALIFIER, oldGlobalQualifier, globalQualifier);
    }

    /**
     * Sets the Local Qualifier
     */
    public void setLocalQualifier(String val) {
        String oldLocalQualifier = localQualifier;
        localQualifier = val;
        firePropertyChange(PROP_FORTRAN_LOCAL_QUALIFIER, oldLocalQualifier, localQualifier);
    }

    /**
     * overridden method of prepareJob
     *
     * @param job
     * @param type
     * @param obj
     */
    public void prepareJob(CompilerJob job, Class type, DataObject obj) {
        // Only Fortran data objects reach the superclass's normal job preparation.
        if (obj instanceof FortranDataObject) {
            super.prepareJob(job, type, obj);
        } else {
            // not FortranDataObject, not acceptable
            String message = MessageFormat.format(getString("MSG_InvalidCompiler"), // NOI18N
                    new Object[] { getName(), obj.getPrimaryFile().toString() }); // NOI18N
            // The exception is annotated at USER severity with the localized message, which names
            // this compiler type and the rejected primary file.
            Throwable t = ErrorManager.getDefault().annotate(new IllegalArgumentException("Invalid compiler"),
                    ErrorManager.USER, null, message, null, null);
            // Instead of a real compiler, the job receives a BogusCompiler bound to the file and
            // carrying the annotated exception.
            BogusCompiler compiler = new BogusCompiler(obj.getPrimaryFile(), t);

            job.add(compiler);
        }
    }

    protected org.openide.compiler.Compiler createCompiler(Class java_class, FileObject f) {
        // getExternalCompiler may trigger the one-time default descriptor setup. This type
        // instance is passed along with the descriptor and the error expression.
        return new FortranCompiler(java_class, f, getExternalCompiler(), getErrorExpression(), this);
    }
}
