/*
 * Base bean info of the OpenVMS loaders: the loaders' own properties come first in each subclass,
 * after which these shared ones follow (none so far).
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AlphaVMSDataLoaderBeanInfo extends SimpleBeanInfo {

    public PropertyDescriptor[] getPropertyDescriptors() {
        return new PropertyDescriptor[0];
    }
}
