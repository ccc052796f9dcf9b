package com.jetbrains.thinclient.session

/**
 * Has no members of its own and cannot be created from outside.
 */
class ConstantsHolder private constructor()
