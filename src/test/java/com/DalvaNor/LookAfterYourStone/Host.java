package com.DalvaNor.LookAfterYourStone;

import android.os.SystemClock;
import java.util.GregorianCalendar;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part that a phone plays and Robolectric does not: a clock that tells the time of
 * day, and players that know the game's sounds (MediaPlayer.create returns null otherwise).
 */
final class Host {
	/** Each sound plays for this long. */
	static final int SOUND_MILLIS = 300;

	private Host() {
	}

	static void start(long wallClockMillis) {
		ShadowMediaPlayer.setMediaInfoProvider(
				dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
		SystemClock.setCurrentTimeMillis(wallClockMillis);
	}

	/** Starts the host on 2026-04-10, day 99 of the year, at the given time of day. */
	static void at(int hour, int minute) {
		start(new GregorianCalendar(2026, 3, 10, hour, minute).getTimeInMillis());
	}
}
