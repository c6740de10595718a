package informix.api.direct;

import informix.api.LargeObject;

/**
 * Pairs a large object handle with the class loaded from it; classobj stays null until it is
 * assigned.
 */
class ClassEntry
  {
  ClassEntry(LargeObject handle) { this.handle = handle; }
  LargeObject handle;  // a LargeObject constructed from the name of the Java class
  Class classobj;     // the actual class structure which is returned from load operation
  }
