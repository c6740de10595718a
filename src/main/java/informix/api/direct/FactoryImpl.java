/*
 * Turns database type descriptions into Java Value objects. findFactory resolves a TypeInfo to an
 * implementing class and caches it in the TypeInfoImpl user data. It tries a builtin class named
 * after the type, then a class from the DBMSClassLoader, then falls back by source type, row,
 * collection or raw. buildInstance constructs a value reflectively, and colVD and rowVD wrap row
 * data in ValueDescriptorImpl objects.
 */
package informix.api.direct;

import informix.api.CollectionTypeInfo;
import informix.api.Container;
import informix.api.DBClientException;
import informix.api.DBError;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.Factory;
import informix.api.RowTypeInfo;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.builtin.LargeObjectImpl;
import informix.api.common.ErrorChainedImpl;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiRow;
import informix.api.direct.libmi.MiTypeDescriptor;
import informix.api.direct.libmi.MiValue;

import java.util.StringTokenizer;

// Maps database type names to the Java classes that implement them, either
// builtin handlers or classes loaded from the database, and builds values
// and value descriptors from them.


class FactoryImpl extends ErrorChainedImpl implements Factory {
    ConnectionImpl conn;
    DBMSClassLoader loader;
    /**
     * The class loader is created once per factory and bound to the same connection.
     */
    FactoryImpl(ConnectionImpl c) {
	super(c);
	this.conn = c;
	loader = new DBMSClassLoader(c);
    }
    /**
     * Requires t to have a constructor that takes exactly one TypeInfo; large objects also receive
     * the connection through Init. Any reflective failure, including a null t, surfaces as DBError
     * naming the type.
     */
    Value buildInstance(Class t, TypeInfo ti) throws DBException {
	try {
	    Value x = (Value)(t.getDeclaredConstructor(
		Class.forName("informix.api.TypeInfo")).newInstance(ti));
	    if (x instanceof LargeObjectImpl)
		((LargeObjectImpl)x).Init(conn);
	    return x;
	} catch (Exception e) {
	    throw new DBError("Internal error, cannot get typeinfo: "
		+ti.name()+" interface\n"+
		"Exception: "+e.toString()+"\n"+
		"Message: "+e.getMessage());
	}
    }
    /**
     * Splits the type name at spaces, parentheses, commas and double quotes and joins the pieces
     * with underscores after the builtin prefix; for example, decimal(16,2) gives the tokens
     * decimal, 16 and 2 and the class informix.api.builtin.ifx_decimal_16_2.
     */
    private String builtinClassNameForType(String name) {
	StringBuffer b = new StringBuffer("informix.api.builtin.ifx_");
	StringTokenizer q = new StringTokenizer(name, " (),\"");
	while (q.hasMoreTokens()) {
	    b.append(q.nextToken());
	    if (q.hasMoreTokens())
		b.append("_");
	}
	tracePrint(TF_FACTORY, 10, "Translating type ["+name+"] to class "+b.toString());
	return b.toString();
    }
    private Class classForName(String classname)
	throws DBException {
	Class cl = null;
	if (classname == null)
	    throw new DBError("Null type name!");
	try {
	    // The special name <transient> maps straight to RowImpl.
	    if (classname.equals("<transient>"))
		cl = Class.forName("informix.api.builtin.RowImpl");
	    else
		cl = Class.forName(builtinClassNameForType(classname));
	} catch (ClassNotFoundException e) {
	    try {
		// This could be a user type stored in the database.  The
		// loader still returns a system class if one exists.
		cl = loader.loadClass(classname, true);
	    } catch (ClassNotFoundException f) {
		tracePrint(TF_FACTORY, 10, "DBLoad failed: "+f.getMessage());
	    }
	}
	tracePrint(TF_FACTORY, 10, "For typename ["+classname+"] loaded "+
	    (cl!=null?cl.getName():"null"));
	// Null when neither a builtin class nor a database class exists; findFactory takes that as the
	// cue to fall back.
	return cl;
    }

