/*
 * Credits leave to employees on a Quartz schedule and settles balances of staff whose employee or
 * faculty type changed. executeInternal loads the current leave credit settings and splits them
 * into those needing parent matching and plain processed ones. For recurring settings it finds the
 * previous-period setting of the same leave type and its employee records, so carried-forward
 * amounts can be reused. prepareListToapplyLeave then selects eligible employees for each setting,
 * and prepareListOfObject builds one credit record per employee, with next action dates from
 * getNextActionOn. The instance fields calendar, alIdAndHRLCSL and currentQuarter carry state
 * between these methods, so they must be called in the order executeInternal uses.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.HRLeaveCreditTypeEnum;
import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveBalance;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.HREmpLeaveCreditPeriodBalance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.entity.HRLeaveCreditSettingLocation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;
import in.oblaro.academia.server.service.HRLeaveCreditSettingService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not start a second execution of this job detail while one is still running, so two
 * runs never build credit records for the same settings at the same time.
 */
@DisallowConcurrentExecution
/**
 * Job to process HR employee Leave Credit Balance.
 */
public class HREmployeeLeaveCreditJob extends AbstractAcademiaJob {

	/**
	 * The three service fields are static and are assigned from the application context at the
	 * start of every executeInternal call. The helper methods use them, so calling a helper before
	 * the first execution would find them unset.
	 */
	private static HRLeaveCreditSettingService hrLeaveCreditSettingService;
	private static HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;
	private static StaffService staffService;

	int tempBalance = 0;

	/**
	 * A scratch calendar shared by executeInternal, getNextActionOn and prepareListOfObject. Each
	 * use calls setTime first and reads the result with getTime, which returns a new Date, so
	 * returned dates survive later reuse of this calendar.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Maps academy location id to this setting's location entry. prepareListToapplyLeave rebuilds
	 * it for every setting and prepareListOfObject reads it; an employee whose location is not a
	 * key gets a null location.
	 */
	private Map<Long, HRLeaveCreditSettingLocation> alIdAndHRLCSL = null;

	/**
	 * Set by getCurrentPSDateCalendar to the number of credit periods stepped through up to today,
	 * or to 0 for non-recurring settings. Only the value 1, meaning today falls in the setting's
	 * first period, changes the credit rules.
	 */
	int currentQuarter = 0;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The same start time is passed to the start-of-job log and to the exception log.
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

		// Looking up service beans
		hrLeaveCreditSettingService = (HRLeaveCreditSettingService) ServerApplicationContextUtil
				.getBeanById("hrLeaveCreditSettingService");
		hrEmpLeaveCreditSettingService = (HREmpLeaveCreditSettingService) ServerApplicationContextUtil
				.getBeanById("hrEmpLeaveCreditSettingService");
		staffService = (StaffService) ServerApplicationContextUtil.getBeanById("staffService");

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// The first logging call returns the log entry that the second call and the exception
			// handler reuse.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

			// Fetching list of leave credit settings applicable to employees
			List<HRLeaveCreditSetting> leaveCreditSettings = hrLeaveCreditSettingService
					.getListOfCurrentLeaveCreditSetting();

			List<HRLeaveCreditSetting> processedLCSList = new ArrayList<HRLeaveCreditSetting>();
			List<HRLeaveCreditSetting> lcsList = new ArrayList<HRLeaveCreditSetting>();
			// Holds a leave type's previous-period setting only when that setting is closed;
			// prepareListOfObject uses its presence to pick the carry-forward path.
			Map<Long, HRLeaveCreditSetting> ltIdAndParentLCS = new HashMap<Long, HRLeaveCreditSetting>();
			// Maps leave type id to the day before the current setting's period start, which the
			// parent lookup takes as the previous period's end date.
			Map<Long, Date> parentLTIdAndPEDate = new HashMap<Long, Date>();
			Map<Long, HRLeaveCreditSetting> parentLTIdAndLCS = new HashMap<Long, HRLeaveCreditSetting>();

