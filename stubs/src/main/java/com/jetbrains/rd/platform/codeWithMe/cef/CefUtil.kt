// Stand-in for the IDE host: JCEF post-data helper
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

fun CefPostData?.asByteArray(): ByteArray? = this?.bytes
