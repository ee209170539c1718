package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByAdmissionCode;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByStudentCode;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByStudentName;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

	private static final Logger LOGGER = LogManager.getLogger(StudentCourseAttendanceServiceImpl.class);
	@Autowired
	@Qualifier("studentCourseAttendanceDAO")
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;
	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private SectionGroupDAO sectionGroupDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getCourseWiseAttendanceReportBySectionGroup(Long sectionGroupId, Long programId, Long batchId, Long periodId, List<Long> courseId, Date startDate, Date endDate, Long studentId, DataListCriteria dataListCriteria, Long academyLocationId, Long academicTermId, Long courseVariantId, Integer attendancePercentageFrom, Integer attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean studentStatus) {
		List<Long> courseVariantIds = new ArrayList<>();
		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<CourseWiseAttendanceModel>();
		// An explicit course variant replaces the section-group lookup, and courseId is then not
		// used to pick variants.
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		} else {
			List<CourseVariant> courseVariants = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId, courseId);
			for (CourseVariant cv : courseVariants) {
				courseVariantIds.add(cv.getId());
			}
		}

		List<Long> periodIds = new ArrayList<>();

		// An explicit period wins. Periods of the section group are loaded only when both periodId
		// and programId are null. Otherwise the list is passed on empty.
		if (periodId != null) {
			periodIds.add(periodId);
		} else if (programId == null) {

			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = sectionGroupDAO.findPeriodsBySectionGroupId(sectionGroupId);
			for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
				periodIds.add(programBatchPeriodConfiguration.getId());
			}
		}

		// With no course variants, the report query is skipped and an empty list is returned.
		if (courseVariantIds.size() > 0) {
			List<CourseWiseAttendanceModel> scaList = studentCourseAttendanceDAO.getCourseWiseAttendanceReport(courseVariantIds, programId, batchId, periodIds, startDate, endDate, dataListCriteria, academicTermId, studentId, false, attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage, absentAboveNumberOfSessions, academyLocationId, studentStatus);
			toReturnList.addAll(scaList);
		}
		return toReturnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateCourseAttendanceExcelReportOfSectionGroup(ExportDocumentData exportDocumentData) {

		List<Long> courseId = new ArrayList<>();
		Long sectionGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long studentId = null;
		Date startDate = null;
		Date endDate = null;
		List<Long> academyLocationIds = new ArrayList<>();

		// A key that is missing or holds an empty string is treated as not supplied. Any other
		// value is read through toString, so a non-numeric id throws NumberFormatException.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("courseIds") != null && !exportDocumentData.getReportParams().get("courseIds").equals("")) {
				courseId = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("courseIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("sectionGroupId") != null && !exportDocumentData.getReportParams().get("sectionGroupId").equals("")) {
				sectionGroupId = Long.parseLong(exportDocumentData.getReportParams().get("sectionGroupId").toString());
			}
			if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
				programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
			}
			if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
				periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
			}
			if (exportDocumentData.getReportParams().get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
				studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
			}
			// Dashes are replaced with slashes, so both "2020-01-31" and "2020/01/31" parse. An
			// unparseable date is logged and the bound is left null.
			if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
				try {
					startDate = new SimpleDateFormat("yyyy/MM/dd")
							.parse(exportDocumentData.getReportParams().get("startDate").toString().replace("-", "/"));
				} catch (ParseException e) {
					LOGGER.error(e);
				}
			}
			if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
				try {
					endDate = new SimpleDateFormat("yyyy/MM/dd")
							.parse(exportDocumentData.getReportParams().get("endDate").toString().replace("-", "/"));
				} catch (ParseException e) {
					LOGGER.error(e);
				}
			}
			if (exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
				academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationIds").toString()));
			}

		}
		List<CourseWiseAttendanceModel> courseList = getExportCourseWiseAttendanceReportBySectionGroup(sectionGroupId, programId, batchId, periodId, courseId, startDate, endDate, studentId);

		// Requires at least one academy location id. Only the first one chooses the sort setting.
		Long academyLocationId = academyLocationIds.get(0);
		MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_CODE;
		// Uses the sort order from the first COURSE_LEVEL setting of that location. Without a
		// setting it stays at STUDENT_CODE, and any value other than STUDENT_NAME or
		// ADMISSION_CODE also sorts by student code.
		List<AttendanceAcademyLocationSetting> listOfAttendanceSetting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL);
		if (listOfAttendanceSetting != null && !listOfAttendanceSetting.isEmpty()) {
			AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = listOfAttendanceSetting.get(0);
			sortBy = attendanceAcademyLocationSetting.getSortBy();
		}
		if (sortBy.equals(MarkAttendanceSortBy.STUDENT_NAME)) {
			Collections.sort(courseList, new WSNameValueCompareByStudentName());
		} else if (sortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {
			Collections.sort(courseList, new WSNameValueCompareByAdmissionCode());
		} else {
			Collections.sort(courseList, new WSNameValueCompareByStudentCode());
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, courseList, null);
	}



	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseAttendance getStudentCourseAttendanceByCriteria(Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime, Date toTime) {
		return studentCourseAttendanceDAO.getStudentCourseAttendanceByCriteria(courseId, courseVariantId, facultyId, dateOfAttendance, fromTime, toTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelPendingAttendance(Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long facultyId, Long componentId, Date startDate, Date endDate, String attendanceStatus, DataListCriteria dataListCriteria, Long courseVariant, Long academicTermId, Long intakeYearId, Long programCategoryId) {
		List<PendingAttendanceModel> finalRecord = new ArrayList<>();
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> cVIds = new ArrayList<Long>();
		List<Long> academyLocationList = new ArrayList<Long>();
		// The single location is wrapped in a list for the assigned-course lookup.
		academyLocationList.add(academyLocationId);
		Map<Long, PendingAttendanceModel> recordMap = new HashMap<>();
		Map<Long, Set<Long>> facultyMap = new HashMap<>();
		Date date = new Date();
		/** for date comparision with course coverage plan  start */
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		// Without a courseId, the courses assigned to the faculty at this location are collected.
		// Each map must hold a Long under "courseId".
		if (courseId == null) {
			List<Map> list = programBatchCourseParamameterService.findAllAssignedCourseByPeriodId(academyLocationList, facultyId, null, "ALL", null, null, null, null, null, null);
			for (Map courseData : list) {
				courseIds.add((Long) courseData.get("courseId"));
			}
		} else {
			courseIds.add(courseId);
		}
		// cVIds stays empty when no course variant filter is given.
		if (courseVariant != null) {
			cVIds.add(courseVariant);
		}
		List<PendingAttendanceModel> pendingRecord = courseCoveragePlanDAO.findPendingAttendanceRecord(courseIds, sectionId, componentId, programId, batchId, periodId, facultyId, academyLocationId, startDate, endDate, false, cVIds, academicTermId, intakeYearId, programCategoryId);

		for (PendingAttendanceModel record : pendingRecord) {
			/** for date comparision with course coverage plan */
			String strAttendaceDate = dateFormat1.format(record.getDate());
			DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
			String s1 = dateFormat2.format(record.getStartTime().getTime());
			String s2 = strAttendaceDate + " " + s1;

			Long courseVariantId = record.getCourseVariantId();
			PendingAttendanceModel model = recordMap.get(courseVariantId);
			try {
				Date d1 = simpledateFormat.parse(dateFormat.format(date.getTime()));
				Date d2 = simpledateFormat.parse(s2);
				// Sessions whose planned start is still ahead of the current time are skipped.
				// Both sides are compared at minute precision, because "now" is formatted to the
				// same "yyyy-MM-dd hh:mm aa" pattern and parsed back, which drops seconds. For
				// example, a session starting at 10:30 is kept when the time is 10:30:45, since
				// compareTo returns 0 and not less than 0. If either string fails to parse, the
				// error is only logged and the record is still counted.
				if (d1.compareTo(d2) < 0) {
					continue;
				}
			} catch (ParseException e) {
				LOGGER.error(e);
			}
			// The first surviving record for a course variant seeds the model with its own
			// section, times and names. Later records only bump the counters, so totalSession
			// always equals totalPendings plus totalMarkedAttendance.
			if (model == null) {
				Set<Long> facultyIds = new HashSet<>();
				PendingAttendanceModel attendanceRecord = new PendingAttendanceModel();
				Long countMark = 0L;
				Long countPending = 0L;
				facultyIds.add(record.getFacultyId());
				courseVariantIds.add(courseVariantId);
				attendanceRecord.setCourseId(record.getCourseId());
				attendanceRecord.setSectionId(record.getSectionId());
				attendanceRecord.setSectionCode(record.getSectionCode());
				attendanceRecord.setCourseVariantId(record.getCourseVariantId());
				attendanceRecord.setComponentId(record.getComponentId());
				attendanceRecord.setCourseName(record.getCourseName());
				attendanceRecord.setCourseVaraintName(record.getCourseVaraintName());
				attendanceRecord.setFacultyId(record.getFacultyId());
				attendanceRecord.setFacultyName(record.getFacultyName());
				attendanceRecord.setFromTime(record.getStartTime());
				attendanceRecord.setToTime(record.getEndTime());
				attendanceRecord.setProgramId(record.getProgramId());
				attendanceRecord.setProgramName(record.getProgramName());
				attendanceRecord.setBatchId(record.getBatchId());
				attendanceRecord.setBatchName(record.getBatchName());
				attendanceRecord.setPeriodId(record.getPeriodId());
				attendanceRecord.setPeriodName(record.getPeriodName());
				attendanceRecord.setCourseCoveragePlanId(record.getCourseCoveragePlanId());
				attendanceRecord.setTotalSession(1L);

				// A record with no attendance id counts as pending, and one with an id counts as
				// marked.
				if (record.getAttendanceId() == null) {
					attendanceRecord.setTotalPendings(countPending + 1L);
					attendanceRecord.setTotalMarkedAttendance(countMark);
				} else {
					attendanceRecord.setTotalMarkedAttendance(countMark + 1L);
					attendanceRecord.setTotalPendings(countPending);
				}
				recordMap.put(courseVariantId, attendanceRecord);
				facultyMap.put(courseVariantId, facultyIds);
			} else {
				if (record.getAttendanceId() == null) {
					model.setTotalPendings(model.getTotalPendings() + 1L);
				} else {
					model.setTotalMarkedAttendance(model.getTotalMarkedAttendance() + 1L);
				}
				model.setTotalSession(model.getTotalSession() + 1L);

				// When a second faculty appears for the same course variant, the faculty id
				// becomes 0 and the names are joined. For example, "A" followed by "B" gives id 0
				// and name "A,B". A faculty already in the set is not appended again.
				if (!facultyMap.get(courseVariantId).contains(record.getFacultyId())) {
					facultyMap.get(courseVariantId).add(record.getFacultyId());
					model.setFacultyId(0L);
					model.setFacultyName(model.getFacultyName() + "," + record.getFacultyName());
				}
			}
		}

		// Filters on attendanceStatus, which must be non-null once any record survives.
		// FULLY_COMPLETED keeps variants where every session is marked, PENDING keeps those with
		// at least one pending, and ALL keeps everything. Any other value returns an empty list.
		// Output order follows HashMap iteration and is unspecified.
		for (Map.Entry<Long, PendingAttendanceModel> entry : recordMap.entrySet()) {
			PendingAttendanceModel model = entry.getValue();
			if (model.getTotalMarkedAttendance().equals(model.getTotalSession()) && attendanceStatus.equals("FULLY_COMPLETED")) {
				finalRecord.add(model);
			} else if (!model.getTotalPendings().equals(0L) && attendanceStatus.equals("PENDING")) {
				finalRecord.add(model);
			} else if (attendanceStatus.equals("ALL")) {
				finalRecord.add(model);
			}
		}

		return finalRecord;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelPendingDates(Long courseId, Long courseVariantId, Long academyLocationId, Long sectionId, Long facultyId, Date startDate, Date endDate) {
		List<PendingAttendanceModel> finalRecord = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<Long>();
		academyLocationIds.add(academyLocationId);
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		courseIds.add(courseId);
		courseVariantIds.add(courseVariantId);
		/** for date comparision with course coverage plan start */
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		List<PendingAttendanceModel> pendingRecord = courseCoveragePlanDAO.findPendingAttendanceRecord(courseIds, sectionId, null, null, null, null, facultyId, academyLocationId, startDate, endDate, true, courseVariantIds, null, null, null);
		// Unlike the pending summary, this produces one row per surviving session with no grouping
		// by course variant.
		for (PendingAttendanceModel record : pendingRecord) {
			PendingAttendanceModel attendanceRecord = new PendingAttendanceModel();
			/** for date comparision with course coverage plan start */
			String strAttendaceDate = dateFormat1.format(record.getDate());
			DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
			String s1 = dateFormat2.format(record.getStartTime().getTime());
			String s2 = strAttendaceDate + " " + s1;
			try {
				Date d1 = simpledateFormat.parse(dateFormat.format(date.getTime()));
				Date d2 = simpledateFormat.parse(s2);
				// Same minute-precision rule as the pending summary: sessions starting later than
				// the current minute are left out. A parse failure is logged and the record is
				// kept.
				if (d1.compareTo(d2) < 0) {
					continue;
				}
			} catch (ParseException e) {
				LOGGER.error(e);
			}
			attendanceRecord.setDate(record.getDate());
			attendanceRecord.setFromTime(record.getStartTime());
			attendanceRecord.setToTime(record.getEndTime());
			attendanceRecord.setStartTime(record.getStartTime());
			attendanceRecord.setEndTime(record.getEndTime());
			attendanceRecord.setProgramId(record.getProgramId());
			attendanceRecord.setFacultyName(record.getFacultyName());
			attendanceRecord.setFacultyId(record.getFacultyId());
			attendanceRecord.setAcademicTermId(record.getAcademicTermId());
			attendanceRecord.setCourseCoveragePlanId(record.getCourseCoveragePlanId());
			attendanceRecord.setCourseId(record.getCourseId());
			attendanceRecord.setComponentId(record.getComponentId());
			attendanceRecord.setCourseVariantId(record.getCourseVariantId());
			finalRecord.add(attendanceRecord);
		}
		return finalRecord;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<PendingAttendanceModel> getMarkedAttendance(Long courseId, Long courseVariantId, Long facultyId, Date startDate, Date endDate, DataListCriteria dataListCriteria) {
		List<PendingAttendanceModel> markedAttendance = new ArrayList<>();
		List<PendingAttendanceModel> attendanceRecords = courseCoveragePlanDAO.findMarkedAttendanceRecord(courseVariantId, facultyId, startDate, endDate);
		for (PendingAttendanceModel record : attendanceRecords) {
			Long count = 0L;
			// Detail rows are fetched once per marked session, keyed by that session's attendance
			// id.
			List<StudentCourseAttendanceDetail> attendanceDetailsRecords = studentCourseAttendanceDetailDAO.findByAttendanceId(record.getAttendanceId());
			PendingAttendanceModel data = new PendingAttendanceModel();
			data.setTotalStudents((long) attendanceDetailsRecords.size());
			data.setFromTime(record.getStartTime());
			data.setToTime(record.getEndTime());
			data.setDate(record.getDate());
			data.setFacultyName(record.getFacultyName());
			// The present count and percentage are rewritten on every pass, so the values after
			// the last detail row stand. With no detail rows the loop never runs, both stay unset
			// and no division by zero occurs. The percentage is rounded to a whole number, for
			// example 2 of 3 present gives 66.67, stored as 67.0.
			for (StudentCourseAttendanceDetail countPresent : attendanceDetailsRecords) {
				if (AttendanceStatus.PRESENT.equals(countPresent.getAttendanceMarkingType().getAttendanceStatus())) {
					count++;
				}
				data.setTotalPresents(count);
				data.setAttendancePercentage((double) Math.round(((double) count / attendanceDetailsRecords.size()) * 100));
			}
			markedAttendance.add(data);
		}
		Long total = new Long(markedAttendance.size());
		if (total > 0) {
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			// Newest session date first. Every record needs a non-null date.
			Collections.sort(markedAttendance, new Comparator<PendingAttendanceModel>() {
				@Override
				public int compare(PendingAttendanceModel o1, PendingAttendanceModel o2) {
					return o2.getDate().compareTo(o1.getDate());
				}
			});
			// dataListCriteria must carry a page number and a records-per-page value. It is only
			// read when at least one marked session exists.
			gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), markedAttendance, dataListCriteria.getRecordPerPage().intValue());
			return gridData;
		}
		// Returns null rather than an empty grid when no marked sessions are found, so callers
		// must check for null.
		return null;
	}
}
