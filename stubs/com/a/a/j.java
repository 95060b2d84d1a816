/*
 * Stand-in for an obfuscated progress spinner library: its spinner styles.
 */
package com.a.a;

public enum j {
	SPIN_INDETERMINATE
}
