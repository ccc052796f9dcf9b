// Stand-in for the IDE host: Consent
package com.intellij.ide.gdpr;

public class Consent {
}
