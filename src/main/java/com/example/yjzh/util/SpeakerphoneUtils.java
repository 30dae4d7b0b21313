/*
 * Switches audio between speaker and earpiece and remembers the choice per account in
 * SharedPreferences, in a file named "speak_phone" plus the current account name, under the key
 * "Speakerphone". restoreSpeakerphone loads the stored choice and reapplies it, which also saves
 * it again.
 */
package com.example.yjzh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.example.yjzh.accounts.AccountStore;

public class SpeakerphoneUtils {
	public static void restoreSpeakerphone(Context context) {
		applySpeakerphone(loadSpeakerphoneState(context), context);
	}

	public static void applySpeakerphone(boolean useSpeaker, Context context) {
		try {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Speaker on unmutes the microphone and uses MODE_NORMAL. Speaker off uses
			// MODE_IN_COMMUNICATION and sets the music volume to three times the voice-call
			// volume, so 4 becomes 12.
			if (useSpeaker) {
				am.setMicrophoneMute(false);
				am.setSpeakerphoneOn(true);
				am.setMode(AudioManager.MODE_NORMAL);
			} else {
				am.setSpeakerphoneOn(false);
				am.setMode(AudioManager.MODE_IN_COMMUNICATION);
				am.setStreamVolume(AudioManager.STREAM_MUSIC,
						3 * am.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
						AudioManager.FLAG_PLAY_SOUND);
			}
			// The choice is saved only when the audio calls above did not throw.
			saveSpeakerphoneState(useSpeaker, context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void saveSpeakerphoneState(boolean useSpeaker, Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"speak_phone" + AccountStore.getCurrentAccount().getName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("Speakerphone", useSpeaker);
			editor.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean loadSpeakerphoneState(Context context) {
		// Defaults to speaker on when nothing is saved or the account lookup fails.
		boolean saved = true;
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"speak_phone" + AccountStore.getCurrentAccount().getName(),
					Context.MODE_PRIVATE);
			saved = prefs.getBoolean("Speakerphone", true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return saved;
	}
}
