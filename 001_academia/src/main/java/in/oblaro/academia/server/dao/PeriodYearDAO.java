package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PeriodYear;

/**
 * DAO Interface for model handler object PeriodYear
 *
 */
public interface PeriodYearDAO extends GenericDAO<PeriodYear, Long> {

    /**
     * Takes a duration String and returns the PeriodYear entity, not a bare id.
     */
    public PeriodYear findPeriodYearId(String duration);

}
