/*
 * Runs the admin console in separate JVMs with the test's classpath and checks its printed output
 * and exit codes. The version flag prints version, build time and build machine and exits 0, and
 * an unknown argument exits 1. The session test starts stubs/AdServer.java in another JVM and
 * waits for its ready line. It then pipes commands into the console's standard input, checks the
 * host list through the client API, and stops the server. The last test expects the trust manager
 * algorithm to read PKIX once the console class is initialised.
 */
package com.hp.amgr.ui.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.amgr.Constants;
import com.hp.amgr.core.api.AdVseApiServiceLocator;
import com.hp.amgr.core.api.AmAdminApiServiceLocator;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The console as a user runs it: its own JVM with the build's classpath, against
 * the AD server stand-in (stubs/AdServer.java, which needs the stores of
 * stubs/make-stores.sh).
 */
public class AdminTest {

	static Process java(String... args) throws IOException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.addAll(Arrays.asList(args));
		// Merging stderr into stdout lets output() read a single stream and keeps the child from
		// blocking on an unread error pipe.
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}

	static String output(Process p) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		byte[] buf = new byte[4096];
		// Reads until the child closes its output, so this returns only after the process has
		// finished writing.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toString();
	}

	@Test
	public void versionFlag() throws Exception {
		Process p = java(Admin.class.getName(), "-version");
		String out = output(p);
		// The captured output is the assertion message, so a failure shows what the console
		// printed.
		assertEquals(out, 0, p.waitFor());
		assertTrue(out, out.contains("version:   " + Constants.AMVERSION + "\n"));
		assertTrue(out, out.contains("buildtime: "));
		assertTrue(out, out.contains("buildmachine: " + Constants.AMBUILDMACHINE));

		p = java(Admin.class.getName(), "-x");
		out = output(p);
		assertEquals(out, 1, p.waitFor());
		assertTrue(out, out.contains("error: unknown argument: -x"));
	}

	@Test(timeout = 120000)
	public void sessionWithTheServer() throws Exception {
		// Passing a .java file makes the launcher compile and run it from source against the same
		// classpath.
		Process server = java("stubs/AdServer.java");
		try {
			BufferedReader server_out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			String line = server_out.readLine();
			// Blocks until a line containing ready appears. If the server exits first, readLine
			// returns null and the assertion below fails, while the 120-second timeout covers a
			// hang.
			while (line != null && !line.contains("ready")) {
				line = server_out.readLine();
			}
			assertNotNull("the stand-in did not start", line);

			Process admin = java(Admin.class.getName());
			admin.getOutputStream().write(
				"version\nlog FINE\ngetLogLevel\naddHost alpha\naddHost beta\nlog LOUD\nhello\n".getBytes());
			// Closing stdin gives the console end of input, so it exits after the last command.
			admin.getOutputStream().close();
			String out = output(admin);
			assertEquals(out, 0, admin.waitFor());
			assertTrue(out, out.contains("command:\n" + Constants.AMVERSION + "\n"));
			assertTrue(out, out.contains("command:\nFINE\n"));
			// A bad level must be reported as an error line while the session goes on, since the
			// exit code checked above is still 0.
			assertTrue(out, out.contains("error: caught java.lang.IllegalArgumentException: Bad level \"LOUD\""));
			assertTrue(out, out.contains("Unrecognized admin command: hello"));

			// Both addHost commands must have reached the server, in the order sent.
			assertArrayEquals(new String[] {"alpha", "beta"}, new AdVseApiServiceLocator().getAdVseApi().getHosts());
			new AmAdminApiServiceLocator().getAmAdminApi().stopServer();
			// stopServer makes the server unexport its objects so its JVM ends with 0. The destroy
			// call below only matters when an earlier step failed.
			assertEquals(0, server.waitFor());
		}
		finally {
			server.destroy();
		}
	}

	@Test
	public void trustAllIsReplacedAsTheConsoleLoads() throws Exception {
		String key = "ssl.TrustManagerFactory.algorithm";
		String old = Security.getProperty(key);
		Security.setProperty(key, "TrustAllX509");
		try {
			Class.forName(Admin.class.getName());
			assertEquals("PKIX", Security.getProperty(key));
		}
		finally {
			// Security properties are JVM-wide, so the previous value is put back.
			Security.setProperty(key, old);
		}
	}
}
