package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnitSettings
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.project.impl.ProjectImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class AbstractOrmSearcherTest {
    private val project = ProjectImpl("p", "/tmp/p")
    private val searcher = OrmSearcher.getForFramework(JpaOrmFramework) as TestOrmSearcher

    @Test
    fun entityLookupFallsBackFromModuleToProject() {
        val moduleA = ModuleImpl("a", project)
        val moduleB = ModuleImpl("b", project)
        val order = entityClass(project, "shop.Order", moduleB)
        val entity = TestEntity(order)
        project.putUserData(UNITS, listOf(TestUnit("a", moduleA, project, listOf(entity))))

        assertSame(entity, searcher.findEntityForClass(order))
        assertSame(entity, searcher.findEntityForFqn(Fqn("shop.Order"), project, moduleB))
        assertNull(searcher.findEntityForFqn(Fqn("other.Order"), project, null))
        assertNull(searcher.findEntityForClass(entityClass(project, "shop.Plain", null, "x.NotEntity")))
    }

    @Test
    fun explicitUnitSettingsWin() {
        val module = ModuleImpl("m", project)
        val order = entityClass(project, "shop.Order", module)
        val first = TestUnit("first", module, project, emptyList())
        val listed = TestUnit("listed", module, project, emptyList(), unitSettings = OrmUnitSettings(entities = listOf("shop.Order")))
        project.putUserData(UNITS, listOf(first, listed))
        assertSame(listed, searcher.findOrmUnitForPsiClass(order))

        project.putUserData(UNITS, listOf(first))
        assertSame(first, searcher.findOrmUnitForPsiClass(order))
    }

    @Test
    fun classesInListedPackagesComeFromSettings() {
        val order = entityClass(project, "shop.sales.Order")
        val other = entityClass(project, "shopping.Cart")
        project.putUserData(UNITS, listOf(TestUnit("u", null, project, emptyList(), unitSettings = OrmUnitSettings(packages = listOf("shop")))))
        assertEquals("Order", searcher.fromSettings(order)?.name)
        assertNull(searcher.fromSettings(other))
    }
}
