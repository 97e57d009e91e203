package pch.apps.pchsweeps.dagger.components.base;

/**
 * Marker for every Dagger component of the app, so components of different levels can be handed
 * around and cached (see PCHApp's component cache) under one type.
 */
public interface BaseComponent {
}
