/*
 * Copies academic records into one or more Moodle sites through Moodle web-service calls, and
 * reads quiz grades back into the application. Each public job method loads the Moodle URL
 * configurations, skips inactive ones, and picks the academy locations each one serves before
 * calling push helpers. Each push helper builds a form-encoded parameter string. It calls a create
 * function when no mapping row exists for the record and an update function when one does. When a
 * create response carries an id, it saves a MoodleTransaction, MoodleCourse or MoodleSSTransaction
 * row linking the application's id to the Moodle id; otherwise it writes an error-log row or a log
 * line. The category job cascades from program to batch, period, section and course variant,
 * passing each new Moodle id down as the parent. The enrollment, selection-stage and marks jobs
 * read those mapping rows back, so they only find work after the creating jobs have run.
 */
package in.oblaro.academia.server.moodle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarkWrapper;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarks;
import in.oblaro.academia.common.wsentity.WSSelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.AcademiaJobErrorLogs;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.MoodleCourse;
import in.oblaro.academia.server.entity.MoodleCourseMapping;
import in.oblaro.academia.server.entity.MoodleSSTransaction;
import in.oblaro.academia.server.entity.MoodleTransaction;
import in.oblaro.academia.server.entity.MoodleUrlConfiguration;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.MoodleIntegrationObjectModel;
import in.oblaro.academia.server.rs.StudentResource;
import in.oblaro.academia.server.service.AcademiaJobErrorLogsService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.MoodleCourseMappingService;
import in.oblaro.academia.server.service.MoodleCourseService;
import in.oblaro.academia.server.service.MoodleSSTransactionService;
import in.oblaro.academia.server.service.MoodleTransactionService;
import in.oblaro.academia.server.service.MoodleUrlConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean named moodleIntegration. Every job method runs on this one instance,
 * so the validDomains map below is shared by all of them and only grows as hosts are recorded.
 */
@Component("moodleIntegration")
public class MoodleIntegration {

	@Autowired
	@Lazy
	private KeyValueDetailsService keyValueDetailsService;

	@Autowired
	@Lazy
	private MoodleUrlConfigurationService moodleUrlConfigurationService;

	@Autowired
	@Lazy
	private ProgramService programService;

	@Autowired
	@Lazy
	private BatchService batchService;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	@Lazy
	private StaffService staffService;

	@Autowired
	@Lazy
	private MoodleTransactionService moodleTransactionService;

	@Autowired
	@Lazy
	private AcademyLocationService academyLocationService;

	@Autowired
	@Lazy
	private MoodleCourseService moodleCourseService;

	@Autowired
	@Lazy
	private MoodleCourseMappingService moodleCourseMappingService;

	@Autowired
	@Lazy
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	@Autowired
	@Lazy
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	@Lazy
	private CourseVariantService courseVariantService;

	@Autowired
	@Lazy
	private StudentService studentService;

	@Autowired
	@Lazy
	private SectionService sectionService;

	@Autowired
	@Lazy
	private AcademiaJobErrorLogsService academiaJobErrorLogsService;
	@Autowired
	@Lazy
	private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	@Lazy
	private MoodleSSTransactionService moodleSSTransactionService;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStage;

	/**
	 * Every user created by the student, faculty and applicant pushes gets this same password.
	 * Updates do not send it.
	 */
	@Value("${moodle.password}")
	private String password;
	private static final String UTF_8 = "UTF-8";
	/**
	 * updateURL fills this map with the part of each active Moodle URL after the scheme separator,
	 * using the same string as key and value.
	 */
	private Map<String, String> validDomains = new HashMap<>();
	/**
	 * Captured once when the class loads. urlValidationWithSSL reinstalls it as the JVM-wide
	 * default before each job makes HTTPS calls.
	 */
	private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection
			.getDefaultHostnameVerifier();
	/**
	 * Each public job returns this value once its loops finish. Failures for single records are
	 * caught and logged inside the helpers, so they do not change the result.
	 */
	private final static String SUCCESS = "success";
    /**
     * Named loggers keep the applicant push, marks import, selection-stage course and quiz
     * enrollment output apart. LOGGER, named after StudentResource, receives only the exception
     * messages from the user, category and course pushes.
     */
    private final static Logger JOB_LOGGER_IMPORT_APPLICANT = LogManager.getLogger("CreateApplicantInMoodle");
    private final static Logger JOB_LOGGER_IMPORT_MARKS = LogManager.getLogger("ImportMarksInAcademia");
    private final static Logger JOB_LOGGER_SS_COURSE = LogManager.getLogger("CreateSelectionStageCourse");
    private final static Logger JOB_LOGGER_QUIZ = LogManager.getLogger("MoodleApplicantQuizLogger");
    private static final Logger LOGGER = LogManager.getLogger(StudentResource.class.getCanonicalName());
	private static final Logger JOB_LOGGER = LogManager.getLogger("MoodleAcademiaIntegrationLogger");
	// Students Import into Moodle

