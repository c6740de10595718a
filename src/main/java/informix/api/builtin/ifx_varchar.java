/*
 * Adds nothing to ifx_char but its two constructors, passing the type info through.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public class ifx_varchar extends ifx_char
{

	// Constructors
 public ifx_varchar()
  {
  }

  public ifx_varchar(TypeInfo typeinfo)
  {
    super(typeinfo);
  }

};
