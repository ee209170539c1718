/*
 * Declares data-access operations for BusinessRuleCommitteMapping entities keyed by Long on top of
 * GenericDAO. They return committee lists for academy locations or for mapped ids under a business
 * rule, id lists by business rule, and student lookups for groups of committees.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface BusinessRuleCommitteMappingDAO extends GenericDAO<BusinessRuleCommitteMapping, Long> {

	List<CommitteeModel> findAllCommitteeByAcademyLocationId(DataListCriteria dataListCriteria, List<Long> academyLocationId);

	List<Long> findByBusinessRuleId(Long businessRuleId);

	List<CommitteeModel> findAllMappedCommittee(DataListCriteria dataListCriteria, List<Long> mappedCommitteeIds, Long businessRuleId);

	/**
	 * Accepts any Collection, so callers may pass a Set of committee ids. Results come back as
	 * name/value pairs.
	 */
	List<NameValueModel> findAllMappedCommitteeStudents(Collection<Long> committeeIds);

	List<Long> findAllMappedStudentsByCommittee(List<Long> businessRuleId);
}
