package com.intellij.httpClient.http.request

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

/** The folder of the HTTP request collection: `http-requests` under the configuration folder. */
object HttpRequestCollectionProvider {
  @JvmStatic
  fun getCollectionFolder(): VirtualFile? =
    LocalFileSystem.getInstance().findFileByNioFile(PathManager.getConfigDir().resolve("http-requests"))
}
