/*
 * Quartz job that gets the leave types from findAllValidLeaveType and passes each one, in list
 * order, to the eligible-leave service, which processes employees against that type's eligibility
 * setting. The record returned by the first logExecutedJobs call is passed to the completion call
 * and, if anything throws, to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.HrEligibilityLeaveTypeAL;
import in.oblaro.academia.server.service.HrEmployeeEligibleLeaveService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not start a second run of this job detail while one is still running, so two
 * leave-crediting passes never overlap.
 */
@DisallowConcurrentExecution
public class EmployeeCreditLeaveJob extends AbstractAcademiaJob {

	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName=this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService=(QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The job name is looked up by the fully qualified class name, so moving or renaming the
		// class changes the key. This lookup sits outside the try block, so a failure here never
		// reaches logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate,jobName, false, academiaJobDetailLogs, true, context);

			HrEmployeeEligibleLeaveService eligibleLeaveService = (HrEmployeeEligibleLeaveService)ServerApplicationContextUtil.getBeanById("hrEmployeeEligibleLeaveService");
			List<HrEligibilityLeaveTypeAL> leaveTypeAL =eligibleLeaveService.findAllValidLeaveType();
			for (HrEligibilityLeaveTypeAL hrEligibilityLeaveTypeAL : leaveTypeAL) {
				// The return value is ignored, because the work happens inside the service call.
				// An exception for any leave type skips the remaining types and the completion
				// log.
				eligibleLeaveService.findAllEmployeeBasisOfEligibilitySetting(hrEligibilityLeaveTypeAL);

			}
			logExecutedJobs(startDate, jobName,true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}
}
