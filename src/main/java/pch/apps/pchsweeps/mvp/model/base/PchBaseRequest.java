package pch.apps.pchsweeps.mvp.model.base;

/**
 * Body type of MidTierWS.getMidTierRequest; no call sends one yet, so it carries no field.
 */
public class PchBaseRequest {
}
