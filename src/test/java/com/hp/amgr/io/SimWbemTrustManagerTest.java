/*
 * Tests how a trust manager decides whether to check server certificates from a
 * RequireCertificates entry in a settings file. The path of that file is set on
 * simGlobalConfigFilePath after construction. In the cases tried, false and 1 turn checking off,
 * while other values, a missing entry or a missing file leave it on. The store path does not
 * exist, so with checking on, an empty chain is refused.
 */
package com.hp.amgr.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class SimWbemTrustManagerTest {

	/** A trust manager whose settings file f holds settings, or is absent for null. */
	static SimWbemTrustManager withSettings(File f, String settings) throws Exception {
		// Deleting first makes a null setting mean no file at all, which is the missing-file case.
		f.delete();
		if (settings != null) {
			FileWriter w = new FileWriter(f);
			w.write(settings);
			w.close();
		}
		SimWbemTrustManager tm = new SimWbemTrustManager("/nonexistent/trust.jks", "changeit");
		tm.simGlobalConfigFilePath = f.getPath();
		return tm;
	}

	static boolean requireCertVerify(String settings) throws Exception {
		File f = File.createTempFile("globalsettings", ".props");
		try {
			return withSettings(f, settings).requireCertVerify();
		}
		finally {
			f.delete();
		}
	}

	@Test
	public void requireCertificatesSetting() throws Exception {
		assertEquals(false, requireCertVerify("RequireCertificates=false\n"));
		assertEquals(true, requireCertVerify("RequireCertificates=true\n"));
		// CRLF endings and a last line without a newline must still parse, and 1 counts as false.
		assertEquals(false, requireCertVerify("Other=2\r\nRequireCertificates=1"));
		assertEquals(true, requireCertVerify("RequireCertificates=2\n"));
		assertEquals(true, requireCertVerify("RequireCertificates=3\n"));
		assertEquals(true, requireCertVerify("RequireCertificates=maybe\n"));
		assertEquals(true, requireCertVerify("Other=true\n"));
		assertEquals(true, requireCertVerify(null));
	}

	@Test
	public void serverCertificatesAreCheckedOnlyWhenRequired() throws Exception {
		File f = File.createTempFile("globalsettings", ".props");
		SimWbemTrustManager tm = withSettings(f, "RequireCertificates=false\n");
		// Passes only because the setting turns checking off. After the file is deleted, the same
		// instance refuses, so the file is read at check time and not fixed at construction.
		tm.checkServerTrusted(new X509Certificate[0], "RSA");
		f.delete();
		try {
			tm.checkServerTrusted(new X509Certificate[0], "RSA");
			fail("a missing settings file requires certificates");
		}
		catch (CertificateException expected) {
		}
	}
}
