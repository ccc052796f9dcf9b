// Stand-in for the IDE host: rd model enum, which side lays a panel out
package com.jetbrains.rd.ide.model

enum class LuxLayoutSource { Frontend, Backend }
