// Stand-in for the IDE host: rd model of backend-described UI, how a grid cell is sized
package com.jetbrains.ide.model.uiautomation

enum class BeSizingType { Fit, Fill }
