/*
 * Keeps per-file Fortran compiler settings for an IDE data object and shows them on property
 * sheets. Each option is stored as an attribute on the entry's file. When a file has no value of
 * its own, its getter falls back to the project-wide FortranCompilerType found through the default
 * Lookup. Inner PropertySupport classes wrap the getter and setter pairs, and the add*Property
 * methods group them into sheet sets. Most create*Property methods also register a listener on the
 * project type, held weakly, so that project-level changes are re-fired on the file's node through
 * changeResetProp. The global qualifier is composed from nine separate options through a MapFormat
 * template unless the file holds its own in an attribute.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.fortransupport.fortran.FortranCompilerType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.netbeans.modules.distributed.remotefs.core.RemoteFSIOException;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class FortranCompilerSupport extends CompilerSupport {
    /**
     * Each name plays three roles: the key of an attribute stored on the entry's file, the name
     * given to a sheet property through getFlaggedName, and the event name that
     * PropertyNameChangeListener matches on the project compiler type. Renaming one means values
     * already stored on files under the old key are no longer read.
     */
    public static final String
        PROP_DEFINE = "fortranDefine",
        PROP_BUILD_OPTION = "buildOption",
        PROP_OPTIMIZE = "optimize",
        PROP_BUILD_DIRECTORY = "buildDirectory",
        PROP_F77 = "f77",
        PROP_OBJECT_DIRECTORY = "objectDirectory",
        PROP_ANALYSIS_DATA = "analysisData",
        PROP_OUTPUT_SWITCH = "outputSwitch",
        PROP_BUILD_COMMAND = "buildCommand", 
        PROP_INCLUDE = "include",
        PROP_LIBRARY = "library",
        PROP_DEBUG = "debug",
        PROP_INTEGER_SIZE = "integerSize",
        PROP_FLOAT = "float",
        PROP_MODULE = "module",
        PROP_OTHER_OPTIONS = "otherOptions",
        PROP_SOURCE_FORM = "source_form",
        PROP_EXTEND_SOURCE = "extend_source",
        PROP_EXTERNAL_COMPILER = "externalCompiler",
        PROP_MAKEFILE_COMPILER = "makefileCompiler",
        PROP_FORTRAN_GLOBAL_QUALIFIER = "globalQualifier",
        PROP_FORTRAN_LOCAL_QUALIFIER = "localQualifier";

    /**
     * getString reads the display names and hints from this bundle; a missing key throws
     * MissingResourceException when the property object is built.
     */
    protected final static ResourceBundle bundle = NbBundle.getBundle(FortranCompilerSupport.class);
    /**
     * Every getter and setter reads and writes attributes on this entry's file, and its data
     * object supplies the node that receives visibility changes and re-fired events.
     */
    protected MultiDataObject.Entry entry;

    
    /** Creates a new instance of FortranCompilerSupport */
    protected FortranCompilerSupport(MultiDataObject.Entry entry, Class cookie) {
        super(entry, cookie);

        // The entry is also passed to the superclass; all the attribute code below uses the copy
        // kept here.
        this.entry = entry;
    }
    
    /**
     * Every per-file getter falls back to this registered instance, so they assume one is
     * registered; Lookup.lookup returns null when none is.
     */
    protected FortranCompilerType getProjCompilerType () {
        return Lookup.getDefault().lookup(FortranCompilerType.class);
    }
    
    /**
     * The default type and the current type are resolved the same way, so both go through
     * getCompilerType.
     */
    protected CompilerType defaultCompilerType () {
        return getCompilerType ();
    }
    
    protected CompilerType getCompilerType () {
        // Asks the superclass for the compiler type assigned to this particular entry; the result
        // is null when none is set.
        CompilerType ct = this.getCompilerType (entry);
        
        // When no type is assigned, a new FortranCompilerType is built on each call, so two calls
        // give two distinct default objects rather than a shared one.
        if (ct == null)
            ct = setDefaultFortranCompilerType();
        return ct;
    }

    /**
     * Only constructs a FortranCompilerType with its own defaults; nothing is written to the entry
     * or the file.
     */
    CompilerType setDefaultFortranCompilerType () {
        FortranCompilerType compilerType = new FortranCompilerType ();
        return compilerType;
    }
    
    /**
     * Fills the main set in a fixed order: external compiler, source form, extend source, then the
     * local and global qualifiers.
     */
    public void addProperties(Sheet.Set set) {
        // add property sheet : external file compiler 
        set.put(this.createExternalCompilerProperty());
        set.put(this.createSourceFormProperty());
        // getSourceForm only ever returns "FREE" or "FIXED". For example, "a.f90" with no
        // source_form attribute resolves to FREE and gets the read-only variant, while "a.for"
        // gets the editable one. The choice is made once, when the set is built, so changing the
        // source form later does not swap the variant already placed in this set.
        if(this.getSourceForm().equals("FREE")) {
            set.put(this.createExtendSourcePropertyReadOnly());
        }
        else {
            set.put(this.createExtendSourceProperty());
        }
        
        set.put(this.createFortranLocalQualifierProperty());
        set.put(this.createFortranGlobalQualifierProperty());
    }
    
    /**
     * The build option sits in its own set, apart from the makefile group, because setBuildOption
     * toggles the visibility of whole property sets.
     */
    public void addBuildOptionProperty(Sheet.Set set) {
        set.put(this.createBuildOptionProperty());
    }
    
    /**
     * Adds the makefile group in this order: build directory, makefile compiler, build command,
     * output switch, and the X display number, which is read-only in practice.
     */
    public void addMakefileProperty(Sheet.Set set) {
        set.put(this.createBuildDirectoryProperty());
        set.put(this.createMakefileCompilerProperty());
        set.put(this.createBuildCommandProperty ());
        set.put(this.createOutputSwitchProperty());
        set.put(this.createXDisplayDeviceNumber());
    }

    /**
     * The remote path property is always added, even when the file-system check below fails.
     */
    public void addRemoteProperties(Sheet.Set set) {
        set.put( createRemoteFilePathProperty() );
        try {
            // The residence property is added only for files on an FTPFileSystem, because its
            // editor casts the file system to that type.
            if(entry.getFile().getFileSystem() instanceof FTPFileSystem)
                set.put( createFileResidenceProperty() );
        } catch(FileStateInvalidException e) {
            // if this object has a bad file entry
        }
    }

    /**
     * sprop is the event name to watch on the project type, and prop is the name under which the
     * change is re-fired on the node; every call site passes the same constant for both.
     */
    protected PropertyChangeListener createListener(String sprop, String prop) {
        // The shared project type holds the listener weakly and this support holds it strongly,
        // so a file's support and data object do not outlive their use.
        PropertyChangeListener listener = new FortranCompilerSupportPropertyListener (this, sprop, prop);
        listeners.add(listener);
        return WeakListeners.propertyChange(listener, getProjCompilerType());
    }
    
    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
    
    /**
     * Forwards one named project-level change to the file's node. Once registered, the project
     * compiler type holds this listener, and through it this support and its entry.
     */
    class PropertyNameChangeListener implements PropertyChangeListener {
        private String source;
        private String prop;
        
        public PropertyNameChangeListener( String source, String prop ) {
            this.source = source;
            this.prop = prop;
        }
        
        /**
         * Events for any other property name are ignored.
         */
        public void propertyChange(PropertyChangeEvent e){
            // pass project-level changes of the watched property on to the node
            if (! source.equals(e.getPropertyName()))
                return;
            
            // The node receives the new value under prop with no old value; for example, a project
            // "debug" change becomes firePropertyChange2("debug", null, newValue).
            changeResetProp(prop, e.getNewValue());
        }
    }
    
    /**
     * A value stored on the file wins; without one, the project default is returned.
     */
    public Boolean getBuildOption() {
        // Extract buildOption if specified
        Object o = entry.getFile().getAttribute(PROP_BUILD_OPTION);
        Boolean buildOption;
        if ( o == null ) {
            buildOption = getProjCompilerType().getBuildOption();
        }
        else {
            // The stored attribute must be a Boolean, since any other type makes the cast throw.
            // The value is mapped onto the shared TRUE or FALSE constant, so callers may compare
            // by identity.
            buildOption = ((Boolean)o).booleanValue() ? Boolean.TRUE : Boolean.FALSE;
        }
        return buildOption;
    }
     
    final synchronized void setBuildOption(Boolean buildProperty) throws IOException {
        // The node and its property sets are fetched before the null check, even though the reset
        // branch does not use them.
        Node node = entry.getDataObject ().getNodeDelegate();
        Node.PropertySet[] ps = node.getPropertySets();
        // A null value is a reset: the project's current default is copied into the attribute, so
        // the file keeps an explicit value afterwards instead of having none.
        if (buildProperty == null)  
            entry.getFile().setAttribute(PROP_BUILD_OPTION, getProjCompilerType().getBuildOption());
        else {
            // A non-null value is stored only when the node is a FortranDataNode; with any other
            // node the call changes nothing at all.
            if((node instanceof FortranDataNode)) {
                // Sets 1 and 2 are toggled as a pair, so the node must expose at least three
                // property sets. TRUE hides set 1 and shows set 2, and FALSE does the reverse.
                if ( buildProperty.equals(Boolean.TRUE)) {
                    ps[1].setHidden(true);
                    ps[2].setHidden(false);
                } else {
                    ps[1].setHidden(false);
                    ps[2].setHidden(true);
                }
                // The attribute is written before the set change is fired, so listeners that call
                // getBuildOption already see the new value.
                entry.getFile().setAttribute(PROP_BUILD_OPTION, buildProperty);
                ((FortranDataNode)node).firePropertySetChange2(null, ps);
            }
        }
    }
    
    /**
     * Uses the same fallback and Boolean normalisation as getBuildOption; a stored value of any
     * other type makes the cast throw.
     */
    public Boolean getExtendSource() {
        // Extract extendSourceProperty if specified
        Object o = entry.getFile().getAttribute(PROP_EXTEND_SOURCE);
        Boolean extendSourceProperty;
        if ( o == null ) {
            extendSourceProperty = getProjCompilerType().getExtendSource();
        }
        else {
            extendSourceProperty = ((Boolean)o).booleanValue() ? Boolean.TRUE : Boolean.FALSE;
        }
        return extendSourceProperty;
    }
    
    final synchronized void setExtendSource(Boolean extendSourceProperty) throws IOException {
        // As in setBuildOption, null copies the project's current default into the attribute
        // instead of removing it.
        if (extendSourceProperty == null) {
            entry.getFile().setAttribute(PROP_EXTEND_SOURCE, getProjCompilerType().getExtendSource());
        } else {
            entry.getFile().setAttribute(PROP_EXTEND_SOURCE, extendSourceProperty);
        }
    }
    
    
    public String getOptimize() {
       // The text is returned unchecked, but OptimizePropertySupport parses it as an integer.
       String optimize = (String)entry.getFile().getAttribute(PROP_OPTIMIZE);
        if (optimize == null)  
            optimize = getProjCompilerType().getOptimize();
        return optimize;
    }

    final synchronized void setOptimize(String optimize) throws IOException {
        // Writing null clears the attribute, so getOptimize falls back to the project value again;
        // every restoreDefaultValue below relies on this.
        entry.getFile().setAttribute(PROP_OPTIMIZE, optimize);
    }
    
    
    public RemoteFSFile getBuildDirectory() {
        // Three outcomes are possible: a usable per-file RemoteFSFile, the project default, or the
        // project default after a foreign value has been removed.
        Object buildDir = entry.getFile().getAttribute(PROP_BUILD_DIRECTORY);
        // A RemoteFSFile with an empty absolute path counts as unset, so a stored directory whose
        // path is "" yields the project's build directory.
        if (buildDir == null || (buildDir instanceof RemoteFSFile) && ((RemoteFSFile)buildDir).getAbsolutePath().equals(""))
            return getProjCompilerType().getBuildDirectory();
        else {
            // if wrong class is return to me - I will clear the attribute
            if(buildDir != null && !(buildDir instanceof RemoteFSFile)) {
                // An attribute of any other type is removed so that later reads take the short
                // fallback path. A failed removal is ignored, and the project default is returned
                // either way.
                try {
                    entry.getFile().setAttribute( PROP_BUILD_DIRECTORY, null );
                } catch(IOException ioe) {
                    /* ignore */
                }
                return getProjCompilerType().getBuildDirectory();
            }
            else {
                return (RemoteFSFile) buildDir;
            }
        }
    }

    final synchronized void setBuildDirectory(RemoteFSFile buildDirectory) throws IOException {
        entry.getFile().setAttribute(PROP_BUILD_DIRECTORY, buildDirectory);
    }
    
    public Boolean getOutputSwitch() {
        // The cast assumes any stored value is a Boolean.
        Boolean outputSwitch = (Boolean)entry.getFile().getAttribute(PROP_OUTPUT_SWITCH);
        if (outputSwitch == null)  
            outputSwitch = getProjCompilerType().getOutputSwitch();
     
        return outputSwitch;
    }
    
    final synchronized void setOutputSwitch(Boolean outputSwitch) throws IOException {
        entry.getFile().setAttribute(PROP_OUTPUT_SWITCH, outputSwitch);
    }
    
    
    public String getBuildCommand() {
        // A null attribute, whether never set or cleared by restoreDefaultValue, falls back to the
        // project's build command.
        String buildCommand = (String) entry.getFile().getAttribute(PROP_BUILD_COMMAND);
        if (buildCommand == null)
            buildCommand = getProjCompilerType().getBuildCommand();
        return buildCommand;
    }

    final synchronized void setBuildCommand(String buildCommand) throws IOException {
        entry.getFile().setAttribute(PROP_BUILD_COMMAND, buildCommand);
    }

    public String getF77() {
        // Same fallback pattern; the value is read as a String and passed through unchanged.
        String f77 = (String)entry.getFile().getAttribute(PROP_F77);
        if (f77 == null)  
            f77 = getProjCompilerType().getF77();
        return f77;
    }
    
    public synchronized void setF77(String newF77) throws IOException {
        entry.getFile().setAttribute(PROP_F77, newF77);
    }
    
    public File getObjectDirectory() {
        // Whatever is stored under this key is cast to File, and the project directory is used
        // when nothing is stored.
        File objDir = (File) entry.getFile().getAttribute(PROP_OBJECT_DIRECTORY);
    
        if (objDir == null)
            return getProjCompilerType().getObjectDirectory();
        else
            return objDir;
    }

    private String getCurrentFileDir() {
        try {
            // Builds the local root path, then a slash, then the parent folder's path. For
            // example, root /home/u/src and parent "a/b" give "/home/u/src/a/b", while a file at
            // the root gives "/home/u/src/".
            String rootDir = FileUtil.toFile(entry.getDataObject().getPrimaryFile().getFileSystem().getRoot()).getAbsolutePath();
            String fileDir = entry.getDataObject().getPrimaryFile().getParent().getPath();
            return new StringBuffer().append(rootDir).append('/').append(fileDir).toString();
        }
        catch (Exception e) {
            // FileUtil.toFile returns null for a root that is not on local disk, and the
            // NullPointerException that follows lands here, as does any other failure; each yields
            // "".
            return "";
        }
    }

    final synchronized void setObjectDirectory(String objectDirectory) throws IOException {
        // Stored as the File that getObjectDirectory reads.
        entry.getFile().setAttribute(PROP_OBJECT_DIRECTORY, objectDirectory == null ? null : new File(objectDirectory));
    }
    
    public String getAnalysisData() {
        // Same String fallback as the other options; this value also feeds the {analysisData} slot
        // of the composed global qualifier.
        String analysisData = (String) entry.getFile().getAttribute(PROP_ANALYSIS_DATA);
        if (analysisData == null)
            analysisData = getProjCompilerType().getAnalysisData();
        return analysisData;
        
    }

    public synchronized void setAnalysisData(String analysisData) throws IOException {
        entry.getFile().setAttribute(PROP_ANALYSIS_DATA, analysisData);
    }
    
    public AlphaVMSListQualifier getInclude() {
        // The include list is kept as one AlphaVMSListQualifier object on the file; it takes no
        // part in the global qualifier.
        AlphaVMSListQualifier include = (AlphaVMSListQualifier) entry.getFile().getAttribute(PROP_INCLUDE);
        if (include == null)
            include = getProjCompilerType().getInclude();

        return include;
    }
    
    public synchronized void setInclude(AlphaVMSListQualifier newInclude) throws IOException {
        entry.getFile().setAttribute(PROP_INCLUDE, newInclude);
    }
    
    public String getLibrary() {
        // library, debug, integerSize, float and module all follow this pattern, and each also
        // fills one slot of createGlobalQualifier's template.
        String library = (String)entry.getFile().getAttribute(PROP_LIBRARY);
        if (library == null)  
            library = getProjCompilerType().getLibrary();
        return library;
    }
    
    public synchronized void setLibrary(String newLibrary) throws IOException {
        entry.getFile().setAttribute(PROP_LIBRARY, newLibrary);
    }
    
    public String getDebug() {
        String debug = (String)entry.getFile().getAttribute(PROP_DEBUG);
        if (debug == null)
            debug = getProjCompilerType().getDebug();
        return debug;
    }
    
    public synchronized void setDebug(String newDebug) throws IOException {
        entry.getFile().setAttribute(PROP_DEBUG, newDebug);
    }
    
    public String getIntegerSize() {
        String intSize = (String)entry.getFile().getAttribute(PROP_INTEGER_SIZE);
        if (intSize == null)
            intSize = getProjCompilerType().getIntegerSize();
        return intSize;
    }
    
    public synchronized void setIntegerSize(String newIntSize) throws IOException {
        entry.getFile().setAttribute(PROP_INTEGER_SIZE, newIntSize);
    }
    
    public String getFloat() {
        String floatValue = (String)entry.getFile().getAttribute(PROP_FLOAT);
        if (floatValue == null)  
            floatValue = getProjCompilerType().getFloat();
        return floatValue;
    }
    
    public synchronized void setFloat(String newFloat) throws IOException {
        entry.getFile().setAttribute(PROP_FLOAT, newFloat);
    }
    
    public String getModule() {
        String module = (String)entry.getFile().getAttribute(PROP_MODULE);
        if (module == null)
            module = getProjCompilerType().getModule();
        return module;
    }
    
    public synchronized void setModule(String newModule) throws IOException {
        entry.getFile().setAttribute(PROP_MODULE, newModule);
    }
    
    /**
     * Composes the global qualifier from the resolved value of each of the nine options, so a
     * per-file value is used where present and the project value elsewhere.
     */
    private String createGlobalQualifier() {
        // MapFormat replaces each {key} in the template with the map's value for that key; the map
        // is filled below and read by format.
        MapFormat mapFormat = new MapFormat(new HashMap(7));
        Map map = mapFormat.getMap();
        map.put("f77",getF77());
        map.put("analysisData",getAnalysisData());
        map.put("integerSize",getIntegerSize());
        map.put("float",getFloat());
        map.put("module",getModule());
        map.put("library",getLibrary());
        map.put("debug",getDebug());
        map.put("optimize",getOptimize());
        map.put("otherOptions",getOtherOptions());
        // The output order comes from the template, not from the order of the put calls: optimize
        // first, then debug, f77, analysisData, integerSize, float, module, library and
        // otherOptions.
        String desc = createOldFortranDescriptor();
        return mapFormat.format(desc);
    }
    
    public String createOldFortranDescriptor() {
        // Nine placeholders separated by single spaces, with a trailing space. Every name must
        // match a key put in createGlobalQualifier exactly, or that slot is not filled from the
        // map.
        return "{optimize} {debug} {f77} {analysisData} {integerSize} {float} {module} {library} {otherOptions} ";
    }
    
    final void setLocalQualifier(String option) throws IOException {
        // The qualifier text is stored as given; a null clears it through the same attribute rule
        // as the other setters.
        entry.getFile().setAttribute(PROP_FORTRAN_LOCAL_QUALIFIER, option);
    }
    
    final void setGlobalQualifier(String option) throws IOException {
        entry.getFile().setAttribute(PROP_FORTRAN_GLOBAL_QUALIFIER, option);
    }
    
    public String getLocalQualifier() {
        // Unlike the global qualifier, the local one is never composed; it is either stored on the
        // file or taken from the project.
        String option = (String) entry.getFile().getAttribute(PROP_FORTRAN_LOCAL_QUALIFIER);
        if (option == null)
            option = getProjCompilerType().getLocalQualifier();
        return option;
    }
    
    public String getGlobalQualifier() {
        String option = (String) entry.getFile().getAttribute(PROP_FORTRAN_GLOBAL_QUALIFIER);
        // Only when no qualifier is stored does the method check whether any of the nine inputs
        // has a per-file value.
        if (option == null) {
            // The raw attributes are tested, not the getters, so an input stored with the same
            // text as the project default still counts as modified. Include, source form and
            // extend source are not among the nine inputs.
            boolean notModified = 
            entry.getFile().getAttribute(PROP_ANALYSIS_DATA) == null &&
            entry.getFile().getAttribute(PROP_LIBRARY) == null &&
            entry.getFile().getAttribute(PROP_OPTIMIZE) == null &&
            entry.getFile().getAttribute(PROP_DEBUG) == null &&
            entry.getFile().getAttribute(PROP_OTHER_OPTIONS) == null &&
            entry.getFile().getAttribute(PROP_F77) == null &&
            entry.getFile().getAttribute(PROP_INTEGER_SIZE) == null &&
            entry.getFile().getAttribute(PROP_FLOAT) == null &&
            entry.getFile().getAttribute(PROP_MODULE) == null;
            // With all nine inputs unset, the project's global qualifier is returned. Nothing is
            // written either way, so later option and project changes reach the next call.
            if (notModified)
                return getProjCompilerType().getGlobalQualifier();
                
            return createGlobalQualifier();
        }
        return option;
    }    
    
    public String getOtherOptions() {
        String otherOptions = (String)entry.getFile().getAttribute(PROP_OTHER_OPTIONS);
        if (otherOptions == null)  
            otherOptions = getProjCompilerType().getOtherOptions();
        return otherOptions;
   }

    public synchronized void setOtherOptions(String newOtherOptions) throws IOException {
        entry.getFile().setAttribute(PROP_OTHER_OPTIONS, newOtherOptions);
    }
    
    /**
     * Maps the stored text to one of two canonical answers, with the file extension deciding
     * whenever the text is missing or not recognised.
     */
    public String getSourceForm() {
        // Can be FIXED or FREE

        String sourceForm = (String) entry.getFile().getAttribute(PROP_SOURCE_FORM);
    
        if (sourceForm != null) {
            // Only case-insensitive prefixes of length two to five are recognised. "fi", "FIX",
            // "Fixe" and "fixed" give FIXED, and "fr", "fre" and "Free" give FREE. Anything else,
            // such as "f" or "FREEFORM", falls through to the extension rule.
            if (sourceForm.length() == 5) {
                if (sourceForm.toUpperCase().equals("FIXED"))
                    return "FIXED";
            }
            else if (sourceForm.length() == 4) {
                if (sourceForm.toUpperCase().equals("FIXE"))
                    return "FIXED";
                if (sourceForm.toUpperCase().equals("FREE"))
                    return "FREE";
            }
            else if (sourceForm.length() == 3) {
                if (sourceForm.toUpperCase().equals("FIX"))
                    return "FIXED";
                if (sourceForm.toUpperCase().equals("FRE"))
                    return "FREE";
            }
            else if (sourceForm.length() == 2) {
                if (sourceForm.toUpperCase().equals("FI"))
                    return "FIXED";
                if (sourceForm.toUpperCase().equals("FR"))
                    return "FREE";
            }
        }
        // For example, "prog.F95" gives FREE and "prog.f" gives FIXED.
        if (isF90orF95File())
            return "FREE";
        else
            return "FIXED";    
    }

    public synchronized void setSourceForm(String newSourceForm) throws IOException {
        // The text is stored exactly as entered, including lower case or abbreviations;
        // getSourceForm does the normalising on every read.
        entry.getFile().setAttribute(PROP_SOURCE_FORM, newSourceForm);
    }
    
    public NbProcessDescriptor getExternalCompiler() {
        Object obj = entry.getFile().getAttribute(PROP_EXTERNAL_COMPILER);
        // A value of the wrong type is ignored, but unlike the build directory it is left on the
        // file.
        if( obj != null && obj instanceof NbProcessDescriptor )
            return (NbProcessDescriptor) obj;
        else
            return getProjCompilerType().getExternalCompiler();
    }

    final void setExternalCompiler(NbProcessDescriptor externalCompiler) throws IOException {
        entry.getFile().setAttribute(PROP_EXTERNAL_COMPILER, externalCompiler);
    }

    public boolean isF90orF95File() {
        // getExt returns the extension without the dot, and the comparison ignores case, so "f90"
        // and "F95" match while "f" and "for" do not.
        String ext = entry.getFile().getExt();
        if (ext.toUpperCase().equals("F90") || ext.toUpperCase().equals("F95"))
            return true;
        else 
            return false;
    }

    final void setMakefileCompiler(RemoteFSFile externalCompiler) throws IOException {
        entry.getFile().setAttribute(PROP_MAKEFILE_COMPILER, externalCompiler);
    }
    
    public RemoteFSFile getMakefileCompiler() {
        // A stored RemoteFSFile is returned as is.
        Object obj = entry.getFile().getAttribute(PROP_MAKEFILE_COMPILER);
        if( obj != null && obj instanceof RemoteFSFile )
            return (RemoteFSFile) obj;
        // if wrong class is return to me - I will clear the attribute
        else if(obj != null && obj instanceof String) {
            // A String left under this key is removed before falling back. Any other foreign type
            // is not removed; it simply falls through to the project value at the end.
            try {
                entry.getFile().setAttribute( PROP_MAKEFILE_COMPILER, null );
            } catch(IOException ioe) {
                /* ignore */
            }
            return getProjCompilerType().getMakefileCompiler();
        }
        else
            return getProjCompilerType().getMakefileCompiler();
    }
    
    /**
     * Every create*Property call registers one more listener on the project type before building
     * the property, so each new sheet adds a listener.
     */
    private PropertySupport createBuildOptionProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_BUILD_OPTION, PROP_BUILD_OPTION));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.BuildOptionPropertySupport(this);
    }

    /**
     * Sheet view of the build option; it does not override supportsDefaultValue, so the sheet
     * offers no reset for it.
     */
    final class BuildOptionPropertySupport extends PropertySupport.ReadWrite {
        public BuildOptionPropertySupport () {
            super (getFlaggedNameBuildOption (PROP_BUILD_OPTION, PROP_BUILD_OPTION), Boolean.class,
            getString ("PROP_BUILD_OPTION"), getString ("HINT_BUILD_OPTION"));
        }

        public Object getValue() {
            return getBuildOption();
        }

        public void setValue(Object val) throws InvocationTargetException {
            try {
                // Goes through setBuildOption, so editing this value also toggles which of the
                // node's property sets are visible.
                setBuildOption((Boolean)val);
            }
            catch (IOException e) {
                // The IOException is wrapped in InvocationTargetException, the type the property
                // API declares, so the sheet can report the failure.
                throw new InvocationTargetException(e);
            }
        }
    }
    
    final PropertySupport createExtendSourceProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_EXTEND_SOURCE, PROP_EXTEND_SOURCE));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.ExtendSourcePropertySupport (this);
    }
    
    /**
     * Editable extend-source flag, used for fixed-form files.
     */
    final class ExtendSourcePropertySupport extends PropertySupport.ReadWrite {
        public ExtendSourcePropertySupport () {
            super ( getFlaggedNameBuildOption (PROP_EXTEND_SOURCE, PROP_EXTEND_SOURCE), Boolean.class,
            getString ("PROP_EXTEND_SOURCE"), getString ("HINT_EXTEND_SOURCE"));
            // The two-argument setValue is the feature-descriptor overload: it records a named
            // hint for the sheet and does not touch the property value.
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }
        
        public Object getValue() {
            return getExtendSource();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setExtendSource((Boolean)val);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                // A reset goes through setExtendSource(null), which copies the project default
                // onto the file; an IOException is reported to the sheet.
                setExtendSource(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createOptimizeProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_OPTIMIZE, PROP_OPTIMIZE));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.OptimizePropertySupport (this);
    }
    
    /**
     * The text attribute is exposed as an Integer, so the sheet edits a number.
     */
    final class OptimizePropertySupport extends PropertySupport.ReadWrite {
        public OptimizePropertySupport () {
            super ( getFlaggedName (PROP_OPTIMIZE, PROP_OPTIMIZE), Integer.class,
        getString ("PROP_OPTIMIZE"), getString ("HINT_OPTIMIZE"));
            setValue("canEditAsText", Boolean.TRUE); // NOI18N
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }
        
        public Object getValue() {
            String optimize = getOptimize();
            // The stored text must be a decimal integer; for example, "4" becomes Integer 4, while
            // an unset file uses the project's text.
            return new Integer(optimize);
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                // The Integer is turned back into its decimal text before storing, so 2 is saved
                // as "2".
                setOptimize(((Integer) val).toString());
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setOptimize(null);
            }
            catch (IOException e) {                                      
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createBuildDirectoryProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_BUILD_DIRECTORY, PROP_BUILD_DIRECTORY));
        return new BuildDirectoryPropertySupport (this);
    }
    
    final class PropertySupportBuildDirectory extends PropertySupport.ReadWrite {
        public PropertySupportBuildDirectory () {
            super ( getFlaggedName (PROP_BUILD_DIRECTORY, PROP_BUILD_DIRECTORY), RemoteFSFile.class,
            getString ("PROP_BUILD_DIRECTORY"), getString ("HINT_BUILD_DIRECTORY"));
            // The help ID comes from BuildDirectoryPropertySupport, so this property links to the
            // same help topic.
            setValue ("helpID", BuildDirectoryPropertySupport.HELP_ID); // NOI18N
        }
        
        public Object getValue() {
            // Uses getBuildDirectory's fallback, so a cleared or empty directory shows the
            // project's directory.
            return getBuildDirectory();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setBuildDirectory((RemoteFSFile) val);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue() {
            return true;
        }
        
        public void restoreDefaultValue() throws InvocationTargetException {
            try {
                setBuildDirectory(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }    
    
    private PropertySupport createOutputSwitchProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_OUTPUT_SWITCH, PROP_OUTPUT_SWITCH));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.OutputSwitchPropertySupport (this);
    }
    
    final class OutputSwitchPropertySupport extends PropertySupport.ReadWrite {
        public OutputSwitchPropertySupport () {
            super ( getFlaggedName (PROP_OUTPUT_SWITCH, PROP_OUTPUT_SWITCH), Boolean.class,
            getString ("PROP_OUTPUT_SWITCH"), getString ("HINT_OUTPUT_SWITCH"));
            // The Boolean is edited inline only, because the custom editor is suppressed.
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }
        
        public Object getValue() {
            return getOutputSwitch();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setOutputSwitch((Boolean) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setOutputSwitch(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    
    private PropertySupport createBuildCommandProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_BUILD_COMMAND, PROP_BUILD_COMMAND));
        return new BuildCommandPropertySupport (this);
    }
    
    final class PropertySupportBuildCommand extends PropertySupport.ReadWrite {
        public PropertySupportBuildCommand() {
            super ( getFlaggedName (PROP_BUILD_COMMAND, PROP_BUILD_COMMAND), String.class,
            getString ("PROP_BUILD_COMMAND"), getString ("HINT_BUILD_COMMAND"));
            // Allows typing the command inline, with no custom editor dialog.
            setValue("canEditAsText", Boolean.TRUE); // NOI18N
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }

        // Single buildCommand property
        public Object getValue() {
            return getBuildCommand();
        }

        public void setValue(Object val) throws InvocationTargetException {
            try {
                setBuildCommand((String) val);
                
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue() {
            return true;
        }

        public void restoreDefaultValue() throws InvocationTargetException {
            try {
                setBuildCommand(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }


    private PropertySupport createF77Property () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_F77,PROP_F77));
        return new F77PropertySupport(this);
    }
    
    final class PropertySupportF77 extends PropertySupport.ReadWrite {
        public PropertySupportF77 () {
            super ( getFlaggedName (PROP_F77, PROP_F77), String.class,
            getString ("PROP_F77"), getString ("HINT_F77"));
        }
        
        public Object getValue() {
            // Shows the resolved value, so a file with no f77 attribute displays the project's
            // setting.
            return getF77();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setF77((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setF77(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    
    private PropertySupport createObjectProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_OBJECT_DIRECTORY, PROP_OBJECT_DIRECTORY));
        return new ObjectDirectoryPropertySupport (this);
    }
    
    final class PropertySupportObjectDirectory extends PropertySupport.ReadWrite {
        public PropertySupportObjectDirectory () {
            // The value type is declared as File, matching what getObjectDirectory returns.
            super ( getFlaggedName (PROP_OBJECT_DIRECTORY, PROP_OBJECT_DIRECTORY), File.class,
            getString ("PROP_OBJECT_DIRECTORY"), getString ("HINT_OBJECT_DIRECTORY"));
        }
        
        public Object getValue() {
            return getObjectDirectory();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setObjectDirectory((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setObjectDirectory(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
        
    private PropertySupport createXDisplayDeviceNumber () {
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.XDisplayDeviceNumberPropertySupport (this);
    }
    
    /**
     * Read-only display of the current X display id; its name is the fixed string
     * "xDisplayDeviceNumber", and its labels come from DBMacroLibrary.BUNDLE rather than this
     * class's bundle.
     */
    final class XDisplayDeviceNumberPropertySupport extends PropertySupport.ReadWrite {
        
        public XDisplayDeviceNumberPropertySupport() {
            super("xDisplayDeviceNumber", Long.class,
                java.util.ResourceBundle.getBundle(DBMacroLibrary.BUNDLE).getString("PROP_xDisplayDeviceNumber"),
                java.util.ResourceBundle.getBundle(DBMacroLibrary.BUNDLE).getString("PROP_HINT_xDisplayDeviceNumber"));
        }
        
        public Object getValue() {
            // The id is fetched from UtilsFactory each time the sheet asks, so it is never cached
            // on the file.
            Long val = new Long(org.netbeans.modules.distributed.util.UtilsFactory.getXDisplayId());
            return val;
        }
        
        public boolean canWrite() {
            return false;
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            throw new InvocationTargetException (new UnsupportedOperationException("Not supported yet."));
        }
        
        public boolean supportsDefaultValue () {
            return false;
        }
        
        public void restoreDefaultValue () {
           throw new Error (new UnsupportedOperationException("Not supported yet."));
        }
    }
    
    
    private PropertySupport createAnalysisDataProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_ANALYSIS_DATA, PROP_ANALYSIS_DATA));
        return new AnalysisDataPropertySupport (this);
    }
    
    final class PropertySupportAnalysisData extends PropertySupport.ReadWrite {
        public PropertySupportAnalysisData () {
            super ( getFlaggedName (PROP_ANALYSIS_DATA, PROP_ANALYSIS_DATA), String.class,
            getString ("PROP_ANALYSIS_DATA"), getString ("HINT_ANALYSIS_DATA"));
        }
        
        public Object getValue() {
            // Shows the resolved analysis-data text, which also fills a slot of the composed
            // global qualifier.
            return getAnalysisData();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setAnalysisData((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setAnalysisData(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createIncludeProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_INCLUDE, PROP_INCLUDE));
        return new IncludeDirectoryPropertySupport (this);
    }
    
    final class PropertySupportIncludeDirectory extends PropertySupport.ReadWrite {
        public PropertySupportIncludeDirectory() {
            // The value is the whole AlphaVMSListQualifier object, not a String.
            super ( getFlaggedName (PROP_INCLUDE, PROP_INCLUDE), AlphaVMSListQualifier.class,
            getString ("PROP_INCLUDE"), getString ("HINT_INCLUDE"));
        }
        
        public Object getValue() {
            return getInclude();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setInclude((AlphaVMSListQualifier) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setInclude(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createLibraryProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_LIBRARY, PROP_LIBRARY));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.LibraryPropertySupport (this);
    }
    
    final class LibraryPropertySupport extends PropertySupport.ReadWrite {
        public LibraryPropertySupport () {
            super ( getFlaggedName (PROP_LIBRARY, PROP_LIBRARY), String.class,
            getString ("PROP_LIBRARY"), getString ("HINT_LIBRARY"));
        }
        
        public Object getValue() {
            return getLibrary();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setLibrary((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setLibrary(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createIntegerSizeProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_INTEGER_SIZE,PROP_INTEGER_SIZE));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.IntegerSizePropertySupport (this);
    }
    
    final class IntegerSizePropertySupport extends PropertySupport.ReadWrite {
        public IntegerSizePropertySupport () {
            super ( getFlaggedName (PROP_INTEGER_SIZE, PROP_INTEGER_SIZE), String.class,
            getString ("PROP_INTEGER_SIZE"), getString ("HINT_INTEGER_SIZE"));
            
            // Passes the outer support, this property, CompilerTypePropertyEditor.runTypeInteger
            // and false to TagProperty while the property is being constructed.
            TagProperty.setProperty(FortranCompilerSupport.this, this, CompilerTypePropertyEditor.runTypeInteger, false);
        }
        
        public Object getValue() {
            return getIntegerSize();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setIntegerSize((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setIntegerSize(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createDebugProperty () {
        getProjCompilerType().addPropertyChangeListener (
        createListener (PROP_DEBUG, PROP_DEBUG));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.DebugPropertySupport (this);
    }
    
    final class DebugPropertySupport extends PropertySupport.ReadWrite {
        public DebugPropertySupport () {
            super ( getFlaggedName (PROP_DEBUG, PROP_DEBUG), String.class,
            getString ("PROP_DEBUG"), getString ("HINT_DEBUG"));
        }
        
        public Object getValue() {
            // The debug text shown here is one of the nine inputs checked by getGlobalQualifier.
            return getDebug();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setDebug((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setDebug(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createFloatProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_FLOAT, PROP_FLOAT));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.FloatPropertySupport (this);
    }
    
    final class FloatPropertySupport extends PropertySupport.ReadWrite {
        public FloatPropertySupport () {
            super ( getFlaggedName (PROP_FLOAT, PROP_FLOAT), String.class,
            getString ("PROP_FLOAT"), getString ("HINT_FLOAT"));
        }
        
        public Object getValue() {
            // Shows the float option, resolved against the project when the file has no value.
            return getFloat();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setFloat((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setFloat(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createModuleProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_MODULE,PROP_MODULE));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.ModulePropertySupport (this);
    }
    
    final class ModulePropertySupport extends PropertySupport.ReadWrite {
        public ModulePropertySupport () {
            super ( getFlaggedName (PROP_MODULE, PROP_MODULE), String.class,
            getString ("PROP_MODULE"), getString ("HINT_MODULE"));
        }
        
        public Object getValue() {
            // Shows the module option, resolved against the project when the file has no value.
            return getModule();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setModule((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setModule(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    private PropertySupport createOtherOptionsProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_OTHER_OPTIONS, PROP_OTHER_OPTIONS));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.OtherOptionsPropertySupport (this);
    }
    
    final class OtherOptionsPropertySupport extends PropertySupport.ReadWrite {
        public OtherOptionsPropertySupport () {
            super ( getFlaggedName (PROP_OTHER_OPTIONS, PROP_OTHER_OPTIONS), String.class,
            getString ("PROP_OTHER_OPTIONS"), getString ("HINT_OTHER_OPTIONS"));
        }
        
        public Object getValue() {
            // Other options fill the last slot of the global qualifier template.
            return getOtherOptions();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setOtherOptions((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                setOtherOptions(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }        
    }
    
    /**
     * Registers the same extend-source listener as the editable variant, so project changes still
     * reach the node while the value is locked.
     */
    final PropertySupport createExtendSourcePropertyReadOnly () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_EXTEND_SOURCE, PROP_EXTEND_SOURCE));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.ExtendSourcePropertySupportReadOnly (this);
    }
    
    /**
     * Variant used for free-form files: it shows the resolved flag, but because canWrite returns
     * false the sheet does not allow editing.
     */
    final class ExtendSourcePropertySupportReadOnly extends PropertySupport.ReadWrite {
        public ExtendSourcePropertySupportReadOnly () {
            super ( getFlaggedNameBuildOption (PROP_EXTEND_SOURCE, PROP_EXTEND_SOURCE), Boolean.class,
            getString ("PROP_EXTEND_SOURCE"), getString ("HINT_EXTEND_SOURCE"));
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }

        public boolean canRead() {
            return true;
        }

        public boolean canWrite() {
            return false;
        }
        
        public Object getValue() {
            return getExtendSource();
        }
        
        /**
         * Edits are ignored, in line with canWrite returning false.
         */
        public void setValue(Object val) throws InvocationTargetException {
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        
        /**
         * A reset is also a no-op, so the stored or project value stays as it is.
         */
        public void restoreDefaultValue () {
        }        
    }

    private PropertySupport createSourceFormProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_SOURCE_FORM, PROP_SOURCE_FORM));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.SourceFormPropertySupport (this);
    }
    
    final class SourceFormPropertySupport extends PropertySupport.ReadWrite {
        public SourceFormPropertySupport () {
            super ( getFlaggedName (PROP_SOURCE_FORM, PROP_SOURCE_FORM), String.class,
            getString ("PROP_SOURCE_FORM"), getString ("HINT_SOURCE_FORM"));
        }
        
        public Object getValue() {
            // Shows the normalised form, "FREE" or "FIXED", not the raw stored text.
            return getSourceForm();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                // The entered text is stored as typed; an abbreviation such as "fre" is normalised
                // on the next read.
                setSourceForm((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }

        // offers the FREE and FIXED tags
        public PropertyEditor getPropertyEditor() {
            // The editor keeps no link to the property beyond the value the sheet gives it.
            return new TagEditor(FortranCompilerSupport.this);
        }
    }
    
    private PropertySupport createFileResidenceProperty () {
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.FileResidenceProperty (this);
    }
    
    /**
     * Residence of a remote file, read from and written to the RemoteFSFile itself rather than to
     * a file attribute.
     */
    final class FileResidenceProperty extends PropertySupport.ReadWrite 
    {
        public FileResidenceProperty () 
        {
            super (getFlaggedName (FPut.FIELD_PP_FILE_RESIDENCE, FPut.FIELD_PP_FILE_RESIDENCE), String.class, 
            FPut.FIELD_PP_FILE_RESIDENCE_DIS_NAME, FPut.FIELD_PP_FILE_RESIDENCE_HELP );
            setValue("canEditAsText", Boolean.TRUE); // NOI18N
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }

        public boolean canRead() 
        {
            return true;
        }

        public boolean canWrite() 
        {
            return true;
        }
         

        public Object getValue() 
        {
            try
            {
                // The entry's file must be a RemoteFSFile; otherwise the cast fails and the catch
                // returns null.
                RemoteFSFile file = (RemoteFSFile)entry.getFile ();
                return file.getFileResidence();
            } catch(Exception e)
            {
                return null;
            }
        }

        public void setValue(Object val) throws InvocationTargetException
        {
            try
            {
                RemoteFSFile file = (RemoteFSFile)entry.getFile ();
                // The order is set, commit, then notify, so the residence node is told about the
                // change only after it has been committed.
                file.setFileResidence ((String) val);
                file.commit ();
                com.hp.openvms.netbeans.fortransupport.fortran.datasys.FileResidenceProperty.notifyReset (entry.getFile ());
            } catch (RemoteFSIOException e) 
            {
                throw new InvocationTargetException (e);
            }
        }

        public boolean supportsDefaultValue () 
        {
            return false;
        }
        
        public void restoreDefaultValue () 
        {
        }
        
        public PropertyEditor getPropertyEditor() {
            
            // Marks the property as editable for the sheet before the editor is built.
            setValue("editable", new Boolean(true)); // NOI18N
            Object fsRel = null;
            try {
                // If the file system cannot be read, fsRel stays null.
                fsRel = entry.getFile().getFileSystem();
            }
            catch (IOException e) { /* ignore */ }
            
            // The cast relies on addRemoteProperties adding this property only for FTPFileSystem
            // files. The editor starts at that file system's root, with the current residence text
            // as its value.
            RemotePropertyEditor editor = new RemotePropertyEditor(((FTPFileSystem)fsRel).getRoot(), (String) getValue());
            editor.setStyle( RemotePropertyEditor.FILE_RESIDENCE_STYLE );
            
            return editor;
        }

    }
    
    private PropertySupport createRemoteFilePathProperty () {
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.RemoteFilePathPropertySupport (this);
    }
    
    /**
     * Read-only absolute path of the file, whether it is remote or local.
     */
    final class RemoteFilePathPropertySupport extends PropertySupport.ReadWrite {
        public RemoteFilePathPropertySupport () {
            super ( getFlaggedNameBuildOption (FPut.FIELD_PP_FILE_PATH, FPut.FIELD_PP_FILE_PATH), String.class,
            FPut.FIELD_PP_FILE_PATH_DIS_NAME, FPut.FIELD_PP_FILE_PATH_HELP );
            setValue("canEditAsText", Boolean.TRUE); // NOI18N
            setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        }

        public boolean canRead() {
            return true;
        }

        public boolean canWrite() {
            return false;
        }
         

        public Object getValue() {
            try
            {
                // Remote files report their own absolute path.
                if(entry.getFile() instanceof RemoteFSFile) {
                    return ((RemoteFSFile)entry.getFile()).getAbsolutePath();
                } else if(entry.getFile() instanceof FileObject) {
                    // FileUtil.toFile returns null for a file not on local disk, which leads to
                    // the placeholder below.
                    File f = FileUtil.toFile(entry.getFile());
                    if(f != null)
                        return f.getAbsolutePath();
                } 
            } catch(Exception e)
            {
            }
            // This fixed text is shown whenever no path could be found, including after any
            // exception.
            return "???.F+ - Absolute Path";
        }

        public void setValue(Object val) throws InvocationTargetException {
            // canWrite is false, so the sheet never calls this; a direct call throws an Error.
            throw new Error(new NoRemoteCallException());
        }

        public boolean supportsDefaultValue () {
            return false;
        }
        
        public void restoreDefaultValue () {
        }
    }
    

    private PropertySupport createExternalCompilerProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_EXTERNAL_COMPILER, PROP_EXTERNAL_COMPILER));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.ExternalCompilerPropertySupport (this);
    }
    
    final class ExternalCompilerPropertySupport extends PropertySupport.ReadWrite {
        /**
         * No default support is declared, so the sheet offers no reset for the external compiler.
         */
        public ExternalCompilerPropertySupport () {
            super ( getFlaggedName (PROP_EXTERNAL_COMPILER, PROP_EXTERNAL_COMPILER), NbProcessDescriptor.class,
            getString ("PROP_EXTERNAL_COMPILER"), getString ("HINT_EXTERNAL_COMPILER"));
        }
        
        public Object getValue() {
            // getExternalCompiler ignores a stored value of any other type and shows the project
            // descriptor instead.
            return getExternalCompiler();
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setExternalCompiler((NbProcessDescriptor)val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }            
        }
    }
    
    // remote property editor used to pick the makefile compiler
    private PropertySupport createMakefileCompilerProperty () {
        // Registers the listener that forwards project makefile-compiler changes to the node.
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_MAKEFILE_COMPILER, PROP_MAKEFILE_COMPILER));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.MakefileProperty (this);
    }
    
    final class MakefileProperty extends PropertySupport.ReadWrite {
        public MakefileProperty () {
            super ( getFlaggedName (PROP_MAKEFILE_COMPILER, PROP_MAKEFILE_COMPILER), String.class,
            getString ("PROP_MAKEFILE_COMPILER"), getString ("HINT_MAKEFILE_COMPILER"));
        }
        
        public Object getValue() {
            RemoteFSFile makeFile = getMakefileCompiler();
            if (makeFile == null) {
                // A run of spaces is returned when no makefile compiler is known, so the cell
                // shows as blank.
                return("                  ");
            } else {
                return makeFile.getAbsolutePath();
            }
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                setMakefileCompiler((RemoteFSFile)val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }            
        }

        public PropertyEditor getPropertyEditor() {
            
            // Marks the property as editable for the sheet before the editor is built.
            setValue("editable", new Boolean(true)); // NOI18N
            
            // The editor is built from the entry file's path and set to the compiler style.
            RemotePropertyEditor editor = new RemotePropertyEditor(entry.getFile().getPath());
            editor.setStyle( RemotePropertyEditor.COMPILER_STYLE);
            
            return editor;
        }
    }
    
    private PropertySupport createFortranLocalQualifierProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_FORTRAN_LOCAL_QUALIFIER, PROP_FORTRAN_LOCAL_QUALIFIER));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.FortranLocalQualifierPropertySupport (this);
    }
    
    final class FortranLocalQualifierPropertySupport extends PropertySupport.ReadWrite {
        public FortranLocalQualifierPropertySupport () {
            super ( getFlaggedName (PROP_FORTRAN_LOCAL_QUALIFIER, PROP_FORTRAN_LOCAL_QUALIFIER), String.class,
            getString ("PROP_FORTRAN_LOCAL_QUALIFIER"), getString ("HINT_FORTRAN_LOCAL_QUALIFIER"));
        }
        
        public Object getValue() {            
            // Shows either the stored local qualifier or the project's value; it is never
            // composed.
            return getLocalQualifier();
        }

        public void setValue(Object val) throws InvocationTargetException {
            try {
                setLocalQualifier((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
        
        public boolean supportsDefaultValue () {
            return true;
        }
        
        public void restoreDefaultValue () throws InvocationTargetException {
            try {
                // Clearing the attribute makes getLocalQualifier fall back to the project value.
                setLocalQualifier(null);
            }
            catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }

    private PropertySupport createFortranGlobalQualifierProperty () {
        getProjCompilerType().addPropertyChangeListener (createListener (PROP_FORTRAN_GLOBAL_QUALIFIER, PROP_FORTRAN_GLOBAL_QUALIFIER));
        return new com.hp.openvms.netbeans.fortransupport.fortran.datasys.FortranGlobalQualifierPropertySupport (this);
    }
    
    final class FortranGlobalQualifierPropertySupport extends PropertySupport.ReadWrite {
        public FortranGlobalQualifierPropertySupport () {
            super ( getFlaggedName (PROP_FORTRAN_GLOBAL_QUALIFIER, PROP_FORTRAN_GLOBAL_QUALIFIER), String.class,
            getString ("PROP_FORTRAN_GLOBAL_QUALIFIER"), getString ("HINT_FORTRAN_GLOBAL_QUALIFIER"));
        }
        
        public Object getValue() {
            // This read may compose the qualifier from the options (see getGlobalQualifier).
            String globalQualifier = getGlobalQualifier();
            // A null result is shown as spaces so the cell appears blank.
            if( globalQualifier == null )
                return("                  ");
            else
                return globalQualifier;
        }
        
        public void setValue(Object val) throws InvocationTargetException {
            try {
                // A hand-entered qualifier is stored and then returned as is by
                // getGlobalQualifier, taking priority over any composition from the nine options.
                setGlobalQualifier((String) val);
            } catch (IOException e) {
                throw new InvocationTargetException(e);
            }
        }
    }
    
    final String getFlaggedNameBuildOption (String dispName, String name) {
        // Returns dispName unchanged, so each property's programmatic name equals its first
        // argument; the same holds for the two variants below.
        return dispName;
    }
    
    final String getFlaggedNameMakefile(String dispName, String name) {
        return dispName;
    }
    
    final String getFlaggedName (String dispName, String name) {
        return dispName;
    }
    
    
    protected String getString(String s) {
        // The lookup goes through the shared static bundle.
        return bundle.getString(s);
    }

    /**
     * Text editor whose tag list gives the source-form property a two-choice drop-down.
     */
    static class TagEditor extends PropertyEditorSupport {
        private final FortranCompilerSupport support;
        TagEditor (FortranCompilerSupport support) {
            this.support = support;
        }
        
        public String getAsText() {
            // Shows the value as its own text, which is always "FREE" or "FIXED" when the sheet
            // passes getSourceForm's result.
            return (String) getValue();
        }

        public void setAsText(String v) throws IllegalArgumentException {
            // Any text is accepted without a check, because getSourceForm normalises it when the
            // value is read back.
            super.setValue(v);
        }

        public String [] getTags() {
            // A new array is built on each call, with FREE listed first.
            return new String [] {"FREE","FIXED"};
        }
    }
    
    /**
     * Does nothing in this class; it takes the display name and the property name.
     */
    protected void flagProperty (String dispProp, String prop) {
    }

    protected void setDefaultFunction(PropertySupport ps, String propName, String helpID) {
         try {
            // Records, as descriptor values on ps, the reflective FileObject.getAttribute(String)
            // method and the attribute name to call it with.
            ps.setValue("method", FileObject.class.getMethod("getAttribute", new Class[] {String.class}));
            ps.setValue("param", propName);
        } catch (NoSuchMethodException e) {
            // If the method cannot be found, the trace is printed, and the object and help ID
            // below are still set.
            e.printStackTrace();
        }
        // The entry's file is recorded as the object on which the reflective method would be
        // called.
        ps.setValue("object", entry.getFile());        
        ps.setValue("helpID", helpID);        
    }
    
    final void changeResetProp(String prop, Object value) {

        // Events reach only a FortranDataNode; for any other node delegate the change is dropped.
        Node node = entry.getDataObject ().getNodeDelegate();
        if((node instanceof FortranDataNode))
            ((FortranDataNode)node).firePropertyChange2(prop, null, value);
        
    }
    
    /**
     * Each nested subclass binds the same settings logic to one cookie class through the
     * superclass constructor. This one serves the compile cookie, and the classes below serve
     * build, clean, remote compile and remote build.
     */
    public static class Compile extends FortranCompilerSupport implements org.openide.cookies.CompilerCookie.Compile {
        public Compile(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Compile.class);
        }
    }
    
    public static class Build extends FortranCompilerSupport implements org.openide.cookies.CompilerCookie.Build {
        public Build(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Build.class);
        }
    }
    
    public static class Clean extends FortranCompilerSupport implements org.openide.cookies.CompilerCookie.Clean {
        public Clean(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Clean.class);
        }
    }
    
    public static class RemoteCompile extends FortranCompilerSupport implements org.netbeans.modules.distributed.util.RemoteCompileCookie {
        /**
         * Same support, registered under the distributed module's remote compile cookie.
         */
        public RemoteCompile(MultiDataObject.Entry entry) {
            super(entry, RemoteCompileCookie.class);
        }
    }
    
    public static class RemoteBuild extends FortranCompilerSupport implements org.netbeans.modules.distributed.util.RemoteBuildCookie {
        /**
         * Same support, registered under the distributed module's remote build cookie.
         */
        public RemoteBuild(MultiDataObject.Entry entry) {
            super(entry, RemoteBuildCookie.class);
        }
    }
}
