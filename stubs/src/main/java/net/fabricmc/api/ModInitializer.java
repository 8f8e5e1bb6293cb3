package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer: the `main` entrypoint that the loader runs at start. */
public interface ModInitializer {
    void onInitialize();
}
