// Stand-in for the IDE host: rd model of the request to refresh the backend's files
package com.jetbrains.rd.ide.model

class RdRefreshRequest : RdRequest()
