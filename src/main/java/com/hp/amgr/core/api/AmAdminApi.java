package com.hp.amgr.core.api;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AmAdminApi extends Remote {

    /*
     ***********************************************************************
     * AmAdminApi interface
     *
     * Remote API interface for the Ad VSE administration server.
     *
     ***********************************************************************
     */

    // **************
    // Misc. helpers.
    // **************
    public abstract String getVersion() throws RemoteException;

    /**
     * Get the current debug message threshold level.
     * @return the current level of debugging info output
     * @throws RemoteException Communications failure
     */
    public abstract String getLogLevel() throws RemoteException;

    /**
     * Set the debug message threshold level.
     * @param level reset the amount of diagnostic info produced
     * @return the new level (from the current API)
     * @throws RemoteException Communications failure
     */
    public abstract String setLogLevel(String level) throws RemoteException;

    /**
     * Add a host to the currently defined list.
     * @param host the host to add
     * @exception RemoteException Communication error
     */
    public abstract void addHost(String host) throws RemoteException;

    /**
     * Dump the complete remote agent state.
     * @exception RemoteException Communication error
     */
    public abstract void dump() throws RemoteException;

    /**
     * Dump the configured application rules.
     * @exception RemoteException Communication error
     */
    public abstract void dumpRules() throws RemoteException;

    /**
     * Print the current debug stat
     */
    public abstract void stat() throws RemoteException;

    /**
     * Stop the AdServer (use with caution!)
     * @exception RemoteException Communication error
     */
    public abstract void stopServer() throws RemoteException;
}
