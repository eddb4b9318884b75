package com.jaltetix.caidai.bk;

/**
 * Declares a class holding a single public String field with no behavior.
 */
public class z002 {
	public String aa;
}
