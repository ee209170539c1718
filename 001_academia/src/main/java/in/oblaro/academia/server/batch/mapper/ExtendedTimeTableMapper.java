/*
 * Turns each row of an uploaded extended timetable file into two unsaved entities: a room resource
 * booking and a course coverage plan session. Both go back in one writer model for the batch
 * writer. mapFieldSet reads and validates the row's columns, finds the course variant and faculty
 * parameters for the batch, checks the booking for conflicts, and then calls the two private
 * builders. Header labels and the mandatory-column rules come from loader header records, which
 * are loaded on the first row. Those records stay in instance fields, along with the batch id and
 * a row counter, so one mapper instance carries state from row to row. Any invalid value stops the
 * row through throwBindException, with a message built from the column's label.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.common.wsentity.WSCourseCoveragePlan;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTableWriterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ResourceBookingUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Maps one field set per call; the cached header maps, batchId and rowNumber fields make each call
 * depend on the rows mapped before it by the same instance.
 */
public class ExtendedTimeTableMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSExtendedTimeTableWriterModel> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseTopicService courseTopicService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private InternalResourceService internalResourceService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;
	
	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private ResourceBookingService resourceBookingService;
	
	/**
	 * Loader header records keyed by header code, such as the FIELD_ constants below; stays null
	 * until the first row loads it, then is reused for every later row.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap;
		
	/**
	 * Codes of headers that are both mandatory and visible, mapped to their labels; optional
	 * columns such as topics are only checked for blanks when their code is in here.
	 */
	private Map<String, String> loaderMandatoryColumnsMap = new LinkedHashMap<String, String>();
	/**
	 * Codes of visible headers, mapped to their labels.
	 */
	private Map<String, String> loaderVisibleColumnsMap = new LinkedHashMap<String, String>();
	/**
	 * Codes of hidden headers, each mapped to false.
	 */
	private Map<String, Boolean> loaderNotVisibleColumnsMap = new LinkedHashMap<String, Boolean>();

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Wel comes to Extended Time table Mapper";

	/**
	 * Taken from the first row that carries a batchId column and then kept for all later rows, so
	 * every row is matched against the same batch.
	 */
	private Long batchId = null;

	/**
	 * Column names read from each field set.
	 */
	private static final String BATCH_ID = "batchId";
	private static final String COURSE_CODE_NAME_HEADER = "courseCodeName";
	private static final String COURSE_VARIANT_HEADER = "courseVariantsCode";
	private static final String SESSION_DATE_HEADER = "sessionDate";
	private static final String START_TIME_HEADER = "startTime";
	private static final String END_TIME_HEADER = "endTime";
	private static final String ROOM_NUMBER_HEADER = "roomNumber";
	private static final String TOPICS_HEADER = "topics";
	private static final String ASSIGN_FACULTY_HEADER = "assignFaculty";
	private static final String OPTIONAL_SESSION_HEADER = "optionalSession";
	private static final String MARK_ATTENDANCE_HEADER = "mandatorytoMarkAttendance";
	private static final String TEACHING_HOURS_HEADER = "teachingHours";
	private static final String SESSION_PLAN_HEADER = "sessionPlanned";

	/**
	 * Header codes used as keys into loaderHeaderCodeMap to fetch the user-facing label for each
	 * column's error messages.
	 */
	private static final String FIELD_COURSE_CODE_NAME_HEADER = "COURSE_CODE_NAME_HEADER";
	private static final String FIELD_COURSE_VARIANT_HEADER = "COURSE_VARIANTS_HEADER";
	private static final String FIELD_SESSION_DATE_HEADER = "SESSION_DATE_HEADER";
	private static final String FIELD_START_TIME_HEADER = "START_TIME_HEADER";
	private static final String FIELD_END_TIME_HEADER = "END_TIME_HEADER";
	private static final String FIELD_ROOM_NUMBER_HEADER = "ROOM_NUMBER_HEADER";
	private static final String FIELD_TOPICS_HEADER = "TOPICS_HEADER";
	private static final String FIELD_ASSIGN_FACULTY_HEADER = "ASSIGN_FACULTY_HEADER";
	private static final String FIELD_OPTIONAL_SESSION_HEADER = "OPTIONAL_SESSION_HEADER";
	private static final String FIELD_MARK_ATTENDANCE_HEADER = "MARK_ATTENDANCE_HEADER";
	private static final String FIELD_TEACHING_HOURS_HEADER = "TEACHING_HOURS_HEADER";
	private static final String FIELD_SESSION_PLAN_HEADER = "SESSION_PLAN_HEADER";

	

	private static final String INVALID_FILE_UPLOADED = "Invalid file uploaded";
	/**
	 * Loader code that selects this import's header records.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "ExtendedTimeTable";
	
	private static final String CANNOT_BE_EMPTY = " can't be empty or Null";
	private static final String INVALID_DATE_FORMAT = " Invalid Format Entered. Please Enter Valid Date Format Only";
	private static final String INVALID_TIME = "Invalid format of ";
	private static final String CLASS_ROOM_ERROR_MSG = "Class room can't be empty or null";
	private static final String INVALID_CLASS_ROOM = "Invalid Room";
	
	/**
	 * Bean id used to fetch the ResourceBookingUtil from the application context.
	 */
	private static final String RESOURCE_BOOING_UTIL = "resourceBookingUtil";

	/**
	 * Row counter shared across calls; it is advanced before each use, so the first mapped row is
	 * numbered 2 and the next one 3.
	 */
	private Long rowNumber = 1L;
  @SuppressWarnings("deprecation")
