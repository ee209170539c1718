/*
 * Spring service that creates, lists, deletes and reports on exam room allocations, where each
 * allocation ties one room to a group/date/batch/centre schedule record. Rooms come either from an
 * external centre's room details or from internal resources, and the centre type string decides
 * which. Listing rows are enriched in memory after the query: formatted dates and times, seat
 * balances and invigilator names and emails. Timetable rows feed both a grid call and a PDF
 * export, and role-based duty charts and calendar-event linking reuse the same allocation records.
 * No state is shared between calls beyond the injected DAOs and services.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.dao.ExamRoomAllocationDAO;
import in.oblaro.academia.server.dao.ExamRoomInvigilatorAllocationDAO;
import in.oblaro.academia.server.dao.ExamRoomStudentAllocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupDateBatchCenterDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.SupervisorAllocationDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.entity.ExamRoomInvigilatorAllocation;
import in.oblaro.academia.server.entity.ExamRoomStudentAllocation;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamRoomAllocationModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.ExamRoomAllocationService;
import in.oblaro.academia.server.util.DateUtil;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Inherits generic CRUD from GenericServiceImpl, which reaches the database through the DAO
 * returned by getBaseDAO.
 */
@Service("examRoomAllocationService")
public class ExamRoomAllocationServiceImpl extends GenericServiceImpl<ExamRoomAllocation> implements ExamRoomAllocationService {

	@Autowired
	@Qualifier("examRoomAllocationDAO")
	private ExamRoomAllocationDAO examRoomAllocationDAO;
	
	@Autowired
	private GroupDateBatchCenterDAO groupDateBatchCenterDAO;
	
	@Autowired
	private ExamRoomStudentAllocationDAO examRoomStudentAllocationDAO;
	
	@Autowired
	private ExamRoomInvigilatorAllocationDAO examRoomInvigilatorAllocationDAO;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private SupervisorAllocationDAO supervisorAllocationDAO;
	
	@Autowired
	private ExamCenterDAO examCenterDAO;

	@Autowired
	private CalendarService calendarService;

	@Autowired
	private PersonDAO personDAO;
	
	/**
	 * Keys for the report parameter map read in generateTimeTableReport; a key that is absent or
	 * maps to an empty string leaves its id null.
	 */
	private static final String SECTION_ID = "sectionId";
	private static final String PERIOD_ID = "periodId";
	private static final String BATCH_ID = "batchId";
	private static final String PROGRAM_ID = "programId";
	private static final String ADMISSION_ID = "admissionId";
	private static final String EVALGROUP_ID = "evalGroupId";
	private static final String PORTAL_ID = "portalId";
	private static final String NOT_CONFIGURED = "404";
	private static final String GOOGLE_CALENDAR_NOT_CONFIGURED = "GOOGLE_CALENDAR_NOT_CONFIGURED";
	
	ExamRoomAllocationServiceImpl() {
	}

