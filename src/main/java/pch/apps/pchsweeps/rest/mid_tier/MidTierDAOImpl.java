/*
 * Stores a MidTierWS reference but exposes no operations that use it.
 */
package pch.apps.pchsweeps.rest.mid_tier;

public class MidTierDAOImpl implements MidTierDAO {

    private MidTierWS ws;

    public MidTierDAOImpl(MidTierWS ws) {
        this.ws = ws;
    }
}
