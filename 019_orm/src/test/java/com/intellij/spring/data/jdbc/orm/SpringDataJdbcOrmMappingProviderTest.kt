package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.orm.ep.OrmMappingProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmSearcher
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiType
import com.intellij.psi.impl.JavaPsiFacadeImpl
import com.intellij.psi.impl.light.LightFieldBuilder
import com.intellij.psi.impl.light.LightJavaFile
import com.intellij.psi.impl.light.LightPsiAnnotation
import com.intellij.psi.impl.light.LightPsiClassBuilder
import com.intellij.psi.impl.source.PsiImmediateClassType
import com.intellij.spring.data.jdbc.orm.model.SpringDataJdbcOrmEntity
import com.intellij.testFramework.LightVirtualFile
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class SpringDataJdbcOrmMappingProviderTest {
    private val project = ProjectImpl("p", "/tmp/p")
    private val module = ModuleManager.getInstance(project).newModule("app")
    private val provider = OrmMappingProvider.findForFramework(SpringDataJdbcOrmFramework)!!
    private val mapping = "org.springframework.data.relational.core.mapping."

    private fun type(fqn: String, vararg params: PsiType) = PsiImmediateClassType(fqn, project, *params)
    private fun anno(name: String, vararg values: Pair<String, Any>) =
        LightPsiAnnotation(project, name).also { a -> values.forEach { a.set(it.first, it.second) } }
    private fun field(name: String, type: PsiType, vararg annotations: LightPsiAnnotation) =
        LightFieldBuilder(project, name, type).also { f -> annotations.forEach { f.addAnnotation(it) } }
    private fun clazz(fqn: String, vararg fields: LightFieldBuilder, table: LightPsiAnnotation? = null) =
        LightPsiClassBuilder(project, fqn).also { c ->
            table?.let { c.addAnnotation(it) }
            fields.forEach { c.addField(it) }
            LightJavaFile(project, LightVirtualFile(fqn.substringAfterLast('.') + ".java"), c).putUserData(ModuleUtilCore.KEY_MODULE, module)
            (JavaPsiFacade.getInstance(project) as JavaPsiFacadeImpl).addClass(c)
        }
    private fun id() = field("id", type("java.lang.Long"), anno("org.springframework.data.annotation.Id"))

    // shop.Order(id, customerName, total -> total_sum, @Embedded(prefix=ship_) address, items: Set<Item>, lines: List<Line>, customer: AggregateReference<Customer, Long>)
    private val address = clazz("shop.Address", field("street", type("java.lang.String")), field("zipCode", type("java.lang.String")))
    private val item = clazz("shop.Item", id(), field("productName", type("java.lang.String")), table = anno(mapping + "Table"))
    private val line = clazz("shop.OrderLine", field("qty", type("java.lang.Integer")), table = anno(mapping + "Table"))
    private val customer = clazz("shop.Customer", id())
    private val orderClass = clazz("shop.Order", id(),
        field("customerName", type("java.lang.String")),
        field("total", type("java.math.BigDecimal"), anno(mapping + "Column", "value" to "total_sum")),
        field("address", type("shop.Address"), anno(mapping + "Embedded.Nullable", "prefix" to "ship_")),
        field("items", type("java.util.Set", type("shop.Item")), anno(mapping + "MappedCollection", "idColumn" to "order_ref")),
        field("lines", type("java.util.List", type("shop.OrderLine"))),
        field("customer", type("org.springframework.data.jdbc.core.mapping.AggregateReference", type("shop.Customer"), type("java.lang.Long"))),
        table = anno(mapping + "Table", "value" to "orders", "schema" to "sales"))
    private val order = SpringDataJdbcOrmEntity(orderClass)

    private fun attr(entity: OrmEntity, name: String) = entity.attributes.first { it.name == name }

    @Test
    fun unitAndEntitiesOfTheModule() {
        clazz(mapping + "Table")
        val unit = OrmUtil.getOrmUnitForPsiClass(SpringDataJdbcOrmFramework, orderClass)!!
        assertEquals("app", unit.name)
        assertEquals(listOf("Item", "OrderLine", "Customer", "Order"), unit.entities.map { it.name })
        assertEquals(order, OrmUtil.getOrmEntityForPsiClass(orderClass))
        assertEquals(unit to order, OrmUtil.getOrmUnitAndEntityForPsiFile(orderClass.containingFile))
        assertEquals(order, OrmSearcher.getForFramework(SpringDataJdbcOrmFramework).findEntityForFqn(Fqn("shop.Order"), project, module))
        assertNull(OrmUtil.getOrmEntityForPsiClass(address))
        assertTrue(OrmUtil.isAnyEntityInProject(project))
    }

    @Test
    fun dataStoreIsTheSingleOrTheDefaultSchemaStore() {
        fun store(id: String, url: String, schema: String? = null) =
            CustomDataStore(id, id, DbProperties(DbType.byUrl(url), url, "sa", ""), schema).also { DataSourceLoader.getInstance(project).customDataStores += it }
        assertNull(OrmUtil.getAssociatedDataStore(order))
        val only = store("a", "jdbc:postgresql://h/db?ssl=true", "sales")
        assertSame(only, OrmUtil.getAssociatedDataStore(order))
        store("a2", "jdbc:postgresql://h/db", "hr")
        assertNull(OrmUtil.getAssociatedDataStore(order))
        val plain = store("b", "jdbc:postgresql://h/db")
        assertSame(plain, OrmUtil.getAssociatedDataStore(order))
        store("c", "jdbc:postgresql://other/db")
        assertNull(OrmUtil.getAssociatedDataStore(order))
    }

    @Test
    fun columnsOfAnAggregate() {
        assertEquals(listOf("id", "customer_name", "total_sum", "ship_street", "ship_zip_code", "customer"),
            provider.getColumnAttributes(project, order, DbType.H2).map { provider.getColumnName(it, order) })
        assertEquals(listOf("id", "product_name", "order_ref"),
            provider.getColumnAttributes(project, SpringDataJdbcOrmEntity(item), DbType.H2).map { provider.getColumnName(it, null) })
        assertEquals(listOf("qty", "orders", "orders_key"),
            provider.getColumnAttributes(project, SpringDataJdbcOrmEntity(line), DbType.H2).map { provider.getColumnName(it, null) })
    }

    @Test
    fun tableSchemaAndColumnNames() {
        assertEquals("orders", provider.getTableName(order))
        assertEquals("sales", provider.getSchemaName(order))
        assertEquals("item", provider.getTableName(SpringDataJdbcOrmEntity(item)))
        assertEquals("order_line", provider.getTableName(SpringDataJdbcOrmEntity(line)))
        assertEquals("customer_name", provider.getColumnName(attr(order, "customerName"), order))
        assertEquals("total_sum", provider.getColumnName(attr(order, "total"), order))
        assertNull(provider.getColumnName(attr(order, "items"), order))
        assertEquals("customer", provider.getColumnName(attr(order, "customer"), order))
    }

    @Test
    fun navigationOfCollectionsGoesToTheReferencedTable() {
        assertEquals("item" to "order_ref", provider.getNavigationTableAndColumnNames(attr(order, "items"), order, null, null))
        assertEquals("order_line" to "orders", provider.getNavigationTableAndColumnNames(attr(order, "lines"), order, null, null))
        assertEquals("orders" to "customer", provider.getNavigationTableAndColumnNames(attr(order, "customer"), order, null, null))
    }

    @Test
    fun columnLookupFollowsEmbeddedAttributes() {
        assertEquals(listOf("address", "zipCode"), provider.findOrmAttributeForColumn(order, "zip_code").map { it.name })
        assertEquals(listOf("total"), provider.findOrmAttributeForColumn(order, "total_sum").map { it.name })
        assertTrue(provider.findOrmAttributeForColumn(order, "nothing").isEmpty())
    }

    @Test
    fun idAttributesAndTargetTypes() {
        assertEquals(listOf("id"), provider.getIdAttributes(project, order).map { it.name })
        val twoIds = SpringDataJdbcOrmEntity(clazz("shop.Pair", id(), field("id2", type("java.lang.Long"), anno("org.springframework.data.annotation.Id"))))
        assertThrows<IllegalArgumentException> { provider.getIdAttributes(project, twoIds) }
        assertEquals(Fqn("shop.Customer"), provider.getAttributeTargetType(order, attr(order, "customer")))
        assertEquals(Fqn("shop.Item"), provider.getAttributeTargetType(order, attr(order, "items")))
    }

    @Test
    fun entityModel() {
        val model = provider.getEntityModel(order) as EntityModel
        assertEquals("orders", model.table)
        assertEquals("shop", model.packageName)
        val attributes = model.attributes.associateBy { it.name }
        assertEquals("total_sum", attributes["total"]!!.column)
        assertTrue(attributes["id"]!!.isId)
        val items = attributes["items"] as EntityAttributeModel
        assertEquals(EntityAttribute.Cardinality.ONE_TO_MANY, items.cardinality)
        assertEquals(mapOf("order_ref" to "id"), items.joinColumns)
        assertEquals(mapOf("orders" to "id"), (attributes["lines"] as EntityAttributeModel).joinColumns)
        assertEquals("item", (items.type as EntityModel).table)
        assertEquals("customer", (attributes["customer"]!!.type as EntityModel).table)
        assertEquals(EntityAttribute.MappingType.EMBEDDED, attributes["address"]!!.mappingType)
        assertSame(model, provider.getEntityModel(order))
    }
}
