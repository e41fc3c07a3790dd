// The ad networks are not rebuilt: AdView is a plain placeholder banner and shows none of them.
package com.brirevel.download.ads;

/**
 * The ad networks the banner may show, in order of preference.
 */
public final class AdProviders
{
	private AdProviders()
	{
	}

	/**
	 * A new one-element array on every call, so a caller's changes never reach another caller.
	 */
	public static String[] getProviders()
	{
		return new String[] { "Google" };
	}
}
