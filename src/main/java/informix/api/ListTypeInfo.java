package informix.api;

/**
 * Marker for list collection types; it adds nothing beyond elementType.
 */
public interface ListTypeInfo
    extends CollectionTypeInfo {
}