	@Override
	public GenericDAO<ExamRoomAllocation, Long> getBaseDAO() {
		return examRoomAllocationDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean createExamRoomAllocation(ExamRoomAllocationModel examRoomAllocation) throws ValidationException {
		Boolean status = false;
		GroupDateBatchCenter groupDateBatchCenter = groupDateBatchCenterDAO.findGroupDateBatchCenter(null, null, null,
				examRoomAllocation.getExamCenterId(), examRoomAllocation.getScheduleDate(),
				examRoomAllocation.getGroupScheduleBatch(), examRoomAllocation.getEvaluationGroupId(), 
				examRoomAllocation.getCourseVariantId(), examRoomAllocation.getSectionId(), examRoomAllocation.getEventId(), 
				false,  examRoomAllocation.getPeriodId());
			status = createExamRoomAlloaction(examRoomAllocation, groupDateBatchCenter);
		return status;
	}

	/**
	 * All-or-nothing save: if any selected room is already allocated to this schedule record for
	 * the given centre type, nothing is created and false is returned. Example: rooms {5, 7} with
	 * 7 already taken gives false, and 5 is not saved either. An empty selection also returns
	 * false, because the create loop never runs.
	 */
	private Boolean createExamRoomAlloaction(ExamRoomAllocationModel examRoomAllocation, GroupDateBatchCenter groupDateBatchCenter) {
		Boolean status = false;
		List<Long> centerRoomDetailsIds = new ArrayList<>();
		for(NameValueModel nameValueModel : examRoomAllocation.getSelectedRooms()) {
			Long centerRoomDetailsId = nameValueModel.getId();
			centerRoomDetailsIds.add(centerRoomDetailsId);
		}
		// Room ids are gathered first so a single query can check every selected room for a repeat
		// before anything is written.
		Boolean checkRepeat = examRoomAllocationDAO.findAllExamRoomAllocationByGDBCIdAndCenterRoomAllocationIds(groupDateBatchCenter.getId(), centerRoomDetailsIds, examRoomAllocation.getCenterType()).isEmpty();
		if (checkRepeat) {
			for (NameValueModel nameValueModel : examRoomAllocation.getSelectedRooms()) {
				ExamRoomAllocation examRoomAllocationForSave = getNewInstanceOfExamRoomAllocation();
				examRoomAllocationForSave.setGroupDateBatchCenter(groupDateBatchCenter);
				setRoomInfo(examRoomAllocation.getCenterType(), nameValueModel, examRoomAllocationForSave);
				examRoomAllocationDAO.create(examRoomAllocationForSave);
				status = true;
			}
		}
		return status;
	}

	/**
	 * centerType must be non-null, because equalsIgnoreCase is called on it. "EXTERNAL" in any
	 * case links a centre room detail; every other value links an internal resource. Only the id
	 * is set on the new entity, and it acts as the reference for the saved allocation.
	 */
	private void setRoomInfo(String centerType, NameValueModel nameValueModel, ExamRoomAllocation examRoomAllocationForSave) {
		if(centerType.equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			CenterRoomDetail centerRoomDetail = new CenterRoomDetail();
			centerRoomDetail.setId(nameValueModel.getId());
			examRoomAllocationForSave.setCenterRoomDetail(centerRoomDetail);
		} else {
			Resource resource = new Resource();
			resource.setId(nameValueModel.getId());
			examRoomAllocationForSave.setResource(resource);
		}
	}

	private ExamRoomAllocation getNewInstanceOfExamRoomAllocation() {
		return new ExamRoomAllocation();
	}

	/**
	 * Ids and course variant ids are collected across the whole page first. That lets invigilators
	 * be fetched in one query and lets every row's seat balance count students across all course
	 * variants on the page. countMap lives for a single call and is shared by all of its rows.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamCenterRoomAllocationListingModel> findAllCenterRoomDetailListing(DataListCriteria dataListCriteria,
			Long evaluationGroupId, String centerType, Long examCenterId, Long evalGroupSchDateId, Long groupScheduleBatchId, Long centerRoomDetailId,
			Long resourceId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			Long courseVariantId, Long academyLocationId, Date fromDate) {

		Set<Long> courseVariantIds = new HashSet<>();
		List<Long> examRoomAllocationIds = new ArrayList<>();
		List<ExamCenterRoomAllocationListingModel> list = examRoomAllocationDAO.findAllCenterRoomDetailListing(
				dataListCriteria, evaluationGroupId, centerType, examCenterId, evalGroupSchDateId, groupScheduleBatchId, centerRoomDetailId,
				resourceId, programId, batchId, periodId, sectionId, courseId, courseVariantId, academyLocationId, fromDate);
		
		for(ExamCenterRoomAllocationListingModel examCenterRoomAllocationListingModel : list) {
			examRoomAllocationIds.add(examCenterRoomAllocationListingModel.getId());
			courseVariantIds.add(examCenterRoomAllocationListingModel.getCourseVariantId());
		}
		// One query loads the invigilators for every allocation on the page, and
		// addInvigilatorDetails then filters them row by row.
		List<ExamRoomInvigilatorAllocation> invigilators = examRoomInvigilatorAllocationDAO.findByCriteria(null , examRoomAllocationIds,  null, null, null, null, null);
		
		List<ExamCenterRoomAllocationListingModel> returnList = new ArrayList<>(list.size());
		
		Map<String,Long> countMap= new HashMap<>();
		
		// add Seat Details
		for(ExamCenterRoomAllocationListingModel model : list) {
			// A dynamic event name, when present, replaces the stored event name shown in the
			// listing.
			if(model.getDynamicEventName() != null) {
				model.setEventName(model.getDynamicEventName());
			}
			if(model.getScheduleDate() != null) {
				model.setScheduleDateStr(DateUtil.formatDateToStringDDMMYYYY(model.getScheduleDate()));
			}
			
			if(model.getTimeFrom() != null) {
				model.setTimeFromStr(DateUtil.formatTime(model.getTimeFrom()));
			}
			
			if(model.getTimeTo() != null) {
				model.setTimeToStr(DateUtil.formatTime(model.getTimeTo()));
			}
			addSeatDetails(model, countMap, courseVariantIds);
			
			addInvigilatorDetails(model,invigilators);
			
			returnList.add(model);
		}
		return returnList;
	}

	/**
	 * Scans the full invigilator list for entries whose allocation id equals this row's id. Each
	 * match becomes a name/value entry holding the invigilator-allocation id, the user's print
	 * name and, as its code, the alternate email of the person linked to that user. Each match
	 * costs one person lookup.
	 */
	private void addInvigilatorDetails(ExamCenterRoomAllocationListingModel model,List<ExamRoomInvigilatorAllocation> invigilators) {
		List<ExamRoomInvigilatorAllocation> oldList = new ArrayList<>();
		List<NameValueModel> invigilator = new ArrayList<> ();
		for(ExamRoomInvigilatorAllocation data : invigilators) {
			if(data.getExamRoomAllocation().getId().equals(model.getId())) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setId(data.getId());
				nameValueModel.setValue(data.getInvigilator().getUser().getPrintName());
				Person person = personDAO.findByUserId(data.getInvigilator().getUser().getId());
				nameValueModel.setCode(person.getAlternateEmailId());
				invigilator.add(nameValueModel);
			}
		}
		model.setInvigilators(invigilator);
		invigilators.removeAll(oldList);
	}
	
