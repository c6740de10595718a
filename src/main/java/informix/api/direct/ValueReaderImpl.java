/*
 * Base for readers that pull typed values out of a native value; every typed accessor throws an
 * Error unless a subclass overrides it. The static factory picks the subclass from the runtime
 * class of the MiValue it gets. A column value, a row and a collection each get their own reader,
 * which overrides only the accessors that fit it. A call that doesn't fit the value fails at once
 * instead of returning something wrong.
 */
package informix.api.direct;

import informix.api.DBException;
import informix.api.LargeObjectManager;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.direct.libmi.MiColVal;
import informix.api.direct.libmi.MiCollection;
import informix.api.direct.libmi.MiRow;
import informix.api.direct.libmi.MiValue;

abstract class ValueReaderImpl {
    /**
     * Only the type info is kept from the descriptor, and subclasses reach it through typeinfo.
     */
    ValueReaderImpl(ValueDescriptor valuedesc) {
	typeinfo = valuedesc.typeInfo();
    }

    // generic overridables
    public int length() { throw new Error("Inappropriate call to reader method"); }
    public byte[] bytes(int len) { throw new Error("Inappropriate call to reader method"); }
    public String cstring() { throw new Error("Inappropriate call to reader method"); }
    public String mi_lvarchar() { throw new Error("Inappropriate call to reader method"); }
    public short mi_smallint() { throw new Error("Inappropriate call to reader method"); }
    public int mi_integer() { throw new Error("Inappropriate call to reader method"); }
    public long mi_int8() { throw new Error("Inappropriate call to reader method"); }
    public Value[] mi_row() { throw new Error("Inappropriate call to reader method"); }
    public LargeObjectManager mi_large_object() { throw new Error("Inappropriate call to reader method"); }
    public float mi_real() { throw new Error("Inappropriate call to reader method"); }
    public double mi_double() { throw new Error("Inappropriate call to reader method"); }
    public Value[] mi_collection() { throw new Error("Inappropriate call to reader method"); }

    // valueReader construction
    static ValueReader valueReader(ValueDescriptor valuedesc, MiValue colval)
	throws DBException {
	// The checks run from column value to row to collection. Any other MiValue subclass, or a null
	// colval, fails every instanceof and ends in the Error below rather than in a DBException.
	if (colval instanceof MiColVal)
	    return new ColumnValueReaderImpl(valuedesc, (MiColVal)colval);
	else if (colval instanceof MiRow)
	    return new RowValueReaderImpl(valuedesc, (MiRow)colval);
	else if (colval instanceof MiCollection)
	    return new CollectionValueReaderImpl(valuedesc, (MiCollection)colval);
	else
	    throw new Error("Internal error: unknown type of value");
    }

    TypeInfo typeinfo;
};
