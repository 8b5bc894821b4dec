package cn.garvidex.truthdare.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One player: a name and a sex (1 male, 2 female). Written to a parcel as name, then sex, the
 * order that PlayerCreator reads.
 */
public class Player implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PlayerCreator();

	String name;

	int sex;

	public Player() {
	}

	public Player(String name, int sex) {
		this.name = name;
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		parcel.writeInt(sex);
	}
}
