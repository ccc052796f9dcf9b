// Stand-in for the IDE host: persistence support: a transient attribute.
package com.intellij.persistence.model;

public interface PersistentTransientAttribute extends PersistentAttribute {
}
