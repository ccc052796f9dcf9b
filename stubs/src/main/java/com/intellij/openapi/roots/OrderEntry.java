// Stand-in for the IDE host: an entry of a module's dependencies.
package com.intellij.openapi.roots;

public interface OrderEntry {
}
