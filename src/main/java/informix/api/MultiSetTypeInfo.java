package informix.api;

// Referenced classes of package informix.api:
//            CollectionTypeInfo

public interface MultiSetTypeInfo
    extends CollectionTypeInfo {
}
