/*
 * Writes and reads a ParcelableEntry as a Parcel in a fixed order: version, tag, item list,
 * priority, description. createFromParcel must read in exactly the order write stores them,
 * because a Parcel holds no field names, so adding or moving a field means changing both methods.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The Parcelable creator of ParcelableEntry */
public class ParcelableEntryCreator implements Parcelable.Creator<ParcelableEntry> {

    static void write(ParcelableEntry entry, Parcel parcel, int flags)
    {
        parcel.writeInt(entry.getVersion());
        parcel.writeString(entry.getTag());
        parcel.writeList(entry.getItems());
        parcel.writeInt(entry.getPriority());
        parcel.writeString(entry.getDescription());
    }

    @Override
    public ParcelableEntry createFromParcel(Parcel parcel)
    {
        int version = parcel.readInt();
        String tag = parcel.readString();
        ArrayList items = new ArrayList();
        // Items are read back with this class's class loader, which must be able to load every
        // item type that was written.
        parcel.readList(items, ParcelableEntryCreator.class.getClassLoader());
        int priority = parcel.readInt();
        String description = parcel.readString();
        return new ParcelableEntry(version, tag, items, priority, description);
    }

    @Override
    public ParcelableEntry[] newArray(int size)
    {
        return new ParcelableEntry[size];
    }
}
