/*
 * Shows a settings page whose real UI lives on a remote backend inside the local settings editor.
 * `createComponent` returns a loading panel and registers a `ConfigurableModel` in the remote
 * settings session. When the panel is first shown, it asks the remote side for content and a top
 * component, and each reply arrives once and replaces the placeholder. `isModified`, `apply` and
 * `reset` are forwarded as signals on that model. Loaded views are tracked in a shared transfer
 * cache and may be dropped and requested again later; every subscription is bound to one nested
 * lifetime that `disposeUIResources` ends.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.Configurable.ClassCastChecker
import com.intellij.openapi.options.Configurable.NoMargin
import com.intellij.openapi.options.Configurable.NoScroll
import com.intellij.openapi.options.Configurable.TopComponentController
import com.intellij.openapi.options.Configurable.TopComponentProvider
import com.intellij.openapi.options.Configurable.VariableProjectAppLevel
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener
import kotlin.Lazy
import kotlin.Unit
import org.jetbrains.annotations.Contract

/**
 * Id, parent id, weight, display name and project all come from `configurableInfo`, but id and
 * parent id can be replaced through `overrideId` and `overrideParentId`.
 */
class ThinClientRemoteConfigurable(
    private val settingsSession: RemoteSettingsSession,
    private val session: ClientAppSession,
    private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable, Weighted, TopComponentProvider, VariableProjectAppLevel, ConfigurableProjectProvider, ConfigurableMarkerProvider, NoScroll, NoMargin,
    ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {


    /**
     * Every log message, layout constraint and bundle key used in this class is read from this
     * string table through `decodeString`.
     */
    companion object {
        // Per-position masks for the segments of the encoded string table
        private val SEGMENT_KEYS = intArrayOf(102, 21, 79, 35, 13, 49, 124)

        // Substitution table used to derive the per-string key from its first character
        private val CHAR_KEYS = intArrayOf(
            126, 248, 116, 98, 189, 236, 113, 124, 235, 59, 132, 93, 218, 130, 65, 190,
            131, 188, 121, 50, 26, 197, 161, 76, 18, 120, 195, 48, 30, 222, 74, 72,
            147, 141, 35, 208, 176, 252, 152, 158, 84, 96, 95, 94, 61, 129, 187, 5,
            160, 108, 64, 71, 231, 53, 29, 112, 145, 86, 172, 149, 54, 9, 52, 193,
            55, 157, 62, 219, 200, 119, 63, 23, 79, 173, 57, 38, 91, 77, 221, 196,
            249, 22, 27, 82, 56, 133, 60, 100, 215, 117, 37, 78, 123, 102, 21, 163,
            19, 212, 181, 128, 154, 229, 206, 33, 39, 42, 209, 150, 127, 204, 144, 233,
            43, 250, 167, 85, 207, 31, 49, 99, 246, 8, 186, 180, 17, 134, 140, 103,
            198, 125, 247, 232, 11, 81, 7, 68, 243, 211, 230, 177, 151, 142, 1, 202,
            70, 234, 3, 6, 80, 183, 194, 166, 214, 162, 153, 223, 184, 199, 44, 137,
            25, 225, 191, 143, 104, 45, 205, 185, 40, 245, 169, 226, 239, 179, 255, 210,
            168, 253, 51, 12, 107, 217, 73, 101, 227, 240, 135, 14, 90, 220, 47, 92,
            139, 203, 69, 16, 114, 110, 66, 28, 148, 138, 15, 32, 0, 87, 213, 136,
            175, 122, 241, 224, 244, 242, 146, 2, 111, 46, 67, 155, 24, 36, 118, 88,
            20, 178, 58, 216, 109, 106, 171, 97, 13, 159, 165, 164, 228, 34, 115, 238,
            156, 237, 89, 192, 75, 174, 170, 10, 41, 201, 182, 4, 105, 83, 254, 251
        )

        /**
         * Raw entries filled once in the companion init; `decodedStrings` has the same 27 slots
         * and caches each entry after its first decoding.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(27)
            // The second call continues writing at the index the first call returned, so the two
            // blocks fill consecutive slots of one table.
            val count = decodeChunk("", 15, 24, strings, 0)
            decodeChunk("", 8, 125, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(27)
        }

        @JvmStatic
        private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

        // Splits a length-prefixed block into segments and unmasks each of them into the target table
        private fun decodeChunk(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            var index = start
            var length = firstLength
            var position = -1
            while (true) {
                position++
                val chars = data.substring(position, position + length).toCharArray()
                var j = 0
                do {
                    chars[j] = (chars[j].code xor (mask xor SEGMENT_KEYS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                target[index++] = String(chars).intern()
                position += length
                if (position >= data.length) {
                    return index
                }
                length = data[position].code
            }
        }

        // Lazily decodes and caches an entry of the string table
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            val slot = (index xor key xor 0xffffdef8.toInt()) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val shift = CHAR_KEYS[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate key chains. After a character is decoded,
                // its key is rotated right by 3 within 8 bits and XORed with the decoded
                // character, so each output character depends on all earlier characters at the
                // same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * Nested under the settings manager's lifetime. The loading panel's disposable and every
     * `advise` in this class are bound to it, and `disposeUIResources` terminates it.
     */
    private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
    private val mySwingComponentLifetime: Lifetime
        get() = mySwingComponentLifetimeDefinition.lifetime

    /**
     * Stays null until `createComponent` runs; `requestContent` and `requestTopComponent` throw
     * before then, and `isModified`, `apply` and `reset` do nothing.
     */
    private var myConfigurableModel: ConfigurableModel? = null
    private var myLoadingPanel: JBLoadingPanel? = null
    private var myLoadingPanelContent: JComponent? = null
    /**
     * True while the loading panel sits in a shown hierarchy. While it is true,
     * `disposeContentComponentIfPossible` keeps the content.
     */
    private var isLoadingPanelVisible = false

    private var myTopComponent: JComponent? = null
    /**
     * Created only for pages that report themselves as top component providers. For any other page
     * the value is null, and `getCenterComponent` throws.
     */
    private val myTopComponentPanel: Lazy<JPanel?> = lazy { if (isAvailable) JPanel(BorderLayout()) else null }
    private var isTopComponentPanelVisible = false

    private var localTopComponentController: TopComponentController? = null
    private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
    /**
     * Keeps `tryToLinkRemoteTopComponentController` from subscribing twice to the same remote
     * controller model. Cleared on lifetime termination and when the top component is dropped, so
     * a later model can be linked.
     */
    private var isRemoteTopComponentControllerLinked: Boolean = false

    private var overriddenId: String? = null
    private var overriddenParentId: String? = null

    /**
     * Shared through the settings manager for this project. Each loaded view is added with a
     * callback to one of the dispose methods below, and those methods do nothing while the view is
     * still in the cache.
     */
    private val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

    private var markerText: String? = null

    init {
        // When the UI lifetime ends, both views are taken out of the shared cache so it no longer
        // holds them. Unlinking lets a fresh controller model be linked if the page is built
        // again.
        mySwingComponentLifetime.onTermination {
            LOG.trace(decodeString(198964260 + 64797, -198964260 - 52544, 49250190962614L.toInt()) + id)

            myLoadingPanelContent?.let {
                directTransferComponentsCache.remove(it)
            }

            myTopComponent?.let {
                directTransferComponentsCache.remove(it)
            }

            isRemoteTopComponentControllerLinked = false
        }
    }

    fun overrideId(newId: String) {
        overriddenId = newId
    }

    fun overrideParentId(newParentId: String) {
        overriddenParentId = newParentId
    }

    override fun getId(): String {
        return overriddenId ?: configurableInfo.id
    }

    /**
     * Builds only a placeholder with a spinner. The real content is asked for later, when the
     * placeholder is first added to a displayed hierarchy.
     */
    override fun createComponent(): JComponent? {
        // Permits protocol pumping under the current modality before any model is sent to the
        // session.
        IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

        val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
        loadingPanel.name = decodeString(-1396288710 + 33921, -1396288710 + 31475, 78006592276806L.toInt())
        myLoadingPanel = loadingPanel
        loadingPanel.startLoading()

        // Requesting from `ancestorAdded` defers the work until the page is actually shown.
        // Repeated show events are harmless because both request methods return early once their
        // model slot is filled.
        loadingPanel.addAncestorListener(
            object : AncestorListener {
                override fun ancestorAdded(event: AncestorEvent?) {
                    isLoadingPanelVisible = true
                    requestContent()
                    if (isAvailable) {
                        requestTopComponent()
                    }
                }

                override fun ancestorRemoved(event: AncestorEvent?) {
                    isLoadingPanelVisible = false
                }

                override fun ancestorMoved(event: AncestorEvent?) {}
            }
        )

        if (isAvailable) {
            myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
                override fun ancestorAdded(event: AncestorEvent?) {
                    isTopComponentPanelVisible = true
                }

                override fun ancestorRemoved(event: AncestorEvent?) {
                    isTopComponentPanelVisible = false
                }
            })
        }

        // The model is keyed by `configurableInfo.id`, not by an overridden id. Whenever the
        // remote side changes `isModified`, the settings editor is asked to recheck this page.
        val configurableModel = ConfigurableModel(configurableInfo.id)
        configurableModel.isModified.advise(mySwingComponentLifetime) {
            // Ask the settings editor to refresh the modification state of this configurable
            ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
        }
        myConfigurableModel = configurableModel
        // Registered against the UI lifetime, so the session entry is tied to the lifetime of this
        // page's UI.
        settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

        return loadingPanel
    }

    /**
     * Idempotent while `contentComponent` holds a value. After `disposeContentComponentIfPossible`
     * clears it, the next call builds a new request.
     */
    internal fun requestContent() {
        val configurableModel = myConfigurableModel ?: throw IllegalStateException()
        if (configurableModel.contentComponent.value != null) {
            // Content has already been requested.
            return
        }

        val configurableComponent = ConfigurableComponent()
        // The handler is attached before the component is placed into the model at the end of this
        // method, so a reply sent right away is not missed. It fires once: a backend control is
        // turned into a view, empty content gets the local fallback page, and any other content
        // type throws.
        configurableComponent.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
            val view = when (contentModel) {
                is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
                is EmptyConfigurableComponentContent -> createDefaultContent()
                else -> throw IllegalStateException(
                    decodeString(1341501450 + 15017, -1341501450 - 1695, 999385871449L.toInt()) + contentModel.javaClass
                )
            }

            LOG.trace(decodeString(1341501450 + 15016, -1341501450 - 9076, 999385871449L.toInt()) + id)
            directTransferComponentsCache.putAsFirst(view, ::disposeContentComponentIfPossible)

            val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
            setLoadedContent(loadingPanel, view)
        }

        configurableModel.contentComponent.set(configurableComponent)
    }

    /**
     * Works the same way as `requestContent`, but for the strip above the page. It also waits for
     * the remote controller model, which drives parts of the local controller.
     */
    internal fun requestTopComponent() {
        val configurableModel = myConfigurableModel ?: throw IllegalStateException()
        if (configurableModel.topComponentModel.value != null) {
            // Top component has already been requested.
            return
        }

        val topComponentModel = TopComponentModel()
        topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
            val view = it.getView(mySwingComponentLifetime)
            myTopComponent = view

            LOG.trace(decodeString(-1985186220 + 45402, 1985186220 - 38408, 50291757218115L.toInt()) + id)
            directTransferComponentsCache.putAsFirst(view, ::disposeTopComponentIfPossible)

            val panel = myTopComponentPanel.value
                ?: throw IllegalStateException(decodeString(-1985186220 + 45401, -1985186220 + 60660, 50291757218115L.toInt()))
            panel.add(view, decodeString(-1985186220 + 45406, -1985186220 + 55941, 50291757218115L.toInt()))
            panel.revalidate()
        }

        // The remote model and the local controller from `getCenterComponent` can arrive in either
        // order, and linking happens when the second one arrives.
        topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
            remoteTopComponentControllerModel = it

            tryToLinkRemoteTopComponentController()
        }

        configurableModel.topComponentModel.set(topComponentModel)
    }

    /**
     * Stops the spinner before adding the content, so the loaded view replaces the loading
     * indicator.
     */
    private fun setLoadedContent(loader: JBLoadingPanel, content: JComponent) {
        loader.stopLoading()
        myLoadingPanelContent = content
        loader.add(content, decodeString(-673044450 - 28303, 673044450 + 12483, 3002855221105L.toInt()))
        content.revalidate()
    }

    /**
     * Restarting the spinner makes the page show as loading until `requestContent` delivers a new
     * view.
     */
    private fun removeLoadedContent(loader: JBLoadingPanel) {
        myLoadingPanelContent?.let { loadedContent ->
            myLoadingPanel?.contentPanel?.remove(loadedContent)
        }
        myLoadingPanelContent = null

        loader.startLoading()
    }

    /**
     * The fallback page used when the remote side sends empty content. Without children, it shows
     * a centered message at a preferred size of 800×600. Otherwise it shows the description, or
     * the display name when there is no description, above a vertical list of links, one for each
     * `ConfigurableChild`.
     */
    private fun createDefaultContent(): JComponent {
        val parent = BorderLayoutPanel()
        parent.border = JBUI.Borders.empty(11, 16, 16, 16)

        val children = configurableInfo.children
        if (children.isNullOrEmpty()) {
            val comp = JLabel(
                IdeBundle.message(decodeString(71695290 + 25993, -71695290 - 13999, 19447540203452L.toInt())),
                SwingConstants.CENTER
            )
            parent.add(decodeString(71695290 + 26003, 71695290 + 6764, 19447540203452L.toInt()), comp)
            parent.preferredSize = JBUI.size(800, 600)
            return parent
        }

        val description = configurableInfo.description ?: configurableInfo.displayName
        val desc = JLabel(description)

        parent.addToTop(desc)
        val panel = JPanel()
        panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
        panel.add(Box.createVerticalStrut(10))

        parent.add(panel, decodeString(71695290 + 26003, 71695290 + 6764, 19447540203452L.toInt()))
        for (child in children) {
            if (child is ConfigurableChild) {
                val displayName = child.displayName
                // Clicking resolves the child id through the groups helper and selects that page
                // in the enclosing `SettingsEditor`. An unknown id only logs a warning, and no
                // enclosing editor means nothing happens.
                val link = ActionLink(displayName) {
                    val groupsHelper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
                    val configurable = groupsHelper.getConfigurableFromId(project, child.id)
                    if (configurable == null) {
                        LOG.warn(
                            decodeString(685627170 - 52199, -685627170 + 51982, 62942060139995L.toInt()) + child.id +
                                decodeString(685627170 - 52200, 685627170 - 48630, 62942060139995L.toInt())
                        )
                        return@ActionLink
                    }

                    val parentEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, parent) ?: return@ActionLink
                    parentEditor.select(configurable)
                }
                link.border = JBUI.Borders.empty(1, 17, 3, 1)
                panel.add(link)
            }
        }

        ScrollPaneFactory.createScrollPane(parent, true).horizontalScrollBarPolicy = 31
        return parent
    }

    /**
     * Does nothing until both the local controller and the remote model exist, and does it only
     * once per link. After that, the remote left component is forwarded to the controller, with
     * null clearing it, and so are the progress and project flags.
     */
    private fun tryToLinkRemoteTopComponentController() {
        val controller = localTopComponentController ?: return
        val model = remoteTopComponentControllerModel ?: return

        if (isRemoteTopComponentControllerLinked) {
            return
        }

        isRemoteTopComponentControllerLinked = true

        model.topLeftComponent.advise(mySwingComponentLifetime) {
            controller.setLeftComponent(it?.getView(mySwingComponentLifetime))
        }

        model.showProgress.advise(mySwingComponentLifetime) { show ->
            controller.showProgress(show)
        }

        model.showProject.advise(mySwingComponentLifetime) { show ->
            controller.showProject(show)
        }
    }

    /**
     * Fires a check request and returns the value the model holds at that moment, which is false
     * before `createComponent`. A later remote answer comes back through the `isModified` handler
     * as an update request.
     */
    override fun isModified(): Boolean {
        myConfigurableModel?.checkIsModified?.fire()
        return myConfigurableModel?.isModified?.value ?: false
    }

    override fun apply() {
        val model = myConfigurableModel ?: return
        model.apply.fire(Unit)
    }

    /**
     * Skips the reset signal until the remote content has actually arrived.
     */
    override fun reset() {
        val model = myConfigurableModel ?: return
        model.contentComponent.value?.content?.valueOrNull ?: return
        model.reset.fire(Unit)
    }

    override fun disposeUIResources() {
        mySwingComponentLifetimeDefinition.terminate()
    }

    @Contract(pure = true)
    override fun getDisplayName(): @NlsContexts.ConfigurableName String {
        return configurableInfo.displayName
    }

    override fun getParentId(): String? {
        return overriddenParentId ?: configurableInfo.parentId
    }

    /**
     * A non-null child produces a composite wrapper around this page and the child; a null child
     * returns this page unchanged.
     */
    override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
        return if (configurable != null)
            ThinClientCompositeConfigurableWrapper(this, configurable)
        else
            this
    }


    override fun getWeight(): Int = configurableInfo.weight

    /**
     * Controls whether the top panel is created and whether a top component is requested when the
     * page is shown.
     */
    override fun isAvailable(): Boolean = configurableInfo.isTopComponentProvider

    /**
     * The page counts as project-level exactly when the remote info carries a project id, and
     * `getProject` resolves that id locally.
     */
    override fun isProjectLevel(): Boolean = configurableInfo.projectId != null
    override fun getProject(): Project? {
        val projectId = configurableInfo.projectId ?: return null
        return projectId.toProject()
    }

    override fun getMarkerText(): String? = markerText
    override fun setMarkerText(text: String?) {
        markerText = text
    }

    /**
     * Storing the controller here is the local half of the link; the remote half arrives in
     * `requestTopComponent`.
     */
    override fun getCenterComponent(controller: TopComponentController): Component {
        localTopComponentController = controller
        tryToLinkRemoteTopComponentController()
        return myTopComponentPanel.value ?: throw IllegalStateException()
    }

    /**
     * Drops the loaded view only when it has left the shared cache and the page is not shown.
     * Clearing `contentComponent` makes the next `requestContent` ask the remote side again.
     */
    internal fun disposeContentComponentIfPossible() {
        val content = myLoadingPanelContent ?: return
        if (directTransferComponentsCache.contains(content)) {
            return
        }

        if (isLoadingPanelVisible) {
            return
        }

        LOG.trace(decodeString(-68942820 - 36591, 68942820 + 37529, 34239548271577L.toInt()) + id)

        myLoadingPanel?.let { removeLoadedContent(it) }

        myLoadingPanelContent = null
        myConfigurableModel?.contentComponent?.set(null)
    }

    /**
     * Same rule for the top component. Resetting the link flag lets the controller model that
     * comes with the next top component request be linked again.
     */
    internal fun disposeTopComponentIfPossible() {
        val content = myTopComponent ?: return
        if (directTransferComponentsCache.contains(content)) {
            return
        }

        if (isTopComponentPanelVisible) {
            return
        }

        LOG.trace(decodeString(-1222096680 - 60299, 1222096680 + 64791, 20363662099384L.toInt()) + id)

        myTopComponent?.let { myTopComponentPanel.value?.remove(it) }

        myTopComponent = null
        myConfigurableModel?.topComponentModel?.set(null)

        isRemoteTopComponentControllerLinked = false
    }

    /**
     * Compares the remote configurable's class name with the requested type's name, so the match
     * is by name and not by instance type.
     */
    override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
        return configurableInfo.className == type.name
    }
}
