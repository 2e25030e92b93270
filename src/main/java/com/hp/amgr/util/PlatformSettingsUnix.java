/*
 * Returns constant Unix paths, with program files under /opt, configuration under /etc/opt and
 * data under /var/opt.
 */
package com.hp.amgr.util;

class PlatformSettingsUnix extends PlatformSettings
{
	@Override
	public String getDataRoot()
	{
		return "/var/opt/amgr";
	}

	@Override
	public String getExecRoot() 
	{
		return "/opt/amgr";
	}

	@Override
	public String getSimExecRoot()
	{
		return "/opt/mx";
	}

	@Override
	public String getSimConfigRoot() 
	{
		return "/etc/opt/mx";
	}

	@Override
	public String getSimDataRoot() 
	{
		return "/var/opt/mx";
	}
}
