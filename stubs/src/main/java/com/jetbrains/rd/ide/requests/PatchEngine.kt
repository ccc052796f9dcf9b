// Stand-in for the IDE host: the engine that collects changes into patches for a client
package com.jetbrains.rd.ide.requests

abstract class PatchEngine
