/*
 * Builds SSL client sockets for RMI connections from a key store and a trust store, each given as
 * a path and password held by the instance. makeAdRmiClientSocketFactory reads the key store
 * settings from SimSslUtil and reuses them for the trust store. For each socket, createSocket
 * builds an SSLContext from the four settings, opens the socket and applies SimSslUtil's socket
 * security settings. equals and hashCode compare all four settings, so two factories with the same
 * settings are equal.
 */
package com.hp.amgr.io;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * CtxRmiClientSocketFactory
 *
 * RMIClientSocketFactory that creates SSL client sockets.
 */

public class CtxRmiClientSocketFactory implements RMIClientSocketFactory, Serializable {
	private static final long serialVersionUID = 8336743069099464241L;
	protected String keyPath;
    protected String trustPath;
    private String
	    keyPass;
    private String
        trustPass;
    
    public CtxRmiClientSocketFactory( String key_path,
                                      String key_pass,
                                      String trust_path,
                                      String trust_pass ) {
        keyPath = key_path;
        keyPass = key_pass;
        trustPath = trust_path;
        trustPass = trust_pass;
    }

    public static CtxRmiClientSocketFactory makeAdRmiClientSocketFactory() {
        String key_path = SimSslUtil.getAdKeyStorePath();
        String key_pass = SimSslUtil.getAdKeyStorePassword();
        // The key store doubles as the trust store, so one file and one password cover both roles.
        String trust_path = key_path;
        String trust_pass = key_pass;
        return new CtxRmiClientSocketFactory( key_path, key_pass, trust_path, trust_pass );
    }

    public boolean equals( Object obj ) {
        if ( obj instanceof CtxRmiClientSocketFactory ) {
            CtxRmiClientSocketFactory second = (CtxRmiClientSocketFactory)obj;
            // All four fields must be non-null here and in hashCode, since compareTo or hashCode
            // on a null field throws NullPointerException.
            if ( keyPath.compareTo(second.keyPath) != 0 ) return false;
            if ( keyPass.compareTo(second.keyPass) != 0 ) return false;
            if ( trustPath.compareTo(second.trustPath) != 0 ) return false;
            if ( trustPass.compareTo(second.trustPass) != 0 ) return false;
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The trust-side hashes are combined by XOR and added to the key-side sums, so factories
        // that are equal have equal hashes.
        return keyPath.hashCode() + keyPass.hashCode()
            + ( trustPath.hashCode() ^ trustPass.hashCode() );
    }

    
    /**
     * Create new socket and connect to the given <code>host</code>
     * and <code>port</code>.
     *
     * @param host     The server host 
     * @param port     The port which the server is 
     *                 bound to
     *
     * @return         The <CODE>Socket</CODE>
     * 
     * @throws         IOException if an I/O error occurs
     **/
    public Socket createSocket (String host, int port) throws IOException {
        SSLSocket sock = null;
        try {
            // A new context is built for every socket from the stored settings.
            SSLContext ctx = SimSslUtil.getSslContext( keyPath, keyPass, trustPath, trustPass );
            SSLSocketFactory my_factory = ctx.getSocketFactory();

            sock = (SSLSocket)my_factory.createSocket( host, port );
            SimSslUtil.configSocketSecurity(sock);
            return sock;
        }
        catch (GeneralSecurityException e) {
            // The exception is wrapped as an unchecked RuntimeException because createSocket may
            // only declare IOException.
            throw new RuntimeException( "Security exception", e );
        }
    }
}
