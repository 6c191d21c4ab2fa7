/*
 * Thrown when a property that no remote call may change is set.
 */
package com.hp.openvms.netbeans.fortransupport.fortran.datasys;

class NoRemoteCallException extends Exception {
    NoRemoteCallException() {
        super("No remote call sets this property");
    }
}
