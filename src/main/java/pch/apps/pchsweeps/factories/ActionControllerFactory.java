/*
 * Turns an action's controller name into the ActionController that runs it.
 */
package pch.apps.pchsweeps.factories;

import pch.apps.pchsweeps.controllers.base.ActionController;

/**
 * Gives the controller that runs an app-load Action, by the action's "actioncontroller" key.
 */
public interface ActionControllerFactory {

    ActionController getController(String controllerName);
}
