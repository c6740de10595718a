/*
 * Base for values held as a native pointer, built either from a plain pointer or from a
 * two-element array holding a pointer and a length. Only the array form records a length and sets
 * the datum flag; getLength returns -1 for the plain form.
 */
package informix.api.direct.libmi;

/**
 * MI_Value
 *
 */
public abstract class MiValue 
{
	protected long ptrVal, valueLength;
	protected int len = 4;
	protected boolean isMIDATUM = false;
	
	//MI_VALUE_wrap
	MiValue(long lv)
	{
		ptrVal = lv;	
	}

	//MI_VALUE_wrap_MIDATUMext
	MiValue(long[] datum)
	{
		ptrVal = 		datum[0];
		valueLength = 	datum[1];
		isMIDATUM = true;
	}

	//MI_VALUE_is_from_MIDATUMext
	public boolean fromMIDATUM()
	{
		return isMIDATUM; 
	}

  	public long getLength() 
  	{    	
		if (fromMIDATUM()) 
		{
			return valueLength;
		}

		else 
		{
			return -1;
		}
  	}

	//MI value as long (ptr)
	public long asLong()
	{
		return ptrVal;
	}
}
