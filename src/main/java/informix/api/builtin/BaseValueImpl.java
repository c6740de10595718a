/*
 * Base for single values that sit inside a container: Init records the owning container and the
 * value's index in it, and updateNotify reports changes back to that container by index. Two
 * values are equal when both are non-null, share a class name and serialize to identical bytes.
 * duplicate yields a clone detached from any container.
 */
package informix.api.builtin;

import informix.api.Container;
import informix.api.DBException;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class BaseValueImpl extends ValueImpl implements Cloneable {

  // Object duplication
  public Object duplicate() throws CloneNotSupportedException {
    BaseValueImpl dup = (BaseValueImpl)clone();
    // The clone starts out with the same container, so it is cleared here; otherwise updates to
    // the copy would be reported to the original's container.
    dup.container = null;
    return dup;
  }

  // Object comparison
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof Value))
      return false;
    if (isNull() || ((Value)obj).isNull())
      return false;
    if (!getClass().getName().equals(((Value)obj).getClass().getName()))
      return false;
    // Use default serialization comparison
    try {
      ByteArrayOutputStream bos1 =
        new ByteArrayOutputStream(size());
      ByteArrayOutputStream bos2 =
        new ByteArrayOutputStream(((Value)obj).size());
      ObjectOutputStream oos1 = new ObjectOutputStream(bos1);
      ObjectOutputStream oos2 = new ObjectOutputStream(bos2);
      // Both objects go through standard Java serialization. The container field is transient, so
      // the owner never affects the bytes compared, and any IOException ends in false.
      oos1.writeObject(this);
      oos1.flush();
      bos1.close();
      oos2.writeObject(obj);
      oos2.flush();
      bos2.close();
      // Equal lengths are checked first so that the byte loop can index obj2 without going past
      // its end.
      if (bos1.size() != bos2.size())
        return false;
      byte[] obj1 = bos1.toByteArray();
      byte[] obj2 = bos2.toByteArray();
      for (int i = 0; i < obj1.length; i++)
        if (obj1[i] != obj2[i])
          return false;
      return true;
    } catch (IOException e) { }
    return false;
  }

  // Other Informix Simple Java API methods
  private transient Container container;
  private int index;

  // Informix Simple Java API initialisation interface
  public void Init(ValueDescriptor buff) throws DBException {
    super.Init(buff);
    container = buff.container();
    index = buff.index();
  }

  // Notify container of update
  public void updateNotify() {
    if (container != null)
      container.updateNotify(this, index);
  }

  // Construction
  public BaseValueImpl() {}
  public BaseValueImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }

}
