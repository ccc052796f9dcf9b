// Stand-in for the IDE host: the java SDK kind
package com.intellij.openapi.projectRoots;

public class JavaSdk implements SdkTypeId, JavaSdkType {
  private static final JavaSdk INSTANCE = new JavaSdk();

  public static JavaSdk getInstance() {
    return INSTANCE;
  }

  @Override
  public String getName() {
    return "JavaSDK";
  }

  public JavaSdkVersion getVersion(Sdk sdk) {
    return JavaSdkVersion.fromVersionString(sdk.getVersionString());
  }

  public boolean isOfVersionOrHigher(Sdk sdk, JavaSdkVersion version) {
    JavaSdkVersion sdkVersion = getVersion(sdk);
    return sdkVersion != null && sdkVersion.isAtLeast(version);
  }
}
