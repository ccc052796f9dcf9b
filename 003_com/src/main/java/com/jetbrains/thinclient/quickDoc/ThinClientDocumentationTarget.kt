/*
 * Supplies editor quick documentation for one editor and offset by asking the host for a quick-doc
 * session over the protocol model and rendering the session's element info as highlighted HTML.
 * The session request starts lazily, on the first documentation or link request, and its result is
 * cached by the deferred, so later calls reuse it. A side effect of that request also stores the
 * element info that the presentation's location fields read. Targets for followed links are built
 * with the session and fetched info already supplied, so they never start a session of their own.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Optional initial values let a target reuse an existing lifetime, session and element info
 * instead of requesting new ones.
 */
class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  /**
   * Stays null until the lazy session request completes, so location text and icon are empty
   * before then unless initial element info was given.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

  private val newLifetime: Lifetime by lazy { provider.nextLifetime }

  /**
   * LAZY start means no request is sent until the first await; every later await returns the same
   * cached response, or the same failure.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    val response = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
      .startQuickDocSession.startSuspending(lifetime, request)

    computedQuickDocInfo = response?.initialInfo

    return@async response
  }

  /**
   * Falls back to the provider's lifetime only when none was passed in; that lazy value is read
   * once and then kept.
   */
  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * The target is its own pointer, so dereferencing returns this same instance with its cached
   * session state.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget = this

  /** Creates (if needed) and returns the session for this documentation target. */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A dead lifetime yields null even when an initial session was supplied.
    if (lifetime.isNotAlive) return null

    if (initialSession != null) return initialSession

    return quickDocSessionAsync.await()
  }

  /** Creates (if needed) and returns the element info for this documentation target. */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Initial element info is returned without checking the lifetime or touching the session.
    if (initialElementInfo != null) return initialElementInfo

    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override val backgroundColor: Color? get() = null
      override val icon: Icon? get() = null
      override val presentableText: String get() = PlatformFrontendSplitBundle.message("")
      override val presentableTextAttributes: TextAttributes? get() = null
      override val containerText: String? get() = null
      override val containerTextAttributes: TextAttributes? get() = null
      override val locationText: String? get() = (initialElementInfo ?: computedQuickDocInfo)?.locationText
      override val locationIcon: Icon? get() = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.let { fromModel(it) }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // A missing element info, description or highlighting result each produces no documentation
      // rather than an error.
      val elementInfo = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null

      val html = elementInfo.descriptionHtml ?: return@asyncDocumentation null

      val highlighted = RichTextHtmlUtils.highlightAttributedParts(html) ?: return@asyncDocumentation null

      return@asyncDocumentation DocumentationResult.documentation(highlighted)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null

    // The new target shares this lifetime and session; if the link fetch gives null info, that
    // target falls back to the session's initial info.
    val targetInfoResult = session.fetchInfoByLink.startSuspending(lifetime, url)

    return LinkResolveResult.resolvedTarget(
      ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, targetInfoResult)
    )
  }
}
