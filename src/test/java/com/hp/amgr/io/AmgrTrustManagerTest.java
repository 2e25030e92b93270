/*
 * Tests a trust manager built from a keystore path and password. Two fresh JKS stores are
 * generated with the JDK keytool in a temporary directory. The certificate from one store is
 * expected to pass both the server and client checks and to be listed as an accepted issuer, while
 * the other store's certificate is rejected. A second test points the manager at a path that does
 * not exist and expects no accepted issuers and a CertificateException.
 */
package com.hp.amgr.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class AmgrTrustManagerTest {

	/** Makes a JKS store with one self-signed key pair by the JDK's keytool. */
	static File makeStore(File dir, String name) throws Exception {
		File store = new File(dir, name + ".jks");
		// Both the store password and the key password are changeit, which chain() and the trust
		// manager under test reuse. Output is discarded so the child cannot block on a full pipe.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
			"-keystore", store.getPath(), "-storetype", "JKS", "-storepass", "changeit", "-keypass", "changeit",
			"-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + name)
			.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// A non-zero keytool exit fails the test here instead of later, when the store is loaded.
		assertEquals(0, p.waitFor());
		return store;
	}

	/**
	 * Returns a one-element chain holding only the self-signed certificate stored under alias.
	 */
	static X509Certificate[] chain(File store, String alias) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		FileInputStream in = new FileInputStream(store);
		ks.load(in, "changeit".toCharArray());
		in.close();
		return new X509Certificate[] {(X509Certificate) ks.getCertificate(alias)};
	}

	@Test
	public void trustsItsStoreAndRefusesOthers() throws Exception {
		// createTempFile reserves a unique name, and deleting that file and making a directory of
		// the same name gives a private scratch directory.
		File dir = File.createTempFile("amgrtrust", "");
		dir.delete();
		dir.mkdir();
		try {
			File own = makeStore(dir, "own");
			File foreign = makeStore(dir, "foreign");
			AmgrTrustManager tm = new AmgrTrustManager(own.getPath(), "changeit");
			tm.checkServerTrusted(chain(own, "own"), "RSA");
			tm.checkClientTrusted(chain(own, "own"), "RSA");
			assertEquals(chain(own, "own")[0], tm.getAcceptedIssuers()[0]);
			try {
				tm.checkServerTrusted(chain(foreign, "foreign"), "RSA");
				fail("a foreign certificate was trusted");
			}
			catch (CertificateException expected) {
			}
		}
		finally {
			// The directory is emptied first because File.delete does not remove a non-empty
			// directory.
			for (File f : dir.listFiles()) {
				f.delete();
			}
			dir.delete();
		}
	}

	@Test
	public void withoutAStoreNothingIsTrusted() throws Exception {
		AmgrTrustManager tm = new AmgrTrustManager("/nonexistent/trusted.jks", "changeit");
		assertEquals(0, tm.getAcceptedIssuers().length);
		try {
			// An empty chain is passed, so the refusal must come from having no store rather than
			// from any certificate.
			tm.checkServerTrusted(new X509Certificate[0], "RSA");
			fail("trusted without a store");
		}
		catch (CertificateException expected) {
		}
	}
}
