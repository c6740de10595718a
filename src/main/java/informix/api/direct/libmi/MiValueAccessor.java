/*
 * Base for readers and writers over one MiValue, holding that value and a current position.
 * Subclasses advance the position, and callers can read or move it; position(int) stores any
 * number without checking it.
 */
package informix.api.direct.libmi;

/**
 * MI_Value_Access
 *
 */
public abstract class MiValueAccessor 
{
	protected MiValue value;	// MI value
	protected int currPos;

    protected MiValueAccessor(MiValue v)
    {
        value = v;
    }

    //MI_VALUE_access_get_position
    public int position() 
    {
        return currPos;
    }

    //MI_VALUE_access_set_position
    public void position(int pos)
    {
        currPos = pos;
    }
}
