/*
 * Config choice for when vanilla interpolation may be kept; MULTIPLAYER_ONLY keeps it only when
 * the game is not on its local integrated server.
 */
package net.allenor.antismooth;

import com.google.gson.annotations.SerializedName;

public enum InterpolationCondition {
	@SerializedName("disabled")
	DISABLED,

	@SerializedName("multiplayerOnly")
    MULTIPLAYER_ONLY,

    @SerializedName("enabled")
    ENABLED;

	public boolean enabled() {
		return switch (this) {
			case DISABLED -> false;
			case MULTIPLAYER_ONLY -> !AntiSmooth.sideAbstraction.isLocalServer();
			case ENABLED -> true;
		};
	}
}
