/*
 * Scheduled Quartz job that marks every organization unit the service reports as expired as
 * inactive by setting its status to false, saving each unit with its own update call. Before any
 * work, logExecutedJobs opens a log record. That returned record is then passed to the completion
 * call, or to logJobException on any exception in the try block. Quartz does not run this job
 * definition concurrently with itself.
 */
package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Expire All Organization Units which are Non Active
 */
@DisallowConcurrentExecution
public class ExpireOrganizationUnitsJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {

		Date startDateTime = new Date();

		// JOB NAME
		String jobName = getClass().getSimpleName();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// logic to write log in AcademiaJobDetailLogs
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true);

			OrganizationUnitService organizationUnitService = ((OrganizationUnitService) ServerApplicationContextUtil.getBeanById(
					"organizationUnitService"));

			List<OrganizationUnit> organizationUnits = organizationUnitService.findAllExpired();

			// An exception on one unit ends the loop, skipping the remaining units and the
			// completion entry, and control moves to the catch block instead.
			for (OrganizationUnit organizationUnit : organizationUnits) {

				organizationUnit.setStatus(false);

				organizationUnitService.update(organizationUnit);
			}

			// logic to write log in AcademiaJobDetailLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// logic to write log in AcademiaJobDetailLogs
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}

	}

}
