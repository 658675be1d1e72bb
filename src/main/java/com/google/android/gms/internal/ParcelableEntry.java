/*
 * Holds one entry's version, tag, priority, description and item list so it can be sent through an
 * Android Parcel, with writing handed to ParcelableEntryCreator.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableEntry
    implements SafeParcelable
{

    ParcelableEntry(int version, String tag, List list, int priority, String description)
    {
        items = new ArrayList();
        this.version = version;
        this.tag = tag;
        // Copies the caller's list into a private ArrayList, so later changes to that list do not
        // reach this entry; a null list throws NullPointerException here.
        items.addAll(list);
        this.priority = priority;
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public List getItems()
    {
        // Returns a fresh copy each call, so callers cannot alter the stored items.
        return new ArrayList(items);
    }

    public int getPriority()
    {
        return priority;
    }

    public String getTag()
    {
        return tag;
    }

    public int getVersion()
    {
        return version;
    }

    @Override
    public int describeContents()
    {
        // Zero reports that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Serialization is left to the creator.
        ParcelableEntryCreator.write(this, parcel, flags);
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final ParcelableEntryCreator CREATOR = new ParcelableEntryCreator();
    private final int version;
    private final String tag;
    private final List items;
    private final int priority;
    private final String description;

}
