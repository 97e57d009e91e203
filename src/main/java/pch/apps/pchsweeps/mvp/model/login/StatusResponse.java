package pch.apps.pchsweeps.mvp.model.login;

/**
 * Status part of a FieldOrDatabaseValidationResponse; the app reads none of it.
 */
public class StatusResponse {
}
