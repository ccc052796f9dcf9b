package com.jetbrains.codeWithMe.util;

/**
 * The signature check that {@link LicenseToken} feeds; its members are reached only through hidden numeric keys.
 */
final class HashAccumulator {
}
