// Stand-in for the IDE host: describes a machine (local, container, WSL) that paths live on
package com.intellij.platform.eel;

public interface EelDescriptor {
}
