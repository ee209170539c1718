/*
 * Reads, reports on and exports master timetable entries by delegating queries to
 * MasterTimeTableDAO and related DAOs inside Spring transactions. Section-based lookups can widen
 * one section to every section associated with its period before querying. The three export
 * methods parse request parameters from ExportDocumentData, gather timetable entries, the
 * working-day labels of a calendar and a course-to-number map, and pass them to
 * createModelForReport. That method lays entries out day by day and pads every day to the same
 * shape before the report template service renders the spreadsheet bytes. Other methods delete
 * entries along with their calendar events, or link faculty to course parameter rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.common.wsentity.WSPeriodTimeTable;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.model.MasterTimeTablePDF;
import in.oblaro.academia.server.model.MasterTimeTablePDFReport;
import in.oblaro.academia.server.model.MasterTimeTableSessionReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTimeTable;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.MasterTimeTableService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("masterTimeTableService")
public class MasterTimeTableServiceImpl extends GenericServiceImpl<MasterTimeTable>
		implements MasterTimeTableService {

	/**
	 * Keys of the export parameter map that are read more than once; the remaining keys are
	 * written inline as string literals.
	 */
	private static final String SECTION_GROUP_NAME = "sectionGroupName";
	private static final String SECTION_NAME = "sectionName";
	private static final String PROGRAM_NAME = "programName";
	private static final String SECTION_IDS = "sectionIds";
	private static final String COURSE_IDS = "courseIds";
	private static final String FP_ACADEMY_LOCATION_IDS = "fpAcademyLocationIds";
	private static final String ROOM_IDS = "roomIds";
	private static final String FACULTY_IDS = "facultyIds";
	private static final String SECTION_GROUP_ID = "sectionGroupId";
	private static final String PORTAL_ID = "portalId";
	/**
	 * Named logger whose only use here is recording failures while deleting calendar events.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	/**
	 * Primary DAO, also returned by getBaseDAO so the inherited generic operations act on
	 * MasterTimeTable rows.
	 */
	@Autowired
	@Qualifier("masterTimeTableDAO")
	private MasterTimeTableDAO masterTimeTableDAO;

	/**
	 * Used for getAssosiatedSectionIds; the same DAO type is injected a second time below for
	 * findAllSections.
	 */
	@Autowired
	private ProgramBatchCourseParamameterDAO batchCourseParamameterDAO;
	
	@Autowired
	private SectionDAO sectionDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramDAO programDAO;
	
	/**
	 * Second injection of the course-parameter DAO type, used only by findFacultyMasterCalendar to
	 * list sections for a set of programs.
	 */
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	
	@Autowired
	private SectionGroupDAO sectionGroupDAO;
	
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	
	/**
	 * Concrete report implementation that turns the prepared report models into spreadsheet bytes
	 * at the end of each export.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private BatchDAO batchDAO;
	
	@Autowired
	private CalendarWorkingWeekdayDAO calendarWorkingWeekdayDAO;
	
	@Autowired
	private CalendarDAO calendarDAO;
	
	@Autowired
	private CalendarService calendarService;
	/**
	 * Period configuration lookup, used only to read a period's print name for the export header.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationDAO periodDao;

	@Autowired
	private InternalResourceDAO internalResourceDao;
	
	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	
	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Package-private no-argument constructor; Spring creates the bean with it and fills the
	 * autowired fields afterwards.
	 */
	MasterTimeTableServiceImpl() {
	}

	@Override
	public GenericDAO<MasterTimeTable, Long> getBaseDAO() {
		return this.masterTimeTableDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTable> findBySectionId(Long sectionId) {
		Section secion = sectionDAO.findById(sectionId);
		if(secion.getPeriod()!= null) {
			// The returned list is modified by the next line, so the DAO must return a mutable
			// list.
			List<Long> sectionIds =	batchCourseParamameterDAO.getAssosiatedSectionIds(secion.getPeriod().getId());
			sectionIds.add(sectionId);
			return masterTimeTableDAO.findBySectionId(sectionIds);
		}else {
			List<Long> ids = new ArrayList<>();
			ids.add(sectionId);
			return masterTimeTableDAO.findBySectionId(ids);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTable> findByCalendarId(Long calendarId) {

		return masterTimeTableDAO.findByCalendarId(calendarId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTable> findByCalendarSlot(List<Long> calendarSlots) {

		return masterTimeTableDAO.findByCalendarSlot(calendarSlots);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getBookedSlots(Long sectionId) {

		List<Long> slots = new ArrayList<>();
		Section section = sectionDAO.findById(sectionId);
		if (section.getPeriod() != null) {
			List<Long> sectionIds = batchCourseParamameterDAO.getAssosiatedSectionIds(section.getPeriod().getId());
			if (sectionIds != null && sectionIds.size() > 0) {
				for (MasterTimeTable mtt : masterTimeTableDAO.findBySectionId(sectionIds)) {
					slots.add(mtt.getCalendarSlot().getId());
				}
			}
		}

		return slots;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionReport(List<Long> academyLocationIds, Long programId,
			Long batchId, Long periodId, Long courseId, Long sectionId, List<Long> facultyIds, Long roomId, Long pbs,
			Long componentId, String day, String fromTime, String toTime, DataListCriteria dataListCriteria, Boolean whetherSchool) {
		
		// A set, so each course variant is requested only once from the enrolment DAO.
		Set<Long> courseVarientIds = new HashSet<>();
		
		List<MasterTimeTableSessionReportModel> lstMasterTimeTableSessionReport =  masterTimeTableDAO.findMasterTimeTableSessionReport(programId, batchId, periodId, courseId, sectionId, facultyIds, roomId, pbs, academyLocationIds, componentId, day, fromTime, toTime, dataListCriteria, whetherSchool);
		
		lstMasterTimeTableSessionReport.forEach(masterTimeTableSessionReportModel -> courseVarientIds.add(masterTimeTableSessionReportModel.getCourseVarientId()));
		
		// Each returned row names a course variant in its second id. The call is made even when
		// the set is empty.
		List<NameValueModel> nameValueList = studentCourseEnrollmentDAO.getStudentEnrolledCoursesByCourseVarientId(courseVarientIds);
		Map<Long, Integer> enrollStudentCount = new HashMap<>();
		// Counts enrolment rows per course variant id: the first occurrence stores 1, and each
		// later one increments the stored value.
		for (NameValueModel nameValueModel : nameValueList) {
			if(enrollStudentCount.containsKey(nameValueModel.getSecondId())) {
				int count = enrollStudentCount.get(nameValueModel.getSecondId());
				count++;
				enrollStudentCount.put(nameValueModel.getSecondId(),count);
			}else {
				int count = 1;
				enrollStudentCount.put(nameValueModel.getSecondId(),count);
			}
		}
		
		if(!lstMasterTimeTableSessionReport.isEmpty()) {
			 lstMasterTimeTableSessionReport.forEach(masterTimeTableSessionReportModel -> {
				 // Variants without any enrolment row get 0 rather than null.
				 Integer enrollCount = enrollStudentCount.get(masterTimeTableSessionReportModel.getCourseVarientId())!=null?enrollStudentCount.get(masterTimeTableSessionReportModel.getCourseVarientId()):0;
				 masterTimeTableSessionReportModel.setEnrolledCount(enrollCount);
			 });
			 return lstMasterTimeTableSessionReport;
		}
		
		// An empty DAO result is replaced by a fresh empty list.
		return new ArrayList<MasterTimeTableSessionReportModel>(0);
	}


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAllMasterTimeTable(List<Long> masterTimeTableIds, List<String> calendarEventIds) {
		masterTimeTableDAO.deleteAll(masterTimeTableIds);
		try {
			calendarService.deleteMultipleCalendarEvent(calendarEventIds);
		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllByCriteria(Long calendarId, Long sectionId, Long variantId,
			Long facultyId, String weekDay) {
		
		List<PendingSessionReportModel> timeTableList = masterTimeTableDAO.findAllByCriteria(calendarId,sectionId, variantId, facultyId, weekDay);
		  List<NameValueModel> returnList = new ArrayList<>(timeTableList.size()); 
		  for (PendingSessionReportModel model : timeTableList) {
			  NameValueModel nameValueModel = new NameValueModel(); 
			  nameValueModel.setId(model.getId()); 
			  // Unboxes the session number, so every returned row must carry one.
			  nameValueModel.setSecondId(model.getSessionNumber().longValue());
			  nameValueModel.setCode(OrgDateTimeUtils.getFormattedTime(model.getFromTime()) + " - "+OrgDateTimeUtils.getFormattedTime(model.getToTime()));
			  returnList.add(nameValueModel);
		  }
		  return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTable> findFacultyMasterCalendar(Long programId,Long batchId,Long periodId,Long sectionId,Long facultyId,Long courseVariantId, String academyLocationIds1, Long courseId,Long academicTermId) {
		List<Long> sectionIds = new ArrayList<>();
		List<Long> academyLocationIds = null;
		if(academyLocationIds1 != null && !academyLocationIds1.isEmpty()) {
			// Arrays.asList yields a fixed-size list; it is only read afterwards.
			academyLocationIds =  Arrays.asList(DAOUtil.toLongArray(academyLocationIds1));
		}else {
			academyLocationIds =  new ArrayList<>();
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		if(courseVariantId != null) {
			 return masterTimeTableDAO.findFacultyMasterCalendar(null,facultyId,courseVariantId,academyLocationIds,null,academicTermId);
		}else {
			if(programId == null) {
				// With no program selected, every program accessible at the resolved locations
				// contributes its sections for the given batch and period.
				List<Long> accessibleProgramIds =  academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
				List<NameValueModel> sectionRecord =  programBatchCourseParamameterDAO.findAllSections(accessibleProgramIds,batchId,periodId);
				for(NameValueModel record: sectionRecord) {
					sectionIds.add(record.getId());
				}
				// This branch queries even when no sections were found, unlike the single-program
				// branch below.
				return masterTimeTableDAO.findFacultyMasterCalendar(sectionIds,facultyId,courseVariantId,academyLocationIds,courseId,academicTermId);
			}else if(sectionId == null){
				List<Long> programIds = new ArrayList<>();
				programIds.add(programId);
				List<NameValueModel> sectionRecord =  programBatchCourseParamameterDAO.findAllSections(programIds,batchId,periodId);
				for(NameValueModel record: sectionRecord) {
					sectionIds.add(record.getId());
				}
				// An empty section list returns an empty result without querying the timetable.
				if(sectionIds.size() != 0) {
					return masterTimeTableDAO.findFacultyMasterCalendar(sectionIds,facultyId,courseVariantId,academyLocationIds,null,academicTermId);
				}else {
					return new ArrayList<>();
				}
			
			}else {
				sectionIds.add(sectionId);
				return masterTimeTableDAO.findFacultyMasterCalendar(sectionIds,facultyId,courseVariantId,academyLocationIds,null,academicTermId);
			}	
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MasterTimeTable getExistingTimeSlot(Long calendarSlotId, Long sectionId, Long courseVariantId,
			Long facultyId, Weekday wkday) {
		return masterTimeTableDAO.getExistingTimeSlot(calendarSlotId,sectionId,courseVariantId,facultyId,wkday);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTableSessionReportModel> findMasterTimeTableSessionGrid(List<Long> academyLocationIds,
			Long programId, Long batchId, Long periodId, List<Long> selectedCourseIds, List<Long> sectionIds,
			List<Long> facultyIds, List<Long> roomIds, Long pbs, List<Long> componentIds, String day, String fromTime,
			String toTime, DataListCriteria dataListCriteria, Boolean whetherSchool, Set<Long> courseIds,
			Boolean withoutMasterTimetable, Long academicTermId, Long sectionGroupId, List<Long> batchIdList,
			List<Long> periodIdList, List<Long> courseIdList, List<Long> sectionIdList, List<Long> facultyDepartmentId) {

		if (sectionGroupId != null && (sectionIds == null || sectionIds.isEmpty())) {
			List<NameValueModel> models = sectionGroupDAO.getParameterizedSectionGroupCourseSection(sectionGroupId,
					academyLocationIds, academicTermId, selectedCourseIds);
			// When the caller passed an empty but non-null list, that same list is filled in
			// place, so the caller also sees the added ids.
			List<Long> groupSectionIds = sectionIds != null ? sectionIds : new ArrayList<>();
			// A separate effectively-final local is needed because the lambda cannot capture the
			// reassigned parameter.
			models.stream().forEach(model -> groupSectionIds.add(model.getId()));
			sectionIds = groupSectionIds;
		}

		// pbs is compared to 1 by value; a null pbs falls through to the other two branches.
		if (pbs != null && pbs.longValue() == 1) {
			 return masterTimeTableDAO.findMasterTimeTableSessionGrid(programId, batchId, periodId,
					 selectedCourseIds, sectionIds, facultyIds, roomIds, pbs, academyLocationIds, componentIds, day,
					 fromTime, toTime, dataListCriteria, whetherSchool, courseIds, withoutMasterTimetable,academicTermId, batchIdList, periodIdList, courseIdList, sectionIdList,
					 facultyDepartmentId);
		}else if(withoutMasterTimetable != null && withoutMasterTimetable ) {
			return masterTimeTableDAO.findMasterTimeTableGridDataWithoutMasterTimeTable(programId, batchId, periodId,
					selectedCourseIds, sectionIds, facultyIds, roomIds, pbs, academyLocationIds, componentIds, day,
					fromTime, toTime, dataListCriteria, whetherSchool, courseIds, withoutMasterTimetable,academicTermId, batchIdList, periodIdList, courseIdList, sectionIdList,
					facultyDepartmentId);
		}
		else
			{
			// The default query receives pbs but not the withoutMasterTimetable flag.
			return masterTimeTableDAO.findMasterTimeTableGridDataNew(programId, batchId, periodId, selectedCourseIds,
					sectionIds, facultyIds, roomIds, pbs, academyLocationIds, componentIds, day, fromTime, toTime,
					dataListCriteria,whetherSchool , courseIds, academicTermId, batchIdList,
					periodIdList, courseIdList, sectionIdList, facultyDepartmentId);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MasterTimeTableSessionReportModel> findDayWiseCalendarBySectionId(Long sectionId,DataListCriteria dataListCriteria) {
		Section secion = sectionDAO.findById(sectionId);
		if(secion.getPeriod()!= null) {
			List<Long> sectionIds =	batchCourseParamameterDAO.getAssosiatedSectionIds(secion.getPeriod().getId());
			sectionIds.add(sectionId);
			return masterTimeTableDAO.findDayWiseCalendarBySectionId(sectionIds,dataListCriteria);
		}else {
			List<Long> ids = new ArrayList<>();
			ids.add(sectionId);
			return masterTimeTableDAO.findDayWiseCalendarBySectionId(ids,dataListCriteria);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPeriodTimeTable> getPeriodTimeTableCalendar(Long periodId) {
		List<WSPeriodTimeTable> timeTables = new ArrayList<>();
		List<PeriodTimeTable> masterTimeTables = masterTimeTableDAO.getPeriodTimeTableCalendar(periodId);
		for(PeriodTimeTable timeTable : masterTimeTables) {
			WSPeriodTimeTable periodTimeTable = new WSPeriodTimeTable();
			periodTimeTable.setStart(DateUtil.formatTime(timeTable.getStartTime()));
			periodTimeTable.setEnd(DateUtil.formatTime(timeTable.getEndTime()));
			periodTimeTable.setWeekday(timeTable.getDay().getCodeValue());
			periodTimeTable.setCourseVariant(timeTable.getCourseVariantName());
			periodTimeTable.setCourseVariantId(timeTable.getCourseVariantId());
			timeTables.add(periodTimeTable);
	}
		return timeTables;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportMasterTimeTablePDFReport(ExportDocumentData exportDocumentData) {
		String code = exportDocumentData.getCode();
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long calendarId = null;
		Long sectionGroupId = null;
		Long academicTermId = null;
		Long academyLocationIds = null;
		String programName = "";
		String batchName = "";
		String periodName = "";
		String sectionName = "";
		String sectionGroupName = "";
		String sectionType = "";
		String fpAcademyLocationIds = "";
		List<Long> portalId = new ArrayList<>();
		List<Long> facultyIds = new ArrayList<>();
		List<Long> roomIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<Long> courseVariantId = new ArrayList<>();
		List<Long> sectionGroupSectionIds = new ArrayList<>();
		// Numeric parameters are cast to Integer and widened to Long, so the map must hold Integer
		// values under those keys. List parameters are strings parsed by DAOUtil.toLongArray.
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null) {
			
			if (paramsMap.get(PORTAL_ID) != null && !((String)paramsMap.get(PORTAL_ID)).isEmpty()) {
				portalId = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(PORTAL_ID)));
			}
			// Only programId and the section group id are also skipped when equal to the empty
			// string; the other Integer keys are checked for null only.
			if (paramsMap.get("programId") != null && !"".equals(paramsMap.get("programId"))) {
				programId = Long.valueOf(((Integer)paramsMap.get("programId")).intValue());
			}
			if (paramsMap.get("batchId") != null) {
				batchId = Long.valueOf(((Integer)paramsMap.get("batchId")).intValue());
			}
			if (paramsMap.get("periodId") != null) {
				periodId = Long.valueOf(((Integer)paramsMap.get("periodId")).intValue());
			}
			if (paramsMap.get("calendarId") != null) {
				calendarId = Long.valueOf(((Integer)paramsMap.get("calendarId")).intValue());
			}
			if (paramsMap.get("academicTermId") != null) {
				academicTermId = Long.valueOf(((Integer)paramsMap.get("academicTermId")).intValue());
			}
			if (paramsMap.get("courseVariantId") != null && !((String)paramsMap.get("courseVariantId")).isEmpty()) {
				courseVariantId = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get("courseVariantId")));
			}
			if (paramsMap.get(SECTION_GROUP_ID) != null && !"".equals(paramsMap.get(SECTION_GROUP_ID))) {
				sectionGroupId = Long.valueOf(((Integer)paramsMap.get(SECTION_GROUP_ID)).intValue());
			}
			if (paramsMap.get(FACULTY_IDS) != null && !((String)paramsMap.get(FACULTY_IDS)).isEmpty()) {
				facultyIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(FACULTY_IDS)));
			}
			if (paramsMap.get(ROOM_IDS) != null  && !((String)paramsMap.get(ROOM_IDS)).isEmpty()) {
				roomIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(ROOM_IDS)));
			}
			
			// The Long is unboxed and compared numerically. For portal 2 the location arrives as
			// the raw fpAcademyLocationIds string and academyLocationIds stays null; for any other
			// portal a single academyLocationIds integer is read.
			if(!portalId.isEmpty() && portalId.get(0) == 2) {
				if(paramsMap.get(FP_ACADEMY_LOCATION_IDS) != null && !((String)paramsMap.get(FP_ACADEMY_LOCATION_IDS)).isEmpty()) {
					fpAcademyLocationIds= (String)paramsMap.get(FP_ACADEMY_LOCATION_IDS);
				}
			}else {
				if (paramsMap.get("academyLocationIds") != null) {
					academyLocationIds = Long.valueOf(((Integer)paramsMap.get("academyLocationIds")).intValue());
				}
			}
			if (paramsMap.get(COURSE_IDS) != null && !((String)paramsMap.get(COURSE_IDS)).isEmpty()) {
				courseIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(COURSE_IDS)));
			}
			if (paramsMap.get(SECTION_IDS) != null && !((String)paramsMap.get(SECTION_IDS)).isEmpty()) {
				sectionIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(SECTION_IDS)));
			}
			if (paramsMap.get("programName") != null && !((String)paramsMap.get("programName")).isEmpty()) {
				programName = (String)paramsMap.get("programName");
			}
			if (paramsMap.get("batchName") != null && !((String)paramsMap.get("batchName")).isEmpty()) {
				batchName = (String)paramsMap.get("batchName");
			}
			if (paramsMap.get("periodName") != null && !((String)paramsMap.get("periodName")).isEmpty()) {
				periodName = (String)paramsMap.get("periodName");
			}
			if (paramsMap.get(SECTION_NAME) != null && !((String)paramsMap.get(SECTION_NAME)).isEmpty()) {
				sectionName = (String)paramsMap.get(SECTION_NAME);
			}
			if (paramsMap.get(SECTION_GROUP_NAME) != null && !((String)paramsMap.get(SECTION_GROUP_NAME)).isEmpty()) {
				sectionGroupName = (String)paramsMap.get(SECTION_GROUP_NAME);
			}
			if (paramsMap.get("sectionType") != null && !((String)paramsMap.get("sectionType")).isEmpty()) {
				sectionType = (String)paramsMap.get("sectionType");
			}

			MasterTimeTablePDFReport returnModel = new MasterTimeTablePDFReport();
			List<MasterTimeTable> masterTimeTables = new ArrayList<>();
			List<Long> courseVariantIds = new ArrayList<>();
			List<String> workingDays = new ArrayList();
			// Maps course id to a 1-based number in first-seen order; createModelForReport uses it
			// as the row's colour id.
			Map<Long, Long> courseMap = new HashMap<>();
			if(programId != null) {
				// The program print name wins over the name sent in the request.
				Program prg = programDAO.findById(programId);
				if(prg.getProgramNameToBePrint() != null) {
					returnModel.setProgramName(prg.getProgramNameToBePrint());
				}else {
					returnModel.setProgramName(programName);
				}
				// The section group is looked up only when a program id is present as well; its
				// alternate name wins over the request's group name.
				if(sectionGroupId != null) {
					Section sectionGroup = sectionGroupDAO.findById(sectionGroupId);
					if(sectionGroup.getAlternateName() != null) {
						returnModel.setSectionGroupName(sectionGroup.getAlternateName());
					}else {
						returnModel.setSectionGroupName(sectionGroupName);
					}
				}
								
			}
			if(periodId != null) {
				ProgramBatchPeriodConfiguration period = periodDao.findById(periodId);
				if(period.getPrintName() != null) {
					returnModel.setPeriodName(period.getPrintName());
				}else {
					returnModel.setPeriodName(periodName);
				}
			}												
			// When a batch id is present, the program name set above is replaced by the print name
			// of the batch's program.
			if(batchId != null) {
				Batch batch = batchDAO.findById(batchId);
				returnModel.setBatchName(batch.getBatchName());
				returnModel.setProgramName(batch.getProgram().getProgramNameToBePrint());
			}else {
				returnModel.setBatchName(batchName);
			}
			// Portals 2 and 3 have their own branches below. An empty portal list, portal 1 or any
			// other value goes to the final else branch, while a value other than 1, 2 or 3 loads
			// no entries at all.
			if(!portalId.isEmpty() && portalId.get(0) != 1) { 
				if(portalId.get(0) == 2) {
					// The section code is fetched only when no section name came with the request.
					if(!sectionIds.isEmpty() && sectionName == ""){
						Section sec = sectionDAO.findById(sectionIds.get(0));
						returnModel.setSectionName(sec.getSectionCode());
					}
					// Only the first section, faculty and course variant of each list are used for
					// this portal.
					Long section = null;
					Long faculty=null;
					if(!sectionIds.isEmpty())
						section = sectionIds.get(0);
					if(!facultyIds.isEmpty())
						faculty = facultyIds.get(0);
					if(!courseVariantId.isEmpty())
						courseVariantIds.add(courseVariantId.get(0));
					// A null course variant makes findFacultyMasterCalendar take one of its
					// section-based paths. An empty location string makes it use the logged-in
					// user's location.
					masterTimeTables = findFacultyMasterCalendar(programId, batchId, periodId, section, faculty, null , fpAcademyLocationIds, null,academicTermId);
					// Course numbering example: entries for courses 11, 11 and 14 give {11: 1, 14:
					// 2}.
					Long j = 1L;
					if(masterTimeTables != null && !masterTimeTables.isEmpty()) {
						for(MasterTimeTable masterTimeTable: masterTimeTables) {
							Long course = masterTimeTable.getCourseVariant().getCourse().getId();
							if(!courseMap.containsKey(course)) {
								courseMap.put(course,j);
								j=j+1;
							}
						}
						// Working days come from the calendar of the first entry's slot. A
						// day-wise schedule yields "Day 1" to "Day N" with N equal to dayPerCycle,
						// so 3 gives three labels. Otherwise the labels are the code values of the
						// calendar's working weekdays.
						MasterTimeTable masterTimeTable = masterTimeTables.get(0);
						if(masterTimeTable.getCalendarSlot().getCalendar().getDayWiseSchedule()) {
							Integer dayPerCycle = masterTimeTable.getCalendarSlot().getCalendar().getDayPerCycle();
							for(int i = 1; i <= dayPerCycle; i++) {
								workingDays.add("Day "+i);
							}
						}else {
							List<CalendarWorkingWeekday> calendarWeekdays = calendarWorkingWeekdayDAO.findAllByCalendar(masterTimeTable.getCalendarSlot().getCalendar().getId());
							for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWeekdays) {
								workingDays.add(calendarWorkingWeekday.getWeekday().getCodeValue());
							}
						}
					}
				}else if(portalId.get(0) == 3) {
					if(!sectionIds.isEmpty()) {
					// Goes through findBySectionId, so the entries cover every section associated
					// with the first section's period.
					masterTimeTables = findBySectionId(sectionIds.get(0));
					Section sec = sectionDAO.findById(sectionIds.get(0));
					returnModel.setSectionName(sec.getSectionCode());
					}
					Long j = 1L;
					if(masterTimeTables != null && !masterTimeTables.isEmpty()) {
						for(MasterTimeTable masterTimeTable: masterTimeTables) {
							Long course = masterTimeTable.getCourseVariant().getCourse().getId();
							if(!courseMap.containsKey(course)) {
								courseMap.put(course,j);
								j=j+1;
							}
						}
						MasterTimeTable masterTimeTable = masterTimeTables.get(0);
						if(masterTimeTable.getCalendarSlot().getCalendar().getDayWiseSchedule()) {
							Integer dayPerCycle = masterTimeTable.getCalendarSlot().getCalendar().getDayPerCycle();
							for(int i = 1; i <= dayPerCycle; i++) {
								workingDays.add("Day "+i);
							}
						}else {
							List<CalendarWorkingWeekday> calendarWeekdays = calendarWorkingWeekdayDAO.findAllByCalendar(masterTimeTable.getCalendarSlot().getCalendar().getId());
							for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWeekdays) {
								workingDays.add(calendarWorkingWeekday.getWeekday().getCodeValue());
							}
						}
					}
					// Cleared so the filter-id query below receives null for sections and does not
					// restrict matches by section.
					sectionIds=null;
				}
			}
			else { 
				// Default branch: entries are loaded by course variant rather than by section or
				// faculty.
				returnModel.setSectionName(sectionName);
				// The section group is expanded to its sections for the single academy location
				// and term, with no course filter.
				if(sectionGroupId != null) {
					List<Long> academyLocationId = new ArrayList<>();
					academyLocationId.add(academyLocationIds);
					List<NameValueModel> models = sectionGroupDAO.getParameterizedSectionGroupCourseSection(sectionGroupId, academyLocationId, academicTermId, null);
					for(NameValueModel model : models) {
						sectionGroupSectionIds.add(model.getId());
					}
				}
				// A variant parameter restricts the report to that one variant. It gets colour
				// number 1, keyed by the first course id, so courseIds must then be non-empty.
				if(courseVariantId != null && !courseVariantId.isEmpty()){
					courseVariantIds.add(courseVariantId.get(0));
					courseMap.put(courseIds.get(0), 1l);
				}else {
					// For section type "ProgramBatchSection" the first section joins the list used
					// to look up variants, so sectionIds must be non-empty in that case.
					if(sectionType.equals("ProgramBatchSection")) {
						sectionGroupSectionIds.add(sectionIds.get(0));
						if(sectionName == "") {
							Section sec = sectionDAO.findById(sectionIds.get(0));
							returnModel.setSectionName(sec.getSectionCode());
						}
					}else {
						// With no group name given, a run of three spaces is shown as the section
						// group name.
						if(sectionGroupName == "")
							returnModel.setSectionGroupName("   ");
					}
					// Variants for the program, batch, period, section type, term and collected
					// sections. Each contributes its id, and its course receives the next number
					// in first-seen order.
					List<AttendanceCourseVariantModel> courseVariants = courseVariantDAO.getCourseVariantByProgram(academyLocationIds, programId, batchId, periodId,sectionType,academicTermId,sectionGroupSectionIds, null);
					Long j = 1L;
					for(AttendanceCourseVariantModel courseVariant: courseVariants) {
						courseVariantIds.add(courseVariant.getId());
						Long course = courseVariant.getCourseId();
						if(!courseMap.containsKey(course)) {
							courseMap.put(course, j);
							j=j+1;
						}
					}
				}
				// Working days come from the batch's calendar when a batch id is present, else
				// from the explicit calendar. With neither, the list stays empty and the laid-out
				// report has no day rows.
				Batch batch = new Batch();
				if(batchId != null) {
					batch = batchDAO.findById(batchId);
					if(batch.getCalendar().getDayWiseSchedule()) {
						Integer dayPerCycle = batch.getCalendar().getDayPerCycle();
						for(int i = 1; i <= dayPerCycle; i++) {
							workingDays.add("Day "+i);
						}
					}else {
						List<CalendarWorkingWeekday> calendarWeekdays = calendarWorkingWeekdayDAO.findAllByCalendar(batch.getCalendar().getId());
						for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWeekdays) {
							workingDays.add(calendarWorkingWeekday.getWeekday().getCodeValue());
						}
					}
				}else if(calendarId != null) {
					Calendar calendar = calendarDAO.findById(calendarId);
					if(calendar.getDayWiseSchedule()) {
						Integer dayPerCycle = calendar.getDayPerCycle();
						for(int i = 1; i <= dayPerCycle; i++) {
							workingDays.add("Day "+i);
						}
					}else {
						List<CalendarWorkingWeekday> calendarWeekdays = calendarWorkingWeekdayDAO.findAllByCalendar(calendarId);
						for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWeekdays) {
							workingDays.add(calendarWorkingWeekday.getWeekday().getCodeValue());
						}
					}
				}
				// Loads entries only by the collected course variant ids; the other filters are
				// passed as null.
				masterTimeTables = masterTimeTableDAO.getMasterTimeTableCalendar(courseVariantIds,null,null,null,null,null);
			}
			// Ids of entries that match the selected sections, courses, variants, faculty and
			// rooms. Entries outside this list are shown as other sessions or left unfilled.
			List<Long> masterTimeTableIds = masterTimeTableDAO.getCountAsPerSelectedFilter(sectionIds,courseIds,courseVariantIds,facultyIds,roomIds,null,null,null,null);
			List<MasterTimeTablePDFReport> returnList = new ArrayList<>();
			if(masterTimeTables != null && !masterTimeTables.isEmpty() && masterTimeTableIds != null && !masterTimeTableIds.isEmpty()) {
				returnList = createModelForReport(masterTimeTables, returnModel, workingDays, courseMap, masterTimeTableIds, code);
			}else {
				returnList.add(returnModel);
			}
			// The template service renders either the laid-out day rows or the single header
			// model.
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
		}
		return new byte[0];
	}
	
	
	private  List<MasterTimeTablePDFReport> createModelForReport(
			List<MasterTimeTable> masterTimeTables, MasterTimeTablePDFReport returnModel, List<String> workingDays,
			Map<Long, Long> courseMap, List<Long> masterTimeTableIds,String code) {
		String noSheduleMessage = "";
		// Faculty-wise and room-wise reports use one placeholder text, section-wise reports an
		// empty one, and every other code a third.
		if(code.equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE") || code.equals("MASTER_TIME_TABLE_CODE_ROOM_WISE")) {
			noSheduleMessage="ZNo X";
		}else if(code.equals("MASTER_TIME_TABLE_SECTION_WISE")) {
			// section-wise reports keep the empty message
		}else {
			noSheduleMessage = "ZNo Scheduled Session";
		}
		// Entries keep their input order within each day's list.
		Map<String, List<MasterTimeTable>> dayWiseMap = new HashMap<>();
		for(MasterTimeTable masterTimeTable: masterTimeTables) {
			List<MasterTimeTable> masterTimeTableList = new ArrayList<>();
			if(dayWiseMap.containsKey(masterTimeTable.getCalendarSlot().getWeekday().getCodeValue())) {
				masterTimeTableList = dayWiseMap.get(masterTimeTable.getCalendarSlot().getWeekday().getCodeValue());
				masterTimeTableList.add(masterTimeTable);
			}else {
				masterTimeTableList.add(masterTimeTable);
				dayWiseMap.put(masterTimeTable.getCalendarSlot().getWeekday().getCodeValue(), masterTimeTableList);
			}
		}
		int maxValue = 0;
		List<MasterTimeTablePDFReport> returnList = new ArrayList<>();
		Map<Integer, Integer> finalSessionCount = new HashMap<>();
		for(String workingDay : workingDays) {
			MasterTimeTablePDFReport newObject = new MasterTimeTablePDFReport();
			// Per day, maps a serial number to the session count reached for it.
			Map<Integer,Integer> sessionCount = new HashMap<>();
			newObject.setProgramName(returnModel.getProgramName());
			newObject.setBatchName(returnModel.getBatchName());
			newObject.setPeriodName(returnModel.getPeriodName());
			newObject.setSectionName(returnModel.getSectionName());
			newObject.setSectionGroupName(returnModel.getSectionGroupName());
			newObject.setRoomName(returnModel.getRoomName());
			newObject.setFacultyName(returnModel.getFacultyName());
			List<MasterTimeTablePDF> modelList = new ArrayList<>();
			List<MasterTimeTable> dayWiseMTTList = new ArrayList<>();
			dayWiseMTTList = dayWiseMap.get(workingDay);
			Set<String> timeSlot = new HashSet<>();
			int count = 0;
			int session = 1;
			if(dayWiseMTTList != null && !dayWiseMTTList.isEmpty()) {
				Map<String,Integer> timeSlotMap = new HashMap<>();
				for(MasterTimeTable table: dayWiseMTTList) {
					// The slot key is the formatted start and end time joined by "-", so entries
					// with equal times share a serial number.
					String timeSlotValue = DateUtil.formatTime(table.getCalendarSlot().getStartTime())+"-"+DateUtil.formatTime(table.getCalendarSlot().getEndTime());
					MasterTimeTablePDF masterTimeTablePDF = new MasterTimeTablePDF();
					masterTimeTablePDF.setDay(table.getCalendarSlot().getWeekday().getCodeValue());
					masterTimeTablePDF.setTimeSlot(timeSlotValue);
					// Worked example with rows for 09:00-10:00, 09:00-10:00 and 10:00-11:00 in
					// that order. They get serial 1 session 1, serial 1 session 2, and serial 2
					// session 1. That leaves count at 2 and sessionCount at {1: 2, 2: 1}.
					if(timeSlot.contains(timeSlotValue)) {
						masterTimeTablePDF.setSerialNo(timeSlotMap.get(timeSlotValue));
						session++;
						sessionCount.put(count, session);
						masterTimeTablePDF.setSessionCount(session);
					}else {
						session=1;
						count++;
						timeSlotMap.put(timeSlotValue, count);
						masterTimeTablePDF.setSerialNo(timeSlotMap.get(timeSlotValue));
						masterTimeTablePDF.setSessionCount(session);
						sessionCount.put(count, session);
						timeSlot.add(timeSlotValue);
					}
					// The three export methods call this only with a non-empty id list, so from
					// them the final else branch below is not reached.
					if(!masterTimeTableIds.isEmpty()) {
						if(masterTimeTableIds.contains(table.getId())) {
							// Matching entries show the course print name, a newline and the
							// section code, followed by "ZZZZ" and the current count. The colour
							// comes from the course's number, or else from its parent course's
							// number.
							masterTimeTablePDF.setCourseSection(table.getCourseVariant().getCourse().getNameToBePrinted()+"\n"+table.getSection().getSectionCode()+"ZZZZ"+count);
							masterTimeTablePDF.setCourseCode(table.getCourseVariant().getCourse().getCourseCode());
							if(courseMap.containsKey(table.getCourseVariant().getCourse().getId())) {
								masterTimeTablePDF.setColorId(courseMap.get(table.getCourseVariant().getCourse().getId()));
							}else if(courseMap.containsKey(table.getCourseVariant().getCourse().getParentCourse().getId())) {
								masterTimeTablePDF.setColorId(courseMap.get(table.getCourseVariant().getCourse().getParentCourse().getId()));
							}
							masterTimeTablePDF.setFaculty(table.getFaculty().getCode()+"/"+table.getFaculty().getPrintName());
							masterTimeTablePDF.setRoom(table.getClassRoom().getNameToBePrinted());
						}else {
							// Non-matching entries show the other-session text with blank faculty
							// and room, except in section-wise reports, where those fields stay
							// unset.
							if (!code.equals("MASTER_TIME_TABLE_SECTION_WISE")) {
							masterTimeTablePDF.setCourseSection("Other Scheduled SessionZZZZ"+count);
							masterTimeTablePDF.setFaculty("");
							masterTimeTablePDF.setRoom("");
							}
						}
					}else {
						masterTimeTablePDF.setCourseSection(table.getCourseVariant().getCourse().getNameToBePrinted()+"- "+table.getSection().getSectionCode()+"ZZZZ"+count);
						masterTimeTablePDF.setCourseCode(table.getCourseVariant().getCourse().getCourseCode());
						masterTimeTablePDF.setColorId(courseMap.get(table.getCourseVariant().getCourse().getId()));
						masterTimeTablePDF.setFaculty(table.getFaculty().getCode()+"/"+table.getFaculty().getPrintName());
						masterTimeTablePDF.setRoom(table.getClassRoom().getNameToBePrinted());
					}
					modelList.add(masterTimeTablePDF);
				}
				// maxValue ends as the largest number of distinct slots on any day that has
				// entries; days without entries do not update it.
				if(maxValue < count) {
					maxValue = count;
				}
			}else {
				// A day without entries gets one placeholder row with serial 1 and session 1.
				MasterTimeTablePDF masterTimeTablePDF = new MasterTimeTablePDF();
				session=1;
				count++;
				masterTimeTablePDF.setSerialNo(count);
				masterTimeTablePDF.setSessionCount(session);
				masterTimeTablePDF.setFaculty("");
				masterTimeTablePDF.setRoom("");
				masterTimeTablePDF.setCourseSection(noSheduleMessage+"ZZZZ"+count);
				sessionCount.put(count, session);
				modelList.add(masterTimeTablePDF);
			}
			// Keeps the larger session count per serial number. For example, day A {1: 2} and day
			// B {1: 1, 2: 1} give {1: 2, 2: 1}.
			for(Map.Entry<Integer, Integer> sessionCnt : sessionCount.entrySet()) {
				if(finalSessionCount.containsKey(sessionCnt.getKey())) {
					int currentount = finalSessionCount.get(sessionCnt.getKey());
					if(currentount < sessionCnt.getValue()) {
						finalSessionCount.remove(sessionCnt.getKey());
						finalSessionCount.put(sessionCnt.getKey(), sessionCnt.getValue());
					}
				}else {
					finalSessionCount.put(sessionCnt.getKey(), sessionCnt.getValue());
				}
			}
			newObject.setWeekDay(workingDay);
			newObject.setMasterTimeTablePDF(modelList);
			returnList.add(newObject);
		}
		// Second pass over the finished days. The report's list is swapped for a new one that is
		// filled below and set again at the end.
		for(MasterTimeTablePDFReport masterTimeTablePDFReport : returnList) {
			Map<Integer, List<MasterTimeTablePDF>> countWiseModel = new HashMap<>();
			List<MasterTimeTablePDF> returnModelList = new ArrayList<>();
			List<MasterTimeTablePDF> modelList = masterTimeTablePDFReport.getMasterTimeTablePDF();
			masterTimeTablePDFReport.setMasterTimeTablePDF(returnModelList);
			masterTimeTablePDFReport.setMaxCount(maxValue);
			for(MasterTimeTablePDF model : modelList) {
				// Regroups the day's rows by serial number; groups are appended in HashMap
				// iteration order.
				if(countWiseModel.containsKey(model.getSerialNo())) {
					countWiseModel.get(model.getSerialNo()).add(model);
				}else {
					List<MasterTimeTablePDF> newModelList = new ArrayList<>();
					newModelList.add(model);
					countWiseModel.put(model.getSerialNo(), newModelList);
				}
			}
			for(Map.Entry<Integer, List<MasterTimeTablePDF>> countModel : countWiseModel.entrySet()) {
				List<MasterTimeTablePDF> finalModelList = countModel.getValue();
				int actualSize = finalModelList.size();
					// The key is present because every serial number of a day was recorded in that
					// day's sessionCount. A group shorter than the cross-day maximum is padded
					// with copies of its last row, with session numbers continuing, so a group of
					// 1 with a maximum of 2 gains one copy with session 2.
					int finalSize = finalSessionCount.get(countModel.getKey());
					if(actualSize < finalSize) {
						int intLoopCnt = finalSize - actualSize;
						for(int i = 1; i<= intLoopCnt ; i++) {
							// The copy is made by DAOUtil.getCopyOfInstance, so padding rows
							// repeat the last row's content.
							MasterTimeTablePDF modelToAdd = DAOUtil.getCopyOfInstance(finalModelList.get(actualSize-1));
							modelToAdd.setSessionCount(actualSize+i);
							finalModelList.add(modelToAdd);
						}
					}
				returnModelList.addAll(finalModelList);
			}
			// Days with fewer serial numbers than maxValue receive placeholder serials from the
			// next number up to maxValue. For example, with maxValue 3 and only serial 1, serials
			// 2 and 3 are added. Each is repeated up to its largest session count. The lookup
			// always succeeds because the day that set maxValue recorded every serial from 1 to
			// maxValue.
			Integer parentObjCount = countWiseModel.keySet().size();
			if(parentObjCount < maxValue) {
				int loopCount = maxValue-parentObjCount;
				for(int k = 1; k <= loopCount; k++) {
					MasterTimeTablePDF masterTimeTablePDF = new MasterTimeTablePDF();
					int serialNo = parentObjCount+k;
					masterTimeTablePDF.setSerialNo(serialNo);
					masterTimeTablePDF.setFaculty("");
					masterTimeTablePDF.setRoom("");
					masterTimeTablePDF.setCourseSection(noSheduleMessage+"ZZZZ"+serialNo);
					List<MasterTimeTablePDF> newModelList = new ArrayList<>();
					int finalSize = finalSessionCount.get(serialNo);
					if(finalSize > 1) {
						for(int i = 1; i<= finalSize ;i++) {
							MasterTimeTablePDF modelToAdd = DAOUtil.getCopyOfInstance(masterTimeTablePDF);
							modelToAdd.setSessionCount(i);
							newModelList.add(modelToAdd);
						}
					}else {
						masterTimeTablePDF.setSessionCount(1);
						newModelList.add(masterTimeTablePDF);
					}
					returnModelList.addAll(newModelList);
				}
			}
			masterTimeTablePDFReport.setMasterTimeTablePDF(returnModelList);
		}
		return returnList;
	}	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportMasterTimeTableRoomFacultyWisePDFReport(ExportDocumentData exportDocumentData) {
		String code = exportDocumentData.getCode();
		Long calendarId = null;
		Long academicTermId = null;
		Long academyLocationIds = null;
		String sectionType = "";
		List<Long> facultyIds = new ArrayList<>();
		List<Long> roomIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null) {
			
			if (paramsMap.get("calendarId") != null) {
				calendarId = Long.valueOf(((Integer)paramsMap.get("calendarId")).intValue());
			}
			if (paramsMap.get("academicTermId") != null) {
				academicTermId = Long.valueOf(((Integer)paramsMap.get("academicTermId")).intValue());
			}
			if (paramsMap.get(FACULTY_IDS) != null && !((String)paramsMap.get(FACULTY_IDS)).isEmpty()) {
				facultyIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(FACULTY_IDS)));
			}
			if (paramsMap.get(ROOM_IDS) != null  && !((String)paramsMap.get(ROOM_IDS)).isEmpty()) {
				roomIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(ROOM_IDS)));
			}
			if (paramsMap.get("academyLocationIds") != null) {
				academyLocationIds = Long.valueOf(((Integer)paramsMap.get("academyLocationIds")).intValue());
			}
			if (paramsMap.get(COURSE_IDS) != null && !((String)paramsMap.get(COURSE_IDS)).isEmpty()) {
				courseIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(COURSE_IDS)));
			}
			if (paramsMap.get(SECTION_IDS) != null && !((String)paramsMap.get(SECTION_IDS)).isEmpty()) {
				sectionIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(SECTION_IDS)));
			}
			if (paramsMap.get("sectionType") != null && !((String)paramsMap.get("sectionType")).isEmpty()) {
				sectionType = (String)paramsMap.get("sectionType");
			}

			MasterTimeTablePDFReport returnModel = new MasterTimeTablePDFReport();
			List<MasterTimeTable> masterTimeTables = new ArrayList<>();
			List<Long> courseVariantIds = new ArrayList<>();
			List<String> workingDays = new ArrayList();
			Map<Long, Long> courseMap = new HashMap<>();
			List<Long> calendarList = new ArrayList<>();
			// Course numbering starts at 1 and follows the order of the variant rows, as in the
			// other export.
			Long j = 1L;
			List<NameValueModel> courseVariants = masterTimeTableDAO.getVariantMasterTimeTableByRoomId(roomIds,sectionType,academicTermId, facultyIds,academyLocationIds);
			for(NameValueModel courseVariant: courseVariants) {
				// Calendar ids are kept once each, in first-seen order.
				if(!calendarList.contains(courseVariant.getLongValue())) {
					calendarList.add(courseVariant.getLongValue());
				}
				courseVariantIds.add(courseVariant.getId());
				Long course = courseVariant.getSecondId();
				if(!courseMap.containsKey(course)) {
					courseMap.put(course, j);
					j=j+1;
				}
			}

			// A room-wise code requires at least one room id and a faculty-wise code at least one
			// faculty id; only the first is used for the header name.
			if(code.equals("MASTER_TIME_TABLE_CODE_ROOM_WISE")) {
				InternalResource internalResource = internalResourceDao.findCalendarById(roomIds.get(0));
				returnModel.setRoomName(internalResource.getName());
			}else if(code.equals("MASTER_TIME_TABLE_CODE_FACULTY_WISE")) {
				User user = userDAO.findById(facultyIds.get(0));
				returnModel.setFacultyName(user.getPrintName());
			}
			// calendarList is never null here; null calendar ids and calendars that are not found
			// are skipped.
			if(calendarList != null) {
				calendarList.forEach(cl->{
					if(cl != null) {
						Calendar calendar = calendarDAO.findById(cl);
						if(calendar != null) {
							if(calendar.getDayWiseSchedule()) {
								Integer dayPerCycle = calendar.getDayPerCycle();
								for(int i = 1; i <= dayPerCycle; i++) {
									workingDays.add("Day "+i);
								}
							}else {
								List<CalendarWorkingWeekday> calendarWeekdays = calendarWorkingWeekdayDAO.findAllByCalendar(cl);
								for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWeekdays) {
									workingDays.add(calendarWorkingWeekday.getWeekday().getCodeValue());
								}
							}
						}
					}
				});
			}
			// Entries are loaded by rooms, faculty, section type, term and location with no
			// variant list.
			masterTimeTables = masterTimeTableDAO.getMasterTimeTableCalendar(null,roomIds,sectionType,academicTermId, facultyIds, academyLocationIds);
			// This filter query also receives the export code, section type, term and location,
			// unlike the call in the general export.
			List<Long> masterTimeTableIds = masterTimeTableDAO.getCountAsPerSelectedFilter(sectionIds,courseIds,courseVariantIds,facultyIds,roomIds,code,sectionType,academicTermId, academyLocationIds);
			List<MasterTimeTablePDFReport> returnList = new ArrayList<>();
			if(masterTimeTables != null && !masterTimeTables.isEmpty() && masterTimeTableIds != null && !masterTimeTableIds.isEmpty()) {
				returnList = createModelForReport(masterTimeTables, returnModel, workingDays, courseMap, masterTimeTableIds, code);
			}else {
				returnList.add(returnModel);
			}
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
		}
		return new byte[0];	
	}	
	
	@Override
	public void addFacultyOnProgBatchCourseParamScreen(HashMap<Long,List<Long>> wsMasterTimeTable) {
		for (Map.Entry<Long, List<Long>> entry : wsMasterTimeTable.entrySet()) {
			List<ProgramBatchCourseFaculty> finalPBCFList = new ArrayList<>();
			List<Long> varientIdList = new ArrayList<>();
			varientIdList.add(entry.getKey());
			List<Long> facultyList = entry.getValue();
			List<ProgramBatchCourseParam>  programBatchCourseParamList = programBatchCourseParamameterService.findSectionsByVariants(varientIdList, null);
			// Ids of the variant's course parameter rows, used to fetch every faculty link already
			// stored for them.
			List<Long> pbspIds = programBatchCourseParamList.stream().map(list -> list.getId()).collect(Collectors.toList());
			List<ProgramBatchCourseFaculty> programBatchCourseFaculty = programBatchCourseFacultyService.findAllFacultiesByProgBatchCouseParamId(pbspIds, null);
			
			for(Long fId : facultyList) {
				// Stays true only if no stored link on any of the variant's rows has this faculty
				// id.
				boolean flag = true;
				for(ProgramBatchCourseFaculty programBatchCourseFaculty1 : programBatchCourseFaculty) {
					if(Objects.equals(programBatchCourseFaculty1.getFacultyId().getId(), fId)) {
						flag = false;
					}
				}
				if(flag) {
					for(ProgramBatchCourseParam  pbcf : programBatchCourseParamList) {
							ProgramBatchCourseFaculty pbcfFinal = new ProgramBatchCourseFaculty();
							// A Staff holding only the id serves as the faculty reference of the
							// new link.
							Staff faculty = new Staff();
							faculty.setId(fId);
							pbcfFinal.setLastUpdate(pbcf.getLastUpdate());
							pbcfFinal.setLastUpdatedBy(pbcf.getLastUpdatedBy());
							pbcfFinal.setFacultyId(faculty);
							pbcfFinal.setProgramBatchCourseParam(pbcf);
							// A null id marks each link as new for createAll.
							pbcfFinal.setId(null);
							finalPBCFList.add(pbcfFinal);
					}	
				}
			}
			// Saving happens once per variant key, and only when there is something new to add.
			if(!finalPBCFList.isEmpty()) {
				programBatchCourseFacultyService.createAll(finalPBCFList);		
			}
		}
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportMasterTimeTableSectionWisePDFReport(ExportDocumentData exportDocumentData) {
		String code = exportDocumentData.getCode();
		Long calendarId = null;
		Long academicTermId = null;
		Long academyLocationIds = null;
		String sectionType = "";
		List<Long> facultyIds = new ArrayList<>();
		List<Long> roomIds = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<MasterTimeTablePDFReport> returnList = new ArrayList<>();
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null) {
		
			if (paramsMap.get("calendarId") != null) {
				calendarId = Long.valueOf(((Integer)paramsMap.get("calendarId")).intValue());
			}
			if (paramsMap.get("academicTermId") != null) {
				academicTermId = Long.valueOf(((Integer)paramsMap.get("academicTermId")).intValue());
			}
			if (paramsMap.get(FACULTY_IDS) != null && !((String)paramsMap.get(FACULTY_IDS)).isEmpty()) {
				facultyIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(FACULTY_IDS)));
			}
			if (paramsMap.get(ROOM_IDS) != null  && !((String)paramsMap.get(ROOM_IDS)).isEmpty()) {
				roomIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(ROOM_IDS)));
			}
			if (paramsMap.get("academyLocationIds") != null) {
				academyLocationIds = Long.valueOf(((Integer)paramsMap.get("academyLocationIds")).intValue());
			}
			if (paramsMap.get(COURSE_IDS) != null && !((String)paramsMap.get(COURSE_IDS)).isEmpty()) {
				courseIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(COURSE_IDS)));
			}
			if (paramsMap.get(SECTION_IDS) != null && !((String)paramsMap.get(SECTION_IDS)).isEmpty()) {
				sectionIds = Arrays.asList(DAOUtil.toLongArray((String)paramsMap.get(SECTION_IDS)));
			}
			if (paramsMap.get("sectionType") != null && !((String)paramsMap.get("sectionType")).isEmpty()) {
				sectionType = (String)paramsMap.get("sectionType");
			}

			MasterTimeTablePDFReport returnModel = new MasterTimeTablePDFReport();
			List<MasterTimeTable> masterTimeTables = new ArrayList<>();
			List<Long> courseVariantIds = new ArrayList<>();
			List<String> workingDays = new ArrayList();
			Map<Long, Long> courseMap = new HashMap<>();
			List<Long> calendarList = new ArrayList<>();
			Long j = 1L;
			// Same row layout as the room-wise export: variant id, course id in the second id and
			// calendar id in the long value.
			List<NameValueModel> courseVariants = masterTimeTableDAO.getVariantMasterTimeTableBySectionId(sectionIds,sectionType,academicTermId,facultyIds,academyLocationIds);
			for(NameValueModel courseVariant: courseVariants) {
				if(!calendarList.contains(courseVariant.getLongValue())) {
					calendarList.add(courseVariant.getLongValue());
				}
				courseVariantIds.add(courseVariant.getId());
				Long course = courseVariant.getSecondId();
				if(!courseMap.containsKey(course)) {
					courseMap.put(course, j);
					j=j+1;
				}
			}
			
			// The faculty name in the header comes from the first faculty id only.
			if(facultyIds != null && !facultyIds.isEmpty()) {
				User user = userDAO.findById(facultyIds.get(0));
				returnModel.setFacultyName(user.getPrintName());
			}
			// The program name is set only when the programId key is present and non-empty and the
			// first variant row has a print name.
			if(paramsMap.get("programId") != null && paramsMap.get("programId") != "" && courseVariants.stream().findFirst().orElse(null)!= null && courseVariants.stream().findFirst().orElse(null).getPrintName()!= null)
			{
				returnModel.setProgramName(courseVariants.stream().findFirst().orElse(null).getPrintName());
			}
			if(paramsMap.get("batchId") != null && courseVariants.stream().findFirst().orElse(null)!= null && courseVariants.stream().findFirst().orElse(null).getMiddleName()!= null)
			{
				returnModel.setBatchName(courseVariants.stream().findFirst().orElse(null).getMiddleName());
			}
			if(paramsMap.get("periodId") != null && courseVariants.stream().findFirst().orElse(null)!= null && courseVariants.stream().findFirst().orElse(null).getLastName()!= null)
			{
				returnModel.setPeriodName(courseVariants.stream().findFirst().orElse(null).getLastName());
			} 
			if(paramsMap.get(SECTION_GROUP_ID) != null && courseVariants.stream().findFirst().orElse(null)!= null && courseVariants.stream().findFirst().orElse(null).getFirstName()!= null)
			{
				returnModel.setSectionGroupName(courseVariants.stream().findFirst().orElse(null).getFirstName());
			}
			// Working days are concatenated over all distinct calendars of the variant rows,
			// skipping null ids and calendars that are not found.
			if(calendarList != null) {
				calendarList.forEach(cl->{
					if(cl != null) {
						Calendar calendar = calendarDAO.findById(cl);
						if(calendar != null) {
							if(calendar.getDayWiseSchedule()) {
								Integer dayPerCycle = calendar.getDayPerCycle();
								for(int i = 1; i <= dayPerCycle; i++) {
									workingDays.add("Day "+i);
								}
							}else {
								List<CalendarWorkingWeekday> calendarWeekdays = calendarWorkingWeekdayDAO.findAllByCalendar(cl);
								for(CalendarWorkingWeekday calendarWorkingWeekday : calendarWeekdays) {
									workingDays.add(calendarWorkingWeekday.getWeekday().getCodeValue());
								}
							}
						}
					}
				});
			}
			masterTimeTables = masterTimeTableDAO.getMasterTimeTableCalendar(null,roomIds,sectionType,academicTermId, facultyIds, academyLocationIds);
			// The section-wise code and section ids decide which loaded entries count as matching
			// in createModelForReport.
			List<Long> masterTimeTableIds = masterTimeTableDAO.getCountAsPerSelectedFilter(sectionIds,courseIds,courseVariantIds,facultyIds,roomIds,code,sectionType,academicTermId, academyLocationIds);
			if(masterTimeTables != null && !masterTimeTables.isEmpty() && masterTimeTableIds != null && !masterTimeTableIds.isEmpty()) {
				returnList = createModelForReport(masterTimeTables, returnModel, workingDays, courseMap, masterTimeTableIds, code);
			}else {
				returnList.add(returnModel);
			}
			return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
		}
		return new byte[0];		
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<MasterTimeTableModel> getMasterTimeTableByCourseVariantIds(List<Long> courseVariantIdList) {
		return masterTimeTableDAO.getMasterTimeTableByCourseVariantIds(courseVariantIdList);
	}

}
