// Stand-in for the IDE host: remote-development protocol model, the solution (project) model of a client
package com.jetbrains.rd.ide.model

class Solution(val name: String)
