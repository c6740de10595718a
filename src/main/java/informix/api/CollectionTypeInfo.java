/*
 * Collection type description giving its element TypeInfo; it does not itself extend TypeInfo.
 */
package informix.api;

public interface CollectionTypeInfo {

    public TypeInfo elementType();
}
