/*
 * Declares operations on FeePlanPersonsCovered records, on top of the GenericService base that is
 * typed to that entity. These operations look the records up by rule stage, rule, student, hostel
 * room and person type; create them through several entry points; and delete them singly, by
 * student or in bulk. Some create methods take a FeePlan, a FeePlanRule and a person id with its
 * FeePersonIdType alongside the record. Results use boxed types, so null is a possible value by
 * type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***
 * 
 * Service class to perform fee plan person covered relative operations.
 * 
 *
 */
public interface FeePlanPersonsCoveredService extends GenericService<FeePlanPersonsCovered> {

	public Long getJoinSequence(Long feePlanRuleStageId);

	/**
	 * Returns one record, not a list, for a rule stage and student pair, even though the name
	 * starts with findAll.
	 */
	public FeePlanPersonsCovered findAllByFeePlanRuleStageAndStudentId(Long feePlanRuleStageId, Long studentId);

	/**
	 * Declares no checked exception, unlike the create methods that throw ValidationException.
	 */
	public Long saveThroughImport(FeePlanPersonsCovered feePlanPersonsCovered);

	/**
	 * Narrows by rule, by the FeePersonIdType enum and by user id, and returns every match as a
	 * list.
	 */
	public List<FeePlanPersonsCovered> findPersonCoveredByRuleIdAndPersonTypeAndUserId(Long feePlanRuleId, FeePersonIdType personType, Long userId);

	public void deleteByStudentId(Long studentId);

	public List<FeePlanPersonsCovered> findAllByFeePlanRuleStageStudentIdAndHostelRoomId(Long feePlanRuleStageId, Long hostelRoomId);

	/**
	 * ValidationException is checked, so each caller must catch or rethrow it.
	 */
	public Long createFeePlanPersonCoveredforAutoEnrolledIntoPersonCovered(FeePlanPersonsCovered feePlanPersonsCovered) throws ValidationException;

	public List<FeePlanPersonsCovered> findPersonCoveredByStudentIdAndPBSTId(Long studentId, Long PBSTId);
	
	/**
	 * Returns nothing, whereas most create variants here return a Long.
	 */
	public void createFeePlanPersonCoveredForChangeFeePlanRule(FeePlanPersonsCovered feePlanPersonsCovered);
	
	/**
	 * Answers with a boxed Boolean for a rule and person pair.
	 */
	public Boolean isPersonAvailableInFeeRule(Long feePlanRuleId, Long personId);
	
	public Long createforPaymentTerm(FeePlanPersonsCovered feePlanPersonsCovered)throws ValidationException;
	
	/**
	 * Takes a programCourseId alongside the record and can throw ValidationException like the
	 * other two checked create methods.
	 */
	public Long createForStudentCourseEnrollment(FeePlanPersonsCovered feePlanPersonsCovered, Long programCourseId)throws ValidationException;
	
	/**
	 * Deletes by passing the entities themselves rather than their ids.
	 */
	public void deleteFeePlanPersonCoveredLst(List<FeePlanPersonsCovered> list);

	/**
	 * Because a Set is used, the same student id cannot appear twice in one call.
	 */
	public void deleteByStudentIds(Set<Long> studentIds);
	
	/**
	 * Takes the same five parameters as the method below, but returns nothing while that variant
	 * returns a Long.
	 */
	public void createFeePlanPersonCoveredOnWeatherGenerateAllBills(FeePlanPersonsCovered feePlanPersonsCovered,FeePlan feePlan,FeePlanRule feePlanRule, Long personId, FeePersonIdType idType);
	
	public Long createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob(FeePlanPersonsCovered feePlanPersonsCovered,FeePlan feePlan,FeePlanRule feePlanRule, Long personId, FeePersonIdType idType);
	
	/**
	 * Builds a map from String keys to Dates out of one start and end date pair.
	 */
	public Map<String,Date>getBillingStartDate(Date parsedFrequencyStartDate,Date parsedFrequencyEndDate);
	
	/**
	 * Takes no arguments and returns raw Maps, so callers must cast the values they read.
	 */
	public List<Map>findFeePlanPersonCoveredDetailsForFutureBilling();
	
	/**
	 * creating fpp for bills for adhoc periods
	 */
	public void createFPPThroughAutoEnrolledIntoPersonCoveredForAdhocPeriods(FeePlanPersonsCovered feePlanPersonsCovered);
}