			for (HRLeaveCreditSetting hrLeaveCreditSetting : leaveCreditSettings) {

				// A processed setting with credit-from-next-period-of-joining goes through parent
				// matching just like an unprocessed one. Other processed settings bypass matching
				// and are added back after filtering.
				if (hrLeaveCreditSetting.getIsProcessed()) {
					if (hrLeaveCreditSetting.getCreditFromNextPeriodOfJoining()) {
						// For example, a period starting on 1 April gives 31 March as the parent
						// period's end date.
						calendar.setTime(hrLeaveCreditSetting.getPeriodStartDate());
						calendar.add(Calendar.DAY_OF_MONTH, -1);
						lcsList.add(hrLeaveCreditSetting);
						// Only recurring settings have a previous period, so only they are queued
						// for the parent lookup.
						if (hrLeaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)) {
							parentLTIdAndPEDate.put(hrLeaveCreditSetting.getHrLeaveType().getId(),
									calendar.getTime());
						}
					} else {
						processedLCSList.add(hrLeaveCreditSetting);
					}

				} else {
					calendar.setTime(hrLeaveCreditSetting.getPeriodStartDate());
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					lcsList.add(hrLeaveCreditSetting);
					if (hrLeaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)) {
						parentLTIdAndPEDate.put(hrLeaveCreditSetting.getHrLeaveType().getId(), calendar.getTime());
					}
				}
			}

			Map<Long, Map<Long, HREmpLeaveCreditSetting>> parentLTIdAndEmpIdAndParentELCS = new HashMap<Long, Map<Long, HREmpLeaveCreditSetting>>();

			// The parent lookup runs only when at least one recurring setting was queued.
			if (!parentLTIdAndPEDate.isEmpty()) {
				List<HRLeaveCreditSetting> parentLeaveCreditSettings = hrLeaveCreditSettingService
						.getListByLeaveTypeIdAndPEDate(parentLTIdAndPEDate);

				// If two parents share a leave type, the one later in the list replaces the
				// earlier one.
				for (HRLeaveCreditSetting leaveCreditSetting : parentLeaveCreditSettings) {
					parentLTIdAndLCS.put(leaveCreditSetting.getHrLeaveType().getId(), leaveCreditSetting);
				}

				List<Long> parrentLCSIdList = new ArrayList<Long>();
				if (!parentLTIdAndLCS.isEmpty()) {
					List<HRLeaveCreditSetting> tempNewLCSList = new ArrayList<HRLeaveCreditSetting>();
					// A setting whose parent exists but is not closed is left out of lcsList and
					// gets no credits in this run. A setting with no parent found is kept.
					for (HRLeaveCreditSetting leaveCreditSetting : lcsList) {
						if (parentLTIdAndLCS.containsKey(leaveCreditSetting.getHrLeaveType().getId())) {
							HRLeaveCreditSetting hrLeaveCreditSetting = parentLTIdAndLCS
									.get(leaveCreditSetting.getHrLeaveType().getId());
							if (hrLeaveCreditSetting.getIsClosed()) {
								ltIdAndParentLCS.put(leaveCreditSetting.getHrLeaveType().getId(),
										hrLeaveCreditSetting);
								parrentLCSIdList.add(hrLeaveCreditSetting.getId());
								tempNewLCSList.add(leaveCreditSetting);
							}

						} else {
							tempNewLCSList.add(leaveCreditSetting);
						}
					}
					lcsList = tempNewLCSList;

					if (!parrentLCSIdList.isEmpty()) {
						// Builds a map from leave type id to staff id to the parent's employee
						// record, which is later read for carried-forward amounts.
						prepareMapByParentLCSId(parrentLCSIdList, parentLTIdAndEmpIdAndParentELCS);
					}
				}
			}

			List<HREmpLeaveCreditSetting> newHREmpLeaveCreditSettingList = new ArrayList<HREmpLeaveCreditSetting>();

			// Processed settings without parent matching are appended here, after filtering, so an
			// open parent never drops them.
			lcsList.addAll(processedLCSList);

			for (HRLeaveCreditSetting leaveCreditSetting : lcsList) {

				prepareListToapplyLeave(newHREmpLeaveCreditSettingList, leaveCreditSetting,
						parentLTIdAndEmpIdAndParentELCS, ltIdAndParentLCS);

				// Every setting in lcsList is flagged as processed, so on the next run it passes
				// already-credited employee ids to the employee lookup.
				leaveCreditSetting.setIsProcessed(true);
			}

			// Both updates run only when at least one employee record was built; with none, the
			// in-memory processed flags are not saved here.
			if (!newHREmpLeaveCreditSettingList.isEmpty()) {
				hrEmpLeaveCreditSettingService.updateAll(newHREmpLeaveCreditSettingList);
				hrLeaveCreditSettingService.updateAll(lcsList);
			}

			/*
			 * UseCase :- To execute Lapse balance and adust the balance with other category
			 * of staff when Employee type is changed current category to other category.
			 */

			String userGroupType = null;
			Long staffId = 0l;
			List<HREmpLeaveCreditSetting> hrEmpLeaveCreditSettingListForEmployeeType = new ArrayList<HREmpLeaveCreditSetting>();

			// This second pass covers every setting credited above and handles only those whose
			// emp-type-changed action text is set.
			for (HRLeaveCreditSetting action : lcsList) {

				if (action.getLeaveSetupEmpTypeChanged() != null) {
					Long leaveCreditSettingId = action.getId();
					List<Long> leaveCreditSettingIds = new ArrayList<Long>();
					leaveCreditSettingIds.add(leaveCreditSettingId);

					// Loads the employee records of this single setting; the staff on those
					// records are the candidates for the type-change settlement.
					List<HREmpLeaveCreditSetting> hrEmpLeaveCreditSettingList = hrEmpLeaveCreditSettingService
							.findByLeaveCreditSettingIds(true, leaveCreditSettingIds);

					List<Staff> staffList = hrEmpLeaveCreditSettingList.stream().map(HREmpLeaveCreditSetting::getStaff)
							.collect(Collectors.toList());
					List<Staff> finalStaffList = new ArrayList<Staff>();

					// The faculty-type test comes first. A staff whose faculty type changed
					// qualifies only with user group id 2, and the employee-type test is then not
					// tried. Otherwise a changed employee type qualifies only in the "Other
					// Employee" group.
					for (Staff staff : staffList) {
						if (staff.getPreFacultyTypeCSM() != null && staff.getFacultyTypeCSM() != null
								&& staff.getPreFacultyTypeCSM().getId() != staff.getFacultyTypeCSM().getId()) {
							if (staff.getUserGroup().getId() == 2) {
								finalStaffList.add(staff);
							}
						} else if (staff.getPreEmployeeType() != null && staff.getEmployeeType() != null
								&& staff.getPreEmployeeType() != staff.getEmployeeType()) {
							if (staff.getUserGroup().getUserGroupName().equalsIgnoreCase("Other Employee")) {
								finalStaffList.add(staff);
							}
						}
					}
					// The setting is reloaded by id to read its userGroupType string, which lists
					// the types the setting covered.
					HRLeaveCreditSetting hrLeaveCreditSetting = hrLeaveCreditSettingService.findById(leaveCreditSettingId);

					userGroupType = hrLeaveCreditSetting.getUserGroupType();

					// The action text, compared case-insensitively, and its matching flag together
					// choose lapse, carry-forward or encash. Text matching none of the three, or a
					// false flag, leaves this setting's records unchanged.
					if (action.getLeaveSetupEmpTypeChanged() != null && action.getIsLeaveLapse() == true
							&& action.getLeaveSetupEmpTypeChanged().equalsIgnoreCase("Leave Lapse")) {

						for (Staff finalStaff : finalStaffList) {

							staffId = finalStaff.getId();

							// The employee-type test runs before the faculty-type test. Its
							// contains check is case-sensitive, while the faculty branch uses
							// containsIgnoreCase.
							if (finalStaff.getPreEmployeeType() != null
									&& finalStaff.getUserGroup().getUserGroupName().equalsIgnoreCase("Other Employee")) {
								// The staff is settled only if the setting covered the staff's
								// previous employee type, which is shown by its code name
								// appearing in userGroupType.
								if (userGroupType.contains(finalStaff.getPreEmployeeType().getCodeName()) == true) {

									// Every record of this staff under the setting is marked as
									// previous-type leave and no longer current.
									for (HREmpLeaveCreditSetting empLeaveCreditSetting : hrEmpLeaveCreditSettingList) {

										if (empLeaveCreditSetting.getStaff().getId() == staffId) {

											empLeaveCreditSetting.setIsPreviousTypeLeave(true);
											empLeaveCreditSetting.setIsCurrent(false);

											List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = hrEmpLeaveCreditSettingService
													.findPastLeaveCreditSettingByUserIds(
															empLeaveCreditSetting.getStaff().getId(), null);

											Double totalLeftLapsebalance = 0.0;

											// If several past balances match this setting, the
											// last one wins; with no match the lapsed amount stays
											// 0.0.
											for (WSHREmpLeaveBalance pastBalance : wshrEmpLeaveRequests) {
												if (pastBalance
														.getHrLeaveCreditSettingId() == hrLeaveCreditSetting
																.getId()) {
													totalLeftLapsebalance = pastBalance.getBalance();
												}
											}
											empLeaveCreditSetting.setLeaveLapsed(totalLeftLapsebalance);
											hrEmpLeaveCreditSettingListForEmployeeType.add(empLeaveCreditSetting);
										}
									}
								}
							} else if (finalStaff.getPreFacultyTypeCSM() != null
									&& finalStaff.getUserGroup().getId() == 2) {
								// For faculty staff, the previous faculty type's value is matched
								// against userGroupType without regard to case.
								if (StringUtils.containsIgnoreCase(userGroupType,
										finalStaff.getPreFacultyTypeCSM().getValue()) == true) {

									for (HREmpLeaveCreditSetting empLeaveCreditSetting : hrEmpLeaveCreditSettingList) {

										if (empLeaveCreditSetting.getStaff().getId() == staffId) {

											empLeaveCreditSetting.setIsPreviousTypeLeave(true);
											empLeaveCreditSetting.setIsCurrent(false);

											List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = hrEmpLeaveCreditSettingService
													.findPastLeaveCreditSettingByUserIds(
															empLeaveCreditSetting.getStaff().getId(), null);

											Double totalLeftLapsebalance = 0.0;

											for (WSHREmpLeaveBalance pastBalance : wshrEmpLeaveRequests) {
												if (pastBalance
														.getHrLeaveCreditSettingId() == hrLeaveCreditSetting.getId()) {
													totalLeftLapsebalance = pastBalance.getBalance();
												}
											}
											empLeaveCreditSetting.setLeaveLapsed(totalLeftLapsebalance);

											hrEmpLeaveCreditSettingListForEmployeeType.add(empLeaveCreditSetting);
										}
									}
								}
							}
						}

						Object o = null;
					} else if (action.getLeaveSetupEmpTypeChanged() != null && action.getIsLeaveCarryForward() == true
							&& action.getLeaveSetupEmpTypeChanged().equalsIgnoreCase("Leave Carry Forward")) {

						// The cap for every carry-forward amount in this branch; the comment below
						// the balance fetch shows how it applies.
						Double maxDaytoCarryForward = action.getMaxDaysToCarryForward();

						for (Staff finalStaff : finalStaffList) {
							staffId = finalStaff.getId();
							
							if (finalStaff.getPreEmployeeType() != null
									&& finalStaff.getUserGroup().getUserGroupName().equalsIgnoreCase("Other Employee")) {
								if (userGroupType.contains(finalStaff.getPreEmployeeType().getCodeName()) == true) {

									for (HREmpLeaveCreditSetting empLeaveCreditSetting : hrEmpLeaveCreditSettingList) {

										if (empLeaveCreditSetting.getStaff().getId() == staffId) {

											empLeaveCreditSetting.setIsPreviousTypeLeave(true);
											empLeaveCreditSetting.setIsCurrent(false);

											List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = hrEmpLeaveCreditSettingService
													.findPastLeaveCreditSettingByUserIds(
															empLeaveCreditSetting.getStaff().getId(), null);

											Double totalLeftCarryForwardbalance = 0.0;

											// The carry-forward is capped at the maximum. With a
											// maximum of 10, a balance of 12 carries 10, and a
											// balance of 8 carries 8.
											for (WSHREmpLeaveBalance pastBalance : wshrEmpLeaveRequests) {
												if (pastBalance
														.getHrLeaveCreditSettingId() == hrLeaveCreditSetting
																.getId()) {
													totalLeftCarryForwardbalance = Math.min(pastBalance.getBalance(), maxDaytoCarryForward);
												}
											}
											empLeaveCreditSetting
													.setLeaveCarryForwarded(totalLeftCarryForwardbalance);

											hrEmpLeaveCreditSettingListForEmployeeType.add(empLeaveCreditSetting);
										}
									}
								}
							} else if (finalStaff.getPreFacultyTypeCSM() != null
									&& finalStaff.getUserGroup().getId() == 2) {
								if (StringUtils.containsIgnoreCase(userGroupType,
										finalStaff.getPreFacultyTypeCSM().getValue()) == true) {

									for (HREmpLeaveCreditSetting empLeaveCreditSetting : hrEmpLeaveCreditSettingList) {

										if (empLeaveCreditSetting.getStaff().getId() == staffId) {

											empLeaveCreditSetting.setIsPreviousTypeLeave(true);
											empLeaveCreditSetting.setIsCurrent(false);

											List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = hrEmpLeaveCreditSettingService
													.findPastLeaveCreditSettingByUserIds(
															empLeaveCreditSetting.getStaff().getId(), null);

											Double totalLeftCarryForwardbalance = 0.0;

											for (WSHREmpLeaveBalance pastBalance : wshrEmpLeaveRequests) {
												if (pastBalance
														.getHrLeaveCreditSettingId() == hrLeaveCreditSetting.getId()) {
													totalLeftCarryForwardbalance = Math.min(pastBalance.getBalance(), maxDaytoCarryForward);
												}
											}
											empLeaveCreditSetting
													.setLeaveCarryForwarded(totalLeftCarryForwardbalance);

											hrEmpLeaveCreditSettingListForEmployeeType.add(empLeaveCreditSetting);
										}
									}
								}
							}

						}

						Object o = null;
					}

					else if (action.getLeaveSetupEmpTypeChanged() != null && action.getIsLeaveEncashment() == true
							&& action.getLeaveSetupEmpTypeChanged().equalsIgnoreCase("Leave Encash")) {

						// Both thresholds are read once and applied to every qualifying record in
						// this branch.
						Double minBalanceForLeaveEncashment = action.getMinBalanceForLeaveEncashment();
						Double maxDaysForLeaveEncashment = action.getMaxDaysForLeaveEncashment();

						for (Staff finalStaff : finalStaffList) {

							staffId = finalStaff.getId();
							
							if (finalStaff.getPreEmployeeType() != null
									&& finalStaff.getUserGroup().getUserGroupName().equalsIgnoreCase("Other Employee")) {
								if (userGroupType.contains(finalStaff.getPreEmployeeType().getCodeName()) == true) {

									for (HREmpLeaveCreditSetting empLeaveCreditSetting : hrEmpLeaveCreditSettingList) {

										if (empLeaveCreditSetting.getStaff().getId() == staffId) {

											empLeaveCreditSetting.setIsPreviousTypeLeave(true);
											empLeaveCreditSetting.setIsCurrent(false);

											List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = hrEmpLeaveCreditSettingService
													.findPastLeaveCreditSettingByUserIds(
															empLeaveCreditSetting.getStaff().getId(), null);

											Double totalEncashbalance = 0.0;

											for (WSHREmpLeaveBalance pastBalance : wshrEmpLeaveRequests) {
												// The fixed maximum is encashed only when the
												// balance reaches both the minimum and the maximum;
												// otherwise 0.0 is recorded. With minimum 5 and
												// maximum 10, a balance of 12 encashes 10 and a
												// balance of 8 encashes 0.
												if (pastBalance
														.getHrLeaveCreditSettingId() == hrLeaveCreditSetting
																.getId() && pastBalance.getBalance() >= minBalanceForLeaveEncashment && maxDaysForLeaveEncashment <= pastBalance.getBalance()) {
													totalEncashbalance = maxDaysForLeaveEncashment; 
													}
											}

											empLeaveCreditSetting
													.setLeaveEncashed(totalEncashbalance);

											hrEmpLeaveCreditSettingListForEmployeeType.add(empLeaveCreditSetting);
										}
									}
								}
							} else if (finalStaff.getPreFacultyTypeCSM() != null
									&& finalStaff.getUserGroup().getId() == 2) {
								if (StringUtils.containsIgnoreCase(userGroupType,
										finalStaff.getPreFacultyTypeCSM().getValue()) == true) {

									for (HREmpLeaveCreditSetting empLeaveCreditSetting : hrEmpLeaveCreditSettingList) {

										if (empLeaveCreditSetting.getStaff().getId() == staffId) {

											empLeaveCreditSetting.setIsPreviousTypeLeave(true);
											empLeaveCreditSetting.setIsCurrent(false);

											List<WSHREmpLeaveBalance> wshrEmpLeaveRequests = hrEmpLeaveCreditSettingService
													.findPastLeaveCreditSettingByUserIds(
															empLeaveCreditSetting.getStaff().getId(), null);

											Double totalEncashbalance = 0.0;

											for (WSHREmpLeaveBalance pastBalance : wshrEmpLeaveRequests) {
												if (pastBalance
														.getHrLeaveCreditSettingId() == hrLeaveCreditSetting.getId() && pastBalance.getBalance() >= minBalanceForLeaveEncashment && maxDaysForLeaveEncashment <= pastBalance.getBalance()) {
													totalEncashbalance = maxDaysForLeaveEncashment; 
													}
											}

											empLeaveCreditSetting
													.setLeaveEncashed(totalEncashbalance);

											hrEmpLeaveCreditSettingListForEmployeeType.add(empLeaveCreditSetting);
										}
									}
								}
							}

						}

						Object o = null;

					} 
				}
			}
			// Records from all type-change branches and all settings are saved in one call, after
			// the credit records above were already saved.
			if (!hrEmpLeaveCreditSettingListForEmployeeType.isEmpty()) {
				hrEmpLeaveCreditSettingService.updateAll(hrEmpLeaveCreditSettingListForEmployeeType);
			}

		} catch (Exception exception) {
			// Any exception is logged and not rethrown, so Quartz sees a normal finish, and
			// updates saved before the failure remain.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Prepare list of applicable of leave employee.
	 * 
	 * @param newHREmpLeaveCreditSettingList
	 * @param leaveCreditSetting
	 * @param parentLTIdAndEmpIdAndParentELCS
	 * @param ltIdAndParentLCS
	 */
	public void prepareListToapplyLeave(List<HREmpLeaveCreditSetting> newHREmpLeaveCreditSettingList,
			HRLeaveCreditSetting leaveCreditSetting,
			Map<Long, Map<Long, HREmpLeaveCreditSetting>> parentLTIdAndEmpIdAndParentELCS,
			Map<Long, HRLeaveCreditSetting> ltIdAndParentLCS) {

		// Stays null for an unprocessed setting, so no already-credited ids are sent to the
		// employee lookup.
		List<Long> leaveCreditedEmpIdList = null;

		Boolean isProcessed = leaveCreditSetting.getIsProcessed();
		// For a processed setting, the ids of employees already credited under it are fetched and
		// passed to the employee lookup.
		if (isProcessed) {
			leaveCreditedEmpIdList = hrEmpLeaveCreditSettingService
					.getListOfLeaveCreditedEmployeeIdByLCSId(leaveCreditSetting.getId());
		}

		// Reset for each setting so that location entries from the previous setting are never
		// reused.
		alIdAndHRLCSL = new HashMap<Long, HRLeaveCreditSettingLocation>();
		Set<HRLeaveCreditSettingLocation> hrLeaveSettingLocations = leaveCreditSetting
				.getHrLeaveCreditSettingLocations();

		List<Long> academyLocationIds = null;
		// With no locations, academyLocationIds stays null and the map stays empty, so every built
		// record gets a null location.
		if (hrLeaveSettingLocations != null && !hrLeaveSettingLocations.isEmpty()) {

			academyLocationIds = new ArrayList<Long>(hrLeaveSettingLocations.size());
			for (HRLeaveCreditSettingLocation hrLeaveSettingLocation : hrLeaveSettingLocations) {
				academyLocationIds.add(hrLeaveSettingLocation.getAcademyLocation().getId());
				alIdAndHRLCSL.put(hrLeaveSettingLocation.getAcademyLocation().getId(), hrLeaveSettingLocation);
			}
		}

		// Processing for All employees
		if (!leaveCreditSetting.getElgibilityBasedOn().getCodeName()
				.equals(EligibilityCtiteriaEnum.EMPLOYEEATTRIBUTEBASED.getCodeName())) {
			List<WSStaff> employeeList = staffService.findEmployeeToApplyLeave(leaveCreditedEmpIdList,
					academyLocationIds);
			prepareListOfObject(newHREmpLeaveCreditSettingList, employeeList, leaveCreditSetting,
					parentLTIdAndEmpIdAndParentELCS, isProcessed, ltIdAndParentLCS);
		} else {
			List<WSStaff> employeeList = hrLeaveCreditSettingService.getEmployeeListByLeaveSetting(leaveCreditSetting,
					leaveCreditedEmpIdList, academyLocationIds);
			prepareListOfObject(newHREmpLeaveCreditSettingList, employeeList, leaveCreditSetting,
					parentLTIdAndEmpIdAndParentELCS, isProcessed, ltIdAndParentLCS);
		}

	}

	/**
	 * Prepare object of applicable employee of leave.
	 * 
	 * @param newHREmpLeaveCreditSettingList
	 * @param employeeList
	 * @param leaveCreditSetting
	 * @param parentLTIdAndEmpIdAndParentELCS
	 * @param isProcessed
	 * @param ltIdAndParentLCS
	 */
	public void prepareListOfObject(List<HREmpLeaveCreditSetting> newHREmpLeaveCreditSettingList,
			List<WSStaff> employeeList, HRLeaveCreditSetting leaveCreditSetting,
			Map<Long, Map<Long, HREmpLeaveCreditSetting>> parentLTIdAndEmpIdAndParentELCS, Boolean isProcessed,
			Map<Long, HRLeaveCreditSetting> ltIdAndParentLCS) {

		HREmpLeaveCreditSetting empLeaveCreditSetting = null;
		HRLeaveCreditSetting newLeaveCreditSetting = null;

		HRLeavePeriodEnum hrLeaveCreditPeriodEnum = leaveCreditSetting.getLeaveCreditPeriod();
		HRLeavePeriodEnum hrLeaveEncashmentPeriodEnum = leaveCreditSetting.getLeaveEncashmentPeriod();
		HRLeavePeriodEnum hrLeaveCarryForwardPeriodEnum = leaveCreditSetting.getLeaveCarryForwardPeriod();
		HRLeavePeriodEnum hrLeaveLapsePeriodEnum = leaveCreditSetting.getLeaveLapsePeriod();

		// Reused for all employees; each use starts with setTime, so no value carries over from
		// one employee to the next.
		Calendar lastQuarterCalendar = Calendar.getInstance();

		double creditBalance = 0;
		// The cap applied after carry-forward or prorating.
		double maxBalance = leaveCreditSetting.getMaxCreditBalance();

		Long leaveTypeId = leaveCreditSetting.getHrLeaveType().getId();

		Calendar psDateCalendar = Calendar.getInstance();
		// currentQuarter is assigned on the recurring path, inside getCurrentPSDateCalendar, and
		// reset to 0 otherwise, before the per-employee loop below reads it.
		if (leaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)) {
			psDateCalendar = getCurrentPSDateCalendar(leaveCreditSetting);
		} else {
			psDateCalendar.setTime(leaveCreditSetting.getPeriodStartDate());
			currentQuarter = 0;
		}

		Set<HREmpLeaveCreditPeriodBalance> creditPeriodBalances = null;
		HREmpLeaveCreditPeriodBalance creditPeriodBalance = null;
		Staff employee = null;
		for (WSStaff wsEmployee : employeeList) {

			// When the employee already has a record for this setting, its id is copied onto the
			// new object and it is marked current and not previous-type.
			HREmpLeaveCreditSetting hrEmpLeaveCreditSettingChange = hrEmpLeaveCreditSettingService
					.findByLeaveCreditSettingIdAndStaffId(false,leaveCreditSetting.getId(), wsEmployee.getId());

			Long hrEmpLeaveCreditSettingId = null;
			if (hrEmpLeaveCreditSettingChange != null) {
				hrEmpLeaveCreditSettingId = hrEmpLeaveCreditSettingChange.getId();
			}

			// Reset for each employee, because the branches below overwrite creditBalance.
			creditBalance = leaveCreditSetting.getCreditBalance();
			empLeaveCreditSetting = new HREmpLeaveCreditSetting();
			// A bare setting carrying only the id is attached, rather than the loaded setting.
			newLeaveCreditSetting = new HRLeaveCreditSetting();
			newLeaveCreditSetting.setId(leaveCreditSetting.getId());
			if (hrEmpLeaveCreditSettingId != null) {
				empLeaveCreditSetting.setId(hrEmpLeaveCreditSettingId);
				empLeaveCreditSetting.setIsCurrent(Boolean.TRUE);
				empLeaveCreditSetting.setIsPreviousTypeLeave(Boolean.FALSE);
			}

			// A bare Staff carrying only the id is attached to the record.
			employee = new Staff();
			employee.setId(wsEmployee.getId());
			empLeaveCreditSetting.setHrLeaveCreditSettingLocation(alIdAndHRLCSL.get(wsEmployee.getAcademyLocationId()));
			empLeaveCreditSetting.setAppliedOn(new Date());
			empLeaveCreditSetting.setStaff(employee);
			empLeaveCreditSetting.setHrLeaveCreditSetting(newLeaveCreditSetting);

			empLeaveCreditSetting.setIsCurrent(true);

			// Credit from the period after joining. In the first period with no closed parent, an
			// employee who joined on or after the period start is skipped, and everyone else gets
			// 0.
			if (leaveCreditSetting.getCreditFromNextPeriodOfJoining()) {
				if (!ltIdAndParentLCS.containsKey(leaveCreditSetting.getHrLeaveType().getId())
						&& currentQuarter == 1) {

					if (wsEmployee.getJoiningDate() != null
							&& wsEmployee.getJoiningDate().compareTo(psDateCalendar.getTime()) >= 0) {

						continue;

					} else {
						creditBalance = 0;
					}
				} else if (currentQuarter == 1) {

					HRLeaveCreditSetting parentLeaveCreditSetting = ltIdAndParentLCS.get(leaveTypeId);

					if (!parentLeaveCreditSetting.getIsLeaveCarryForward()) {
						creditBalance = 0;
					} else {

						// A parent employee record gives its carried-forward amount, capped at the
						// maximum; for example 15 carried with a maximum of 12 gives 12.
						if (parentLTIdAndEmpIdAndParentELCS.containsKey(leaveTypeId)
								&& parentLTIdAndEmpIdAndParentELCS.get(leaveTypeId).containsKey(wsEmployee.getId())) {
							HREmpLeaveCreditSetting hrEmpLeaveCreditSetting = parentLTIdAndEmpIdAndParentELCS
									.get(leaveTypeId).get(wsEmployee.getId());
							creditBalance = hrEmpLeaveCreditSetting.getLeaveCarryForwarded() != null
									? hrEmpLeaveCreditSetting.getLeaveCarryForwarded() : 0.0;

							if (creditBalance - maxBalance > 0) {
								creditBalance = maxBalance;
							}
						} else {
							// Without a parent record: no joining date gives 0, and joining on or
							// after the period start skips the employee. Otherwise the employee
							// gets either a prorated or the parent's full credit.
							if (wsEmployee.getJoiningDate() == null) {
								creditBalance = 0;
							} else {

								if (wsEmployee.getJoiningDate().compareTo(psDateCalendar.getTime()) >= 0) {

									continue;

								}
								// The previous period's start is counted back from today using the
								// parent's credit period, not this setting's.
								Date lastQuarterStartdate = getLastQuarterStartDate(
										parentLeaveCreditSetting.getLeaveCreditPeriod());

								lastQuarterCalendar.setTime(lastQuarterStartdate);

								// Prorating applies only when the employee joined after that
								// previous period started and the parent prorates. For example,
								// with quarterly periods and today 10 May, the previous start is 1
								// February, so a 20 March joiner is prorated and a 5 January
								// joiner gets the full parent credit.
								if (lastQuarterStartdate.compareTo(wsEmployee.getJoiningDate()) < 0
										&& parentLeaveCreditSetting.getIsProratedCredit()) {
									creditBalance = calculateCreditBalance(hrLeaveCreditPeriodEnum,
											lastQuarterCalendar, wsEmployee, creditBalance);
									if (creditBalance - maxBalance > 0) {
										creditBalance = maxBalance;
									}
								} else {
									creditBalance = parentLeaveCreditSetting.getCreditBalance();
								}
							}

						}
					}

				}

				else {
					// In a later period, an employee who joined before the period start is
					// credited. The credit is prorated from the previous period's start if the
					// employee joined after it and prorating is on; otherwise it is the full
					// amount.
					if (wsEmployee.getJoiningDate() != null
							&& wsEmployee.getJoiningDate().compareTo(psDateCalendar.getTime()) < 0) {

						Date lastQuarterStartdate = getLastQuarterStartDate(leaveCreditSetting.getLeaveCreditPeriod());

						lastQuarterCalendar.setTime(lastQuarterStartdate);
						// These fields affect only the calendar handed to calculateCreditBalance,
						// which reads its month and year. lastQuarterStartdate keeps today's time
						// of day for the comparison below.
						lastQuarterCalendar.set(lastQuarterCalendar.HOUR, 0);
						lastQuarterCalendar.set(lastQuarterCalendar.MINUTE, 0);
						lastQuarterCalendar.set(lastQuarterCalendar.SECOND, 0);

						if (lastQuarterStartdate.compareTo(wsEmployee.getJoiningDate()) < 0
								&& leaveCreditSetting.getIsProratedCredit()) {
							creditBalance = calculateCreditBalance(hrLeaveCreditPeriodEnum, lastQuarterCalendar,
									wsEmployee, creditBalance);
							if (creditBalance - maxBalance > 0) {
								creditBalance = maxBalance;
							}
						} else {
							creditBalance = leaveCreditSetting.getCreditBalance();
						}
					} else {

						// An employee who joined on or after the period start gets no record in
						// this run; one with no joining date gets 0.
						if (wsEmployee.getJoiningDate() != null) {

							continue;

						} else {
							creditBalance = 0;
						}
					}
				}

			} else {

				// For an unprocessed setting, a carried-forward amount is added to the base credit
				// and then capped. For example, a credit of 12 plus 5 carried with a maximum of 15
				// gives 15. A recurring prorated setting instead prorates employees who joined on
				// or after the period start.
				if (!isProcessed) {

					if (parentLTIdAndEmpIdAndParentELCS.containsKey(leaveTypeId)
							&& (wsEmployee.getJoiningDate() == null
									|| wsEmployee.getJoiningDate().compareTo(psDateCalendar.getTime()) < 0)) {

						if (parentLTIdAndEmpIdAndParentELCS.get(leaveTypeId).containsKey(wsEmployee.getId())) {
							Double leaveCarryForward = 0.0;
							if (parentLTIdAndEmpIdAndParentELCS.get(leaveTypeId).get(wsEmployee.getId())
									.getLeaveCarryForwarded() != null) {
								leaveCarryForward = parentLTIdAndEmpIdAndParentELCS.get(leaveTypeId)
										.get(wsEmployee.getId()).getLeaveCarryForwarded();
							}
							creditBalance += leaveCarryForward;

							if (creditBalance - maxBalance > 0) {
								creditBalance = maxBalance;
							}
						}
					} else if (wsEmployee.getJoiningDate() != null
							&& wsEmployee.getJoiningDate().compareTo(psDateCalendar.getTime()) >= 0
							&& leaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)
							&& leaveCreditSetting.getIsProratedCredit()) {
						creditBalance = calculateCreditBalance(hrLeaveCreditPeriodEnum, psDateCalendar, wsEmployee,
								creditBalance);
					}

				} else if (leaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)
						&& leaveCreditSetting.getIsProratedCredit() && wsEmployee.getJoiningDate() != null
						&& wsEmployee.getJoiningDate().compareTo(psDateCalendar.getTime()) > 0) {
					creditBalance = calculateCreditBalance(hrLeaveCreditPeriodEnum, psDateCalendar, wsEmployee,
							creditBalance);
				}

			}

			// Next action dates are set only for recurring settings. A lapsing setting gets a
			// lapse date instead of encash and carry-forward dates.
			if (leaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)) {
				if (!leaveCreditSetting.getIsLeaveLapse()) {
					if (hrLeaveEncashmentPeriodEnum != null) {
						empLeaveCreditSetting.setNextEncashedOn(
								getNextActionOn(psDateCalendar, hrLeaveEncashmentPeriodEnum, leaveCreditSetting));
					}
					if (hrLeaveCarryForwardPeriodEnum != null) {
						empLeaveCreditSetting.setNextCarryForwardOn(getNextActionOn(psDateCalendar,
								hrLeaveCarryForwardPeriodEnum, leaveCreditSetting));
					}
				} else {
					empLeaveCreditSetting.setNextLapseOn(
							getNextActionOn(psDateCalendar, hrLeaveLapsePeriodEnum, leaveCreditSetting));
				}
				empLeaveCreditSetting.setNextCreditOn(
						getNextActionOn(psDateCalendar, hrLeaveCreditPeriodEnum, leaveCreditSetting));

			}

			empLeaveCreditSetting.setLeaveCredited(creditBalance);

			// Each record gets a new set with one period balance, holding the credited amount and
			// the current period's start.
			creditPeriodBalances = new HashSet<HREmpLeaveCreditPeriodBalance>();
			creditPeriodBalance = new HREmpLeaveCreditPeriodBalance();
			creditPeriodBalance.setCreditOn(new Date());
			creditPeriodBalance.setHrEmpLeaveCreditSetting(empLeaveCreditSetting);
			creditPeriodBalance.setLeaveCredited(creditBalance);
			creditPeriodBalance.setCreditPeriodStartDate(psDateCalendar.getTime());
			// The period ends the day before the next credit; a next credit on 1 July gives 30
			// June. Non-recurring settings get no end date.
			if (leaveCreditSetting.getHrLeaveCreditType().equals(HRLeaveCreditTypeEnum.RECURRING)) {
				calendar.setTime(empLeaveCreditSetting.getNextCreditOn());
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				creditPeriodBalance.setCreditPeriodEndDate(calendar.getTime());
			}

			creditPeriodBalances.add(creditPeriodBalance);
			empLeaveCreditSetting.setCreditPeriodBalance(creditPeriodBalances);

			newHREmpLeaveCreditSettingList.add(empLeaveCreditSetting);

		}
	}

	/**
	 * Steps forward from the setting's period start one credit period at a time until the next
	 * start is today or later, counting steps in currentQuarter. For example, with quarterly
	 * periods from 1 January and today 10 May, 1 April is returned and currentQuarter is 2. A
	 * period start later than today returns that start with currentQuarter 1.
	 */
	private Calendar getCurrentPSDateCalendar(HRLeaveCreditSetting leaveCreditSetting) {
		Calendar currentPSDateCalendar = Calendar.getInstance();
		Date tempCurrentPSDate = leaveCreditSetting.getPeriodStartDate();
		currentQuarter = 0;

		do {
			currentQuarter += 1;
			// tempCurrentPSDate is a new Date returned by getNextActionOn, so later use of the
			// shared calendar cannot change it.
			currentPSDateCalendar.setTime(tempCurrentPSDate);
			tempCurrentPSDate = getNextActionOn(currentPSDateCalendar, leaveCreditSetting.getLeaveCreditPeriod(),
					leaveCreditSetting);
		} while (tempCurrentPSDate.compareTo(new Date()) < 0);

		return currentPSDateCalendar;
	}

	/**
	 * Prepare Map by Parent LCS Id
	 * 
	 * @param ParentLCSId
	 * @param parentLTIdAndEmpIdAndParentELCS
	 */
	public void prepareMapByParentLCSId(List<Long> ParentLCSId,
			Map<Long, Map<Long, HREmpLeaveCreditSetting>> parentLTIdAndEmpIdAndParentELCS) {

		// Groups the parent settings' employee records by leave type id, then by staff id. A
		// second record for the same leave type and staff replaces the first.
		List<HREmpLeaveCreditSetting> empLeaveCreditSettings = hrEmpLeaveCreditSettingService
				.findByLeaveCreditSettingIds(false,ParentLCSId);

		Map<Long, HREmpLeaveCreditSetting> empIdAndELCS = null;
		for (HREmpLeaveCreditSetting empLeaveCreditSetting : empLeaveCreditSettings) {

			if (parentLTIdAndEmpIdAndParentELCS
					.containsKey(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId())) {
				parentLTIdAndEmpIdAndParentELCS
						.get(empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId())
						.put(empLeaveCreditSetting.getStaff().getId(), empLeaveCreditSetting);
			} else {
				empIdAndELCS = new HashMap<Long, HREmpLeaveCreditSetting>();
				empIdAndELCS.put(empLeaveCreditSetting.getStaff().getId(), empLeaveCreditSetting);
				parentLTIdAndEmpIdAndParentELCS.put(
						empLeaveCreditSetting.getHrLeaveCreditSetting().getHrLeaveType().getId(), empIdAndELCS);
			}
		}
	}

	/**
	 * Get next actionOndate on based on period type of leave credit setting.
	 * 
	 * @param psDateCalendar
	 * @param hrLeavePeriodEnum
	 * @param leaveCreditSetting
	 */
	public Date getNextActionOn(Calendar psDateCalendar, HRLeavePeriodEnum hrLeavePeriodEnum,
			HRLeaveCreditSetting leaveCreditSetting) {
		// Adds one, three, six or twelve months by code name, compared without regard to case, and
		// then moves to the first of that month. A code name matching none of these leaves the
		// date unchanged before the end-date check. The shared calendar is overwritten.
		calendar.setTime(psDateCalendar.getTime());
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
			calendar.add(Calendar.MONTH, +1);
			calendar.set(calendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
			calendar.add(Calendar.MONTH, +3);
			calendar.set(calendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
			calendar.add(Calendar.MONTH, +6);
			calendar.set(calendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
			calendar.add(Calendar.MONTH, +12);
			calendar.set(calendar.DAY_OF_MONTH, 1);
		}

		// A date past the setting's period end is pulled back to the first of the month after the
		// end. For example, with the end on 31 December, quarterly from 1 November gives 1
		// February, which becomes 1 January.
		if (calendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) > 0) {
			calendar.setTime(leaveCreditSetting.getPeriodEndDate());
			calendar.add(Calendar.MONTH, +1);
			calendar.set(calendar.DAY_OF_MONTH, 1);
		}

		return calendar.getTime();
	}

	/**
	 * Calculate credit balance based on joining date, period start date and leave
	 * credit
	 * 
	 * @param hrLeaveCreditPeriodEnum
	 * @param psDateCalendar
	 * @param wsEmployee
	 * @param creditBalance
	 */

	public double calculateCreditBalance(HRLeavePeriodEnum hrLeaveCreditPeriodEnum, Calendar psDateCalendar,
			WSStaff wsEmployee, double creditBalance) {
		// Prorates creditBalance by the whole months left in the credit period from the joining
		// month, using 0-based months. When the employee joined in a later year than the period
		// start, the joining month gets 12 added so the difference stays positive.
		Calendar joiningDateCalendar = Calendar.getInstance();
		joiningDateCalendar.setTime(wsEmployee.getJoiningDate());

		int joiningMonth = joiningDateCalendar.get(Calendar.MONTH);
		if (joiningDateCalendar.get(Calendar.YEAR) > psDateCalendar.get(Calendar.YEAR)) {
			joiningMonth = joiningDateCalendar.get(Calendar.MONTH) + 12;
		}
		if (hrLeaveCreditPeriodEnum != null) {
			// Monthly periods credit nothing to an employee who joined after the 15th; otherwise
			// the credit is unchanged.
			if (hrLeaveCreditPeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
				if (joiningDateCalendar.get(Calendar.DAY_OF_MONTH) > 15) {
					creditBalance = 0;
				}
			} else if (hrLeaveCreditPeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
				// For example, with a quarterly credit of 6, a period starting in April and
				// joining on 10 May, the difference is 1, leaving 2 months, so the credit is 4.0.
				// Joining on 20 May counts one month less and gives 2.0.
				int monthDiff = joiningMonth - psDateCalendar.get(Calendar.MONTH);
				monthDiff = 3 - (monthDiff % 3);

				if (joiningDateCalendar.get(Calendar.DAY_OF_MONTH) <= 15) {
					creditBalance = (creditBalance / 3) * monthDiff;
				} else {
					creditBalance = (creditBalance / 3) * (monthDiff - 1);
				}
			} else if (hrLeaveCreditPeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
				// Across a year, a half-yearly period starting in October with joining on 5
				// January gives 12 − 9 = 3, so 3 of 6 months are credited.
				int monthDiff = joiningMonth - psDateCalendar.get(Calendar.MONTH);
				monthDiff = 6 - (monthDiff % 6);

				if (joiningDateCalendar.get(Calendar.DAY_OF_MONTH) <= 15) {
					creditBalance = (creditBalance / 6) * monthDiff;
				} else {
					creditBalance = (creditBalance / 6) * (monthDiff - 1);
				}
			} else if (hrLeaveCreditPeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
				// For example, a yearly credit of 12 from January with joining on 3 January gives
				// the full 12; joining on 20 January gives 11.
				int monthDiff = joiningMonth - psDateCalendar.get(Calendar.MONTH);
				monthDiff = 12 - (monthDiff % 12);

				if (joiningDateCalendar.get(Calendar.DAY_OF_MONTH) <= 15) {
					creditBalance = (creditBalance / 12) * monthDiff;
				} else {
					creditBalance = (creditBalance / 12) * (monthDiff - 1);
				}
			}
		}
		// Rounds to two decimals; Locale.ROOT keeps a dot as the decimal sign for parseDouble. For
		// example, 10 / 3 × 2 gives 6.67. A null period leaves the credit unchanged apart from
		// this rounding.
		creditBalance = Double.parseDouble(String.format(Locale.ROOT, "%.2f", creditBalance));
		return creditBalance;
	}

	/**
	 * Get start date of the previous period, counted back from today.
	 * 
	 * @param hrLeavePeriodEnum
	 */

	public Date getLastQuarterStartDate(HRLeavePeriodEnum hrLeavePeriodEnum) {
		// Counts back one period from now and moves to the first of that month, keeping the
		// current time of day; quarterly on 10 May gives 1 February. A code name matching none of
		// the four periods returns the current moment.
		Calendar lastQuarterCalendar = Calendar.getInstance();

		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
			lastQuarterCalendar.add(Calendar.MONTH, -1);
			lastQuarterCalendar.set(lastQuarterCalendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
			lastQuarterCalendar.add(Calendar.MONTH, -3);
			lastQuarterCalendar.set(lastQuarterCalendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
			lastQuarterCalendar.add(Calendar.MONTH, -6);
			lastQuarterCalendar.set(lastQuarterCalendar.DAY_OF_MONTH, 1);
		}
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
			lastQuarterCalendar.add(Calendar.MONTH, -12);
			lastQuarterCalendar.set(lastQuarterCalendar.DAY_OF_MONTH, 1);
		}
		return lastQuarterCalendar.getTime();
	}
}
