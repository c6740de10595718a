/*
 * Rewrites JDBC brace escapes in a SQL string into plain server SQL and answers simple questions
 * about the statement. nativeSQL calls hasEscapeSyntax to record the next escape's brace positions
 * in StartEscape and EndEscape. One xform method then rebuilds sql from the text before, inside
 * and after those braces, and this repeats until no escape is left. Because sql is overwritten in
 * place, later calls see the rewritten text, and every public method is synchronized over this
 * shared state.
 */
package informix.api.jdbc;

import java.sql.SQLException;
import java.util.StringTokenizer;

class JDBCSQLParser
{
  private String sql;
  /**
   * Index of the opening brace found by the last successful hasEscapeSyntax; EndEscape holds the
   * first closing brace after it.
   */
  private int StartEscape;
  private int EndEscape;

  JDBCSQLParser (String sql)
  {
    this.sql = sql.trim();
  }

  /**
   * Returns the trimmed text after the closing brace, which is empty when that brace ends the
   * string.
   */
  private String afterEscape () 
  {
    String result = "";
    if (EndEscape != sql.length()) 
      result = sql.substring(EndEscape+1, sql.length()).trim();
    return result;
  }

  private String beforeEscape ()
  {
    String result = "";
    if (StartEscape != 0) 
      result = sql.substring(0, StartEscape).trim();
    return result;
  }

  private String duringEscape ()
  {
    return sql.substring(StartEscape+1, EndEscape).trim();
  }

  private boolean hasEscapeSyntax ()
  {
    boolean result = false;
    int len = sql.length();
    int search = 0;
    while (search < len) {
      int pos = 0;
      if ((pos = sql.indexOf('{', search)) < 0)
	break;
      // braces after set, list or multiset are collection literals, not escapes
      String previous = PreviousWord(sql.substring(search, pos));
      if (previous != null) {
	previous = previous.toLowerCase();
	if (previous.equals("set") || 
	    previous.equals("list") || 
	    previous.equals("multiset")) {
	  // Steps past the literal's brace, so the word check for the next brace sees only the text
	  // after it.
	  search = pos + 1;
	  continue;
	}
      }
      int end = 0;
      // Pairs the brace with the first '}' after it, so a nested escape closes at the inner brace;
      // with no '}' nothing is recorded and false is returned.
      if ((end = sql.indexOf('}', pos)) >= 0) {
	StartEscape = pos;
	EndEscape = end;
	result = true;
      }
      break;
    }
    return result;
  }

  public synchronized boolean hasParmMarkers () 
  {
    return sql.indexOf("?") != -1;
  }

  public synchronized boolean isProc ()
  {
    try {
      // Runs the full rewrite first, which also replaces sql, so "{call p(?)}" counts as a
      // procedure.
      String nativesql = nativeSQL();
      StringTokenizer tokenizer = new StringTokenizer(nativesql);
      String verb = tokenizer.nextToken();
      String procname = verb.toLowerCase();
      
      return procname.equals("execute");
      
    } catch (SQLException ex) {
    }

    return false;
  }

  public synchronized boolean isReadOnly ()
  {
    return sql.indexOf("FOR READ ONLY") != -1;
  }

  public synchronized boolean isSelect ()
  {
    StringTokenizer tokenizer = new StringTokenizer(sql);
    String verb = tokenizer.nextToken();
    String select = verb.toLowerCase();
      
    return select.equals("select");
  }

  private String keyword ()
  {
    // Lower-cased first word inside the braces, such as "fn" or "call"; empty braces make
    // nextToken throw NoSuchElementException.
    return (new StringTokenizer(duringEscape())).nextToken().toLowerCase();
  }

  public synchronized String nativeSQL () throws SQLException 
  {
    // Each pass removes one brace pair, so "{call p(?)}" becomes "execute procedure p(?)" after
    // trimming.
    while (hasEscapeSyntax()) {

      String action = keyword();

      if (action.equals("call")) {
	sql = xformProc();
      } else if (action.equals("d")) {
	sql = xformDate();
      } else if (action.equals("t")) {
	sql = xformTime();
      } else if (action.equals("ts")) {
	sql = xformTimestamp();
      } else if (action.equals("fn")) {
	sql = xformFunction();
      } else if (action.equals("escape")) {
	sql = xformEscape();
      } else {
	throw new SQLException("Unrecognized escape syntax");
      }
	
      sql = sql.trim();
    }

    return sql;
  }

  private String parameters ()
  {
    String mySQL = duringEscape();
    String token = keyword();
    // Cuts the escape content just past the keyword's first match, so "fn UCASE(x)" gives
    // "UCASE(x)".
    return mySQL.substring(mySQL.toLowerCase().indexOf(token)+token.length()).trim();
  }

  private String PreviousWord (String word)
  {
    // Returns the last token when split on spaces, braces and double quotes, or null when there is
    // none; "where c in set " gives "set".
    StringTokenizer tokenizer = new StringTokenizer(word, " {}\"");
    String token = null;
    while (tokenizer.hasMoreTokens()) {
      token = tokenizer.nextToken();
    }
    if (token != null)
      token = token.trim();
    return token;
  }

  private String withoutEscape ()
  {
    return beforeEscape() + " " + duringEscape() + " " + afterEscape();
  }

  private String xformDate ()
  {
    return xformEasy();
  }

  private String xformEasy ()
  {
    return beforeEscape() + " " + parameters() + " " + afterEscape();
  }

  private String xformEscape ()
  {
    // Keeps the escape keyword, so "{escape '!'}" becomes "escape '!'".
    return beforeEscape() + " " + keyword() + " " + parameters() + " " + afterEscape();
  }

  private String xformFunction ()
  {
    return xformEasy();
  }
  
  private String xformOuterJoin ()
  {
    return xformEasy();
  }

  private String xformProc ()
  {
    return beforeEscape() + " execute procedure " + parameters() + " " + afterEscape();
  }
  
  private String xformTime ()
  {
    return xformEasy();
  }
  
  private String xformTimestamp ()
  {
    return xformEasy();
  }

}
