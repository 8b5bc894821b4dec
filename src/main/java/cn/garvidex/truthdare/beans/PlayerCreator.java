/*
 * Rebuilds a Player from a Parcel by reading the name string and then the sex int, an order that
 * must match the write side, and supplies typed Player arrays.
 */
package cn.garvidex.truthdare.beans;

import android.os.Parcel;
import android.os.Parcelable;

class PlayerCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel parcel) {
		return createPlayer(parcel);
	}

	public Object[] newArray(int size) {
		return newPlayerArray(size);
	}

	public Player createPlayer(Parcel parcel) {
		Player player = new Player();
		player.name = parcel.readString();
		player.sex = parcel.readInt();
		return player;
	}

	public Player[] newPlayerArray(int size) {
		return new Player[size];
	}
}
