/*
 * Signals a rejected interval; the interval text follows "AdException: " in the message.
 */
package com.hp.amgr.core.api;

public class AdBadIntervalException extends AdException {
	
	private static final long serialVersionUID = 6717133075528629318L;
	
	public AdBadIntervalException(String interval) {
        super( interval );
		}
    

}
