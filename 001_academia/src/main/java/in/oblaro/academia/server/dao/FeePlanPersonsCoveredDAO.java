/*
 * Declares Long-keyed lookups over FeePlanPersonsCovered records, which link students to fee plan
 * rule stages. Some methods return one record and others a list for the same kind of ids, so
 * callers pick by whether duplicates can occur. A join sequence lookup and a no-argument query for
 * future billing round out the contract.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FeePlanPersonsCoveredDAO extends GenericDAO<FeePlanPersonsCovered, Long> {
	/**
	 * Returns a Long sequence value for one fee plan rule stage.
	 */
	public Long getJoinSequence(Long feePlanRuleStageId);

	public FeePlanPersonsCovered findAllByFeePlanRuleStageAndStudentId(Long feePlanRuleStageId, Long studentId);

	/**
	 * Matches one student against several fee plans at once.
	 */
	public List<FeePlanPersonsCovered> findByStudentAndFeePlan(List<Long> feePlanId, Long studentId);

	/**
	 * Narrows by rule stage, FeePersonIdType enum and user id.
	 */
	public List<FeePlanPersonsCovered> findPersonCoveredByRuleIdAndPersonTypeAndUserId(Long feePlanRuleStageId,
			FeePersonIdType personIdType, Long userId);

	public List<FeePlanPersonsCovered> findByStudentId(Long studentId);

	public List<FeePlanPersonsCovered> findAllByFeePlanRuleStageStudentIdAndHostelRoomId(Long feePlanRuleStageId,
			Long studentId);
	
	public List<FeePlanPersonsCovered> findPersonCoveredByStudentIdAndPBSTId(Long feePlanId, Long pbstId);
	
	/**
	 * Returns a single record. findAllPersonByRuleIdAndStudentId takes the same ids and returns a
	 * list.
	 */
	public FeePlanPersonsCovered findAllPersonByFeePlanRuleIdAndStudentId(Long feePlanId, Long pbstId);
	
	public List<FeePlanPersonsCovered> findAllPersonByRuleIdAndStudentId(Long feePlanId, Long pbstId);

	/**
	 * Takes a Set, so repeated student ids collapse before the lookup.
	 */
	public List<FeePlanPersonsCovered> findByStudentIds(Set<Long> studentIds);

	/**
	 * Takes no arguments and returns untyped Map rows for future billing.
	 */
	public List<Map> findFeePlanPersonCoveredDetailsForFutureBilling();
}
