/*
 * Runs as a Quartz job that enrols students in the optional courses of every section group
 * section, using the "Current_AL" value from the merged job data. Unlike the mandatory-course job,
 * this class lacks DisallowConcurrentExecution, so Quartz may run two of its executions at once. A
 * job log record is opened first and completed at the end, and exceptions go to logJobException
 * without being rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoEnrollStudentsInSectionGroupOptionalCourses extends AbstractAcademiaJob {
	
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		final Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();

		final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// An exception from this lookup happens before the try and is not caught here.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			LOGGER.info("Auto Enroll Students In Section Group Optional Courses Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			final SectionGroupService sectionGroupService = (SectionGroupService) ServerApplicationContextUtil
					.getBeanById("sectionGroupService");
			// All sections are loaded and processed within one execution of the job.
			final List<Section> sectionGroupSections = sectionGroupService.findAll();
			JobDataMap jobDataMap = context.getMergedJobDataMap();
			// A missing key gives null, which reaches the service unchanged; a non-Long value
			// throws ClassCastException into the catch.
			Long currentAl = (Long) jobDataMap.get("Current_AL");
			// With no sections the loop is skipped, and the completion record is still written.
			if (sectionGroupSections != null && !sectionGroupSections.isEmpty()) {
				LOGGER.info("Total Section Group Count : " + sectionGroupSections.size());
				for (Section section : sectionGroupSections) {
					// Sections are processed in list order, and an exception for one stops the
					// rest.
					sectionGroupService.autoEnrollStudentsInOptionalCoursesOfSectionGroup(section, currentAl);
				}
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// Failures are not written to LOGGER here, only passed to logJobException.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}	
}
