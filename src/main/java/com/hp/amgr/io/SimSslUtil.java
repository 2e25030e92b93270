/*
 * Builds key-store, trust-store and password-file paths under the platform data root and the SIM
 * config root. It also reads a host name and base64-encoded passwords from disk and assembles
 * SSLContexts from JKS key stores and trust managers. The "Ad" stores live under <dataRoot>/ssl
 * and take their password from a system property. The "Mx" and WBEM stores live under
 * <simConfigRoot>/config/certstor, and their passwords are decoded from sibling files.
 * setUpGlobalSslProperties publishes the Mx store as the JVM-wide javax.net.ssl settings, and the
 * two configSocketSecurity methods then require client auth, restrict protocols and trim cipher
 * suites on individual sockets.
 */
package com.hp.amgr.io;

import com.hp.amgr.util.PlatformSettings;
import com.hp.amgr.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public class SimSslUtil
{
	// the protocols of client and server sockets alike
	private static final String[] PROTOCOLS =
	{"TLSv1.3", "TLSv1.2"};

	public static String getAdSslDirectoryPath()
	{
		String dataroot = PlatformSettings.getPlatformSettings().getDataRoot();
		char sep = File.separatorChar;
		// Unlike the other path getters, this one ends with a separator, e.g. data root "/var/am"
		// gives "/var/am/ssl/", so callers can append a file name directly.
		return dataroot + sep + "ssl" + sep;
	}


	public static String getAdKeyStorePath()
	{
		String dataroot = PlatformSettings.getPlatformSettings().getDataRoot();
		char sep = File.separatorChar;
		return dataroot + sep + "ssl" + sep + "private" + sep + "cms.jks";
	}

	public static String getAdTrustStorePath()
	{
		String dataroot = PlatformSettings.getPlatformSettings().getDataRoot();
		char sep = File.separatorChar;
		return dataroot + sep + "ssl" + sep + "trusted.jks";
	}


	public static String getCmsNamePath()
	{
		String dataroot = PlatformSettings.getPlatformSettings().getDataRoot();
		char sep = File.separatorChar;
		return dataroot + sep + "ssl" + sep + "cms.host";
	}


	/**
	 * Returns only the first line of cms.host, read byte by byte and stopped at EOF or at the
	 * first CR or LF, with each byte mapped to one char. An empty file yields "", and so does any
	 * IOException, including a missing file, so callers cannot tell absent from empty.
	 */
	public static String getCmsName()
	{
		FileInputStream in = null;

		try
		{
			in = new FileInputStream(getCmsNamePath());
			StringBuilder sb = new StringBuilder();

			while (true)
			{
				int r = in.read();
	
				if (r == -1)
				{
					break;
				}
	
				if (r == '\n' || r == '\r')
				{
					break;
				}
	
				sb.append((char) (0xff & r));
			}
	
			return sb.toString();
		}
		catch (IOException ex)
		{
			return "";
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException close_ex)
				{
					// ignored
				}
			}
		}

	}

	/**
	 * Returns <simConfigRoot>/config with no trailing separator; every Mx and WBEM store path and
	 * password-file path below is built on this.
	 */
	public static synchronized String getMxConfigDir()
	{
		String sim_config_root = PlatformSettings.getPlatformSettings().getSimConfigRoot();
		char sep = File.separatorChar;
		return sim_config_root + sep + "config";
	}

	public static String getMxTrustStorePath()
	{
		char sep = File.separatorChar;
		return getMxConfigDir() + sep + "certstor" + sep + "hp.keystore";
	}

	/**
	 * The Mx key store and trust store are the same hp.keystore file, opened with one password.
	 */
	public static String getMxKeyStorePath()
	{
		return getMxTrustStorePath();
	}

	public static String getWbemAltTrustStorePath()
	{
		char sep = File.separatorChar;
		return getMxConfigDir() + sep + "certstor" + sep + "hpsimwbem.keystore";
	}

	public static String getWbemAltKeyStorePath()
	{
		return getWbemAltTrustStorePath();
	}


	public static byte[] base64Decode(byte[] src)
	{
		return Util.base64Decode(src);
	}


	/**
	 * Reads the whole file into memory in 256-byte chunks until read returns -1, then
	 * base64-decodes it through Util. Any IOException, such as a missing file, propagates to the
	 * caller after the stream is closed.
	 */
	private static String getBase64PassFromFile(String passpath) throws IOException
	{
		FileInputStream is = null;

		try
		{
			File file = new File(passpath);
			is = new FileInputStream(file);
			ByteArrayOutputStream passbuf = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
	
			while (true)
			{
				int numread = is.read(buf, 0, buf.length);
	
				if (numread < 0)
				{
					break;
				}
	
				passbuf.write(buf, 0, numread);
			}
	
			byte[] decoded = base64Decode(passbuf.toByteArray());
			// ISO8859_1 maps each byte 0 to 255 to the char of the same value, so no decoded byte
			// is dropped or replaced.
			return new String(decoded, "ISO8859_1");
		}
		finally
		{
			if (is != null)
			{
				is.close();
			}
		}
	}

	static String getAdKeyStorePassword()
	{
		// Uses the amgr.ssl.password system property if it is set, otherwise the fixed default;
		// getAdTrustStorePassword returns the same value, so both Ad stores must share one
		// password.
		return System.getProperty("amgr.ssl.password", "changeit");
	}

	static String getAdTrustStorePassword()
	{
		return getAdKeyStorePassword();
	}

	/**
	 * Used by setUpGlobalSslProperties and by the no-argument SimWbemTrustManager constructor; the
	 * password file keyfile.3 sits beside hp.keystore.
	 */
	static String getKeystorePassword() throws IOException
	{
		char sep = File.separatorChar;
		String passpath = getMxConfigDir() + sep + "certstor" + sep + "keyfile.3";
		return getBase64PassFromFile(passpath);
	}


	static String getWbemAltKeystorePassword() throws IOException
	{
		char sep = File.separatorChar;
		String passpath = getMxConfigDir() + sep + "certstor" + sep + "hpsimwbem.3";
		return getBase64PassFromFile(passpath);
	}


	/**
	 * The same key_pass opens the JKS file and unlocks its private keys in the SunX509
	 * KeyManagerFactory. Trust decisions go to AmgrTrustManager over trust_path. The SunJSSE
	 * provider must be present, or getInstance throws.
	 */
	public static SSLContext getSslContext(String key_path, String key_pass, String trust_path, String trust_pass) throws IOException, GeneralSecurityException
	{
		char[] keypass_array = key_pass.toCharArray();

		KeyStore ks = KeyStore.getInstance("JKS");
		FileInputStream fin = new FileInputStream(key_path);
		ks.load(fin, keypass_array);
		fin.close();

		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, keypass_array);
		KeyManager[] km = kmf.getKeyManagers();
		AmgrTrustManager am_tm = new AmgrTrustManager(trust_path, trust_pass);
		TrustManager[] tm =
		{am_tm};
		SSLContext sc = SSLContext.getInstance("TLS", "SunJSSE");
		// A null SecureRandom lets the provider choose its default randomness source.
		sc.init(km, tm, null);
		return sc;
	}


	public static SSLContext getAdSslContext() throws IOException, GeneralSecurityException
	{
		String key_path = getAdKeyStorePath();
		String key_pass = getAdKeyStorePassword();
		String trust_path = getAdTrustStorePath();
		String trust_pass = getAdTrustStorePassword();
		return getSslContext(key_path, key_pass, trust_path, trust_pass);
	}

	/**
	 * Works like getSslContext, but the key and trust store are the same hpsimwbem.keystore file,
	 * using one password decoded from hpsimwbem.3. Trust goes through SimWbemTrustManager, whose
	 * server-certificate check can be switched off by the global settings file.
	 */
	static SSLContext getWbemAltSslContext() throws IOException, GeneralSecurityException
	{
		String keystore = getWbemAltKeyStorePath();
		String truststore = getWbemAltTrustStorePath();
		String password = getWbemAltKeystorePassword();
		char[] keypass_array = password.toCharArray();

		KeyStore ks = KeyStore.getInstance("JKS");
		FileInputStream fin = new FileInputStream(keystore);

		try
		{
			ks.load(fin, keypass_array);
		}
		finally
		{
			fin.close();
		}

		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, keypass_array);
		KeyManager[] km = kmf.getKeyManagers();
		SimWbemTrustManager tm = new SimWbemTrustManager(truststore, password);
		TrustManager[] tm_array = new TrustManager[1];
		tm_array[0] = tm;
		SSLContext sc = SSLContext.getInstance("TLS", "SunJSSE");
		sc.init(km, tm_array, null);
		return sc;
	}


	/**
	 * JSSE reads these properties when the default SSL context is first created, so this must run
	 * before that happens for the Mx store to take effect. A failure reading keyfile.3 throws
	 * before any property is set.
	 */
	public static void setUpGlobalSslProperties() throws IOException
	{
		String pass = getKeystorePassword();
		System.setProperty("javax.net.ssl.keyStorePassword", pass);
		System.setProperty("javax.net.ssl.trustStorePassword", pass);
		System.setProperty("javax.net.ssl.trustStore", getMxTrustStorePath());
		System.setProperty("javax.net.ssl.keyStore", getMxKeyStorePath());
	}


	/**
	 * Filters only the suites already enabled on the socket, dropping any name that contains
	 * "ANON", "DES" or "40" as a case-sensitive substring. For example,
	 * SSL_RSA_WITH_3DES_EDE_CBC_SHA is removed because it contains "DES", while
	 * TLS_AES_128_GCM_SHA256 is kept. If every suite is removed, an empty list is set.
	 */
	public static void configSocketSecurity(SSLSocket sock)
	{
		sock.setNeedClientAuth(true);
		sock.setEnabledProtocols(PROTOCOLS);
		String[] enabled_ciphers = sock.getEnabledCipherSuites();
		ArrayList<String> outc = new ArrayList<String>();

		for (int i = 0; i < enabled_ciphers.length; i++)
		{
			String cip = enabled_ciphers[i];

			if (cip.indexOf("ANON") >= 0)
			{
				continue;
			}

			if (cip.indexOf("DES") >= 0)
			{
				continue;
			}

			if (cip.indexOf("40") >= 0)
			{
				continue;
			}

			outc.add(cip);
		}

		sock.setEnabledCipherSuites(outc.toArray(new String[] {}));
	}


	/**
	 * Applies the same protocol and cipher filtering as configSocketSecurity to a listening
	 * socket; setNeedClientAuth here applies to the sockets it accepts.
	 */
	public static void configSocketSecurity2(SSLServerSocket sock)
	{
		sock.setNeedClientAuth(true);
		sock.setEnabledProtocols(PROTOCOLS);
		String[] enabled_ciphers = sock.getEnabledCipherSuites();
		ArrayList<String> outc = new ArrayList<String>();

		for (int i = 0; i < enabled_ciphers.length; i++)
		{
			String cip = enabled_ciphers[i];

			if (cip.indexOf("ANON") >= 0)
			{
				continue;
			}

			if (cip.indexOf("DES") >= 0)
			{
				continue;
			}

			if (cip.indexOf("40") >= 0)
			{
				continue;
			}

			outc.add(cip);
		}

		sock.setEnabledCipherSuites(outc.toArray(new String[] {}));
	}

};
