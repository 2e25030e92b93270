/*
 * Signals a rejected procmap value, reported as "AdException: " followed by that value.
 */
package com.hp.amgr.core.api;

public class AdBadProcmapException extends AdException {
	
	private static final long serialVersionUID = 8255332570523553863L;
	
	public AdBadProcmapException(String procmap) {
        super( procmap );
		}
    

}
