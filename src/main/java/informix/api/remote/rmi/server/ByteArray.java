/*
 * Wraps a byte array; the constructor keeps the caller's reference, uncopied.
 */
package informix.api.remote.rmi.server;

class ByteArray {

    public byte data[];
    
    ByteArray(byte [] _data) {
        data = _data;
    }
}
