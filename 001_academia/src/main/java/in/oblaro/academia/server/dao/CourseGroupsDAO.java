/*
 * Declares the data-access contract for CourseGroup entities on top of GenericDAO with CourseGroup
 * and Long. Its methods take program, course, batch, admission or course-group ids, codes or
 * names, often with a DataListCriteria for listing. They return CourseGroup entities, web-service
 * models such as WSCourseGroup and WSNameValue, counts, or raw maps. markAsParent is the only
 * method declared void, so it is the only one that hands nothing back to the caller.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseGroupsDAO extends GenericDAO<CourseGroup, Long> {

	List<CourseGroup> findByCriteria(DataListCriteria dataListCriteria);

	List<CourseGroup> findAuditGroupDetails(DataListCriteria dataListCriteria, Long programId);

	Long findTotalAuditCourseCount(Long programId);
	
	/**
	 * Overloads findByCriteria above, and only the extra programId parameter tells the two apart.
	 * Passing a DataListCriteria alone selects the other form.
	 */
	List<CourseGroup> findByCriteria(DataListCriteria dataListCriteria, Long programId);

	List<CourseGroup> findRegularCourseGroupDetails(DataListCriteria dataListCriteria, Long programId);

	Long findTotalRegularCourseCount(Long programId);

	CourseGroup findByCourseGroupId(Long courseGroupId);

	List<CourseGroup> getCourseGroups(String programCode);

	List<CourseGroup> getAllCourseGroups();

	CourseGroup findCourseGroupsByName(String name);

	/**
	 * audit is a boxed Boolean, so null compiles as well as true or false.
	 */
	List<NameValueModel> findAssociatedRegularCourseGroup(DataListCriteria dataListCriteria, Long programId,
			Boolean audit);

	CourseGroup findCourseGroupsByCode(String code);

	/**
	 * Returns a boxed Float, so the implementation can hand back null, and callers that unbox it
	 * into a float must check first.
	 */
	Float findMaxCreditByCourseGroupId(Long courseGroupId);

	List<WSCourseGroup> findCourseGroupByCourseId(DataListCriteria dataListCriteria, Long courseId, Long programId);
	
	List<CourseGroup> getAllCourseGroupsByProgramEndorsement(Long programId);

	List<WSNameValueModel> findCourseGroupByBatchId(Long batchId);

	/**
	 * Returns raw Maps. The plural form below takes a List of program ids and a trailing Long id
	 * in place of the course id. It also puts admissionId and courseCode in the opposite order, so
	 * positional arguments cannot be copied between the two calls.
	 */
	List<Map> findCourseGroupNameByCourseId(Long courseId, Long programId, Long batchId, String courseCode,
			Long admissionId);
	
	List<WSCourseGroup> findAllCourseGroupExceptCourseGroupId(String courseGroupCode);

	List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long id);

	CourseGroup findCourseGroupsByCodeAndName(String code, String name);

	/**
	 * courseGroupIds is a Set, so duplicates are removed before the call, and the result is a list
	 * of raw Maps.
	 */
	List<Map> getMutuallyExclusiveCourseGroups(Set<Long> courseGroupIds);

	List<CourseGroupAssociateModel> findcourseGroupDetailByGroupIds(List<Long> courseGroupIds);

	CourseGroup findcourseGroupByGroupId(Long courseGroupId);

	List<CourseGroup> findAllCourseGroupByCourseId(Long programId);

	List<NameValueModel> findCourseGroupByCourseIdForLoader(List<Long> courseIds);

	List<WSNameValue> fetchAllCourseGroups();

	List<Map> findCourseGroupNameByCourseIds(List<Long> programIds, Long batchId, Long admissionId, String courseCode,
			Long id);

	CourseGroup findAllDataById(Long id);

	CourseGroup findCourseGroupById(Long courseVariantId);

	/**
	 * Each element is a Map from Long to String, and the active flag is a boxed Boolean that may
	 * also be passed as null.
	 */
	List<Map<Long, String>> findSpecializedChildCourseGroupByCourseGroupIds(List<Long> parentCourseGroupIds, Boolean active);

	/**
	 * The only void method in this interface. loader is a boxed Boolean handed to the
	 * implementation along with the group id.
	 */
	void markAsParent(Long courseGroupId, Boolean loader);

	/**
	 * Returns a boxed Boolean, so a null result is possible at the type level and callers should
	 * not unbox it blindly.
	 */
	Boolean isChildPresentByCourseGroupId(Long courseGroupId);
	
	List<WSNameValue> findCourseGroupsByBatchId(Long batchId);

}
