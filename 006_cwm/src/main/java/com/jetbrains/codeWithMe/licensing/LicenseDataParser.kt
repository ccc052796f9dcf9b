package com.jetbrains.codeWithMe.licensing

/** Holds the licence data carried by a licence token, for checking. */
class LicenseDataParser(val licenseData: String)
