/*
 * Holds everything a reader needs to decode one value: its type, connection, error object, null
 * flag, raw MiValue, and its container and position within it. The constructor stores these and
 * then builds the matching ValueReader, and factory() defers to the connection.
 */
package informix.api.direct;

import informix.api.Connection;
import informix.api.Container;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.Factory;
import informix.api.TypeInfo;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.direct.libmi.MiValue;

/** Used to pass a description of a value to a reader
    Used for each component in a lazy decoded component

*/

class ValueDescriptorImpl implements ValueDescriptor {

    public ValueDescriptorImpl(TypeInfo typeinfo,
			       Connection conn,
			       ErrorManaged errobj,
			       boolean isNull,
			       MiValue value,
			       Container container,
			       int index) throws DBException {
	this.isNull = isNull;
	this.errobj = errobj;
	this.typeinfo = typeinfo;
	this.conn = conn;
	this.container = container;
	this.value = value;
	this.index = index;
	// The reader is built last because it receives this descriptor, so every field must already be
	// set when it is created.
	reader = ValueReaderImpl.valueReader(this, value);
    }

    public Connection connection() {return conn;}

    protected Connection conn;

    public Container container() {return container;}

    protected Container container;

    public ErrorManaged errObj() {return errobj;}

    protected ErrorManaged errobj;

    public Factory factory() throws DBException {return conn.factory();}

    public int index() {return index;}

    public boolean isNull() {return isNull;}

    protected boolean isNull;

    public ValueReader reader() {return reader;}

    protected ValueReader reader;

    public TypeInfo typeInfo() {return typeinfo;}

    protected TypeInfo typeinfo;

    MiValue value;

    /**
     * Position of this value inside its container, returned by index().
     */
    int index;
}
