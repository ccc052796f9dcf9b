package com.intellij.liquibase.common.config

/** What a changelog is generated from. */
enum class ChangelogDiffType { SNAPSHOT, DB, MODEL }
