package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseCoverageResourceBookingDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoveragePlanMsg;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.msteams.MicrosoftTeamsMeetingProperties;
import in.oblaro.academia.server.msteams.service.MicrosoftTeamsMeetingService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CourseCoveragePlanMsgService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for course coverage sessions: it updates, substitutes and cancels sessions and keeps the
 * calendar and Teams events in step with them.
 */
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {

  private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

  @Lazy
  @Autowired
  private CourseCoveragePlanDAO		courseCoveragePlanDAO;

  @Autowired
  private CourseVariantDAO		courseVariantDAO;

  @Autowired
  private ResourceBookingService		resourceBookingService;

  @Autowired
  private ResourceBookingDAO		resourceBookingDAO;

  @Autowired
  private StudentCourseEnrollmentDAO		studentCourseEnrollmentDAO;

  @Autowired
  private CourseCoverageResourceBookingDAO		courseCoverageResourceBookingDAO;

  @Autowired
  private AttendanceAcademyLocationSettingDAO		attendanceAcademyLocationSettingDAO;

  @Autowired
  private CourseCoveragePlanMsgService		courseCoveragePlanMsgService;

  @Autowired
  private CalendarService		calendarService;

  @Autowired
  private AcademiaHelper		academiaHelper;

  @Autowired
  private ProgramBatchCourseFacultyDAO		programBatchCourseFacultyDAO;

  @Value("${ms.isEventTriggerInPrimaryEmailId}")
  private Boolean		isEventTriggerInPrimaryEmailId;

  @Autowired
  private MicrosoftTeamsMeetingProperties		msTeamsMeetingProperties;

  @Autowired
  private MicrosoftTeamsMeetingService		msTeamsService;

  /**
   * Returns the conflict messages when the new slot clashes, otherwise "SUCCESS". A substitute
   * session with Teams active returns "SUCCESS-<new id>", for example "SUCCESS-42".
   */
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  @Override
  public String sessionUpdate(CourseCoveragePlan courseCoveragePlan,ResourceBooking resourceBooking,CourseCoveragePlanMsg oldCoveragePlanMsg,Boolean isSubstituteSession) {
    String calendarEventId = null;
	List<AttendanceAcademyLocationSetting> setting= attendanceAcademyLocationSettingDAO.findByAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId(),AttendanceType.COURSE_LEVEL);
	Boolean facultyConfiltCheck=true;
	String response="SUCCESS";
	// Only the first course-level setting for the location counts. When it allows concurrent
	// attendance, faculty clashes are not checked.
	if(setting!=null&&setting.size()>0) {
		if(setting.get(0).isConcurrentAttendanceAllowed()) {
			facultyConfiltCheck=false;
		}
	}
	Conflict confilct = resourceBookingService.checkSessionConflicts(resourceBooking,facultyConfiltCheck);
	// Each message is followed by "</br>", so "A" and "B" give "A</br>B</br>". Nothing is saved
	// when any conflict exists.
	if (confilct != null && confilct.getMessages().size() > 0) {
	StringBuffer buffer  =new StringBuffer(); 
	for(String string:confilct.getMessages()) {
		buffer.append(string);
		buffer.append("</br>");
	}
		return buffer.toString();	
	}
	// A substitute session keeps the old row as a cancelled, deleted record and inserts the edited
	// plan as a new row.
	if (isSubstituteSession != null && isSubstituteSession == true) {

		CourseCoverageResourceBooking courseCoverageResourceBooking=courseCoverageResourceBookingDAO.findByCourseCoveragePlanId(courseCoveragePlan.getId());
		CourseCoveragePlan ccpUpdate = courseCoveragePlanDAO.findById(courseCoveragePlan.getId());
		ccpUpdate.setWhetherDeleted(true);
		ccpUpdate.setSessionStatus("Cancel");
		ccpUpdate.setReasonForSubstituteSession(courseCoveragePlan.getReasonForSubstituteSession());
		courseCoveragePlanDAO.update(ccpUpdate);
		User timeTableCreatedBy = new User();

		timeTableCreatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
		// Clearing the id makes create insert a new row instead of overwriting the cancelled one.
		courseCoveragePlan.setId(null);
		// The substitute reason stays only on the cancelled row.
		courseCoveragePlan.setReasonForSubstituteSession(null);
		courseCoveragePlan.setTimeTableCreateDate(new Date());
		courseCoveragePlan.setTimeTableCreatedBy(timeTableCreatedBy);
		Long courseCoveragePlanId=courseCoveragePlanDAO.create(courseCoveragePlan);
		 
		if(msTeamsMeetingProperties.getActive().equalsIgnoreCase("yes")) {
			List<String[]> toBeDelete =new ArrayList<String[]>();
			// Status was set to "Cancel" above, so the last element here is always "SINGLE".
			String toDelEvent[]= { ccpUpdate.getCalendarEventId(), DateUtil.formatDate(ccpUpdate.getSessionDate()), DateUtil.formatTimeHHmmss(ccpUpdate.getSlotFrom()), DateUtil.formatTimeHHmmss(ccpUpdate.getSlotTo()), ccpUpdate.getSessionStatus().equalsIgnoreCase("Active")?null:"SINGLE" };
			toBeDelete.add(toDelEvent);
			msTeamsService.deleteMsTeamsEvent(toBeDelete, ccpUpdate.getSessionDate());
			response=response+"-"+courseCoveragePlanId;
		}

		CourseVariant courseVariant = courseVariantDAO.findById(courseCoveragePlan.getCourseVariant().getId());
		String eventName = null;
		if (courseCoveragePlan.getCourseTopic() != null) {
			// The name ends with the new id. Code "CV1", topic "Intro", session 3 and id 42 give
			// "CV1-Intro-3-42".
			eventName = courseVariant.getCourseVariantCode() + "-" + courseCoveragePlan.getCourseTopic().getTopicName() + "-" + courseCoveragePlan.getSessionNumber()
					+ "-"+courseCoveragePlanId;
		} else {
			eventName = courseVariant.getCourseVariantCode() + "-" + courseCoveragePlan.getSessionNumber()+ "-"+courseCoveragePlanId;
		}
		resourceBooking.setEventName(eventName);
		resourceBooking.setEventDesc(eventName);
		resourceBookingDAO.update(resourceBooking);
		// The booking link is moved to the new row through a stub that carries only the id.
		CourseCoveragePlan courseCoveragePlanObj=new CourseCoveragePlan();
		courseCoveragePlanObj.setId(courseCoveragePlanId);
		courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlanObj);
		courseCoverageResourceBookingDAO.update(courseCoverageResourceBooking);
	}else {
		// Calendar failures are logged and swallowed so the session update still goes through. The
		// stored event id is then kept.
		try{	       		
			calendarEventId = calendarEventCreation(courseCoveragePlan);	
		}catch (Exception e) {
			ERRORDETAILSERVICELOGS.error(e);
		}
	       
		// Only a non-empty id shorter than 100 characters replaces the stored event id.
		if (calendarEventId != null && !calendarEventId.isEmpty() && calendarEventId.length() < 100) {
			courseCoveragePlan.setCalendarEventId(calendarEventId);
		}
		// session moved in date or time: replace the Teams event
		if(msTeamsMeetingProperties.getActive().equalsIgnoreCase("yes") && (!courseCoveragePlan.getSessionDate().equals(oldCoveragePlanMsg.getSessionDate()) || courseCoveragePlan.getSlotFrom().getTime()!=oldCoveragePlanMsg.getSlotFrom().getTime() || courseCoveragePlan.getSlotTo().getTime() != oldCoveragePlanMsg.getSlotTo().getTime())) {
			List<String[]> toBeDelete =new ArrayList<String[]>();
			// The old date and slot are used because the existing Teams event sits at the old
			// time.
			String toDelEvent[]= { courseCoveragePlan.getCalendarEventId(), DateUtil.formatDate(oldCoveragePlanMsg.getSessionDate()), DateUtil.formatTimeHHmmss(oldCoveragePlanMsg.getSlotFrom()), DateUtil.formatTimeHHmmss(oldCoveragePlanMsg.getSlotTo()), oldCoveragePlanMsg.getSessionStatus().equalsIgnoreCase("Active")?null:"SINGLE" };
			toBeDelete.add(toDelEvent);
			msTeamsService.deleteMsTeamsEvent(toBeDelete, courseCoveragePlan.getSessionDate());
			msTeamsService.createSingleMsTeamsEvent(courseCoveragePlan);
		}
		courseCoveragePlanDAO.update(courseCoveragePlan);
		resourceBookingDAO.update(resourceBooking);
	}
	// Runs for both branches. After a substitution the plan passed in carries the new id.
	courseCoveragePlanMsgService.createUpdateCourseCoveragePlanMsg(courseCoveragePlan, oldCoveragePlanMsg, false);
    return response;
  }

  /**
   * Builds the event from the plan and returns the service result as a string, or null when there
   * is none. Course, section and classroom must be non-null.
   */
  private String calendarEventCreation(CourseCoveragePlan courseCoveragePlan) throws ParseException {
	GoogleCalendarModel googleCalendarModel = new GoogleCalendarModel();
	String courseVariantName = "";
	
	if (courseCoveragePlan.getCalendarEventId() != null) {
		googleCalendarModel.setEventId(courseCoveragePlan.getCalendarEventId());
	}
	CourseVariant courseVariant = courseVariantDAO.findById(courseCoveragePlan.getCourseVariant().getId());
	String courseCode = courseCoveragePlan.getCourse().getCourseCodeName() != null
			? courseCoveragePlan.getCourse().getCourseCodeName()
			: " ";

	if (courseVariant != null) {
		courseVariantName = courseVariant.getCourseVariantCode() != null ? courseVariant.getCourseVariantCode()
				: "";
	}
	String sectionSlot = courseCoveragePlan.getSection().getSectionCode() + " / " + courseCoveragePlan.getSessionNumber();

	// The classroom code is preferred, with the name as fallback.
	String classRoom = courseCoveragePlan.getClassRoom().getCode() != null
			? courseCoveragePlan.getClassRoom().getCode()
			: courseCoveragePlan.getClassRoom().getName();
	// Variant "CV1", section "A" and session 3 give the summary "CV1 / A / 3" and, with course
	// "C101", the description "C101 / CV1 / A / 3".
	googleCalendarModel.setSummary(courseVariantName + " / " + sectionSlot);
	googleCalendarModel.setDesciption(courseCode + " / " + courseVariantName + " / " + sectionSlot);
	googleCalendarModel.setLocation(classRoom);
	googleCalendarModel.setTimeZone("Asia/Kolkata");

	Long courseId = courseCoveragePlan.getCourse() != null ? courseCoveragePlan.getCourse().getId() : null;
	Long courseVariantId = courseCoveragePlan.getCourseVariant() != null ? courseCoveragePlan.getCourseVariant().getId() : null;
	Long periodId = courseCoveragePlan.getPeriod() != null ? courseCoveragePlan.getPeriod().getId() : null;
	Long sectionId = courseCoveragePlan.getSection() != null ? courseCoveragePlan.getSection().getId() : null;
	List<NameValueModel> studentList = studentCourseEnrollmentDAO.findAllEnrollStudentByCourseId(courseId,
			courseVariantId, periodId, sectionId,isEventTriggerInPrimaryEmailId);
	List<String> attendees = new ArrayList<>();
	studentList.forEach(studentModel -> {
		attendees.add(studentModel.getValue());
	});

	List<Long> staffIds = new ArrayList<>();
	if (courseCoveragePlan.getFacultyByFacultyId() != null)
		staffIds.add(courseCoveragePlan.getFacultyByFacultyId().getId());
	if (courseCoveragePlan.getFacultyByAdditionalFacultyOne() != null)
		staffIds.add(courseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());
	if (courseCoveragePlan.getFacultyByAdditionalFacultyTwo() != null)
		staffIds.add(courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());

	List<NameValueModel> facultyList = null;
	// The faculty lookup is skipped when no faculty is assigned.
	if (!staffIds.isEmpty()) {
		facultyList = programBatchCourseFacultyDAO.findFacultyByUserId(staffIds,isEventTriggerInPrimaryEmailId);
		
	}
	if (facultyList != null && !facultyList.isEmpty()) {
		facultyList.forEach(facultyModel -> {
			attendees.add(facultyModel.getValue());
		});
	}

	// existing session: drop faculty no longer assigned from the event
	if (courseCoveragePlan.getId() != null) {
		List<String> removeAttendees = new ArrayList<>();
		List<Map> oldFacultyList = courseCoveragePlanDAO.findAllFacultyByCourseCoveragePlanId(courseCoveragePlan.getId(),isEventTriggerInPrimaryEmailId);
		if (oldFacultyList != null && !oldFacultyList.isEmpty()) {
			// With no faculty assigned now, no former faculty is removed.
			if (!staffIds.isEmpty()) {
				// Only the first row of the result is read.
				Map<String, Object> oldFacultyMap = oldFacultyList.get(0);
				// The map values must be Long for contains to match an assigned id, because
				// Integer 5 never equals Long 5.
				if (oldFacultyMap.get("facultyId") != null
						&& !staffIds.contains(oldFacultyMap.get("facultyId")))
					removeAttendees.add(oldFacultyMap.get("facultyEmailId").toString());
				if (oldFacultyMap.get("additionalFacultyOneId") != null
						&& !staffIds.contains(oldFacultyMap.get("additionalFacultyOneId")))
					removeAttendees.add(oldFacultyMap.get("additionalFacultyOneEmailId").toString());
				if (oldFacultyMap.get("additionalFacultyTwoId") != null
						&& !staffIds.contains(oldFacultyMap.get("additionalFacultyTwoId")))
					removeAttendees.add(oldFacultyMap.get("additionalFacultyTwoEmailId").toString());
			}
		}
		if (!removeAttendees.isEmpty())
			googleCalendarModel.setRemoveAttendees(removeAttendees);
	}
	googleCalendarModel.setAddAttendees(attendees);
	googleCalendarModel.setEventId(courseCoveragePlan.getCalendarEventId());
	// Start and end combine the session date with the slot times.
	googleCalendarModel.setStartDateTime(
			DateUtil.convertDateToMiliSecondsWithTime(courseCoveragePlan.getSessionDate(), courseCoveragePlan.getSlotFrom()));
	googleCalendarModel.setEndDateTime(
			DateUtil.convertDateToMiliSecondsWithTime(courseCoveragePlan.getSessionDate(), courseCoveragePlan.getSlotTo()));
	Object calendarObject = calendarService.createSingleCalendarEvent(googleCalendarModel);


	return calendarObject != null ? calendarObject.toString() : null;
}

  private static final String Date=null;

  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  @Override
  public String delete(Long id, String ids,String reasonForCancellation,String calendarEventIds) {
    List<Long> idsToDelete = new ArrayList<>();
    List<Long> resourceBookings = new ArrayList<>();
    // A non-empty ids string takes precedence, and id is used only without it.
    if (ids != null && !ids.isEmpty()) {
      idsToDelete = Arrays.asList(DAOUtil.toLongArray(ids));
    } else {
      idsToDelete.add(id);
    }
	// Calendar events are deleted from the passed ids, not from the rows, and before the rows are
	// changed.
	if(calendarEventIds != null && !calendarEventIds.isEmpty()) {
    	List<String> calendarEventIdList = Arrays.asList(DAOUtil.toStringArray(calendarEventIds));
    	calendarService.deleteMultipleCalendarEvent(calendarEventIdList);
    }
    List<CourseCoveragePlan> ccpUpdates = courseCoveragePlanDAO.findAllInstances(idsToDelete);
    List<String[]> toBeDelete =new ArrayList<String[]>();
	// The setting is read once so the loop and the thread check below agree.
	String msTeamsActive=msTeamsMeetingProperties.getActive();
    ccpUpdates.stream().forEach(ccpUpdate1->{
    	// With Teams active the event id stays on the row; otherwise it is cleared.
    	if(msTeamsActive.equalsIgnoreCase("yes")) {
    		 toBeDelete.add(new String[] { ccpUpdate1.getCalendarEventId(), DateUtil.formatDate(ccpUpdate1.getSessionDate()), DateUtil.formatTimeHHmmss(ccpUpdate1.getSlotFrom()), DateUtil.formatTimeHHmmss(ccpUpdate1.getSlotTo()), ccpUpdate1.getSessionStatus().equalsIgnoreCase("Active")?null:"SINGLE" });
    	}else {
    		ccpUpdate1.setCalendarEventId(null);
    	}
    	ccpUpdate1.setWhetherDeleted(true);
    	ccpUpdate1.setSessionStatus("Cancel");
    	// The cancellation reason is stored in the substitute reason field.
    	ccpUpdate1.setReasonForSubstituteSession(reasonForCancellation);
		
	});
    courseCoveragePlanDAO.updateAll(ccpUpdates);
	if(msTeamsActive.equalsIgnoreCase("yes")) {
		// This holder lets the lambda read a date found after its creation. It takes the first
		// non-null session date and stays null when there is none.
		AtomicReference<Date> dateToTimeOffSet = new AtomicReference<>();
		for(CourseCoveragePlan ccpUpdate :ccpUpdates) {
			if (ccpUpdate.getSessionDate()!= null) {
				dateToTimeOffSet.set(ccpUpdate.getSessionDate());
				break;
			}
		}
	    // This runs on a separate thread outside the transaction, possibly before commit. Failures
	    // are only logged, and the caller still gets "SUCCESS".
	    new Thread(() -> {
			try {
				msTeamsService.deleteMsTeamsEvent(toBeDelete, dateToTimeOffSet.get());			
			} catch (Exception e) {
				ERRORDETAILSERVICELOGS.error(e);
			}
		}).start();
	}
    // resourceBookings is always empty here.
    new Thread(() -> {
      try {
          processResourceBooking(resourceBookings,ccpUpdates);
      } catch (Exception e) {
    	  ERRORDETAILSERVICELOGS.error(e);
      }

    }).start();

    // Returned before the background threads finish.
    return "SUCCESS";
  }

}
