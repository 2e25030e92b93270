/*
 * Chooses one platform path provider at class load, based on os.name, and returns that single
 * shared instance to every caller.
 */
package com.hp.amgr.util;

public abstract class PlatformSettings
{
	public abstract String getDataRoot();
	public abstract String getExecRoot();
	public abstract String getSimExecRoot();
	public abstract String getSimConfigRoot();
	public abstract String getSimDataRoot();
	
	private static final PlatformSettings settings;
	
	static 
	{
		PlatformSettings ps = null;
		
		String osName = System.getProperty("os.name");
		if (osName != null) {
			osName = osName.toLowerCase();
			// The match ignores case and looks for a substring, so "Windows 10" selects the
			// Windows paths.
			if (osName.indexOf("windows") >= 0) {
				ps = new PlatformSettingsWindows();
			} else {
				ps = new PlatformSettingsUnix();
			}
		}
		
		// This stays null when os.name is unset, so getPlatformSettings then returns null.
		settings = ps;
	}
	
	public static PlatformSettings getPlatformSettings()
	{
		return settings;
	}
}
