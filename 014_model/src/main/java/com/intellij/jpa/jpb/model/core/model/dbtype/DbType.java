package com.intellij.jpa.jpb.model.core.model.dbtype;

import org.jetbrains.annotations.Nullable;

/**
 * A database type with the JDBC URL prefix and driver class that identify it.
 */
public enum DbType {
  H2("H2", "jdbc:h2:", "org.h2.Driver", "h2"),
  HSQLDB("HSQLDB", "jdbc:hsqldb:", "org.hsqldb.jdbc.JDBCDriver", "hsqldb"),
  POSTGRES("PostgreSQL", "jdbc:postgresql:", "org.postgresql.Driver", "postgresql"),
  MYSQL("MySQL", "jdbc:mysql:", "com.mysql.cj.jdbc.Driver", "mysql"),
  MARIADB("MariaDB", "jdbc:mariadb:", "org.mariadb.jdbc.Driver", "mariadb"),
  ORACLE("Oracle", "jdbc:oracle:", "oracle.jdbc.OracleDriver", "oracle"),
  MSSQL("Microsoft SQL Server", "jdbc:sqlserver:", "com.microsoft.sqlserver.jdbc.SQLServerDriver", "mssql"),
  UNKNOWN("Unknown", null, null, null);

  private final String displayName;
  private final String urlPrefix;
  private final String driver;
  private final String liquibaseDbms;

  DbType(String displayName, String urlPrefix, String driver, String liquibaseDbms) {
    this.displayName = displayName;
    this.urlPrefix = urlPrefix;
    this.driver = driver;
    this.liquibaseDbms = liquibaseDbms;
  }

  /** The short name Liquibase gives this database ("h2", "postgresql"...). */
  public @Nullable String getLiquibaseDbms() {
    return liquibaseDbms;
  }

  /** The main types, each once (all known types). */
  public static java.util.List<DbType> getUniqueMainTypes() {
    return java.util.Arrays.stream(values()).filter(t -> t != UNKNOWN).map(DbType::getMainType).distinct().toList();
  }

  @Override
  public String toString() {
    return displayName;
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
