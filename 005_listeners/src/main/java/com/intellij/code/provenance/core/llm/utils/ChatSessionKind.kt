package com.intellij.code.provenance.core.llm.utils

import com.intellij.code.provenance.core.ProvenanceKind
import com.intellij.ml.llm.codeGeneration.multifile.LLM_DIFF_COLLECTOR_KEY
import com.intellij.ml.llm.core.chat.session.ChatSession

/** A session that collects file diffs is an agent's; any other is a chat's. */
fun ChatSession.toKind(): ProvenanceKind =
  if (sessionInfo.getUserData(LLM_DIFF_COLLECTOR_KEY) != null) ProvenanceKind.LLM_AGENT else ProvenanceKind.LLM_CHAT
