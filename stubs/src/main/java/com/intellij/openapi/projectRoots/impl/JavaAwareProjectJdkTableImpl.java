// Stand-in for the IDE host: the JDK table; its internal JDK is the one the IDE runs on
package com.intellij.openapi.projectRoots.impl;

import com.intellij.openapi.projectRoots.JavaSdk;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkTypeId;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class JavaAwareProjectJdkTableImpl {
  private static final JavaAwareProjectJdkTableImpl INSTANCE = new JavaAwareProjectJdkTableImpl();

  public static JavaAwareProjectJdkTableImpl getInstanceEx() {
    return INSTANCE;
  }

  public Sdk getInternalJdk() {
    String home = System.getProperty("java.home");
    String version = System.getProperty("java.version");
    return new Sdk() {
      @Override
      public String getName() {
        return "java " + version;
      }

      @Override
      public SdkTypeId getSdkType() {
        return JavaSdk.getInstance();
      }

      @Override
      public String getHomePath() {
        return home;
      }

      @Override
      public VirtualFile getHomeDirectory() {
        return LocalFileSystem.getInstance().findFileByPath(home);
      }

      @Override
      public String getVersionString() {
        return version;
      }
    };
  }
}
