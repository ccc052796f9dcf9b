package com.intellij.spring.data.jdbc.orm.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute.AssociationCardinality
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.data.jdbc.SpringDataJdbcConstants
import com.intellij.spring.data.jdbc.orm.SpringDataJdbcOrmFramework

/**
 * A field of a Spring Data JDBC entity. An AggregateReference is a many-to-one reference; a
 * collection or map of project classes is one-to-many; a field of a project class that is not
 * embedded is one-to-one.
 */
class SpringDataJdbcOrmEntityAttribute(field: PsiField) : OrmEntityAttribute {
    override val ormFramework: OrmFramework get() = SpringDataJdbcOrmFramework
    override val name: String = field.name
    override val typeFqn: Fqn = Fqn.ofType(field.type)
    override val psiMemberPointer: SmartPsiElementPointer<PsiMember> = SmartPointerManager.createPointer<PsiMember>(field)
    override val isId: Boolean = AnnotationUtil.findAnnotation(field, ID_ANNOTATION) != null
    override val isEmbedded: Boolean = AnnotationUtil.findAnnotation(field, *SpringDataJdbcConstants.EMBEDDED_ANNOTATIONS) != null
    val isAggregateReference: Boolean get() = typeFqn.externalFullName == AGGREGATE_REFERENCE

    override val associationCardinality: AssociationCardinality? = when {
        isAggregateReference -> AssociationCardinality.MANY_TO_ONE
        isEmbedded -> null
        typeFqn.generics.isNotEmpty() && typeFqn.inner.toPsiClass(field.project) != null -> AssociationCardinality.ONE_TO_MANY
        typeFqn.generics.isEmpty() && typeFqn.toPsiClass(field.project) != null -> AssociationCardinality.ONE_TO_ONE
        else -> null
    }

    override fun toString(): String = "SpringDataJdbcOrmEntityAttribute($name)"

    companion object {
        const val ID_ANNOTATION = "org.springframework.data.annotation.Id"
        const val TRANSIENT_ANNOTATION = "org.springframework.data.annotation.Transient"
        const val AGGREGATE_REFERENCE = "org.springframework.data.jdbc.core.mapping.AggregateReference"
    }
}
