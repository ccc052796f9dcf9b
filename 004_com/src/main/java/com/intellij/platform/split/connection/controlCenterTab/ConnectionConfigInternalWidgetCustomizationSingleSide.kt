package com.intellij.platform.split.connection.controlCenterTab

/** Marks the side (client or host) whose internal connection widget a tab builds. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide
