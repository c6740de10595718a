package informix.api.builtin;

import informix.api.Callback;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.ErrorManagedValue;
import informix.api.TypeInfo;
import informix.api.ValueDescriptor;

abstract public class ErrorManagedValueImpl
  extends BaseValueImpl
  implements ErrorManagedValue {

  // Other Simple Informix Java API methods
  int tlev;
  /**
   * Taken from the connection at Init; while null, every ErrorManaged call returns false. It
   * stays behind when the value is sent elsewhere (the connection can't travel).
   */
  transient ErrorManaged errorManaged;

  // Informix Simple Java API initialisation interface
  public void Init(ValueDescriptor buff) throws DBException {
    super.Init(buff);
    errorManaged = buff.connection();
  }

  // Simple Informix Java API ErrorManaged interface implementation
  public boolean registerCallback(Callback callback, Object param) {
    // Callbacks are refused for null values, while traceSet below still works for them.
    if (isNull() || (errorManaged == null))
      return false;
    return errorManaged.registerCallback(callback, param);
  }
  public boolean traceSet(int mask, int type) {
    if (errorManaged == null)
      return false;
    return errorManaged.traceSet(mask, type);
  }
  public boolean unregisterCallback(Callback callback, Object param) {
    if (isNull() || (errorManaged == null))
      return false;
    return errorManaged.unregisterCallback(callback, param);
  }

  // Construction
  ErrorManagedValueImpl() {}
  ErrorManagedValueImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }

}
