// Stand-in for the IDE host: LicensingFacade
package com.intellij.ui;

public class LicensingFacade {
}
