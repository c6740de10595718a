/*
 * Describes a base type whose size, maximum length, precision and scale are copied once from a
 * type descriptor and then returned unchanged.
 */
package informix.api.direct;

import informix.api.BaseTypeInfo;
import informix.api.direct.libmi.MiTypeDescriptor;

abstract class BaseTypeInfoImpl
   extends TypeInfoImpl
   implements BaseTypeInfo {

    public BaseTypeInfoImpl() {}
    
BaseTypeInfoImpl(MiTypeDescriptor td) {
  super(td);
  this.size = td.mi_get_length();
  this.maxLength = td.mi_get_maxlength();
  this.precision = td.mi_get_precision();
  this.scale = td.mi_get_scale();
}

/**
 * A size of -1 marks a variable-length type, and any other size is fixed.
 */
public boolean isVariable() {
  return (size != -1) ? false : true;
}

public int maxLength() {
  return maxLength;
}

public int precision() {
  return precision;
}

public int scale() {
  return scale;
}

public int size() {
  return size;
}

int size;
int maxLength;
int precision;
int scale;
}

/* end of BaseTypeInfoImpl.java */
