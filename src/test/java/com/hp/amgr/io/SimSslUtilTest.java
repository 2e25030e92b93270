/*
 * Tests SSL helpers that read fixed installation paths. The CMS host file and the SIM keyfile are
 * written at their real absolute locations, the test is skipped if either already exists, and
 * everything created is removed afterwards together with the javax.net.ssl system properties that
 * were set. Other tests check that configured client and server sockets enable only TLSv1.3 and
 * TLSv1.2. A further test checks that the AD trust store password defaults to changeit unless
 * amgr.ssl.password is set.
 */
package com.hp.amgr.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.io.FileWriter;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class SimSslUtilTest {

	/**
	 * Writes a file at a path that PlatformSettings fixes and returns the topmost
	 * directory that it had to make, or the file itself; remove() takes that away.
	 */
	static File write(String path, String text) throws Exception {
		File f = new File(path);
		// assumeFalse marks the test as skipped rather than failed, so an existing file is not
		// overwritten and then removed.
		assumeFalse(path + " belongs to an installation", f.exists());
		File top = f;
		// Walks up until a parent exists, so top is the highest directory mkdirs will create. With
		// only /var/opt present, top for /var/opt/amgr/ssl/cms.host is /var/opt/amgr; if the
		// parent already exists, top stays the file itself.
		while (!top.getParentFile().exists()) {
			top = top.getParentFile();
		}
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return top;
	}

	static void remove(File f) {
		// listFiles returns null for a plain file, which ends the recursion.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				remove(c);
			}
		}
		f.delete();
	}

	@Test
	public void cmsNameIsTheFirstLineOfTheHostFile() throws Exception {
		String path = SimSslUtil.getCmsNamePath();
		assertEquals("/var/opt/amgr/ssl/cms.host", path);
		// The file holds two lines and only the first is expected as the name.
		File made = write(path, "cms.example.com\nother\n");
		try {
			assertEquals("cms.example.com", SimSslUtil.getCmsName());
		}
		finally {
			remove(made);
		}
		// Once the file is gone, the name is an empty string, not null or an exception.
		assertEquals("", SimSslUtil.getCmsName());
	}

	@Test
	public void globalSslPropertiesComeFromTheSimKeyfile() throws Exception {
		// Writes a Base64 value that the test expects to come out as the store password "secret".
		File made = write("/etc/opt/mx/config/certstor/keyfile.3", "c2VjcmV0\n");
		try {
			SimSslUtil.setUpGlobalSslProperties();
			assertEquals("secret", System.getProperty("javax.net.ssl.keyStorePassword"));
			assertEquals("secret", System.getProperty("javax.net.ssl.trustStorePassword"));
			// Both stores are expected to be hp.keystore in the keyfile's directory.
			assertEquals("/etc/opt/mx/config/certstor/hp.keystore", System.getProperty("javax.net.ssl.trustStore"));
			assertEquals("/etc/opt/mx/config/certstor/hp.keystore", System.getProperty("javax.net.ssl.keyStore"));
		}
		finally {
			remove(made);
			// System properties are JVM-wide, so clearing them keeps them from leaking into later
			// tests.
			for (String p : new String[] {"keyStorePassword", "trustStorePassword", "trustStore", "keyStore"}) {
				System.clearProperty("javax.net.ssl." + p);
			}
		}
	}

	@Test
	public void socketsSpeakOnlyCurrentTlsVersions() throws Exception {
		SSLContext ctx = SSLContext.getDefault();
		SSLSocket sock = (SSLSocket) ctx.getSocketFactory().createSocket();
		SimSslUtil.configSocketSecurity(sock);
		// assertArrayEquals also checks order, so TLSv1.3 must come before TLSv1.2.
		assertArrayEquals(new String[] {"TLSv1.3", "TLSv1.2"}, sock.getEnabledProtocols());
		SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
		SimSslUtil.configSocketSecurity2(server);
		assertArrayEquals(new String[] {"TLSv1.3", "TLSv1.2"}, server.getEnabledProtocols());
		sock.close();
		server.close();
	}

	@Test
	public void adStorePasswordIsASetting() {
		// Relies on amgr.ssl.password being unset when the test starts.
		assertEquals("changeit", SimSslUtil.getAdTrustStorePassword());
		System.setProperty("amgr.ssl.password", "secret");
		try {
			assertEquals("secret", SimSslUtil.getAdTrustStorePassword());
		}
		finally {
			System.clearProperty("amgr.ssl.password");
		}
	}
}
