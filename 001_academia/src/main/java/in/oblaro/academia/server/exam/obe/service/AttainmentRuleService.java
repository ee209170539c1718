/*
 * Declares the attainment rule service: the generic entity operations from GenericService, plus a
 * grid listing for list criteria and a mapping check for one id.
 */
package in.oblaro.academia.server.exam.obe.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttainmentRule;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface AttainmentRuleService extends GenericService<AttainmentRule> {
	
	List<AttainmentRule> gridData(DataListCriteria dataListCriteria);
	
	Boolean isMappingDone(Long id);

}