    ValueDescriptor colVD(RowTypeInfo parentTi, MiRow row, int column, ErrorManaged parent,
	Container parentcontainer) throws DBException {
	boolean nulleind = false;
	makeActive();

	TypeInfo ti = parentTi.columnType(column);

	if (findFactory(ti) == null) return null;

	if (row == null) {
	    System.err.println("Null row");
	    Thread.dumpStack();
	    return null;
	}

	MiValue mival = null;
	// The value is read while holding the connection's libmi lock.
	synchronized(conn.getLibmi()) {
	    mival = row.mi_value(column); }

	// The descriptor records the raw value together with its column index and parent container;
	// the null indicator is passed as false.
	ValueDescriptorImpl vd = new ValueDescriptorImpl(ti,
	    conn, parent, nulleind, mival, parentcontainer, column);

	makeInactive();
	return vd;
    }

    /**
     * Resolution order: the cached class, then the class found by name, then the source type's
     * class (resolved and cached on that type too), RowImpl for row types, CollectionImpl for
     * collections and ifx_raw otherwise. Whatever is chosen is cached, so later calls for the same
     * TypeInfo skip the lookups.
     */
    private Class findFactory(TypeInfo ti) throws DBException {
	Class factory = (Class)((TypeInfoImpl)ti).userData();
	if (factory == null) {
	    factory = classForName(ti.name());
	    if (factory != null) {
		((TypeInfoImpl)ti).userData(factory);
		return factory; }
	}
	// already resolved for this type
	if (factory != null)
	    return factory;
	if (ti.sourceType() != null)
	    factory = findFactory(ti.sourceType());
	else if (ti instanceof RowTypeInfo) {
	    try {
		factory = Class.forName("informix.api.builtin.RowImpl"); }
	    catch (ClassNotFoundException e) {
		throw new DBClientException("Cannot load row type class");
	    }
	} else if (ti instanceof CollectionTypeInfo) {
	    try {
	        factory = Class.forName("informix.api.builtin.CollectionImpl");
	    } catch (ClassNotFoundException e) {
		throw new DBClientException("Cannot load Collection type class");	    }
	} else {
	    try {
		factory = Class.forName("informix.api.builtin.ifx_raw");
	    } catch (ClassNotFoundException e) {
		throw new DBClientException(
		    "Internal error, could not load raw handler");
	    }
	}
	((TypeInfoImpl)ti).userData(factory);
	return factory;
    }

    public Value makeInstance(TypeInfo ti) throws DBException {
	return buildInstance(findFactory(ti), ti);
    }

    public Value makeInstance(String typeName) throws DBException {
	MiConnHandle mc;
	MiTypeDescriptor td;
	// When no connection is checked out, one is opened just for the descriptor lookup and closed
	// again; each checkOutConnection call is matched by a checkInConnection.
	mc = conn.checkOutConnection();
	if (mc == null)
	{
	    conn.checkInConnection();
	    conn.open();
	    td = MiTypeDescriptor.GetDescriptor(conn.checkOutConnection(), typeName);
	    conn.close();
	}
	else
	    td = MiTypeDescriptor.GetDescriptor(mc, typeName);
	conn.checkInConnection();
	return makeInstance(new ColumnTypeInfoImpl(td));
    }

    ValueDescriptor rowVD(RowTypeInfo ti, MiRow row,
	ErrorManaged parent, Container container) throws DBException {
	if (ti == null)
	    System.err.println("No row type info");
	// Column index -1 sets a whole-row descriptor apart from the per-column ones that colVD
	// builds.
	if (findFactory(ti) != null)
	    return new ValueDescriptorImpl(ti, conn,
	        parent, // parent
	        false, // nullind
	        row, // row
		container, // the row, which its columns notify
		-1);
	else
	    return null;
    }
    /**
     * Looks the descriptor up through safeConn, without checking out a connection.
     */
    public TypeInfo typeInfo(String typeName) {
	return TypeInfoImpl.getType(
            MiTypeDescriptor.GetDescriptor(conn.safeConn(), typeName));
    }
}
