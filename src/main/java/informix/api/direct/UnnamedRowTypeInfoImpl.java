package informix.api.direct;

import informix.api.direct.libmi.MiRowDescriptor;
import informix.api.direct.libmi.MiTypeDescriptor;

/**
 *  Row type info for an unnamed row type
 *
 */

class UnnamedRowTypeInfoImpl extends RowTypeInfoImpl {
  public UnnamedRowTypeInfoImpl() {}

  UnnamedRowTypeInfoImpl(MiTypeDescriptor descriptor,
                         MiRowDescriptor rowdesc) {
    super(descriptor, rowdesc);
  }
}
