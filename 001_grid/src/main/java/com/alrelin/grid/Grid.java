package com.alrelin.grid;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Grid implements ModInitializer {
	/**
	 * The mod id also names the logger below, so its log lines carry the id.
	 */
	public static final String MOD_ID = "grid";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
