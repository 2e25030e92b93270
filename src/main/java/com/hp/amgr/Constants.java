/*
 * Compile-time constants shared across the program: protocol and product versions, build metadata,
 * an install directory, debug switches and port numbers. The seven ports run from 9140 to 9146
 * with no two equal.
 */
package com.hp.amgr;

public final class Constants {

    public static final String 
    AMPROTOVERSION      = "6",
    AMMINPROTOVERSION   = "6";

    /**
     * AMWHATSTRING puts the SCCS "@(#)" marker in front of AMVERSION; both are constant
     * expressions, so classes that use them must be recompiled after a change.
     */
    public static final String
    AMVERSION         = "3.1.00.01.%20080131_210000",
    AMWHATSTRING      = "@(#)Application Discovery " + AMVERSION;

    // Build time stuff.
    public static final long
    AMBUILDEPOC       = 1203353336L;
    public static final String
    AMBUILDSTRING     = "Mon Feb 18 08:48:56 2008";

    public static final String 
    AMBUILDMACHINE    = "buildhost.example";

    public static final String
    ADTOMCATDIR = "/opt/amgr/tomcat";

    public static final boolean
    SERVERDEBUG = false,
    UIDEBUG = false,
    UIDEBUG2 = false;

    public static final long
    AMTIMEBOMB = 0;

    // Ports used
    public static final int
	PORTAGENT     = 9141,
	PORTCOREAGENT = 9140,
	PORTCOREADMIN = 9142,
    PORTCOREAGENTSSL = 9143,
	PORTDB        = 9144,
	PORTREMOTING  = 9145,
    PORTCOREADAPI = 9146;
    

}
