/*
 * Books exam time slots for students, links them to exam room allocations, reports room capacity
 * against bookings, removes a student's allocation, and renders room-wise attendance PDFs. Booking
 * builds an ExamTimeSlot that points at existing records by id alone, persists it, persists the
 * student allocation that references it, then marks the student's ExaminationResult as booked.
 * Capacity figures come from the DAO room listing plus a per-room count of allocated students, and
 * the booking check reads those balances. The report path turns string parameters into ids, loads
 * attendance rows, and shapes them into one of three sub-report layouts chosen by document code
 * before handing them to the report template service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CenterStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentBookingStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenter;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRoomCapacityListingModel;
import in.oblaro.academia.server.model.ExamRoomStudentAllocationModel;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RoomWiseExamAttendanceModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.ExamRoomStudentAllocationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class ExamRoomStudentAllocationServiceImpl.
 */
@Service(value = "examRoomStudentAllocationService")
public class ExamRoomStudentAllocationServiceImpl extends GenericServiceImpl<ExamRoomStudentAllocation> implements ExamRoomStudentAllocationService {

	/**
	 * Parse pattern for each half of the TIME_SLOT parameter; it is 12-hour with no AM/PM marker,
	 * so "09:30" is read as 9:30 in the morning.
	 */
	private static final String HH_MM = "hh:mm";

	/**
	 * Output pattern that appends the AM/PM marker, so "09:30-11:30" is rendered as "09:30 AM -
	 * 11:30 AM" in an English locale.
	 */
	private static final String HH_MM_AA = "hh:mm aa";

	/**
	 * Keys looked up in the report parameter map to fill the header fields of the attendance
	 * sheets.
	 */
	private static final String TIME_SLOT = "TIME_SLOT";

	private static final String CENTER_NAME = "CENTER_NAME";
	private static final String ROOM_NO = "ROOM_NO";

	/**
	 * Message of the validation exception raised when a TIME_SLOT half cannot be parsed.
	 */
	private static final String DATE_FORMAT_ISSUE_FOUND = "Date format issue found";
	/**
	 * Document codes compared against ExportDocumentData.getCode() to pick the sub-report layout
	 * in generateRoomWiseAttendanceFoilsReport.
	 */
	private static final String STUDENT_ATTENDANCE_AND_ATTEMPTS_REPORT = "STUDENT_ATTENDANCE_AND_ATTEMPTS_REPORT";
	private static final String SGSITS_ATTENDANCE_SHEET = "SGSITS_ATTENDANCE_SHEET";
	private static final String AU_ATTENDANCE_SHEET = "AU_ATTENDANCE_SHEET";
	private static final String TSM_ATTENDANCE_SHEET = "TSM_ATTENDANCE_SHEET";
	private static final String RGI_ATTENDANCE_SHEET = "RGI_ATTENDANCE_SHEET";
	private static final String GNA_ATTENDANCE_SHEET = "GNA_ATTENDANCE_SHEET";
	private static final String GNA_AWARDEE_LIST_SHEET = "GNA_AWARDEE_LIST_SHEET";

	/** The exam room student allocation DAO. */
	@Autowired
	@Qualifier("examRoomStudentAllocationDAO")
	private ExamRoomStudentAllocationDAO examRoomStudentAllocationDAO;
	
	/**
	 * Persists the ExamTimeSlot created for each booking.
	 */
	@Autowired
	private ExamTimeSlotDAO examTimeSlotDAO; 

	/**
	 * Reads and updates the student's ExaminationResult booking and room-allocation status, and
	 * supplies the event name used to count attempts.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	/**
	 * Renders the final PDF bytes from the assembled sub-reports.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	/**
	 * Receives calendar event updates when a student's allocation is deleted.
	 */
	@Autowired
	private CalendarService calendarService;
	
	/**
	 * Supplies faculty names per course variant for the attempts report.
	 */
	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
	
