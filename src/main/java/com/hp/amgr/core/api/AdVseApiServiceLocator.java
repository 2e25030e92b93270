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
 * This little API server locator class eliminates some of the code needed to
 * access an RMI service.
 *
 * Usage:
 *
 * AdVseApiServiceLocator service_locator = new AdVseApiServiceLocator();
 * AdVseApi ad_api = service_locator.getAdVseApi();
 * String[] hosts = ad_api.getHosts();
 *
 */
public class AdVseApiServiceLocator {

  public AdVseApiServiceLocator() {
  }

  /**
   * Each call builds a new SSL socket factory from the AD key store and does a fresh registry
   * lookup. Nothing is cached between calls.
   */
  public AdVseApi getAdVseApi()
      throws IOException, NotBoundException, GeneralSecurityException {
    RMIClientSocketFactory fact = CtxRmiClientSocketFactory.makeAdRmiClientSocketFactory();

    // A null host means the registry on the local host.
    Registry registry = LocateRegistry.getRegistry(null, Constants.PORTCOREADAPI, fact);
    // The name must match the one the service was bound under. If it is wrong, NotBoundException
    // is thrown.
    return (AdVseApi)registry.lookup("AdVseApi" );
  }

}
