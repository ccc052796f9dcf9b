/*
 * Reads the server's HOME directory from its persistent data and resolves paths beneath that
 * directory.
 */
package com.intellij.javaee.oss.server;

import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;

import java.nio.file.Path;

public class JavaeeServerHomeProvider
extends JavaeeServerDataProvider
{
  public JavaeeServerHomeProvider( ApplicationServer server )
  {
    super( server );
  }

  public JavaeeServerHomeProvider( JavaeeServerModel model )
  {
    super( model );
  }

  @Override
  protected String doGetValue( JavaeePersistentData data )
  {
    return data.HOME;
  }

  protected final Path getPathUnderHome( String relativePath )
  {
    // For example, a home of /opt/srv with "lib" gives /opt/srv/lib. An absolute relativePath
    // replaces the home entirely.
    return Path.of( getValue() ).resolve( relativePath );
  }
}
