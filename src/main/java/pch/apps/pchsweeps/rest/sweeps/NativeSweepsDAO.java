package pch.apps.pchsweeps.rest.sweeps;

/**
 * The interface Native sweeps dao.
 */
public interface NativeSweepsDAO {
}
