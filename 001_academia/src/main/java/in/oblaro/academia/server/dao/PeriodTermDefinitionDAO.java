/*
 * Declares PeriodTermDefinition queries, mostly keyed by an academic year period id. They return
 * entities, or raw Maps for term sequences and date checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PeriodTermDefinition;

import java.util.List;
import java.util.Map;

/**
 * Adds period-term queries to the generic Long-keyed DAO, and getDateValidation also takes an
 * Integer named endT.
 */
public interface PeriodTermDefinitionDAO extends GenericDAO<PeriodTermDefinition, Long> {

    public List<PeriodTermDefinition> gridData(Long academicYearPeriodId, DataListCriteria criteria);

    public List<Map> getPeriodTermSequence(Long academicYearPeriodId);

    public List<Map> getDateValidation(Long academicYearPeriodId, Integer endT);

    public List<PeriodTermDefinition> findByProgramId(Long programId);

    public PeriodTermDefinition findByPeriodId(Long periodId);

}
