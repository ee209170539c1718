/*
 * Queries BusinessRulePeriodMapping records. It returns Long ids for one business rule id and a
 * list of period ids, paged model rows for one business rule, and name-value pairs for lists of
 * programme, batch and location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BusinessRulePeriodMapping;
import in.oblaro.academia.server.model.BusinessRulePeriodMappingModel;

import java.util.List;

public interface BusinessRulePeriodMappingService extends GenericService<BusinessRulePeriodMapping> {
    List<Long> findByBusinessRuleIdAndPeriodIds(Long brId, List<Long> sprId);

    List<BusinessRulePeriodMappingModel> findAllBusinessRulePeriodMappingByBusinessRuleId(DataListCriteria criteria, Long businessRuleId);

    List<WSNameValue> findBusinessRuleByProgrammeAndBatch(List<Long> programId, List<Long> batchId, List<Long> locationId);
}
