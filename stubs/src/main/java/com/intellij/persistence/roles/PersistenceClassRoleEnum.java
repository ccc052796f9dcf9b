// Stand-in for the IDE host: persistence support: the role a class plays.
package com.intellij.persistence.roles;

public enum PersistenceClassRoleEnum { ENTITY, MAPPED_SUPERCLASS, EMBEDDABLE }
