/*
 * Checks that a ParcelableEntry written to a Parcel and read back through CREATOR has the same
 * version, tag, items, priority and description, and that it is unaffected by later changes to the
 * list it was built from.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableEntryTest {

	@Test
	public void anEntryReadBackThroughItsCreatorEqualsTheWrittenOneAndKeepsItsOwnItems() {
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("a", "b"));
		ParcelableEntry entry = new ParcelableEntry(3, "tag", items, 7, "descrição");
		// "c" is added after construction, and the read items are still a and b, so the entry did
		// not pick up the caller's later change.
		items.add("c");
		Parcel parcel = Parcel.obtain();
		entry.writeToParcel(parcel, 0);
		// Rewinding the position is needed for createFromParcel to read from the start rather than
		// from the end of what was written.
		parcel.setDataPosition(0);

		ParcelableEntry read = ParcelableEntry.CREATOR.createFromParcel(parcel);
		assertEquals(3, read.getVersion());
		assertEquals("tag", read.getTag());
		assertEquals(Arrays.asList("a", "b"), read.getItems());
		assertEquals(7, read.getPriority());
		assertEquals("descrição", read.getDescription());
	}
}
