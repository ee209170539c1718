/*
 * Runs as a Quartz job that moves employee leave balances forward whenever a credit, lapse,
 * encashment or carry-forward date has been reached. executeInternal looks up the services from
 * the application context, logs the run, loads the employee leave-credit records due for update
 * and passes them to prepareMapsAndObjectsByELCSList, which groups them by leave credit setting
 * and gathers each setting's due dates. updateEmpLeaveCreditSetting then walks those settings,
 * fetches availed-leave counts for one date window per setting, adjusts each employee record, and
 * saves the changed records in bulk at the end. setNewNextActionOn and setPrevActionOn shift a
 * Calendar by one leave period and snap it to the first of the month, changing the Calendar they
 * are given.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.HREmpLeaveCreditPeriodBalance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;
import in.oblaro.academia.server.service.EmployeeAttendanceService;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;
import in.oblaro.academia.server.service.HRLeaveCreditSettingService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * {@value Updating Employee Leave balance details based on Credit and availed leave.}
 */
@DisallowConcurrentExecution
public class HREmpLeaveBalanceUpdateJob extends AbstractAcademiaJob{
	
	/**
	 * Services are held in static fields and reassigned from the application context at the start
	 * of every run, so updateEmpLeaveCreditSetting depends on executeInternal having set them
	 * first.
	 */
	private static HRLeaveCreditSettingService hrLeaveCreditSettingService;
    private static HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;
    private static EmployeeAttendanceService employeeAttendanceService;
    
