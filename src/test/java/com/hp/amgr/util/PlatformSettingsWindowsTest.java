/*
 * Tests Windows platform settings. grepRegOutput picks a named value out of reg query text and
 * returns null when the name is absent. A fresh instance is expected to place its data root and
 * SIM config root under fixed folders.
 */
package com.hp.amgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlatformSettingsWindowsTest {

	/**
	 * Imitates reg query output: a key line, then name, type and value separated by runs of
	 * spaces, with CRLF endings and a value that itself contains spaces.
	 */
	static final String REG_OUTPUT = "\r\nHKEY_LOCAL_MACHINE\\SOFTWARE\\Hewlett-Packard\\Virtual Server Environment\r\n"
		+ "    InstallPath    REG_SZ    C:\\Program Files\\HP\\vse\r\n\r\n";

	@Test
	public void installPathFromRegQueryOutput() {
		assertEquals("C:\\Program Files\\HP\\vse", PlatformSettingsWindows.grepRegOutput(REG_OUTPUT, "InstallPath"));
		assertNull(PlatformSettingsWindows.grepRegOutput(REG_OUTPUT, "DataPath"));
	}

	@Test
	public void withoutRegistryTheRootsLieUnderProgramFiles() {
		PlatformSettings ps = new PlatformSettingsWindows();
		// Only the tail is checked because the leading folder depends on the machine.
		assertTrue(ps.getDataRoot(), ps.getDataRoot().endsWith("\\HP\\vse\\data"));
		assertTrue(ps.getSimConfigRoot(), ps.getSimConfigRoot().endsWith("\\HP\\Systems Insight Manager"));
	}
}
