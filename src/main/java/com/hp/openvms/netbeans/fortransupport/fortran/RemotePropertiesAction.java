/*
 * Provides a node action named "Remote Properties" that opens a modal dialog holding a property
 * sheet for the selected nodes. The action is enabled only when every selected node's data object
 * is a non-folder, non-root file whose file system is an AbstractNetworkFileSystem. Its popup
 * presenter adds the customize action's menu item in front of its own when that action is enabled.
 * ShowPropertiesInvoker takes nodes from a thread-local and opens the standard properties view,
 * but performAction calls doAction directly.
 */
package com.hp.openvms.netbeans.fortransupport.fortran;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.actions.CustomizeAction;
import org.openide.awt.Actions;
import org.openide.awt.JInlineMenu;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOperation;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/**
 * Brings up the Properties dialog for a remote file
 */
public class RemotePropertiesAction extends NodeAction {
    static final long serialVersionUID = 5485687384586248747L;

    /** Activated nodes handed over to ShowPropertiesInvoker. */
    static ThreadLocal activated = new ThreadLocal();

    /** Shows the standard properties of the activated nodes taken from
     * the thread local.
     */
    static class ShowPropertiesInvoker implements Runnable {
        public void run() {
            // The array is read and cleared first, so a stale array is never reused by a later
            // run.
            Node[]    activatedNodes      = (Node[])activated.get();
            activated.set(null);
            // A null array means no nodes were handed over through the thread-local before this
            // run.
            if (activatedNodes == null) throw new IllegalStateException();
            // A single node uses the single-node form of showProperties; any other count passes
            // the whole array.
            if (activatedNodes.length == 1) {
                NodeOperation.getDefault ().showProperties (activatedNodes[0]);
            } else {
                NodeOperation.getDefault ().showProperties (activatedNodes);
            }
        }
    }    

    public static void doAction(Node [] activatedNodes) {
	    PropertySheet ps = new PropertySheet ();
        ps.setNodes(activatedNodes);
        JDialog d = new JDialog();
        // The title depends on the selection: for more than one node it is generic, otherwise it
        // uses the first node's name.
        if (activatedNodes.length > 1) {
            d.setTitle("Remote Properties of Multiple Objects");
        } else {
            d.setTitle("Remote Properties of " + activatedNodes[0].getName());
        }
        d.setModal(true);
        d.getContentPane().setLayout(new BorderLayout());
        d.getContentPane().add(ps, BorderLayout.CENTER);
        d.pack();
        // Because the dialog is modal, show blocks until the user closes it, and dispose then
        // releases its window resources.
        d.show();
        d.dispose();
    }
    
    protected void performAction (final Node[] activatedNodes) {
       doAction(activatedNodes);
       
    }

    protected boolean enable (Node[] activatedNodes) {
        // A null or empty selection leaves the action disabled.
        if (activatedNodes == null || activatedNodes.length == 0) return false;
        for (int i = 0; i < activatedNodes.length; i++) {
            DataObject dobj = activatedNodes[i].getCookie(DataObject.class);
            
            // Nodes of no data object, folders and root entries disable the action for the whole
            // selection.
            if (dobj == null || dobj.getPrimaryFile().isFolder() || dobj.getPrimaryFile().isRoot()) return false;
            try {
                // A file outside a network file system disables the action. A
                // FileStateInvalidException is ignored, so that node does not block enabling.
                if (!(dobj.getPrimaryFile().getFileSystem() instanceof AbstractNetworkFileSystem)) return false;
            } catch (FileStateInvalidException e) {}
        }
        // Reached when every node passes.
        return true;
    }

    /** Get the menu presenter to use.
    * Tries to insert the customize action, too, if possible.
    *
    * @return the menu presenter to use
    */
    public JMenuItem getPopupPresenter () {
        // Load the regular properties item
        final JMenuItem prop = new Actions.MenuItem (this, false);
        // Load the customize item
        final CustomizeAction customizeAction = SystemAction.get (CustomizeAction.class);
        // A JInlineMenu places both items inline in the popup.
        if (customizeAction.isEnabled ()) {
            // If enabled, build a conjunction menu item
            JInlineMenu mi = new JInlineMenu ();
            mi.setMenuItems(new JMenuItem[] {
                                new Actions.MenuItem (customizeAction, false),
                                prop});
            return mi;
        } else {
            // Otherwise show only the Properties item
            return prop;
        }
    }


  public String getName() {
      return "Remote Properties";
  }

  public HelpCtx getHelpCtx() {
      return HelpCtx.DEFAULT_HELP;
  }

  protected String iconResource () {
    // Reuses the platform's standard properties icon resource.
    return "org/openide/resources/actions/properties.gif";
  }
}
