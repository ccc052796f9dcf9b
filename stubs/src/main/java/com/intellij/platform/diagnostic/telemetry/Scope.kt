// Stand-in for the IDE host: a named tracing scope.
package com.intellij.platform.diagnostic.telemetry

class Scope(val name: String)
