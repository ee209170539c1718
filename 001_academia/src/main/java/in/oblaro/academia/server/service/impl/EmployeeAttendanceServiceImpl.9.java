package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BreakType;
import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.EmployeeAttendanceStatus;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeAttendanceSummaryModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HRLeaveSettingHolidayCheckService;
import in.oblaro.academia.server.service.StaffCalendarService;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Computes per-row attendance statuses and the summary totals, and is registered under the bean
 * name "employeeDailyAttendanceService".
 */
@Service("employeeDailyAttendanceService")
public class EmployeeAttendanceServiceImpl extends GenericServiceImpl<EmployeeDailyAttendance> implements EmployeeAttendanceService {
	@Autowired
	private HrLeaveTypeDAO hrLeaveTypeDAO;
	@Autowired
	private StaffCalendarService staffCalendarService;
	@Autowired
	private CalendarHolidayService calendarHolidayService;
	@Autowired
	private CalendarService calendarService;

	@Autowired
	private HRLeaveSettingHolidayCheckService hrLeaveSettingHolidayCheckService;

	/**
	 * Sets each row's status, labels and flags, and fills the attendance summary of
	 * attendanceModel. attendanceBy picks the path: "DateWise" (case-insensitive) or any other
	 * value. attendanceBy and the daily list must be non-null. Rows without an employee id are
	 * skipped and add to no total.
	 */
	private void applyAttendanceRuleDateWise(EmployeeAttendanceModel attendanceModel, Date startDate, Date endDate,
			Date dateParam, String attendanceBy) {
		double totalLOP = 0;
		double totalCompensatoryLeave = 0;
		double markingTypePresents = 0;
		double markingTypeLeaves = 0;
		double markingTypeStatusCount = 0;

		double totalPresent = 0;
		double totalAbsent = 0;
		int totalLateArrivals = 0;
		int totalEarlyGoing = 0;
		int totalLessWorkingHours = 0;
		double totalLeaves = 0;
		double totalNonWD = 0;
		double totalHolidays = 0;
		double totalWorkingDays = 0;
		double totalExtraWorkingDays = 0;

		Date inTime = null;
		Date outTime = null;
		Map<String, HrLeaveType> leaveTypeAndHRLeaveTypeMap = new HashMap<>();
		List<HrLeaveType> hrLeaveTypeList = hrLeaveTypeDAO.findAll();
		if (hrLeaveTypeList != null) {
			for (HrLeaveType hrLeaveType : hrLeaveTypeList) {
				// Keyed by leave-type name and reloaded on every call. A later entry with the same
				// name replaces an earlier one.
				leaveTypeAndHRLeaveTypeMap.put(hrLeaveType.getLeaveType(), hrLeaveType);
			}
		}
		List<EmployeeDailyAttendanceModel> employeeDailyAttendanceModelList = attendanceModel.getDailyAttendanceModels();
		EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel = attendanceModel.getEmployeeAttendanceSummaryModel();

		if (employeeAttendanceSummaryModel == null) {
			employeeAttendanceSummaryModel = new EmployeeAttendanceSummaryModel();
		}

		// Both totals equal the row count, one row being one day for one employee.
		employeeAttendanceSummaryModel.setTotalDays(employeeDailyAttendanceModelList.size());
		employeeAttendanceSummaryModel.setTotalEmployee(employeeDailyAttendanceModelList.size());

		List<StaffCalendarModel> staffCalendarModelList = new ArrayList<StaffCalendarModel>();
		List<Long> hrLeaveTypeIds = new ArrayList<>();

		Map<Long, StaffCalendarModel> staffCalendarModelWithEmpIdMap = new HashMap<>();
		Map<Long, Long> hrLeaveTypeIdWithEmpIdMap = new HashMap<>();

		List<HRLeaveSettingHolidayCheck> hrLeaveSettingHolidayCheckListTemp = null;

		// Each row's work hours are looked up one by one, so the list keeps row order and may hold
		// nulls.
		if (!attendanceBy.equalsIgnoreCase("DateWise")) {

			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getEmpId() != null) {

					StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
							employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
							employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
									: getDayNameByDate(dateParam));

					staffCalendarModelList.add(staffCalendarModel);
				}
			}
			// the first non-null work hour entry becomes the default at index 0
			for (StaffCalendarModel staffModelTemp : staffCalendarModelList) {
				if (staffModelTemp != null) {
					staffCalendarModelList.set(0, staffModelTemp);
					break;
				}
			}
		} else {

			// The batch lookup uses the first row's attendance date for every employee, so all
			// rows in a date-wise list are expected to share that date.
			List<Long> employeeIds = employeeDailyAttendanceModelList.stream()
					.map(EmployeeDailyAttendanceModel::getEmpId).collect(Collectors.toList());

			if (CollectionUtils.isNotEmpty(employeeDailyAttendanceModelList)) {
				staffCalendarModelList = staffCalendarService.findWorkHourBystaffIdAndWeekDayList(employeeIds,
						employeeDailyAttendanceModelList.get(0).getAttendanceDate(), getDayNameByDate(dateParam));
			}

			if (CollectionUtils.isNotEmpty(staffCalendarModelList)) {
				// Keyed by staff id; when two entries share an id, the later one wins.
				staffCalendarModelList.stream().forEach(a -> {
					staffCalendarModelWithEmpIdMap.put(a.getStaffId(), a);

				});
			}

			if (CollectionUtils.isNotEmpty(employeeDailyAttendanceModelList)) {
				employeeDailyAttendanceModelList.stream().forEach(a -> {
					hrLeaveTypeIdWithEmpIdMap.put(a.getEmpId(), a.getHrLeaveTypeId());

				});
			}

			hrLeaveTypeIds = employeeDailyAttendanceModelList.stream()
					.map(EmployeeDailyAttendanceModel::getHrLeaveTypeId).collect(Collectors.toList());

			if (CollectionUtils.isNotEmpty(hrLeaveTypeIds)) {
				hrLeaveSettingHolidayCheckListTemp = hrLeaveSettingHolidayCheckService
						.checkWhetherLeaveSettingExistList(hrLeaveTypeIds);
			}

		}

		if (!attendanceBy.equalsIgnoreCase("DateWise")) {
			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getEmpId() != null) {

					HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList = null;

					// check holiday and holiday available in hr leave setting or not
					if (employeeDailyAttendanceModel.getHrLeaveTypeId() != null
							&& CollectionUtils.isNotEmpty(hrLeaveSettingHolidayCheckListTemp)) {
						// When several settings match the row's leave type, the last one in the
						// list is kept.
						for (HRLeaveSettingHolidayCheck action : hrLeaveSettingHolidayCheckListTemp) {
							if (action.getHrLeaveType().getId().equals(employeeDailyAttendanceModel.getHrLeaveTypeId())) {
								hrLeaveSettingHolidayCheckList = action;
							}
						}

					}

					// fetch staffCalendarModel by employee id
					StaffCalendarModel staffCalendarModel = staffCalendarModelWithEmpIdMap
							.get(employeeDailyAttendanceModel.getEmpId());

					// The row's leave type has a holiday-check setting but the day has no work
					// hours. A calendar is built from the defaults at index 0 so the day still
					// counts as a working day. The day name is upper-cased without a null check,
					// so such rows must carry one.
					if (hrLeaveSettingHolidayCheckList != null && staffCalendarModel == null) {

						StaffCalendarModel staffCalendarModelTemp = new StaffCalendarModel();

						staffCalendarModelTemp.setWeekday(
								Weekday.fromCodeName(employeeDailyAttendanceModel.getDay().toUpperCase()));
						if (!staffCalendarModelList.isEmpty() && staffCalendarModelList.size() > 0) {

							if (staffCalendarModelList.get(0).getStartTime() != null) {
								staffCalendarModelTemp.setStartTime(staffCalendarModelList.get(0).getStartTime());
							}
							if (staffCalendarModelList.get(0).getEndTime() != null) {
								staffCalendarModelTemp.setEndTime(staffCalendarModelList.get(0).getEndTime());
							}
							if (staffCalendarModelList.get(0).getLateComingAllowedTill() != null) {
								staffCalendarModelTemp.setLateComingAllowedTill(
										staffCalendarModelList.get(0).getLateComingAllowedTill());
							}
							if (staffCalendarModelList.get(0).getEarlyGoingAllowedAfter() != null) {
								staffCalendarModelTemp.setEarlyGoingAllowedAfter(
										staffCalendarModelList.get(0).getEarlyGoingAllowedAfter());
							}
							if (staffCalendarModelList.get(0).getTotalHours() != null) {
								staffCalendarModelTemp.setTotalHours(staffCalendarModelList.get(0).getTotalHours());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfFullDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfFullDay(staffCalendarModelList.get(0).getMinHoursOfFullDay());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfHalfDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfHalfDay(staffCalendarModelList.get(0).getMinHoursOfHalfDay());
							}

						}

						staffCalendarModel = staffCalendarModelTemp;

					}

					if (staffCalendarModel != null) {
						// Index 0 always ends up holding the calendar of the latest row that had
						// one. A calendar built above therefore copies its hours from the previous
						// such row, so the order of the list affects the result.
						staffCalendarModelList.set(0, staffCalendarModel);
					}

					// A holiday-check setting on the row's leave type skips the calendar holiday
					// lookup, so such a row is never marked as a holiday.
					if (employeeDailyAttendanceModel.getEmpId() != null && staffCalendarModel != null
							&& hrLeaveSettingHolidayCheckList == null) {
						CalendarHoliday calendarHoliday = calendarHolidayService
								.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());

						if (calendarHoliday != null) {
							employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
							employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
							employeeDailyAttendanceModel.setIsStausEditable(false);
							totalHolidays += 1;
						}
					}

					// Holiday rows get their status just above, and that status is what keeps them
					// out of this block. The holiday lookup must stay before this check.
					if (staffCalendarModel != null
							&& !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {

						totalWorkingDays = totalWorkingDays + 1;

						// When the late flag is true the early flag is unboxed too and must not be
						// null. The label set here is replaced below whenever an in-time or
						// out-time is present.
						if (employeeDailyAttendanceModel.getIsArrivedLate() != null) {
							if (employeeDailyAttendanceModel.getIsArrivedLate() && employeeDailyAttendanceModel.getIsWentEarly()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival,Early Going");
							} else if (employeeDailyAttendanceModel.getIsArrivedLate()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							} else {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
							}
						}

						employeeDailyAttendanceModel.setDefaultIntime(staffCalendarModel.getStartTime());
						employeeDailyAttendanceModel.setDefaultOuttime(staffCalendarModel.getEndTime());
						
						// getTimezoneOffset returns minutes, so this is the absolute zone offset
						// in seconds; an offset of -330 gives 19800. It is taken off the full-day
						// difference and used as the half-day threshold, so both comparisons shift
						// by the same amount. MinHoursOfFullDay has no null check here and must be
						// set.
						long offSetDifference = Math.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
						Date totalTime = employeeDailyAttendanceModel.getTotaltime();

						if (employeeDailyAttendanceModel.getIntime() != null
								&& employeeDailyAttendanceModel.getOuttime() != null
								&& employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel
										.getOuttime().getTime()) {

							// An in-time later than the out-time is read as a shift that crosses
							// midnight, and that span is added to the stored total time. Example:
							// in 22:30, out 06:15 gives h1 = 24 + 6 - 22 = 8 and m1 = 15 - 30 =
							// -15, so 7h45m is added. The stored total must be non-null for
							// Calendar.setTime.
							Calendar c = Calendar.getInstance();
							c.setTime(totalTime);
							int h1 = 24 + employeeDailyAttendanceModel.getOuttime().getHours()
									- employeeDailyAttendanceModel.getIntime().getHours();
							c.add(Calendar.HOUR, h1);
							int m1 = employeeDailyAttendanceModel.getOuttime().getMinutes()
									- employeeDailyAttendanceModel.getIntime().getMinutes();
							c.add(Calendar.MINUTE, m1);
							totalTime = c.getTime();

						}

						EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;

						if (employeeDailyAttendanceModel.getRemarks() != null
								&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
							String remark = employeeDailyAttendanceModel.getRemarks();
							// The key is the text after the first '-', so "Leave-Casual" looks up
							// "Casual". A remark with a '-' before "Leave-" yields a different
							// key.
							String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
							HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
							if (hrLeaveType != null) {
								eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
							}

						}

						// A compensatory leave counts once, locks the status, and skips all
						// present, absent and leave counting.
						if (eligibilityCtiteriaEnum != null
								&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
							totalCompensatoryLeave = totalCompensatoryLeave + 1;
							employeeDailyAttendanceModel.setIsStausEditable(false);
						} else {

							// Rows edited by a user are not recomputed from their times; they are
							// counted from their marking type instead. The flag is unboxed and
							// must not be null.
							if (!employeeDailyAttendanceModel.getIsUpdateByUser()) {
								if (totalTime != null) {
									long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;

									// Zero or more means the total time reached the full-day
									// minimum once the offset is removed.
									if (totalTimeDiff >= 0) {
										totalPresent = totalPresent + 1;
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
									} else if (timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {
										// With a half-day-leave-availed remark the day splits into
										// two halves. Which buckets they go to depends on the
										// status stored before this pass, which must be non-null
										// for these equals calls.
										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}

										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											if (eligibilityCtiteriaEnum != null
													&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
												totalLOP = totalLOP + 0.5;
											} else {
												totalLeaves = totalLeaves + 0.5;
											}
										} else {
											totalAbsent = totalAbsent + 0.5;
										}
										// The other half counts as present unless the remark says
										// half-day leave was availed. With no remark this gives
										// 0.5 absent and 0.5 present. A non-LOP "Leave-" remark
										// gives 0.5 leave and 0.5 present.
										if (employeeDailyAttendanceModel.getRemarks() != null) {
											if (!employeeDailyAttendanceModel.getRemarks().contains(
													EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
												totalPresent = totalPresent + 0.5;
											}
										} else {
											totalPresent = totalPresent + 0.5;
										}
										// The status is overwritten only after the branches above
										// have read its earlier value.
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
									} else {

										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}
										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											// A half-day leave status counts half a day as leave,
											// or as LOP. The other half is absent for the availed
											// status and present for plain half-day leave. Any
											// other status counts a full day of leave or LOP.
											if (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
													|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
															.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 0.5;
												} else {
													totalLeaves = totalLeaves + 0.5;
												}

												if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
													totalAbsent = totalAbsent + 0.5;
												} else {
													totalPresent = totalPresent + 0.5;
												}
											} else {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 1;
												} else {
													totalLeaves = totalLeaves + 1;
												}
											}
											employeeDailyAttendanceModel.setStatus(employeeDailyAttendanceModel.getStatus());
										} else {
											// Below the half-day minimum with no leave remark, the
											// day is a full absence whatever its earlier status.
											totalAbsent = totalAbsent + 1;
											employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
										}
									}

								} else if (totalTime == null
										&& (EmployeeAttendanceStatus.LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									// With no recorded time, a leave status counts one full day of
									// leave, or of LOP when the remark's leave type is LOP.
									if (eligibilityCtiteriaEnum != null
											&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
										totalLOP = totalLOP + 1;
									} else {
										totalLeaves = totalLeaves + 1;
									}
								}

								else if (totalTime == null
										&& (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									} else if (employeeDailyAttendanceModel.getRemarks() != null
											&& EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										// Without a "Leave-" remark, the availed status counts
										// half a leave when remarks exist and half an absence when
										// they are null. Plain half-day leave adds nothing here.
										totalLeaves = totalLeaves + 0.5;
									} else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
											.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalAbsent = totalAbsent + 0.5;
									}

								} else if (totalTime == null && (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
									// With no recorded time, only an Absent status adds to
									// absences. Any other status adds to no bucket, though the day
									// already counts as a working day.
									totalAbsent = totalAbsent + 1;
								}
							} else if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
								EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendanceModel
										.getEmployeeAttendanceMarkingType();
								// Half Day is checked on the row's status, the other cases on the
								// marking type's status, which must be non-null. These rows feed
								// the marking-type counters rather than totalPresent, except that
								// a "Leave-" remark also adds half a day to leave or LOP.
								if (employeeDailyAttendanceModel.getStatus().equals(EmployeeAttendanceStatus.HALF_DAY.getCodeValue())) {
									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									}
									markingTypePresents = markingTypePresents + 0.5;
									markingTypeStatusCount = markingTypeStatusCount + 1;
									employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
								} else if (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									// An absent marking only raises the status count.
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.PRESENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypePresents = markingTypePresents + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.LEAVE.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeLeaves = markingTypeLeaves + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								}
							}
						}

						// This recomputes the late flag from the times and replaces the label
						// built above. Late arrival is labelled first so that early going can be
						// appended to it.
						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
							long inTimeDiff = timeDiff(employeeDailyAttendanceModel.getIntime(),
									staffCalendarModel.getLateComingAllowedTill());

							if (inTimeDiff > 0) {
								totalLateArrivals += 1;
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							}
							employeeDailyAttendanceModel.setIsArrivedLate(inTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
							// A positive difference means the employee left before the allowed
							// early-going time.
							long outTimeDiff = timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(),
									employeeDailyAttendanceModel.getOuttime());

							if (outTimeDiff > 0) {
								totalEarlyGoing += 1;

								if (employeeDailyAttendanceModel.getLateArrivalEarlyGoing() != null) {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing(
											employeeDailyAttendanceModel.getLateArrivalEarlyGoing() + ", "
													+ "Early Going");
								} else {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
								}

							}
							employeeDailyAttendanceModel.setIsWentEarly(outTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && totalTime != null) {

							long totalTimeDifference = timeDiff(staffCalendarModel.getTotalHours(),
									timeDiff(employeeDailyAttendanceModel.getOuttime(),
											employeeDailyAttendanceModel.getIntime()));

							// IsLessHours is only ever set to true here; a row that meets the
							// hours keeps whatever value it already had.
							if (totalTimeDifference > 0) {
								totalLessWorkingHours += 1;
								employeeDailyAttendanceModel.setIsLessHours(totalTimeDifference > 0);
							}
						}

					} else {

						// Every row that is not a counted working day lands here, including
						// holiday rows. Holidays are therefore counted in both the holiday total
						// and the weekly-off total.
						totalNonWD += 1;
						Long calendarId = staffCalendarService
								.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());
						// Only rows whose employee has a calendar for the date are annotated and
						// locked.
						if (calendarId != null) {
							if (employeeDailyAttendanceModel.getIntime() != null) {
								// Clocking in on a non-working day marks it as extra working. The
								// total time is derived only when both times exist.
								employeeDailyAttendanceModel.setRemarks("Extra Working");
								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {

									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);

								}
							} else if (calendarService.isWeeklyOff(calendarId,
									employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
											: getDayNameByDate(dateParam))) {

								// A holiday-check setting on the row's leave type keeps the
								// weekly-off remark from being written.
								if (hrLeaveSettingHolidayCheckList == null) {
									employeeDailyAttendanceModel.setRemarks("Weekly Off");
								}
								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {
									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
								}
							}

							employeeDailyAttendanceModel.setIsStausEditable(false);

						}
					}
				}
			}
		} else {
			for (EmployeeDailyAttendanceModel employeeDailyAttendanceModel : employeeDailyAttendanceModelList) {
				if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getEmpId() != null) {

					
					HRLeaveSettingHolidayCheck hrLeaveSettingHolidayCheckList = null;

					// check holiday and holiday available in hr leave setting or not
					if (employeeDailyAttendanceModel.getHrLeaveTypeId() != null) {
						// Each row looks up its own holiday-check setting, and its own work hours
						// for its own date.
						hrLeaveSettingHolidayCheckList = hrLeaveSettingHolidayCheckService
								.checkWhetherLeaveSettingExist(employeeDailyAttendanceModel.getHrLeaveTypeId());
					}

					// fetch staffCalendarModel by employee id
					StaffCalendarModel staffCalendarModel = staffCalendarService.findWorkHourBystaffIdAndWeekDay(
							employeeDailyAttendanceModel.getEmpId(), employeeDailyAttendanceModel.getAttendanceDate(),
							employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
									: getDayNameByDate(dateParam));

					if (hrLeaveSettingHolidayCheckList != null && staffCalendarModel == null) {
						StaffCalendarModel staffCalendarModelTemp = new StaffCalendarModel();
						// The day name is optional here; without it the built calendar has no
						// weekday.
						if (employeeDailyAttendanceModel.getDay() != null) {
							staffCalendarModelTemp.setWeekday(
									Weekday.fromCodeName(employeeDailyAttendanceModel.getDay().toUpperCase()));
						}

						if (!staffCalendarModelList.isEmpty() && staffCalendarModelList.size() > 0) {

							if (staffCalendarModelList.get(0).getStartTime() != null) {
								staffCalendarModelTemp.setStartTime(staffCalendarModelList.get(0).getStartTime());
							}
							if (staffCalendarModelList.get(0).getEndTime() != null) {
								staffCalendarModelTemp.setEndTime(staffCalendarModelList.get(0).getEndTime());
							}
							if (staffCalendarModelList.get(0).getLateComingAllowedTill() != null) {
								staffCalendarModelTemp.setLateComingAllowedTill(
										staffCalendarModelList.get(0).getLateComingAllowedTill());
							}
							if (staffCalendarModelList.get(0).getEarlyGoingAllowedAfter() != null) {
								staffCalendarModelTemp.setEarlyGoingAllowedAfter(
										staffCalendarModelList.get(0).getEarlyGoingAllowedAfter());
							}
							if (staffCalendarModelList.get(0).getTotalHours() != null) {
								staffCalendarModelTemp.setTotalHours(staffCalendarModelList.get(0).getTotalHours());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfFullDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfFullDay(staffCalendarModelList.get(0).getMinHoursOfFullDay());
							}
							if (staffCalendarModelList.get(0).getMinHoursOfHalfDay() != null) {
								staffCalendarModelTemp
										.setMinHoursOfHalfDay(staffCalendarModelList.get(0).getMinHoursOfHalfDay());
							}
						}

						staffCalendarModel = staffCalendarModelTemp;

					}

					// The size check keeps set(0) from failing on an empty list.
					if (staffCalendarModel != null && !staffCalendarModelList.isEmpty()
							&& staffCalendarModelList.size() > 0) {
						staffCalendarModelList.set(0, staffCalendarModel);
					}

					if (employeeDailyAttendanceModel.getEmpId() != null && staffCalendarModel != null
							&& hrLeaveSettingHolidayCheckList == null) {
						CalendarHoliday calendarHoliday = calendarHolidayService
								.findByDateAndEmpId(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());

						if (calendarHoliday != null) {
							employeeDailyAttendanceModel.setStatus(BreakType.HOLIDAY.getCodeValue());
							employeeDailyAttendanceModel.setRemarks(calendarHoliday.getHolidayReason());
							employeeDailyAttendanceModel.setIsStausEditable(false);
							totalHolidays += 1;
						}
					}

					if (staffCalendarModel != null
							&& !BreakType.HOLIDAY.getCodeValue().equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {

						totalWorkingDays = totalWorkingDays + 1;

						if (employeeDailyAttendanceModel.getIsArrivedLate() != null) {
							if (employeeDailyAttendanceModel.getIsArrivedLate() && employeeDailyAttendanceModel.getIsWentEarly()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival,Early Going");
							} else if (employeeDailyAttendanceModel.getIsArrivedLate()) {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							} else {
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
							}

						}

						employeeDailyAttendanceModel.setDefaultIntime(staffCalendarModel.getStartTime());
						employeeDailyAttendanceModel.setDefaultOuttime(staffCalendarModel.getEndTime());

						// When the full-day minimum is missing, the offset stays 0 instead of
						// failing.
						long offSetDifference = 0;
						if (staffCalendarModel.getMinHoursOfFullDay() != null) {
							offSetDifference = Math
									.abs(staffCalendarModel.getMinHoursOfFullDay().getTimezoneOffset() * 60);
						}
						Date totalTime = employeeDailyAttendanceModel.getTotaltime();

						if (employeeDailyAttendanceModel.getIntime() != null
								&& employeeDailyAttendanceModel.getOuttime() != null
								&& employeeDailyAttendanceModel.getIntime().getTime() > employeeDailyAttendanceModel
										.getOuttime().getTime()) {

							// Same midnight-crossing adjustment as in the other loop; the stored
							// total must be non-null.
							Calendar c = Calendar.getInstance();
							c.setTime(totalTime);
							int h1 = 24 + employeeDailyAttendanceModel.getOuttime().getHours()
									- employeeDailyAttendanceModel.getIntime().getHours();
							c.add(Calendar.HOUR, h1);
							int m1 = employeeDailyAttendanceModel.getOuttime().getMinutes()
									- employeeDailyAttendanceModel.getIntime().getMinutes();
							c.add(Calendar.MINUTE, m1);
							totalTime = c.getTime();

						}

						EligibilityCtiteriaEnum eligibilityCtiteriaEnum = null;

						if (employeeDailyAttendanceModel.getRemarks() != null
								&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
							String remark = employeeDailyAttendanceModel.getRemarks();
							// Same remark-to-leave-type lookup as in the other loop: the text
							// after the first '-'.
							String employeeAttendanceRemark = remark.substring(remark.indexOf('-') + 1, remark.length());
							HrLeaveType hrLeaveType = leaveTypeAndHRLeaveTypeMap.get(employeeAttendanceRemark);
							if (hrLeaveType != null) {
								eligibilityCtiteriaEnum = hrLeaveType.getEligibilityCriteria();
							}
						}

						if (eligibilityCtiteriaEnum != null
								&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.COMPENSATORY)) {
							totalCompensatoryLeave = totalCompensatoryLeave + 1;
							employeeDailyAttendanceModel.setIsStausEditable(false);
						} else {

							// Same unboxing rule as in the other loop: the user-update flag must
							// not be null.
							if (!employeeDailyAttendanceModel.getIsUpdateByUser()) {
								if (totalTime != null) {
									long totalTimeDiff = timeDiff(totalTime, staffCalendarModel.getMinHoursOfFullDay()) - offSetDifference;

									if (totalTimeDiff >= 0) {
										totalPresent = totalPresent + 1;
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.PRESENT.getCodeValue());
									} else if (timeDiff(totalTime, staffCalendarModel.getMinHoursOfHalfDay()) >= offSetDifference) {
										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}

										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											if (eligibilityCtiteriaEnum != null
													&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
												totalLOP = totalLOP + 0.5;
											} else {
												totalLeaves = totalLeaves + 0.5;
											}
										} else {
											totalAbsent = totalAbsent + 0.5;
										}
										// As in the other loop, the remaining half counts as
										// present unless the remark says half-day leave was
										// availed.
										if (employeeDailyAttendanceModel.getRemarks() != null) {
											if (!employeeDailyAttendanceModel.getRemarks().contains(
													EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {
												totalPresent = totalPresent + 0.5;
											}
										} else {
											totalPresent = totalPresent + 0.5;
										}
										employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
									} else {

										if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains(
														EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue())) {

											if (employeeDailyAttendanceModel.getStatus().equals("Absent")) {
												totalLeaves = totalLeaves + 0.5;
												totalAbsent = totalAbsent + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
												totalPresent = totalPresent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Leave")) {
												totalAbsent = totalAbsent + 0.5;
												totalLeaves = totalLeaves + 0.5;
											} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day Leave Availed")) {
												if (employeeDailyAttendanceModel.getRemarks().contains("Absent")) {
													totalAbsent = totalAbsent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												} else if (employeeDailyAttendanceModel.getRemarks().contains("Present")) {
													totalPresent = totalPresent + 0.5;
													totalLeaves = totalLeaves + 0.5;
												}
											}
										} else if (employeeDailyAttendanceModel.getRemarks() != null
												&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
											// Half-day leave counts half to leave or LOP, with the
											// rest absent or present as in the other loop. Other
											// statuses count a full day.
											if (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
													|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
															.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 0.5;
												} else {
													totalLeaves = totalLeaves + 0.5;
												}

												if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
													totalAbsent = totalAbsent + 0.5;
												} else {
													totalPresent = totalPresent + 0.5;
												}
											} else {
												if (eligibilityCtiteriaEnum != null
														&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
													totalLOP = totalLOP + 1;
												} else {
													totalLeaves = totalLeaves + 1;
												}
											}
											employeeDailyAttendanceModel.setStatus(employeeDailyAttendanceModel.getStatus());
										} else {
											totalAbsent = totalAbsent + 1;
											employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.ABSENT.getCodeValue());
										}
									}

								} else if (totalTime == null
										&& (EmployeeAttendanceStatus.LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									if (eligibilityCtiteriaEnum != null
											&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
										totalLOP = totalLOP + 1;
									} else {
										totalLeaves = totalLeaves + 1;
									}
								}

								else if (totalTime == null
										&& (EmployeeAttendanceStatus.HALF_DAY_LEAVE.getCodeValue()
												.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())
												|| EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
														.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {

									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									} else if (employeeDailyAttendanceModel.getRemarks() != null
											&& EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
													.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalLeaves = totalLeaves + 0.5;
									} else if (EmployeeAttendanceStatus.HALF_DAY_LEAVE_AVAILED.getCodeValue()
											.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus())) {
										totalAbsent = totalAbsent + 0.5;
									}

								} else if (totalTime == null && (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeDailyAttendanceModel.getStatus()))) {
									totalAbsent = totalAbsent + 1;
								}
							} else if (employeeDailyAttendanceModel.getEmployeeAttendanceMarkingType() != null) {
								EmployeeAttendanceMarkingType employeeAttendanceMarkingType = employeeDailyAttendanceModel
										.getEmployeeAttendanceMarkingType();
								if (employeeDailyAttendanceModel.getStatus().equals(EmployeeAttendanceStatus.HALF_DAY.getCodeValue())) {
									if (employeeDailyAttendanceModel.getRemarks() != null
											&& employeeDailyAttendanceModel.getRemarks().contains("Leave-")) {
										if (eligibilityCtiteriaEnum != null
												&& eligibilityCtiteriaEnum.equals(EligibilityCtiteriaEnum.LOP)) {
											totalLOP = totalLOP + 0.5;
										} else {
											totalLeaves = totalLeaves + 0.5;
										}
									}
									markingTypePresents = markingTypePresents + 0.5;
									markingTypeStatusCount = markingTypeStatusCount + 1;
									employeeDailyAttendanceModel.setStatus(EmployeeAttendanceStatus.HALF_DAY.getCodeValue());
								} else if (EmployeeAttendanceStatus.ABSENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.PRESENT.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypePresents = markingTypePresents + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								} else if (EmployeeAttendanceStatus.LEAVE.getCodeValue()
										.equalsIgnoreCase(employeeAttendanceMarkingType.getAttendanceStatus().getCodeValue())) {
									markingTypeLeaves = markingTypeLeaves + 1;
									markingTypeStatusCount = markingTypeStatusCount + 1;
								}
							}
						}

						// Recomputes the late flag and replaces the label built from the stored
						// flags above.
						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getIntime() != null) {
							long inTimeDiff = timeDiff(employeeDailyAttendanceModel.getIntime(),
									staffCalendarModel.getLateComingAllowedTill());

							if (inTimeDiff > 0) {
								totalLateArrivals += 1;
								employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Late Arrival");
							}
							employeeDailyAttendanceModel.setIsArrivedLate(inTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && employeeDailyAttendanceModel.getOuttime() != null) {
							long outTimeDiff = timeDiff(staffCalendarModel.getEarlyGoingAllowedAfter(),
									employeeDailyAttendanceModel.getOuttime());

							if (outTimeDiff > 0) {
								totalEarlyGoing += 1;

								if (employeeDailyAttendanceModel.getLateArrivalEarlyGoing() != null) {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing(
											employeeDailyAttendanceModel.getLateArrivalEarlyGoing() + ", "
													+ "Early Going");
								} else {
									employeeDailyAttendanceModel.setLateArrivalEarlyGoing("Early Going");
								}

							}

							employeeDailyAttendanceModel.setIsWentEarly(outTimeDiff > 0);
						}

						if (employeeDailyAttendanceModel != null && totalTime != null) {
							long totalTimeDifference = timeDiff(staffCalendarModel.getTotalHours(),
									timeDiff(employeeDailyAttendanceModel.getOuttime(),
											employeeDailyAttendanceModel.getIntime()));
							if (totalTimeDifference > 0) {
								totalLessWorkingHours += 1;
								employeeDailyAttendanceModel.setIsLessHours(totalTimeDifference > 0);
							}
						}

					} else {

						totalNonWD += 1;
						Long calendarId = staffCalendarService
								.findCalenderIdByEmpIDAndDate(employeeDailyAttendanceModel.getEmpId(),
										employeeDailyAttendanceModel.getAttendanceDate());
						if (calendarId != null) {

							if (employeeDailyAttendanceModel.getIntime() != null) {
								employeeDailyAttendanceModel.setRemarks("Extra Working");

								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {

									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
									// Counts as an extra working day only when both times exist.
									// That total is later added to the reported present count.
									totalExtraWorkingDays += 1;

								}
							} else if (calendarService.isWeeklyOff(calendarId,
									employeeDailyAttendanceModel.getDay() != null ? employeeDailyAttendanceModel.getDay()
											: getDayNameByDate(dateParam))) {

								if (hrLeaveSettingHolidayCheckList == null) {
									employeeDailyAttendanceModel.setRemarks("Weekly Off");
								}
								if (employeeDailyAttendanceModel.getIntime() != null
										&& employeeDailyAttendanceModel.getOuttime() != null) {
									inTime = new Date(employeeDailyAttendanceModel.getIntime().getTime());
									outTime = new Date(employeeDailyAttendanceModel.getOuttime().getTime());

									Date totalTimeInDate = null;

									totalTimeInDate = timeDiffNew(outTime, inTime);

									employeeDailyAttendanceModel.setTotaltime(totalTimeInDate);
									totalExtraWorkingDays += 1;
								}
							}

							employeeDailyAttendanceModel.setIsStausEditable(false);

						}
						// A row with no calendar at all, a Present or Half Day status and both
						// times counts as one or half an extra working day, and is locked.
						if (calendarId == null && employeeDailyAttendanceModel.getStatus() != null
								&& (employeeDailyAttendanceModel.getStatus().equalsIgnoreCase("Present")
										|| employeeDailyAttendanceModel.getStatus()
												.equalsIgnoreCase("Half Day"))
								&& employeeDailyAttendanceModel.getIntime() != null
								&& employeeDailyAttendanceModel.getOuttime() != null) {

							if (employeeDailyAttendanceModel.getStatus().equals("Present")) {
								totalExtraWorkingDays += 1;
							} else if (employeeDailyAttendanceModel.getStatus().equals("Half Day")) {
								totalExtraWorkingDays += 0.5;
							}
							employeeDailyAttendanceModel.setIsStausEditable(false);
						}
					}
				}
			}
		}

		Double attendancePercentage = 0.0;

		if (attendanceBy.equalsIgnoreCase("DateWise")) {

		}

		if ("EmployeeWise".equals(attendanceBy)) {

			// EmployeeWise divides by the counted working days, with 1 standing in for zero.
			// Example: 18 present plus 2 marking-type presents over 20 working days gives 100.0.
			// This comparison is case-sensitive, unlike the DateWise checks.
			attendancePercentage = (totalPresent + markingTypePresents) * 100
					/ ((totalWorkingDays == 0) ? 1 : totalWorkingDays);

		}

		else {
			// Other modes divide by the row count. An empty list gives 0.0 / 0, which is NaN.
			attendancePercentage = (totalPresent + markingTypePresents) * 100 / employeeDailyAttendanceModelList.size();
		}

		employeeAttendanceSummaryModel.setTotalAbsent(totalAbsent);
		employeeAttendanceSummaryModel.setMarkingTypePresents(markingTypePresents);
		employeeAttendanceSummaryModel.setMarkingTypeLeaves(markingTypeLeaves);
		employeeAttendanceSummaryModel.setTotalLOP(totalLOP);
		employeeAttendanceSummaryModel.setTotalCompensatoryLeave(totalCompensatoryLeave);
		// Extra working days are added to the reported present total but are not part of the
		// percentage computed above.
		employeeAttendanceSummaryModel.setTotalPresent(totalPresent + totalExtraWorkingDays);
		employeeAttendanceSummaryModel.setTotalLateArrivals(totalLateArrivals);
		employeeAttendanceSummaryModel.setTotalEarlyGoing(totalEarlyGoing);
		employeeAttendanceSummaryModel.setTotalLeaves(totalLeaves);
		employeeAttendanceSummaryModel.setTotalLessWorkingHours(totalLessWorkingHours);
		employeeAttendanceSummaryModel.setTotalHolidays(totalHolidays);
		// The non-working-day count, holidays included, is reported as weekly offs.
		employeeAttendanceSummaryModel.setTotalWeeklyOffs(totalNonWD);
		employeeAttendanceSummaryModel.setTotalWorkingDays(totalWorkingDays);

		employeeAttendanceSummaryModel.setMarkingTypeStatusCount(markingTypeStatusCount);
		employeeAttendanceSummaryModel.setAttendancePercentage(attendancePercentage);

		attendanceModel.setEmployeeAttendanceSummaryModel(employeeAttendanceSummaryModel);

	}

}
