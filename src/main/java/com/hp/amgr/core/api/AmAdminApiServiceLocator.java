package com.hp.amgr.core.api;

import com.hp.amgr.Constants;
import com.hp.amgr.io.CtxRmiClientSocketFactory;

import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.security.GeneralSecurityException;

/*
 * This little AD API server locator class eliminates some of the code needed to
 * access an RMI service.
 *
 */
public class AmAdminApiServiceLocator {

  public AmAdminApiServiceLocator() {
  }

  public AmAdminApi getAmAdminApi()
      throws IOException, NotBoundException, GeneralSecurityException {
    RMIClientSocketFactory fact = CtxRmiClientSocketFactory.makeAdRmiClientSocketFactory();

    // Same local registry and port as AdVseApi. Only the bound name differs.
    Registry registry = LocateRegistry.getRegistry(null, Constants.PORTCOREADAPI, fact);
    // Throws NotBoundException if nothing is bound under this name.
    return (AmAdminApi)registry.lookup("AmAdminApi" );
  }

}
