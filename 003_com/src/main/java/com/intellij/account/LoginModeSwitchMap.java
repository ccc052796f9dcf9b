/*
 * Builds, once at class initialization, an int table sized to the number of login modes, then
 * stores 1 for AUTO and 2 for MANUAL into an int array obtained through ModelAccess.lookupField.
 */
package com.intellij.account;

import com.intellij.ui.JBAccountInfoService;
import com.jetbrains.codeWithMe.model.ModelAccess;

class LoginModeSwitchMap {
    static final int[] ordinalMap;

    static {
        try {
            long mask = 23114436861088L;
            ordinalMap = new int[JBAccountInfoService.LoginMode.values().length];
            // Each mode's store catches NoSuchFieldError on its own, so a failed AUTO store does
            // not prevent the MANUAL one.
            try {
                ((int[]) ModelAccess.lookupField(6396124988415165966L, mask).get(null))[JBAccountInfoService.LoginMode.AUTO.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ((int[]) ModelAccess.lookupField(6396124988415165966L, mask).get(null))[JBAccountInfoService.LoginMode.MANUAL.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
        } catch (Throwable undeclared) {
            // Any other failure is rethrown unchanged, so class initialization fails.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
