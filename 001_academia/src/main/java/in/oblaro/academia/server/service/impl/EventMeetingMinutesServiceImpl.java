/*
 * Builds two PDF reports for events: a minutes-of-meeting report and an attendance sheet, plus
 * read-only lookups passed straight to the DAO. Each report method reads an id from the caller's
 * report parameters and loads the entity. It then flattens the entity into one
 * MeetingOfMinutesModel that holds a list of row models, wraps that single model in a SubReport
 * and hands it to ReportTemplateService to render. Before rendering, both report methods rewrite
 * the title on the shared ExportDocumentData and replace its parameter map with an empty one, so
 * the caller's object is changed in place.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EventMeetingMinutesTaskStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EventMeetingMinutesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EventMeetingMinutes;
import in.oblaro.academia.server.entity.EventMeetingMinutesTask;
import in.oblaro.academia.server.entity.MarkEventAttendance;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.model.MeetingOfMinuteTaskModel;
import in.oblaro.academia.server.model.MeetingOfMinutesModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.EventMeetingMinutesService;
import in.oblaro.academia.server.service.ResourceBookingService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "eventMeetingMinutesService")
public class EventMeetingMinutesServiceImpl extends GenericServiceImpl<EventMeetingMinutes>
		implements EventMeetingMinutesService {

	/**
	 * Keys looked up in ExportDocumentData.getReportParams() to find the event id for the
	 * attendance sheet and the minutes id for the minutes report.
	 */
	private static final String EVENT_ID = "eventId";
	private static final String MINUTE_ID = "minuteId";

	@Autowired
	@Qualifier("eventMeetingMinutesDAO")
	private EventMeetingMinutesDAO eventMeetingMinutesDAO;

	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Autowired
	private ResourceBookingUserDAO resourceBookingUserDAO;
	
	@Autowired private ResourceBookingService resourceBookingService;

	EventMeetingMinutesServiceImpl() {
	}

	/**
	 * Supplies this DAO to the generic operations inherited from GenericServiceImpl.
	 */
	@Override
	public GenericDAO<EventMeetingMinutes, Long> getBaseDAO() {
		return eventMeetingMinutesDAO;
	}

	/**
	 * Read-only transaction that joins the caller's transaction if one exists; all filters go
	 * unchanged to the DAO query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventMeetingMinutes> gridData(DataListCriteria dataListCriteria, Long eventId, String moduleName,
			Long academyLocationId, Long userTypeId, Long minuteTakerId, Date fromDate, Date toDate) {

		return eventMeetingMinutesDAO.gridData(dataListCriteria, eventId, moduleName, academyLocationId, userTypeId,
				minuteTakerId, fromDate, toDate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EventMeetingMinutes findById(Long id) {

		return eventMeetingMinutesDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateMinutesOfMeetingReport(ExportDocumentData exportDocumentData) {
		// Captured before the parameter map is replaced further down, because the minute id is
		// read from it.
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable as a file name: "MoM 1/2: A.B" becomes "MoM_1/2:_A.B", then
		// "MoM_1-2:_A.B", then the regex turns the hyphen, colon and dot into underscores, giving
		// "MoM_1_2__A_B".
		exportDocumentData.setReportTitle(
				exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		MeetingOfMinutesModel minutesModel = new MeetingOfMinutesModel();
		Long minuteId = null;
		// The minute id must arrive as an Integer object, since the cast to int unboxes it before
		// widening it to Long.
		if (formDataParams.get(MINUTE_ID) != null && !"".equals(formDataParams.get(MINUTE_ID))) {
			minuteId = Integer.valueOf((int) formDataParams.get(MINUTE_ID)).longValue();
		}
		// Event, booker, minute taker and each task owner are dereferenced below, so a minutes
		// record with any of these unset cannot be rendered.
		EventMeetingMinutes eventMeetingMinutes = eventMeetingMinutesDAO.findById(minuteId);
		minutesModel.setBookedBy(eventMeetingMinutes.getEvent().getBookedBy().getPrintName());
		minutesModel.setEventName(eventMeetingMinutes.getEvent().getEventName());
		minutesModel.setMinuteDate(eventMeetingMinutes.getMinuteDate());
		minutesModel.setMinuteSubject(eventMeetingMinutes.getMinuteSubject());
		minutesModel.setMinuteTraker(eventMeetingMinutes.getMinuteTaker().getPrintName());
		
		List<MeetingOfMinuteTaskModel> minuteTaskList = new ArrayList<>();
		MeetingOfMinuteTaskModel taskModel = null;
		for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
			taskModel = new MeetingOfMinuteTaskModel();
			taskModel.setAssignDate(eventMeetingMinutesTask.getAssignDate());
			taskModel.setCompletionDate(eventMeetingMinutesTask.getCompletionDate());
			taskModel.setDescription(eventMeetingMinutesTask.getDescription());
			taskModel.setDueDate(eventMeetingMinutesTask.getDueDate());
			// Overdue days are computed live only for PENDING tasks; for every other status the
			// value stored on the task is copied.
			if(EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName().equals(eventMeetingMinutesTask.getStatus())) {
				int noOfDaysOverdue = 0;
				// Today is truncated to local midnight, so a task due at midnight three days ago
				// gives 3 whole days. One due yesterday at 18:00 is only 6 hours behind and
				// truncates to 0.
				Calendar now = Calendar.getInstance();
				now.set(Calendar.HOUR_OF_DAY, 0);
				now.set(Calendar.MINUTE, 0);
				now.set(Calendar.SECOND, 0);
				now.set(Calendar.MILLISECOND, 0);
				Date currentDate = now.getTime();
				if(eventMeetingMinutesTask.getDueDate() != null && eventMeetingMinutesTask.getDueDate().compareTo(currentDate) < 0) {
					long diff = currentDate.getTime() - eventMeetingMinutesTask.getDueDate().getTime();
					noOfDaysOverdue = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
				}
				// Zero overdue days leaves the model field at its default instead of setting 0.
				if(noOfDaysOverdue != 0) {
					taskModel.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}else {
				taskModel.setNoOfDaysOverdue(eventMeetingMinutesTask.getNoOfDaysOverdue());
			}
			taskModel.setOwner(eventMeetingMinutesTask.getOwner().getPrintName());
			taskModel.setStatus(eventMeetingMinutesTask.getStatus());
			taskModel.setTopic(eventMeetingMinutesTask.getTopic());
			taskModel.setType(eventMeetingMinutesTask.getType());
			minuteTaskList.add(taskModel);
		}
		minutesModel.setMinutesOFMeetingTaskModelList(minuteTaskList);
		
		String participants = "";
		// Participants come from the booking's users, not from the minutes record. A staff user
		// wins over a student on the same row, and rows with neither are skipped.
		List<ResourceBookingUser> momUserList = resourceBookingUserDAO.findAllResourceBookingUsers(eventMeetingMinutes.getEvent().getId(), null);
		for (ResourceBookingUser resourceBookingUser : momUserList) {
			if(resourceBookingUser.getUser() != null){
				participants = participants + resourceBookingUser.getUser().getPrintName() + ", ";
			} else if(resourceBookingUser.getStudent() != null){
				participants = participants + resourceBookingUser.getStudent().getPrintName() + ", ";
			}
		}
		// Drops the trailing ", " so "A, B, " becomes "A, B"; an empty list leaves the empty
		// string.
		if(participants.length() > 0) {
			participants = participants.substring(0, participants.length()-2);
		}
		minutesModel.setAllParticipant(participants);
		
		List<MeetingOfMinutesModel> minutesOfModelList = new ArrayList<>();
		minutesOfModelList.add(minutesModel);
		
		// The caller's parameters are replaced with an empty map, so the template receives no
		// parameters and gets all its data from the SubReport list.
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);
		
		// The template reads a single SubReport whose list holds exactly one
		// MeetingOfMinutesModel.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = null;
		subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(minutesOfModelList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
				listForCommonReport);
	}
	/**
	 * Same shape as the minutes report, but rows are attendance records of the booked event rather
	 * than minutes tasks.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateMinutesOfMeetingAttendanceSheet(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(
				exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		MeetingOfMinutesModel minutesModel = new MeetingOfMinutesModel();
		Long eventId = null;
		// The event id is parsed from its string form, so a numeric value or a digit string both
		// work.
		if (formDataParams.get(EVENT_ID) != null && !"".equals(formDataParams.get(EVENT_ID))) {
			eventId = Long.parseLong(formDataParams.get(EVENT_ID).toString());
		}
		ResourceBooking resourceBooking  = resourceBookingService.findById(eventId);
		// Booker and booking purpose are dereferenced, so both must be set on the booking.
		minutesModel.setBookedBy(resourceBooking.getBookedBy().getPrintName());
		minutesModel.setEventName(resourceBooking.getEventName());
		minutesModel.setEventDate(resourceBooking.getEventDate());
		minutesModel.setEventPurpose(resourceBooking.getBookingPurpose().getValue());
		
		List<MarkEventAttendance> momUserList = resourceBookingUserDAO.findAllResourceBookingUsersForAttendence(resourceBooking.getId());
		
		List<MeetingOfMinuteTaskModel> minuteTaskList = new ArrayList<>();
		MeetingOfMinuteTaskModel taskModel = null;
		// Attendance rows reuse the task row model: the person's name goes in owner and the
		// attendance code value in status. Staff is preferred over student, and a row with neither
		// is still added as an empty row.
		for (MarkEventAttendance markEventAttendance : momUserList) {
			taskModel = new MeetingOfMinuteTaskModel();
			if(null != markEventAttendance.getStaff()) {
				taskModel.setUserCode(markEventAttendance.getStaff().getCode());
				taskModel.setDateOfAttendance(markEventAttendance.getDateOfAttendance());
				// User type is left unset when the person has no user group; the attendance status
				// has no such check and must be present.
				if(null != markEventAttendance.getStaff().getUserGroup()) {
					taskModel.setUserType(markEventAttendance.getStaff().getUserGroup().getUserGroupName());
				}
				taskModel.setOwner(markEventAttendance.getStaff().getPrintName());
				taskModel.setStatus(markEventAttendance.getAttendanceStatus().getCodeValue());
			} else if(null != markEventAttendance.getStudent()) {
				taskModel.setUserCode(markEventAttendance.getStudent().getCode());
				taskModel.setDateOfAttendance(markEventAttendance.getDateOfAttendance());
				if(null != markEventAttendance.getStudent().getUserGroup()) {
					taskModel.setUserType(markEventAttendance.getStudent().getUserGroup().getUserGroupName());
				}
				taskModel.setOwner(markEventAttendance.getStudent().getPrintName());
				taskModel.setStatus(markEventAttendance.getAttendanceStatus().getCodeValue());
			}
			minuteTaskList.add(taskModel);
		}
		minutesModel.setMinutesOFMeetingTaskModelList(minuteTaskList);
		List<MeetingOfMinutesModel> minutesOfModelList = new ArrayList<>();
		minutesOfModelList.add(minutesModel);
		
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);
		
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = null;
		subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(minutesOfModelList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
				listForCommonReport);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventMeetingMinutes> findAllPreviousMinute(Long eventId) {
		
		return eventMeetingMinutesDAO.findAllPreviousMinute(eventId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EventMeetingMinutes uniqueMinuteSubject(Long eventId, String minuteSubject, String moduleName) {
		
		return eventMeetingMinutesDAO.uniqueMinuteSubject(eventId, minuteSubject, moduleName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventMeetingMinutes> findByEventId(Long id) {

		return eventMeetingMinutesDAO.findByEventId(id);
	}

}
