package informix.api.direct;

import informix.api.Callback;
import informix.api.Connection;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.Factory;
import informix.api.LargeObject;
import informix.api.Query;
import informix.api.Row;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

// Class loader which first tries the system classes and otherwise falls back
// to class definitions stored in the database.  The javaapiclasses table
// holds, per class name, a large object containing the class bytes.  The
// handles are read up front by loadHandles(); the classes themselves are
// defined lazily the first time they are requested.


class DBMSClassLoader extends ClassLoader implements Callback {
    private Connection conn;
    DBMSClassLoader(ConnectionImpl c) { super(); conn = c; }
    private Hashtable cache = new Hashtable();

    /**
     * Logs the error type and rethrows it, so any error on a query that registered this loader
     * reaches the caller as a DBException.
     */
    public boolean error(String type, ErrorManaged obj, Object closure,
                         DBException e) throws DBException {
	conn.factory().tracePrint(Factory.TF_FACTORY, 5, type);
	throw e;
    }

    /**
     * Returns the system class of that name, or null when there is none. A system class found here
     * is stored under that name in the cache, replacing any database entry, so system classes win
     * over database ones.
     */
    Class loadBuiltin(String classname) throws ClassNotFoundException {
	ClassEntry ce = new ClassEntry(null);
	try { 
	    ce.classobj = this.findSystemClass(classname);
	} catch (ClassNotFoundException e) {
	    // not a system class
	    return null;
	}
	if (ce.classobj != null) {
	    Object old;
	    if ((old = cache.get(classname)) != null) cache.remove(old);
	    cache.put(classname, ce);
	}
	return ce.classobj;
    }

    /**
     * A name that is neither a system class nor listed by loadHandles() fails. Database errors are
     * turned into ClassNotFoundException.
     */
    public synchronized Class loadClass(String classname, boolean resolve)
	throws ClassNotFoundException {
	ClassEntry ce;
	try {
	    conn.factory().tracePrint(Factory.TF_FACTORY, 10, "Loading class for "+classname);
	    Class cl = loadBuiltin(classname);
	    if (cl != null) {
		if (resolve == true) resolveClass(cl);
		return cl;
	    }
	    ce = (ClassEntry) cache.get(classname);
	    if (ce == null)
		throw new ClassNotFoundException("Could not load class "+classname);
	    conn.factory().tracePrint(Factory.TF_FACTORY, 10, "Class for "+classname+" is in database, loading...");
	    // Each database class is defined once and reused. Passing no name to defineClass lets the
	    // name come from the class bytes.
	    if (ce.classobj == null) {
		byte[] data;
		data = loadClassData(ce.handle);
		ce.classobj = defineClass(data, 0, data.length);
		conn.factory().tracePrint(Factory.TF_FACTORY, 10, "Loaded class "+ce.classobj.getName()+" for "+classname);
	    }
	    if (resolve == true) resolveClass(ce.classobj);
	} catch (DBException e) {
	    throw new ClassNotFoundException("Could not load class due to error: "+e.getMessage());
	}
	return ce.classobj;
    }
    /**
     * Reads in 512-byte chunks until read returns zero or less. An empty large object gives an
     * empty array.
     */
    private byte[] loadClassData(LargeObject o) throws DBException {
	ByteArrayOutputStream out;
	out = new ByteArrayOutputStream(512);
	byte[] data = new byte[512];
	int actlen;
	while ((actlen = o.read(data, 512)) > 0) {
	    out.write(data, 0, actlen);
	}
	return out.toByteArray();
    }
    /**
     * Reads every row of javaapiclasses once, storing only the large object handles. A database
     * error stops the loop and returns quietly, keeping the rows already read.
     */
    void loadHandles() throws DBException {
	conn.factory().tracePrint(Factory.TF_FACTORY, 5, "Loading class handles...");
	Query q = conn.query();
	// I don't `cache' in the traditional sense!  I just load the handles
	// so that later I don't need to read the class table more than
	// once.
	q.registerCallback(this, null);
	try {
	    q.execForIteration("select japicl_classname, japicl_class from javaapiclasses;");
	    Row r;
	    while ((r = q.nextRow()) != null) {
		conn.factory().tracePrint(Factory.TF_FACTORY, 10, "Handle for type "+r.column(0).toString());
		cache.put(r.column(0).toString(), new ClassEntry((LargeObject)r.column(1)));
	    }
	    q.unregisterCallback(this, null);
	} catch (DBException e) {
	    q.unregisterCallback(this, null);
	    return;
	}
    }
}
