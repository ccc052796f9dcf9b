// Stand-in for the IDE host: the permissions granted to a client.
package com.jetbrains.rdserver.permissions

class PermissionModel(val permissions: Map<String, String>)
