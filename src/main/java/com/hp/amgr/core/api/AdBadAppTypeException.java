/*
 * Signals a rejected application type; the type follows "AdException: " in the message.
 */
package com.hp.amgr.core.api;

public class AdBadAppTypeException extends AdException {
	
	private static final long serialVersionUID = 8338015316563715110L;
	
	public AdBadAppTypeException(String type) {
        super( type );
		}
    

}
