// Stand-in for the IDE host: the plugins settings page.
package com.intellij.ide.plugins;

import com.intellij.openapi.options.Configurable;

public class PluginManagerConfigurable implements Configurable {
}
