/*
 * AdServer: a plain stand-in for the AD server. The real server is another program
 * (it discovers applications by probing and polling agents on other machines) and is
 * not part of amgr. This one lets the console and the client API run: it serves
 * "AmAdminApi" and "AdVseApi" in a registry on Constants.PORTCOREADAPI over the
 * project's own SSL RMI set-up, keeps the host list that addHost fills, and probes
 * nothing. AdVseApi's other members, called only by the main AD program, are not
 * provided.
 *
 * Run against the built classes (see README.md):
 *   java -cp 'target/classes:target/lib/*' stubs/AdServer.java
 */

import com.hp.amgr.Constants;
import com.hp.amgr.core.api.AdVseApi;
import com.hp.amgr.core.api.AmAdminApi;
import com.hp.amgr.io.CtxRmiClientSocketFactory;
import com.hp.amgr.io.SimSslUtil;
import com.hp.amgr.util.Util;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class AdServer implements InvocationHandler {

    static final Logger logger = Logger.getLogger("am");

    final List<String> hosts = new ArrayList<String>();
    int calls = 0;
    Registry registry;
    Remote admin, vse;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        logger.setLevel(Level.INFO);
        new AdServer().start();
        System.out.println("AD server stand-in ready on port " + Constants.PORTCOREADAPI);
    }

    void start() throws Exception {
        RMIClientSocketFactory csf = CtxRmiClientSocketFactory.makeAdRmiClientSocketFactory();
        final SSLServerSocketFactory factory = SimSslUtil.getAdSslContext().getServerSocketFactory();
        RMIServerSocketFactory ssf = new RMIServerSocketFactory() {
            public ServerSocket createServerSocket(int port) throws IOException {
                SSLServerSocket sock = (SSLServerSocket) factory.createServerSocket(port);
                SimSslUtil.configSocketSecurity2(sock);
                return sock;
            }
        };
        registry = LocateRegistry.createRegistry(Constants.PORTCOREADAPI, csf, ssf);
        admin = (Remote) Proxy.newProxyInstance(AmAdminApi.class.getClassLoader(),
            new Class<?>[] {AmAdminApi.class}, this);
        vse = (Remote) Proxy.newProxyInstance(AdVseApi.class.getClassLoader(),
            new Class<?>[] {AdVseApi.class}, this);
        registry.bind("AmAdminApi", UnicastRemoteObject.exportObject(admin, 0, csf, ssf));
        registry.bind("AdVseApi", UnicastRemoteObject.exportObject(vse, 0, csf, ssf));
    }

    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        calls++;
        if (name.equals("getVersion") || name.equals("getAdVersion")) {
            return Constants.AMVERSION;
        }
        if (name.equals("getLogLevel")) {
            return logger.getLevel().getName();
        }
        if (name.equals("setLogLevel")) {
            logger.setLevel(Level.parse((String) args[0]));
            return logger.getLevel().getName();
        }
        if (name.equals("addHost")) {
            hosts.add((String) args[0]);
            return null;
        }
        if (name.equals("getHosts")) {
            return hosts.toArray(new String[0]);
        }
        if (name.equals("dump")) {
            System.out.println("version: " + Constants.AMVERSION);
            System.out.println("log level: " + logger.getLevel());
            System.out.println("hosts: " + Util.getStringFromList(hosts.toArray(new String[0])));
            return null;
        }
        if (name.equals("dumpRules")) {
            System.out.println("rules: none (the stand-in discovers no applications)");
            return null;
        }
        if (name.equals("stat")) {
            System.out.println("hosts: " + hosts.size() + ", calls served: " + calls);
            return null;
        }
        if (name.equals("stopServer")) {
            stop();
            return null;
        }
        throw new RemoteException(name + " is not provided by the AD server stand-in");
    }

    /** Unexports all once the stopServer call has returned; the process then ends. */
    void stop() {
        Thread stopper = new Thread() {
            public void run() {
                try {
                    while (!UnicastRemoteObject.unexportObject(admin, false)) {
                        Thread.sleep(100);
                    }
                    UnicastRemoteObject.unexportObject(vse, true);
                    UnicastRemoteObject.unexportObject(registry, true);
                    System.out.println("AD server stand-in stopped");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // an RMI call's thread is a daemon; this one must not be, or the process may end
        // before it prints
        stopper.setDaemon(false);
        stopper.start();
    }
}
