/*
 * Represents one Fortran source file: reports its MIME type, registers its cookies and creates a
 * FortranDataNode as its node. The constructor calls init after the superclass is set up. init
 * adds the editor cookies, clean, remote compile and remote build, plus a remote-properties cookie
 * that delegates to RemotePropertiesAction. Local compile and build are added only on platforms
 * that are neither Unix nor Windows. FortranDataNode reads the compiler support cookie when it is
 * built, so these cookies must be in place before the node delegate is created.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.baseclasses.dataobjects.AlphaVMSDataObject;
import com.hp.openvms.netbeans.fortransupport.fortran.RemotePropertiesAction;

import org.netbeans.modules.distributed.util.RemotePropertyCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

public class FortranDataObject extends AlphaVMSDataObject {

    //
    // Variable Declaration
    //
    private static final long serialVersionUID = 7950969510179979629L;

    private static final String FORTRAN_ICON_BASE 
        = "com/hp/openvms/netbeans/fortransupport/fortran/resources/FortranDataIcon";


    //
    // Constructor
    //
    
    /** Creates a new instance of FortranDataObject */
    public FortranDataObject (FileObject pf, FortranDataLoader loader) throws DataObjectExistsException {
        super (pf, loader);
        
        init ();
    }

    //
    // Methods
    //
    
    protected String getMIMEType () {
        // Matches the MIME type set in FortranEditorSupport, so the editor and the data object
        // agree on the content type.
        return "text/x-openvms-fortran";
    }
    
    String getIconBase () {
        return FORTRAN_ICON_BASE;
    }
    
    private void init () {
        CookieSet cookies = getCookieSet ();
        cookies.add (new FortranDataEditor (this));
        cookies.add (new FortranEditorSupport (this));
	// On Unix or Windows no local compile or build cookie is registered, leaving only the remote
	// variants.
	if (!Utilities.isUnix() && !Utilities.isWindows()) {
	    cookies.add (new FortranCompilerSupport.Compile (getPrimaryEntry ()));
	    cookies.add (new FortranCompilerSupport.Build (getPrimaryEntry ()));
	}
	cookies.add (new FortranCompilerSupport.Clean (getPrimaryEntry ()));
	cookies.add (new FortranCompilerSupport.RemoteCompile (getPrimaryEntry ()));
	cookies.add (new FortranCompilerSupport.RemoteBuild (getPrimaryEntry ()));
	// Anonymous cookie that passes the selected nodes straight to RemotePropertiesAction.
	cookies.add (new RemotePropertyCookie () {
	    public void operations (Node[] activatedNodes) {
		RemotePropertiesAction.doAction (activatedNodes);
	    }
	});
    }
    
    //
    // Help
    //
    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }

    protected Node createNodeDelegate () {
        return new FortranDataNode (this);
    }
    
}
