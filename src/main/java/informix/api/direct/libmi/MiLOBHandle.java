/*
 * Large object handle with a string form; fromString rebuilds one natively.
 */
package informix.api.direct.libmi;

public abstract class MiLOBHandle
{
	abstract public String asString();
	static public native MiLOBHandle fromString(String s);
}
