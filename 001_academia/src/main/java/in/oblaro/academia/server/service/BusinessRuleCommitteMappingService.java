/*
 * Service contract for business-rule to committee mappings, adding two committee lookups to the
 * generic service: committees not mapped to a rule, with locations as a string, and mapped
 * committees, with locations as a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.model.CommitteeModel;

import java.util.List;

public interface BusinessRuleCommitteMappingService extends GenericService<BusinessRuleCommitteMapping> {

	public List<CommitteeModel> findAllNotMappedCommittee(DataListCriteria dataListCriteria, Long BusinessRuleId,
			String academyLocationIds);

	public List<CommitteeModel> findAllMappedCommittee(DataListCriteria dataListCriteria, Long businessRuleId,
			List<Long> acadeLocationIds);

}
