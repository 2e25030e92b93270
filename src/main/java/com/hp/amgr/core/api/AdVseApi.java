package com.hp.amgr.core.api;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AdVseApi extends Remote {

/*
 ***********************************************************************
 * AdVseApi interface
 *
 * Remote API interface for the Ad VSE.  The Ad VSE implements
 * this interface.  The main Ad program and the console client
 * program are the clients.
 *
 ***********************************************************************
 */

    /**
     * Probe a specified host.
     * Verifies Agent installation and inventories all applications.
     * Each application is returned with a new unique internal id which
     * should only be preserved if the application is assigned into a
     * workload for repeated polling, etc.
     * 
     * @param hostId The DNS host identifier
     * @return A list of the owned applications, or null for "no data"
     * @throws AdUnknownHostException Invalid hostId
     * @throws AdNodataException Couldn't gather usage data from hostId
     * @exception RemoteException when remote request fails.
     * @see #hostGetApps( String, int )
     */
	
    public AdApplication[] hostGetApps( String hostId )
        throws AdUnknownHostException, AdNodataException, RemoteException;

    /**
     * Probe a specified host.
     * Verifies Agent installation and inventories all applications.
     * Each application is returned with a new unique internal id which
     * should only be preserved if the application is assigned into a
     * workload for repeated polling, etc.
     * 
     * @param hostId The DNS host identifier
     *
     * @param maxType The maximum normalized load this host can manage
     *        e.g. PIII-1000 => 1
     * @return A list of the owned applications, or null for "no data"
     * @throws AdUnknownHostException Invalid hostId
     * @throws AdNodataException Couldn't gather usage data from hostId
     * @throws AdBadAppTypeException maxType must be non-negative
     * @exception RemoteException when remote request fails.
     * @see #hostGetApps( String )
     */
    public AdApplication[] hostGetApps( String hostId, int maxType )
        throws AdUnknownHostException, AdNodataException, AdBadAppTypeException, RemoteException;

    /**
     * Assign an inventory of applications to a new workload.
     * Each workload stores a list of inter-related applications along
     * with the target hosts where the vendor-discovery process should
     * be conducted.
     *
     * @param wlId The workload ID
     * @param wlName A nice name for a workload to be shown in the UI
     * @param procmap The CSV formatted application mapping rule set for the workload
     * @throws AdDupWorkloadException Workload already exists
     * @throws AdBadProcmapException Workload procmap rules malformed
     * @see #workloadGetApps( String )
     * @see #workloadSetApps( String, String[] )
     * @exception RemoteException when remote request fails.
     */
    public void workloadDefine( String wlId, String wlName, String procmap )
        throws AdDupWorkloadException, AdBadProcmapException, RemoteException;

    /**
     * Delete an existing workload.
     * All workload settings, including application mapping rule sets
     * are deleted.   Used for repair purposes.  Workloads no longer in
     * use may also be deleted.
     * 
     * @param wlId The workload ID
     * @throws AdUnknownWorkloadException Invalid Workload
     * @exception RemoteException when remote request fails.
     */
    public void workloadDelete( String wlId )
        throws AdUnknownWorkloadException, RemoteException;

    /**
     * Test if a workload is started.
     * Started workloads have polling invoked at regular intervals.
     *
     * @param wlId The workload ID
     * @throws AdUnknownWorkloadException Invalid Workload
     * @see #workloadStart( String )
     * @see #workloadStop( String )
     * @return True if started, false if stopped.
     * @throws RemoteException when remote request fails.
     */
    public boolean workloadIsStarted( String wlId )
    	throws AdUnknownWorkloadException, RemoteException;

    /**
     * Activate the polling for this workload.
     *
     * Note that the poll interval is determined from the Agent's
     * properties set by setProcmapInterval( String, int ).
     *
     * @param wlId The workload ID
     * @throws AdUnknownWorkloadException Invalid Workload
     * @see #workloadStop( String )
     * @see #workloadIsStarted( String )
     * @throws RemoteException when remote request fails.
     */
    public void workloadStart( String wlId )
    	throws AdUnknownWorkloadException, RemoteException;

    /**
      * Deactivate the polling for this workload.
      *
      * @param wlId The workload ID
      * @throws AdUnknownWorkloadException Invalid Workload
      * @see #workloadStart( String )
      * @see #workloadIsStarted( String )
      * @throws RemoteException when remote request fails.
      */

    public void workloadStop( String wlId )
    	throws AdUnknownWorkloadException, RemoteException;

    /**
     * The application matching protocol in use.
     *
     * Possible values are:
     *
     * 0	One Host, Many Apps: For a set of hosts, return the set of
     * application mappings singly handling each app 'seen' on any of
     * the target set.  Host session constraints are judged from the
     * configuration of the application mapping on the local host.
     *
     * 1 One App, Many Hosts: For a given single application, find the
     * set of target mappings constrained by the set of hosts as
     * specified.
     *
     * @param wlid The workload ID
     * @throws AdUnknownWorkloadException Invalid Workload
     * @return The mapping as an integer flag
     * @exception RemoteException when remote request fails.
     */
    public int workloadGetMapping( String wlid )
        throws AdUnknownWorkloadException, RemoteException;

    /**
     * Get a workload's host list.
     * 
     * @param wlId The workload ID
     * @throws AdUnknownWorkloadException Invalid Workload
     * @return The DNS host list
     * @see #workloadSetHosts( String, String[] )
     * @see #workloadSetHost( String, String )
     * @exception RemoteException when remote request fails.
     */
    public String[] workloadGetHosts( String wlId )
        throws AdUnknownWorkloadException, RemoteException;

    /**
     * Replace a workload's host list.
     * 
     * @param wlId The workload ID
     * @param hostIds The DNS host list
     * @see #workloadGetHosts( String )
     * @throws AdUnknownWorkloadException Invalid Workload
     * @throws AdUnknownHostException Invalid Host
     * @throws AdNodataException Couldn't verify usage data from hostId
     * @exception RemoteException when remote request fails.
     */
    public void workloadSetHosts( String wlId, String[] hostIds )
        throws AdUnknownWorkloadException, AdUnknownHostException, AdNodataException, RemoteException;

    /**
     * Add a host to a workload's host list.
     * 
     * @param wlId The workload ID
     * @param hostId The host to be added
     * @see #workloadGetHosts( String )
     * @see #workloadSetHosts( String, String[] )
     * @throws AdUnknownWorkloadException Invalid Workload
     * @throws AdUnknownHostException Invalid Host
     * @throws AdNodataException Couldn't verify usage data from hostId
     * @exception RemoteException when remote request fails.
     */
    public void workloadSetHost( String wlId, String hostId )
        throws AdUnknownWorkloadException, AdUnknownHostException, AdNodataException, RemoteException;

    /**
     * Get a workload's application list.  Get the list of all
     * applications assigned to a workload, regardless of target
     * hosts.
     * 
     * @param wlId The workload ID
     * @return An array of applications in wlId
     * @throws AdUnknownWorkloadException Invalid Workload
     * @see #workloadGetApps( String, String )
     * @exception RemoteException when remote request fails.
     */
    public AdApplication[] workloadGetApps( String wlId )
        throws AdUnknownWorkloadException, RemoteException;

    /**
     * Get the list of applications assigned to a workload and
     * available on a specific target host.
     *
     * @param wlId The workload ID
     * @param hostId The DNS host identifier
     * @return The applications visible to the host hostId and assigned to the workload wlId
     * @throws AdUnknownWorkloadException Invalid Workload
     * @exception AdUnknownHostException Invalid Host
     * @exception RemoteException when remote request fails.
     * @see #workloadGetApps( String )
     */
    public AdApplication[] workloadGetApps( String wlId, String hostId )
        throws AdUnknownWorkloadException, AdUnknownHostException, RemoteException;

    /**
     * Replace the assigned application list for a workload.
     * Removes all applications from the passed workload and adds back
     * only the new state.
     * 
     * @param wlId The workload ID
     * @param appIds A list of applications to be assigned to this workload, identified by internal Ad-assigned ID
     * @see #workloadGetApps( String )
     * @see #workloadGetApps( String, String )
     * @see #workloadSetApp( String, String )
     * @throws AdUnknownWorkloadException Invalid Workload
     * @throws AdUnknownAppException Invalid Application
     * @exception RemoteException when remote request fails.
     */
    public void workloadSetApps( String wlId, String[] appIds )
        throws AdUnknownWorkloadException, AdUnknownAppException, RemoteException;

    /**
     * Replace the assigned application list for a workload.  Remove
     * all applications from the passed workload and add back only the
     * new state.  Assign an application matching mapping to be
     * employed by this workload.
     * 
     * @param wlId The workload ID
     * @param appIds A list of applications to be assigned to this workload, identified by internal Ad-assigned ID
     * @param mapping the application matching protocol, see workloadGetMapping( String )
     * @see #workloadGetApps( String )
     * @see #workloadGetApps( String, String )
     * @see #workloadSetApp( String, String )
     * @throws AdUnknownWorkloadException Invalid Workload
     * @throws AdUnknownAppException Invalid Application
     * @throws AdBadMappingException Application Matching Protocol unknown
     * @exception RemoteException when remote request fails.
     */
    public void workloadSetApps( String wlId, String[] appIds, int mapping )
        throws AdUnknownWorkloadException, AdUnknownAppException, AdBadMappingException, RemoteException;

    /**
     * Add a single application to an existing workload's application list.
     * @param wlId The workload ID
     * @param appName The name of an application which exists in the workload's host list
     * @see #workloadGetApps( String )
     * @see #workloadGetApps( String, String )
     * @see #workloadSetApps( String, String[] )
     * @throws AdUnknownWorkloadException Invalid Workload
     * @throws AdUnknownAppException Invalid Application
     * @exception RemoteException when remote request fails.
     */
    public void workloadSetApp( String wlId, String appName )
        throws AdUnknownWorkloadException, AdUnknownAppException, RemoteException;

    /**
     * Add a single application to an exisiting workload's application list.
     * Only applications which exist in the workload's host list may be set.
     * @param wlId The workload ID
     * @param appName The name of an application which exists in the workload's host list
     * @param mapping the application matching protocol, see workloadGetMapping( String )
	 * @see #workloadGetApps( String )
	 * @see #workloadGetApps( String, String )
	 * @see #workloadSetApps( String, String[] )
     * @throws AdUnknownWorkloadException Invalid Workload
     * @throws AdUnknownAppException Invalid Application
     * @throws AdBadMappingException Application Matching Protocol unknown
     * @exception RemoteException when remote request fails.
     */
    public void workloadSetApp( String wlId, String appName, int mapping )
        throws AdUnknownWorkloadException, AdUnknownAppException, AdBadMappingException, RemoteException;

    /**
     * Returns data for a discovered application.
     * 
     * @param appId An Ad-assigned internal id for an application.
     * @return AdApplication The application in question
     * @throws AdUnknownAppException Invalid Application
     */
    public AdApplication appGetInfo( String appId )
        throws AdUnknownAppException, RemoteException;

    /**
     * Given a set of application ids, return only those which were
     * destined for a single host.
     *
     * @param hostId The token identifying the target host to combine app prod data
     * @param appIds The array of application ids to narrow the search
     * @param maxType The maximum normalized system normal user load
     * @return An array of application info fot this host and apps list
     * @exception AdUnknownAppException One or more invalid apps
     * @exception AdUnknownHostException Invalid Host
     * @exception RemoteException when remote request fails.
     */
    public AdApplication[] appMap( String hostId, String[] appIds, int maxType )
        throws AdUnknownAppException, AdUnknownHostException, AdNodataException, RemoteException;


    /**
     * Return a projection of application host mappings from among the
     * static hosts defined for a provided workload.
     * @param wlId The Workload id to map
     * @param maxType The maximum normalized system normal user load
     * @return An array of generated app data
     * @exception AdUnknownWorkloadException Invalid Workload
     * @exception RemoteException when remote request fails.
     */
    public AdApplication[] workloadMap( String wlId, String[] hosts, int maxType )
        throws AdUnknownWorkloadException, AdUnknownHostException, AdNodataException, RemoteException;

    /**
     * Return the delay interval between host polls.
     * @param hostName The host to query for the intra-poll delay time
     * @return The interval period(sec)
     * @exception AdUnknownHostException Invalid Host
     * @see #setProcmapInterval( String, int )
     * @exception RemoteException when remote request fails.
     */
    public int getProcmapInterval( String hostName )
        throws AdUnknownHostException, RemoteException;

    /**
     * Set the delay interval between host polls.
     * @param hostName The host to target for config update
     * @param delay The new delay period to assign
     * @see #getProcmapInterval( String )
     * @throws AdUnknownHostException Invalid Host
     * @throws AdBadIntervalException Bad Interval
     * @exception RemoteException when remote request fails.
     */
    public void setProcmapInterval( String hostName, int delay )
        throws AdUnknownHostException, AdBadIntervalException, RemoteException;

    /**
     * Fetch the ap disco server version string
     */
    public String getAdVersion( ) throws RemoteException;

    /**
     * Fetch the list of all current workload ids in the server
     */
    public String[] getWorkloads( ) throws RemoteException;

    /**
     * Fetch the list of all current hosts in the server
     */
    public String[] getHosts( ) throws RemoteException;

}
