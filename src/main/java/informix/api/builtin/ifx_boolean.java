package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

/** This class implements the builtin SQL type BOOLEAN */
public class ifx_boolean extends NumericConvertImpl
{
    boolean value;
    public ifx_boolean()
    {
	super();
    }

    public ifx_boolean(TypeInfo typeInfo)
    {
	super(typeInfo);
    }

    public boolean equals(Object parm)
    {
	// Compares only the flag, not the null state.
	if(parm instanceof ifx_boolean &&
	     value == ((ifx_boolean)parm).value)
	    return true;
	else
	    return false;
    }

    public void fromBoolean (boolean parm)
    	throws DBConversionException
    {
		value = parm;
		isNull = false;

		updateNotify();
	}
    /** Convert from String
        @param str - the string, the source of this conversion */
    public boolean fromString(String str)
    	throws DBConversionException
    {
	try
	{
	    // Any text other than true, in any case, gives false, so "NULL" becomes false; only a null
	    // reference makes the value null.
	    isNull = (str == null);
	    if(!isNull)
		value = new Boolean(str).booleanValue();
	}
	catch(NumberFormatException e)
	{
	    isNull = true;
	    throw new DBMalformedInputException(e.getMessage());
	}

	updateNotify();

	return true;
    }

    public void fromUDT(ValueReader readerBuffer)
    {
        // Any nonzero byte reads as true; the value is always non-null afterwards.
        value = readerBuffer.bytes(1)[0]!=0;
        isNull = false;
    }

    /** Returns the boolean value */
    public boolean toBoolean()
    	throws DBConversionException
    {
	    return value;
    }


    public String toString()
    {
        if(isNull())
			return super.toString();
		else
	    	if(value)
				return "true";
	    	else
				return "false";
    }
    /**
		Writes the value as a single byte, 1 for true and 0 for false
		@param writer the ValueWriter implementation for the java byte array
     */
    public void toUDT(ValueWriter writer)
    {
	// Writes one byte, 1 or 0; a null value writes nothing here and is nullified by super.
	if(!isNull())
	{
	    writer.length(1);
	    byte b[] = new byte[1];
	    b[0] = (byte) (value ? 1 : 0);
	    writer.bytes(b);
	}
	super.toUDT(writer);
    }

}
