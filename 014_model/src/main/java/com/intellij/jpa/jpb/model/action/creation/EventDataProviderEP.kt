package com.intellij.jpa.jpb.model.action.creation

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Reads ORM data (framework, data store) from an action event.
 */
interface EventDataProviderEP {
    fun getOrmFramework(event: AnActionEvent): OrmFramework? = null
    fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? = null

    companion object {
        @JvmField
        val EP_NAME: ExtensionPointName<EventDataProviderEP> = ExtensionPointName.create("com.intellij.jpa.eventDataProvider")

        /** Asks the registered providers in order; the first answer wins. */
        @JvmField
        val AGGREGATOR: EventDataProviderEP = object : EventDataProviderEP {
            override fun getOrmFramework(event: AnActionEvent): OrmFramework? =
                EP_NAME.extensionList.firstNotNullOfOrNull { it.getOrmFramework(event) }

            override fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? =
                EP_NAME.extensionList.firstNotNullOfOrNull { it.getRdbmsDataStore(event) }
        }
    }
}
