package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class OrmUtilTest {
    private val project = ProjectImpl("p", "/tmp/p")

    private fun store(id: String, url: String, schema: String? = null) =
        CustomDataStore(id, id, DbProperties(DbType.byUrl(url), url, "sa", ""), schema)

    @Test
    fun findsEntityAndUnitThroughRegisteredExtensions() {
        val module = ModuleImpl("m", project)
        val order = entityClass(project, "shop.Order", module)
        val entity = TestEntity(order)
        val unit = TestUnit("shop", module, project, listOf(entity), defaultDataSourceId = "db1")
        project.putUserData(UNITS, listOf(unit))

        assertSame(entity, OrmUtil.getOrmEntityForPsiClass(order))
        assertEquals(unit to entity, OrmUtil.getOrmUnitAndEntityForPsiFile(order.containingFile))
        assertSame(unit, OrmUtil.getOrmUnitForPsiClass(JpaOrmFramework, order))
        assertEquals("orders", OrmUtil.getTableName(entity))

        val db1 = store("db1", "jdbc:h2:mem:a")
        DataSourceLoader.getInstance(project).customDataStores += listOf(store("other", "jdbc:h2:mem:b"), db1)
        assertSame(db1, OrmUtil.getAssociatedDataStore(entity))
        assertSame(db1, OrmUtil.getAssociatedDataStore(project, unit))
    }

    @Test
    fun dataStoreWithoutIdIsTheSingleOrTheDefaultSchemaStore() {
        val order = entityClass(project, "shop.Order")
        val entity = TestEntity(order)
        project.putUserData(UNITS, listOf(TestUnit("shop", null, project, listOf(entity))))
        val stores = DataSourceLoader.getInstance(project).customDataStores
        assertNull(OrmUtil.getAssociatedDataStore(entity))

        val only = store("a", "jdbc:postgresql://h/db?ssl=true", "sales")
        stores += only
        assertSame(only, OrmUtil.getAssociatedDataStore(entity))

        val plain = store("b", "jdbc:postgresql://h/db")
        stores += plain
        assertSame(plain, OrmUtil.getAssociatedDataStore(entity))

        stores += store("c", "jdbc:postgresql://other/db")
        assertNull(OrmUtil.getAssociatedDataStore(entity))
    }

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
