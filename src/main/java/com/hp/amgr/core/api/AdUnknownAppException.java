/*
 * Signals an unknown application id, for example "AdException: a7" for id "a7".
 */
package com.hp.amgr.core.api;

public class AdUnknownAppException extends AdException {
	
	private static final long serialVersionUID = 6717492577210798315L;
	
	public AdUnknownAppException(String appId) {
        super( appId );
		}
    

}
