/*
 * Base for values that hold other values. Two containers are equal when both are non-null, share a
 * class name and yield equal elements in the same order and number. Change reports from member
 * values reach observers only after getObservable has created the observable, and only while
 * notify is true.
 */
package informix.api.builtin;

import informix.api.Container;
import informix.api.DBException;
import informix.api.Enumerators;
import informix.api.Factory;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueDescriptor;

import java.util.Enumeration;
import java.util.Observable;

public abstract class ContainerImpl extends ValueImpl
  implements Container {

  // Object duplication
  public Object duplicate() throws CloneNotSupportedException {
    return clone();
  }

  // Object comparison
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof Container))
      return false;
    if (isNull() || ((Container)obj).isNull())
      return false;
    if (!getClass().getName().equals(((Container)obj).getClass().getName()))
      return false;
    // Perform a deep comparison of elements
    Enumeration enum1 = Enumerators.enumerator(this);
    Enumeration enum2 = Enumerators.enumerator((Container)obj);
    while (enum1.hasMoreElements()) {
      if (!enum2.hasMoreElements())
        return false;
      if (!((Value)enum1.nextElement()).equals((Value)enum2.nextElement()))
        return false;
    }
    // Elements left over in the second container mean it is longer, so the two differ.
    return enum2.hasMoreElements() ? false : true;
  }

  // Other Simple Informix Java API methods
  protected transient Factory factory;
  transient ContainerObservable observable;
  public boolean notify = true;

  // Observable support
  public Observable getObservable() {
    // Created on first request. Being transient, it is also null again after deserialization until
    // someone asks for it.
    if (observable == null)
      observable = new ContainerObservable(this);
    return observable;
  }

  // Informix Simple Java API initialisation interface
  public void Init(ValueDescriptor buff) throws DBException {
    super.Init(buff);
    factory = buff.factory();
  }

  // Update notification
  public void updateNotify(Value value, int index) {
    // Without an observable nobody is listening, so the report is dropped.
    if (notify && (observable != null))
      observable.notify(value, index);
  }

  // Instantiation
  public ContainerImpl() {}
  public ContainerImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }

}
