/*
 * Declares the queries for FlagUsers records on top of the create, read, update and delete
 * operations inherited from GenericDAO, with a Long key. Most lookups return NameValueModel rows
 * or plain ids instead of entities. A few lookups return FlagUsers entities, a single count or a
 * Boolean.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface FlagUsersDAO extends GenericDAO<FlagUsers, Long> {

	/**
	 * The program filter arrives as one String, while the location, published-status and flag
	 * filters are lists. The remaining filters are single Long values.
	 */
	List<NameValueModel> findAllFlagUsers(List<Long> academyLocationIds, String programIds, List<Long> statusPublishedIds,
                                          Long batchId, List<Long> flagId, Long studentStatusId, Long studentId);

	Boolean findFlagStudent(Long flagId, Long studentId, Long studentStatusId);

	List<NameValueModel> findAllMappingWithFlag(Long flagId, Boolean isActive);

	List<NameValueModel> findAllFlagStatusPublished(Long studentId, Boolean isPublished);

	List<NameValueModel> findAllFlagUsersDetails(Long flagUserId);

	List<FlagUsers> findAllMappedStudentWithFlag();

	List<FlagUsers> findAllFlagUserByFlagId(Collection<Long> ids);

	List<NameValueModel> findAllCurrentPeriodByStudents(Collection<Long> studentIds);
	
	List<NameValueModel> findOutstandingBalanceByStudent(Collection<Long> studentId);

	List<Long> findFlagUsersByStudentIdsAndBusinessRuleId(Long flagId, List<Long> flagStatusPublished);

	List<NameValueModel> findFlagByStudentId(Long studentId);

	Long findStudentsCountMappedWithFlag(Long flagId);

	List<Long> findAllFlagUsersIdsByFlagId(Long flagId);

	List<NameValueModel> findFlagColorByFlag(Long flagId);

	List<WSNameValue> findAllPublishedFlagByStudentId(Long studentId);
	
}
