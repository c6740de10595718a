package informix.api;

/**
 * Marker for multiset collection types; it adds nothing beyond elementType.
 */
public interface MultiSetTypeInfo
    extends CollectionTypeInfo {
}
