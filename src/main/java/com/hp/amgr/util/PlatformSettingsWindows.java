/*
 * Works out the install and data directories on Windows by running the reg.exe command-line tool
 * and scanning its text output for a string value. The static initializer does this once, when the
 * class loads, for the SIM key and then the VSE key. If a lookup finds nothing, it falls back to a
 * fixed path under the ProgramFiles environment directory. The getters only return the cached
 * strings.
 */
package com.hp.amgr.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PlatformSettingsWindows extends PlatformSettings
{
	private static final String VSE_KEY = "HKLM\\SOFTWARE\\Hewlett-Packard\\Virtual Server Environment";
	private static final String VSE_VALUE = "InstallPath";

	private static final String SIM_KEY = "HKLM\\SOFTWARE\\Hewlett-Packard\\Systems Insight Manager\\Settings";
	private static final String SIM_VALUE = "InstallPath";

	static String grepRegOutput(String text, String value) 
	{	
		// The value name goes into the regex as is, and MULTILINE makes $ stop at the end of that
		// line. For example, "    InstallPath    REG_SZ    C:\X" captures "C:\X".
		Pattern pattern = Pattern.compile(value + "\\s*REG_SZ\\s*(.*)$", Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(text);
		if (matcher.find()) {
			return matcher.group(1);
		} else {
			// A null result here is what makes the static initializer use its ProgramFiles
			// fallback.
			return null;
		}	  
	}
	
	static String getRegOutput(String key, String value) 
	{ 
		StringBuffer sb = new StringBuffer();
		
		// call reg.exe 
		ProcessBuilder pb = new ProcessBuilder("reg", "query", key, "/v", value);
		
		try {
			// Standard output is read to end-of-stream without waiting for the exit code, so the
			// result is whatever reg.exe printed.
			Process process = pb.start();
			
			char[] buffer = new char[1024];
			
			Reader reader = new InputStreamReader(process.getInputStream());
			
			while (true) {
				int count = reader.read(buffer);
				if (count < 0) {
					break;
				}
				sb.append(buffer, 0, count);
			}
		} catch (IOException e) {
			// Do nothing for now
		}
		
		// After an IOException this returns whatever was read before it, possibly an empty string,
		// which grepRegOutput then turns into null.
		return sb.toString();
	}

    /**
     * This field must stay above the static block, because static initializers run in textual
     * order. If ProgramFiles is unset, getenv gives null and the fallbacks begin with "null".
     */
    private static final String PROGRAMFILES_DIR = System.getenv("ProgramFiles");

	private static final String SIM_INSTALL_DIR;
	private static final String AMGR_INSTALL_DIR;
	private static final String AMGR_DATA_DIR;
	
	static {
		String inst_dir = grepRegOutput(getRegOutput(SIM_KEY, SIM_VALUE), SIM_VALUE);
		if (inst_dir == null) {
			inst_dir = PROGRAMFILES_DIR + "\\HP\\Systems Insight Manager";
		}
		SIM_INSTALL_DIR = inst_dir;
		
		inst_dir = grepRegOutput(getRegOutput(VSE_KEY, VSE_VALUE), VSE_VALUE);
		if (inst_dir == null) {
			inst_dir = PROGRAMFILES_DIR + "\\HP\\vse";
		}
		AMGR_INSTALL_DIR = inst_dir;

		// The data directory is always derived from the VSE install directory, whether that came
		// from the registry or from the fallback.
		AMGR_DATA_DIR = AMGR_INSTALL_DIR + "\\data";
	}
	
	@Override
	public String getDataRoot()
	{
		return AMGR_DATA_DIR;
	}

	@Override
	public String getExecRoot() 
	{
		return AMGR_INSTALL_DIR;
	}

	@Override
	public String getSimExecRoot()
	{
		return SIM_INSTALL_DIR;
	}

	@Override
	public String getSimConfigRoot() 
	{
		// The SIM exec, config and data roots all return the same directory.
		return SIM_INSTALL_DIR;
	}

	@Override
	public String getSimDataRoot() 
	{
		return SIM_INSTALL_DIR;
	}
}
