/*
 * Shared key name and two distinct request codes for gallery and camera results.
 */
package com.cynevio.prepathon.utils

const val EMAIL_ID = "email_id"
const val PICK_UP_FROM_GALLERY_REQ_CODE = 1
const val CAMERA_REQ_CODE = 2
