/*
 * Maps one delimited row of a session-topic upload onto an existing course coverage plan, with the
 * row's topic added to it. mapFieldSet first passes any blank program, batch, course, variant,
 * section, session date, time or faculty column to the inherited throwBindException. It then
 * parses the course and plan ids and looks up the row's topic name among the course's topics.
 * Finally it loads the stored plan and appends the matched topic unless the plan already links
 * that topic id.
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

public class PBSSessionTopicCreationMapper extends CommonLoaderMapper implements FieldSetMapper<CourseCoveragePlan>{

	@Autowired
	private CourseTopicDAO courseTopicDAO;
	
	@Autowired
	private CourseService  courseService;
	
	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;
	
	/**
	 * Zero-based column positions in the FieldSet; the plan id (0) and course id (1) get no blank
	 * check, unlike columns 2 to 9.
	 */
	private static final int COURSE_COVERAGE_PLAN_ID_HEADER		   = 0;
	private static final int COURSE_ID_HEADER                      = 1;
    private static final int PROGRAM_HEADER                        = 2;
    private static final int BATCH_HEADER                          = 3;
    private static final int COURSE_HEADER                         = 4; 
    private static final int COURSE_VARIANT_HEADER                 = 5; 
    private static final int SECTION_HEADER                        = 6; 
    private static final int SESSION_DATE_HEADER                   = 7; 
    private static final int SESSION_TIME_HEADER                   = 8;
    private static final int FACULTY_HEADER                        = 9;
	private static final int TOPIC_HEADER						   = 10;
    
    private static final String PROGRAM_NAME_ERROR                       = "Program Name can't be empty or null.";
    private static final String BATCH_NAME_ERROR                         = "Batch Name can't be empty or null.";
    private static final String COURSE_NAME_ERROR                        = "Course Name can't be empty or null.";
    private static final String COURSE_VARIANT_ERROR                     = "Course Variant Name can't be empty or null.";
    private static final String SECTION_ERROR                            = "Section can't be empty or null.";
    private static final String SESSION_DATE_ERROR                       = "Sesssion Date can't be empty or null.";
    private static final String SESSION_TIME_ERROR                       = "Session time can't be empty or null.";
    private static final String FACULTY_NAME_ERROR                       = "Faculty name can't be empty or null.";
    private static final String TOPIC_CANNOT_EMPTY                       = "Please select the Topic";
    private static final String INVALID_TOPIC_NAME						 = "Invalid topic name";
    
	@Override
	public CourseCoveragePlan mapFieldSet(FieldSet fs) throws BindException {
		
		
		// Holds at most one new link, built only when the topic lookup below finds a match.
		Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = new HashSet<CourseCoveragePlanTopic>();
		
		
		// Check Program Name
		String programFS = fs.readString(PROGRAM_HEADER);
		if(programFS == null || "".equals(programFS.trim())) throwBindException(PROGRAM_NAME_ERROR, programFS);
		
		// Check Batch Name
		String batchFS = fs.readString(BATCH_HEADER);
		if(batchFS == null || "".equals(batchFS.trim())) throwBindException(BATCH_NAME_ERROR, batchFS);
		
		// Check Course Name
		String courseFS = fs.readString(COURSE_HEADER);
		if(courseFS == null || "".equals(courseFS.trim())) throwBindException(COURSE_NAME_ERROR, courseFS);
		
		// Check Course Variant Name
		String courseVariantFS = fs.readString(COURSE_VARIANT_HEADER);
		if(courseVariantFS == null || "".equals(courseVariantFS.trim())) throwBindException(COURSE_VARIANT_ERROR, courseVariantFS);
		
		// Check Section
		String sectionFS = fs.readString(SECTION_HEADER);
		if(sectionFS == null || "".equals(sectionFS.trim())) throwBindException(SECTION_ERROR, sectionFS);
		
		// Check Session Date
		String sessionDateFS = fs.readString(SESSION_DATE_HEADER);
		if(sessionDateFS == null || "".equals(sessionDateFS.trim())) throwBindException(SESSION_DATE_ERROR, sessionDateFS);
		
		// Check Session Time
		String sessionTimeFS = fs.readString(SESSION_TIME_HEADER);
		if(sessionTimeFS == null || "".equals(sessionTimeFS.trim())) throwBindException(SESSION_TIME_ERROR, sessionTimeFS);
		
		// Check Faculty Name
		String facultyFS = fs.readString(FACULTY_HEADER);
		if(facultyFS == null || "".equals(facultyFS.trim())) throwBindException(FACULTY_NAME_ERROR, facultyFS);
		
		String courseIdFS = fs.readString(COURSE_ID_HEADER);
		String courseCoveragePlanIdFS = fs.readString(COURSE_COVERAGE_PLAN_ID_HEADER);
		// Long.parseLong throws NumberFormatException for a null, empty or non-numeric column, so
		// a bad id fails here with that exception rather than through throwBindException.
		Long courseId = Long.parseLong(courseIdFS);
		Long courseCoveragePlanId = Long.parseLong(courseCoveragePlanIdFS);
		
		String topicNameFS 	= null;
		Long   courseTopicId = null;
	
		// Check topic
		if(fs.readString(TOPIC_HEADER) != null && !fs.readString(TOPIC_HEADER).trim().equals("")) {
			
			topicNameFS = fs.readString(TOPIC_HEADER);
			
			Map<Long, String> parentMap = courseService.findCourseComponentMapByChildCourseId(courseId);
			Long courseComponentId = null;
			
			// Only the last key visited is kept. With one entry, say {7 -> name}, the component id
			// becomes 7; an empty map leaves it null, and with several entries the result depends
			// on the map's iteration order.
			for(Map.Entry<Long, String> entry : parentMap.entrySet()) {

				courseComponentId = entry.getKey();
			}
			
			List<CourseTopic> courseTopics = new ArrayList<>();
			
			// Both branches make the same lookup and differ only in passing the component id or
			// null.
			if(courseComponentId != null) {
				
				courseTopics = courseTopicDAO.findCourseTopicsByCourseId(courseId, courseComponentId, topicNameFS);
				
			} else {
				
				courseTopics = courseTopicDAO.findCourseTopicsByCourseId(courseId, null, topicNameFS);
				
			}
			
			// Only the first returned topic is checked, and its name must equal the row's name
			// ignoring case. A row reading "Arrays" matches a stored "arrays", but if the first
			// result is "Arrays Advanced", the row goes to throwBindException even when a later
			// result matches.
			if(courseTopics != null && !courseTopics.isEmpty() && topicNameFS.equalsIgnoreCase(courseTopics.get(0).getTopicName())) {
				
				CourseTopic courseTopic = courseTopics.get(0);
				courseTopicId = courseTopic.getId();
				
				CourseCoveragePlanTopic courseCoveragePlanTopic = new CourseCoveragePlanTopic();
				// The link refers to a new plan object that carries only the id, not to the plan
				// loaded further down.
				CourseCoveragePlan courseCoveragePlanRef = new CourseCoveragePlan();
				courseCoveragePlanRef.setId(courseCoveragePlanId);
				courseCoveragePlanTopic.setCourseCoveragePlan(courseCoveragePlanRef);
				courseCoveragePlanTopic.setCourseTopic(courseTopic);
				courseCoveragePlanTopics.add(courseCoveragePlanTopic);
				
			} else {
				throwBindException(INVALID_TOPIC_NAME, fs.readString(TOPIC_HEADER));
			}
			 
			
		} else {
			// topicNameFS is still null on this path, so null is the value reported with the
			// message.
			throwBindException(TOPIC_CANNOT_EMPTY, topicNameFS);
		}
		
		
		boolean flag=false;
		//fetching existing courseCoveragePlan by id, adding the read topics to this coursecoverage plan
		CourseCoveragePlan courseCoveragePlan = courseCoveragePlanService.findById(courseCoveragePlanId);
		Set<CourseCoveragePlanTopic> oldCourseCoveragePlanTopic=courseCoveragePlan.getCourseCoveragePlanTopics();
		
		//check topic already added or not , if not then add new topic
		for(CourseCoveragePlanTopic oldEntity: oldCourseCoveragePlanTopic) {
			// Compares by topic id. If courseTopicId was never set, equals(null) is false for
			// every entry and no duplicate is found.
			if(oldEntity.getCourseTopic().getId().equals(courseTopicId)) {
				flag=true;
				break;
			}
		}
		// Keeps repeated rows from linking the same topic twice. For example, if the plan already
		// holds topic 15 and the row names topic 15, the plan comes back unchanged.
		if(flag==false) {
			courseCoveragePlan.getCourseCoveragePlanTopics().addAll(courseCoveragePlanTopics);
		}
		
		 // Returns the loaded plan with the link added to its own topic set in place.
		 return courseCoveragePlan ;
	}
	
}
