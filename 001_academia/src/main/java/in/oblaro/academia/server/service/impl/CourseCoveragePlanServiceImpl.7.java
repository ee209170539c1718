package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.model.ExtendedTimeTableReportDBModel;
import in.oblaro.academia.server.model.ExtendedTimeTableReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service behind "courseCoveragePlanService" that reshapes course coverage plan rows into the
 * timetable and pending-attendance lists and builds the exported timetable PDF.
 */
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan>
		implements CourseCoveragePlanService {

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
	private static final  String Date= null;
	
	@Lazy
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private CourseDAO courseDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	@Autowired
	private SectionService sectionService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecord(Long academyLoctionId, Long academicTerm, Long courseId,
			Long componentId, Long sectionId, List<Long> facultyIds, List<Long> topicIds, Long roomId,
			DateParam fromDate, DateParam toDate, Boolean isAttendanceMarked, DataListCriteria dataListCriteria,
			Boolean cancelledSessions, Long programId, Long batchId, Long periodId, Long courseVariantId,Boolean sectionTypeCheck , List<Long> departmentIds) {
		// Each returned row is changed in place before the same list is returned.
		List<ExtendedTimeTableCBSModel> extendedTimeTableCBSModelList = courseCoveragePlanDAO.getExtendedTimeTableCBSRecord(academyLoctionId,
				academicTerm, courseId, componentId, sectionId, facultyIds, topicIds, roomId, fromDate, toDate,
				isAttendanceMarked, dataListCriteria, cancelledSessions, programId, batchId, periodId, courseVariantId,
				sectionTypeCheck, departmentIds);

		for (ExtendedTimeTableCBSModel extendedTimeTableCBSModel : extendedTimeTableCBSModelList) {
			// The shown date and times are the planned values, whatever actual values the row may
			// carry.
			extendedTimeTableCBSModel.setSessionDate(extendedTimeTableCBSModel.getSessionPlannedDate());
			extendedTimeTableCBSModel.setStartTime(extendedTimeTableCBSModel.getStartPlannedTime());
			extendedTimeTableCBSModel.setEndTime(extendedTimeTableCBSModel.getEndPlannedTime());

			String faculty = "";

			// Faculty names one to six are joined in slot order with " , ". For example, names "A"
			// and "B" in slots one and two give "A , B".
			if (extendedTimeTableCBSModel.getFacultyNameOne() != null
					&& extendedTimeTableCBSModel.getFacultyNameOne() != "") {
				faculty = extendedTimeTableCBSModel.getFacultyNameOne();
			}
			if (extendedTimeTableCBSModel.getFacultyNameTwo() != null
					&& extendedTimeTableCBSModel.getFacultyNameTwo() != "") {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
			}
			if (extendedTimeTableCBSModel.getFacultyNameThree() != null
					&& extendedTimeTableCBSModel.getFacultyNameThree() != "") {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFour() != null
					&& extendedTimeTableCBSModel.getFacultyNameFour() != "") {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFour();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFive() != null
					&& extendedTimeTableCBSModel.getFacultyNameFive() != "") {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFive();
			}
			if (extendedTimeTableCBSModel.getFacultyNameSix() != null
					&& extendedTimeTableCBSModel.getFacultyNameSix() != "") {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameSix();
			}
			// The weather event flag is set only when the session is linked to a calendar event.
			if (extendedTimeTableCBSModel.getCalendarEventId() != null) {
				extendedTimeTableCBSModel.setWeatherEventTrigger(true);
			} else {
				extendedTimeTableCBSModel.setWeatherEventTrigger(false);
			}

			extendedTimeTableCBSModel.setFaculty(faculty);
			if(extendedTimeTableCBSModel.getAttendanceMarkedAt() != null || extendedTimeTableCBSModel.getLastUpdate() != null) {
				extendedTimeTableCBSModel.setLastupdatedOn(OrgDateTimeUtils.getFormattedDateTime(extendedTimeTableCBSModel.getLastUpdate()));
			}
			if(extendedTimeTableCBSModel.getTimeTableCreateDate() != null) {
				extendedTimeTableCBSModel.setTimeTableCreationDate(OrgDateTimeUtils.getFormattedDateTime(extendedTimeTableCBSModel.getTimeTableCreateDate()));
			}
		}
		return extendedTimeTableCBSModelList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PendingAttendanceReportModel> getPendingAttendanceRecord(Long academyLocationId, Long academicTermId,
			Long intakeYearId, Long courseId, Long courseVariantId, Long facultyId, String attendanceStatus,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Date fromDate, Date toDate,
			Boolean isAttendanceMarked, DataListCriteria dataListCriteria) {
		List<PendingAttendanceReportModel> pendingAttendanceRecord = courseCoveragePlanDAO.getPendingAttendanceRecord(
				academyLocationId, academicTermId, intakeYearId, courseId, courseVariantId, facultyId, attendanceStatus, programCategoryId, programId, batchId, periodId, fromDate, toDate, 
                isAttendanceMarked, dataListCriteria);

		// Captured once, so every row is compared against the same instant, no matter how long the
		// loop takes.
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");

		List<PendingAttendanceReportModel> listOfModel = new ArrayList<PendingAttendanceReportModel>();
		PendingAttendanceReportModel model = null;
		for (PendingAttendanceReportModel pendingAttendanceReportModel : pendingAttendanceRecord) {
			// Each kept row is a fresh model filled from the DAO row, so the DAO results
			// themselves are not changed.
			model = new PendingAttendanceReportModel();
			model.setProgramId(pendingAttendanceReportModel.getProgramId());
			model.setAcademicTermId(pendingAttendanceReportModel.getAcademicTermId());
			model.setBatchId(pendingAttendanceReportModel.getBatchId());
			model.setPeriodId(pendingAttendanceReportModel.getPeriodId());
			model.setCourseId(pendingAttendanceReportModel.getCourseId());
			model.setCourseName(pendingAttendanceReportModel.getCourseName());
			model.setCourseVariantId(pendingAttendanceReportModel.getCourseVariantId());
			model.setCourseVaraintName(pendingAttendanceReportModel.getCourseVaraintName());
			model.setFromDateTime(pendingAttendanceReportModel.getFromDateTime());
			model.setToDateTime(pendingAttendanceReportModel.getToDateTime());
			model.setPlanDate(pendingAttendanceReportModel.getPlanDate());
			model.setFacultyNameOne(pendingAttendanceReportModel.getFacultyNameOne());
			model.setFacultyOneId(pendingAttendanceReportModel.getFacultyOneId());
			model.setFacultyNameTwo(pendingAttendanceReportModel.getFacultyNameTwo());
			model.setFacultyTwoId(pendingAttendanceReportModel.getFacultyTwoId());
			model.setFacultyNameThree(pendingAttendanceReportModel.getFacultyNameThree());
			model.setFacultyThreeId(pendingAttendanceReportModel.getFacultyThreeId());
			model.setCourseCoveragePlanId(pendingAttendanceReportModel.getCourseCoveragePlanId());
			String faculty = "";
			// Stays 0 when the first faculty name is absent. When the first name is present, this
			// holds the first faculty's id.
			Long facultysId = 0L;
			if (pendingAttendanceReportModel.getFacultyNameOne() != null
					&& pendingAttendanceReportModel.getFacultyNameOne() != "") {
				faculty = pendingAttendanceReportModel.getFacultyNameOne();
				facultysId = pendingAttendanceReportModel.getFacultyOneId();
			}
			if (pendingAttendanceReportModel.getFacultyNameTwo() != null
					&& pendingAttendanceReportModel.getFacultyNameTwo() != "") {
				faculty = faculty + " , " + pendingAttendanceReportModel.getFacultyNameTwo();
				facultysId = facultysId != null ? facultysId : pendingAttendanceReportModel.getFacultyTwoId();

			}
			if (pendingAttendanceReportModel.getFacultyNameThree() != null
					&& pendingAttendanceReportModel.getFacultyNameThree() != "") {
				faculty = faculty + " , " + pendingAttendanceReportModel.getFacultyNameThree();
				facultysId = facultysId != null ? facultysId : pendingAttendanceReportModel.getFacultyThreeId();
			}

			model.setFacultyName(faculty);

			if (pendingAttendanceReportModel.getPlanDate() != null) {
				model.setSessionDate(pendingAttendanceReportModel.getPlanDate());
			}

			model.setFacultyId(facultysId);
			// The term from the request replaces the one read from the row, even when the request
			// value is null.
			model.setAcademicTermId(academicTermId);

			String strAttendaceDate = dateFormat1.format(pendingAttendanceReportModel.getPlanDate());
			DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");

			String s1 = dateFormat2.format(pendingAttendanceReportModel.getFromDateTime().getTime());
			String s2 = strAttendaceDate + " " + s1;

			try {
				// Formatting now and parsing it back drops seconds and milliseconds, so the
				// comparison works to the minute. A session planned at 09:30 AM counts as due from
				// 09:30:00, not after it.
				Date d1 = simpledateFormat.parse(dateFormat.format(date.getTime()));
				// The session start is built from the plan date's day plus the time of day of the
				// from-time. The AM/PM marker is needed because "hh" alone cannot tell 09:30 from
				// 21:30.
				Date d2 = simpledateFormat.parse(s2);
				// Sessions that start after the current minute are left out, so only sessions
				// already due are reported as pending.
				if (d1.compareTo(d2) < 0) {
					continue;
				}
				listOfModel.add(model);
			} catch (ParseException e) {
				ERRORDETAILSERVICELOGS.error(e);
			}

		}
		return listOfModel;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseCoveragePlan> getFacultyDetailedSchedule(Long academyLocationId, Long academicTermId,
			Long programId, Long batchId, Long periodId, String courseTopicIds, Long courseVarianId, Long facultyId,
			Date startDateTime, Date endDateTime) {
		// Straight pass-through to the DAO, with the same filters in the same order.
		return courseCoveragePlanDAO.getFacultyDetailedSchedule(academyLocationId, academicTermId, programId, batchId,
				periodId, courseTopicIds, courseVarianId, facultyId, startDateTime, endDateTime);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] getExtendedTimeTableExportReport(ExportDocumentData exportDocumentData) {

		Long academyLocationId = null;
		Long academicTermId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long courseId = null;
		Long componentId = null;
		Long sectionId = null;
		Long roomId = null;
		String sectionType = "";
		List<Long> topicsId = new ArrayList<Long>();
		List<Long> facultyId = new ArrayList<Long>();
		Boolean cancelledSessions = null;
		Boolean isAttendanceMarked = null;
		DateParam fromDate = null;
		DateParam toDate = null;
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		List<ExtendedTimeTableReportModel> returnList = new ArrayList<ExtendedTimeTableReportModel>();

		if (paramsMap != null) {

			if (paramsMap.get("academyLocationId") != null && paramsMap.get("academyLocationId") != "") {
				// Numeric filters must arrive as Integer in the map, and are widened to Long here.
				// A Long or a String value throws ClassCastException.
				academyLocationId = ((Integer) paramsMap.get("academyLocationId")).longValue();
			}
			if (paramsMap.get("academicTermId") != null && paramsMap.get("academicTermId") != "") {
				academicTermId = ((Integer) paramsMap.get("academicTermId")).longValue();
			}
			if (paramsMap.get("programId") != null && paramsMap.get("programId") != "") {
				programId = ((Integer) paramsMap.get("programId")).longValue();
			}
			if (paramsMap.get("batchId") != null && paramsMap.get("batchId") != "") {
				batchId = ((Integer) paramsMap.get("batchId")).longValue();
			}
			if (paramsMap.get("periodId") != null && paramsMap.get("periodId") != "") {
				periodId = ((Integer) paramsMap.get("periodId")).longValue();
			}
			if (paramsMap.get("courseId") != null && paramsMap.get("courseId") != "") {
				courseId = ((Integer) paramsMap.get("courseId")).longValue();
			}
			if (paramsMap.get("componentId") != null && paramsMap.get("componentId") != "") {
				componentId = ((Integer) paramsMap.get("componentId")).longValue();
			}
			if (paramsMap.get("sectionId") != null && paramsMap.get("sectionId") != "") {
				sectionId = ((Integer) paramsMap.get("sectionId")).longValue();
			}
			if (paramsMap.get("roomId") != null && paramsMap.get("roomId") != "") {
				roomId = ((Integer) paramsMap.get("roomId")).longValue();
			}
			if (paramsMap.get("topicsId") != null && (String) paramsMap.get("topicsId") != "") {
				// Topic and faculty filters arrive as one String and are turned into a list of ids
				// by DAOUtil.toLongArray.
				topicsId = Arrays.asList(DAOUtil.toLongArray((String) paramsMap.get("topicsId")));
			}
			if (paramsMap.get("facultyId") != null && paramsMap.get("facultyId") != "") {
				if ((String) paramsMap.get("facultyId") != "") {
					facultyId = Arrays.asList(DAOUtil.toLongArray((String) paramsMap.get("facultyId")));
				}

			}
			if (paramsMap.get("cancelledSessions") != null && paramsMap.get("cancelledSessions") != "") {
				cancelledSessions = ((Boolean) paramsMap.get("cancelledSessions"));
			}
			if (paramsMap.get("isAttendanceMarked") != null && paramsMap.get("isAttendanceMarked") != "") {
				isAttendanceMarked = ((Boolean) paramsMap.get("isAttendanceMarked"));
			}
			if (paramsMap.get("fromDate") != null && paramsMap.get("fromDate") != "") {
				try {
					// A date that cannot be parsed is logged and left null, and the export goes
					// on.
					fromDate = DateParam.valueOf((String) paramsMap.get("fromDate"));
				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			}
			if (paramsMap.get("toDate") != null && paramsMap.get("toDate") != "") {
				try {
					toDate = DateParam.valueOf((String) paramsMap.get("toDate"));
				} catch (ParseException e) {
					ERRORDETAILSERVICELOGS.error(e);
				}
			}
			if (paramsMap.get("sectionType") != null && (String) paramsMap.get("sectionType") != "") {
				sectionType = (String) paramsMap.get("sectionType");
			}
			
			// When only a course is given, its own component stands in for the missing component
			// filter.
			if(courseId != null && componentId == null) {
				Course course = courseDAO.findById(courseId);
				
				if(course.getComponent() != null) {
					componentId = course.getComponent().getId();
				}
			}
			
			List<ExtendedTimeTableReportDBModel> reportData;
			
			// Only the exact value "PBS" selects the PBS query. Any other value, or no value at
			// all, uses the CBS query.
			if (sectionType.equals("PBS")) {
				reportData = courseCoveragePlanDAO.getExtendedTimeTablePBSReportRecord(academyLocationId, academicTermId,
						programId, batchId, periodId, courseId, componentId, sectionId, facultyId, topicsId, roomId,
						fromDate, toDate, isAttendanceMarked, cancelledSessions);
			} else {
				reportData = courseCoveragePlanDAO.getExtendedTimeTableCBSReportRecord(academyLocationId,
						academicTermId, programId, batchId, periodId, courseId, componentId, sectionId, facultyId,
						topicsId, roomId, fromDate, toDate, isAttendanceMarked, cancelledSessions);
			}
			// This runs after the report query, so the derived faculty list shapes only the D1/D2
			// report building and not which rows were fetched.
			if (facultyId.isEmpty()) {
				List<Long> facultyList = programBatchCourseFacultyService.getFacultiesByCriteria(academyLocationId,
						academicTermId, programId, batchId, periodId, courseId, componentId, sectionId);

				facultyId = facultyList;
			}
			List<NameValueModel> sectionIds = new ArrayList<NameValueModel>();
			// With no section filter, every section of the course in the term is used. Otherwise
			// only the requested section is used.
			if (sectionId == null) {
				List<Long> courseIds = new ArrayList<Long>();
				courseIds.add(courseId);
				sectionIds = sectionService.getParameterizedCourseSection(null, courseIds, academicTermId, null, null, null, null, null);
			} else {
				NameValueModel model = new NameValueModel();
				model.setId(sectionId);
				sectionIds.add(model);
			}
			

			
			// The map must hold "code", or this throws. D1 appends to the list and D2 replaces it.
			// Any other code, or an empty result, leaves the list empty.
			if (paramsMap.get("code").equals("D1_TEACHING_PLAN") && reportData.size() > 0) {
				returnList.addAll(getD1ReportData(reportData,academicTermId,facultyId,programId,periodId,sectionIds));
			}
			if (paramsMap.get("code").equals("D2_TEACHING_PLAN") && reportData.size() > 0) {
				returnList = getD2ReportData(reportData,academicTermId,facultyId,programId,periodId,sectionIds);
			}
			
		}
		
		// The PDF is always produced, even with no parameters, and then it has one sub-report with
		// an empty list.
		List<SubReport> listForCommonReport= new ArrayList<SubReport>();
		SubReport subReport=new SubReport();
		List<Object> temp=new ArrayList<Object>();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH,null, listForCommonReport);
	}

	
}
