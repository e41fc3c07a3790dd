package com.brirevel.download.data;

/**
 * What looking up a link before it is saved found out.
 */
public enum QueryResult
{
	/** The server names the file and its size */
	OK,
	/** The server has no such file */
	NOT_FOUND,
	/** The server had the file but has it no longer */
	NO_LONGER_AVAILABLE
}
