/*
 * Makes server-certificate verification conditional on the RequireCertificates entry in
 * <config>/globalsettings.props. The file is read afresh on every checkServerTrusted call, so
 * edits take effect without a restart. Client-certificate checks always delegate to
 * AmgrTrustManager.
 */
package com.hp.amgr.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class SimWbemTrustManager extends AmgrTrustManager
{
	/**
	 * Built with a literal "/" appended to getMxConfigDir, and fixed when the object is
	 * constructed.
	 */
	String simGlobalConfigFilePath = SimSslUtil.getMxConfigDir().concat("/globalsettings.props");

	/**
	 * Trusts the shared hp.keystore, using the password decoded from keyfile.3; throws IOException
	 * if that file cannot be read.
	 */
	public SimWbemTrustManager() throws IOException
	{
		super(SimSslUtil.getMxTrustStorePath(), SimSslUtil.getKeystorePassword());
	}


	SimWbemTrustManager(String trust_path, String pass) throws IOException
	{
		super(trust_path, pass);
	}


	/**
	 * Each CR or LF ends a line, and the first line starting with the key decides the result.
	 * "false" or "1" returns false; any other value, including "true", "2", "3", unknown text or
	 * trailing spaces, returns true. A missing key, an unreadable file or any exception also gives
	 * true. For example, "RequireCertificates=1" yields the value "1", which returns false.
	 */
	boolean requireCertVerify()
	{
		FileInputStream in = null;
		String key = "RequireCertificates=";

		try
		{
			in = new FileInputStream(this.simGlobalConfigFilePath);
			StringBuilder sb = new StringBuilder();
			boolean is_eof = false;
			String my_line = "";

			while (true)
			{
				sb.setLength(0);

				while (true)
				{
					int r = in.read();

					if (r == -1)
					{
						is_eof = true;
						my_line = sb.toString();
						break;
					}

					if ((r == '\n') || (r == '\r'))
					{
						my_line = sb.toString();
						break;
					}

					sb.append((char) (0xff & r));
				}

				if (my_line.startsWith(key))
				{
					String value = my_line.substring(key.length());

					if ("false".compareTo(value) == 0)
					{
						return false;
					}

					if ("true".compareTo(value) == 0)
					{
						return true;
					}

					if ("1".compareTo(value) == 0)
					{
						return false;
					}

					if ("2".compareTo(value) == 0)
					{
						return true;
					}

					if ("3".compareTo(value) == 0)
					{
						return true;
					}

					return true;
				}

				if (is_eof)
				{
					break;
				}
			}

			/*
			 * not found; leave a default
			 */
			return true;
		}
		catch (Exception ex)
		{
			return true;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception close_ex)
				{
					// ignored
				}
			}

		}


	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String auth_type) throws CertificateException
	{
		super.checkClientTrusted(chain, auth_type);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String auth_type)
		throws CertificateException
	{
		// When verification is not required, the server chain is accepted without any check.
		if (requireCertVerify())
		{
			super.checkServerTrusted(chain, auth_type);
		}

	}

}
