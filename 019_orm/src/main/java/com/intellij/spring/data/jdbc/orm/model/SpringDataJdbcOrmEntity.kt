package com.intellij.spring.data.jdbc.orm.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework

/**
 * A Spring Data JDBC entity (or embedded type) of a class; its attributes are the class's fields
 * that are not @Transient. Two entities of one class are equal.
 */
class SpringDataJdbcOrmEntity(psiClass: PsiClass) : OrmEntity {
    override val ormFramework: OrmFramework get() = SpringDataJdbcOrmFramework
    override val name: String = psiClass.name
    override val classPsiPointer: SmartPsiElementPointer<PsiClass> = SmartPointerManager.createPointer(psiClass)

    override val attributes: List<SpringDataJdbcOrmEntityAttribute>
        get() = classPsiPointer.element?.fields
            ?.filter { AnnotationUtil.findAnnotation(it, SpringDataJdbcOrmEntityAttribute.TRANSIENT_ANNOTATION) == null }
            ?.map { SpringDataJdbcOrmEntityAttribute(it) } ?: emptyList()

    override fun equals(other: Any?): Boolean =
        other is SpringDataJdbcOrmEntity && other.classPsiPointer.element == classPsiPointer.element

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "SpringDataJdbcOrmEntity($name)"
}
