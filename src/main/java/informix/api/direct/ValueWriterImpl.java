/*
 * Base for writers that build a native value from Java data for a given type and connection. Every
 * primitive writer method throws an Error unless a subclass overrides it, while length is a no-op.
 * The factory chooses a row writer for RowTypeInfo, a collection writer for CollectionTypeInfo and
 * a column writer for any other type info. The built value lives in colval, which done and
 * getMiValue return. Calling nullify clears colval, so the result reads as null.
 */
package informix.api.direct;

import informix.api.CollectionTypeInfo;
import informix.api.Connection;
import informix.api.LargeObjectManager;
import informix.api.RowTypeInfo;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueWriter;
import informix.api.common.TraceableImpl;
import informix.api.direct.libmi.MiValue;

abstract class ValueWriterImpl
	extends TraceableImpl
	implements ValueWriter {
    ValueWriterImpl(Connection conn, TypeInfo typeinfo) {
	this.conn = conn;
	this.typeinfo = typeinfo;
    }

    // generic overridables
    public void length(int len) { }
    /**
     * Each primitive writer returns an int, but these defaults never return. Only a subclass that
     * overrides the method for its own type gives a result.
     */
    public int bytes(byte[] data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int cstring(String data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_smallint(short data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_integer(int data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_int8(long data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_row(Value[] data) { throw new Error("Internal error, attempt to write row into a " + getClass().getName()); }
    public int mi_large_object(LargeObjectManager data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_real(float data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_double(double data) { throw new Error("Internal error in ValueWriterImpl, only values (not primitives) can be written to a " + getClass().getName()); }
    public int mi_collection(Value[] data) { throw new Error("Internal error, attempt to write collection into a " + getClass().getName()); }

    public int largeObjectHandleSize() { return 72; }
    /**
     * After nullify, done and getMiValue return null until colval is set again.
     */
    public void nullify() { colval = null; }

    // value retrieval
    MiValue done() { return colval; }
    public MiValue getMiValue() { return done(); }

    // valueWriter construction
    static ValueWriterImpl valueWriter(Connection conn, TypeInfo typeinfo) {
	// A null typeinfo fails both instanceof checks, so it gets a column writer.
	if (typeinfo instanceof RowTypeInfo)
	    return new RowValueWriterImpl(conn, typeinfo);
	else if (typeinfo instanceof CollectionTypeInfo)
	    return new CollectionValueWriterImpl(conn, typeinfo);
	else
	    return new ColumnValueWriterImpl(conn, typeinfo);
    }

    TypeInfo typeinfo;
    MiValue colval;
    Connection conn;
};
