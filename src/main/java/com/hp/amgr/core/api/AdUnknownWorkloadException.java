/*
 * Signals an unknown workload id, for example "AdException: w2" for id "w2".
 */
package com.hp.amgr.core.api;

public class AdUnknownWorkloadException extends AdException {
	
	private static final long serialVersionUID = 2896632852953839572L;
	
	public AdUnknownWorkloadException(String wlId) {
        super( wlId );
		}
    

}