@Override
	public WSExtendedTimeTableWriterModel mapFieldSet(FieldSet fieldSet) throws BindException {
		// Course-level attendance settings for the logged-in academy location must exist before
		// any row is accepted.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		List<AttendanceAcademyLocationSetting> settings = attendanceAcademyLocationSettingService
				.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL);
		
		if(settings == null || settings.isEmpty()) {
			throwBindException("Attendance settings are not available.", "");
		}
		// The faculty conflict check stays on unless the first setting allows concurrent
		// attendance; the flag is passed to checkConflicts below.
		Boolean facultyConfiltCheck = true;
		if(settings != null && settings.size() > 0 && settings.get(0).isConcurrentAttendanceAllowed()) {
			facultyConfiltCheck = false;
		}
		WSExtendedTimeTable wsExtendedTimeTable = new WSExtendedTimeTable();

		// for logs
		LOGGER.info(LOGGER_INFO);

		// for header code loading
		if(loaderHeaderCodeMap == null) {
			// The location's terminology decides which header set is loaded: a code name of
			// "School" in any letter case selects the school variant.
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			  boolean isSchool=false;
			  if("School".equalsIgnoreCase(terminology)) {
				  isSchool=true;
			  }
			        loaderHeaderCodeMap=loaderHeaderService.findAllCodeMapByLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE); 
					// Sorts each header into the maps. A header that is mandatory but hidden goes
					// only into the not-visible map, so its column is never forced to be filled.
					loaderHeaderCodeMap.forEach((headerCode, loaderHeader) -> {
						if(loaderHeader.getIsMandatory() && loaderHeader.getIsVisible()) {
								loaderMandatoryColumnsMap.put(headerCode, loaderHeader.getHeaderLabel());
						}
						if(loaderHeader.getIsVisible()) {
							loaderVisibleColumnsMap.put(headerCode, loaderHeader.getHeaderLabel());
						}
						if(!loaderHeader.getIsVisible()) {
							loaderNotVisibleColumnsMap.put(headerCode, loaderHeader.getIsVisible());
						}
					});
		}
		
		// for getting batchId
		if (batchId == null) {
			// Read only while batchId is still null; a blank value rejects the file as invalid.
			final String batchIdFromFS = fieldSet.readString(BATCH_ID);
			if (batchIdFromFS != null && !"".trim().equals(batchIdFromFS))
				batchId = Long.valueOf(batchIdFromFS);
			else
				throwBindException(INVALID_FILE_UPLOADED, "");
		}

		final String courseCodeNameFromFS = fieldSet.readString(COURSE_CODE_NAME_HEADER);
		validateNonNull(courseCodeNameFromFS, loaderHeaderCodeMap.get(FIELD_COURSE_CODE_NAME_HEADER).getHeaderLabel());
		final String variantCodeNameFromFS = fieldSet.readString(COURSE_VARIANT_HEADER);
		validateNonNull(variantCodeNameFromFS, loaderHeaderCodeMap.get(FIELD_COURSE_VARIANT_HEADER).getHeaderLabel());
		final String sessionDateFromFS = fieldSet.readString(SESSION_DATE_HEADER);
		validateNonNull(sessionDateFromFS, "Session Date");
		// The utility returns null for text it cannot parse as a date, and that null is reported
		// with the session date header's label.
		Date sessionDate = commonCodeImportUtility.getConvertedDateFromFieldSet(sessionDateFromFS, Boolean.TRUE);
		if (sessionDate == null) {
			throwBindException(loaderHeaderCodeMap.get(FIELD_SESSION_DATE_HEADER).getHeaderLabel() + INVALID_DATE_FORMAT,
					sessionDateFromFS);
		}

		final String timeFromFS = fieldSet.readString(START_TIME_HEADER);
		validateNonNull(timeFromFS, loaderHeaderCodeMap.get(FIELD_START_TIME_HEADER).getHeaderLabel());
		final String timeToFS = fieldSet.readString(END_TIME_HEADER);
		validateNonNull(timeToFS, loaderHeaderCodeMap.get(FIELD_END_TIME_HEADER).getHeaderLabel());

		
		// 12-hour clock with an AM/PM marker, such as "09:30 AM". Both parsed times fall on the
		// same base day, so comparing them compares only the time of day.
		DateFormat df = new SimpleDateFormat("hh:mm a");

		Date dateFrom = null, dateTo = null;
		try {
			dateFrom = df.parse(timeFromFS);
		} catch (ParseException e) {
			throwBindException(INVALID_TIME + loaderHeaderCodeMap.get(FIELD_START_TIME_HEADER).getHeaderLabel(), timeFromFS);
		}
		try {
			dateTo = df.parse(timeToFS);
		} catch (ParseException e) {
			throwBindException(INVALID_TIME + loaderHeaderCodeMap.get(FIELD_END_TIME_HEADER).getHeaderLabel(), timeToFS);
		}

		// Equal or reversed times are rejected: "02:00 PM" to "11:00 AM" gives 14:00, which is not
		// before 11:00.
		if (!dateFrom.before(dateTo)) {
			throwBindException("Start time must be earlier than end time.", timeFromFS + " - " + timeToFS);
		}

		InternalResource resource = null;

		final String roomFromFS = fieldSet.readString(ROOM_NUMBER_HEADER);
		validateNonNull(roomFromFS, loaderHeaderCodeMap.get(FIELD_ROOM_NUMBER_HEADER).getHeaderLabel());

		if (roomFromFS != null && !roomFromFS.trim().equals("")) {
			// The room is looked up by name, and the result must match the entered text by code or
			// by name, ignoring case.
			resource = internalResourceService.findByResourceName(roomFromFS);
			if (resource == null || !(resource.getCode().equalsIgnoreCase(roomFromFS) || resource.getName().equalsIgnoreCase(roomFromFS))) {
				throwBindException(INVALID_CLASS_ROOM, roomFromFS);
			}
		} else {
			throwBindException(CLASS_ROOM_ERROR_MSG, roomFromFS);
		}

		final String topicFromFS = fieldSet.readString(TOPICS_HEADER);
		// Topics are only required when the header is listed as mandatory; otherwise a blank value
		// just leaves the session without a topic.
		if(loaderMandatoryColumnsMap.containsKey(loaderHeaderCodeMap.get(FIELD_TOPICS_HEADER).getHeaderCode()))
				validateNonNull(topicFromFS, loaderHeaderCodeMap.get(FIELD_TOPICS_HEADER).getHeaderLabel());
		
		final String teachinhHoursFromFS = fieldSet.readString(TEACHING_HOURS_HEADER);
		if(loaderMandatoryColumnsMap.containsKey(loaderHeaderCodeMap.get(FIELD_TEACHING_HOURS_HEADER).getHeaderCode()))
			validateNonNull(teachinhHoursFromFS, loaderHeaderCodeMap.get(FIELD_TEACHING_HOURS_HEADER).getHeaderLabel());
		
		// Teaching hours must be a whole number, which is stored as the plan's topic minutes; "90"
		// gives 90, while "1.5" is rejected.
		Long topicMinutes = null;
		if(teachinhHoursFromFS != null && !teachinhHoursFromFS.isEmpty()) {
			try {
				topicMinutes = Long.parseLong(teachinhHoursFromFS);
			} catch (NumberFormatException e) {
				throwBindException("Enterd invalid "+loaderHeaderCodeMap.get(FIELD_TEACHING_HOURS_HEADER).getHeaderLabel(), teachinhHoursFromFS);
			}
		}

		final String facultyFromFS = fieldSet.readString(ASSIGN_FACULTY_HEADER);
		validateNonNull(facultyFromFS, loaderHeaderCodeMap.get(FIELD_ASSIGN_FACULTY_HEADER).getHeaderLabel());

		final String optionalSessionFromFS = fieldSet.readString(OPTIONAL_SESSION_HEADER);
		if(loaderMandatoryColumnsMap.containsKey(loaderHeaderCodeMap.get(FIELD_OPTIONAL_SESSION_HEADER).getHeaderCode()))
			validateNonNull(optionalSessionFromFS, loaderHeaderCodeMap.get(FIELD_OPTIONAL_SESSION_HEADER).getHeaderLabel());

		final String markAttendanceFromFS = fieldSet.readString(MARK_ATTENDANCE_HEADER);
		if(loaderMandatoryColumnsMap.containsKey(loaderHeaderCodeMap.get(FIELD_MARK_ATTENDANCE_HEADER).getHeaderCode()))
			validateNonNull(markAttendanceFromFS, loaderHeaderCodeMap.get(FIELD_MARK_ATTENDANCE_HEADER).getHeaderLabel());

		final String sessionPlanFromFS = fieldSet.readString(SESSION_PLAN_HEADER);
		if(loaderMandatoryColumnsMap.containsKey(loaderHeaderCodeMap.get(FIELD_SESSION_PLAN_HEADER).getHeaderCode()))
			validateNonNull(sessionPlanFromFS, loaderHeaderCodeMap.get(FIELD_SESSION_PLAN_HEADER).getHeaderLabel());
		

		// The faculty cell may hold several parts separated by "//", and only the first is used as
		// the faculty code: "F102//Physics" gives "F102".
		String facultyArray[] = facultyFromFS.split("\\/\\/");
		if (facultyArray.length == 0) {
			throwBindException("Enterd invalid faculty", facultyFromFS);
		}
		
		String facultyCode = facultyArray.length > 0 ? facultyArray[0] : "";

		// Returns the batch's parameters for this variant and faculty code: course, section and
		// variant ids, faculty or alternate faculty ids, and the program period. No match rejects
		// the row.
		wsExtendedTimeTable = programBatchCourseParamameterService.findParameterizationByCVCodeAndFacultyCode(batchId, variantCodeNameFromFS, facultyCode);

		if (wsExtendedTimeTable == null) {
			throwBindException("Enterd invalid course variant or faculty", "");
		}

		Date periodStart = wsExtendedTimeTable.getProgramPeriodStart();
		Date periodEnd = wsExtendedTimeTable.getProgramPeriodEnd();

		// Both bounds are inclusive, because only dates strictly before the start or strictly
		// after the end are rejected.
		if (sessionDate.before(periodStart) || sessionDate.after(periodEnd)) {
			throwBindException("Session Date must be between Program Period Start and End dates.", "");
		}

		// Only "Yes", in any letter case, counts as true; blank, "No" or any other text gives
		// false.
		Boolean optionalSession = optionalSessionFromFS != null && optionalSessionFromFS.equalsIgnoreCase("Yes");
		Boolean sessionPlan = sessionPlanFromFS != null && sessionPlanFromFS.equalsIgnoreCase("Yes");
		Boolean markAttendance = markAttendanceFromFS != null && markAttendanceFromFS.equalsIgnoreCase("Yes");

		wsExtendedTimeTable.setRoomId(resource.getId());
		wsExtendedTimeTable.setOptionalSession(optionalSession);
		wsExtendedTimeTable.setWhetherPlannedSession(sessionPlan);
		wsExtendedTimeTable.setWhetherAttendanceToBeEntered(markAttendance);
		wsExtendedTimeTable.setSessionDate(sessionDate);
		wsExtendedTimeTable.setSlotFrom(dateFrom);
		wsExtendedTimeTable.setSlotTo(dateTo);
		// The topic text is matched against the course's topics, and the first match's period
		// sequence value becomes the topic id.
		if (topicFromFS != null && !topicFromFS.isEmpty()) {
			List<NameValueModel> courseTopics = courseTopicService.getCourseTopicsByCourseIds(null, topicFromFS,
					wsExtendedTimeTable.getCourseId());
			if (courseTopics != null && !courseTopics.isEmpty()) {
				wsExtendedTimeTable.setTopicId(courseTopics.get(0).getPeriodSequence());
			}
		}
		Long rowNumber = this.rowNumber;
		this.rowNumber++;
		wsExtendedTimeTable.setRowNumber(this.rowNumber);

		// writer class objects

		ResourceBooking resourceBooking = createResourceBookingObject(wsExtendedTimeTable);
		Conflict confilct = resourceBookingService.checkConflicts(resourceBooking, facultyConfiltCheck, null);
		if(confilct!=null && confilct.getMessages().size()>0) {
			StringBuffer buffer=new StringBuffer();
			for (String string : confilct.getMessages()) {
				buffer.append(string);
				buffer.append("<br/>");
			}
			// All conflict messages go into one error. The <br/> separators are stripped again, so
			// "Room busy" and "Faculty busy" become "Room busyFaculty busy".
			throwBindException(buffer.toString().replaceAll("<br/>", ""),"");
		}
		CourseCoveragePlan courseCoveragePlan = createCourseCovragePlanObject(wsExtendedTimeTable);

		// adding single topic in CC plan
		if (wsExtendedTimeTable.getTopicId() != null) {
			// Links the chosen topic to the plan through a CourseTopic stub that holds only the
			// id, pointing back to the plan so both can be saved together.
			CourseCoveragePlanTopic courseCoveragePlanTopic = new CourseCoveragePlanTopic();
			CourseTopic courseTopic = new CourseTopic();
			courseTopic.setId(wsExtendedTimeTable.getTopicId());
			courseCoveragePlanTopic.setCourseTopic(courseTopic);
			courseCoveragePlanTopic.setCourseCoveragePlan(courseCoveragePlan);
			courseCoveragePlan.getCourseCoveragePlanTopics().add(courseCoveragePlanTopic);
		}
		
		//setting time table created by and create date
		User timeTableCreatedBy = new User();
		// The plan records the current user and the current time as its creator, and starts with
		// no QR code generated.
		timeTableCreatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
		courseCoveragePlan.setTimeTableCreatedBy(timeTableCreatedBy);
		courseCoveragePlan.setTimeTableCreateDate(new Date());
		courseCoveragePlan.setWhetherQRGenerated(false);

		if(topicMinutes != null) {
			courseCoveragePlan.setTopicMinutes(topicMinutes);
		}
		// Both entities and the row number go to the writer; nothing is saved in this mapper.
		WSExtendedTimeTableWriterModel extendedTimeTableWriterModel = new WSExtendedTimeTableWriterModel();
		extendedTimeTableWriterModel.setResourceBooking(resourceBooking);
		extendedTimeTableWriterModel.setCourseCoveragePlan(courseCoveragePlan);
		extendedTimeTableWriterModel.setRowNumber(this.rowNumber);

		return extendedTimeTableWriterModel;
	}

	/**
	 * Rejects null and empty text, but whitespace such as "  " passes, so callers that need
	 * trimmed values must check them separately.
	 */
	private void validateNonNull(String input, String header) throws BindException {
		if (input == null || input.isEmpty()) {
			throwBindException(header + CANNOT_BE_EMPTY, "");
		}
	}

	/**
	 * Builds a one-off, not whole-day, non-recurring booking for the session's room, course
	 * variant, academy location and a single faculty. It fills a web-service model first, maps it
	 * to an entity with Dozer, and then wires up the child rows.
	 */
	private ResourceBooking createResourceBookingObject(WSExtendedTimeTable wsExtendedTimeTable) {
		WSResourceBooking wsResourceBooking = new WSResourceBooking();

		// The booking is credited to the user in the security context, mapped down to a name-value
		// pair.
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		wsResourceBooking.setBookedBy(mapper.map(wsUser, WSNameValue.class));
		wsResourceBooking.setAcademyLocationId(wsExtendedTimeTable.getAcademyLocationId());
		wsResourceBooking.setEventDate(wsExtendedTimeTable.getSessionDate());
		WSNameValue bookingPurpose = new WSNameValue();
		bookingPurpose.setId(1L);
		wsResourceBooking.setBookingPurpose(bookingPurpose);
		wsResourceBooking.setIsCompleteDay(false);
		wsResourceBooking.setTimeFrom(wsExtendedTimeTable.getSlotFrom());
		wsResourceBooking.setTimeTo(wsExtendedTimeTable.getSlotTo());
		wsResourceBooking.setIsRecurring(false);
		// A session that is not optional makes the booking mandatory, and an optional one makes it
		// not mandatory.
		wsResourceBooking.setIsMendatory(!wsExtendedTimeTable.getOptionalSession());
		wsResourceBooking.setPurposeDesc("Session");

		// no of paticipents
		Integer numberOfStudentEnrolled = studentCourseEnrollmentService.getStudentsEnrolledInVariantandSection(
				wsExtendedTimeTable.getSectionId(), wsExtendedTimeTable.getSessionDate(), wsExtendedTimeTable.getCourseVariantid());
		wsResourceBooking.setNoOfParticipants(numberOfStudentEnrolled);
		// booking courses
		List<WSNameValue> courseVariant = new ArrayList<>(0);
		WSNameValue cv = new WSNameValue();
		cv.setId(wsExtendedTimeTable.getCourseVariantid());
		courseVariant.add(cv);
		wsResourceBooking.setCourses(courseVariant);
		
		//booking rooms
		List<WSResourceOverview> facilities = new ArrayList<>(0);
		WSResourceOverview rooms = new WSResourceOverview();
		rooms.setId(wsExtendedTimeTable.getRoomId());
		facilities.add(rooms);
		wsResourceBooking.setFacilities(facilities);
		
		//academylocation
		List<WSNameValue> acaloc = new ArrayList<>(0);
		acaloc.add(new WSNameValue(wsExtendedTimeTable.getAcademyLocationId(), null));
		wsResourceBooking.setAcademyLocations(acaloc);
		//faculties
		List<WSStaff> facultyList = new ArrayList<>();
		WSStaff mainFaculty = new WSStaff();
		// Uses the faculty id when one is set and falls back to the alternate faculty id
		// otherwise; the plan builder uses the same rule.
		Long facultyId = wsExtendedTimeTable.getFacultyId() != null ? wsExtendedTimeTable.getFacultyId()
				: wsExtendedTimeTable.getAlternateFacultyId();
		mainFaculty.setId(facultyId);
		facultyList.add(mainFaculty);
		wsResourceBooking.setFaculties(facultyList);

		// end of setting required values

		ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
		// The helper bean is fetched by id from the application context and builds the entity's
		// child associations from the web-service model.
		ResourceBookingUtil resourseBookingUtil = (ResourceBookingUtil) ServerApplicationContextUtil
				.getBeanById(RESOURCE_BOOING_UTIL);
		resourseBookingUtil.manageAssociations(wsResourceBooking, resourceBooking);

		// Clears each child's id and points it back at this booking, so the children are saved as
		// new rows that belong to the new booking.
		for (ResourceBookingCourse bookingCourse : resourceBooking.getResourceBookingCourses()) {
			bookingCourse.setId(null);
			bookingCourse.setResourceBooking(resourceBooking);
		}

		for (ResourceBookingAcademyLocation bookingAcademyLocation : resourceBooking.getResourceBookingAcademyLocations()) {
			bookingAcademyLocation.setId(null);
			bookingAcademyLocation.setResourceBooking(resourceBooking);
		}

		return resourceBooking;
	}

	/**
	 * Builds the coverage plan session from the resolved parameters the same way: it fills a
	 * web-service model with ids, flags, slot times and counts, then maps it to an entity with
	 * Dozer.
	 */
	private CourseCoveragePlan createCourseCovragePlanObject(WSExtendedTimeTable wsExtendedTimeTable) {

		WSCourseCoveragePlan wSCourseCoveragePlan = new WSCourseCoveragePlan();

		WSNameValue academyLocation = new WSNameValue();
		academyLocation.setId(wsExtendedTimeTable.getAcademyLocationId());
		wSCourseCoveragePlan.setAcademyLocation(academyLocation);

		WSNameValue course = new WSNameValue();
		course.setId(wsExtendedTimeTable.getCourseId());
		wSCourseCoveragePlan.setCourse(course);

		WSNameValue section = new WSNameValue();
		section.setId(wsExtendedTimeTable.getSectionId());
		wSCourseCoveragePlan.setSection(section);

		WSNameValue courseVariant = new WSNameValue();
		courseVariant.setId(wsExtendedTimeTable.getCourseVariantid());
		wSCourseCoveragePlan.setCourseVariant(courseVariant);

		// The topic list holds the single resolved topic, or is null when no topic matched.
		if (wsExtendedTimeTable.getTopicId() != null) {
			List<WSNameValue> courseTopicList = new ArrayList<>();
			WSNameValue courseTopic = new WSNameValue();
			courseTopic.setId(wsExtendedTimeTable.getTopicId());
			courseTopicList.add(courseTopic);
			wSCourseCoveragePlan.setCourseTopic(courseTopicList);
		} else {
			wSCourseCoveragePlan.setCourseTopic(null);
		}

		 Integer numberOfStudentEnrolled =
		 studentCourseEnrollmentService.getStudentsEnrolledInVariantandSection(
		 wsExtendedTimeTable.getSectionId(),
				wsExtendedTimeTable.getSessionDate(), wsExtendedTimeTable.getCourseVariantid());

		// The session number comes from the coverage plan service for this section and course.
		int sessionNumber = courseCoveragePlanService.getTopicSessionNo(wsExtendedTimeTable.getSectionId(), null,
				wsExtendedTimeTable.getCourseId());

		wSCourseCoveragePlan.setSessionNumber(sessionNumber);
		wSCourseCoveragePlan.setSessionDate(wsExtendedTimeTable.getSessionDate());
		wSCourseCoveragePlan.setSlotFrom(wsExtendedTimeTable.getSlotFrom());
		wSCourseCoveragePlan.setSlotTo(wsExtendedTimeTable.getSlotTo());

		WSNameValue faculty = new WSNameValue();
		Long facultyId = wsExtendedTimeTable.getFacultyId() != null ? wsExtendedTimeTable.getFacultyId()
				: wsExtendedTimeTable.getAlternateFacultyId();
		faculty.setId(facultyId);
		wSCourseCoveragePlan.setFacultyByFacultyId(faculty);

		wSCourseCoveragePlan.setWhetherPlannedSession(wsExtendedTimeTable.getWhetherPlannedSession());
		wSCourseCoveragePlan.setOptionalSession(wsExtendedTimeTable.getOptionalSession());
		wSCourseCoveragePlan.setWhetherAttendanceToBeEntered(wsExtendedTimeTable.getWhetherAttendanceToBeEntered());
		// Every imported session starts with the status "Active".
		wSCourseCoveragePlan.setSessionStatus("Active");
		wSCourseCoveragePlan.setNoOfParticipants(numberOfStudentEnrolled);

		// Class Room
		WSNameValue room = new WSNameValue();
		room.setId(wsExtendedTimeTable.getRoomId());
		wSCourseCoveragePlan.setClassRoom(room);

		// end of setting and adding required values
		CourseCoveragePlan courseCoveragePlan = mapper.map(wSCourseCoveragePlan, CourseCoveragePlan.class);
		// The mapped topic field is cleared; the topic is carried instead by the
		// CourseCoveragePlanTopic that mapFieldSet adds when a topic id exists.
		courseCoveragePlan.setCourseTopic(null);
		return courseCoveragePlan;
	}

}
