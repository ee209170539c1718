/*
 * Turns one delimited row of seven positional columns into a request that assigns a course to a
 * course group, checking each column in turn against stored data. The group column is resolved
 * first, and the later checks depend on that group. These are the duplicate-course check, the
 * program mark/grade match and the mandatory and optional limits. The course column is then
 * checked against the logged-in academy location and the programs linked to the group. Each failed
 * check hands a message and the offending text to throwBindException from CommonLoaderMapper. The
 * mandatory flag decides whether the enrollment-criteria column is validated at all.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSAssignedCoursesToCourseGroupsCRUD;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class AssignCoursesCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSAssignedCoursesToCourseGroupsCRUD> {

	//ERROR MESSAGES
	private static final String COURSE_GROUP_CODE_CANNOT_EMPTY = "Course Group Code/Name is Required";
	private static final String INVALID_COURSE_GROUP = "Invalid Course Group Code/Name";
	private static final String INVALID_COURSE = "Invalid Course Code/Name";
	private static final String COURSE_CODE_CANNOT_EMPTY = "Course Code/Name is Required";
	private static final String INVALID_COURSE_CREDITS = "Invalid credit value";
	private static final String COURSE_CREDIT_CANNOT_EMPTY = "Course Credit is Required";
	private static final String COURSE_MANDATORY_CANNOT_EMPTY = "Course Mandatory is Required";
	private static final String INVALID_COURSE_MANDATORY = "Invalid Course Mandatory value";
	private static final String ENROLLMENT_CRITERIA_CANNOT_EMPTY = "Enrollment Criteria is Required";
	private static final String COURSE_ALREADY_MAPPED = "Course is already Mapped to the Course Group";
	private static final String INVALID_ENROLLMENT_CRITERIA = "Invalid Enrollment Criteria";
	private static final String MAX_MAPPED_COURSE_BREACH = "Maximum courses allowed";
	private static final String MAX_OPTIONAL_COURSE_BREACH = "Maximum Optional courses allowed";
	private static final String COURSE_NOT_AVAILABLE_IN_ACADEMY_LOCATION = "Course is not available in this Academy Location";
	private static final String MAX_MANDATORY_COURSE_BREACH = "Maximum Mandatory course allowd";
	private static final String COURSE_CLUSTER_ID = "Course Cluster Id is should not be greater than 255";
	private static final String INVALID_WHETHER_MAJOR = "Invalid value";
	
	
	//SERVICE BEANS
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	/**
	 * Supplies the mapped-course counts that the limit checks compare against, and the course ids
	 * already in a group for the duplicate check.
	 */
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public WSAssignedCoursesToCourseGroupsCRUD mapFieldSet(FieldSet fieldSet) throws BindException {
		WSAssignedCoursesToCourseGroupsCRUD wsAssignedCoursesToCourseGroupsCRUD = new WSAssignedCoursesToCourseGroupsCRUD();
		
		//For Checking Course Group
		CourseGroup courseGroup = null;
		String courseGroupFromFs = "";
		// Column 0 holds the course group, and its code is taken from before the last "//".
		courseGroupFromFs = fieldSet.readString(0);
		//Replacing more than one space with single space
		String regex = "\\s+";
		// Collapses every run of whitespace, including tabs, into one space, so "Core   Group"
		// becomes "Core Group" before the code is cut out.
		courseGroupFromFs = courseGroupFromFs.replaceAll(regex, " ");
		if (!"".equals(courseGroupFromFs.trim()) && courseGroupFromFs != null) {
			// StringUtils.substringBeforeLast keeps the text before the last "//", so "CG01//Core
			// Group" gives "CG01". Text without "//" is passed through whole.
			String courseGroupCode = StringUtils.substringBeforeLast(courseGroupFromFs, "//");
			//Checking Course Group is already Exist or not
			courseGroup = courseGroupsService.findCourseGroupsByCode(courseGroupCode);
			if (courseGroup != null) {
				Integer maxCourses = courseGroup.getMaxCourses();
				Integer mappedCoursesCount = courseGroupsCourseServcie.mappedCoursesCount(courseGroup.getId(), null);
				// The limit is already breached when the count equals the maximum. With maxCourses
				// 5 and 5 mapped, the row is rejected and the message carries "5".
				if (mappedCoursesCount >= maxCourses) {
					throwBindException(MAX_MAPPED_COURSE_BREACH,maxCourses.toString());
				} else
					wsAssignedCoursesToCourseGroupsCRUD.setCourseGroupId(courseGroup.getId());
			} else {
				throwBindException(INVALID_COURSE_GROUP, courseGroupFromFs);
			}
		} else {
			throwBindException(COURSE_GROUP_CODE_CANNOT_EMPTY, courseGroupFromFs);
		}
		
		// For Checking Course
		Course course = null;
		String courseFromFs = "";
		courseFromFs = fieldSet.readString(1);
		//Replacing more than one space with single space
		String regex1 = "\\s+";
		courseFromFs = courseFromFs.replaceAll(regex1, " ");
		if (!"".equals(courseFromFs.trim()) && courseFromFs != null) {
			// Uses the same "//" split as the group column, so "MATH101//Mathematics" is looked up
			// as "MATH101".
			String courseCode = StringUtils.substringBeforeLast(courseFromFs, "//");
			course = courseService.findCourseByCode(courseCode);
			if (course != null) {
				// Reuses the group resolved from column 0, so a course is validated only against
				// that group's existing course ids.
				List<Long> mappedCourseIds = courseGroupsCourseServcie.findAllCourseIdsOfCourseGroup(Arrays.asList(courseGroup.getId()));
				if(mappedCourseIds != null && !mappedCourseIds.isEmpty() && mappedCourseIds.contains(course.getId())) {
					// The message joins both raw column values, for example "MATH101, CG01".
					throwBindException(COURSE_ALREADY_MAPPED,courseFromFs+", "+courseGroupFromFs);
				}
				//Checking Whether Course is Mapped to Academy Location or Not.
				List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService.findAllByCourseId(course.getId());
				Boolean offeredInAL = false;
				// Scans every location row without stopping early, and a single match with the
				// logged-in academy location is enough.
				for(CourseAcademyLocation courseAL : courseAcademyLocations) {
					if(courseAL.getAcademyLocation().getId().equals(academiaHelper.getLoggedInAcademyLocationId())) {
						offeredInAL = true;
					}
				}
				if(!offeredInAL) {
					throwBindException(COURSE_NOT_AVAILABLE_IN_ACADEMY_LOCATION,courseFromFs);
				}
				
				//Checking Whether ProgramMark Grade matches with coursemark or grade
				List<Map> programBatches = batchService.findCourseGroupPrograms(courseGroup.getId());
				if(programBatches != null && !programBatches.isEmpty()) {
					Set<Long> programIds = new HashSet<>();
					programBatches.stream().forEach( programBatch -> {
						programIds.add((Long) programBatch.get("programId"));
					});
					
					List<Program> programs = programService.findAllProgramsByIds(programIds, null);
					for(Program prog : programs) {
						String programMarkingType = prog.getProgramMarkGrade();
						String courseMarkingType = course.getCourseMarksGrades();
					
						// Every linked program's marking type must equal the course's, ignoring
						// case. If a program is "G" and the course is "M", the mark-type message
						// is used. Any other course type gets the grade-type message.
						if(!programMarkingType.equalsIgnoreCase(courseMarkingType)) {
							if(courseMarkingType.equalsIgnoreCase("M"))
								throwBindException("Course with Mark type can't be added ", "");
							else
								throwBindException("Course with Grade type can't be added ", "");
						}
					}
				}
				wsAssignedCoursesToCourseGroupsCRUD.setCourseId(course.getId());
			} else {
				throwBindException(INVALID_COURSE, courseFromFs);
			}
		} else {
			throwBindException(COURSE_CODE_CANNOT_EMPTY, courseFromFs);
		}
		
		// For Checking Course Credits
		Float formCredit = null;
		String courseCreditFromFs = "";
		courseCreditFromFs = fieldSet.readString(2);

		if (!"".equals(courseCreditFromFs.trim()) && courseCreditFromFs != null) {
			try {
				// Float.valueOf accepts forms such as "3", "3.0" or "3.00". All of them must equal
				// the course's stored credits by equals. The stored value, not the typed one, is
				// put on the request.
				formCredit = Float.valueOf(courseCreditFromFs);
				if (formCredit.equals(course.getCourseCredits()))
					wsAssignedCoursesToCourseGroupsCRUD.setCourseCredits(
							course.getCourseCredits());
				else
					throwBindException(INVALID_COURSE_CREDITS, courseCreditFromFs);
			} catch (NumberFormatException nfe) {
				// Text that is not a number, such as "three", ends up here with the same message
				// as a mismatch.
				throwBindException(INVALID_COURSE_CREDITS, courseCreditFromFs);
			}
		} else {
			throwBindException(COURSE_CREDIT_CANNOT_EMPTY, courseCreditFromFs);
		}
		
		//Checking Course is Whether Mandatory or Not
		String courseMandatoryFromFs = "";
		// Stays true and is used only on the "Yes" path. The "No" path sets false directly.
		Boolean whetherMandatory = true;
		courseMandatoryFromFs = fieldSet.readString(3);
		if (!"".equals(courseMandatoryFromFs.trim()) && courseMandatoryFromFs != null) {
			// The emptiness test trims but this comparison does not, so " Yes " with spaces is
			// rejected as invalid.
			if (!courseMandatoryFromFs.equalsIgnoreCase("Yes") && !courseMandatoryFromFs.equalsIgnoreCase("No")) {
				throwBindException(INVALID_COURSE_MANDATORY, courseMandatoryFromFs);
			}else {
				if (courseMandatoryFromFs.equalsIgnoreCase("Yes")) {
					//If the Course is Mandatory
					Integer maxEnrollCourses = courseGroup.getMaxCourseEnrollment();
					// Mandatory courses are capped by getMaxCourseEnrollment, compared with the
					// count taken with the true flag. Equality already rejects the row.
					Integer mappedMandatoryCourseCount = courseGroupsCourseServcie.mappedCoursesCount(courseGroup.getId(), true);
					if(mappedMandatoryCourseCount >= maxEnrollCourses) {
						throwBindException(MAX_MANDATORY_COURSE_BREACH, maxEnrollCourses.toString());
					}
					wsAssignedCoursesToCourseGroupsCRUD.setWhetherMandatory(whetherMandatory);
				}else {
					//If the Course is Optional
					Integer maxOptionalCourses = courseGroup.getOptionalMaxCourses();
					// Optional courses have their own cap, getOptionalMaxCourses, compared with
					// the count taken with the false flag.
					Integer mappedOpttionalCourseCount = courseGroupsCourseServcie.mappedCoursesCount(courseGroup.getId(), false);
					if(mappedOpttionalCourseCount  >= maxOptionalCourses) {
						throwBindException(MAX_OPTIONAL_COURSE_BREACH, maxOptionalCourses.toString());
					}
					wsAssignedCoursesToCourseGroupsCRUD.setWhetherMandatory(false);
				}
			}
		} else {
			throwBindException(COURSE_MANDATORY_CANNOT_EMPTY, courseMandatoryFromFs);
		}
		
		// For checking Enrollment Criteria
		String enrollCriteriaFromFs = "";
		enrollCriteriaFromFs = fieldSet.readString(4);
		// Column 4 is always read but checked only for optional courses. A mandatory row leaves
		// the enrollment criteria unset whatever the column holds.
		if(!wsAssignedCoursesToCourseGroupsCRUD.getWhetherMandatory()) {
			if (!"".equals(enrollCriteriaFromFs.trim()) && enrollCriteriaFromFs != null) {
				// Only two phrases are accepted, ignoring case. The text is stored as typed, so
				// "faculty approved" is kept in lower case.
				if (!enrollCriteriaFromFs.equalsIgnoreCase("Faculty Approved")
						&& !enrollCriteriaFromFs.equalsIgnoreCase("First Come First Serve")) {
					throwBindException(INVALID_ENROLLMENT_CRITERIA, enrollCriteriaFromFs);
				} else {
					wsAssignedCoursesToCourseGroupsCRUD.setEnrollmentCriteria(enrollCriteriaFromFs);
				}
			} else {
				throwBindException(ENROLLMENT_CRITERIA_CANNOT_EMPTY, enrollCriteriaFromFs);
			}
		}
		
		//For getting Course Cluster Id
		String courseClusterFs = "";
		courseClusterFs = fieldSet.readString(5);
		// The cluster column is optional, and a blank cell leaves the cluster id unset.
		if(courseClusterFs != null && !"".equals(courseClusterFs.trim())) {
			// Allows at most 255 characters, and a 256-character value is rejected.
			if(courseClusterFs.length()<256) {
				wsAssignedCoursesToCourseGroupsCRUD.setCourseClusterId(courseClusterFs);
			}else {
				throwBindException(COURSE_CLUSTER_ID, courseClusterFs);
			}
		}
		
		//For getting whether the Course is Major
		String courseWhetherMajorFromFs = "";
		courseWhetherMajorFromFs = fieldSet.readString(6);
		// The major column is optional. "Yes" gives true, "No" gives false, and any other
		// non-blank text becomes null and is rejected.
		if(courseWhetherMajorFromFs != null && !"".equals(courseWhetherMajorFromFs.trim())) {
			Boolean whetherMajor = false;
			if(courseWhetherMajorFromFs.equalsIgnoreCase("Yes")){
				whetherMajor = true;
			}else if(courseWhetherMajorFromFs.equalsIgnoreCase("No")) {
				whetherMajor = false;
			}else if(courseWhetherMajorFromFs.equalsIgnoreCase("")) {
				whetherMajor = false;
			}else {
				whetherMajor = null;
			}
			if(whetherMajor != null)
			wsAssignedCoursesToCourseGroupsCRUD.setWhetherMajor(whetherMajor);
			else 
				throwBindException(INVALID_WHETHER_MAJOR,courseWhetherMajorFromFs);
		}
		
		// Only returned once every column above has passed its checks.
		return wsAssignedCoursesToCourseGroupsCRUD;
	}

}
