/*
 * Runs once when the class loads and switches the process-wide default trust manager algorithm
 * from TrustAllX509 to PKIX.
 */
package com.hp.amgr.util;

import java.security.Security;

public class FixSim 
{
	// Replaces a trust-all TrustManagerFactory algorithm with PKIX
	private static final String TrustManagerFactoryAlgorithm = "ssl.TrustManagerFactory.algorithm";
	
	static {
		String algo = Security.getProperty(TrustManagerFactoryAlgorithm);
		// Only an exact, case-sensitive match is replaced; a null or any other value is left as it
		// is.
		if (algo != null && algo.compareTo("TrustAllX509") == 0) {
			Security.setProperty(TrustManagerFactoryAlgorithm, "PKIX");
		}
	}

}
