/*
 * Signals an unknown host id, for example "AdException: h1" for id "h1".
 */
package com.hp.amgr.core.api;

public class AdUnknownHostException extends AdException {
	
	private static final long serialVersionUID = 5657401882788725548L;
	
	public AdUnknownHostException(String hostId) {
        super( hostId );
		}
    

}
