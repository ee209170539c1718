/*
 * Declares the PeriodTermDefinition service: a grid keyed by period, raw-Map queries for term
 * sequence and date validation, a bulk delete by id list, and lookups by program or by academic
 * period.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PeriodTermDefinition;

import java.util.List;
import java.util.Map;

public interface PeriodTermDefinitionService extends GenericService<PeriodTermDefinition> {
    List<PeriodTermDefinition> gridData(Long periodId, DataListCriteria criteria);

    List<Map> getPeriodTermSequence(Long periodId);

    /**
     * Takes the period id and an Integer sequence, and returns raw Maps.
     */
    List<Map> getDateValidation(Long periodId, Integer sequence);

    void deleteAll(List<Long> periodTermDefinitionIds);

    List<PeriodTermDefinition> findByProgramId(Long programId);

	PeriodTermDefinition findByPeriodId(Long acadPeriodId);
}
