/*
 * Large object handle backed by a native handle value; its string form comes from a native call.
 */
package informix.api.direct.libmi;

public class IfmxLOBHandle extends MiLOBHandle
{
    private transient long handle; 
    /**
     * Stays -1 unless the two-argument constructor supplies a descriptor.
     */
    private transient  int onCreateFD=-1;

    IfmxLOBHandle(long lobHandle){
	handle=lobHandle;
   }

   IfmxLOBHandle(long lobHandle, int fd){
   	handle=lobHandle;
   	onCreateFD=fd;
   }

    public String asString() {
        return mi_lo_to_string();
    }

	native String mi_lo_to_string() ;

}
