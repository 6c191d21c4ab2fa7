/*
 * Builds the node shown for a Fortran data object. The constructor chooses the icon, and
 * createSheet adds the property sheets. createSheet adds remote properties (only for files on an
 * AbstractNetworkFileSystem) and the build option to the standard Properties set, then adds a
 * Compile Setting set and a Command File Setting set. Each of these is filled by the
 * FortranCompilerSupport cookie, and one of the two new sets is hidden according to the build
 * option. Every step fetches that cookie through getCookie, so the data object must yield one for
 * the FortranCompilerSupport class. flagProperty renames a property and fires a property-set
 * change.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class FortranDataNode extends DataNode {

    //
    // Variable Declaration
    //

    private final static String BUILD_OPTION = "Build Option"; 
    /**
     * Programmatic set names; the visible names come from the bundle.
     */
    private final static String COMPILE_SET_NAME = "Compile Setting"; 
    private final static String MAKEFILE_SET_NAME = "Command File Setting";

    /**
     * Runs at class initialization; a missing bundle fails the class initialization.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(FortranDataNode.class);

    
    //
    // Constructor
    //
    
    /** Creates a new instance of FortranDataNode */
    public FortranDataNode(FortranDataObject obj) {
        this(obj, Children.LEAF);
    }
 
    public FortranDataNode(FortranDataObject obj, Children ch) {
        super(obj, ch);

        // see if it is a .f90 or .f95 file
        boolean isF90orF95 = this.getCookie(FortranCompilerSupport.class).isF90orF95File();
        // The cookie lookup above runs during construction, so the data object's cookies must be
        // registered before its node is created.
        if (isF90orF95)
            setIconBase ("com/hp/openvms/netbeans/fortransupport/fortran/resources/FortranNodeIcon");
        else
            setIconBase ("com/hp/openvms/netbeans/fortransupport/fortran/resources/FortranNodeIcon32");
    }

    
    //
    // Methods
    //
    
    protected FortranDataObject getFortranDataObject () {
        return (FortranDataObject)getDataObject ();
    }

    protected Sheet createSheet () {
        Sheet sheet = super.createSheet ();
        Sheet.Set set = new Sheet.Set ();
	// Stays false when the file system cannot be determined, so the remote properties are then
	// skipped.
	boolean isRemote = false;
        
	try {
	    if (getFortranDataObject().getPrimaryFile().getFileSystem() instanceof AbstractNetworkFileSystem) {
	    isRemote = true;
	    }
	}catch (FileStateInvalidException exc) {}

	set.setName(BUILD_OPTION);
	set.setDisplayName(bundle.getString("PROP_BuildOption"));
	set.setShortDescription(bundle.getString("HINT_BuildOption"));

	// From here set refers to the superclass's Properties set, so the remote and build-option
	// properties join the existing Properties tab.
	set = sheet.get(Sheet.PROPERTIES);
	set.setValue("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
	
	if (isRemote) {
	    this.getCookie(FortranCompilerSupport.class).addRemoteProperties (set);
	}
    
    // Add the 'BuildOption' property to the Properties tab
        this.getCookie(FortranCompilerSupport.class).addBuildOptionProperty (set);
    
        // Sheet.put replaces any set with the same name, here the Properties set itself.
        sheet.put(set);
        
        set = new Sheet.Set ();
	set.setName(COMPILE_SET_NAME);
	set.setDisplayName(bundle.getString("PROP_CompileSetting"));
	set.setShortDescription(bundle.getString("HINT_CompileSetting"));
	set.setValue("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");
    this.getCookie(FortranCompilerSupport.class).addProperties (set);
        // The Compile Setting set is kept in set, which the build-option check below refers to.
        sheet.put (set);
		        
        Sheet.Set makefileSet = new Sheet.Set ();
	makefileSet.setName(MAKEFILE_SET_NAME);
	makefileSet.setDisplayName(bundle.getString("PROP_MakefileSetting"));
	makefileSet.setShortDescription(bundle.getString("HINT_MakefileSetting"));
	makefileSet.setValue("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranFileGeneralSettings");

    this.getCookie(FortranCompilerSupport.class).addMakefileProperty (makefileSet);
        sheet.put(makefileSet);
        
	// With the build option TRUE, the Compile Setting set is hidden and Command File Setting is
	// shown; any other value hides Command File Setting instead.
	Boolean opt = this.getCookie(FortranCompilerSupport.class).getBuildOption();
	if (opt.equals(Boolean.TRUE))
	    set.setHidden(true);
	else
	    makefileSet.setHidden(true);
        return sheet;
    }

    /** flag a property with a new display name.
     * @param propName  The new Display name
     * @param prop The Property
     */
    public void flagProperty(String propName, String prop) {
        // Searches every set, matching names without regard to case. The break leaves only the
        // inner loop, so if several sets hold a match, the last one found is renamed.
        Node.PropertySet[] ps = this.getPropertySets();
        Node.Property p=null;

        for (int i=0; i< ps.length; i++) {
            Node.Property[] pp = ps[i].getProperties();
            for (int j=0; j< pp.length; j++) {
                if (pp[j].getName().equalsIgnoreCase(prop)) {
                    p=pp[j];
                    break;
                }
            }
        }
        if (p != null) {
            p.setDisplayName(propName);
        }
        // Fires with null as the old sets and the current sets as the new ones, even when no
        // property matched.
        this.firePropertySetChange2(null, ps );
    }

    /**
     * Public wrapper that lets code outside the node fire the protected property change.
     */
    public void firePropertyChange2(String propName, Object oldProp, Object newProp) {
        super.firePropertyChange(propName, oldProp, newProp);
    }

    /**
     * Public wrapper that lets code outside the node fire the protected property-sets change.
     */
    public void firePropertySetChange2 (Node.PropertySet[] o,Node.PropertySet[] n) {
        super.firePropertySetsChange (o, n);
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx( "com.hp.openvms.netbeans.fortransupport.FortranSource");
    }

}
