/*
 * Plain public-field record of large object details, including its storage manager and OID.
 */
package informix.api.direct.libmi;

public class MiLOBInfo 
{
	public int     length; 
	public int     smgr; 
	public int     asmgr; 
	public MiOID   oid;   
	public int     count; 
	public int     lastMod;
	public int     lastModUsec;
	public int     archCount;
}
