/*
 * Receives which control of a PopupGeneric the user chose, given as one of its BUTTON_ codes.
 */
package pch.apps.pchsweeps.ui.modal;

public interface GenericDlgCompleteListener
{
    void onButtonSelected(int nWhichince);
}
