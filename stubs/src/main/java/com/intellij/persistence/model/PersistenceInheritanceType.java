// Stand-in for the IDE host: persistence support: an inheritance strategy.
package com.intellij.persistence.model;

public enum PersistenceInheritanceType { SINGLE_TABLE, JOINED, TABLE_PER_CLASS }
