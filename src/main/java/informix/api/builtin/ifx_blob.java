package informix.api.builtin;

import informix.api.TypeInfo;

/**
 * ifx_blob is the implementation of the BLOB type
**/

public final class ifx_blob extends LargeObjectImpl
{
    /**
     * No-argument constructor; all state and behavior come from LargeObjectImpl.
     */
    public ifx_blob ()
    {
    }
    /** Constructor with the type description.
        @param typeDescriptor the type description of this object */
    public ifx_blob(TypeInfo typeDescriptor)
    {
	super(typeDescriptor);
    }
}
