/*
 * Declares the course topic service over CourseTopic entities. Its lookups by course, component,
 * term, section or faculty return entities, raw Map rows, IdValueModel or WSNameValue projections.
 * A progress pair returns rows and a detail object for the same course component, section and
 * faculty lists. It also offers a uniqueness check and a bulk create.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.model.CourseProgressTrackerDetailData;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseTopicService extends GenericService<CourseTopic> {

	List<CourseTopic> findAllCourseTopics(String angularPortalType, DataListCriteria dataListCriteria, Long academicTermId, Long courseId);

	List<CourseTopic> findAllCourseTopicsByCourseId(Long courseId);

	List<CourseTopic> findCourseTopicsByCourseId(Long courseId, Long componentId, String searchText);
	
	/**
	 * Reports uniqueness as a String rather than a Boolean; searchId is passed alongside course,
	 * code and name.
	 */
	String checkUniqueness(Long searchId, Long courseId, String code, String name);

	List<Map> findAllTopicsByFacultySection(Long courseId, Long componentId, Long academicTermId);

	List<Map> findAllCourseTopicsByCourseReadingId(Long courseId);

	List<Map> findAllCourseTopicAndFacultyDetailsByCourseId(DataListCriteria dataListCriteria, Long topicId, Long courseId);

	List<Map> findAllCourseTopicsAndSessionByCourseId(Long searchId,Long componentId,Long userId);

	List<Map> getTopicList(Long courseId, Long sectionId, Long academicTermId, Long departmentId);

	/**
	 * Takes both a single ignored course id and a list of topic ids, returning untyped Map rows.
	 */
	List<Map> findTopicsExceptIds(Long courseId, Long componentId, Long ignoreCourseId, List<Long> topicIds);

	/**
	 * Takes the same three id lists as the detail call below plus one extra Long, and returns Map
	 * rows instead of a typed model.
	 */
	List<Map> getCourseProgressData(List<Long> courseComponent, List<Long> sections, List<Long> facultyIds,Long acad);

	CourseProgressTrackerDetailData getCourseProgressDetailData(List<Long> courseComponent, List<Long> sections, List<Long> facultyIds);

	List<Map> findAllTopicsByCourseId(Long courseId);

	/**
	 * Returns IdValueModel pairs, scoped by one course id and a list of course ids with one topic
	 * id set aside.
	 */
	List<IdValueModel> findCourseTopics(Long ignoreTopicId, Long courseId, List<Long> courseIds);
	
	List<WSCourseTopic> getCourseTopicGridData(Long searchId, String angularPortalType,String searchText,DataListCriteria dataListCriteria);

	/**
	 * Returns a Long like the inherited create, but as a separate entry point for bulk creation.
	 */
	Long createBulkCourseTopic(CourseTopic entity);

	List<NameValueModel> getCourseTopicsByCourseIds(List<Long> courseIds,String feeConfigType,Long academicTermId);

	/**
	 * Returns lightweight WSNameValue items for the same course and component inputs as
	 * findCourseTopicsByCourseId, with a code in place of search text.
	 */
	List<WSNameValue> findCourseTopicsByCourseIdOptimized(Long courseId, Long componentId, String code);
}
