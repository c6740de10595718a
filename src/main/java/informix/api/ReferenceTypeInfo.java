/*
 * Reference type description giving the RowTypeInfo it points to; it is not itself a TypeInfo.
 */
package informix.api;

public interface ReferenceTypeInfo {

    RowTypeInfo sourceType();
}
