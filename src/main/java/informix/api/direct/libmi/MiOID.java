/*
 * Object identifier that gives a string form and compares itself with another.
 */
package informix.api.direct.libmi;

public interface MiOID
{
	abstract public String asString();
	abstract public boolean equal(MiOID aMiOID);
}
