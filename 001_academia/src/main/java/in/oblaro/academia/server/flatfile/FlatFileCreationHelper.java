/*
 * Exports one academy location's organization, faculty, student, course and membership data as
 * pipe-delimited flat files under baseDir, and posts each file through blackboardApiManager.
 * processFlatfiles builds a key prefix from the location's ids and codes, stores it in the static
 * DATA_SOURCE_KEY, then runs six steps in a fixed order. The faculty, student and course steps
 * record the ids they export in instance lists. The two mapping steps read those lists plus
 * academyLocationId to link people to the organization and to courses, so they must run after the
 * steps that fill them. Each step catches its own exceptions, so a failing step prints a stack
 * trace and the later steps still run with whatever the lists hold.
 */
package in.oblaro.academia.server.flatfile;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("flatFileCreationHelper")
public class FlatFileCreationHelper {
	
	/**
	 * Map keys read from the service result rows; when the country is null, an empty column is
	 * written instead of the text null.
	 */
	private static final String COUNTRY_NAME = "countryName";
	private static final String STUDENT_ID = "studentId";
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private CourseVariantService courseVariantService;
	
	@Autowired
	private StudentCourseEnrollmentService courseEnrollmentService;
	
	@Autowired
	private ProgramBatchCourseFacultyService courseFacultyService;
	
	@Autowired
	private BlackboardApiManager blackboardApiManager;
	
	@Autowired
	private StaffService staffService;
	
	/**
	 * Directory that receives all six files. Each run writes the same fixed file names, so a later
	 * run replaces the files of an earlier one.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Static and reassigned by processFlatfiles, so one value is shared by every instance and
	 * holds the last location's prefix; ACADEMIA is only its value before the first run. Every
	 * data row writes it as the first column.
	 */
	private static String DATA_SOURCE_KEY = "ACADEMIA";
	/**
	 * Infixes between the prefix and a numeric id: with prefix 5_2_9_AC_DEL, course variant 42
	 * gets 5_2_9_AC_DEL_SUB_42 and location 5 gets 5_2_9_AC_DEL_ORG_5.
	 */
	private static String COURSES = "_SUB_";
	private static String ORGANIZATION = "_ORG_";
	/**
	 * Set by processFlatfiles and by the three list fields below. They keep their values between
	 * calls. The faculty and student steps empty their list first, but a course step that throws
	 * before reassigning its list leaves the previous run's ids in place.
	 */
	private Long academyLocationId = 0L;
	
	//Collections
	private List<Long> students = new ArrayList<>();
	/**
	 * Built from HashSets, so each id appears once and in no defined order.
	 */
	private List<Long> faculties = new ArrayList<>();
	private List<Long> courseVariantIds = new ArrayList<>();
	
	private static Logger logger = LogManager.getLogger(FlatFileCreationHelper.class);

	/**
	 * Nothing here is caught, so if findById or a getter on the location throws, the exception
	 * propagates before any file is written.
	 */
	public void processFlatfiles(Long academyLocationId) {
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		// Kept in the field because the later steps take only the prefix as an argument and read
		// the location id from here.
		this.academyLocationId = academyLocation.getId();
		
		StringBuffer sb = new StringBuffer();
		sb.append(academyLocationId).append("_");
		sb.append(academyLocation.getAcademy().getId()).append("_");
		sb.append(academyLocation.getLocation().getId()).append("_");
		sb.append(academyLocation.getAcademyCode()).append("_");
		sb.append(academyLocation.getLocationCode());
		// Example: location 5, academy 2, location entity 9, codes AC and New Delhi give
		// 5_2_9_AC_New_Delhi once the space is replaced.
		DATA_SOURCE_KEY = validateContent(sb.toString());
		
		processOrganization(academyLocation, DATA_SOURCE_KEY);
		
		// Order matters: faculties, students and courses fill the lists that the two mapping steps
		// read.
		processFaculties(DATA_SOURCE_KEY);
		
		processStudents(DATA_SOURCE_KEY);
		
		processCourses(DATA_SOURCE_KEY);
		
		createOrganizationMappingFile(DATA_SOURCE_KEY);
		
		createCourseMappingFile(DATA_SOURCE_KEY);
		
	}
	
