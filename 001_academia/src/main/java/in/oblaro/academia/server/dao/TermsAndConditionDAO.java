/*
 * Declares data access for TermsAndConditionCSM entities keyed by Long, with queries that return
 * either that entity or WSTermsAndCondition models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.entity.WSTermsAndCondition;

import java.util.List;

public interface TermsAndConditionDAO extends GenericDAO<TermsAndConditionCSM, Long> {

	public TermsAndConditionCSM findByTermsAndConditionId(Long id);
	List<WSTermsAndCondition> findAllByALIdAndPortalId(Long academicYearId, Long portalId);

	public List<WSTermsAndCondition> getAllTermsAndCondition(List<Long> legalPageIds);

	/**
	 * Returns one WSTermsAndCondition for an academy location id and a lookup string.
	 */
	public WSTermsAndCondition findTermsandConditionByPortalName(Long academyLocationId,
			String loockUpValue);
}
