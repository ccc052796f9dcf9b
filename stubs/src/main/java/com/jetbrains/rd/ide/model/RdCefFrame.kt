// Stand-in for the IDE host: remote-development protocol model, a browser frame
package com.jetbrains.rd.ide.model

class RdCefFrame(val name: String)
