/*
 * Wraps a list of MenuLink objects and finds one of them by title.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import java.util.ArrayList;

public class MenuLinks {

    private ArrayList<MenuLink> menuLinks;

    public MenuLinks(ArrayList<MenuLink> menuLinks){
        this.menuLinks = menuLinks;
    }


    public ArrayList<MenuLink> getMenuLinks(){
        return this.menuLinks;
    }

    public void setMenuLinks(ArrayList<MenuLink> menuLinks){
        this.menuLinks = menuLinks;
    }

    /**
     * Linear scan that returns the first link whose title equals menuName exactly, case-sensitive,
     * or null when none matches. A null menuName, or a link with a null title, throws.
     */
    public MenuLink getMenuLink(String menuName){
        for(int i = 0; i < menuLinks.size(); i++){
            if(menuLinks.get(i).getTitle().compareTo(menuName) == 0){
                return menuLinks.get(i);
            }
        }
        return null;
    }
}
