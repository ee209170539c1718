/*
 * Charges course-level fees as a Quartz job. It finds the program-batch periods that are due for
 * course-level fees, loads every chargeable student course enrollment once, and applies that same
 * list to each period. A run record is opened first and closed as successful, or marked failed
 * with the exception.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job detail while one is still executing.
 */
@DisallowConcurrentExecution
public class CourseLevelFeeJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Unlike the late-fee job, this passes startDate as the start time, so the same
			// instant is logged at start and at completion.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentService");
			ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService = (ProgramBatchPeriodConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchPeriodConfigurationService");
			FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
			
			List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationService.findPeriodForCourseLevelFee();
			// With a null or empty period list the run is still logged as successful and ends
			// before the enrollment query is made.
			if (periods == null || periods.size() == 0) {
				logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
				return;
			}
			// Loaded once and shared across all periods, so each period call receives the same
			// list.
			List<StudentCourseEnrollmentModel> chargableCourses = feePlanService.findAllStudentCourseEnrollmentDetails();
			for (ProgramBatchPeriodConfiguration period : periods)
				studentCourseEnrollmentService.courseLevelFeePeriodFee(period, chargableCourses);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		}catch(Exception exception) {
			// Failures are recorded on the run record and not rethrown.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
