package informix.api;

import java.io.PrintWriter;

public interface Traceable {
  PrintWriter traceFile();

  /**
   * With no argument traceFile reads the writer; with one it sets it.
   */
  void traceFile(PrintWriter writer);

  int traceLevel(int level);

  void tracePrint(int level, int line, String message);

  boolean traceSet(int level, int flags);
}
