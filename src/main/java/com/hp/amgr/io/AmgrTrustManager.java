package com.hp.amgr.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * All checks go to a JKS-backed trust manager. It is reloaded from currentPath whenever
 * refreshInterval has elapsed since the last successful load, or when none has loaded yet.
 */
public class AmgrTrustManager implements X509TrustManager {
/*
 ***********************************************************************
 * AmgrTrustManager class
 *
 * This is a custom trust handler for a certificate store.
 * It reloads the store periodically, so that we can keep running
 * when the certificate store is changed.
 * It's designed to be plugged into an SSLContext.
 ***********************************************************************
 */

  X509TrustManager myTrustManager; // current working trust manager, may be null

  long lastRefresh; // timestamp of last refresh

  long refreshInterval = 15000; // how often (msec) to check for fresher data

  String currentPath = null; // currently valid trust store

  String currentPass = ""; // currently live password

  static Logger logger = Logger.getLogger("am.amgrtrustmgr");

  /**
   * Set the trust store path and password to be used at the next reload.
   */
  public synchronized void setTrustSourceDelayed(String trust_path, String pass) {
    // Nothing is loaded here. The new source is read only at the next reload, once the interval
    // expires.
    currentPath = trust_path;
    currentPass = pass;
  }

  /**
   * Establish a new X509 trust manager by reading a JKS trust store from a file.
   */
  public synchronized X509TrustManager setTrustSource(String trust_path, String pass)
      throws IOException, GeneralSecurityException {
    currentPath = trust_path;
    currentPass = pass;

    // A null password throws NullPointerException here.
    char[] key_pass_array = pass.toCharArray();

    TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
    KeyStore tks = KeyStore.getInstance("JKS");

    // May throw IOException or GeneralSecurityException
    FileInputStream fin = new FileInputStream(trust_path);
    // The stream is closed even when the load fails, for example on a wrong password.
    try {
      tks.load(fin, key_pass_array);
    } finally {
      fin.close();
    }

    tmf.init(tks);

    // Use the first trust manager the factory offers.
    TrustManager[] tm_array = tmf.getTrustManagers();
    if ( tm_array.length == 0 ) {
      throw new GeneralSecurityException("Failed to create a trust manager");
    }
    X509TrustManager mgr = (X509TrustManager)tm_array[0];
    // The manager and timestamp change only after a successful load. After a failure the old
    // manager stays active, but the path and password above have already been replaced.
    myTrustManager = mgr; // this one is ready to rock.
    lastRefresh = System.currentTimeMillis();
    return mgr;
  }

  /**
   * Not synchronized itself. It relies on setTrustSource's lock, which is reentrant when called
   * from the check methods.
   */
  public X509TrustManager reloadTrustSource() throws IOException, GeneralSecurityException { 
    X509TrustManager mgr = setTrustSource(currentPath, currentPass);
    logger.fine("trust manager certificates reloaded");
    return mgr; 
  }

  public AmgrTrustManager() {
    currentPass = SimSslUtil.getAdTrustStorePassword();
    currentPath = SimSslUtil.getAdTrustStorePath();
  }

  public AmgrTrustManager(String trust_path, String password) {
    currentPath = trust_path;
    currentPass = password;
  }

  public synchronized void setRefreshInterval(int sec) {
    // 1000L keeps the multiplication in long arithmetic. For example, 15 seconds gives 15000 ms.
    refreshInterval = 1000L * sec;
  }

  public void checkClientTrusted(X509Certificate[] chain, String auth_type)
      throws CertificateException {
    X509TrustManager mgr = null;
    synchronized (this) {
      // If we've reached the timeout, refresh the trust info.
      mgr = myTrustManager;
      // Reloading inside the lock stops concurrent checks from reloading at the same time. A
      // failed reload leaves mgr as the previous manager and does not update lastRefresh, so every
      // later call retries.
      if ( mgr == null
           || System.currentTimeMillis() >= lastRefresh+refreshInterval )
        try {
          mgr = reloadTrustSource();
        }
        catch (Throwable e) {
          logger.log(Level.INFO,"reload fail in checkclient",e);
        }
    }
    // The delegated check runs outside the lock, so a slow check doesn't block other threads.
    if ( mgr != null )
      mgr.checkClientTrusted(chain,auth_type);
    else
      throw new CertificateException("No trust source is available.");
  }

  public void checkServerTrusted(X509Certificate[] chain, String auth_type)
      throws CertificateException {
    X509TrustManager mgr = null;
    synchronized (this) {
      // If we've reached the timeout, refresh the trust info.
      mgr = myTrustManager;
      if ( mgr == null
           || System.currentTimeMillis() >= lastRefresh+refreshInterval )
        try {
          mgr = reloadTrustSource();
        }
        catch (Throwable e) {
          logger.log(Level.INFO,"reload fail in checkserver",e);
        }
    }
    if ( mgr != null )
      mgr.checkServerTrusted(chain,auth_type);
    else
      throw new CertificateException("No trust source is available.");
  }

  public X509Certificate[] getAcceptedIssuers() {
    X509TrustManager mgr = null;
    synchronized (this) {
      // If we've reached the timeout, refresh the trust info.
      mgr = myTrustManager;
      if ( mgr == null
           || System.currentTimeMillis() >= lastRefresh+refreshInterval )
        try {
          mgr = reloadTrustSource();
        }
        catch (Throwable e) {
          logger.log(Level.INFO,"reload fail in get issuer",e);
        }
    }
    if ( mgr != null ) {
      return mgr.getAcceptedIssuers();
    }
    else {
      // Without any trust source, no issuers are accepted.
      return new X509Certificate[0];
    }
  }
}
