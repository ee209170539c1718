/*
 * Declares reads over BusinessRulePeriodMapping. One returns Long ids for a rule and a List of
 * period ids. Another returns a paged list of BusinessRulePeriodMappingModel for one rule. Two
 * more produce name-value pairs for students or for three id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BusinessRulePeriodMapping;
import in.oblaro.academia.server.model.BusinessRulePeriodMappingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface BusinessRulePeriodMappingDAO extends GenericDAO<BusinessRulePeriodMapping, Long> {

	List<Long> findByBusinessRuleIdAndPeriodIds(Long businessRuleId, List<Long> periodIds);

	List<BusinessRulePeriodMappingModel> findAllBusinessRulePeriodMappingByBusinessRuleId(DataListCriteria criteria,
			Long businessRuleId);

	/**
	 * Accepts any Collection of student ids, so a Set or a List both fit, unlike the List-only
	 * parameters beside it.
	 */
	List<NameValueModel> findAllMappedPBSStudents(Collection<Long> studentIds);
	/**
	 * All three filters are Lists of Long, and the result uses the WSNameValue type, not
	 * NameValueModel.
	 */
	List<WSNameValue> findBusinessRuleByProgrammeAndBatch(List<Long> purposeOfBookingId, List<Long> autoCirId, List<Long> loggedAcademyLocationIds);
}
