package pch.apps.pchsweeps.rest.sweeps;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;

/**
 * The type Native sweeps dao.
 */
public class NativeSweepsDAOImpl implements NativeSweepsDAO {

    /**
     * The Mid tier two ws.
     */
    private MidTierTwoWS midTierTwoWS;

    /**
     * Instantiates a new Native sweeps dao.
     *
     * @param midTierTwoWS the mid tier two ws
     */
    public NativeSweepsDAOImpl(MidTierTwoWS midTierTwoWS) {
        // Keeps the shared mid-tier client; no request in this class uses it yet.
        this.midTierTwoWS = midTierTwoWS;
    }
}
