/*
 * Declares the persistence contract for Flag entities keyed by Long on GenericIDGenDAO. It covers
 * name/value lookups by search string for flags, coordinators, roles and business rules, a paged
 * grid filtered by academy location and active state, and lookups by code or name. It also returns
 * role rows per flag, the queries that produce CalculateScoreForFlagsModel rows, and per-student
 * result, course-variant and scholarship data.
 */
package in.oblaro.academia.server.exam.flag.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagRoles;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface FlagDAO extends GenericIDGenDAO<Flag,Long> {

	List<NameValueModel> findAllByName(String searchString);

	List<Flag> gridData(DataListCriteria dataListCriteria, Long academyLocationId, Boolean active);

	List<NameValueModel> findAllActiveCoordinator(String searchString, Long coordinatorId);

	List<NameValueModel> findAllActiveRole(String searchString);

	List<FlagRoles> findByFlagId(Long id);

	List<NameValueModel> findAllActiveApproveFlag(String code);

	List<Flag> findAllActiveAndApprovedFlag();

	Flag findUniqueByCode(String code, Long id);

	Flag findByFlagIdOrName(String code,String name);

	List<NameValueModel> findAllBusinessRule(String searchString);

	List<NameValueModel> findFlagByBusinessRuleId(Long businessRuleId);

	List<NameValueModel> findFlagsByBusinessRuleId(List<Long> businessRuleIds);
	
	List<NameValueModel> getAllFlagsByBusinessRule(DataListCriteria dataListCriteria, Long businessRuleId);

	/**
	 * Takes no arguments. findFlagByIds, below, returns the same CalculateScoreForFlagsModel type
	 * limited to the given flag ids.
	 */
	List<CalculateScoreForFlagsModel> findAllFlagsForFlagJob();

	/**
	 * Type and level are free strings, passed alongside student and evaluation id lists. The
	 * values they accept are set by the implementation.
	 */
	List<NameValueModel> getTypeLevelResultData(Long flagId, Long academyLocationId, Collection<Long> studentIds, String type, String level,List<Long> evaluationIds);

	/**
	 * Both arguments are Collections, so a single query can cover many students across many period
	 * schedulings.
	 */
	List<NameValueModel> findAllCourseVariantsByStudentAndPeriod(Collection<Long> studentIds, Collection<Long> periodSchedulingIds);

	List<NameValueModel> findAllMappedScholarshipStudents(Collection<Long> studentIds);

	List<CalculateScoreForFlagsModel> findFlagByIds(List<Long> flagIds);

	List<Flag> findAllActiveFlags(DataListCriteria gridDataCriteria, String name);
}
