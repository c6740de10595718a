package informix.api.builtin;

import informix.api.DBClientException;
import informix.api.DBConversionException;
import informix.api.DBException;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Base class of the builtin value types */
public abstract class ValueImpl
	implements Value, Serializable
{

    /** the type descriptor that is available on a (user) object */
    protected TypeInfo typeinfo;
	/** the instance size of this object */
    protected int instanceSize;
    /** a boolean to indicate whether the value is null or not */
    protected boolean isNull = true;
/** The length, in characters, of the "informix.api.builtin.ifx_" prefix. */
    static final int prefixlen = "informix.api.builtin.ifx_".length ();


    /** Constructor with no TypeInfo parm */
    public ValueImpl()
    {
    }
    /** Constructor with a TypeInfo parameter */
    public ValueImpl (TypeInfo parm)
    {
	typeinfo = parm;
    }

    /** construct this object from Object
        @param obj the java Object to read from */
    public void fromObject(Object obj)
            throws DBException
    {
		// Look for common objects first
		isNull = (obj == null);
		// A null argument only sets the null flag; a non-null one clears it before any conversion
		// runs.
		if(isNull)
		{
			return;
		}

		if(obj instanceof String)
		{
       		fromString ((String) obj);
       		return;
		}
		else if(obj instanceof StringBuffer)
		{
       		fromString (obj.toString());
       		return;
		}
		else if(obj instanceof Value)
		{
			// Another Value converts through its text form unless it is null.
			Value resourceObj = (Value)obj;
			if(resourceObj.isNull())
			{
				nullify();
				return;
			}
			else
			{
       			fromString (obj.toString());
       			return;
			}
		}

		// Look for a one-argument "from" conversion method that accepts the object.
		Method methlist[] = getClass().getMethods();
		int i = -1;

		try
		{
	  		for (int ii = 0; ii < methlist.length; ++ii)
	  		{
	      		Class parmtypes[] = methlist[ii].getParameterTypes();

	      		// Only consider methods with one argument which have the prefix "from".
	      		if (parmtypes.length != 1)
					continue;

	      		if (!methlist[ii].getName().startsWith("from"))
					continue;

	      		// See if this is an exact matching (other than fromObject itself). If so, use it.
	      		if (parmtypes[0].equals(obj.getClass()) && !methlist[ii].getName().equals("fromObject"))
	      		{
					i = ii;
					break;
	      		}

	      		// Remember any candidates that match.
	      		if (parmtypes[0].isAssignableFrom(obj.getClass()))
	      		{
					// This is not as good as an exact match, but remember it anyway.
					if (!methlist[ii].getName().equals("fromObject"))
		  				i = ii;
	      		}
	  		}

	  		// If we found a match, invoke the method.
	  		if (i != -1)
	  		{
	      		// Without an exact match the last assignable candidate found wins, and getMethods
	      		// gives no fixed order, so with several matches the choice is unspecified;
	      		// fromObject is never picked, which keeps it from calling itself.
	      		Object o[] = new Object[1];
	      		o[0] = obj;

	      		methlist[i].invoke (this, o);

	      		return;
	  		}

	  		// If all else fails, try to convert from a string object.
	  		// It is possible that the conversion to a string or on the string
	  		// object could fail.
	  		fromString (obj.toString ());
		}
		catch(InvocationTargetException e)
		{
			// Only invoke throws this, so i is set; the cause is printed and its text carried in
			// the DBClientException.
			e.getTargetException().printStackTrace();
			throw new DBClientException("Could not invoke conversion method '" + methlist[i] +
			"' on " + obj.getClass().getName() + " nested exception " +
			e.getTargetException().toString());
		}
		catch(IllegalAccessException e)
		{
			throw new DBClientException("Could not invoke conversion method on " +
				obj.getClass().getName() + " nested exception " +
				e.getMessage());
		}
		return;
    }

    /** From String
        @param s the string, the source of this conversion
        @return returns boolean value, True if supported */
    public boolean fromString(String s) throws DBConversionException
    {
	// Only the exact text NULL, case included, sets the null flag; false means the text was not
	// handled.
	if("NULL".equals(s))
	{
	    isNull = true;
	    return true;
	}

	return false;
    }


    /** from user defined types
        @param reader a ValueReader interface for this value */
    public void fromUDT(ValueReader reader) throws DBClientException
    {
		// Subclasses that load stored values must override this.
		throw new DBClientException("Class did not override fromUDT: "
			+ getClass().getName());
    }


    /** Initialize the object from the descriptor of this object.
        @param parm the descriptor of the value
        @see informix.api.ValueDescriptor */
    public void Init(ValueDescriptor parm) throws DBException
    {
	     typeinfo = parm.typeInfo();
	     isNull = parm.isNull();

	     ValueReader reader = parm.reader();

	     if(reader != null)
	     {
			 // instanceSize comes from the reader even for a null value; fromUDT runs only for
			 // non-null ones.
			 instanceSize = reader.length();
			 if(!isNull())
				 fromUDT(reader);
	     }
    }

    /** The implementation of this method should switch on the type  of the object
	and do the appropriate thing. */
    public void Init(Object info) throws DBException
    {
	// A descriptor loads stored data; anything else goes through fromObject.
	if(info instanceof ValueDescriptor)
	    Init((ValueDescriptor)info);
	else
	     fromObject(info);
    }


    /** Check is this object is null or not */
    public final boolean isNull()
    {
		return isNull;
	}

    /** Nullify the object.  This method is provided for
     * the client object implementor.  Calling this routine
     * should guarantee that isNull() will subsequently return True
     * */
    public final void nullify()
    {
	isNull = true;
    }



    /** get the size of this java object
        @return returns the size of this java object, zero if not set */
    public int size(
      ) throws DBException
    {
	return instanceSize;
    }


    /** Conversion to Strings.
        @return String representation of the object. */
    public String toString()
    {
	// Matches the NULL text that fromString accepts.
	if(isNull())
	    return "NULL";
	else
	    return super.toString();
    }


    /** To user defined types
        @param writer the ValueWriter interface for this java object */
    public void toUDT(ValueWriter writer)
    {
	// Only null is written here; subclasses write their data and then call this.
	if(isNull())
	    writer.nullify();
    }


    /** Return the type descriptor which that is available on a (user) object
        @return returns the type descriptior */
    public final TypeInfo typeInfo(
      )
    {
	return typeinfo;
    }

    /** Duplicate this value and return a new oject. It's the responsibility
     * of the ValueImpl implementor to guarantee that this method returns an object
     * that has different address but contains the same information.
     * */
    public abstract Object duplicate() throws CloneNotSupportedException;

}
