// Stand-in for the IDE host: Jakarta EE support: the JPA annotation names.
package com.intellij.javaee.constants;

import com.intellij.javaee.utils.JavaeeClass;

public interface JpaAnnotationConstants {
  JavaeeClass EMBEDDABLE_ANNO = JavaeeClass.create("jakarta.persistence.Embeddable");
  JavaeeClass MAPPED_SUPERCLASS_ANNO = JavaeeClass.create("jakarta.persistence.MappedSuperclass");
  JavaeeClass TABLE_GENERATOR_ANNO = JavaeeClass.create("jakarta.persistence.TableGenerator");
  JavaeeClass COLLECTION_TABLE_ANNO = JavaeeClass.create("jakarta.persistence.CollectionTable");
  JavaeeClass ELEMENT_COLLECTION_ANNO = JavaeeClass.create("jakarta.persistence.ElementCollection");
  JavaeeClass JOIN_COLUMN_ANNO = JavaeeClass.create("jakarta.persistence.JoinColumn");
  JavaeeClass JOIN_TABLE_ANNO = JavaeeClass.create("jakarta.persistence.JoinTable");
  JavaeeClass ASSOCIATION_OVERRIDE_ANNO = JavaeeClass.create("jakarta.persistence.AssociationOverride");
  JavaeeClass PRIMARY_KEY_JOIN_COLUMN_ANNO = JavaeeClass.create("jakarta.persistence.PrimaryKeyJoinColumn");
  JavaeeClass SECONDARY_TABLE_ANNO = JavaeeClass.create("jakarta.persistence.SecondaryTable");
  JavaeeClass TABLE_ANNO = JavaeeClass.create("jakarta.persistence.Table");
  JavaeeClass EMBEDDED_ANNO = JavaeeClass.create("jakarta.persistence.Embedded");
  JavaeeClass EMBEDDED_ID_ANNO = JavaeeClass.create("jakarta.persistence.EmbeddedId");
}
