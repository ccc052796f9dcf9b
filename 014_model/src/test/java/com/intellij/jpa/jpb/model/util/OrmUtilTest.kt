package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.impl.ProjectImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class OrmUtilTest {
    private val project = ProjectImpl("p", "/tmp/p")

    private fun store(id: String, url: String, schema: String? = null) =
        CustomDataStore(id, id, DbProperties(DbType.byUrl(url), url, "sa", ""), schema)

    @Test
    fun ownAttributesComeBeforeParents() {
        val base = TestEntity(entityClass(project, "shop.Base"), attributes = listOf(TestAttribute("id", true)))
        val order = TestEntity(entityClass(project, "shop.Order"), base, listOf(TestAttribute("total")))
        assertEquals(listOf("total", "id"), OrmUtil.getOwnAndParentsAttributes(order).map { it.name })
    }

    @Test
    fun frameworkMatchesStoreByUrlPrefix() {
        val h2Only = object : OrmFramework {
            override val name = "h2"
            override val icon = null
            override val supportedDbTypes = listOf(DbType.H2, DbType.UNKNOWN)
        }
        assertTrue(OrmUtil.isOrmFrameworkCompatibleWithDataStore(h2Only, store("a", "jdbc:h2:mem:x")))
        assertFalse(OrmUtil.isOrmFrameworkCompatibleWithDataStore(h2Only, store("b", "jdbc:postgresql://h/db")))
        assertFalse(OrmUtil.isOrmFrameworkCompatibleWithDataStore(h2Only, CustomDataStore("c", "c", DbProperties(DbType.H2), null)))
    }

    @Test
    fun embeddablesAndMappedSuperclassesAreNotPersistent() {
        val embeddable = TestEntity(entityClass(project, "shop.Address", null, "javax.persistence.Embeddable"))
        val superclass = TestEntity(entityClass(project, "shop.Base", null, "jakarta.persistence.MappedSuperclass"))
        assertFalse(OrmUtil.hasPersistentEntity(listOf(embeddable, superclass)))
        assertTrue(OrmUtil.hasPersistentEntity(listOf(embeddable, TestEntity(entityClass(project, "shop.Order")))))
    }
}
