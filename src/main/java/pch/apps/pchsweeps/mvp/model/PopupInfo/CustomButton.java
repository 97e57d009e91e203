/*
 * Groups one popup button's label, colors, pressed color, border color and action as private
 * strings.
 */
package pch.apps.pchsweeps.mvp.model.PopupInfo;

public class CustomButton {
    private String text;
    private String textColor;
    private String backgroundColor;
    private String backgroundColorPressed;
    private String borderColor;
    private String buttonAction;
}
