package com.jetbrains.rdserver.ui.converters

/** Where a converted component is shown. */
enum class BeConversionContext { COMMON, POPUP, TREE_GRID, SCROLL_PANE, LUX }
