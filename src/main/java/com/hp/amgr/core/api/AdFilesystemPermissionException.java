/*
 * Signals a filesystem permission problem; the detail follows "AdException: " in the message.
 */
package com.hp.amgr.core.api;

public class AdFilesystemPermissionException extends AdException {
	
	private static final long serialVersionUID = 8259364484633297829L;
	
	public AdFilesystemPermissionException(String detail) {
        super( detail );
		}
    

}
