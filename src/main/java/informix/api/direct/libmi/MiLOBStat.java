/*
 * Plain record of large object status fields, with the size split into a low and a high int and a
 * nested MiLOBInfo.
 */
package informix.api.direct.libmi;

public class MiLOBStat 
{
	public int      length;
	public byte     type;
	public int      mode;
	public int      uid;
	public int      ino;
	public int      size;
	public int      sizeHigh;
	public int      atime;
	public int      mtime;
	public int      ctime;
	public MiLOBInfo info;

}
