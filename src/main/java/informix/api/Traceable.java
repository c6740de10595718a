/*
 * Trace control: a PrintWriter target, per-flag levels, and tracePrint for messages tagged with a
 * flag and level.
 */
package informix.api;

import java.io.PrintWriter;

public interface Traceable {
  PrintWriter traceFile();

  void traceFile(PrintWriter writer);

  int traceLevel(int flag);

  void tracePrint(int flag, int level, String message);

  boolean traceSet(int flag, int level);
}
