// Stand-in for the app-server plug-in: a local listener passed to the agent process by id
package com.intellij.javaee.process.common;

import java.io.Serializable;

public record ListenerReference(int id, String interfaceName) implements Serializable {
}
