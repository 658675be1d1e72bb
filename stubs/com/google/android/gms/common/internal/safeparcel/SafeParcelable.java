/*
 * Stand-in for Google Play services' SafeParcelable (not served here): a Parcelable marker.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
