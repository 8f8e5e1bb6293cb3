package net.fabricmc.api;

/** Stand-in for Fabric Loader's Environment: marks what only runs on one side. */
public @interface Environment {
    EnvType value();
}
