/*
 * Signals a rejected mapping; the given text follows "AdException: " in the message.
 */
package com.hp.amgr.core.api;

public class AdBadMappingException extends AdException {
	
	private static final long serialVersionUID = 6805666419468291494L;
	
	public AdBadMappingException(String type) {
        super( type );
		}
    

}
