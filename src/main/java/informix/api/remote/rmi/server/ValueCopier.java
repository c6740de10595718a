package informix.api.remote.rmi.server;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.LargeObjectManager;
import informix.api.Row;
import informix.api.Value;
import informix.api.ValueReader;
import informix.api.ValueWriter;
import informix.api.common.TraceableImpl;

import java.util.Vector;

/**
 * All copies share one instance. copy() is static synchronized, so copies made through it run one
 * at a time and do not mix their stored elements.
 */
final class ValueCopier
extends TraceableImpl
implements ValueWriter, ValueReader {

  /**
   ** [CLASS]         ValueCopier
   ** [SYNOPSIS]      Copier of data between Row objects
   **
   ** [USAGE]         Used through its single instance by copy():
   **
   **                 ValueCopier.copy (target, source);
   **
   ** [DATA]          Inherited from superclasses
   **
   ** [METHODS]       copy(Row target, Row source): performs copy of data
   ** [METHODS]       between two Row instances
   ** [METHODS]       Inherited from superclasses
   **/

  private boolean  isNull  = false;               // begin as not null
  private int      length;

  // Storage for data during row extraction and load operations.
  // Elements are written by the source column's toUDT() and read
  // back in the same order by the target column's fromUDT(). These
  // elements will be objects of various types, depending on the
  // columns (eg. String, Integer, ... , ByteArray...)

  Vector   elements = new Vector(5,20);  // housed elements

  // Single instance of class to facilitate 
  // execution of copy() operation

  static ValueCopier instance = new ValueCopier ();   

  // Index to next element to extract. Initialized to 0 by
  // copy(Row target,Row source) method and incremented on
  // every call to an access method.

  int                current;

  ValueCopier () {}

  /**
   * Called before each column so values left by one column are never read by the next.
   */
  private void clear() {
    isNull  = false;
    length  = 0;
    current = 0;
    elements.removeAllElements();
  }

//===========
//a. methods from ValueWriter interface
//===========

  public int bytes (byte[] value) {
    elements.addElement(new ByteArray(value));
    return value.length;
  }

  public int cstring (String value) {
    elements.addElement(value);
    return   value.length();
  }

  public void length (int value) {
    this.length = value;
  }

  public void nullify () {
    isNull = true;
  }

//===========
//b. methods from ValueReader interface, with their ValueWriter counterparts
//===========

  public byte[] bytes (int maxLength) {
    // The whole stored array is returned; maxLength is not applied.
    byte[] value = ((ByteArray) elements.elementAt(current++)).data;
    return (value);
  }

  public String cstring () {
    // Each read must match the type and order of the matching write. A mismatch throws
    // ClassCastException, and reading past the last element throws ArrayIndexOutOfBoundsException.
    String value = (String) elements.elementAt(current++);
    return value;
  }

  public int largeObjectHandleSize () {
    return 72;
    
  }

  public int length ()       {
    return length;
  }

  public Value[] mi_collection () {
    return null;
  }

  public int mi_collection (Value[] value) {
    return 0;
  }

  public double mi_double () {
    double value = ((Double) elements.elementAt(current++)).doubleValue();
    return value;
  }

  public int mi_double (double value) {
    elements.addElement(new Double(value));
    return 8;
  }

  public long mi_int8 () {
    long value = ((Long) elements.elementAt(current++)).longValue();
    return value;
  }

  public int mi_int8 (long value) {
    elements.addElement(new Long(value));
    return 8;
  }

  public int mi_integer () {
    int value = ((Integer) elements.elementAt(current++)).intValue();
    return value;
  }

  public int mi_integer (int value) {
    elements.addElement(new Integer(value));
    return 4;
  }

  public LargeObjectManager mi_large_object () {
    LargeObjectManager manager = ((LargeObjectManager)
                                  elements.elementAt(current++));
    return manager;
  }

  public int mi_large_object (LargeObjectManager manager) {
    elements.addElement(manager);
    return largeObjectHandleSize();
  }

  public float mi_real () {
    float value = ((Float) elements.elementAt(current++)).floatValue();
    return value;
  }

  public int mi_real (float value) {
    elements.addElement(new Float(value));
    return 4;
  }

  public Value[] mi_row () {
    return null;
  }

  public int mi_row (Value[] value) {
    return 0;
  }

  public short mi_smallint () {
    // Smallints are stored as Integer, so this also accepts a value written by mi_integer and
    // narrows it to 16 bits.
    short value = (short)((Integer) elements.elementAt(current++)).intValue();
    return (value);
  }

  public int mi_smallint (short value) {
    elements.addElement(new Integer(value));
    return 2;
  }

//========
// Class methods
//========

  static synchronized void copy(Row target, Row source)
  throws DBException {
    // Checked up front so a null target fails before anything is read from the source.
    if (target == null) { throw  new DBClientException
            ("INTERNAL ERROR: null destination"); }
    // Columns are paired by index, so the target needs at least as many columns as the source. A
    // null source throws NullPointerException here.
    for (int i=0;i<source.numColumns();i++) {
      instance.clear();                                      // Clear temp. state.
      source.column(i).toUDT(instance);             // Source: UDT to storage
      target.column(i).fromUDT(instance);             // Target: UDT extract
      target.fromUDT(null);
    }
  }
}
