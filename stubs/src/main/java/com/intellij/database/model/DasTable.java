// Stand-in for the IDE host: database plug-in: a table of a database model.
package com.intellij.database.model;

public interface DasTable extends DasObject {
}
