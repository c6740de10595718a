/*
 * Row type description: column count, plus each column's name, position and TypeInfo.
 */
package informix.api;

public interface RowTypeInfo extends informix.api.TypeInfo {

    int columnCount();

    String columnName(int i);

    int columnPosition(String s);

    TypeInfo columnType(int i);
}
