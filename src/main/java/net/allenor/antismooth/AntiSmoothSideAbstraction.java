/*
 * Answers whether the game runs its own integrated server. Default always says no;
 * AntiSmoothClient swaps in Client, which asks the Minecraft client.
 */
package net.allenor.antismooth;

import net.minecraft.client.Minecraft;

public interface AntiSmoothSideAbstraction {
	default boolean isLocalServer() {
		return false;
	}

    final class Default implements AntiSmoothSideAbstraction {
		public static final Default INSTANCE = new Default();

		private Default() {}
	}

	final class Client implements AntiSmoothSideAbstraction {
		public static final Client INSTANCE = new Client();

		private Client() {}

		@Override
		public boolean isLocalServer() {
			return Minecraft.getInstance().isLocalServer();
		}
	}
}
