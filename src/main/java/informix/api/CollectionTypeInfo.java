package informix.api;

// Referenced classes of package informix.api:
//            TypeInfo

public interface CollectionTypeInfo {

    /**
     * Type info shared by the collection's elements.
     */
    public TypeInfo elementType();
}
