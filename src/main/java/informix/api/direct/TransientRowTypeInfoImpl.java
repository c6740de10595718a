package informix.api.direct;

import informix.api.direct.libmi.MiRowDescriptor;
import informix.api.direct.libmi.MiTypeDescriptor;

/**
 *  Row type info marked as transient -- say the shape might change
 *  for some reason...
 *
 */

class TransientRowTypeInfoImpl extends RowTypeInfoImpl {
  public TransientRowTypeInfoImpl() {}

  /**
   * Built the same way as RowTypeInfoImpl; StmtCursor uses it for result rows.
   */
  TransientRowTypeInfoImpl(MiTypeDescriptor descriptor,
                           MiRowDescriptor rowdesc) {
    super(descriptor, rowdesc);
  }
}
