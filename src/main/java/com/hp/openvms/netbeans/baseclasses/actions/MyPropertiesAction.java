/*
 * The "Properties" item of the OpenVMS objects' popup menus: shows the property sheet of the
 * selected nodes.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.openide.nodes.Node;
import org.openide.nodes.NodeOperation;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class MyPropertiesAction extends NodeAction {

    private static final long serialVersionUID = 1L;

    /**
     * With a single node its own sheet is shown; with several, NodeOperation is handed the whole
     * array and shows them on one sheet.
     */
    protected void performAction(Node[] activatedNodes) {
        if (activatedNodes.length == 1) {
            NodeOperation.getDefault().showProperties(activatedNodes[0]);
        } else {
            NodeOperation.getDefault().showProperties(activatedNodes);
        }
    }

    /**
     * The action stays disabled with no selection, so performAction is never called with a null or
     * empty array.
     */
    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length > 0;
    }

    /**
     * False makes performAction run on the calling thread rather than in the background.
     */
    protected boolean asynchronous() {
        return false;
    }

    public String getName() {
        return "Properties"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
