// Stand-in for the IDE host: parameters a remote managed cache is created with
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
