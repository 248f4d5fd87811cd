/*
 * Carries a title and optional body as a Parcelable value.
 */
package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code; body may be null.
 */
@Parcelize
data class Content(val title: String, val body: String?) : Parcelable
