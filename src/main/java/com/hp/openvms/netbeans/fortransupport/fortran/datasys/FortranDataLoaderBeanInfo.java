/*
 * Supplies bean metadata for FortranDataLoader so its extension list appears as an editable
 * property. getPropertyDescriptors puts the Fortran extensions descriptor first, labelled from
 * FortranDataLoader's bundle, and appends every superclass descriptor after it.
 * getAdditionalBeanInfo adds the introspected info of MultiFileLoader. On IntrospectionException
 * either method returns null, printing the stack trace only when the netbeans.debug.exceptions
 * system property is true.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoaderBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.openide.loaders.MultiFileLoader;

public class FortranDataLoaderBeanInfo extends AlphaVMSDataLoaderBeanInfo {
    /**
     * Number of descriptors this class places ahead of the superclass ones; superclass entries
     * start at this index, so adding a descriptor here requires raising it.
     */
    private int noOfProperties = 1;
    
    private static Image icon;
    private static Image icon32;

    
    //
    //  Methods
    //

    public PropertyDescriptor[] getPropertyDescriptors () {
        try {
            PropertyDescriptor[] superProp = super.getPropertyDescriptors ();
            PropertyDescriptor[] prop = new PropertyDescriptor[noOfProperties + superProp.length];
	    
            // The name-and-class constructor derives the getFortranExtensions and
            // setFortranExtensions accessors from bean naming rules and throws
            // IntrospectionException if either is missing.
            prop[0] = new PropertyDescriptor (FortranDataLoader.PROP_FORTRAN_EXTENSIONS, FortranDataLoader.class);
            prop[0].setDisplayName (FortranDataLoader.getString ("PROP_FORTRAN_EXT"));
            prop[0].setShortDescription (FortranDataLoader.getString ("PROP_FORTRAN_EXT_DESC"));
	    
	    
            // With three superclass descriptors, for example, the array has length four and they
            // land at indices 1, 2 and 3.
            for (int i = 0; i < superProp.length; i++) {
                prop[noOfProperties + i] = superProp[i];
            }
            return prop;
        }
        catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace ();
        }
        // Reached only after an IntrospectionException.
        return null;
    }

    
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            return new BeanInfo[] {Introspector.getBeanInfo(MultiFileLoader.class)};
        } catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace ();
        }
        return null;
    }

    public Image getIcon (int type) {
        // The type argument is ignored: every size and color request gets the same image, loaded
        // on the first call.
        if (icon == null) icon = loadImage("/com/hp/openvms/netbeans/fortransupport/fortran/resources/FortranLoader.gif");
        return icon;
    }

}
