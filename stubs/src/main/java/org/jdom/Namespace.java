// Stand-in for the IDE host: Namespace
package org.jdom;

public class Namespace {
}
