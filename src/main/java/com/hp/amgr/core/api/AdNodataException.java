/*
 * Signals that no data was found; the detail follows "AdException: " in the message.
 */
package com.hp.amgr.core.api;

public class AdNodataException extends AdException {
	
	private static final long serialVersionUID = 4216152376041675010L;
	
	public AdNodataException(String detail) {
        super( detail );
		}
    

}
