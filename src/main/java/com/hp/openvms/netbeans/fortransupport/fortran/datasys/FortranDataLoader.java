/*
 * Recognizes Fortran source files by extension and creates a FortranDataObject for each one. The
 * accepted extensions are kept in a loader property. getFortranExtensions fills it from
 * Constants.FORTRAN_EXTENSIONS on first read, and findPrimaryFile and createMultiObject both test
 * files against it, so changing the list changes which files the loader claims. Externalization
 * writes that property after the superclass state and reads it back the same way. Display strings
 * come from the package resource bundle.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.baseclasses.actions.MyPropertiesAction;
import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;
import com.hp.openvms.netbeans.utils.Constants;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.openide.actions.BuildAction;
import org.openide.actions.CompileAction;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.EditAction;
import org.openide.actions.FileSystemAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PasteAction;
import org.openide.actions.RenameAction;
import org.openide.actions.SaveAsTemplateAction;
import org.openide.actions.ToolsAction;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class FortranDataLoader extends AlphaVMSDataLoader {

    //
    // Variable Declaration
    //

    // Default version for externalization of this object
    private static final int EXTERNALIZED_VERSION = 1;

    // Property constants
    public static final String PROP_FORTRAN_EXTENSIONS = "fortranExtensions";

    /**
     * Created on the first getString call and then shared by every caller, including the bean
     * info's property labels.
     */
    private static ResourceBundle bundle;

    //
    //  Constructor
    //

    /** Creates a new instance of FortranDataLoader */
    public FortranDataLoader() {
        // Names FortranDataObject as the representation class by its fully qualified name rather
        // than by a Class object.
        super("com.hp.openvms.netbeans.fortransupport.fortran.datasys.FortranDataObject");
    }

    /** Creates a new instance of FortranDataLoader */
    public FortranDataLoader(Class recognizedObject) {
        super(recognizedObject);
    }

    //
    //  Methods
    //
    protected void initialize() {
        super.initialize();
    }
        
        /** Create the globalized name of this loader.
        * @return display name
        */
    protected String defaultDisplayName () {
        // The loader's own class selects this package's bundle, from which the LBL_loaderName key
        // is read.
        return NbBundle.getMessage (FortranDataLoader.class, "LBL_loaderName");
    }
        
    // For property editor
    public static String getString (String s) {
        if (bundle == null) {
            bundle = NbBundle.getBundle (FortranDataLoader.class);
        }
        // A key missing from the bundle makes ResourceBundle.getString throw
        // MissingResourceException, which reaches the caller unhandled.
        return bundle.getString (s);
    }
        
    // Shortcut menu actions; null entries are separators
    protected SystemAction[] defaultActions () {
        // Entry order is the popup menu order. The nulls split it into groups: open/edit/file
        // system, compile/build, clipboard, delete/rename, template, tools/properties.
        return new SystemAction[] {
            SystemAction.get (OpenAction.class),
            SystemAction.get (EditAction.class),
            SystemAction.get (FileSystemAction.class),
            null,
            SystemAction.get (CompileAction.class),
            SystemAction.get (BuildAction.class),
            null,
            SystemAction.get (CutAction.class),
            SystemAction.get (CopyAction.class),
            SystemAction.get (PasteAction.class),
            null,
            SystemAction.get (DeleteAction.class),
            SystemAction.get (RenameAction.class),
            null,
            SystemAction.get (SaveAsTemplateAction.class),
            null,
            SystemAction.get (ToolsAction.class),
            SystemAction.get (MyPropertiesAction.class)
        };
    }
        
    /** Get the set of extensions that this loader recognizes.
    * @return currently possible extensions
    */
    public ExtensionList getFortranExtensions () {
        // The property holds a list set by setFortranExtensions or restored by readExternal; null
        // means neither has happened and no default has been built yet.
        ExtensionList extensions = (ExtensionList)getProperty (PROP_FORTRAN_EXTENSIONS);

        if (extensions == null) {
            extensions = new ExtensionList ();

            // Copies every default extension, in array order, into the new list.
            for (int i = 0; i < Constants.FORTRAN_EXTENSIONS.length; i++) {
                extensions.addExtension (Constants.FORTRAN_EXTENSIONS[i]);
            }

            // Store the default extensions without firing a change
            putProperty (PROP_FORTRAN_EXTENSIONS, extensions, false);
        }

        // Later calls find the stored list and skip the rebuild.
        return extensions;
    }
        
    /** Set list of extensions that this loader recognizes.
    * @param ext the extension list
    */
    public void setFortranExtensions (ExtensionList ext) {
        // Passing true fires a property change, unlike the silent default store, so property
        // sheets and other listeners see the new list. Storing null makes the next
        // getFortranExtensions call rebuild the defaults.
        putProperty (PROP_FORTRAN_EXTENSIONS, ext, true);
    }

    public void writeExternal (ObjectOutput out) throws IOException {
        super.writeExternal (out);
        // The stream layout is superclass data, then this version int, then the list. readExternal
        // reads the int and discards it.
        out.writeInt (EXTERNALIZED_VERSION);
        // Writes the raw property, which is null if the defaults were never requested; after
        // reading, null again means the defaults are rebuilt on demand.
        out.writeObject (getProperty (PROP_FORTRAN_EXTENSIONS));
    }

    public void readExternal (ObjectInput in)
    throws IOException, ClassNotFoundException {
        super.readExternal (in);
        // The version and list are read only when available() reports remaining bytes; otherwise
        // the property keeps its current value.
        if (in.available () > 0) {
            in.readInt ();
            // Stored without firing a change and without a type check; the cast to ExtensionList
            // happens later in getFortranExtensions.
            putProperty (PROP_FORTRAN_EXTENSIONS, in.readObject (), false);
        }
    }

    /**
     * Returns the first sibling of fo (same folder and base name) whose extension comes from itr,
     * in enumeration order. Returns null when itr is empty or no such file exists; each element
     * must be a String or the cast fails.
     */
    private FileObject findBrother (Enumeration itr, FileObject fo) {
        while (itr.hasMoreElements ()) {
            String ext = (String)itr.nextElement ();
            FileObject foBro;

            if ((foBro = FileUtil.findBrother (fo, ext)) != null) {
                return foBro;
            }
        }

        return null;
    }
        
    protected FileObject findPrimaryFile(FileObject fo) {
        // Folders are never claimed.
        if (fo.isFolder()) return null;
        // A file whose extension is in the list becomes its own primary file; any other file is
        // left for other loaders.
        if (getFortranExtensions().isRegistered(fo)) return fo;
        return null;
    }
        
    protected MultiDataObject createMultiObject (FileObject primaryFile)
    throws DataObjectExistsException, IOException {
        String extension = primaryFile.getExt ();

        // Checks the extension again by string, so a file whose extension was removed from the
        // list after recognition gets null instead of a data object.
        if (getFortranExtensions ().isRegistered (extension)) {
            return new FortranDataObject (primaryFile, this);
        }

        return null;
    }

}
