/*
 * An empty interface with no methods, implemented by MidTierDAOImpl.
 */
package pch.apps.pchsweeps.rest.mid_tier;

public interface MidTierDAO {
}
