package informix.api.direct;

import informix.api.TypeInfo;
import informix.api.direct.libmi.MiTypeDescriptor;

import java.io.Serializable;

/**
 *  Basic definition of a type. Used by User Defined Type and Column
 *  Type info.
 *
 */

abstract class TypeInfoImpl implements TypeInfo, Serializable {

    public static int NotApplicable = -1;
    public static int NotFound = -1;

    /**
     * desc and userData are transient, so after deserialization both are null.
     */
    public TypeInfoImpl() {}

    /** Base type information */

    TypeInfoImpl(MiTypeDescriptor  typeDesc) {

	desc = typeDesc;
	name = desc.mi_get_name();

	nullable = true;

	// The source type is built reflectively with this object's own class. Each subclass must
	// declare a constructor taking the descriptor's class, or an Error is thrown.
	if (desc.mi_is_distinct()) {
	    Class[] args = {desc.getClass()};

	    try {
		sourceType = (TypeInfo) (getClass().getDeclaredConstructor(args).
					 newInstance((desc.mi_get_source_type())));
	    } catch (Exception e) {
		throw new Error("Attempt to clone distinct typeinfo failed: "+e.getMessage());
	    }
	}

    }

    MiTypeDescriptor getType() {
       return desc;
    }

    /**
     * Results are cached on the descriptor's userData. The first call builds and stores the
     * object, and later calls return that same object. The checks run in order: row, then set,
     * then list.
     */
    static TypeInfo getType(MiTypeDescriptor desc) {

	if (desc.userData() != null)
	    return (TypeInfo) desc.userData();

	TypeInfoImpl rval;

	/** Need to construct an appropriate object */
	if (desc.mi_is_row())
	    rval = new NamedRowTypeInfoImpl(desc, desc.mi_get_row_desc());
	else if (desc.mi_is_set())
	    rval = new CollectionTypeInfoImpl(desc, desc.mi_element_typedesc());
	else if (desc.mi_is_list())
	    rval = new ListTypeInfoImpl(desc, desc.mi_element_typedesc());
	else
	    rval = new ColumnTypeInfoImpl(desc);

	desc.userData(rval);
	return rval;
    }


    /** Informix data type name */
    String name;

    /** Informix data type name */
    public String name() {return name;}

    /** Nullable? */
    boolean nullable = true;

    /** Nullable? */
    public boolean nullable() {return nullable;}

    /** Feel free to carry this around */
    transient Object userData;

    /** The descriptor this type was built from */
    transient MiTypeDescriptor desc;

    /** If a distinct, the source type */
    private TypeInfo sourceType;

    public TypeInfo sourceType() { return sourceType; }

    /** Print out the type */
    public String toString() {
	return name();
    }

    public Object userData() {return userData;}

    public void userData(Object userdata) {userData = userdata;}

}
