/*
 * Scheduled Quartz job that enrolls students into mandatory courses and then raises follow-up
 * events for what that enrollment produced. The service returns a date, and the enrollments after
 * that date are fetched. Their distinct admission ids each get a REGISTRATION_POST_AUTHORIZATION
 * event, and bills created for the same enrollments each get a MSG_MANUAL_BILL_GENERATION event.
 * Start, success and failure are logged through the inherited job logging methods.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;

@DisallowConcurrentExecution
public class CourseEnrollmentJob extends AbstractAcademiaJob {

	/**
	 * Writes to the logger named JobsErrorDetailLogger, used here for the start time and
	 * enrollment count messages.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Autowired
	SectionService sectionService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This service is fetched before the try block, along with the job name, so a failure in
		// either lookup is not recorded by logJobException.
		UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Course Enrollment Job started on : " + startDate);

			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
					.getBeanById("studentCourseEnrollmentService");
			// The returned date is the cutoff for selecting the enrollment records this run acts
			// on.
			Date jobDate = studentCourseEnrollmentService.enrollIntoPBSMandatoryCourses();

			List<Long> studentCourseEnrollmentIds = studentCourseEnrollmentService.getEnrollmentAfterDate(jobDate);
			
			LOGGER.info("student Course Enrollment Total Count : "+ studentCourseEnrollmentIds.size());
			
			// Stays null when no enrollments were found, and the check below treats null the same
			// as an empty set.
			Set<Long> listOfadmIds = null;

			if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.isEmpty()) {
				listOfadmIds = studentCourseEnrollmentService.findAdmissionIdByStudentCourseEnrollmentIds(studentCourseEnrollmentIds);
			}
			
			if (listOfadmIds != null && !listOfadmIds.isEmpty()) {
				for (Long admId : listOfadmIds) {
					// Null and zero admission ids are skipped. Each remaining id is sent as a
					// one-element context array.
					if (admId != null && admId != 0) {
						Object[] contextData = { admId };
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
			}

			// Runs with the full enrollment id list even when it is empty, leaving the bill
			// service to decide what to bill.
			enrollmentBillGeneration(userTriggeredEventProcessorService, studentCourseEnrollmentIds);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

	/**
	 * Each bill header id returned by the bill service triggers one MSG_MANUAL_BILL_GENERATION
	 * event, and ids equal to zero are skipped.
	 */
	private void enrollmentBillGeneration(UserTriggeredEventProcessorService userTriggeredEventProcessorService,List <Long> studentCourseEnrollmentIds) {
		BillHeaderService billHeaderService=(BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
		Set<Long> listOfBillHeaderId=billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollmentThroughJob(studentCourseEnrollmentIds);
		if (listOfBillHeaderId.size()!= 0 ) {
			for (Long billHeaderId : listOfBillHeaderId) {
				if (billHeaderId != 0) {
					Object[] contextData = { billHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
				}
			}
		}
	}

}