	/**
	 * Any exception thrown while loading or updating is caught and passed, with the log record, to
	 * logJobException, so a failure ends this run without being rethrown to Quartz.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		 Date startDate = new Date();
	     String jobClassName = this.getClass().getName().toString();
	     QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
	     hrLeaveCreditSettingService = (HRLeaveCreditSettingService) ServerApplicationContextUtil.getBeanById("hrLeaveCreditSettingService");
	     hrEmpLeaveCreditSettingService = (HREmpLeaveCreditSettingService) ServerApplicationContextUtil.getBeanById("hrEmpLeaveCreditSettingService");
	     employeeAttendanceService = (EmployeeAttendanceService) ServerApplicationContextUtil.getBeanById("employeeDailyAttendanceService");
	     // The job name is looked up by this class's fully qualified name, so log entries carry
	     // the name registered for this job class.
	     String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	     AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
	        
	        try {
	        	// The object returned by the first logging call is kept and handed to the second
	        	// call and to the exception handler, so all three work with the same
	        	// AcademiaJobDetailLogs instance.
	        	academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
	        	logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
	        	
	        	List<HREmpLeaveCreditSetting> empLeaveCreditSettings = hrEmpLeaveCreditSettingService.findEmployeeLeaveCreditSettingForUpdate();
	        	List<HRLeaveCreditSetting> leaveCreditSettings = new ArrayList<HRLeaveCreditSetting>();
	        	// With no records to update, neither updateAll call is made.
	        	if (!empLeaveCreditSettings.isEmpty()) {
		        	// Each of these maps is keyed by leave credit setting id and is filled as a
		        	// side output of prepareMapsAndObjectsByELCSList.
		        	Map<Long, Map<Long, HREmpLeaveCreditSetting>> lcsIdAndEmpIdAndELCSMap = null;
		        	Map<Long, Date> lcsIdAndAppliedDate = new HashMap<>();
		        	Map<Long, Date> lcsIdAndNextCreditOn = new HashMap<>();
		        	Map<Long, Date> lcsIdAndNextLapseOn = new HashMap<>();
		        	Map<Long, Date> lcsIdAndNextEncasmmentOn = new HashMap<>();
		        	Map<Long, Date> lcsIdAndNextCarryForwardOn = new HashMap<>();
		        	
		        	lcsIdAndEmpIdAndELCSMap = prepareMapsAndObjectsByELCSList(empLeaveCreditSettings,
		                    lcsIdAndAppliedDate, lcsIdAndNextCreditOn, lcsIdAndNextLapseOn, lcsIdAndNextEncasmmentOn,
		                    lcsIdAndNextCarryForwardOn, leaveCreditSettings);
		        	
		        	updateEmpLeaveCreditSetting(leaveCreditSettings, lcsIdAndEmpIdAndELCSMap, lcsIdAndNextCreditOn, 
		        			lcsIdAndNextLapseOn, lcsIdAndNextEncasmmentOn, lcsIdAndNextCarryForwardOn);
	        	}
	        }catch (Exception exception) {
	            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
	        }
	}
	
	/**
	 * Processes each leave credit setting once, in the order prepareMapsAndObjectsByELCSList
	 * built. Settings with lapse enabled follow a separate credit-and-lapse path and then skip the
	 * rest of the loop body. All others may run encashment, then carry forward, then credit, in
	 * that order, each step reading the balance the previous one stored. Changed employee records
	 * are saved in one updateAll call after the loop; closed settings are saved in a second call
	 * only when there are any.
	 */
	public void updateEmpLeaveCreditSetting(List<HRLeaveCreditSetting> leaveCreditSettings, Map<Long, Map<Long, HREmpLeaveCreditSetting>> lcsIdAndempIdAndELCS,
			Map<Long, Date> lcsIdAndNextCreditOn, Map<Long, Date> lcsIdAndLapseOn, Map<Long, Date> lcsIdAndNextEncasmmentOn, Map<Long, Date> lcsIdAndNextCarryForwardOn) {
		Map<Long, HREmpLeaveCreditSetting> empIdAndELCSMap = null;
		Double maxDaysEncash = 0D;
		Double maxDaysCarryForward = 0D;
		Double credit = 0.0;
		Double maxCredit = 0.0;
		Double leaveForEncashment = 0D;
		/** Used for get Next Encashment or Carry forward on date to the date of the employee's leave availed */
		Date prevEncashmentOn = null;
		// Like the newNext dates below, these are declared outside the loop and reassigned only
		// when the matching action is due for the current setting.
		Date prevCarryForwardOn = null;
		Date prevCreditOn = null;
		// These Calendars are shared across all settings. Each is reset with setTime before every
		// shift because setNewNextActionOn and setPrevActionOn change the Calendar in place;
		// without the reset, the previous date and the window end would start from an already
		// shifted date.
		Calendar nextCreditOnCalendar = Calendar.getInstance();
		Calendar nextLapseOnCalendar = Calendar.getInstance();
		Calendar nextEncashmentOnCalendar = Calendar.getInstance();
		Calendar nextCarryForwardOnCalendar = Calendar.getInstance();
		// Records are collected here and saved together after the loop rather than one by one.
		List<HREmpLeaveCreditSetting> empLeaveCreditSettingForUpdate = new ArrayList<HREmpLeaveCreditSetting>();
		List<HRLeaveCreditSetting> leaveCreditSettingForUpdate = new ArrayList<HRLeaveCreditSetting>();
		
		Set<HREmpLeaveCreditPeriodBalance> creditPeriodBalances = null;
		HREmpLeaveCreditPeriodBalance creditPeriodBalance = null;
		
		Date newNextEncashmentOn = null;
		Date newNextCarryForwardOn = null;
		Date  newNextCreditOn = null;
		Date newNextLapseOn = null;
		
		for (HRLeaveCreditSetting leaveCreditSetting : leaveCreditSettings) {
			maxCredit = leaveCreditSetting.getMaxCreditBalance();
			Boolean isEncash = leaveCreditSetting.getIsLeaveEncashment();
			Boolean isCarryForward = leaveCreditSetting.getIsLeaveCarryForward();
			maxDaysEncash = leaveCreditSetting.getMaxDaysForLeaveEncashment();
			maxDaysCarryForward = leaveCreditSetting.getMaxDaysToCarryForward();
			// The due dates come from the first employee record met for this setting, so every
			// employee under one setting is judged against the same dates.
			Date nextCreditOn = lcsIdAndNextCreditOn.get(leaveCreditSetting.getId());

			Date nextLapseOn = lcsIdAndLapseOn.get(leaveCreditSetting.getId());
			Date nextEncashmentOn = lcsIdAndNextEncasmmentOn.get(leaveCreditSetting.getId());
			Date nextCarryForwardOn = lcsIdAndNextCarryForwardOn.get(leaveCreditSetting.getId());
			// Maps leave type id to staff id to days availed. It starts empty, so the subtraction
			// lookups below find nothing when no window is fetched.
			Map<Long, Map<Long, Double>> ltIdAndEmpIdAndLeaveAvailedCount = new HashMap<>();
			Calendar todayCalendar = Calendar.getInstance();
			boolean isCreditOnProcess = false;
			boolean isLapseOnProcess = false;
			
			// A setting whose period has ended is marked closed and queued for saving, but its
			// employees are still processed below in this same run.
			if (leaveCreditSetting.getPeriodEndDate().compareTo(todayCalendar.getTime()) < 0) {
				leaveCreditSetting.setIsClosed(true);
				leaveCreditSettingForUpdate.add(leaveCreditSetting);
			}
			// With lapse enabled, nothing happens for this setting until its credit date is due,
			// even if the lapse date alone has been reached.
			if (leaveCreditSetting.getIsLeaveLapse()) {
				// nextCreditOn is expected to be present. A setting whose first record had no next
				// credit date yields null here, and Date.compareTo throws on null, which ends the
				// run in the catch block of executeInternal.
				if (todayCalendar.getTime().compareTo(nextCreditOn) >= 0) {
					isCreditOnProcess = true;
					nextCreditOnCalendar.setTime(nextCreditOn);
					prevCreditOn = null;
					// Example with a MONTHLY period and nextCreditOn of 1 April: the new next
					// credit date is 1 May, the previous one 1 March, and the window passed to
					// getEmpAvailedLeaveCount runs from 1 March to 31 March.
					newNextCreditOn = setNewNextActionOn(nextCreditOnCalendar, leaveCreditSetting.getLeaveCreditPeriod());
					nextCreditOnCalendar.setTime(nextCreditOn);
					prevCreditOn = setPrevActionOn(nextCreditOnCalendar, leaveCreditSetting.getLeaveCreditPeriod());
					
					nextCreditOnCalendar.setTime(nextCreditOn);
					// As in the non-lapse path, the window ends the day before nextCreditOn.
					nextCreditOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
					ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCreditOn, nextCreditOnCalendar.getTime(), null);
					if (todayCalendar.getTime().compareTo(nextLapseOn) >= 0) {
						isLapseOnProcess = true;
						nextLapseOnCalendar.setTime(nextLapseOn);
						newNextLapseOn = setNewNextActionOn(nextLapseOnCalendar, leaveCreditSetting.getLeaveLapsePeriod());
						nextLapseOnCalendar.setTime(newNextLapseOn);
						nextLapseOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
					}
					empIdAndELCSMap = lcsIdAndempIdAndELCS.get(leaveCreditSetting.getId());
				
					// The inner map always exists here because the setting list and the grouping
					// map were built together from the same records.
					for (Map.Entry<Long, HREmpLeaveCreditSetting> empIdAndELCS : empIdAndELCSMap.entrySet()) {
						if (isCreditOnProcess) {
							credit = empIdAndELCS.getValue().getLeaveCredited();
							// On lapse, the credited balance minus the days availed in the window
							// is recorded as lapsed and the running credit drops to zero. Example:
							// 8 credited and 3 availed gives 5 lapsed, and the new balance is just
							// creditBalance. Without a lapse, the full earlier balance is carried
							// into the new credit.
							if (isLapseOnProcess) {
								if ((ltIdAndEmpIdAndLeaveAvailedCount.containsKey(leaveCreditSetting.getHrLeaveType().getId()) && 
									 ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).containsKey(empIdAndELCS.getKey()))) {
									credit = credit - ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).get(empIdAndELCS.getKey());
								}
								empIdAndELCS.getValue().setLeaveLapsed(credit);
								empIdAndELCS.getValue().setNextLapseOn(newNextLapseOn);
								credit = 0D;
							}
							// Within the period the new balance is credit plus creditBalance,
							// capped at maxCredit. Example: 10 plus 2 with maxCredit 11 stores 11.
							if (todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) <= 0) {
								
								if (credit + leaveCreditSetting.getCreditBalance() > maxCredit) {
									empIdAndELCS.getValue().setLeaveCredited(maxCredit);
								} else {
									empIdAndELCS.getValue().setLeaveCredited(credit + leaveCreditSetting.getCreditBalance());
								}
								empIdAndELCS.getValue().setNextCreditOn(newNextCreditOn);
								creditPeriodBalances = empIdAndELCS.getValue().getCreditPeriodBalance();
								// The period record covers nextCreditOn up to the day before
								// newNextCreditOn, so for the monthly example 1 April to 30 April.
								creditPeriodBalance = new HREmpLeaveCreditPeriodBalance();
								creditPeriodBalance.setCreditOn(new Date());
								creditPeriodBalance.setHrEmpLeaveCreditSetting(empIdAndELCS.getValue());
								creditPeriodBalance.setLeaveCredited(empIdAndELCS.getValue().getLeaveCredited());
								creditPeriodBalance.setCreditPeriodStartDate(nextCreditOn);
								nextCreditOnCalendar.setTime(newNextCreditOn);
								nextCreditOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
								creditPeriodBalance.setCreditPeriodEndDate(nextCreditOnCalendar.getTime());
								creditPeriodBalances.add(creditPeriodBalance);
								empIdAndELCS.getValue().setCreditPeriodBalance(creditPeriodBalances);

							} else {
								// After the period end no credit is added, and the record is only
								// flagged as no longer current.
								empIdAndELCS.getValue().setIsCurrent(false);
							}
						}
						// Every employee of a setting whose credit is due is queued, whether or
						// not credit was added.
						empLeaveCreditSettingForUpdate.add(empIdAndELCS.getValue());
					}
				}
				// Lapse-enabled settings never reach the encashment and carry-forward steps below.
				continue;
			}
			boolean isEncashProcess = false;
			boolean isCarryForwardProcess = false;
			
			if (isEncash && todayCalendar.getTime().compareTo(nextEncashmentOn) >= 0) {
				nextEncashmentOnCalendar.setTime(nextEncashmentOn);
				newNextEncashmentOn = null;
				prevEncashmentOn = null;
				// Example with QUARTERLY and nextEncashmentOn of 1 April: next encashment becomes
				// 1 July, the previous date 1 January, and the window ends 31 March.
				newNextEncashmentOn = setNewNextActionOn(nextEncashmentOnCalendar, leaveCreditSetting.getLeaveEncashmentPeriod());
				nextEncashmentOnCalendar.setTime(nextEncashmentOn);
				prevEncashmentOn = setPrevActionOn(nextEncashmentOnCalendar, leaveCreditSetting.getLeaveEncashmentPeriod());
				nextEncashmentOnCalendar.setTime(nextEncashmentOn);
				nextEncashmentOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
				isEncashProcess = true;
			}
			if (isCarryForward && todayCalendar.getTime().compareTo(nextCarryForwardOn) >= 0) {
				nextCarryForwardOnCalendar.setTime(nextCarryForwardOn);
				prevCarryForwardOn = null;
				newNextCarryForwardOn = null;
				// Computed the same way as encashment, using the carry-forward period instead.
				newNextCarryForwardOn = setNewNextActionOn(nextCarryForwardOnCalendar, leaveCreditSetting.getLeaveCarryForwardPeriod());
				nextCarryForwardOnCalendar.setTime(nextCarryForwardOn);
				prevCarryForwardOn = setPrevActionOn(nextCarryForwardOnCalendar, leaveCreditSetting.getLeaveCarryForwardPeriod());
				nextCarryForwardOnCalendar.setTime(nextCarryForwardOn);
				nextCarryForwardOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
				isCarryForwardProcess = true;
			}
			if (todayCalendar.getTime().compareTo(nextCreditOn) >= 0) {
				nextCreditOnCalendar.setTime(nextCreditOn);
				prevCreditOn = null;
				// Same computation for credit; the calendar is left at the day before nextCreditOn
				// to serve as that window's end.
				newNextCreditOn = setNewNextActionOn(nextCreditOnCalendar, leaveCreditSetting.getLeaveCreditPeriod());
				nextCreditOnCalendar.setTime(nextCreditOn);
				prevCreditOn = setPrevActionOn(nextCreditOnCalendar, leaveCreditSetting.getLeaveCreditPeriod());
				nextCreditOnCalendar.setTime(nextCreditOn);
				nextCreditOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
				isCreditOnProcess = true;
			}
			// Picks one window for the availed-leave count: the one belonging to the due
			// action whose period enum sorts first by declaration order, with credit winning ties.
			// If neither encashment nor carry forward is enabled, the credit window is used.
			if (isCreditOnProcess) {
				if (isEncash) {
					if (isCarryForward) {
						// Credit's window wins only if its period sorts no later than that of each
						// other action that is due; an action that is not due puts no limit on it.
						if ((!isEncashProcess || leaveCreditSetting.getLeaveCreditPeriod().compareTo(leaveCreditSetting.getLeaveEncashmentPeriod()) <= 0) && 
							(!isCarryForwardProcess || leaveCreditSetting.getLeaveCreditPeriod().compareTo(leaveCreditSetting.getLeaveCarryForwardPeriod()) <= 0)) {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCreditOn, nextCreditOnCalendar.getTime(), null);
						} else if (isEncashProcess && (!isCarryForwardProcess || leaveCreditSetting.getLeaveEncashmentPeriod().compareTo(leaveCreditSetting.getLeaveCarryForwardPeriod()) <= 0)) {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevEncashmentOn, nextEncashmentOnCalendar.getTime(), null);
						} else {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCarryForwardOn, nextCarryForwardOnCalendar.getTime(), null);
						}
					} else {
						if (!isEncashProcess || leaveCreditSetting.getLeaveCreditPeriod().compareTo(leaveCreditSetting.getLeaveEncashmentPeriod()) <= 0) {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCreditOn, nextCreditOnCalendar.getTime(), null);
						} else {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevEncashmentOn, nextEncashmentOnCalendar.getTime(), null);
						}
					}
				} else {
					if (isCarryForward) {
						if (!isCarryForwardProcess || leaveCreditSetting.getLeaveCreditPeriod().compareTo(leaveCreditSetting.getLeaveCarryForwardPeriod()) <= 0) {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCreditOn, nextCreditOnCalendar.getTime(), null);
						} else {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCarryForwardOn, nextCarryForwardOnCalendar.getTime(), null);
						}
					} else {
						// Neither encashment nor carry forward is enabled, so only the credit
						// window applies.
						ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCreditOn, nextCreditOnCalendar.getTime(), null);
					}
				}
			} else {
				// Credit is not due, so the encashment window is used unless carry forward is
				// due and its period sorts before the encashment period.
				if (isEncashProcess) {
					if (isCarryForward) {
						if (isCarryForwardProcess && leaveCreditSetting.getLeaveEncashmentPeriod().compareTo(leaveCreditSetting.getLeaveCarryForwardPeriod()) > 0) {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCarryForwardOn, nextCarryForwardOnCalendar.getTime(), null);
						} else {
							ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevEncashmentOn, nextEncashmentOnCalendar.getTime(), null);
						}
					} else {
						ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevEncashmentOn, nextEncashmentOnCalendar.getTime(), null);
					}
				} else if (isCarryForwardProcess) {
					ltIdAndEmpIdAndLeaveAvailedCount = employeeAttendanceService.getEmpAvailedLeaveCount(prevCarryForwardOn, nextCarryForwardOnCalendar.getTime(), null);
				}
			}
			// Employees are touched only when at least one action is due for this setting.
			if (isEncashProcess || isCarryForwardProcess || isCreditOnProcess) {
				empIdAndELCSMap = lcsIdAndempIdAndELCS.get(leaveCreditSetting.getId());
				for (Map.Entry<Long, HREmpLeaveCreditSetting> empIdAndELCS : empIdAndELCSMap.entrySet()) {

					// After the period end, settings flagged to credit from the next period of
					// joining add one extra creditBalance before the other steps run.
					if (todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) > 0 && leaveCreditSetting.getCreditFromNextPeriodOfJoining()) {
						empIdAndELCS.getValue().setLeaveCredited(empIdAndELCS.getValue().getLeaveCredited() + leaveCreditSetting.getCreditBalance());
					}
					
					/** Leave Encashment Process */
					if (isEncashProcess) {
						// The next encashment date moves forward only while the period is still
						// open; after it ends, the old date stays.
						if (todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) < 0) {
							empIdAndELCS.getValue().setNextEncashedOn(newNextEncashmentOn);
						}
						// The availed days subtracted come from whichever window was chosen above,
						// which may belong to credit or carry forward rather than encashment.
						credit = empIdAndELCS.getValue().getLeaveCredited();

						if ((ltIdAndEmpIdAndLeaveAvailedCount.containsKey(leaveCreditSetting.getHrLeaveType().getId()) && 
							 ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).containsKey(empIdAndELCS.getKey()))) {
							credit = credit - ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).get(empIdAndELCS.getKey());
						}
						// Example: 12 credited and 2 availed gives credit 10. With a minimum
						// balance of 5, 5 days could be encashed, but maxDaysEncash of 4 limits it
						// to 4, leaving 6.
						if (credit > leaveCreditSetting.getMinBalanceForLeaveEncashment()) {
							
							leaveForEncashment = credit - leaveCreditSetting.getMinBalanceForLeaveEncashment();
							if (leaveForEncashment > maxDaysEncash) {
								empIdAndELCS.getValue().setLeaveEncashed(maxDaysEncash);
								credit = credit - maxDaysEncash;
							} else {
								empIdAndELCS.getValue().setLeaveEncashed(leaveForEncashment);
								credit = credit - leaveForEncashment;
							}
						} else {
							// A balance at or below the minimum encashes nothing, yet the balance
							// net of availed days is still stored below.
							empIdAndELCS.getValue().setLeaveEncashed(0d);
						}
						empIdAndELCS.getValue().setLeaveCredited(credit);
					}
					if (isCarryForwardProcess) {
						credit = empIdAndELCS.getValue().getLeaveCredited();
						if (todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) < 0) {
							empIdAndELCS.getValue().setNextCarryForwardOn(newNextCarryForwardOn);
						}
						// Availed days are subtracted here only when encashment did not run,
						// because the encashment step already stored a balance net of them.
						if (!isEncashProcess) {
							if (ltIdAndEmpIdAndLeaveAvailedCount.containsKey(leaveCreditSetting.getHrLeaveType().getId()) && 
								ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).containsKey(empIdAndELCS.getKey())) {
								credit = credit - ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).get(empIdAndELCS.getKey());
							}
						}
						// Continuing the example, 6 with maxDaysCarryForward of 5 becomes 5.
						if (credit > maxDaysCarryForward) {
							credit = maxDaysCarryForward;
						}
						
						// The carried-forward amount becomes the whole balance, so anything above
						// maxDaysCarryForward is dropped.
						empIdAndELCS.getValue().setLeaveCarryForwarded(credit);
						empIdAndELCS.getValue().setLeaveCredited(credit);
					}
					// This is the same test as isCreditOnProcess, so credit is applied to the
					// balance left by encashment and carry forward.
					if (todayCalendar.getTime().compareTo(nextCreditOn) >= 0) {
						credit = empIdAndELCS.getValue().getLeaveCredited();
						// Availed days are subtracted only if neither earlier step already did so.
						if (!isEncashProcess) {
							if (!isCarryForwardProcess) {
								if (ltIdAndEmpIdAndLeaveAvailedCount.containsKey(leaveCreditSetting.getHrLeaveType().getId()) && 
									ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).containsKey(empIdAndELCS.getKey())) {
									credit = credit - ltIdAndEmpIdAndLeaveAvailedCount.get(leaveCreditSetting.getHrLeaveType().getId()).get(empIdAndELCS.getKey());
								}
							}
						}
						if (todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) <= 0) {
							// An employee whose own next credit date is still in the future is
							// skipped with continue, so that record is neither capped below nor
							// added to the update list.
							if (empIdAndELCS.getValue().getNextCreditOn().compareTo(new Date()) > 0) {
								continue;
							}
							// Example: 5 plus creditBalance 2 with maxCredit 6 stores 6.
							if (credit + leaveCreditSetting.getCreditBalance() > maxCredit) {
								credit = maxCredit;
							} else {
								credit = credit + leaveCreditSetting.getCreditBalance();
							}
						} 
						empIdAndELCS.getValue().setLeaveCredited(credit);
						// After the period end, the balance is stored without new credit, and no
						// next credit date or period record is set.
						if (todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) > 0) {
							empIdAndELCS.getValue().setIsCurrent(false);
						} else {
							empIdAndELCS.getValue().setNextCreditOn(newNextCreditOn);
							creditPeriodBalances = empIdAndELCS.getValue().getCreditPeriodBalance();
							creditPeriodBalance = new HREmpLeaveCreditPeriodBalance();
							creditPeriodBalance.setCreditOn(new Date());
							creditPeriodBalance.setHrEmpLeaveCreditSetting(empIdAndELCS.getValue());
							
							// Both of the first two branches store maxCredit, so the recorded
							// amount never exceeds maxCredit.
							if (empIdAndELCS.getValue().getLeaveCredited() > maxCredit && (isEncashProcess || isCarryForwardProcess)) {
								creditPeriodBalance.setLeaveCredited(maxCredit);
							} else if (empIdAndELCS.getValue().getLeaveCredited() > maxCredit) {
								creditPeriodBalance.setLeaveCredited(maxCredit);
							} else {
								creditPeriodBalance.setLeaveCredited(empIdAndELCS.getValue().getLeaveCredited());
							}
							creditPeriodBalance.setCreditPeriodStartDate(nextCreditOn);
							nextCreditOnCalendar.setTime(newNextCreditOn);
							nextCreditOnCalendar.add(Calendar.DAY_OF_MONTH, -1);
							creditPeriodBalance.setCreditPeriodEndDate(nextCreditOnCalendar.getTime());
							creditPeriodBalances.add(creditPeriodBalance);
							empIdAndELCS.getValue().setCreditPeriodBalance(creditPeriodBalances);
						}
					}
					// Both of the first two branches cut a stored balance above maxCredit down to
					// maxCredit. Otherwise the local credit is written back, which matches the
					// stored value left by whichever step ran last.
					if (empIdAndELCS.getValue().getLeaveCredited() > maxCredit && todayCalendar.getTime().compareTo(leaveCreditSetting.getPeriodEndDate()) <= 0 && (isEncashProcess || isCarryForwardProcess)) {
						empIdAndELCS.getValue().setLeaveCredited(maxCredit);
					} else if (empIdAndELCS.getValue().getLeaveCredited() > maxCredit) {
						empIdAndELCS.getValue().setLeaveCredited(maxCredit);
					} else {
						empIdAndELCS.getValue().setLeaveCredited(credit);
					}
					empLeaveCreditSettingForUpdate.add(empIdAndELCS.getValue());
				}
			}
		}
		// This call is made even when the list is empty, which happens when no action was due for
		// any setting.
		hrEmpLeaveCreditSettingService.updateAll(empLeaveCreditSettingForUpdate);
		if (!leaveCreditSettingForUpdate.isEmpty()) {
			hrLeaveCreditSettingService.updateAll(leaveCreditSettingForUpdate);
		}
	}
	
	/**
	 * Groups the records as leave credit setting id, then staff id, then record, and fills the
	 * caller's maps and list as side outputs. Due dates and the applied date of a setting are
	 * taken only from the first record met for it. A null due date leaves no key, so later lookups
	 * return null. A second record for the same staff id under one setting replaces the first.
	 */
	public Map<Long, Map<Long, HREmpLeaveCreditSetting>> prepareMapsAndObjectsByELCSList(List<HREmpLeaveCreditSetting> empLeaveCreditSettings,
            Map<Long, Date> lcsIdAndAppliedDate, Map<Long, Date> lcsIdAndNextCreditOn, Map<Long, Date> lcsIdAndNextLapseOn, 
            Map<Long, Date> lcsIdAndNextEncasmmentOn, Map<Long, Date> lcsIdAndNextCarryForwardOn, List<HRLeaveCreditSetting> leaveCreditSettings) {
	    Map<Long, Map<Long, HREmpLeaveCreditSetting>> lcsIdAndempIdAndELCS = new HashMap<>();
	    Map<Long, HREmpLeaveCreditSetting> empIdAndELCS = null;
	    
	    for (HREmpLeaveCreditSetting empLeaveCreditSetting : empLeaveCreditSettings) {
	    	// A later record for a known setting only joins its inner map; it adds no dates and
	    	// does not add the setting again.
	    	if (lcsIdAndempIdAndELCS.containsKey(empLeaveCreditSetting.getHrLeaveCreditSetting().getId())) {
	    		lcsIdAndempIdAndELCS.get(empLeaveCreditSetting.getHrLeaveCreditSetting().getId()).put
	    						(empLeaveCreditSetting.getStaff().getId(), empLeaveCreditSetting);
	    	} else {
	    		empIdAndELCS = new HashMap<>();
	    		empIdAndELCS.put(empLeaveCreditSetting.getStaff().getId(), empLeaveCreditSetting); 
	    		lcsIdAndempIdAndELCS.put(empLeaveCreditSetting.getHrLeaveCreditSetting().getId(), empIdAndELCS);
	    		
	    		if(empLeaveCreditSetting.getNextCreditOn() != null) {
	    			lcsIdAndNextCreditOn.put(empLeaveCreditSetting.getHrLeaveCreditSetting().getId(), empLeaveCreditSetting.getNextCreditOn());
	    		}
	    		if(empLeaveCreditSetting.getNextEncashedOn() != null) {
	    			lcsIdAndNextEncasmmentOn.put(empLeaveCreditSetting.getHrLeaveCreditSetting().getId(), empLeaveCreditSetting.getNextEncashedOn());
	    		}
	    		if(empLeaveCreditSetting.getNextCarryForwardOn() != null) {
	    			lcsIdAndNextCarryForwardOn.put(empLeaveCreditSetting.getHrLeaveCreditSetting().getId(), empLeaveCreditSetting.getNextCarryForwardOn());
	    		}
	    		if (empLeaveCreditSetting.getNextLapseOn() != null) {
	    			lcsIdAndNextLapseOn.put(empLeaveCreditSetting.getHrLeaveCreditSetting().getId(), empLeaveCreditSetting.getNextLapseOn());
	    		}
	    		// The applied date is stored even when null, unlike the due dates above.
	    		lcsIdAndAppliedDate.put(empLeaveCreditSetting.getHrLeaveCreditSetting().getId(), empLeaveCreditSetting.getAppliedOn());
	    		// Each distinct setting is appended once, in first-seen order, which fixes the
	    		// order in which settings are processed.
	    		leaveCreditSettings.add(empLeaveCreditSetting.getHrLeaveCreditSetting());
	    	}
	    }
	    return lcsIdAndempIdAndELCS;
	}
	
	/**
	 * Moves the Calendar forward by one, three, six or twelve months according to the period's
	 * code name, matched ignoring case, then sets the day to the 1st while keeping the time of
	 * day. The Calendar itself is changed and its new time is returned. Example: 31 January with
	 * MONTHLY becomes the last day of February and then 1 February. A code name matching none of
	 * the four leaves the Calendar unchanged, so the same date comes back.
	 */
	public Date setNewNextActionOn(Calendar newNextActionOnCalendar, HRLeavePeriodEnum hrLeavePeriodEnum) {
		
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
			newNextActionOnCalendar.add(Calendar.MONTH, 1);
			newNextActionOnCalendar.set(Calendar.DAY_OF_MONTH, 1);
		} 
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
			newNextActionOnCalendar.add(Calendar.MONTH, 3);
			newNextActionOnCalendar.set(Calendar.DAY_OF_MONTH, 1);
		} 
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
			newNextActionOnCalendar.add(Calendar.MONTH, 6);
			newNextActionOnCalendar.set(Calendar.DAY_OF_MONTH, 1);
		} 
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
			newNextActionOnCalendar.add(Calendar.MONTH, 12);
			newNextActionOnCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		return newNextActionOnCalendar.getTime();
	}
	/**
	 * Moves backwards by the same month counts and also snaps to the 1st. Example: 1 April with
	 * MONTHLY gives 1 March, so with nextCreditOn of 1 April the caller's window runs from 1 March
	 * to 31 March. An unmatched code name returns the date unchanged, which makes the window end a
	 * day before it starts.
	 */
	public Date setPrevActionOn(Calendar encashmentOrCFCalendar, HRLeavePeriodEnum hrLeavePeriodEnum) {
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("MONTHLY")) {
			encashmentOrCFCalendar.add(Calendar.MONTH, -1);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		} 
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("QUARTERLY")) {
			encashmentOrCFCalendar.add(Calendar.MONTH, -3);	
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		} 
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("HALF_YEARLY")) {
			encashmentOrCFCalendar.add(Calendar.MONTH, -6);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		} 
		if (hrLeavePeriodEnum.getCodeName().equalsIgnoreCase("YEARLY")) {
			encashmentOrCFCalendar.add(Calendar.MONTH, -12);
			encashmentOrCFCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		return encashmentOrCFCalendar.getTime();
	}

}