	public void processOrganization(AcademyLocation academyLocation, String externalKeyPrefix) {
		
		logger.info("Processing Organization file...");
		
		String flatFileLoc = baseDir + File.separatorChar + "ORGANIZATION.txt";
		FileWriter fileWriter = null;
		
		try {
			
			// Opening the writer creates or truncates the file before any row is built.
			fileWriter = new FileWriter(new File(flatFileLoc));
			StringBuilder contents = new StringBuilder();
			contents.append("DATA_SOURCE_KEY|EXTERNAL_ORGANIZATION_KEY|ORGANIZATION_ID|ORGANIZATION_NAME");
			contents.append(System.lineSeparator());
			contents.append(DATA_SOURCE_KEY);
			contents.append("|");
			// createOrganizationMappingFile rebuilds this key from the academyLocationId field;
			// the two match when both are reached through processFlatfiles.
			contents.append(externalKeyPrefix + ORGANIZATION + academyLocation.getId());
			contents.append("|");
			String orgId = academyLocation.getId()+"_"+academyLocation.getAcademyCode()+"_"+academyLocation.getLocationCode();
			contents.append(validateContent(orgId));
			contents.append("|");
			contents.append(academyLocation.getDisplayName());
			contents.append(System.lineSeparator());
			String content = contents.toString();
			
			// No row count is checked here, because this file always has exactly one data row; it
			// is posted only when writeFile reports success.
			Boolean status = FileUtils.writeFile(content, fileWriter);
			if (status) {
				String response = blackboardApiManager.postRequest("/organization/store", new File(flatFileLoc));
				logger.info("Organization: " + response);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void processFaculties(String externalKeyPrefix) {
		
		logger.info("Processing Faculty file...");
		
		String flatFileLoc = baseDir + File.separatorChar + "FACULTIES.txt";
		FileWriter fileWriter = null;
		
		try {
			
			fileWriter = new FileWriter(new File(flatFileLoc));
			StringBuilder contents = new StringBuilder();
			contents.append("DATA_SOURCE_KEY|EXTERNAL_PERSON_KEY|USER_ID|FIRSTNAME|LASTNAME|EMAIL|GENDER|BIRTHDATE|M_PHONE|COUNTRY");
			contents.append(System.lineSeparator());
			
			// Reset before the query, so a failure in getFaculties leaves an empty list rather
			// than the previous run's ids.
			faculties = new ArrayList<>();
			List<Map> staffs = staffService.getFaculties(academyLocationId);
			Set<Long> staffIds = new HashSet<Long>();
			
			for(Map staff: staffs) {
				staffIds.add((Long) staff.get("staffId"));
				contents.append(DATA_SOURCE_KEY);
				contents.append("|");
				// String plus char concatenates, giving prefix_staffId such as 5_2_9_AC_DEL_17.
				// The mapping steps rebuild the same key from the saved ids.
				contents.append(externalKeyPrefix+'_'+staff.get("staffId"));
				contents.append("|");
				// USER_ID is the sanitized staff code. A null code makes validateContent throw;
				// the catch then ends the step with no file posted and faculties left empty.
				contents.append(validateContent((String)staff.get("staffCode")));
				contents.append("|");
				// These columns append the raw value, so a null field is written as the text null.
				contents.append(staff.get("firstName"));
				contents.append("|");
				contents.append(staff.get("lastName"));
				contents.append("|");
				contents.append(staff.get("emailId"));
				contents.append("|");
				contents.append(staff.get("gender"));
				contents.append("|");
				contents.append(DateUtil.formatDateYYYYMMDD((Date) staff.get("birthDate")));
				contents.append("|");
				contents.append(staff.get("mobileNumber"));
				contents.append("|");
				contents.append(staff.get(COUNTRY_NAME) != null ? staff.get(COUNTRY_NAME) : "");
				contents.append(System.lineSeparator());
				
			}
			// Ids go through a set but rows do not: two result rows for staff 17 write two lines
			// yet leave one id.
			faculties = new ArrayList<>(staffIds);
			// With no staff the truncated file stays empty and nothing is posted.
			if(staffs.size() > 0) {
				String content = contents.toString();
				
				Boolean status = FileUtils.writeFile(content, fileWriter);
				if (status) {
					String response = blackboardApiManager.postRequest("/person/store", new File(flatFileLoc));
					logger.info("Faculty: " + response);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	public void processStudents(String externalKeyPrefix) {
		
		logger.info("Processing Student file...");
		
		String flatFileLoc = baseDir + File.separatorChar + "STUDENTS.txt";
		FileWriter fileWriter = null;
		
		try {
			
			fileWriter = new FileWriter(new File(flatFileLoc));
			StringBuilder contents = new StringBuilder();
			contents.append("DATA_SOURCE_KEY|EXTERNAL_PERSON_KEY|USER_ID|STUDENT_ID|FIRSTNAME|LASTNAME|EMAIL|GENDER|BIRTHDATE|M_PHONE|COUNTRY");
			contents.append(System.lineSeparator());
			
			// Reset before the query for the same reason as in processFaculties.
			students = new ArrayList<>();
			List<Map> admissions = admissionService.getStudents(academyLocationId);
			Set<Long> studentIds = new HashSet<Long>();
			
			for(Map admission: admissions) {
				studentIds.add((Long) admission.get(STUDENT_ID));
				contents.append(DATA_SOURCE_KEY);
				contents.append("|");
				contents.append(externalKeyPrefix+'_'+admission.get(STUDENT_ID));
				contents.append("|");
				// USER_ID is the sanitized student code and STUDENT_ID the raw one, so ST 01/A
				// gives ST_01_A and ST 01/A.
				contents.append(validateContent((String)admission.get("studentCode")));
				contents.append("|");
				contents.append(admission.get("studentCode"));
				contents.append("|");
				contents.append(admission.get("firstName"));
				contents.append("|");
				contents.append(admission.get("lastName"));
				contents.append("|");
				contents.append(admission.get("emailId"));
				contents.append("|");
				contents.append(admission.get("gender"));
				contents.append("|");
				contents.append(DateUtil.formatDateYYYYMMDD((Date) admission.get("birthDate")));
				contents.append("|");
				contents.append(admission.get("mobileNumber"));
				contents.append("|");
				contents.append(admission.get(COUNTRY_NAME) != null ? admission.get(COUNTRY_NAME) : "");
				contents.append(System.lineSeparator());
				
			}
			// One id per student however many admission rows it has; createCourseMappingFile looks
			// up enrollments with this list.
			students = new ArrayList<>(studentIds);
			if(admissions.size() > 0) {
				String content = contents.toString();
				
				Boolean status = FileUtils.writeFile(content, fileWriter);
				if (status) {
					String response = blackboardApiManager.postRequest("/person/store", new File(flatFileLoc));
					logger.info("Student: " + response);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void processCourses(String externalKeyPrefix) {
		
		logger.info("Processing Course file...");
		
		String flatFileLoc = baseDir + File.separatorChar + "COURSES.txt";
		FileWriter fileWriter = null;
		
		try {
			
			fileWriter = new FileWriter(new File(flatFileLoc));
			StringBuilder contents = new StringBuilder();
			contents.append("DATA_SOURCE_KEY|EXTERNAL_COURSE_KEY|COURSE_ID|COURSE_NAME");
			contents.append(System.lineSeparator());
			
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			// Queries the single current location with a null second argument; each returned
			// variant becomes one course row keyed prefix_SUB_id.
			List<CourseVariant> courseVariants = courseVariantService.findAllCourseVariants(academyLocationIds,null);
			Set<Long> cvIds = new HashSet<Long>();
			
			for(CourseVariant courseVariant: courseVariants) {
				cvIds.add(courseVariant.getId());
				contents.append(DATA_SOURCE_KEY);
				contents.append("|");
				contents.append(externalKeyPrefix+COURSES+courseVariant.getId());
				contents.append("|");
				contents.append(validateContent(courseVariant.getCourseVariantCode()));
				contents.append("|");
				contents.append(courseVariant.getCourseVariantDescription());
				contents.append(System.lineSeparator());
				
			}
			
			// createCourseMappingFile uses this only to limit faculty course assignments; student
			// enrollments are not filtered by it.
			courseVariantIds = new ArrayList<>(cvIds);
			if(courseVariants.size() > 0) {
				String content = contents.toString();
				
				Boolean status = FileUtils.writeFile(content, fileWriter);
				if (status) {
					String response = blackboardApiManager.postRequest("/course/store", new File(flatFileLoc));
					logger.info("Course: " + response);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	public void createOrganizationMappingFile(String externalKeyPrefix){
		
		logger.info("Processing Organization mapping file...");
		
		String flatFileLoc = baseDir + File.separatorChar + "ORGANIZATION_MAPPINGS.txt";
		FileWriter fileWriter = null;
		
		try {
			
			fileWriter = new FileWriter(new File(flatFileLoc));
			StringBuilder contents = new StringBuilder();
			contents.append("DATA_SOURCE_KEY|EXTERNAL_PERSON_KEY|EXTERNAL_ORGANIZATION_KEY|ROLE");
			contents.append(System.lineSeparator());
			
			// Faculty rows come first with role teaching_assistant, then student rows with role
			// Student, all pointing at the organization key built in processOrganization.
			for(Long faculty: faculties) {
				contents.append(DATA_SOURCE_KEY);
				contents.append("|");
				contents.append(externalKeyPrefix + '_' + faculty);
				contents.append("|");
				contents.append(externalKeyPrefix + ORGANIZATION + academyLocationId);
				contents.append("|");
				contents.append("teaching_assistant");
				contents.append(System.lineSeparator());
			}
			
			for(Long std: students) {
				contents.append(DATA_SOURCE_KEY);
				contents.append("|");
				contents.append(externalKeyPrefix + '_' + std);
				contents.append("|");
				contents.append(externalKeyPrefix + ORGANIZATION + academyLocationId);
				contents.append("|");
				contents.append("Student");
				contents.append(System.lineSeparator());
			}
			
			// The file is posted only when at least one of the two lists has ids.
			if(faculties.size() > 0 || students.size() > 0) {
				String content = contents.toString();
				
				Boolean status = FileUtils.writeFile(content, fileWriter);
				if (status) {
					String response = blackboardApiManager.postRequest("/organizationmembership/store", new File(flatFileLoc));
					logger.info("Organization mapping: " + response);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void createCourseMappingFile(String externalKeyPrefix){
		
		logger.info("Processing course enrollments file...");
		
		String flatFileLoc = baseDir + File.separatorChar + "COURSE_ENROLLMENTS.txt";
		FileWriter fileWriter = null;
		
		try {
			
			fileWriter = new FileWriter(new File(flatFileLoc));
			StringBuilder contents = new StringBuilder();
			Boolean whetherWriteFile = false;
			contents.append("DATA_SOURCE_KEY|EXTERNAL_PERSON_KEY|EXTERNAL_COURSE_KEY|ROLE");
			contents.append(System.lineSeparator());
			
			// Enrollments are looked up by student ids alone, with a null first argument.
			// whetherWriteFile is set even when the query returns no rows, so a header-only file
			// can still be posted.
			if(students.size() > 0) {
				List<Map> studentCourseEnrollments = courseEnrollmentService.getEnrollments(null, students);
				for(Map enroll: studentCourseEnrollments) {
					contents.append(DATA_SOURCE_KEY);
					contents.append("|");
					contents.append(externalKeyPrefix + '_' + enroll.get(STUDENT_ID));
					contents.append("|");
					// The course key uses the same prefix_SUB_id form as processCourses, so
					// enrollment rows refer to the course rows by variant id.
					contents.append(externalKeyPrefix + COURSES + enroll.get("courseVariantId"));
					contents.append("|");
					contents.append("Student");
					contents.append(System.lineSeparator());
				}
				whetherWriteFile = true;
			}
			
			// Faculty assignments need both lists non-empty. With staff but no course variants,
			// only student rows are written.
			if(faculties.size() > 0 && courseVariantIds.size() > 0) {
				List<Map> courseFaculties = courseFacultyService.getFacultyCourses(faculties, courseVariantIds);
				for(Map courseFaculty: courseFaculties) {
					contents.append(DATA_SOURCE_KEY);
					contents.append("|");
					contents.append(externalKeyPrefix + '_' + courseFaculty.get("facultyId"));
					contents.append("|");
					contents.append(externalKeyPrefix + COURSES + courseFaculty.get("courseVariantId"));
					contents.append("|");
					contents.append("teaching_assistant");
					contents.append(System.lineSeparator());
				}
				whetherWriteFile = true;
			}
			
			if(whetherWriteFile) {
				String content = contents.toString();
				
				Boolean status = FileUtils.writeFile(content, fileWriter);
				if (status) {
					String response = blackboardApiManager.postRequest("/membership/store", new File(flatFileLoc));
					logger.info("course enrollments: " + response);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			try {
				if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Used for the data source key, organization id, staff and student user ids and course ids. A
	 * null argument throws NullPointerException, which the calling step's catch absorbs, except in
	 * processFlatfiles.
	 */
	private String validateContent(String contents){
		//removing unsupported special characters from the string
		String content = contents;
		// In the Java literal each doubled backslash is one regex backslash, so the class matches
		// a literal backslash, parentheses, ampersand, apostrophe, slash, space and plus, each
		// becoming an underscore.
		content = content.replaceAll("[\\\\(\\\\)\\\\&\\\\'\\\\/ \\\\+]", "_");
		// One left-to-right pass that does not rescan its output: A & B becomes A___B, then A__B,
		// while a lone underscore such as 5_2 is untouched.
		content = content.replace("__", "_");
		return content;
	}
	
}
