package com.intellij.cwm.plugin.common.control

import kotlin.math.abs

/**
 * Colours of the session's users: each user gets one of a fixed number of colour buckets.
 */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /**
   * The bucket for [userName]: derived from the name, moved on to the next free one while taken by [occupiedBuckets].
   * When every bucket is taken the name's own bucket is shared.
   */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val start = abs(userName.hashCode() % BUCKET_COUNT)
    for (i in 0 until BUCKET_COUNT) {
      val bucket = (start + i) % BUCKET_COUNT
      if (bucket !in occupiedBuckets) return bucket
    }
    return start
  }
}
