/*
 * Holds a single REALTOKENS count with a getter and setter; because it is an int, it reads 0 until
 * set.
 */
package pch.apps.pchsweeps.mvp.model.appwall;

public class Currency {

    public int getREALTOKENS() {
        return REALTOKENS;
    }

    public void setREALTOKENS(int REALTOKENS) {
        this.REALTOKENS = REALTOKENS;
    }

    private int REALTOKENS;
}
