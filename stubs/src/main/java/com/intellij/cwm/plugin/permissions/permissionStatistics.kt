// Stand-in for the IDE host: the permissions of a client in the form the usage statistics record.
package com.intellij.cwm.plugin.permissions

import com.jetbrains.rdserver.permissions.PermissionModel

fun PermissionModel.toStatisticsData(): Map<String, String> = permissions.toSortedMap()
