/*
 * Maps one record, read by column position, onto the stored course coverage plan it names and
 * links one course topic to that plan. Columns 2 to 7 are only checked for being non-blank. The
 * plan id and course id are parsed as longs, and the topic name is resolved through the course's
 * parent component map and CourseTopicDAO. The stored plan is then fetched through
 * CourseCoveragePlanService, and the new plan-topic link is added to its topic set unless a link
 * to that topic already exists. Bad values are reported through throwBindException.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class CBSSessionTopicCreationMapper extends CommonLoaderMapper implements FieldSetMapper<CourseCoveragePlan> {

	@Autowired
	private CourseTopicDAO courseTopicDAO;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;
	
	/**
	 * Zero-based column positions in each record; readString is called with these indexes, so the
	 * input must keep this column order.
	 */
	private static final int COURSE_COVERAGE_PLAN_ID_HEADER = 0;
	private static final int COURSE_ID_HEADER = 1;
	private static final int COURSE_HEADER = 2;
	private static final int COURSE_VARIANT_HEADER = 3;
	private static final int SECTION_HEADER = 4;
	private static final int SESSION_DATE_HEADER = 5;
	private static final int SESSION_TIME_HEADER = 6;
	private static final int FACULTY_HEADER = 7;
	private static final int TOPIC_HEADER = 8;

	private static final String COURSE_NAME_ERROR = "Course Name can't be empty or null.";
	private static final String COURSE_VARIANT_ERROR = "Course Variant Name can't be empty or null.";
	private static final String SECTION_ERROR = "Section can't be empty or null.";
	private static final String SESSION_DATE_ERROR = "Sesssion Date can't be empty or null.";
	private static final String SESSION_TIME_ERROR = "Session time can't be empty or null.";
	private static final String FACULTY_NAME_ERROR = "Faculty name can't be empty or null.";
	private static final String TOPIC_CANNOT_EMPTY = "Please select the Topic";
	private static final String INVALID_TOPIC_NAME = "Invalid topic name";
	private static final String COURSE_ID_ERROR = "Course Id must be a valid number.";
	private static final String COURSE_COVERAGE_PLAN_ID_ERROR = "Course Coverage Plan Id must be a valid number.";

	@Override
	public CourseCoveragePlan mapFieldSet(FieldSet fieldSet) throws BindException {
		Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = new HashSet<>();
		
		// Columns 2 to 7 are only checked for holding non-whitespace text; their values are not
		// carried into the returned plan.
		String courseFS = fieldSet.readString(COURSE_HEADER);
		if (courseFS == null || "".equals(courseFS.trim())) {
			throwBindException(COURSE_NAME_ERROR, courseFS);
		}
		
		String courseVariantFS = fieldSet.readString(COURSE_VARIANT_HEADER);
		if (courseVariantFS == null || "".equals(courseVariantFS.trim())) {
			throwBindException(COURSE_VARIANT_ERROR, courseVariantFS);
		}
		
		String sectionFS = fieldSet.readString(SECTION_HEADER);
		if (sectionFS == null || "".equals(sectionFS.trim())) {
			throwBindException(SECTION_ERROR, sectionFS);
		}
		
		
		String sessionDateFS = fieldSet.readString(SESSION_DATE_HEADER);
		if (sessionDateFS == null || "".equals(sessionDateFS.trim())) {
			throwBindException(SESSION_DATE_ERROR, sessionDateFS);
		}
		
		
		String sessionTimeFS = fieldSet.readString(SESSION_TIME_HEADER);
		if (sessionTimeFS == null || "".equals(sessionTimeFS.trim())) {
			throwBindException(SESSION_TIME_ERROR, sessionTimeFS);
		}
		
		
		String facultyFS = fieldSet.readString(FACULTY_HEADER);
		if (facultyFS == null || "".equals(facultyFS.trim())) {
			throwBindException(FACULTY_NAME_ERROR, facultyFS);
		}
		
		
		
		// The plan id and course id columns are parsed as numbers. A blank or non-numeric value is
		// reported as a BindException.
		String courseIdFS = fieldSet.readString(COURSE_ID_HEADER);
		String courseCoveragePlanIdFS = fieldSet.readString(COURSE_COVERAGE_PLAN_ID_HEADER);
		
		
		// Starts as null and stays null when parsing fails. Long.parseLong also throws
		// NumberFormatException for a null string, so a missing column takes the same error path
		// as text such as "12a".
		Long courseId = null;
		try {
			courseId = Long.parseLong(courseIdFS);
		} catch (NumberFormatException e) {
			throwBindException(COURSE_ID_ERROR, courseIdFS);
		}
		Long courseCoveragePlanId = null;
		try {
			courseCoveragePlanId = Long.parseLong(courseCoveragePlanIdFS);
		} catch (NumberFormatException e) {
			throwBindException(COURSE_COVERAGE_PLAN_ID_ERROR, courseCoveragePlanIdFS);
		}
		
		String topicNameFS = null;
		Long courseTopicId = null;
		// The topic cell must hold non-whitespace text; otherwise TOPIC_CANNOT_EMPTY is reported
		// with topicNameFS still null.
		if (!"".equals(fieldSet.readString(TOPIC_HEADER).trim()) && fieldSet.readString(TOPIC_HEADER) != null) {
			topicNameFS = fieldSet.readString(TOPIC_HEADER);
		
			
			// The loop keeps the key of the last entry the map yields. With a single parent
			// component that is its id; with an empty map courseComponentId stays null and the
			// topic search runs without a component.
			Map<Long, String> parentMap = courseService.findCourseComponentMapByChildCourseId(courseId);
			Long courseComponentId = null;
			 for (Map.Entry<Long, String> map : parentMap.entrySet()) {
				 courseComponentId = map.getKey();
			 }
			List<CourseTopic> courseTopics = new ArrayList<>();
			if(courseComponentId != null) {
				 courseTopics = courseTopicDAO.findCourseTopicsByCourseId(courseId, courseComponentId,topicNameFS);
			}else {
				courseTopics = courseTopicDAO.findCourseTopicsByCourseId(courseId,null,topicNameFS);
			}
			
			
			// Only the first topic returned is checked, and it must equal the cell ignoring case.
			// "Algebra" matches a stored "ALGEBRA", while any other first result is reported as
			// INVALID_TOPIC_NAME.
			if(courseTopics != null && !courseTopics.isEmpty() && topicNameFS.equalsIgnoreCase(courseTopics.get(0).getTopicName())) {
				CourseTopic courseTopic = courseTopics.get(0);
				courseTopicId = courseTopic.getId();
				CourseCoveragePlanTopic courseCoveragePlanTopic = new CourseCoveragePlanTopic();
				// This plan carries only the id from the row and serves as the owning side of the
				// new link; it is not the object returned.
				CourseCoveragePlan courseCoveragePlan = new CourseCoveragePlan();
				courseCoveragePlan.setId(courseCoveragePlanId);
				courseCoveragePlanTopic.setCourseCoveragePlan(courseCoveragePlan);
				courseCoveragePlanTopic.setCourseTopic(courseTopic);
				courseCoveragePlanTopics.add(courseCoveragePlanTopic);			
			}else {
				throwBindException(INVALID_TOPIC_NAME, fieldSet.readString(TOPIC_HEADER));
			}
		}else {
			throwBindException(TOPIC_CANNOT_EMPTY, topicNameFS);
		}
		
		boolean flag = false;
		// The stored plan is loaded and returned instead of a fresh one, so the caller receives
		// the plan together with its existing topic links.
		CourseCoveragePlan courseCoveragePlan = courseCoveragePlanService.findById(courseCoveragePlanId);
		Set<CourseCoveragePlanTopic> oldCourseCoveragePlanTopic = courseCoveragePlan.getCourseCoveragePlanTopics();
		// If any existing link already points to the matched topic id, nothing is added, so
		// loading the same row twice does not create a second link to that topic.
		for (CourseCoveragePlanTopic oldEntity : oldCourseCoveragePlanTopic) {
			if (oldEntity.getCourseTopic().getId().equals(courseTopicId)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			courseCoveragePlan.getCourseCoveragePlanTopics().addAll(courseCoveragePlanTopics);
		}
		
		return courseCoveragePlan;
	}

}
