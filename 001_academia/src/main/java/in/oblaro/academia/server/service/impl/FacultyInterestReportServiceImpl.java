/*
 * Builds faculty course-interest approval reports and course-to-faculty lookups over
 * FacultyInterestReportDAO. CourseComponentDAO is used to expand course ids into component ids.
 * There are two report paths. One loads report entities and copies fields from them and their
 * nested course interest into NameValueModel rows. The other receives NameValueModel rows from the
 * DAO and only rewrites value and date fields in place. Both format timestamps through
 * convertDateInString and also keep them as java.sql.Date.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.FacultyInterestReportDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.FacultyInterestReport;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FacultyInterestReportService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("facultyInterestReportService")
public class FacultyInterestReportServiceImpl extends GenericServiceImpl<FacultyInterestReport>
		implements FacultyInterestReportService {

	@Autowired
	private FacultyInterestReportDAO facultyInterestReportDAO;

	/**
	 * Used only by findRecordBycourseId to turn course ids into the component ids it filters
	 * reports by.
	 */
	@Autowired
	@Qualifier("courseComponentDAO")
	CourseComponentDAO courseComponentDAO;

	FacultyInterestReportServiceImpl() {
	}

	@Override
	public GenericDAO<FacultyInterestReport, Long> getBaseDAO() {

		return facultyInterestReportDAO;
	}

	/**
	 * NameValueModel fields carry data unrelated to their names. mobileNumber holds the approval
	 * time text, value the faculty code/print name, and code and secondValue the course code and
	 * name. sequenceNo holds the CESM value, emailAddress the component type, nationalId the
	 * approver name, secondCheck the approval flag and fromDate the approval date. Callers must
	 * read rows with this mapping.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getFacultyInterestReportList(Long facultyId, Long coursecesmId, List<Long> courseIds,
			Boolean isApproved, DataListCriteria dataListCriteria) {
		List<FacultyInterestReport> facultyInterestReports = facultyInterestReportDAO
				.getFacultyInterestReportList(facultyId, coursecesmId, courseIds, isApproved, dataListCriteria, null);
		// Starts empty and is always returned, so a null or empty DAO result gives an empty list,
		// not null.
		List<NameValueModel> valueModels = new ArrayList<>();
		if (facultyInterestReports != null && !facultyInterestReports.isEmpty()) {
			facultyInterestReports.forEach(facultyInterestReport -> {
				NameValueModel model = new NameValueModel();
				model.setId(facultyInterestReport.getId());
				model.setMobileNumber(convertDateInString(facultyInterestReport.getApprovedOn()));
				model.setMobileNumber(convertDateInString(facultyInterestReport.getApprovedOn()));
				// Joins faculty code and print name with a slash; code F102 with print name X
				// gives "F102/X".
				model.setValue(facultyInterestReport.getFacultyCourseInterest().getUserId().getCode() + "/"
						+ facultyInterestReport.getFacultyCourseInterest().getUserId().getPrintName());
				model.setCode(facultyInterestReport.getFacultyCourseInterest().getCourse().getCourseCode());
				model.setSecondValue(facultyInterestReport.getFacultyCourseInterest().getCourse().getCourseName());
				// Prefers the CESM code chosen on the interest and falls back to the course's own
				// code. If both are null the row shows "-".
				CourseCESM cesmCode = facultyInterestReport.getFacultyCourseInterest().getCourseCESMCode() != null
						? facultyInterestReport.getFacultyCourseInterest().getCourseCESMCode()
						: facultyInterestReport.getFacultyCourseInterest().getCourse().getCourseCESMCode();
				model.setSequenceNo(cesmCode != null ? cesmCode.getCourseCESMValue() : "-");
				// Requires every interest to have a course component with a component type; a null
				// there throws and aborts the whole list.
				model.setEmailAddress(facultyInterestReport.getFacultyCourseInterest().getCourseComponent()
						.getComponentType().getComponentType());
				model.setNationalId(facultyInterestReport.getApprovedBy() != null
						? facultyInterestReport.getApprovedBy().getPrintName()
						: "-");
				model.setSecondCheck(facultyInterestReport.getIsApproved());
				// java.sql.Date keeps the full millisecond value, but its toString shows only the
				// date part; a null approval time stays null.
				model.setFromDate(facultyInterestReport.getApprovedOn() != null
						? new java.sql.Date(facultyInterestReport.getApprovedOn().getTime())
						: null);
				valueModels.add(model);
			});

		}
		return valueModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FacultyInterestReport findRecordByFacultyCourseInterestId(Long id) {
		return facultyInterestReportDAO.findRecordByFacultyCourseInterestId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyInterestReport> findRecordByFacultyIntrestId(List<Long> facultyInterestIds) {
		return facultyInterestReportDAO.findRecordByFacultyIntrestId(facultyInterestIds);
	}

	/**
	 * Builds a map from course id to the faculty ids that have a matching report. When a single
	 * CourseId or a non-empty course list is given, the component filter is recomputed from those
	 * courses and any componentIds passed in are discarded. Otherwise componentId and componentIds
	 * reach the DAO as given. Returns null, not an empty map, when nothing matches.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<Long>> findRecordBycourseId(Long CourseId, List<Long> courseIds, Long componentId,
			Set<Long> componentIds) {
		if ((courseIds != null && !courseIds.isEmpty()) || CourseId != null) {
			// CourseId is appended to the caller's own list, so the caller sees it grow. For
			// example, CourseId 7 with [3, 5] queries [3, 5, 7].
			if (courseIds == null)
				courseIds = new ArrayList<Long>();
			if (CourseId != null)
				courseIds.add(CourseId);
			List<Map> componentIdss = courseComponentDAO.findAllComponentsByCourseIDS(courseIds);
			// Keeps only rows carrying a componentId key and collects them into a set, so a
			// component shared by several courses appears once.
			componentIds = componentIdss.stream()
					.filter((Map map) -> map.containsKey("componentId"))
					.map((Map map) -> map.get("componentId") != null ? (Long) map.get("componentId") : null)
					.collect(Collectors.toSet());
		}
		List<FacultyInterestReport> interestReportsList = facultyInterestReportDAO.findRecordBycourseId(CourseId,
				courseIds, componentId, componentIds);
		if (interestReportsList != null && !interestReportsList.isEmpty()) {
			Map<Long, List<Long>> courseFacultyMap = new HashedMap();
			// Each report appends its faculty id to its course's list, creating the list the first
			// time that course is seen. Reports (course 3, faculty 10), (3, 11) and (5, 10) give
			// {3=[10, 11], 5=[10]}. Two reports for the same pair add the id twice.
			interestReportsList.forEach(action -> {
				if (!courseFacultyMap.containsKey(action.getFacultyCourseInterest().getCourse().getId())) {
					List<Long> facultyIds = new ArrayList<Long>();
					facultyIds.add(action.getFacultyCourseInterest().getUserId().getId());
					courseFacultyMap.put(action.getFacultyCourseInterest().getCourse().getId(), facultyIds);

				} else if (courseFacultyMap.containsKey(action.getFacultyCourseInterest().getCourse().getId())) {
					List<Long> facultyIds = courseFacultyMap.get(action.getFacultyCourseInterest().getCourse().getId());
					facultyIds.add(action.getFacultyCourseInterest().getUserId().getId());
					courseFacultyMap.put(action.getFacultyCourseInterest().getCourse().getId(), facultyIds);
				}
			});
			return courseFacultyMap;
		}
		return null;
	}

	@Override
	public Boolean isFacultyCourseInterestApprovalEnabled() {
		return facultyInterestReportDAO.isFacultyCourseInterestApprovalEnabled();
	}

	/**
	 * Uses the pattern day-month-year with 24-hour time, in the JVM default time zone. A new
	 * SimpleDateFormat is built per call, so no instance of that non-thread-safe class is shared.
	 * Null in gives null out.
	 */
	private String convertDateInString(java.util.Date fromDate) {
		if (fromDate != null) {
			String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			return sdf.format(fromDate);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getFacultyInterestCourseIds() {
		return facultyInterestReportDAO.getFacultyInterestCourseIds();
	}

	/**
	 * Post-processes rows the DAO already built. It overwrites value with itemValue + "/" + value
	 * and puts the formatted approval and initiation times into mobileNumber and courseGradeType.
	 * It also copies both times into fromDate and date as java.sql.Date. The DAO's list is changed
	 * in place and returned, so a null from the DAO comes back as null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getFacultyInterestReportListNew(Long facultyId, Long programCesmId,
			List<Long> coursecesmId, List<Long> courseIds, List<Long> componnentIds, String status,
			DataListCriteria dataListCriteria) {

		List<NameValueModel> facultyInterestReports = facultyInterestReportDAO.getFacultyInterestReportGridList(
				facultyId, programCesmId, coursecesmId, courseIds, componnentIds, status, dataListCriteria);
		if (facultyInterestReports != null && !facultyInterestReports.isEmpty()) {
			facultyInterestReports.forEach(facultyInterestReport -> {

				facultyInterestReport.setMobileNumber(convertDateInString(facultyInterestReport.getApprovedOn()));
				// Reads value before overwriting it, so running this step twice on the same rows
				// would prefix itemValue again.
				facultyInterestReport
						.setValue(facultyInterestReport.getItemValue() + "/" + facultyInterestReport.getValue());
				facultyInterestReport
						.setCourseGradeType(convertDateInString(facultyInterestReport.getInitiateDate()));
				facultyInterestReport.setDate(facultyInterestReport.getInitiateDate() != null
						? new java.sql.Date(facultyInterestReport.getInitiateDate().getTime())
						: null);
				facultyInterestReport.setFromDate(facultyInterestReport.getApprovedOn() != null
						? new java.sql.Date(facultyInterestReport.getApprovedOn().getTime())
						: null);
			});

		}
		return facultyInterestReports;

	}

}
