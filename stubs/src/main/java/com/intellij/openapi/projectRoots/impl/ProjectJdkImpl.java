// Stand-in for the IDE host: a configured SDK.
package com.intellij.openapi.projectRoots.impl;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkTypeId;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectJdkImpl implements Sdk {
  private final String name;
  private final SdkTypeId sdkType;
  private final String homePath;
  private final String versionString;

  public ProjectJdkImpl(String name, SdkTypeId sdkType, String homePath, String versionString) {
    this.name = name;
    this.sdkType = sdkType;
    this.homePath = homePath;
    this.versionString = versionString;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public SdkTypeId getSdkType() {
    return sdkType;
  }

  @Override
  public String getHomePath() {
    return homePath;
  }

  @Override
  public VirtualFile getHomeDirectory() {
    return LocalFileSystem.getInstance().findFileByPath(homePath);
  }

  @Override
  public String getVersionString() {
    return versionString;
  }
}
