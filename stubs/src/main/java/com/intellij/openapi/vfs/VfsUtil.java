// Stand-in for the IDE host: helpers on virtual files.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
}
