// Stand-in for the IDE host (database support): helpers on script models.
package com.intellij.database.script;

import java.util.function.Function;

public class ScriptModelUtilCore {
  /** A statement's query text. */
  public static final Function<ScriptModel.Statement, String> TO_QUERY = ScriptModel.Statement::getText;
}