	public String createStudentsInMoodle(String jobName) throws MalformedURLException, IOException {
		// Resets the process-wide default hostname verifier before any Moodle HTTPS call in this
		// job.
		urlValidationWithSSL();
		// A null result means this job has no stored run record, so the unfiltered finders load
		// every student and faculty member. Otherwise the record's time value, in milliseconds,
		// becomes a Date that is passed to the time-filtered finders.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		String url = null;
		List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
		// A default configuration serves its own location plus every location no configuration
		// names. A non-default one serves only its own location. Example: default configuration A
		// for location 1 and configuration B for location 2, with locations 1, 2 and 3: A serves 1
		// and 3, and B serves 2.
		for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
			if (moodleUrlConfiguration.getIsActive()) {
				// One MoodleUtil is made per configuration and shared by every student and staff
				// push sent to that host.
				MoodleUtil moodleDBUtil = new MoodleUtil();
				url = moodleUrlConfiguration.getHostURL();
				// updateURL splits on "//", so the host URL must contain a scheme separator or the
				// job stops with an exception here.
				updateURL(url);
				List<Student> students = new ArrayList<>();
				List<Staff> staffs = new ArrayList<>();
				if (moodleUrlConfiguration.getIsDefault()) {
					for (AcademyLocation academyLocation : locationsList) {
						if (moodleUrlConfiguration.getAcademyLocation().getId().equals(academyLocation.getId())) {
							if (keyValueDetails == null) {
								students = studentService.findAllStudentsFromAnAcademyLoaction(academyLocation.getId());
								staffs = staffService.findAllFacultiesFromAnAcadmyLocation(academyLocation.getId());
							} else {
								Long jobTime = keyValueDetails.getTimeValue();
								Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
								students = studentService.findAllByAcademyLocationsAndTimeForMoodle(
										academyLocation.getId(), jobLastRunTimestamp);
								staffs = staffService.findAllFacultiesByAcademyLocationsAndTimeForMoodle(
										academyLocation.getId(), jobLastRunTimestamp);
							}
							// For each served location, students are pushed before staff. Each
							// push catches its own exceptions, so one failing record does not stop
							// the rest of the loop.
							for (Student student : students) {
								pushStudentsIntoMoodle(academyLocation, student, url, moodleDBUtil, keyValueDetails,
										jobName, moodleUrlConfiguration);
							}
							for (Staff staff : staffs) {
								pushFacultiesIntoMoodle(academyLocation, staff, url, moodleDBUtil, keyValueDetails,
										jobName, moodleUrlConfiguration);
							}
						} else if (!isAcademyLocationExist(moodleUrlConfigurations, academyLocation)) {
							if (keyValueDetails == null) {
								students = studentService.findAllStudentsFromAnAcademyLoaction(academyLocation.getId());
								staffs = staffService.findAllFacultiesFromAnAcadmyLocation(academyLocation.getId());
							} else {
								Long jobTime = keyValueDetails.getTimeValue();
								Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
								students = studentService.findAllByAcademyLocationsAndTimeForMoodle(
										academyLocation.getId(), jobLastRunTimestamp);
								staffs = staffService.findAllFacultiesByAcademyLocationsAndTimeForMoodle(
										academyLocation.getId(), jobLastRunTimestamp);
							}
							for (Student student : students) {
								pushStudentsIntoMoodle(academyLocation, student, url, moodleDBUtil, keyValueDetails,
										jobName, moodleUrlConfiguration);
							}
							for (Staff staff : staffs) {
								pushFacultiesIntoMoodle(academyLocation, staff, url, moodleDBUtil, keyValueDetails,
										jobName, moodleUrlConfiguration);
							}
						}
					}
				} else {
					// A non-default configuration pushes only the users of the location it names,
					// with the same full-or-incremental choice as above.
					if (keyValueDetails == null) {
						students = studentService.findAllStudentsFromAnAcademyLoaction(
								moodleUrlConfiguration.getAcademyLocation().getId());
						staffs = staffService.findAllFacultiesFromAnAcadmyLocation(
								moodleUrlConfiguration.getAcademyLocation().getId());
					} else {
						Long jobTime = keyValueDetails.getTimeValue();
						Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
						students = studentService.findAllByAcademyLocationsAndTimeForMoodle(
								moodleUrlConfiguration.getAcademyLocation().getId(), jobLastRunTimestamp);
						staffs = staffService.findAllFacultiesByAcademyLocationsAndTimeForMoodle(
								moodleUrlConfiguration.getAcademyLocation().getId(), jobLastRunTimestamp);
					}
					for (Student student : students) {
						pushStudentsIntoMoodle(moodleUrlConfiguration.getAcademyLocation(), student, url, moodleDBUtil,
								keyValueDetails, jobName, moodleUrlConfiguration);
					}
					for (Staff staff : staffs) {
						pushFacultiesIntoMoodle(moodleUrlConfiguration.getAcademyLocation(), staff, url, moodleDBUtil,
								keyValueDetails, jobName, moodleUrlConfiguration);
					}
				}

			}
		}
		return SUCCESS;
	}

	/**
	 * Creates or updates one student as a Moodle user. The STUDENT mapping row decides the call:
	 * if it exists, core_user_update_users is sent with the stored Moodle id; if not,
	 * core_user_create_users is sent. A returned id is saved as a new mapping, so the next run
	 * takes the update path. A create response without an id becomes an error-log row.
	 */
	private void pushStudentsIntoMoodle(AcademyLocation academyLocation, Student student, String url,
			MoodleUtil moodleDBUtil, KeyValueDetails keyValueDetails, String jobName,
			MoodleUrlConfiguration moodleUrlConfiguration) {

		String postParameters = null;
		StringBuilder postparam = new StringBuilder();
		Long userID = student.getId();
		MoodleTransaction isUserAvailableInMoodle = moodleTransactionService
				.findByAcademiaID(MoodleTransactionType.STUDENT, userID);
		String userEmail = student.getPerson().getEmailId();

		try {
			// The id prefix ends with "&" so the user fields can be appended straight after it.
			// Example: Moodle id 42 gives "users[0][id]=42&users[0][username]=...".
			if (isUserAvailableInMoodle != null) {
				postParameters = "users[0][id]="
						+ URLEncoder.encode(isUserAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
			}
			// Without an email no user fields are appended. An update then sends only the id
			// prefix, and a create passes null parameters to the call.
			if (userEmail != null) {
				postparam.append("users[0][username]=");
				// The username is the student code in lower case with forward and back slashes
				// removed, so a code "ABC/12" becomes "abc12".
				postparam.append(URLEncoder.encode(
						student.getCode().toLowerCase().replace("/", "").replace("\\", ""),
						UTF_8));
				// The password is sent only when the user is created, so an update keeps the
				// password the user has in Moodle.
				if (isUserAvailableInMoodle == null) {
					postparam.append("&users[0][password]=");
					postparam.append(URLEncoder.encode(password, UTF_8));
				}
				postparam.append("&users[0][firstname]=");
				postparam.append(URLEncoder.encode(student.getPerson().getFirstName(), UTF_8));
				postparam.append("&users[0][lastname]=");
				postparam.append(URLEncoder.encode(student.getPerson().getLastName(), UTF_8));
				postparam.append("&users[0][email]=");
				postparam.append(URLEncoder.encode(userEmail, UTF_8));
				// Authentication method and language are fixed for every pushed student.
				postparam.append("&users[0][auth]=");
				postparam.append(URLEncoder.encode("manual", UTF_8));
				postparam.append("&users[0][lang]=");
				postparam.append(URLEncoder.encode("en", UTF_8));
				// The id prefix, when present, must come first; trim then removes leading and
				// trailing whitespace.
				postParameters = postParameters != null ? postParameters + postparam.toString()
						: postparam.toString();
				postParameters = postParameters.trim();

			}

			// The update response is not read, so an update never writes a mapping or an error
			// row.
			if (isUserAvailableInMoodle != null) {
				moodleDBUtil.makeMoodleCall(url, "core_user_update_users", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				String response = moodleDBUtil.makeMoodleCall(url, "core_user_create_users", postParameters,
						moodleUrlConfiguration.getIsSSL());

				if (response != null) {
					// stringToModelConvertor pulls the id out of a response that starts with an id
					// key. Any other response, such as an error body, leaves the id null and takes
					// the error branch.
					MoodleIntegrationObjectModel model = stringToModelConvertor(response);
					if (model.getId() != null) {
						// The mapping row links the student id to the Moodle user id under type
						// STUDENT.
						MoodleTransaction moodleTransaction = new MoodleTransaction();
						moodleTransaction.setAcademiaId(userID);
						moodleTransaction.setMoodleId(model.getId());
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.STUDENT);
						moodleTransaction.setAcademiaId(userID);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
					} else {
						AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
						// The error row's job id is this job's KeyValueDetails id when one exists.
						// Otherwise it is the negated current time in milliseconds, so a run
						// without a stored record still gets a distinct negative id.
						if (keyValueDetails != null) {
							academiaJobErrorLogs.setJobId(keyValueDetails.getId());
						} else {
							academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
						}
						academiaJobErrorLogs.setJobName(jobName);
						academiaJobErrorLogs.setObjectDetail("object INFO:\n[StudentId]:" + userID + "\n[StudntCode]:"
								+ student.getCode() + "\n[StudentPrintName]:" + student.getPerson().getPrintName()
								+ "\n[StudentEmail]:" + student.getPerson().getEmailId());
						academiaJobErrorLogs.setError(response);
						if (moodleUrlConfiguration.getIsDefault()) {
							academiaJobErrorLogs.setAcademyLocation(academyLocation);
						} else {
							academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
						}
						academiaJobErrorLogs.setAcademyLocation(academyLocation);
						academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
					}
				}
			}

		} catch (Exception exception) {
			// Any exception, such as a null name passed to URLEncoder or a failed call, is reduced
			// to its message at info level, and the caller moves on to the next user.
			LOGGER.info(exception.getMessage());
		}

	}

	// Faculty/Staff Import into Moodle

	private void pushFacultiesIntoMoodle(AcademyLocation academyLocation, Staff staff, String url,
			MoodleUtil moodleDBUtil, KeyValueDetails keyValueDetails, String jobName,
			MoodleUrlConfiguration moodleUrlConfiguration) {
		// Follows the same create-or-update flow as the student push, keyed by the FACULTY mapping
		// type. Names come from Staff itself and the email from its Person.
		String postParameters = null;
		StringBuilder postparam = new StringBuilder();
		Long userID = staff.getId();
		MoodleTransaction isUserAvailableInMoodle = moodleTransactionService
				.findByAcademiaID(MoodleTransactionType.FACULTY, userID);
		String userEmail = staff.getPerson().getEmailId();

		try {
			if (isUserAvailableInMoodle != null) {
				postParameters = "users[0][id]="
						+ URLEncoder.encode(isUserAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
			}
			if (userEmail != null) {
				postparam.append("users[0][username]=");
				// Staff usernames are only lower-cased; slashes are kept, unlike student codes.
				postparam.append(URLEncoder.encode(staff.getCode().toLowerCase(), UTF_8));
				if (isUserAvailableInMoodle == null) {
					postparam.append("&users[0][password]=");
					postparam.append(URLEncoder.encode(password, UTF_8));
				}
				postparam.append("&users[0][firstname]=");
				postparam.append(URLEncoder.encode(staff.getFirstName(), UTF_8));
				postparam.append("&users[0][lastname]=");
				postparam.append(URLEncoder.encode(staff.getLastName(), UTF_8));
				postparam.append("&users[0][email]=");
				postparam.append(URLEncoder.encode(userEmail, UTF_8));
				postparam.append("&users[0][auth]=");
				postparam.append(URLEncoder.encode("manual", UTF_8));
				postparam.append("&users[0][lang]=");
				postparam.append(URLEncoder.encode("en", UTF_8));
				postParameters = postParameters != null ? postParameters + postparam.toString()
						: postparam.toString();
				postParameters = postParameters.trim();

			}

			if (isUserAvailableInMoodle != null) {
				moodleDBUtil.makeMoodleCall(url, "core_user_update_users", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				String response = moodleDBUtil.makeMoodleCall(url, "core_user_create_users", postParameters,
						moodleUrlConfiguration.getIsSSL());

				if (response != null) {
					MoodleIntegrationObjectModel model = stringToModelConvertor(response);
					if (model.getId() != null) {

						MoodleTransaction moodleTransaction = new MoodleTransaction();
						moodleTransaction.setAcademiaId(userID);
						moodleTransaction.setMoodleId(model.getId());
						// Saved under FACULTY, so the enrollment step can later find this Moodle
						// user for a faculty id.
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.FACULTY);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
					} else {
						AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
						if (keyValueDetails != null) {
							academiaJobErrorLogs.setJobId(keyValueDetails.getId());
						} else {
							academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
						}
						academiaJobErrorLogs.setJobName(jobName);
						academiaJobErrorLogs.setObjectDetail("object INFO:\n[FacultyId]:" + userID + "\n[FacultyCode]:"
								+ staff.getCode() + "\n[StaffPrintName]:" + staff.getPrintName() + "\n[StaffEmail]:"
								+ staff.getPerson().getEmailId());
						academiaJobErrorLogs.setError(response);
						// The error row is tied to the location being served under a default
						// configuration, or to the configuration's own location otherwise.
						if (moodleUrlConfiguration.getIsDefault()) {
							academiaJobErrorLogs.setAcademyLocation(academyLocation);
						} else {
							academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
						}
						academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
					}
				}
			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	// Course CBS integration with Moodle

	public String createCourseCategoriesInToMoodle(String jobName) {
		// Pushes programs and standalone courses as Moodle course categories for each served
		// location, using the same location rule as the user job.
		urlValidationWithSSL();
		String url = null;
		// Every branch below calls getTimeValue on this record, so this job needs a stored
		// KeyValueDetails row under jobName.
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
		for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
			if (moodleUrlConfiguration.getIsActive()) {
				url = moodleUrlConfiguration.getHostURL();
				updateURL(url);
				List<Program> programList = new ArrayList<>();
				List<Course> cbsCourseList = new ArrayList<>();
				if (moodleUrlConfiguration.getIsDefault()) {
					for (AcademyLocation academyLocation : locationsList) {
						if (moodleUrlConfiguration.getAcademyLocation().getId().equals(academyLocation.getId())) {
							Long jobTime = keyValueDetails.getTimeValue();
							Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
							// Both lists are loaded with the last-run Date. Programs are pushed
							// first, and each cascades down to its batches, periods, sections and
							// course variants. Then each course is pushed as its own top-level
							// category with its variants beneath it.
							cbsCourseList = programBatchCourseParamameterService
									.getAllCBSCoursesByAcademyLocationId(academyLocation.getId(), jobLastRunTimestamp);
							programList = programService.findProgramForMoodleByAcademyLocationId(
									academyLocation.getId(), jobLastRunTimestamp);

							for (Program program : programList) {
								insertProgram(program, url, keyValueDetails, moodleUrlConfiguration, jobName,
										academyLocation);
							}

							for (Course course : cbsCourseList) {
								insertCBSCourses(course, url, keyValueDetails, moodleUrlConfiguration, jobName,
										academyLocation);
							}

						} else if (!isAcademyLocationExist(moodleUrlConfigurations, academyLocation)) {
							Long jobTime = keyValueDetails.getTimeValue();
							Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
							cbsCourseList = programBatchCourseParamameterService
									.getAllCBSCoursesByAcademyLocationId(academyLocation.getId(), jobLastRunTimestamp);
							programList = programService.findProgramForMoodleByAcademyLocationId(
									academyLocation.getId(), jobLastRunTimestamp);

							for (Program program : programList) {
								insertProgram(program, url, keyValueDetails, moodleUrlConfiguration, jobName,
										academyLocation);

							}

							for (Course course : cbsCourseList) {
								insertCBSCourses(course, url, keyValueDetails, moodleUrlConfiguration, jobName,
										academyLocation);
							}
						}
					}
				} else {
					Long jobTime = keyValueDetails.getTimeValue();
					Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
					cbsCourseList = programBatchCourseParamameterService.getAllCBSCoursesByAcademyLocationId(
							moodleUrlConfiguration.getAcademyLocation().getId(), jobLastRunTimestamp);
					programList = programService.findProgramForMoodleByAcademyLocationId(
							moodleUrlConfiguration.getAcademyLocation().getId(), jobLastRunTimestamp);
					for (Program program : programList) {
						insertProgram(program, url, keyValueDetails, moodleUrlConfiguration, jobName,
								moodleUrlConfiguration.getAcademyLocation());
					}

					for (Course course : cbsCourseList) {
						insertCBSCourses(course, url, keyValueDetails, moodleUrlConfiguration, jobName,
								moodleUrlConfiguration.getAcademyLocation());
					}
				}

			}
		}

		return SUCCESS;

	}

	/**
	 * Pushes one course as a top-level Moodle category, then creates or updates a Moodle course
	 * under it for each of its variants at this location. The COURSE mapping row decides between
	 * create and update, as in the user pushes.
	 */
	private void insertCBSCourses(Course course, String url, KeyValueDetails keyValueDetails,
			MoodleUrlConfiguration moodleUrlConfiguration, String jobName, AcademyLocation academyLocation) {
		String postParameters = null;
		StringBuilder postparam = new StringBuilder();
		// Holds the category id used as parent for the variant courses. It comes from the mapping
		// row on update or from the create response, and stays null when the create returned no
		// id.
		Long moodleCourseId = 0L;
		MoodleTransaction isCourseAvailableInMoodle = moodleTransactionService
				.findByAcademiaID(MoodleTransactionType.COURSE, course.getId());

		try {
			if (isCourseAvailableInMoodle != null) {
				postParameters = "categories[0][id]="
						+ URLEncoder.encode(isCourseAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
			}
			postparam.append("categories[0][name]=");
			// Name and description are both "code-name": course code CS101 with name Algorithms
			// gives "CS101-Algorithms". Parent "0" places the category at the top level.
			postparam.append(URLEncoder.encode(course.getCourseCode() + "-" + course.getCourseName(), UTF_8));
			postparam.append("&categories[0][parent]=");
			postparam.append(URLEncoder.encode("0", UTF_8));
			postparam.append("&categories[0][description]=");
			postparam.append(URLEncoder.encode(course.getCourseCode() + "-" + course.getCourseName(), UTF_8));
			postparam.append("&categories[0][descriptionformat]=");
			postparam.append(URLEncoder.encode("1", UTF_8));

			postParameters = postParameters != null ? postParameters + postparam.toString() : postparam.toString();
			postParameters = postParameters.trim();

			MoodleUtil moodleUtil = new MoodleUtil();
			if (isCourseAvailableInMoodle != null) {
				moodleCourseId = isCourseAvailableInMoodle.getMoodleId();
				moodleUtil.makeMoodleCall(url, "core_course_update_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				String courseResponse = moodleUtil.makeMoodleCall(url, "core_course_create_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());
				// A null response is replaced by an empty model so its id reads as null, and the
				// variant step below is then skipped.
				MoodleIntegrationObjectModel courseModel = courseResponse != null
						? stringToModelConvertor(courseResponse)
						: new MoodleIntegrationObjectModel();
				moodleCourseId = courseModel.getId();
				if (courseResponse != null) {

					MoodleTransaction moodleTransaction = new MoodleTransaction();
					if (courseModel.getId() != null) {

						moodleTransaction.setAcademiaId(course.getId());
						moodleTransaction.setMoodleId(courseModel.getId());
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.COURSE);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
					} else {
						AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
						if (keyValueDetails != null) {
							academiaJobErrorLogs.setJobId(keyValueDetails.getId());
						} else {
							academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
						}
						academiaJobErrorLogs.setJobName(jobName);
						academiaJobErrorLogs.setObjectDetail("object INFO:\n[courseId]:" + course.getId()
								+ "\n[CourseCode]:" + course.getCourseCode());
						academiaJobErrorLogs.setError(courseResponse);
						if (moodleUrlConfiguration.getIsDefault()) {
							academiaJobErrorLogs.setAcademyLocation(academyLocation);
						} else {
							academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
						}
						academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
					}
				}
			}

			// Variants are filtered by the last-run time of a separate job, looked up by its code,
			// so that job's KeyValueDetails row must exist. Each variant course is given the
			// current time as its start date.
			if (course != null && moodleCourseId != null) {

				KeyValueDetails keyValueDetailForCourseVarient = keyValueDetailsService
						.findByJobCode("Create Course Variants in Moodle");
				Long jobTime = keyValueDetailForCourseVarient.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				List<CourseVariant> courseVariantsList = courseVariantService
						.findAllCourseVariantsForMoodleByCourseAndLocationIds(academyLocation.getId(), course.getId(),
								jobLastRunTimestamp);
				for (CourseVariant courseVariant : courseVariantsList) {
					insertCourseOfCBSType(moodleCourseId, courseVariant, url, new Date(), keyValueDetails,
							academyLocation, moodleUrlConfiguration, jobName);
				}

			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	// Insert Program

	private void insertProgram(Program program, String url, KeyValueDetails keyValueDetails,
			MoodleUrlConfiguration moodleUrlConfiguration, String jobName, AcademyLocation academyLocation) {
		// Pushes one program as a top-level category through the PROGRAM mapping, then cascades to
		// the program's batches with the program's Moodle id as parent.
		String postParameters = null;
		StringBuilder postparam = new StringBuilder();
		Long moodelProgramid = 0L;
		MoodleTransaction isprogramAvailableInMoodle = moodleTransactionService
				.findByAcademiaID(MoodleTransactionType.PROGRAM, program.getId());

		try {
			if (isprogramAvailableInMoodle != null) {
				postParameters = "categories[0][id]="
						+ URLEncoder.encode(isprogramAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
			}
			postparam.append("categories[0][name]=");
			// The category name is the program name in lower case; the description is "code-name"
			// with the original case.
			postparam.append(URLEncoder.encode(program.getProgramName().toLowerCase(), UTF_8));
			postparam.append("&categories[0][parent]=");
			postparam.append(URLEncoder.encode("0", UTF_8));
			postparam.append("&categories[0][description]=");
			postparam.append(URLEncoder.encode(program.getProgramCode() + "-" + program.getProgramName(), UTF_8));
			postparam.append("&categories[0][descriptionformat]=");
			postparam.append(URLEncoder.encode("1", UTF_8));

			postParameters = postParameters != null ? postParameters + postparam.toString() : postparam.toString();
			postParameters = postParameters.trim();

			MoodleUtil moodleUtil = new MoodleUtil();
			if (isprogramAvailableInMoodle != null) {
				moodelProgramid = isprogramAvailableInMoodle.getMoodleId();
				moodleUtil.makeMoodleCall(url, "core_course_update_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				String programResponse = moodleUtil.makeMoodleCall(url, "core_course_create_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());
				MoodleIntegrationObjectModel programModel = programResponse != null
						? stringToModelConvertor(programResponse)
						: new MoodleIntegrationObjectModel();
				moodelProgramid = programModel.getId();
				if (programResponse != null) {

					MoodleTransaction moodleTransaction = new MoodleTransaction();
					if (programModel.getId() != null) {
						moodleTransaction.setAcademiaId(program.getId());
						moodleTransaction.setMoodleId(programModel.getId());
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.PROGRAM);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
					} else {
						AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
						if (keyValueDetails != null) {
							academiaJobErrorLogs.setJobId(keyValueDetails.getId());
						} else {
							academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
						}
						academiaJobErrorLogs.setJobName(jobName);
						academiaJobErrorLogs.setObjectDetail("object INFO:\n[programId]:" + program.getId()
								+ "\n[ProgramCode]:" + program.getProgramCode());
						academiaJobErrorLogs.setError(programResponse);
						if (moodleUrlConfiguration.getIsDefault()) {
							academiaJobErrorLogs.setAcademyLocation(academyLocation);
						} else {
							academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
						}
						academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
					}
				}
			}
			// Batches are pushed only when a positive Moodle id is known for the program. They are
			// filtered by this job's last-run time, so keyValueDetails must not be null here.
			if (program != null && moodelProgramid != null && moodelProgramid > 0) {
				Long jobTime = keyValueDetails.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				List<Batch> bacthList = batchService.findAllBatchForMoodleByProgramId(program.getId(),
						jobLastRunTimestamp);
				for (Batch batch : bacthList) {
					insertBatch(moodelProgramid, batch, url, keyValueDetails, moodleUrlConfiguration, academyLocation,
							jobName);
				}
			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	// Insert Batch

	private void insertBatch(Long parentId, Batch batch, String url, KeyValueDetails keyValueDetails,
			MoodleUrlConfiguration moodleUrlConfiguration, AcademyLocation academyLocation, String jobName) {

		// Creates or updates one batch category under the program category given as parentId, then
		// cascades to its periods. A null batch does nothing.
		String postParameters = null;
		StringBuilder postparam = new StringBuilder();
		Long moodleBatchId = 0L;
		try {
			if (batch != null) {
				MoodleTransaction isBatchAvailableInMoodle = moodleTransactionService
						.findByAcademiaID(MoodleTransactionType.BATCH, batch.getId());
				if (isBatchAvailableInMoodle != null) {
					postParameters = "categories[0][id]="
							+ URLEncoder.encode(isBatchAvailableInMoodle.getMoodleId().toString(), UTF_8)
							+ "&";
				}
				postparam.append("categories[0][name]=");
				postparam.append(URLEncoder.encode(batch.getBatchName(), UTF_8));
				postparam.append("&categories[0][parent]=");
				postparam.append(URLEncoder.encode(parentId.toString(), UTF_8));
				postparam.append("&categories[0][description]=");
				// The description joins the batch name, "StartDate:", the start date and the till
				// date, all through Date's default toString.
				postparam.append(URLEncoder.encode(
						batch.getBatchName() + ",StartDate:" + batch.getStartDate() + "," + batch.getTillDate(), UTF_8));
				postparam.append("&categories[0][descriptionformat]=");
				postparam.append(URLEncoder.encode("1", UTF_8));

				postParameters = postParameters != null ? postParameters + postparam.toString()
						: postparam.toString();
				postParameters = postParameters.trim();
				MoodleUtil moodleUtil = new MoodleUtil();

				if (isBatchAvailableInMoodle != null) {
					moodleBatchId = isBatchAvailableInMoodle.getMoodleId();
					moodleUtil.makeMoodleCall(url, "core_course_update_categories", postParameters,
							moodleUrlConfiguration.getIsSSL());
				} else {
					String batchResponse = moodleUtil.makeMoodleCall(url, "core_course_create_categories",
							postParameters, moodleUrlConfiguration.getIsSSL());

					if (batchResponse != null) {
						MoodleIntegrationObjectModel batchmodel = stringToModelConvertor(batchResponse);
						moodleBatchId = batchmodel.getId();
						if (batchmodel.getId() != null) {
							MoodleTransaction moodleTransaction = new MoodleTransaction();
							moodleTransaction.setAcademiaId(batch.getId());
							moodleTransaction.setMoodleId(batchmodel.getId());
							moodleTransaction.setMoodleTransactionType(MoodleTransactionType.BATCH);
							moodleTransactionService.saveMoodleInfo(moodleTransaction);
						} else {
							AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
							if (keyValueDetails != null) {
								academiaJobErrorLogs.setJobId(keyValueDetails.getId());
							} else {
								academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
							}
							academiaJobErrorLogs.setJobName(jobName);
							academiaJobErrorLogs.setObjectDetail("object INFO:\n[batchID]:" + batch.getId()
									+ "\n[batchName]:" + batch.getBatchName());
							academiaJobErrorLogs.setError(batchResponse);
							if (moodleUrlConfiguration.getIsDefault()) {
								academiaJobErrorLogs.setAcademyLocation(academyLocation);
							} else {
								academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
							}
							academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
						}
					}
				}
				// Periods are filtered with the course-variant job's last-run time, not this
				// job's, and with a true flag passed to the finder.
				KeyValueDetails keyValueDetailForCourseVarient = keyValueDetailsService
						.findByJobCode("Create Course Variants in Moodle");
				Long jobTime = keyValueDetailForCourseVarient.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationService
						.findAllPeriodForMoodleBybatchId(batch.getId(), true, jobLastRunTimestamp);
				// Periods are pushed only under a positive batch id. If the create returned no id,
				// the batch's periods wait for a later run that finds the mapping.
				if (batch != null && moodleBatchId != null && moodleBatchId > 0) {
					for (ProgramBatchPeriodConfiguration batchPeriodConfiguration : periodList) {
						insertPeriod(moodleBatchId, batchPeriodConfiguration, url, keyValueDetails, academyLocation,
								moodleUrlConfiguration, jobName);
					}
				}
			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	// Insert Period

	private void insertPeriod(Long parentId, ProgramBatchPeriodConfiguration period, String url,
			KeyValueDetails keyValueDetails, AcademyLocation academyLocation,
			MoodleUrlConfiguration moodleUrlConfiguration, String jobName) {
		// Creates or updates one period category under its batch category through the PERIOD
		// mapping, then pushes the period's sections beneath it.
		try {
			MoodleUtil moodleUtil = new MoodleUtil();
			String postParameters = null;
			StringBuilder postparam = new StringBuilder();
			Long moodlePeriodId = 0L;
			MoodleTransaction isperiodAvailableInMoodle = moodleTransactionService
					.findByAcademiaID(MoodleTransactionType.PERIOD, period.getId());
			if (isperiodAvailableInMoodle != null) {
				postParameters = "categories[0][id]="
						+ URLEncoder.encode(isperiodAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
			}
			postparam.append("categories[0][name]=");
			postparam.append(URLEncoder.encode(period.getProgramPeriodName(), UTF_8));
			postparam.append("&categories[0][parent]=");
			postparam.append(URLEncoder.encode(parentId.toString(), UTF_8));
			postparam.append("&categories[0][description]=");
			postparam.append(URLEncoder.encode(
					"StartDate:" + period.getProgramPeriodStart() + ",EndDate" + period.getProgramPeriodEnd(), UTF_8));
			postparam.append("&categories[0][descriptionformat]=");
			postparam.append(URLEncoder.encode("1", UTF_8));

			postParameters = postParameters != null ? postParameters + postparam.toString() : postparam.toString();
			postParameters = postParameters.trim();

			if (isperiodAvailableInMoodle != null) {
				moodlePeriodId = isperiodAvailableInMoodle.getMoodleId();
				moodleUtil.makeMoodleCall(url, "core_course_update_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				String periodResponse = moodleUtil.makeMoodleCall(url, "core_course_create_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());

				if (periodResponse != null) {
					MoodleIntegrationObjectModel periodmodel = stringToModelConvertor(periodResponse);
					moodlePeriodId = periodmodel.getId();
					if (periodmodel.getId() != null) {
						MoodleTransaction moodleTransaction = new MoodleTransaction();
						moodleTransaction.setAcademiaId(period.getId());
						moodleTransaction.setMoodleId(periodmodel.getId());
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.PERIOD);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
					} else {
						AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
						if (keyValueDetails != null) {
							academiaJobErrorLogs.setJobId(keyValueDetails.getId());
						} else {
							academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
						}
						academiaJobErrorLogs.setJobName(jobName);
						academiaJobErrorLogs.setObjectDetail("object INFO:\n[periodId]:" + period.getId()
								+ "\n[periodName]:" + period.getProgramPeriodName());
						academiaJobErrorLogs.setError(periodResponse);
						if (moodleUrlConfiguration.getIsDefault()) {
							academiaJobErrorLogs.setAcademyLocation(academyLocation);
						} else {
							academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
						}
						academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
					}
				}
			}
			// Sections are filtered by this job's last-run time. The period start date is passed
			// down to become the start date of each course created beneath it.
			if (period != null && moodlePeriodId != null && moodlePeriodId > 0) {
				Long jobTime = keyValueDetails.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				List<Section> sectionsList = sectionService.getSectionDetailForMoodle(period.getId(),
						jobLastRunTimestamp);
				for (Section section : sectionsList) {
					insertSection(moodlePeriodId, section, url, period.getProgramPeriodStart(), keyValueDetails,
							academyLocation, moodleUrlConfiguration, jobName, period.getId());
				}
			}
		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}
	}

	// Insert Section

	private void insertSection(Long parentId, Section section, String url, Date periodStartDate,
			KeyValueDetails keyValueDetails, AcademyLocation academyLocation,
			MoodleUrlConfiguration moodleUrlConfiguration, String jobName, Long periodId) {
		// Creates or updates one section category under its period, then pushes course variants.
		// Variants linked to the period go to category 0, and variants linked to the section go
		// under the section's category.
		try {
			String postParameters = null;
			StringBuilder postparam = new StringBuilder();
			Long moodleSetcionId = 0L;
			MoodleTransaction issectionAvailableInMoodle = moodleTransactionService
					.findByAcademiaID(MoodleTransactionType.SECTION, section.getId());
			if (issectionAvailableInMoodle != null) {
				postParameters = "categories[0][id]="
						+ URLEncoder.encode(issectionAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
				// The Moodle id is taken from the mapping here because the update branch does not
				// parse its response.
				moodleSetcionId = issectionAvailableInMoodle.getMoodleId();
			}
			postparam.append("categories[0][name]=");
			postparam.append(URLEncoder.encode(section.getSectionCode(), UTF_8));
			postparam.append("&categories[0][parent]=");
			postparam.append(URLEncoder.encode(parentId.toString(), UTF_8));
			postparam.append("&categories[0][description]=");
			postparam.append(URLEncoder.encode(section.getSectionRule() + ",ALterName:" + section.getAlternateName(),
					UTF_8));
			postparam.append("&categories[0][descriptionformat]=");
			postparam.append(URLEncoder.encode("1", UTF_8));

			postParameters = postParameters != null ? postParameters + postparam.toString() : postparam.toString();
			postParameters = postParameters.trim();

			MoodleUtil moodleUtil = new MoodleUtil();
			if (issectionAvailableInMoodle != null) {
				moodleUtil.makeMoodleCall(url, "core_course_update_categories", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				String scetionResponse = moodleUtil.makeMoodleCall(url, "core_course_create_categories",
						postParameters, moodleUrlConfiguration.getIsSSL());
				if (scetionResponse != null) {
					MoodleIntegrationObjectModel sectionmodel = stringToModelConvertor(scetionResponse);
					moodleSetcionId = sectionmodel.getId();
					if (sectionmodel.getId() != null) {
						MoodleTransaction moodleTransaction = new MoodleTransaction();
						moodleTransaction.setAcademiaId(section.getId());
						moodleTransaction.setMoodleId(sectionmodel.getId());
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.SECTION);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
					} else {
						AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
						if (keyValueDetails != null) {
							academiaJobErrorLogs.setJobId(keyValueDetails.getId());
						} else {
							academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
						}
						academiaJobErrorLogs.setJobName(jobName);
						academiaJobErrorLogs.setObjectDetail("object INFO:\n[sectionId]:" + section.getId()
								+ "\n[sectionCode]:" + section.getSectionCode());
						academiaJobErrorLogs.setError(scetionResponse);
						if (moodleUrlConfiguration.getIsDefault()) {
							academiaJobErrorLogs.setAcademyLocation(academyLocation);
						} else {
							academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
						}
						academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
					}
				}
			}

			// This runs once per section of the period, whatever the section push returned. With
			// three sections, the period's variants are sent three times; after the first create,
			// their MoodleCourse row turns the other two sends into updates.
			List<ProgramBatchCourseParam> cbsList = programBatchCourseParamameterService
					.getCourseVariantBasedOnPeriod(periodId);
			for (ProgramBatchCourseParam programBatchCourseParam : cbsList) {
				insertCourse(0l, programBatchCourseParam.getCourseVariant(), url, periodStartDate, keyValueDetails,
						academyLocation, moodleUrlConfiguration, jobName);
			}

			// Section-level variants need a positive section id to use as their category.
			if (section != null && moodleSetcionId != null && moodleSetcionId > 0) {
				List<ProgramBatchCourseParam> programBatchCourseParamsList = programBatchCourseParamameterService
						.getCourseVariantBasedOnSection(section.getId());
				for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParamsList) {
					insertCourse(moodleSetcionId, programBatchCourseParam.getCourseVariant(), url, periodStartDate,
							keyValueDetails, academyLocation, moodleUrlConfiguration, jobName);
				}

			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	// Insert course for CBS Course

	private void insertCourseOfCBSType(Long parentId, CourseVariant courseVariant, String url, Date periodStartDate,
			KeyValueDetails keyValueDetails, AcademyLocation academyLocation,
			MoodleUrlConfiguration moodleUrlConfiguration, String jobName) {
		// Moodle course start dates are Unix seconds, so milliseconds are divided by 1000. For
		// example, 1,500,000 ms becomes 1500.
		try {
			Long time = periodStartDate.getTime() / 1000;
			MoodleUtil moodleUtil = new MoodleUtil();
			String postParameters = null;
			StringBuilder postparam = new StringBuilder();
			// Existing courses are found through MoodleCourse rows keyed by the variant id, not
			// through MoodleTransaction.
			MoodleCourse iscourseAvailableInMoodle = moodleCourseService
					.findMoodleCourseByAcademiaId(courseVariant.getId());
			if (iscourseAvailableInMoodle != null) {
				postParameters = "courses[0][id]="
						+ URLEncoder.encode(iscourseAvailableInMoodle.getMoodleCourseId().toString(), UTF_8)
						+ "&";
			}
			postparam.append("courses[0][fullname]=");
			// The full name is the code of the first section the variant's set yields, or the
			// variant code when the set is empty. A null set throws, and the exception is caught
			// below.
			postparam.append(URLEncoder
					.encode(getSectionCode(courseVariant.getSections()) != null
							? getSectionCode(courseVariant.getSections())
							: courseVariant.getCourseVariantCode(), UTF_8));
			postparam.append(
					"&courses[0][shortname]=" + URLEncoder.encode(courseVariant.getCourseVariantCode(), UTF_8));
			// parentId is the CBS course's category id, so the variant course is placed inside
			// that category.
			postparam.append("&courses[0][categoryid]=" + URLEncoder.encode(parentId.toString(), UTF_8));
			// The format options are sent as indexed name and value pairs: topics format, then
			// three options, then visibility.
			postparam.append("&courses[0][summaryformat]=" + URLEncoder.encode("1", UTF_8) + "&courses[0][format]=");
			postparam.append(URLEncoder.encode("topics", UTF_8) + "&courses[0][courseformatoptions][0][name]=");
			postparam.append(
					URLEncoder.encode("coursedisplay", UTF_8) + "&courses[0][courseformatoptions][0][value]=");
			postparam.append(URLEncoder.encode("0", UTF_8) + "&courses[0][courseformatoptions][1][name]=");
			postparam.append(
					URLEncoder.encode("hiddensections", UTF_8) + "&courses[0][courseformatoptions][1][value]=");
			postparam.append(URLEncoder.encode("0", UTF_8) + "&courses[0][courseformatoptions][2][name]=");
			postparam.append(
					URLEncoder.encode("numsections", UTF_8) + "&courses[0][courseformatoptions][2][value]=");
			postparam.append(URLEncoder.encode("0", UTF_8) + "&courses[0][visible]=" + URLEncoder.encode("1", UTF_8));
			postparam.append("&courses[0][startdate]=" + URLEncoder.encode(time.toString(), UTF_8));

			postParameters = postParameters != null ? postParameters + postparam.toString() : postparam.toString();
			postParameters = postParameters.trim();

			String courseResponse = null;
			// Only the create response is kept. An update leaves courseResponse null, so nothing
			// is saved for it.
			if (iscourseAvailableInMoodle == null) {
				courseResponse = moodleUtil.makeMoodleCall(url, "core_course_create_courses", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				moodleUtil.makeMoodleCall(url, "core_course_update_courses", postParameters,
						moodleUrlConfiguration.getIsSSL());
			}

			if (courseResponse != null) {
				MoodleIntegrationObjectModel coursemodel = stringToModelConvertor(courseResponse);
				if (coursemodel.getId() != null) {
					MoodleCourse moodleCourse = new MoodleCourse();
					moodleCourse.setCourseVariant(courseVariant);
					moodleCourse.setMoodleCourseId(coursemodel.getId());
					// The saved row is tied to the served location, or to the configuration's own
					// location for a non-default one. The enrollment step later loads MoodleCourse
					// rows by location id.
					if (moodleUrlConfiguration.getIsDefault()) {
						moodleCourse.setAcademyLocation(academyLocation);
					} else {
						moodleCourse.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
					}
					moodleCourseService.saveMoodleCourseInfo(moodleCourse);
				} else {
					AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
					if (keyValueDetails != null) {
						academiaJobErrorLogs.setJobId(keyValueDetails.getId());
					} else {
						academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
					}
					academiaJobErrorLogs.setJobName(jobName);
					academiaJobErrorLogs.setObjectDetail("object INFO:\n[courseVariantId]:" + courseVariant.getId()
							+ "\n[courseVaraintCode]:" + courseVariant.getCourseVariantCode());
					academiaJobErrorLogs.setError(courseResponse);
					if (moodleUrlConfiguration.getIsDefault()) {
						academiaJobErrorLogs.setAcademyLocation(academyLocation);
					} else {
						academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
					}
					academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
				}
			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	// Insert course

	private void insertCourse(Long parentId, CourseVariant courseVariant, String url, Date periodStartDate,
			KeyValueDetails keyValueDetails, AcademyLocation academyLocation,
			MoodleUrlConfiguration moodleUrlConfiguration, String jobName) {
		// Creates or updates the Moodle course for one course variant under the given category,
		// with parent 0 for period-level variants. Full name and short name are both the variant
		// code, and the start date is the period start in Unix seconds.
		try {
			Long time = periodStartDate.getTime() / 1000;
			MoodleUtil moodleUtil = new MoodleUtil();
			String postParameters = null;
			StringBuilder postparam = new StringBuilder();
			MoodleCourse iscourseAvailableInMoodle = moodleCourseService
					.findMoodleCourseByAcademiaId(courseVariant.getId());
			if (iscourseAvailableInMoodle != null) {
				postParameters = "courses[0][id]="
						+ URLEncoder.encode(iscourseAvailableInMoodle.getMoodleCourseId().toString(), UTF_8)
						+ "&";
			}
			postparam.append("courses[0][fullname]=");
			postparam.append(URLEncoder.encode(courseVariant.getCourseVariantCode(), UTF_8));
			postparam.append("&courses[0][shortname]=");
			postparam.append(URLEncoder.encode(courseVariant.getCourseVariantCode(), UTF_8));
			postparam.append("&courses[0][categoryid]=");
			postparam.append(URLEncoder.encode(parentId.toString(), UTF_8));
			postparam.append("&courses[0][summaryformat]=");
			postparam.append(URLEncoder.encode("1", UTF_8));
			postparam.append("&courses[0][format]=");
			postparam.append(URLEncoder.encode("topics", UTF_8));
			postparam.append("&courses[0][courseformatoptions][0][name]=");
			postparam.append(URLEncoder.encode("coursedisplay", UTF_8));
			postparam.append("&courses[0][courseformatoptions][0][value]=");
			postparam.append(URLEncoder.encode("0", UTF_8));
			postparam.append("&courses[0][courseformatoptions][1][name]=");
			postparam.append(URLEncoder.encode("hiddensections", UTF_8));
			postparam.append("&courses[0][courseformatoptions][1][value]=");
			postparam.append(URLEncoder.encode("0", UTF_8));
			postparam.append("&courses[0][courseformatoptions][2][name]=");
			postparam.append(URLEncoder.encode("numsections", UTF_8));
			postparam.append("&courses[0][courseformatoptions][2][value]=");
			postparam.append(URLEncoder.encode("0", UTF_8));
			postparam.append("&courses[0][visible]=");
			postparam.append(URLEncoder.encode("1", UTF_8));
			postparam.append("&courses[0][startdate]=");
			postparam.append(URLEncoder.encode(time.toString(), UTF_8));

			postParameters = postParameters != null ? postParameters + postparam.toString() : postparam.toString();
			postParameters = postParameters.trim();

			String courseResponse = null;
			// As in the CBS variant push, only a create response is parsed into a new MoodleCourse
			// row.
			if (iscourseAvailableInMoodle != null) {
				moodleUtil.makeMoodleCall(url, "core_course_update_courses", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				courseResponse = moodleUtil.makeMoodleCall(url, "core_course_create_courses", postParameters,
						moodleUrlConfiguration.getIsSSL());

			}

			if (courseResponse != null) {
				MoodleIntegrationObjectModel coursemodel = stringToModelConvertor(courseResponse);
				if (coursemodel.getId() != null) {
					MoodleCourse moodleCourse = new MoodleCourse();
					moodleCourse.setCourseVariant(courseVariant);
					moodleCourse.setMoodleCourseId(coursemodel.getId());
					if (moodleUrlConfiguration.getIsDefault()) {
						moodleCourse.setAcademyLocation(academyLocation);
					} else {
						moodleCourse.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
					}
					moodleCourseService.saveMoodleCourseInfo(moodleCourse);
				} else {
					AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
					if (keyValueDetails != null) {
						academiaJobErrorLogs.setJobId(keyValueDetails.getId());
					} else {
						academiaJobErrorLogs.setJobId(-1 * System.currentTimeMillis());
					}
					academiaJobErrorLogs.setJobName(jobName);
					academiaJobErrorLogs.setObjectDetail("object INFO:\n[courseVariantId]:" + courseVariant.getId()
							+ "\n[courseVaraintCode]:" + courseVariant.getCourseVariantCode());
					academiaJobErrorLogs.setError(courseResponse);
					if (moodleUrlConfiguration.getIsDefault()) {
						academiaJobErrorLogs.setAcademyLocation(academyLocation);
					} else {
						academiaJobErrorLogs.setAcademyLocation(moodleUrlConfiguration.getAcademyLocation());
					}
					academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
				}
			}

		} catch (Exception exception) {
			LOGGER.info(exception.getMessage());
		}

	}

	/**
	 * Enrolls students and faculty into Moodle courses that already have MoodleCourse rows, using
	 * the same location rule as the other jobs. Unlike the category job, a missing run record is
	 * allowed: the Date then stays null and is passed on as is.
	 */
	public String courseMappingMoodle(String jobName) {
		urlValidationWithSSL();
		String url = null;
		List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		Date jobLastRunTimestamp = null;
		if(keyValueDetails != null){
		Long jobTime = keyValueDetails.getTimeValue();
		jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
		}
		for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
			// The URL is recorded before the isActive check, so inactive configurations also add
			// their host to validDomains.
			url = moodleUrlConfiguration.getHostURL();
			updateURL(url);
			// One MoodleCourseMapping instance is made per configuration and handed to every
			// location call for it. Each pending save sets its student id, course and status again
			// before saving.
			MoodleCourseMapping moodleCourseMapping = new MoodleCourseMapping();
			if (moodleUrlConfiguration.getIsActive()) {
				if (moodleUrlConfiguration.getIsDefault()) {
					for (AcademyLocation academyLocation : locationsList) {
						if (moodleUrlConfiguration.getAcademyLocation().getId().equals(academyLocation.getId())) {
							courseMappingStudentAndFaculty(url, moodleCourseMapping, academyLocation,
									moodleUrlConfiguration,jobLastRunTimestamp);
						} else if (!isAcademyLocationExist(moodleUrlConfigurations, academyLocation)) {
							courseMappingStudentAndFaculty(url, moodleCourseMapping, academyLocation,
									moodleUrlConfiguration,jobLastRunTimestamp);
						}
					}
				} else {
					courseMappingStudentAndFaculty(url, moodleCourseMapping,
							moodleUrlConfiguration.getAcademyLocation(), moodleUrlConfiguration,jobLastRunTimestamp);
				}

			}
		}
		return SUCCESS;
	}

	/**
	 * For each MoodleCourse at the location, loads the variant's student enrollments and assigned
	 * faculties since the given Date. It records a PENDING mapping for ids that have none, then
	 * enrolls each person who already has a Moodle user mapping.
	 */
	private void courseMappingStudentAndFaculty(String url, MoodleCourseMapping moodleCourseMapping,
			AcademyLocation academyLocation, MoodleUrlConfiguration moodleUrlConfiguration, Date jobLastRunTimestamp) {
		Long academiaId = 0l;
		Long moodleRoleId = 0l;
		Long academyLocationId = academyLocation.getId();
		List<MoodleCourse> moodleCourses = new ArrayList<>();
		moodleCourses = moodleCourseService.findCourseVariant(academyLocationId);
		for (MoodleCourse moodleCourse : moodleCourses) {
			List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentService
					.getMoodleStudntsBasedOnCourseVariant(moodleCourse.getCourseVariant().getId(), jobLastRunTimestamp);
			List<ProgramBatchCourseFaculty> programBatchCourseFaculties = programBatchCourseFacultyService
					.findFacultiesForMoodleByCourseVariantId(moodleCourse.getCourseVariant().getId(), jobLastRunTimestamp);
			for (StudentCourseEnrollment courseEnrollment : studentCourseEnrollments) {
				academiaId = courseEnrollment.getAdmission().getStudent().getId();
				List<MoodleCourseMapping> moodleCourseMappingsList = moodleCourseMappingService
						.findExistingAcademiaStudent(academiaId);
				// A pending row is written only when the id has no mapping rows at all. A student
				// already mapped through another course gets no new row for this one.
				if (moodleCourseMappingsList.isEmpty()) {
					moodleCourseMapping.setAcademiaStudentId(academiaId);
					moodleCourseMapping.setMoodleCourse(moodleCourse);
					moodleCourseMapping.setStatus("PENDING");
					moodleCourseMappingService.saveMoodleCourseMappingInfo(moodleCourseMapping);
				}
				// Role id 5 is sent for student enrollments, and 3 for faculty below.
				moodleRoleId = 5l;
				MoodleTransaction moodleTransaction = moodleTransactionService
						.findByAcademiaID(MoodleTransactionType.STUDENT, academiaId);
				// A student without a STUDENT mapping has not been created in Moodle, so the
				// enrollment call is skipped for them.
				if (moodleTransaction != null) {
					insertEnroleStduentMap(moodleTransaction.getMoodleId(), moodleCourse.getMoodleCourseId(), url,
							moodleRoleId, academiaId, moodleUrlConfiguration);
				}

			}
			for (ProgramBatchCourseFaculty programBatchCourseFaculty : programBatchCourseFaculties) {
				academiaId = programBatchCourseFaculty.getFacultyId().getId();
				// Faculty ids go through the same student-named finder and setter, so they are
				// stored in the same column as student ids.
				List<MoodleCourseMapping> moodleCourseMappingsList = moodleCourseMappingService
						.findExistingAcademiaStudent(academiaId);
				if (moodleCourseMappingsList.isEmpty()) {
					moodleCourseMapping.setAcademiaStudentId(academiaId);
					moodleCourseMapping.setMoodleCourse(moodleCourse);
					moodleCourseMapping.setStatus("PENDING");
					moodleCourseMappingService.saveMoodleCourseMappingInfo(moodleCourseMapping);
				}
				moodleRoleId = 3l;
				MoodleTransaction moodleTransaction = moodleTransactionService
						.findByAcademiaID(MoodleTransactionType.FACULTY, academiaId);
				if (moodleTransaction != null) {
					insertEnroleStduentMap(moodleTransaction.getMoodleId(), moodleCourse.getMoodleCourseId(), url,
							moodleRoleId, academiaId, moodleUrlConfiguration);
				}

			}
		}
	}

	/**
	 * Sends one enrolment through enrol_manual_enrol_users. Then every mapping row for the
	 * academia id is marked PROCESSED, without reading the response. Example parameters:
	 * "enrolments[0][roleid]=5&enrolments[0][userid]=17&enrolments[0][courseid]=9".
	 */
	private void insertEnroleStduentMap(Long moodleStudentId, Long moodleCourseId, String url, Long moodleRoleId,
			Long academiaStudentId, MoodleUrlConfiguration configuration) {
		try {
			MoodleUtil moodleUtil = new MoodleUtil();
			String postParameters = null;
			postParameters = "enrolments[0][roleid]=" + URLEncoder.encode(moodleRoleId.toString(), UTF_8)
					+ "&enrolments[0][userid]=" + URLEncoder.encode(moodleStudentId.toString(), UTF_8)
					+ "&enrolments[0][courseid]=" + URLEncoder.encode(moodleCourseId.toString(), UTF_8);
			postParameters = postParameters.trim();
			moodleUtil.makeMoodleCall(url, "enrol_manual_enrol_users", postParameters, configuration.getIsSSL());
			List<MoodleCourseMapping> moodleCourseMappingsList = moodleCourseMappingService
					.findExistingAcademiaStudent(academiaStudentId);
			for (MoodleCourseMapping moodleCourseMapping : moodleCourseMappingsList) {
				moodleCourseMapping.setAcademiaStudentId(academiaStudentId);
				moodleCourseMapping.setMoodleCourse(moodleCourseMapping.getMoodleCourse());
				moodleCourseMapping.setStatus("PROCESSED");
				moodleCourseMappingService.updateCourseMapping(moodleCourseMapping);
			}
		} catch (Exception exception) {
			// Exceptions from the call or the status update are logged by message only, and the
			// caller carries on with the next person.
			LOGGER.info(exception.getMessage());
		}

	}

	// Hostname verification for the Moodle hosts uses the platform default verifier

	private void urlValidationWithSSL() {
		// setDefaultHostnameVerifier is static, so this affects every HttpsURLConnection created
		// afterwards anywhere in the JVM.
		HttpsURLConnection.setDefaultHostnameVerifier(PLATFORM_HOSTNAME_VERIFIER);
	}

	// Remember the host part of the Moodle url as a valid domain

	private void updateURL(String url) {
		String[] updatedURL = url.split("//");
		validDomains.put(updatedURL[1], updatedURL[1]);
	}

	// Find Academy Location that is linked with the moodle url

	private boolean isAcademyLocationExist(List<MoodleUrlConfiguration> moodleUrlConfigurations,
			AcademyLocation academyLocationToCheck) {
		// Returns true when any configuration, active or not, names the location. A location owned
		// only by an inactive configuration is therefore not served by the default configuration
		// either.
		for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
			if (moodleUrlConfiguration.getAcademyLocation().getId().equals(academyLocationToCheck.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses a create response by hand rather than as JSON. The text is split on commas, each
	 * piece on colons, and tokens are read in key and value pairs. For [{"id":12,"name":"x"}] the
	 * first piece gives key [{"id" and value 12, so the id is 12. The id is found only when it is
	 * the first key of the first array element. A non-numeric value or an odd token count throws,
	 * and the caller's catch handles it.
	 */
	private MoodleIntegrationObjectModel stringToModelConvertor(String responseText) {
		StringTokenizer tokenizer = new StringTokenizer(responseText, ",");
		MoodleIntegrationObjectModel model = new MoodleIntegrationObjectModel();
		while (tokenizer.hasMoreTokens()) {
			StringTokenizer fieldTokenizer = new StringTokenizer(tokenizer.nextToken(), ":");
			while (fieldTokenizer.hasMoreTokens()) {
				String param = fieldTokenizer.nextToken();
				String value = fieldTokenizer.nextToken();
				if (param.equals("[{\"id\"")) {
					model.setId(Long.parseLong(value));
				} else if (param.equals("\"username\"")) {
					model.setUsername(value.substring(1).substring(0, value.length() - 6));
				}
			}
		}
		return model;
	}

	private String getSectionCode(Set<Section> sections) {
		// Returns the code of whichever section the iterator yields first, so with several
		// sections the choice follows the set's iteration order. An empty set returns null.
		for (Iterator iterator = sections.iterator(); iterator.hasNext();) {
			Section section = (Section) iterator.next();
			return section.getSectionCode();
		}
		return null;
	}
	//Create Applicant in Moodle
	public String createApplicantInMoodle(String jobName) throws MalformedURLException, IOException {
		// Pushes applicants as Moodle users. No run record is read, so every applicant of each
		// chosen location is sent on each run.
		urlValidationWithSSL();
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		String url = null;
		List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
		for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
			if (moodleUrlConfiguration.getIsActive()) {
				MoodleUtil moodleDBUtil = new MoodleUtil();
				url = moodleUrlConfiguration.getHostURL();
				updateURL(url);
				List<ApplicationProgramStage> applicationProgramStage = new ArrayList<>();
				for (AcademyLocation academyLocation : locationsList) {
					// Unlike the other jobs, each active configuration takes every location that
					// any configuration names, not only its own. With active configurations for
					// locations 1 and 2, applicants of both locations are sent to both hosts.
					if (isAcademyLocationExist(moodleUrlConfigurations, academyLocation)) {
						applicationProgramStage = applicationProgramStageService.findApplicationsByALId(academyLocation.getId());
							for (ApplicationProgramStage applicationprogramStage : applicationProgramStage) {
								JOB_LOGGER_IMPORT_APPLICANT.info("applicationId to push in moodle:" + applicationprogramStage.getApplicationProgram().getApplication().getId());
								pushApplicantIntoMoodle(applicationprogramStage.getApplicationProgram().getApplication(), url, moodleDBUtil,
									moodleUrlConfiguration);
							}
						// This is checked after the loop, so an empty location is only logged.
						if(applicationProgramStage.isEmpty()){
							JOB_LOGGER_IMPORT_APPLICANT.info("No applicant found in this academyLocation........."+academyLocation.getId());
						}

					}
				}

			}
		}

		return SUCCESS;
	}
	private void pushApplicantIntoMoodle(Application application, String url, MoodleUtil moodleDBUtil,
			MoodleUrlConfiguration moodleUrlConfiguration) {

		String postParameters = null;
		Long userID = application.getId();
		MoodleTransaction isUserAvailableInMoodle = moodleTransactionService
				.findByAcademiaID(MoodleTransactionType.APPLICANT, userID);
		String userEmail = application.getPerson().getEmailId();

		try {
			// An existing APPLICANT mapping makes this an update keyed by the stored Moodle id.
			if (isUserAvailableInMoodle != null) {
				JOB_LOGGER_IMPORT_APPLICANT.info("applicationId is already exist in moodle"+application.getId());
				postParameters = "users[0][id]="
						+ (URLEncoder.encode(isUserAvailableInMoodle.getMoodleId().toString(), UTF_8));
				postParameters += "&";
			}
			if (userEmail != null) {
		 // When the id prefix is set, the ternary keeps it unchanged. An update therefore sends
		 // only "users[0][id]=N&", and only a create carries username, password, names, email,
		 // auth and language. The username is the application code in lower case.
		 postParameters = postParameters != null ? postParameters :  
		  "users[0][username]="
				+ URLEncoder.encode(application.getCode().toLowerCase(), UTF_8) +
		  "&users[0][password]=" + URLEncoder.encode(password, UTF_8) +
		  "&users[0][firstname]=" + URLEncoder.encode(application.getPerson().getFirstName(),
		  UTF_8) + "&users[0][lastname]=" +
		  URLEncoder.encode(application.getPerson().getLastName(), UTF_8) +
		  "&users[0][email]=" + URLEncoder.encode(userEmail, UTF_8) + "&users[0][auth]="
		  + URLEncoder.encode("manual", UTF_8) + "&users[0][lang]=" +
		  URLEncoder.encode("en", UTF_8); postParameters = postParameters.trim();
				 

			}

			// With a null email and no mapping, postParameters is still null when the create call
			// is made.
			if (isUserAvailableInMoodle != null) {
				moodleDBUtil.makeMoodleCall(url, "core_user_update_users", postParameters,
						moodleUrlConfiguration.getIsSSL());
			} else {
				JOB_LOGGER_IMPORT_APPLICANT.info("applicationId is not exist in moodle"+application.getId());
				String response = moodleDBUtil.makeMoodleCall(url, "core_user_create_users", postParameters,
						moodleUrlConfiguration.getIsSSL());
				JOB_LOGGER_IMPORT_APPLICANT.info("------------------------Response----------------------------");
				JOB_LOGGER_IMPORT_APPLICANT.info(response);
				JOB_LOGGER_IMPORT_APPLICANT.info("------------------------Response----------------------------");
				if (response != null) {
					MoodleIntegrationObjectModel model = stringToModelConvertor(response);
					// The returned id is saved under APPLICANT. This is the map the marks and
					// quiz-enrollment jobs later use to turn application ids into Moodle user ids.
					if (model.getId() != null) {
						MoodleTransaction moodleTransaction = new MoodleTransaction();
						moodleTransaction.setAcademiaId(userID);
						moodleTransaction.setMoodleId(model.getId());
						moodleTransaction.setMoodleTransactionType(MoodleTransactionType.APPLICANT);
						moodleTransaction.setAcademiaId(userID);
						moodleTransactionService.saveMoodleInfo(moodleTransaction);
						JOB_LOGGER_IMPORT_APPLICANT.info("Applicant successfully pushed into moodle......"+userID);
						JOB_LOGGER_IMPORT_APPLICANT.info("----------------------------");
					}else {
						// A failed create is only logged here; no error-log row is written for
						// applicants.
						JOB_LOGGER_IMPORT_APPLICANT.info("Not able to push applicant in the moodle......"+response);
					}
				}
			}

		} catch (Exception exception) {
			// Any exception is logged with the application id, and the loop moves on to the next
			// applicant.
			JOB_LOGGER_IMPORT_APPLICANT.info("------------------------Exception Occured----------------------------");
			JOB_LOGGER_IMPORT_APPLICANT.info(exception.getMessage());
			JOB_LOGGER_IMPORT_APPLICANT.info("---------------Exception Occured for applicant----------------"+userID);

		}

	}

	// create Selection Stage as course in Moodle


	   public String createSelectionStageAsCourseInToMoodle(String jobName) {
	        // Turns each program selection process stage into a Moodle course, for the location
	        // that the configuration names. The mapping rows are MoodleSSTransaction records, kept
	        // apart from MoodleCourse.
	        urlValidationWithSSL();
	        // The host is recorded and the stages are pushed only for active configurations.
	        String url = null;
	        List<AcademyLocation> locationsList = academyLocationService.findAll();
	        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
	        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
	            if (moodleUrlConfiguration.getIsActive()) {
	                url = moodleUrlConfiguration.getHostURL();
	                updateURL(url);
	                JOB_LOGGER_SS_COURSE.info("");
	                List<ProgramSelectionProcessStage> applicationProgramStage = new ArrayList<>();
	                for (AcademyLocation academyLocation : locationsList) {
	                    // Only the configuration's own location is used here, with no
	                    // default-configuration fallback.
	                    if (moodleUrlConfiguration.getAcademyLocation().getId().equals(academyLocation.getId())) {
	                        applicationProgramStage = programSelectionProcessStage
	                                .findByAcademyLocation(academyLocation.getId());
		                	JOB_LOGGER_SS_COURSE.info("Get all program selection process as course");
	                        for (ProgramSelectionProcessStage applicationprogramStage : applicationProgramStage) {
	                            insertSelectionStage(url, applicationprogramStage, moodleUrlConfiguration, academyLocation);
	                        }
	                    }
	                }
	            }
	        }
	        return SUCCESS;
	    }

	    /**
	     * Creates or updates one selection-process stage as a Moodle course. The
	     * MoodleSSTransaction row keyed by the stage id decides between create and update.
	     */
	    private void insertSelectionStage(String url, ProgramSelectionProcessStage programStage,
	                                      MoodleUrlConfiguration moodleUrlConfiguration, AcademyLocation academyLocation) {

	        MoodleUtil moodleUtil = new MoodleUtil();
	        String postParameters = null;
	        StringBuilder postparam = new StringBuilder();
	        MoodleSSTransaction isSelectionStageAvailableInMoodle = moodleSSTransactionService.findMoodleCourseByAcademiaId(programStage.getId());
        	JOB_LOGGER_SS_COURSE.info("Program Stage Id:---"+ programStage.getId());
        	String courseName = null;
	        try {
	            if (isSelectionStageAvailableInMoodle != null) {
	                postParameters = "courses[0][id]="
	                        + URLEncoder.encode(isSelectionStageAvailableInMoodle.getMoodleId().toString(), UTF_8) + "&";
	            }
	            ProgramBatchSeatConfiguration pbs = programStage.getProgramSelectionProcess().getProgramBatchSeatConfiguration();
	            // Name parts are joined with underscores after an "ss" prefix: program code MBA,
	            // batch B1, seat code GEN and stage Interview give "ss_MBA_B1_GEN_Interview". The
	            // same text is used as full name and short name.
	            courseName = "ss_" + pbs.getBatch().getProgram().getProgramCode()+"_"+ pbs.getBatch().getBatchName()+"_"+pbs.getSeatType().getSeatCode()+"_"+ programStage.getSelectionProcessStage().getSelectionStage().getStageName();
	            postparam.append("courses[0][fullname]=");
	            postparam.append(
	                    URLEncoder.encode(courseName, UTF_8));
	            postparam.append("&courses[0][shortname]=");
	            postparam.append(
	                    URLEncoder.encode(courseName, UTF_8));
	            postparam.append("&courses[0][categoryid]=");
	            // Every stage course is placed in category 1.
	            postparam.append(URLEncoder.encode("1", UTF_8));
	            postparam.append("&courses[0][summaryformat]=");
	            postparam.append(URLEncoder.encode("1", UTF_8));
	            postparam.append("&courses[0][format]=");
	            // The single-activity format with activity type quiz leaves the course holding one
	            // quiz. findQuizByCourseId relies on this when it reads the first module of the
	            // first section.
	            postparam.append(URLEncoder.encode("singleactivity", UTF_8));
	            postparam.append("&courses[0][courseformatoptions][0][name]=");
	            postparam.append(URLEncoder.encode("activitytype", UTF_8));
	            postparam.append("&courses[0][courseformatoptions][0][value]=");
	            postparam.append(URLEncoder.encode("quiz", UTF_8));
	            postparam.append("&courses[0][visible]=");
	            postparam.append(URLEncoder.encode("1", UTF_8));
	            postParameters = postParameters != null ? (postParameters + postparam.toString()) : postparam.toString();
	            postParameters = postParameters.trim();

	            String selectionStageResponse = null;
	            if (isSelectionStageAvailableInMoodle == null) {
	                selectionStageResponse = moodleUtil.makeMoodleCall(url, "core_course_create_courses", postParameters, moodleUrlConfiguration.getIsSSL());
	            } else {
	                moodleUtil.makeMoodleCall(url, "core_course_update_courses", postParameters, moodleUrlConfiguration.getIsSSL());
	            }
	            JOB_LOGGER_SS_COURSE.info("----Response Received----");
	            JOB_LOGGER_SS_COURSE.info(selectionStageResponse);
	            JOB_LOGGER_SS_COURSE.info("----Response Received----");
	            // An update leaves the response null, so updates also produce the "No response"
	            // log line below.
	            if (selectionStageResponse != null) {
	                MoodleIntegrationObjectModel coursemodel =  stringToModelConvertor(selectionStageResponse);
	                if (coursemodel.getId() != null) {
	                    MoodleSSTransaction moodleTransaction = new MoodleSSTransaction();
	                    moodleTransaction.setMoodleId(coursemodel.getId());
	                    moodleTransaction.setMoodleTransactionType(MoodleTransactionType.SS_COURSE);
	                    moodleTransaction.setAcademiaId(programStage.getId());
	                    // The location id stored here is what findByAcademyId matches when the
	                    // marks and enrollment jobs look up stage courses for a configuration.
	                    moodleTransaction.setAcademyLocation(academyLocation.getId());
	                    moodleSSTransactionService.saveSelectionStage(moodleTransaction);
	                } else {
	                	JOB_LOGGER_SS_COURSE.info("course Model is null");
	                }
	            }else {
	            	JOB_LOGGER_SS_COURSE.info("No response from moodle for programstageId"+programStage.getId());
	            }
	        } catch (Exception e) {
	        	JOB_LOGGER_SS_COURSE.info("----Exception Occured----");
	        	JOB_LOGGER_SS_COURSE.info(e.getMessage());
	        	JOB_LOGGER_SS_COURSE.info("----Exception Occured----for course "+ courseName);
	            e.printStackTrace();
	        }
	    }

	
	    //Fetching marks for Applicants
	    public String StudentQuizMarks() {
	        // For each stage course at each active configuration's location, finds the course's
	        // quiz. It then fetches each enrolled applicant's best grade and records it as marks
	        // in the application.
	        urlValidationWithSSL();
	        String url = null;
	        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
	        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
	            if (moodleUrlConfiguration.getIsActive()) {
	                url = moodleUrlConfiguration.getHostURL();
	                updateURL(url);
	                JOB_LOGGER_IMPORT_MARKS.info("");
	                List<MoodleSSTransaction> moodleSSTransactions = new ArrayList<>();
					moodleSSTransactions = moodleSSTransactionService
	                					.findByAcademyId(moodleUrlConfiguration.getAcademyLocation().getId());
                	JOB_LOGGER_IMPORT_MARKS.info("Find all moodle course in Academia by AL");
	                for (MoodleSSTransaction moodlestageTransaction : moodleSSTransactions) {
	                	JOB_LOGGER_IMPORT_MARKS.info("moodle course in Academia by AL....:"+moodlestageTransaction.getMoodleId());
	                    // A null quiz id means the course has no module or the contents call
	                    // failed, and that course is skipped.
	                    Long quizId = findQuizByCourseId(moodleUrlConfiguration, url, moodlestageTransaction.getMoodleId());
	                    if(quizId != null) {
	                    	JOB_LOGGER_IMPORT_MARKS.info("Quiz found for moodle course....:"+moodlestageTransaction.getMoodleId());
		                    List<ApplicationProgramStage> list = applicationProgramStageService.findByProgramSelectionProcessStageId(moodlestageTransaction.getAcademiaId(), true);
	                    	JOB_LOGGER_IMPORT_MARKS.info("Find applicant by program process selection StageId");
	                    		// The map of application id to Moodle user id is reloaded for each
	                    		// stage course. An empty map skips the whole course.
	                    		Map<Long, Long> map = moodleTransactionService.findApplicantMoodleId();
	                    		if(map != null && !map.isEmpty()) {
	                    			for(ApplicationProgramStage stage : list) {
			                    		// An applicant with no Moodle mapping gets a null id here.
			                    		// moodleId.toString() then throws inside the grade lookup,
			                    		// where the exception is caught and logged.
			                    		Long moodleId = map.get(stage.getApplicationProgram().getApplication().getId());
		                    		JOB_LOGGER_IMPORT_MARKS.info("Applicant Id:"+stage.getApplicationProgram().getApplication().getId());
		                    		findQuizMarksByApplicantId(quizId, url, stage,moodleUrlConfiguration, moodleId);
			                    	
	                    			}
	                    		}else {
	                    			JOB_LOGGER_IMPORT_MARKS.info("No Applicant Found");
	                    		}		                    	
		                    	
	                    	
	                    }else {
		                JOB_LOGGER_IMPORT_MARKS.info("Quiz Not found for moodle course....:"+moodlestageTransaction.getMoodleId());
	                    }
	                }
	            }
	        }
	        return SUCCESS;
	    }

		/**
		 * Calls core_course_get_contents and returns the instance of the first module in the first
		 * section. For [{"modules":[{"instance":7}]}] it returns 7. An empty modules array returns
		 * null, and a parse failure or empty array prints the stack trace and also returns null.
		 */
		private Long findQuizByCourseId(MoodleUrlConfiguration moodleUrlConfiguration, String url, Long courseId) {
			MoodleUtil moodleUtil = new MoodleUtil();
			String postParameters = null;
			try {
				postParameters = "courseid=" + courseId;
				postParameters = postParameters.trim();
				String selectionStageResponse = null;
				selectionStageResponse = moodleUtil.makeMoodleCall(url, "core_course_get_contents", postParameters, moodleUrlConfiguration.getIsSSL());
				JsonParser jsonParser = new JsonParser();
				JsonArray jsonArray = (JsonArray) jsonParser.parse(selectionStageResponse);
				JsonObject jsonObject = (JsonObject) jsonArray.get(0);
		 		JsonArray modules = jsonObject.getAsJsonArray("modules");
		 		if(modules.size() > 0) {
			 		JsonObject module = (JsonObject) modules.get(0);
			 		return module.get("instance").getAsLong();
		 		}else{
		 			return null;
		 		}
			} catch (Exception e) {
				e.printStackTrace();
			}return null;
		}

		/**
		 * Reads the applicant's best grade with mod_quiz_get_user_best_grade. When a grade exists,
		 * it saves the grade through the selection-stage mark entry service against the first
		 * weightage of the first evaluation parameter. The return value is always null.
		 */
		private Long findQuizMarksByApplicantId(Long quizId, String url, ApplicationProgramStage stage,
				MoodleUrlConfiguration moodleUrlConfiguration, Long moodleId) {
			MoodleUtil moodleUtil = new MoodleUtil();
			String postParameters = null;
			WSApplicationProgramStageMarkWrapper ws = new WSApplicationProgramStageMarkWrapper();
			WSApplicationProgramStageMarks wsa = new WSApplicationProgramStageMarks();
			WSSelectionStageEvalParamWeightage weightage = new WSSelectionStageEvalParamWeightage();
			List<WSApplicationProgramStageMarks> list = new ArrayList<>();
			Long applicantId = null;
			String selectionStageResponse = null;
			applicantId = stage.getApplicationProgram().getApplication().getId();
			try {
				JOB_LOGGER_IMPORT_MARKS.info("Applicant Id:"+applicantId+" in quiz"+quizId);
				postParameters = "quizid=" + URLEncoder.encode(quizId.toString(), UTF_8) +"&userid="+URLEncoder.encode(moodleId.toString(), UTF_8);
				selectionStageResponse = moodleUtil.makeMoodleCall(url, "mod_quiz_get_user_best_grade", postParameters, moodleUrlConfiguration.getIsSSL());
				JOB_LOGGER_IMPORT_MARKS.info("-----------------received json------------------------");
				JOB_LOGGER_IMPORT_MARKS.info(selectionStageResponse);
				JOB_LOGGER_IMPORT_MARKS.info("-----------------received json------------------------");
				JsonParser jsonParser = new JsonParser();				
				JsonObject json = (JsonObject) jsonParser.parse(selectionStageResponse);
				// A response without a hasgrade field throws a NullPointerException here, which
				// the catch below logs with the applicant id.
				Boolean hasGrade = json.get("hasgrade").getAsBoolean();
				if(hasGrade) {
					JOB_LOGGER_IMPORT_MARKS.info("---Applicant has grade---"+applicantId);
					// The grade is stored unchanged as marksObtained; no scaling to the weightage
					// is applied here.
					Float marks = json.get("grade").getAsFloat();
					Set<SelectionProcessStageEvaluationParam> evalParam = stage.getProgramSelectionProcessStage().getSelectionProcessStage().getSelectionProcessStageEvaluationParams();
					if(evalParam != null && !evalParam.isEmpty()) {
						// Each iterator() call restarts at the first element, so these calls all
						// read the same first evaluation parameter and, inside it, the first
						// weightage.
						if( evalParam.iterator().next().getSelectionStageEvalParamWeightages() != null && !(evalParam.iterator().next().getSelectionStageEvalParamWeightages().isEmpty()) ) {
							weightage.setId(evalParam.iterator().next().getSelectionStageEvalParamWeightages().iterator().next().getId());
														
							wsa.setSelectionStageEvalParamWeightage(weightage);
							wsa.setApplicationProgramStageId(stage.getId());
							wsa.setMarksObtained(marks);
							list.add(wsa);
							ws.setApplicationProgramStageMarks(list);
							ws.setSelectionProcessStageId(stage.getProgramSelectionProcessStage().getSelectionProcessStage().getId());
							ws.setRemarks("");
							// The wrapper carries a single mark row, the selection process stage
							// id and an empty remark.
							moodleSSTransactionService.MarkEntryForApplicantSelectionStage(ws);
							JOB_LOGGER_IMPORT_MARKS.info("---Applicant marks successfully inserted in to the Academia---"+applicantId);
							
						}
						
					}else {
						JOB_LOGGER_IMPORT_MARKS.info("No Evaluation parameter");
					}
					

				}
			} catch (Exception e) {
				JOB_LOGGER_IMPORT_MARKS.info("-----------------Exception------------------------");
				JOB_LOGGER_IMPORT_MARKS.info(e.getMessage());
				JOB_LOGGER_IMPORT_MARKS.info("------------Exception for applicant-------------- "+applicantId);
			} 
			return null;
		}
		
		/**
		 * Enrolls into each stage's Moodle course every applicant of that stage who has a Moodle
		 * user, using one bulk call per course.
		 */
		public String selectionStageMappingMoodle() {
			urlValidationWithSSL();
			String url = null;
			List<Long> applicantIds = new ArrayList<>();
			Map<Long, Long> applicants = new HashMap<>();
			List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
			for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
				if (moodleUrlConfiguration.getIsActive()) {
					url = moodleUrlConfiguration.getHostURL();
					updateURL(url);		
					JOB_LOGGER_QUIZ.info("Quiz Import Started");
	                List<MoodleSSTransaction> moodleSSTransactions = new ArrayList<>();
	                moodleSSTransactions = moodleSSTransactionService
	                					.findByAcademyId(moodleUrlConfiguration.getAcademyLocation().getId());
	                for (MoodleSSTransaction moodlestageTransaction : moodleSSTransactions) {
	                	JOB_LOGGER_QUIZ.info("moodle applicant for courses in Academia by AL....:"+moodlestageTransaction.getMoodleId());
	                    List<ApplicationProgramStage> list = applicationProgramStageService.findByProgramSelectionProcessStageId(moodlestageTransaction.getAcademiaId(), true);
                    	JOB_LOGGER_QUIZ.info("Find applicant by program process selection StageId");
                    		Map<Long, Long> map = moodleTransactionService.findApplicantMoodleId();
                    		if(map != null && !map.isEmpty()) {
                    			for(ApplicationProgramStage stage : list) {
		                    		Long moodleId = map.get(stage.getApplicationProgram().getApplication().getId());	     
		                    		// Applicants without an APPLICANT mapping have no Moodle user
		                    		// and are left out of the enrolment.
		                    		if(moodleId != null) {
		                    			applicantIds.add(moodleId);
		                    			applicants.put(moodleId, stage.getApplicationProgram().getApplication().getId());
		                    		}
		                    		
                    			}
                    			if(applicantIds != null && !applicantIds.isEmpty()) {
                    				JOB_LOGGER_QUIZ.info("Applicants to be register in quiz"+applicantIds);
				                    JOB_LOGGER_QUIZ.info("----------------------------------------------");
				                	JOB_LOGGER_QUIZ.info("Applicants program process selection stage Id" +moodlestageTransaction.getAcademiaId());
				                    // All collected ids for this stage course go out in one
				                    // enrol_manual_enrol_users request.
				                    courseMappingApplicant(url, moodleUrlConfiguration, applicantIds, moodlestageTransaction);                    				
                    				// The lists are cleared after each call, so the next course's
                    				// request does not repeat this course's applicants.
                    				applicantIds.clear();
	    		                    applicants.clear();
	                    		}	
	                    		
	                    	
                    		}else {
	                			JOB_LOGGER_QUIZ.info("No Applicant Found");
                    		}		           
                    		
                    }
                }
			}
			return SUCCESS;
		}
		
		
		/**
		 * Builds one indexed enrolment entry per Moodle user id, all with role 5 and the stage's
		 * Moodle course. Example with ids 11 and 12 and course 9:
		 * "enrolments[0][roleid]=5&enrolments[0][userid]=11&enrolments[0][courseid]=9&enrolments[1][roleid]=5&enrolments[1][userid]=12&enrolments[1][courseid]=9&".
		 */
		private void courseMappingApplicant(String url, MoodleUrlConfiguration moodleUrlConfiguration, List<Long> ids,
				MoodleSSTransaction moodleTransaction) {
			try {
				MoodleUtil moodleUtil = new MoodleUtil();
				String postParameters = "";
				String post = null;
				Long moodleRoleId = 5l;
				for (int i = 0; i < ids.size();i++) {
					postParameters = postParameters + "enrolments[" + i + "][roleid]="
							+ URLEncoder.encode(moodleRoleId.toString(), UTF_8) + "&enrolments[" + i + "][userid]="
							+URLEncoder.encode(ids.get(i).toString(), UTF_8) + "&enrolments[" + i + "][courseid]="
							+ URLEncoder.encode(moodleTransaction.getMoodleId().toString(), UTF_8) + "&";
				}
				
				// postParameters starts as an empty string, so this check always passes. The
				// substring drops the trailing "&". An empty id list would make the end index -1
				// and throw, and the catch below would handle it; the caller only passes non-empty
				// lists.
				if(postParameters != null) {
					JOB_LOGGER_QUIZ.info("Post Parameters-----"+postParameters);
					post = postParameters.substring(0, postParameters.length() - 1);
				}				
				String response = moodleUtil.makeMoodleCall(url, "enrol_manual_enrol_users", post, moodleUrlConfiguration.getIsSSL());	
				// A null result or the text "null" is logged as success. Any other response is not
				// logged.
				if(response == null || response.equals("null")) {
							
					JOB_LOGGER_QUIZ.info("applicant register in quiz succesfully for course"+ moodleTransaction.getAcademiaId() );
					JOB_LOGGER_QUIZ.info("applicant register in quiz succesfully applicantIds:"+ids );
				}
			} catch (Exception exception) {
				JOB_LOGGER_QUIZ.info(exception.getMessage());
				JOB_LOGGER_QUIZ.info("----------------------------------------------");
			}
		}

}
