package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PenaltyCSM;

/**
 * DAO Interface for model handler object PenaltyCSM
 *
 */
public interface PenaltyCsmDAO extends GenericDAO<PenaltyCSM, Long> {

    /**
     * Lookup by a String value, returning a single entity.
     */
    public PenaltyCSM findPenaltyByValue(String value);

}
