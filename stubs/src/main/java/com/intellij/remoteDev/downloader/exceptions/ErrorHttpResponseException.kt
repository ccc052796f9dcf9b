// Stand-in for the IDE host: an HTTP request answered with an error status.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) :
  IOException("HTTP $responseCode: $presentableMessage")
