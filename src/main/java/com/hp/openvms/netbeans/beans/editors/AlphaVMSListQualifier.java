/*
 * Value of a list qualifier such as the include directories: the comma separated list as typed.
 * It is kept as a file attribute, so it is serializable.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.io.Serializable;

public class AlphaVMSListQualifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String list;

    public AlphaVMSListQualifier(String list) {
        this.list = list;
    }

    public boolean equals(Object o) {
        return (o instanceof AlphaVMSListQualifier) && ((AlphaVMSListQualifier) o).list.equals(list);
    }

    public int hashCode() {
        return list.hashCode();
    }

    public String toString() {
        return list;
    }
}
