/*
 * Declares the data reads and writes behind a flag scoring job, without extending the generic
 * service. Most lookups take a collection of flag or student ids and return lists, or maps keyed
 * by Long, that cover every id in one call. The per-student calls take a single student id and
 * return a Double or a detail model. FlagUsers lists are written back through the bulk create and
 * update calls.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.model.BusinessRuleConditionsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SunsuccessFeeDataModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface FlagJobService {

	List<CalculateScoreForFlagsModel> findAllFlagsForFlagJob();

	List<NameValueModel> findAllMappedPBSStudents(Collection<Long> flagIds);

	List<NameValueModel> findAllMappedCourseEnrollStudents(Collection<Long> flagIds);

	List<NameValueModel> findAllMappedHostelStudents(Collection<Long> flagIds);

	List<NameValueModel> findAllMappedCommitteeStudents(Collection<Long> flagIds);

	List<NameValueModel> findAllMappedScholarshipStudents(Collection<Long> flagIds);

	List<WSFlagConfigurationDetail> findAllFlagConfigByFlagId(Collection<Long> flagIds);

	List<FlagUsers> findAllFlagUserByFlagId(Collection<Long> flagIds);

	List<BusinessRuleConditionsModel> findAllBusinessRuleConditions(Collection<Long> flagIds);

	List<WSBusinessAttributeRange> findAllBusinessAttributeRange(Collection<Long> flagIds);

	Map<Long, Long> findAllCurrentPeriodByStudents(Collection<Long> studentIds);

	/**
	 * Takes its attribute ranges as the same WSBusinessAttributeRange list type that
	 * findAllBusinessAttributeRange returns, along with a merge method string.
	 */
	Double getLevelWiseResultData(Long academyLocationId, Long studentId, Collection<Long> pbDepartmentIds,
			String code, String mergeMethod, List<WSBusinessAttributeRange> avgResultScoreRange, Long currentPeriodId);

	/**
	 * Takes both student and period id collections; its List<Long> values have the same type as
	 * the courseVariantIdList parameter of the next method.
	 */
	Map<Long, List<Long>> findAllCourseVariantsByStudentAndPeriod(Collection<Long> studentIds,
			Collection<Long> currentPeriodIds);

	Double getStudentCourseAttendanceByStudentIdAndCourseVarientId(Long studentId, Long currentPeriodId,
			List<Long> courseVariantIdList);

	Map<Long, Map<String, Double>> findOutstandingBalanceByStudent(Collection<Long> studentIds);

	StudentCourseWiseAttendanceDetailModel getStudentAttendanceDetailByStudentAndPeriodId(Long studentId,
			Long currentPeriodId);

	void createAllFlagUsers(List<FlagUsers> flagUsers);

	void updateAllFlagUsers(List<FlagUsers> flagUsers);

	/**
	 * These three Boolean calls take one id with lists of period and student ids, unlike the
	 * findAllMapped...Students calls above, which take flag ids and return NameValueModel lists.
	 */
	Boolean findAllMappedStudentsByScholarship(Long scholarshipId, List<Long> currentPeriodIds,
			List<Long> batchPeriodStudentIds);

	Boolean findAllMappedStudentsByCommittee(Long id, List<Long> periodIdList, List<Long> sortedStudentIdList);

	Boolean findAllMappedStudentsByHostel(Long id, List<Long> periodIdList, List<Long> sortedStudentIdList);

	/**
	 * Receives the service to call through as a parameter; getFlagJobService returns that same
	 * interface type, so it can supply it.
	 */
	public void executeFlagScoreJob(FlagJobService flagJobService, List<CalculateScoreForFlagsModel> scoreForFlagsList);

	public FlagJobService getFlagJobService();

	List<SunsuccessFeeDataModel> getSunsuccessFeeData(Collection<Long> batchPeriodStudentIds);

	/**
	 * Shares its exact signature with findOutstandingBalanceByStudent; each returns a map from
	 * String to Double for each key.
	 */
	Map<Long, Map<String, Double>> findOutstandingBalanceByStudentIds(Collection<Long> studentIds);

}