	/**
	 * Supplies invigilator staff allocations that fill the staff name on the attempts report rows.
	 */
	@Autowired
	private SupervisorAllocationDAO supervisorAllocationDAO;
	
	/**
	 * Directory prepended to each row's relative photo path so the report can load the image file.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	/**
	 * Supplies primary teacher print names keyed by evaluation group, course variant, event,
	 * section and period.
	 */
	@Autowired
	private ExamRoomInvigilatorAllocationDAO examRoomInvigilatorAllocationDAO;
	
	/**
	 * Instantiates a new exam room student allocation service impl.
	 */
	ExamRoomStudentAllocationServiceImpl() {
		super();
	}

	/**
	 * Returns the allocation DAO as this service's base DAO.
	 */
	@Override
	public GenericDAO<ExamRoomStudentAllocation, Long> getBaseDAO() {
		return examRoomStudentAllocationDAO;
	}


	/**
	 * All bookings run in one REQUIRED transaction, so a runtime exception on any model rolls back
	 * the slots and allocations already created for earlier models. The return is a constant 1,
	 * not an id, and an empty list also gives 1 with nothing written.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long bookExamTimeSlotAndAssignRoomToStudents(List<ExamRoomStudentAllocationModel> examRoomStudentAllocations) {
		for (ExamRoomStudentAllocationModel examRoomStudentAllocation : examRoomStudentAllocations) {
			bookExamTimeSlot(examRoomStudentAllocation);
		}
		return 1L;
	}
	
	/**
	 * Each referenced entity is a new instance with only its id set, so the persisted slot points
	 * at existing admission, evaluation group, course, center and group-date-batch-center records
	 * without loading them.
	 */
	private Long bookExamTimeSlot(ExamRoomStudentAllocationModel examRoomStudentAllocation) {
		ExamTimeSlot examTimeSlot = getExmTimeSlotNewInstance();
		Admission admission = getAdmissionNewInstance();
		admission.setId(examRoomStudentAllocation.getAdmissionId());
		EvaluationGroup evaluationGroup = getEvaluationGroupNewInstance();
		evaluationGroup.setId(examRoomStudentAllocation.getEvaluationGroupId());
		Course course = getCourseNewInstance();
		course.setId(examRoomStudentAllocation.getCourseId());
		ExamCenter examCenter = getExamCenterNewInstance();
		examCenter.setId(examRoomStudentAllocation.getExamCenterId());
		GroupDateBatchCenter groupDateBatchCenter  = new GroupDateBatchCenter();
		groupDateBatchCenter.setId(examRoomStudentAllocation.getGroupDateBatchCenterId());
		
		examTimeSlot.setAdmission(admission);
		examTimeSlot.setEvaluationGroup(evaluationGroup);
		examTimeSlot.setCourse(course);
		examTimeSlot.setGroupDateBatchCenter(groupDateBatchCenter);
		examTimeSlot.setExamCenter(examCenter);
		
		Long examTimeSlotId = examTimeSlotDAO.create(examTimeSlot);
		// The generated id is set back so the allocation created below references the persisted
		// slot.
		examTimeSlot.setId(examTimeSlotId);
		ExamRoomStudentAllocation forMapping = new ExamRoomStudentAllocation();
		ExamRoomAllocation examRoomAllocation = new ExamRoomAllocation();
		examRoomAllocation.setId(examRoomStudentAllocation.getExamRoomAllocationId());
		
		forMapping.setExamTimeSlot(examTimeSlot);
		// With no room allocation id the allocation row is saved with a time slot only; the
		// examination result below is still marked as allocation completed.
		if (examRoomStudentAllocation.getExamRoomAllocationId() != null) {
			forMapping.setExamRoomAllocation(examRoomAllocation);
		}
		
		// The result is looked up by the model's exam result id and both its center booking status
		// and room allocation status are updated on every booking.
		ExaminationResult examinationResult = examinationResultDAO.findById(examRoomStudentAllocation.getExamResultId());
		examinationResult.setCenterStatus(StudentBookingStatusEnum.BOOKED.toValue());
		examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_COMPLETED.toValue());
		examinationResultDAO.update(examinationResult);
		// Returns the id of the new student allocation; the caller above discards it.
		return examRoomStudentAllocationDAO.create(forMapping); 
	}
	
	/**
	 * Plain factories for the entity shells used in bookExamTimeSlot.
	 */
	private ExamTimeSlot getExmTimeSlotNewInstance() {
		return new ExamTimeSlot();
	}
	
	private Admission getAdmissionNewInstance() {
		return  new Admission();
	}
	
	private EvaluationGroup getEvaluationGroupNewInstance() {
		return new EvaluationGroup();
	}
	
	private Course getCourseNewInstance() {
		return new Course();
	}
	
	private ExamCenter getExamCenterNewInstance() {
		return new ExamCenter();
	}
	
	/**
	 * Links already existing time slots to rooms without touching any examination result. The room
	 * allocation is set even when its id is null, and the return is the id of the last allocation
	 * created, or 0 for an empty list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long assignExamRoomsToStudents(List<ExamRoomStudentAllocationModel> examRoomStudentAllocations) {
		Long value = 0l;
		for (ExamRoomStudentAllocationModel examRoomStudentAllocation : examRoomStudentAllocations) {
			ExamRoomStudentAllocation eAllocation = new ExamRoomStudentAllocation();
			ExamRoomAllocation examRoomAllocation = new ExamRoomAllocation();
			ExamTimeSlot examTimeSlot = new ExamTimeSlot();
			examTimeSlot.setId(examRoomStudentAllocation.getExamTimeSlotId());
			examRoomAllocation.setId(examRoomStudentAllocation.getExamRoomAllocationId());
			eAllocation.setExamTimeSlot(examTimeSlot);
			eAllocation.setExamRoomAllocation(examRoomAllocation);
			value = examRoomStudentAllocationDAO.create(eAllocation);
		}
		return value;
	}

	/**
	 *  This method is used to find room capacity details with booked and balance state 
	 * @param dataListCriteria
	 * @param centerType
	 * @param examCenterId
	 * @param groupSchDateId
	 * @param groupSchBatchId
	 * @param centerRoomDetailOrResourceId
	 * @return
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamRoomCapacityListingModel> findAllExamRoomCapacityListing(DataListCriteria dataListCriteria, String centerType,
																			Long examCenterId, Long groupSchDateId, Long groupSchBatchId, Long centerRoomDetailOrResourceId) {
		ExamRoomCapacityListingModel examRoomCapacityListingModel = null;
		// Each returned room row is updated in place and added to the result list, so the caller
		// gets the DAO's own objects with booked and balance filled in.
		List<ExamRoomCapacityListingModel> roomdetails = examRoomStudentAllocationDAO.findAllExamRoomCapacityListing(dataListCriteria, centerType, examCenterId, groupSchDateId,
																													groupSchBatchId, centerRoomDetailOrResourceId);
		List<ExamRoomCapacityListingModel> examRoomCapacityListingModels = new ArrayList<ExamRoomCapacityListingModel>(roomdetails.size());
		for(ExamRoomCapacityListingModel roomdetail : roomdetails)
			{
				examRoomCapacityListingModel = new ExamRoomCapacityListingModel();
				// Booked is the size of the student list for the row's center, schedule date and
				// group batch; the other four filters are passed as null.
				int booked = examRoomStudentAllocationDAO.findAllStudentWhichIsAllocateInRoom(roomdetail.getCenterId(), roomdetail.getScheduleDate(), 
				roomdetail.getGroupScheduleBatch(), null, null, null, null).size();
				// Balance is capacity minus booked, for example 30 seats with 24 students gives 6;
				// more students than seats gives a negative balance.
				int balance = roomdetail.getRoomCapacity().intValue() - booked;
				
				roomdetail.setBooked(booked);
				examRoomCapacityListingModel = roomdetail;
				examRoomCapacityListingModel.setBooked(booked);
				examRoomCapacityListingModel.setBalance(balance);
				examRoomCapacityListingModels.add(examRoomCapacityListingModel);
			}
		return examRoomCapacityListingModels;
	}

	/**
	 * This method is used to check whether the rooms still have free capacity for booking
	 * 
	 * @param centerType
	 * @param examCenterId
	 * @param groupSchDateId
	 * @param groupSchBatchId
	 * @param centerRoomDetailOrResourceId
	 * @return
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel isAllowToBookingRoomForSudent(String centerType, Long examCenterId, Long groupSchDateId,
			Long groupSchBatchId, Long centerRoomDetailOrResourceId) {
		// Starts as allowed and stays allowed unless some room has no balance left or the check
		// fails. An empty listing also leaves it allowed.
		NameValueModel status = new NameValueModel();
		status.setCheck(true);
		try {
			List<ExamRoomCapacityListingModel> capacityListingModels = findAllExamRoomCapacityListing(null, centerType,
																										examCenterId, groupSchDateId, groupSchBatchId,centerRoomDetailOrResourceId);
			for(ExamRoomCapacityListingModel examRoomCapacityListingModel : capacityListingModels)
			{
				// The id ends up holding the balance of the last room in the listing, while the
				// check turns false if any room has a balance of zero or less; balances 5, 0, 3
				// give check false and id 3.
				Long balance = (long) examRoomCapacityListingModel.getBalance();
				status.setId(balance);
			if(examRoomCapacityListingModel.getBalance() > 0)
			{
				continue;
			}
			else
			{
				status.setCheck(false);
			}
			}
		}
		catch(Exception e) {
			// Any exception is printed and the booking is refused.
			e.printStackTrace();
			status.setCheck(false);
		}
		return status;
	}
	
	/**
	 * Deletes the student details.
	 *
	 * @param id the id
	 * @param calendarEventId the calendar event id
	 * @return true, if successful
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean deleteStudentDetails(Long id, String calendarEventId) {
		boolean status = false;
		// The allocation must exist: its time slot, group-date-batch-center and evaluation group
		// center are read without null checks.
		ExamRoomStudentAllocation examRoomStudentAllocation = examRoomStudentAllocationDAO.findByTableId(id);
		ExamTimeSlot examTimeSlot = examRoomStudentAllocation.getExamTimeSlot();
		EvaluationGroupCenter evaluationGroupCenter = examTimeSlot.getGroupDateBatchCenter().getEvaluationGroupCenter();
		// The student's result is found by admission, course variant (null when the center has
		// none), evaluation group, evaluation sequence detail and section.
		ExaminationResult examinationResult = examinationResultDAO.findExaminationResultByFilters(
								examTimeSlot.getAdmission().getId(),evaluationGroupCenter.getCourseVariant() != null ? evaluationGroupCenter.getCourseVariant().getId() : null,
								examTimeSlot.getEvaluationGroup().getId(),evaluationGroupCenter.getEvaluationSequenceDetail().getId(),
								evaluationGroupCenter.getSection().getId(),null);
		// Only the room allocation status goes back to pending; the center booking status set at
		// booking time is left as it is.
		if(examinationResult != null) {
			examinationResult.setRoomAllocationStatus(CenterStatusEnum.ALLOCATION_PENDING.toValue());
			examinationResultDAO.update(examinationResult);
		}
		// The allocation is deleted before the calendar is touched, and the method returns true
		// whenever it gets this far.
		delete(examRoomStudentAllocation);
		status = true;
		
		// The calendar event is only updated for a non-empty event id; the student's email is put
		// on the remove list only when the admission and email are present, otherwise the update
		// carries the event id alone.
		if(calendarEventId != null && !calendarEventId.isEmpty()) {
			GoogleCalendarModel googleCalendarModel = new GoogleCalendarModel();
			googleCalendarModel.setEventId(calendarEventId);
			if(examTimeSlot.getAdmission() != null && examTimeSlot.getAdmission().getStudent().getPerson().getEmailId()!=null) {
				List<String> removeAttendee = new ArrayList<>();
				removeAttendee.add(examTimeSlot.getAdmission().getStudent().getPerson().getEmailId());
				googleCalendarModel.setRemoveAttendees(removeAttendee);
			}
			
			List<GoogleCalendarModel> calendarList = new ArrayList<>();
			calendarList.add(googleCalendarModel);
			
			calendarService.updateCalendarEvent(calendarList);
		}
		
		return status ;
	}


	/**
	 * This method is use to find student allocation listing for mapped exam room 
	 * @param dataListCriteria
	 * @param groupDateBatchCenterId
	 * @param examRoomAllocationId
	 * @return
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamStudentRoomAllocationListingModel> findAllExamRoomStudentAllocationListing(DataListCriteria dataListCriteria,
																								Long groupDateBatchCenterId, Long examRoomAllocationId, String searchText) {
		// Delegates directly to the DAO listing of booked students for the group-date-batch-center
		// and room allocation, filtered by the search text.
		return examRoomStudentAllocationDAO.findAllBookedStudentRoomAllocation(dataListCriteria,groupDateBatchCenterId, 
																		examRoomAllocationId,searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamAttendanceModel> roomWiseAttendance(DataListCriteria dataListCriteria, Long groupDateBatchCenterId,
			Long roomNoId, Long evaluationGroupId, String centerType, Long centerId,Long scheduleDateId, Long groupBatchId,
			Long courseId, Long courseVariantId,Long programId, Long batchId, Long periodId, Long sectionId,
			Long eventId, Long academyLocationId, Date scheduleDate, List<Long> programIds) {
		// Passes null as the final argument, where the report path passes the SORTING_TYPE
		// parameter.
		return examRoomStudentAllocationDAO.roomWiseAttendance(dataListCriteria, groupDateBatchCenterId,
				roomNoId, evaluationGroupId,centerType,centerId, scheduleDateId, groupBatchId, courseId,
				courseVariantId, programId, batchId,periodId, sectionId, eventId, academyLocationId, scheduleDate, programIds, null);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateRoomWiseAttendanceFoilsReport(ExportDocumentData exportDocumentData ,List<Long> programList) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable as a file name: "Room 1/A: Sem.2" becomes "Room_1/A:_Sem.2", then
		// "Room_1-A:_Sem.2", then "Room_1_A__Sem_2", because the regex also turns the hyphen from
		// the slash into an underscore.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// Missing or empty parameters become null filters; a non-numeric value fails with
		// NumberFormatException.
		Long academyLocationId = getLongValue(formDataParams, "ACADEMY_LOCATION_ID");
		Long batchId = getLongValue(formDataParams, "BATCH_ID");
		Long centerId = getLongValue(formDataParams, "CENTER_ID");
		Long courseId = getLongValue(formDataParams, "COURSE_ID");
		Long courseVariantId = getLongValue(formDataParams, "COURSE_VARIANT_ID");
		Long evaluationGroupId = getLongValue(formDataParams, "EVALUATION_GROUP_ID");
		Long groupBatchId = getLongValue(formDataParams, "GROUP_BATCH_ID");
		Long groupDateBatchCenterId = getLongValue(formDataParams, "GROUP_DATE_BATCH_CENTER_ID");
		Long periodId = getLongValue(formDataParams, "PERIOD_ID");
		Long programId = getLongValue(formDataParams, "PROGRAM_ID");
		Long roomNoId = getLongValue(formDataParams, "ROOM_NO_ID");
		Long sectionId = getLongValue(formDataParams, "SECTION_ID");
		Date scheduleDate = DAOUtil.stringToDateConvertion(getStringValue(formDataParams, "SCHEDULE_DATE"));
		String centerType = getStringValue(formDataParams, "CENTER_TYPE");
		String resourceDir = getStringValue(formDataParams, "RESOURCE_DIR");
		String sortingType = getStringValue(formDataParams, "SORTING_TYPE");
		
		// The report query passes null for the event and schedule date ids and narrows by the
		// given program list and sort type.
		List<ExamAttendanceModel> list = examRoomStudentAllocationDAO.roomWiseAttendance(null, groupDateBatchCenterId,
				roomNoId, evaluationGroupId,centerType,centerId, null, groupBatchId, courseId, courseVariantId, programId, batchId,
				periodId, sectionId, null, academyLocationId, scheduleDate, programList, sortingType);
		Map<String, String> invigilatorMap = examRoomInvigilatorAllocationDAO.findInvigilatorPrintNames(evaluationGroupId);
		List<SubReport> listForCommonReport = new ArrayList<>(0);
		if(STUDENT_ATTENDANCE_AND_ATTEMPTS_REPORT.equals(exportDocumentData.getCode())) {
			// Loads every staff allocation whose type is "Invigilator", with no other filter.
			List<StaffAllocationModel> staffAllocationList = supervisorAllocationDAO.gridData(null, null, null, null, null, null, null, null, null, null, null, null, null, "Invigilator", null, null, null, null);
			Map<String, String> staffAllocationMap = new HashMap<>();
			// When several allocations share a key, putIfAbsent keeps the first staff name found.
			staffAllocationList.forEach(staff -> {
				String s = staffAllocationMap.putIfAbsent(generateStaffKey(staff), staff.getStaffName());
			});
			for (ExamAttendanceModel model : list) {
				// The photo path is prefixed with the image directory so the report can read the
				// file.
				if(model.getPhotoUrl() != null) {
					model.setPhotoUrl(imageDir + File.separator + model.getPhotoUrl());
				}
				setCommonValue(model, formDataParams, scheduleDate, evaluationGroupId);
				// The same room-wide invigilator string is fetched again for each row.
				model.setInvigilators(getInvigilator(roomNoId,centerType,null));
				// Built in the same order as generateStaffKey so it matches the staff map keys.
				String staffKey = model.getEvaluationGroupId() + "_" + model.getCourseVariantId() + "_" + model.getEventId() + "_" + model.getPeriodId();
				if(staffAllocationMap.containsKey(staffKey)) {
					model.setStaffName(staffAllocationMap.getOrDefault(staffKey, null));					
				}
				// The invigilator key adds the section id before the period id, matching the keys
				// of the print name map.
				String invigilatorKey = model.getEvaluationGroupId() + "_" + model.getCourseVariantId()+ "_" + model.getEventId() + "_" + model.getSectionId() + "_" + model.getPeriodId();
				if(invigilatorMap.containsKey(invigilatorKey)) {
					model.setPrimaryTeacher(invigilatorMap.getOrDefault(invigilatorKey, ""));
				} 
			}
			
			// The attempts report has one sub-report whose rows are the attendance models
			// themselves.
			SubReport subReport = new SubReport();
			subReport.setReportList(list);
			listForCommonReport.add(subReport);
		} else if (SGSITS_ATTENDANCE_SHEET.equals(exportDocumentData.getCode()) || 
				   AU_ATTENDANCE_SHEET.equals(exportDocumentData.getCode()) || 
				   TSM_ATTENDANCE_SHEET.equals(exportDocumentData.getCode()) ||
				   GNA_AWARDEE_LIST_SHEET.equals(exportDocumentData.getCode()) || 
				   GNA_ATTENDANCE_SHEET.equals(exportDocumentData.getCode())) {
			
			// For the five listed sheet codes, all rows are wrapped in a single
			// ExamAttendanceModel that also carries the header values.
			list.stream().forEach(model -> {
				if(model.getPhotoUrl() != null) {
					model.setPhotoUrl(imageDir + File.separator + model.getPhotoUrl());
				}
			});
			ExamAttendanceModel model = roomWiseAttendanceModel(list, formDataParams, scheduleDate);
			model.setNameOfInvigilators(getInvigilator(roomNoId,centerType,null));
			List<ExamAttendanceModel> temp = new ArrayList<>(0);
			SubReport subReport = new SubReport();
			temp.add(model);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
		}else {
			list.stream().forEach(model -> {
				if(model.getPhotoUrl() != null) {
					model.setPhotoUrl(imageDir + File.separator + model.getPhotoUrl());
				}
			});
			RoomWiseExamAttendanceModel model = setAndGetModelValues(list, formDataParams, scheduleDate);
			model.setNameOfInvigilators(getInvigilator(roomNoId,centerType,null));
			List<RoomWiseExamAttendanceModel> temp = new ArrayList<>(0);
			SubReport subReport = new SubReport();
			temp.add(model);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
		}
		
		
		
		// The report gets an empty parameter map; all values travel in the sub-report list.
		return reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, new HashMap<>(), listForCommonReport);
	}

	/**
	 * Fills the per-row values of the attempts report: faculty names of the row's course variant,
	 * formatted time, attempt count, date, center and room.
	 */
	private void setCommonValue(ExamAttendanceModel model, Map<String, Object> formDataParams, Date scheduleDate, Long evaluationGroupId) {
		List<Map> listOfFacultyMap = programBatchCourseFacultyDAO.findAllFacultiesByCourseVariantId(null, model.getCourseVariantId(), null);
		StringBuilder builder = new StringBuilder();
		if(listOfFacultyMap != null && !listOfFacultyMap.isEmpty()) {
			// Each faculty's print name is followed by its alternate name when present, and the
			// trailing ", " is cut off; entries A with alternate B, then C, give "A, B, C".
			listOfFacultyMap.stream().forEach(map -> {
				builder.append(map.get("nameToBePrinted")+ ", ");
				if(map.get("alternatfacultyName") != null) {
					builder.append(map.get("alternatfacultyName")+ ", ");
				}
			});
			if(builder.toString().length() > 0) {
				model.setNameOfInvigilators(StringUtils.substring(builder.toString(), 0, builder.toString().length() - 2));
			}
		}
		model.setTimeOfExamination(getFormattedTimeOfExamination(formDataParams));
		String eventName = examinationResultDAO.findNoOfATKTByAdmissionAndCV(model.getAdmissionId(), model.getCourseVariantId(), evaluationGroupId);
		model.setAttempts(getNoOfAttemptsByEventName(eventName));
		model.setDateOfExamination(scheduleDate);
		model.setExaminationCenter(getStringValue(formDataParams, CENTER_NAME));
		model.setRoomNumber(getStringValue(formDataParams, ROOM_NO));
	}

	/**
	 * Starts at one attempt and adds one per " - ATKT" found, so "Main - ATKT - ATKT" gives 3; a
	 * null or blank name gives 1.
	 */
	private int getNoOfAttemptsByEventName(String eventName) {
		int i = 1;
		if(StringUtils.isNotBlank(eventName)) {
			// every " - ATKT" in the event name counts as one more attempt
			Pattern p = Pattern.compile(" - ATKT");
			Matcher m = p.matcher(eventName);
			while (m.find()){
				i++;
			}
		}
			
		return i;
	}

	/**
	 * Returns null when TIME_SLOT is missing or blank. Otherwise the value is split on "-" and
	 * only the first two parts are used, so a slot without a hyphen fails with an index exception,
	 * and a part that does not parse raises the validation exception.
	 */
	private String getFormattedTimeOfExamination(Map<String, Object> formDataParams) {
		String timeSlot = getStringValue(formDataParams, TIME_SLOT);
		if(StringUtils.isNotBlank(timeSlot)) {
			String timeFrom = timeSlot.split("-")[0];
			String timeTo = timeSlot.split("-")[1];
	        SimpleDateFormat sdf = new SimpleDateFormat(HH_MM);
	        SimpleDateFormat sdfNew = new SimpleDateFormat(HH_MM_AA);
			Date dateF;
			try {
				dateF = sdf.parse(timeFrom);
				Date dateT = sdf.parse(timeTo);
				return sdfNew.format(dateF)+" - "+sdfNew.format(dateT);
			} catch (ParseException e) {
				e.printStackTrace();
				throw new AcademiaApplicationException(DATE_FORMAT_ISSUE_FOUND, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return null;
	}
		
	/**
	 * Joins the values of the room's invigilators with ", " and returns an empty string when none
	 * are found.
	 */
	private String getInvigilator(Long roomNoId, String centerType, Long courseVariantId) {
		List<NameValueModel> invigilatorList = examRoomStudentAllocationDAO.findAllRoomWiseInvigilators(null, roomNoId,centerType, courseVariantId);
		StringBuilder builder = new StringBuilder();
		if(invigilatorList != null && !invigilatorList.isEmpty()) {
			invigilatorList.stream().forEach(invigilator -> 
			builder.append(invigilator.getValue()+ ", ")
			);
		}
		if(builder.toString().length() > 0){
			return StringUtils.substring(builder.toString(), 0, builder.toString().length() - 2);
		}
		return builder.toString();
	}

	/**
	 * Wraps all rows under setModels together with the shared header values for the default
	 * layout.
	 */
	private RoomWiseExamAttendanceModel setAndGetModelValues(List<ExamAttendanceModel> list, Map<String, Object> formDataParams, Date scheduleDate) {
		RoomWiseExamAttendanceModel model = new RoomWiseExamAttendanceModel();
		model.setTimeOfExamination(getFormattedTimeOfExamination(formDataParams));
		model.setModels(list);
		model.setDateOfExamination(scheduleDate);
		model.setExaminationCenter(getStringValue(formDataParams, CENTER_NAME));
		model.setRoomNumber(getStringValue(formDataParams, ROOM_NO));
		return model;
	}

	/**
	 * Same header values as setAndGetModelValues, but the rows go into the ExamAttendanceModel's
	 * own list for the listed sheet codes.
	 */
	private ExamAttendanceModel roomWiseAttendanceModel(List<ExamAttendanceModel> list, Map<String, Object> formDataParams, Date scheduleDate) {
		ExamAttendanceModel model = new ExamAttendanceModel();
		model.setTimeOfExamination(getFormattedTimeOfExamination(formDataParams));
		model.setExamAttendanceModels(list);
		model.setDateOfExamination(scheduleDate);
		model.setExaminationCenter(getStringValue(formDataParams, CENTER_NAME));
		model.setRoomNumber(getStringValue(formDataParams, ROOM_NO));
		return model;
	}
	
	/**
	 * Null or an empty string give null; any other value is parsed from its toString(), so "42" or
	 * the Integer 42 gives 42, while "abc" throws NumberFormatException.
	 */
	private Long getLongValue(Map<String, Object> formDataParams, String key) {
		return formDataParams.get(key) != null && !formDataParams.get(key).equals("") ? Long.valueOf(Long.parseLong(formDataParams.get(key).toString())):null;
	}

	/**
	 * Null or an empty string give null; any other value is returned as its toString().
	 */
	private String getStringValue(Map<String, Object> formDataParams, String key) {
		
		return formDataParams.get(key) != null && !formDataParams.get(key).equals("") ? String.valueOf(formDataParams.get(key).toString()):null;
	}

	/**
	 * Key of evaluation group, course variant, event and period ids joined by "_", for example
	 * "7_12_3_2"; a null id appears as "null".
	 */
	private String generateStaffKey(StaffAllocationModel staff) {
		return staff.getEvaluationGroupId()+"_"+staff.getCourseVariantId()+"_"+staff.getEventId()+"_"+staff.getPeriodId();
	}

}
