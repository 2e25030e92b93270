/*
 * Base checked exception for the core API: each constructor builds a message such as "AdException:
 * host1" and keeps a copy in a field.
 */
package com.hp.amgr.core.api;

import java.io.Serializable;

public class AdException extends Exception implements Serializable {
	
	private static final long serialVersionUID = 3318950255490570626L;
	String message = "AdException";
	
	protected AdException() {
        super( "AdException" );
		}
	
	protected AdException(String detail) {
        super( "AdException: " + detail );
        message = "AdException: " + detail;
		}
    
	protected AdException(String type, String detail) {
        super( type + ": " + detail );
        message = type + ": " + detail;
		}
    

	/**
	 * Reads the field rather than Exception's message, so text given to setMessage replaces the
	 * original.
	 */
	public String getMessage() {
		return message;
	}
	
	public void setMessage( String s ) {
		message = s;
	}
}