	/**
	 * Sets booked seats, a balance and an allocate flag for one listing row. The balance is room
	 * capacity minus the students already placed in that room across all course variants on the
	 * page. Example: capacity 30, 12 students of this row's variant and 18 across the page gives
	 * booked 12, balance 12, allocation allowed.
	 */
	private void addSeatDetails(ExamCenterRoomAllocationListingModel model, Map<String,Long> countMap, Set<Long> courseVariantIds) {
		
		// Internal-centre rows carry their centre name, room id, capacity and room number in
		// separate fields. They are copied into the shared fields here, so the seat queries and
		// the capacity below work the same for both centre types.
		if(model.getCenterType() != null && model.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			model.setCenterName(model.getInternalCenterName());
			model.setCenterRoomDetailOrResourceId(model.getResourceId());
			model.setRoomCapacity(model.getInternalRoomCapacity());
			model.setRoomNo(model.getInternalRoomNo());
		}
		
		// Counts only this row's course variant and is what the row shows as booked seats.
		int bookedStudentCount = examRoomStudentAllocationDAO.findAllStudentWhichIsAllocateInRoom(
				model.getExamCenterId(), model.getScheduleDate(), model.getBatchName(), model.getCenterRoomDetailOrResourceId(),
				model.getCenterType(), model.getCourseVariantId(), model.getPeriodId()).size();

		// Counts across every course variant on the page, because students of different variants
		// share the same physical room.
		int bookedStudentCountForCV = examRoomStudentAllocationDAO.findAllStudentCountWhichIsAllocateInRoom(
				model.getExamCenterId(), model.getScheduleDate(), model.getBatchName(), model.getCenterRoomDetailOrResourceId(),
				model.getCenterType(), courseVariantIds, model.getPeriodId());

		model.setBookedSeats(bookedStudentCount);

		// Room capacity must be non-null here; for internal rows it was copied from the internal
		// capacity above.
		long balanceSeatCount = model.getRoomCapacity().intValue() - bookedStudentCountForCV;
		
		// The key identifies one physical room slot: centre, schedule date text, batch name and
		// room or resource id. Only the first row seen for a key stores its balance. Later rows
		// for the same room slot show that first stored value.
		String Key = model.getExamCenterId()+"_"+model.getScheduleDate()+"_"+model.getBatchName()+"_"+model.getCenterRoomDetailOrResourceId();
		if(!countMap.containsKey(model.getExamCenterId()+"_"+model.getScheduleDate()+"_"+model.getBatchName()+"_"+model.getCenterRoomDetailOrResourceId())) {
			countMap.put(Key, balanceSeatCount);
		}

		// The allocate flag uses this row's own computed balance, not the value kept in countMap,
		// so a balance of zero or less blocks allocation.
		if (balanceSeatCount > 0) {
			model.setAllowToAllocateStudent(true);
		} else {
			model.setAllowToAllocateStudent(false);
		}
	
		model.setBalanceSeatForAllocateStudent(countMap.get(Key));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamRoomAllocation> findAllExamRoomAllocation(Long groupDateBatchCenterId) {
		// Reuses the repeat-check query, passing null for both the room ids and the centre type.
		return examRoomAllocationDAO.findAllExamRoomAllocationByGDBCIdAndCenterRoomAllocationIds(groupDateBatchCenterId, null, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public long countForCenterRoomDetailListing(Long evaluationGroupId, String centerType, Long examCenterId,
			Long evalGroupSchDateId,Long groupScheduleBatchId,Long centerRoomDetailId,Long resourceId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			Long courseVariantId, Long academyLocationId, Date fromDate) {
		
		// Counts by loading the listing rows with the same filters but null list criteria and
		// taking the size. None of the per-row seat or invigilator work is done here.
		return examRoomAllocationDAO.findAllCenterRoomDetailListing(
				null, evaluationGroupId, centerType, examCenterId, evalGroupSchDateId, groupScheduleBatchId, centerRoomDetailId,
				resourceId, programId,  batchId,  periodId, sectionId, courseId, courseVariantId, academyLocationId, fromDate).size();
		
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteWithDetails(Long examRoomAllocationId) {
		// Invigilator and student rows that reference the allocation are deleted before the
		// allocation itself, all in one transaction, so no child row is left pointing at a deleted
		// allocation.
		List<ExamRoomInvigilatorAllocation> invigilators = examRoomInvigilatorAllocationDAO.findByCriteria(examRoomAllocationId, null,  null, null, null, null, null);
		List<ExamRoomStudentAllocation> stuentList = examRoomStudentAllocationDAO.findByCriteria(examRoomAllocationId,null);
		if(invigilators != null && !invigilators.isEmpty()) {
			examRoomInvigilatorAllocationDAO.deleteAllInstance(invigilators);
		}
		if(stuentList != null && !stuentList.isEmpty()) {
			examRoomStudentAllocationDAO.deleteAllInstance(stuentList);
		}
		this.delete(examRoomAllocationId);
	}

	@Override
	@Transactional (readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFilters(Long evaluationGroupId, String centerType, Long centerId, Long roomId,
			Long scheduleDateId, Long timeSlotId, Long courseId, Long courseVariantId, Long programId, Long batchId,
			Long periodId, Long sectionId, Long eventId, Long academyLocationId, String filterType, String textSearch, Date scheduleDate) {

		// Pass-through to the DAO; filterType and textSearch are forwarded unchanged.
		return examRoomAllocationDAO.findAllFilters(evaluationGroupId, centerType, centerId, roomId, scheduleDateId, timeSlotId,
				courseId, courseVariantId, programId, batchId, periodId, sectionId, eventId, academyLocationId, filterType, textSearch, scheduleDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamTimeSlotGridModel> findAllExamTimeTable(Long evaluationGroupId, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long admissionId, Long portalId) {
		List<ExamTimeSlotGridModel> returnList = new ArrayList<>();
		List<ExamTimeSlotGridModel> list = examRoomAllocationDAO.findAllExamTimeTable(evaluationGroupId, programId,  batchId, periodId,sectionId,academyLocationId, admissionId, portalId);
		for(ExamTimeSlotGridModel model : list) {
			// Rows with no course variant name take the evaluation plan name as their course name,
			// so the grid still has a label for them.
			if(model.getCourseVariantName() == null) {
				model.setCourseName(model.getEvaluationPlanName());
			}			
			// The schedule date must be non-null. Copying it into a plain java.util.Date keeps
			// toInstant usable even if the model holds a java.sql.Date, whose toInstant throws.
			Date date = new Date(model.getScheduleDate().getTime());
			model.setDayOfWeek(getDayOfWeek(date));
			returnList.add(model);
		}
		return returnList;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateTimeTableReport(ExportDocumentData exportDocumentData) {
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		Long admissionId = null;
		Long evaluationGroupId = null;
		Long portalId = null;
		
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get(PROGRAM_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_ID).equals("")) {
				programId = Long.parseLong("" + exportDocumentData.getReportParams().get(PROGRAM_ID));
			}
			if (exportDocumentData.getReportParams().get(BATCH_ID) != null && !exportDocumentData.getReportParams().get(BATCH_ID).equals("")) {
				batchId = Long.parseLong("" + exportDocumentData.getReportParams().get(BATCH_ID));
			}
			if (exportDocumentData.getReportParams().get(PERIOD_ID) != null && !exportDocumentData.getReportParams().get(PERIOD_ID).equals("")) {
				periodId = Long.parseLong("" + exportDocumentData.getReportParams().get(PERIOD_ID));
			}
			if (exportDocumentData.getReportParams().get(SECTION_ID) != null && !exportDocumentData.getReportParams().get(SECTION_ID).equals("")) {
				sectionId = Long.parseLong("" + exportDocumentData.getReportParams().get(SECTION_ID));
			}
			if (exportDocumentData.getReportParams().get(ADMISSION_ID) != null && !exportDocumentData.getReportParams().get(ADMISSION_ID).equals("")) {
				admissionId = Long.parseLong("" + exportDocumentData.getReportParams().get(ADMISSION_ID));
			}
			if (exportDocumentData.getReportParams().get(EVALGROUP_ID) != null && !exportDocumentData.getReportParams().get(EVALGROUP_ID).equals("")) {
				evaluationGroupId = Long.parseLong("" + exportDocumentData.getReportParams().get(EVALGROUP_ID));
			}
			if (exportDocumentData.getReportParams().get(PORTAL_ID) != null && !exportDocumentData.getReportParams().get(PORTAL_ID).equals("")) {
				portalId = Long.parseLong("" + exportDocumentData.getReportParams().get(PORTAL_ID));
			}
		}
		
		List<ExamTimeSlotGridModel> examTimeSlotGridModels = findAllExamTimeTable(evaluationGroupId, programId,  batchId, periodId,sectionId,
				exportDocumentData.getAcademyLocationId(), admissionId, portalId);
		examTimeSlotGridModels.forEach(model->{
			// Rows without a textual room number fall back to the room-number value carried in the
			// other field, so the report always has a room column to print.
			if (model.getRoomNo() == null) {
				model.setRoomNo(model.getRoomNoInt());
			}
		});
		
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		
		// The whole timetable is wrapped as the child list of a single grid model, placed in one
		// sub-report that the PDF template reads. An empty timetable raises an application
		// exception instead of producing an empty PDF.
		if(examTimeSlotGridModels != null && !examTimeSlotGridModels.isEmpty()) {
			ExamTimeSlotGridModel examTimeSlotGridModel  = new ExamTimeSlotGridModel();
			examTimeSlotGridModel.setExamTimeSlotGridModels(examTimeSlotGridModels);
			temp.add(examTimeSlotGridModel);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);

			return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH,
					null, listForCommonReport);
		}
		else {
			throw new AcademiaApplicationException("Room allocation is pending." , ErrorCodeEnum.BASE_DB_ERROR);
		}
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamCenterRoomAllocationListingModel> findInvigilatorSuperwiserDutyChart(
			DataListCriteria dataListCriteria, Long evaluationGroupId, String centerType, Long examCenterId, String roleName, Long userId, Date startDate, Date endDate, Long programId, Long batchId, Long periodId, Long courseId) {

		List<ExamCenterRoomAllocationListingModel> listModel = new ArrayList<>();
		
		if (roleName != null && !roleName.equalsIgnoreCase("")) {
			if (roleName.equalsIgnoreCase("CENTER_SUPERVISOR")) {
				listModel = supervisorAllocationDAO.findSuperwiserDutyChart(dataListCriteria, evaluationGroupId, centerType, examCenterId, roleName, userId, startDate, endDate);
			} else if(roleName.equalsIgnoreCase("INVIGILATOR")) {
				listModel = examRoomAllocationDAO.findInvigilatorSuperwiserDutyChart(dataListCriteria, evaluationGroupId, centerType,
						examCenterId,roleName, userId, startDate, endDate);
			} else {
				listModel = groupDateBatchCenterDAO.findAllOtherrDutyChart(dataListCriteria, evaluationGroupId, centerType, examCenterId, roleName, userId, startDate, endDate, programId, batchId, periodId, courseId);
			}
		}
		
		for(ExamCenterRoomAllocationListingModel listingModel : listModel) {
			// For internal-centre rows, the centre name is replaced by the name of the resource
			// linked to the exam centre, fetched once per row.
			if (listingModel.getCenterType() != null && listingModel.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
				NameValueModel resource = examCenterDAO.findResourceByExamCenterId(listingModel.getExamCenterId());
				listingModel.setCenterName(resource.getValue());
			}
		}
		 
		return listModel;

	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateExamRoomAllocation(GoogleCalendarModel googleCalendarModel, Long examRoomAllocationId) {
		Object calendarEventId = null;
		try {
			calendarEventId = calendarService.createSingleCalendarEvent(googleCalendarModel);

			if (calendarEventId != null) {
				ExamRoomAllocation examRoomAllocation = examRoomAllocationDAO.findById(examRoomAllocationId);
				if (examRoomAllocation != null) {
					examRoomAllocation.setCalendarEventId(calendarEventId != null ? calendarEventId.toString() : null);
					examRoomAllocationDAO.update(examRoomAllocation);
				}
			}
			// "Success" is returned only when an event id comes back. A null id or an exception
			// before the event exists gives "Connection_refused"; a later exception is raised.
			if (calendarEventId == null) {
				return "Connection_refused";
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (calendarEventId != null) {
				throw new AcademiaApplicationException("Calendar event could not be linked to the room allocation.", ErrorCodeEnum.BASE_DB_ERROR);
			}
			return "Connection_refused";
		}
		return "Success";
	}

	/**
	 * Converts using the server's default time zone, so the weekday depends on that zone. An
	 * instant just after midnight UTC falls on the previous day in a zone behind UTC. The full
	 * English name is returned, for example "Monday".
	 */
	public static String getDayOfWeek(Date date) {
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        DayOfWeek dayOfWeek = localDate.getDayOfWeek();
        return dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }
}
