// Stand-in for the IDE host: rd model of the request to save all documents on the backend
package com.jetbrains.rd.ide.model

class RdSaveAllRequest : RdRequest()
