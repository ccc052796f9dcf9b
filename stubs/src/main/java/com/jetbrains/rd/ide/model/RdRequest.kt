// Stand-in for the IDE host: rd model of a request the frontend sends to the backend
package com.jetbrains.rd.ide.model

abstract class RdRequest
