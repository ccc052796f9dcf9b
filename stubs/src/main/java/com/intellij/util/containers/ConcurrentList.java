// Stand-in for the IDE host: a list safe for concurrent use.
package com.intellij.util.containers;

import java.util.List;

public interface ConcurrentList<E> extends List<E> {
}
