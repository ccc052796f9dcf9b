package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Connection properties of a database: type, URL, credentials and driver class.
 */
public class DbProperties {
  private DbType type;
  private String url;
  private @NotNull String user = "";
  private @NotNull String password = "";
  private String driver;

  public DbProperties(DbType type) {
    this.type = type;
    this.driver = type == null ? null : type.getDriver();
  }

  public DbProperties(DbType type, String url, @NotNull String user, @NotNull String password) {
    this(type);
    this.url = url;
    this.user = user;
    this.password = password;
  }

  public DbType getType() { return type; }
  public @Nullable String getUrl() { return url; }
  public void setUrl(@Nullable String url) { this.url = url; }
  public @NotNull String getUser() { return user; }
  public @NotNull String getPassword() { return password; }
  public @Nullable String getDriver() { return driver; }

  /** The URL up to its query parameters, e.g. "jdbc:postgresql://h/db" for "jdbc:postgresql://h/db?ssl=true". */
  public @Nullable String getUrlWithoutParams() {
    if (url == null) return null;
    int q = url.indexOf('?');
    return q < 0 ? url : url.substring(0, q);
  }
}
