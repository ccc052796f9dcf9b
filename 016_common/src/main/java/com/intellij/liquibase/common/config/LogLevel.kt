package com.intellij.liquibase.common.config

/** Liquibase's log levels. */
enum class LogLevel { OFF, SEVERE, WARNING, INFO, FINE }
