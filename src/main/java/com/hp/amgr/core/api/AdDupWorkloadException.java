/*
 * Signals a duplicate workload id; for example, "w1" gives the message "AdException: w1".
 */
package com.hp.amgr.core.api;

public class AdDupWorkloadException extends AdException {
	
	private static final long serialVersionUID = 7394561481260089097L;
	
	public AdDupWorkloadException(String wlId) {
        super( wlId );
		}
    

}
