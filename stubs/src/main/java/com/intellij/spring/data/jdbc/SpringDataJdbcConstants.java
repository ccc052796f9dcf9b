// Stand-in for the IDE host (Spring Data JDBC support): annotation names.
package com.intellij.spring.data.jdbc;

public interface SpringDataJdbcConstants {
  String TABLE = "org.springframework.data.relational.core.mapping.Table";
  String EMBEDDED = "org.springframework.data.relational.core.mapping.Embedded";
  String[] EMBEDDED_ANNOTATIONS = {
    EMBEDDED, EMBEDDED + ".Nullable", EMBEDDED + ".Empty"
  };
}
