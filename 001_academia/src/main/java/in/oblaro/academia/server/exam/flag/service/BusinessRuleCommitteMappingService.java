/*
 * Declares two committee lookups for business rules on top of the generic service for
 * BusinessRuleCommitteMapping. Both page through DataListCriteria and return CommitteeModel lists.
 * One is keyed by academy location and a name string, the other by business rule and program ids.
 */
package in.oblaro.academia.server.exam.flag.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface BusinessRuleCommitteMappingService extends GenericService<BusinessRuleCommitteMapping> {

		public List<CommitteeModel> findAllNotMappedCommittee(DataListCriteria dataListCriteria, Long academyLocationId,String strName);

		public List<CommitteeModel> findAllMappedCommittee(DataListCriteria dataListCriteria, Long businessRuleId, List<Long> programIds);
		
		
}
