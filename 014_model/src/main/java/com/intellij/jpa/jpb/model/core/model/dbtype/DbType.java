package com.intellij.jpa.jpb.model.core.model.dbtype;

import org.jetbrains.annotations.Nullable;

/**
 * A database type with the JDBC URL prefix and driver class that identify it.
 */
public enum DbType {
  H2("H2", "jdbc:h2:", "org.h2.Driver"),
  HSQLDB("HSQLDB", "jdbc:hsqldb:", "org.hsqldb.jdbc.JDBCDriver"),
  POSTGRES("PostgreSQL", "jdbc:postgresql:", "org.postgresql.Driver"),
  MYSQL("MySQL", "jdbc:mysql:", "com.mysql.cj.jdbc.Driver"),
  MARIADB("MariaDB", "jdbc:mariadb:", "org.mariadb.jdbc.Driver"),
  ORACLE("Oracle", "jdbc:oracle:", "oracle.jdbc.OracleDriver"),
  MSSQL("Microsoft SQL Server", "jdbc:sqlserver:", "com.microsoft.sqlserver.jdbc.SQLServerDriver"),
  UNKNOWN("Unknown", null, null);

  private final String displayName;
  private final String urlPrefix;
  private final String driver;

  DbType(String displayName, String urlPrefix, String driver) {
    this.displayName = displayName;
    this.urlPrefix = urlPrefix;
    this.driver = driver;
  }

  public String getDisplayName() {
    return displayName;
  }

  public @Nullable String getUrlPrefix() {
    return urlPrefix;
  }

  public @Nullable String getDriver() {
    return driver;
  }

  /** The type whose URL prefix starts the URL, or UNKNOWN. */
  public static DbType byUrl(@Nullable String url) {
    if (url != null) {
      for (DbType type : values()) {
        if (type.urlPrefix != null && url.startsWith(type.urlPrefix)) return type;
      }
    }
    return UNKNOWN;
  }

  /** The main type a type belongs to; every type here is a main type. */
  public static DbType getMainType(DbType type) {
    return type;
  }
}
