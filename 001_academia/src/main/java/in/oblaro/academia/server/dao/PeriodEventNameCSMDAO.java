/*
 * Declares lookups for PeriodEventNameCSM records, either all of them as a list or one by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PeriodEventNameCSM;

import java.util.List;

/**
 * DAO Interface for model handler object PeriodEventNameCSM
 *
 */
public interface PeriodEventNameCSMDAO extends GenericDAO<PeriodEventNameCSM, Long> {

    public List<PeriodEventNameCSM> findAllPeriodEventNameCSM();

    public PeriodEventNameCSM findByName(String name);

}
