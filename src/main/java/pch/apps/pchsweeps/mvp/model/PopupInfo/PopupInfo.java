/*
 * Mutable holder for a popup's content: center image, background, close URL, a button count and up
 * to two CustomButton entries. Each field has a plain getter and setter that accept any value,
 * including null, without checks.
 */
package pch.apps.pchsweeps.mvp.model.PopupInfo;

public class PopupInfo {
    private String centerImage;
    private String background;
    /**
     * Stored apart from button1 and button2, so setting the count neither creates nor clears
     * buttons, and nothing here keeps it in line with which buttons are set.
     */
    private int buttonCount;
    private CustomButton button1;
    private CustomButton button2;
    private String closeUrl;

    public String getCenterImage() {
        return centerImage;
    }

    public void setCenterImage(String centerImage) {
        this.centerImage = centerImage;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getButtonCount() {
        return buttonCount;
    }

    public void setButtonCount(int buttonCount) {
        this.buttonCount = buttonCount;
    }

    public CustomButton getButton1() {
        return button1;
    }

    public void setButton1(CustomButton button1) {
        this.button1 = button1;
    }

    public CustomButton getButton2() {
        return button2;
    }

    public void setButton2(CustomButton button2) {
        this.button2 = button2;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

}
