/*
 * Builds employee attendance reports for HR from daily attendance rows fetched through the
 * attendance DAO. The summary report groups rows by date and classifies each row into present,
 * absent, leave, loss-of-pay, compensatory and marking-type counters, using the leave-type table
 * to interpret leave remarks. The register export turns report parameters into DAO filters, maps
 * each row to an export model with per-employee serial numbers and an in-out time span, and passes
 * the list to the report template service for spreadsheet output. The status-wise list and count
 * methods delegate to the DAO with the same filters, and the list method adds weekday names and
 * swaps in marking-type statuses.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.EmployeeAttendanceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.EmployeeExportAttendanceRegisterModel;
import in.oblaro.academia.server.model.HREmployeeAttendanceSummaryReportModel;
import in.oblaro.academia.server.service.HREmployeeAttendanceReportService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEmployeeAttendanceReportService")
public class HREmployeeAttendanceReportServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements HREmployeeAttendanceReportService {

	/**
	 * Keys read from the export parameter map; each value must already be the type its cast below
	 * expects, or the cast throws ClassCastException.
	 */
	private static final String USER_GROUP = "userGroup";

	private static final String DEPARTMENT_ID = "departmentId";

	private static final String END_DATE = "endDate";

	private static final String START_DATE = "startDate";

	private static final String EMPLOYEE_ID = "employeeId";

	/**
	 * Marker in a remark meaning a leave-type name follows the first hyphen, such as "Leave-Sick
	 * Leave".
	 */
	private static final String LEAVE = "Leave-";

	@Autowired
	@Qualifier("employeeDailyAttendanceDAO")
	private EmployeeAttendanceDAO employeeAttendanceDAO;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	@Autowired
	private HrLeaveTypeDAO hrLeaveTypeDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	HREmployeeAttendanceReportServiceImpl() {
	}

	@Override
	public GenericDAO<EmployeeDailyAttendance, Long> getBaseDAO() {
		return this.employeeAttendanceDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HREmployeeAttendanceSummaryReportModel> generateSummaryReport(Long academyLocationId, Date startDate, Date endDate, Long departmentId, Long userGroupId) {
		// Leave types keyed by name so remark suffixes can be resolved; if two share a name, the
		// later one from findAll wins.
		Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
		List<HrLeaveType> hrLeaveTypeList = this.hrLeaveTypeDAO.findAll();
		if (hrLeaveTypeList != null) {
			for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
				leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
			}
		}

		List<EmployeeDailyAttendanceModel> attendanceList = employeeAttendanceDAO.getAttendanceData(academyLocationId, startDate, endDate, departmentId, userGroupId);
		// With no rows the result is empty, so a date in the range without attendance gets no
		// summary entry.
		if (attendanceList == null || attendanceList.isEmpty()) {
			return new ArrayList<>();
		}
		// Groups rows per attendance date; HashMap key order is unspecified, so the returned
		// summaries are not sorted by date.
		Map<Date, List<EmployeeDailyAttendanceModel>> dateMap = new HashMap<>();
		for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : attendanceList) {
			List<EmployeeDailyAttendanceModel> subList = dateMap.get(employeeDailyAttendanceModel.getAttendanceDate());
			if (subList == null) {
				subList = new ArrayList<>();
			}
			subList.add(employeeDailyAttendanceModel);
			dateMap.put(employeeDailyAttendanceModel.getAttendanceDate(), subList);
		}

		Set<Date> dates = dateMap.keySet();
		List<HREmployeeAttendanceSummaryReportModel> retVal = new ArrayList<>();
		for (Date date : dates) {
			HREmployeeAttendanceSummaryReportModel attendanceSummaryReportModel = new HREmployeeAttendanceSummaryReportModel();
			List<EmployeeDailyAttendanceModel> perDateAttendance = dateMap.get(date);
			attendanceSummaryReportModel.setDate(date);
			// Every row of the date counts toward the total, even rows whose status matches none
			// of the branches below.
			attendanceSummaryReportModel.setTotalEmployee(perDateAttendance.size());

			Double markingTypeStatusCount = 0.0;
			Double markingTypePresents = 0.0;
			Double totalCompensatoryLeave = 0.0;
			Double totalLOP = 0.0;
			Double totalPresent = 0.0;
			Double totalAbsent = 0.0;
			Double totalLeaves = 0.0;
			Integer totalLateArrivals = 0;

			for (EmployeeDailyAttendanceModel dateAttendance : perDateAttendance) {
				boolean isLOP = false;
				EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;

				if (dateAttendance.getRemarks() != null && dateAttendance.getRemarks().contains(HREmployeeAttendanceReportServiceImpl.LEAVE)) {
					String remark = dateAttendance.getRemarks();
					// Takes the text after the first hyphen, so "Leave-Casual" looks up "Casual";
					// a remark with an unknown name leaves the criteria null and the row is
					// treated as ordinary leave.
					String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
					HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
					if (hrLeaveType != null) {
						eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
						if (eligibilityCtiteriaEnum != null) {
							if (eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
								isLOP = true;
							}
						}
					}
				}

				// A compensatory leave type takes precedence over both the status and the marking
				// type, so such a row adds to no other counter.
				if (eligibilityCtiteriaEnum != null && eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
					totalCompensatoryLeave++;
				} else if (dateAttendance.getEmployeeAttendanceMarkingType() == null) {
					if (EmployeeAttendanceStatus.PRESENT.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())) {
						totalPresent++;
					} else if (EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())) {
						totalAbsent++;
					} else if (EmployeeAttendanceStatus.HALF_DAY.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())) {
						// A half day always adds 0.5 present and 0.5 to exactly one of LOP, leaves
						// or absent, so the row sums to 1.0 across counters.
						totalPresent += 0.5;

						if (dateAttendance.getRemarks() != null && dateAttendance.getRemarks().contains(HREmployeeAttendanceReportServiceImpl.LEAVE)) {
							if (isLOP) {
								totalLOP += 0.5;
							} else {
								totalLeaves += 0.5;
							}
						} else if (dateAttendance.getRemarks() != null && dateAttendance.getRemarks().contains("Half Day Leave Availed")) {
							if (isLOP) {
								totalLOP += 0.5;
							} else {
								totalLeaves += 0.5;
							}
						} else {
							totalAbsent += 0.5;
						}
					} else if (dateAttendance.getRemarks() != null && dateAttendance.getRemarks().contains(HREmployeeAttendanceReportServiceImpl.LEAVE)) {
						// A half-day leave splits as 0.5 leave or LOP plus 0.5 absent.
						if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())) {
							if (isLOP) {
								totalLOP += 0.5;
							} else {
								totalLeaves += 0.5;
							}
							totalAbsent += 0.5;
						} else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())) {
							if (isLOP) {
								totalLOP += 0.5;
							} else {
								totalLeaves += 0.5;
							}
							totalAbsent += 0.5;
						} else if (EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())
								|| EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(dateAttendance.getStatus())) {
							if (isLOP) {
								totalLOP++;
							} else {
								totalLeaves++;
							}
						}
					}
				} else if (dateAttendance.getEmployeeAttendanceMarkingType() != null) {
					// Rows with a marking type bypass the status counters; only its present status
					// feeds markingTypePresents, which enters the attendance percentage.
					EmployeeAttendanceMarkingType employeeAttendanceMarkingType = dateAttendance.getEmployeeAttendanceMarkingType();
					if (EmployeeAttendanceStatus.ABSENT.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
						markingTypeStatusCount++;
					} else if (EmployeeAttendanceStatus.PRESENT.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
						markingTypePresents++;
						markingTypeStatusCount++;
					} else if (EmployeeAttendanceStatus.LEAVE.getCodeValue().equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
						markingTypeStatusCount++;
					}
				}

				// Late arrivals count, considering both marking type and normal status.
				if (dateAttendance.getIsArrivedLate() != null && dateAttendance.getIsArrivedLate()) {
					totalLateArrivals++;
				}
			}

			attendanceSummaryReportModel.setTotalPresent(totalPresent);
			attendanceSummaryReportModel.setTotalAbsent(totalAbsent);
			attendanceSummaryReportModel.setTotalLeaves(totalLeaves);
			attendanceSummaryReportModel.setTotalLOP(totalLOP);

			attendanceSummaryReportModel.setMarkingTypeStatusCount(markingTypeStatusCount);
			// Percentage uses ordinary plus marking-type presents over all rows of the date; for
			// 10 rows with 7 present, one half day and one marked present it gives (7.5 + 1) * 100
			// / 10 = 85.0. The divisor is forced to at least one.
			attendanceSummaryReportModel.setAttendancePercentage((totalPresent + markingTypePresents) * 100 / (attendanceSummaryReportModel.getTotalEmployee() == 0 ? 1 : attendanceSummaryReportModel.getTotalEmployee()));
			attendanceSummaryReportModel.setTotalCompensatoryLeave(totalCompensatoryLeave);
			attendanceSummaryReportModel.setTotalLateArrivals(totalLateArrivals);

			retVal.add(attendanceSummaryReportModel);
		}
		return retVal;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateEmpAttendanceRegisterReport(ExportDocumentData exportDocumentData) {
		Long employeeId = null;
		Date startDate = null;
		Date endDate = null;
		Long departmentId = null;
		Long userGroup = null;
		// Reads optional filters from the report parameters; absent or blank entries leave the
		// filter null.
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null) {
			if (paramsMap.get("attendanceBy") != null) {
				Integer attendanceBy = (Integer) paramsMap.get("attendanceBy");
				employeeId = Long.valueOf(attendanceBy);
			}
			// A non-blank employeeId replaces any value taken from attendanceBy.
			if (paramsMap.get(HREmployeeAttendanceReportServiceImpl.EMPLOYEE_ID) != null
					&& StringUtils.isNotBlank(paramsMap.get(HREmployeeAttendanceReportServiceImpl.EMPLOYEE_ID).toString())) {
				Integer empId = (Integer) paramsMap.get(HREmployeeAttendanceReportServiceImpl.EMPLOYEE_ID);
				employeeId = Long.valueOf(empId);
			}
			if (exportDocumentData.getReportParams().get(HREmployeeAttendanceReportServiceImpl.START_DATE) != null
					&& !exportDocumentData.getReportParams().get(HREmployeeAttendanceReportServiceImpl.START_DATE).equals("")) {
				startDate = DateUtil.parseDate((String) paramsMap.get(HREmployeeAttendanceReportServiceImpl.START_DATE));
			}
			if (exportDocumentData.getReportParams().get(HREmployeeAttendanceReportServiceImpl.END_DATE) != null
					&& !exportDocumentData.getReportParams().get(HREmployeeAttendanceReportServiceImpl.END_DATE).equals("")) {
				endDate = DateUtil.parseDate((String) paramsMap.get(HREmployeeAttendanceReportServiceImpl.END_DATE));
			}
			if (paramsMap.get(HREmployeeAttendanceReportServiceImpl.DEPARTMENT_ID) != null
					&& !paramsMap.get(HREmployeeAttendanceReportServiceImpl.DEPARTMENT_ID).toString().isEmpty()) {
				// The department parameter arrives as a map, and only its "id" entry is used.
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) paramsMap.get(HREmployeeAttendanceReportServiceImpl.DEPARTMENT_ID);
				departmentId = Long.valueOf((Integer) map.get("id"));
			}
			if (paramsMap.get(HREmployeeAttendanceReportServiceImpl.USER_GROUP) != null && !paramsMap.get(HREmployeeAttendanceReportServiceImpl.USER_GROUP).toString().isEmpty()) {
				Integer groupId = (Integer) paramsMap.get(HREmployeeAttendanceReportServiceImpl.USER_GROUP);
				userGroup = Long.valueOf(groupId);
			}
			// A single "date" parameter overrides any endDate given above.
			if (exportDocumentData.getReportParams().get("date") != null && !exportDocumentData.getReportParams().get("date").equals("")) {
				endDate = DateUtil.parseDate((String) paramsMap.get("date"));
			}
		}
		// The location always comes from the logged-in user rather than from the parameters.
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
		List<EmployeeDailyAttendanceModel> attendanceList = this.employeeAttendanceDAO.getAttendanceData(academyLocationId, startDate, endDate, departmentId, userGroup);
		Map<String, Integer> map = new HashMap<>();
		List<EmployeeExportAttendanceRegisterModel> employeeExportAttendanceRegisterModelList = new ArrayList<>(attendanceList.size());
		EmployeeExportAttendanceRegisterModel employeeExportAttendanceRegisterModel = null;
		// Formats in and out times as hours and minutes; the formatter is local to this call and
		// never shared between calls.
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		if (attendanceList != null && !attendanceList.isEmpty()) {
			for (EmployeeDailyAttendanceModel attendance : attendanceList) {
				employeeExportAttendanceRegisterModel = this.mapper.map(attendance, EmployeeExportAttendanceRegisterModel.class);
				// The marking-type value replaces the mapped status unless the row is a holiday.
				if (attendance.getEmployeeAttendanceMarkingType() != null && !employeeExportAttendanceRegisterModel.getStatus().equals("Holiday")) {
					employeeExportAttendanceRegisterModel.setStatus(attendance.getEmployeeAttendanceMarkingType().getValue());
				}
				long serialNo;
				// Serial numbers follow the first appearance of each employee code, so codes A, B,
				// A get 1, 2, 1 and all rows of one employee share a number.
				if (map.containsKey(employeeExportAttendanceRegisterModel.getEmpCode())) {
					serialNo = map.get(employeeExportAttendanceRegisterModel.getEmpCode());
				} else {
					int newSerialNumber = map.size() + 1;
					map.put(employeeExportAttendanceRegisterModel.getEmpCode(), newSerialNumber);
					serialNo = newSerialNumber;
				}
				String intime = "";
				String outTime = "";
				if (employeeExportAttendanceRegisterModel.getIntime() != null) {
					intime = sf.format(employeeExportAttendanceRegisterModel.getIntime());
				}
				if (employeeExportAttendanceRegisterModel.getOuttime() != null) {
					outTime = sf.format(employeeExportAttendanceRegisterModel.getOuttime());
				}
				// Missing times become empty text, so an in time of 09:05 with no out time shows
				// as "09:05-".
				employeeExportAttendanceRegisterModel.setTimeDuration(intime + "-" + outTime);
				employeeExportAttendanceRegisterModel.setSerialNo(serialNo);
				employeeExportAttendanceRegisterModelList.add(employeeExportAttendanceRegisterModel);
			}
		}
		// No extra data is passed beyond the parameters and the row list.
		return this.reportTemplateService.generateXcelReport(exportDocumentData, employeeExportAttendanceRegisterModelList, null);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<EmployeeDailyAttendanceModel> getEmployeeAttendanceStatusWiseReport(DataListCriteria dataListCriteria, Date fromDate, Date endDate, Long empId, Long departmentId, Long groupId, String status,
			Long attendanceId, List<Long> academyLocationIds) {
		// Filtering and paging are done by the DAO; this method only adjusts the returned rows.
		List<EmployeeDailyAttendanceModel> attendanceList = this.employeeAttendanceDAO.getEmployeeAttendanceStatusWiseReport(dataListCriteria, fromDate, endDate, empId, departmentId, groupId, status, attendanceId,
				academyLocationIds);
		for (EmployeeDailyAttendanceModel model : attendanceList) {
			model.setDay(HREmployeeAttendanceReportServiceImpl.getDayByDate(model.getAttendanceDate()));
			String markingType = model.getMarkingTypeStatus();
			// When a marking type applies, its status is shown as the status and the recorded
			// status moves into the remarks, replacing any earlier remarks.
			if (markingType != null) {
				model.setRemarks(model.getStatus());
				model.setStatus(markingType);
			}
		}
		return attendanceList;
	}

	/**
	 * Returns the full weekday name in the default locale, such as "Monday" under an English
	 * locale; a new formatter per call keeps it independent of other threads.
	 */
	public static String getDayByDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
		return formatter.format(date);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long getCountEmployeeAttendanceStatusWiseReport(DataListCriteria dataListCriteria, Date fromDate, Date endDate, Long empId, Long departmentId, Long groupId, String status, Long attendanceId,
			List<Long> academyLocationIds) {
		// Takes the same filters as the list method, so the count can serve as the total when
		// paging that list.
		return this.employeeAttendanceDAO.getCountEmployeeAttendanceStatusWiseReport(dataListCriteria, fromDate, endDate, empId, departmentId, groupId, status, attendanceId, academyLocationIds);
	}

}
