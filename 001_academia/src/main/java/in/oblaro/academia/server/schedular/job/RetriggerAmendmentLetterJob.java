/*
 * Sends registration and fee-payer amendment events for each admission whose enrollment change is
 * in progress, then passes those admissions to updateByAdmissionIds and deletes the completed
 * ones. Both lists are read before any update or delete, so a run acts on the state it found at
 * its start. logExecutedJobs brackets the work, and logJobException takes over if any step throws.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentChangesService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Re-triggers the registration and amendment letters for changed course enrollments.
 */
public class RetriggerAmendmentLetterJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// Resolved before the try block, so a failure in this lookup is not passed to
		// logJobException and leaves executeInternal uncaught.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The record returned here is the one handed to the closing logExecutedJobs call and
			// to logJobException, so all three refer to the same run.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			StudentCourseEnrollmentChangesService studentCourseEnrollmentChangesService = (StudentCourseEnrollmentChangesService) ServerApplicationContextUtil.getBeanById("studentCourseEnrollmentChangesService");
			UserTriggeredEventProcessorService userTriggeredEventProcessorService = (UserTriggeredEventProcessorService) ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");
			DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");

			List<Long> admissionIds = studentCourseEnrollmentChangesService.findByDateAndStatus(TvetStatusEnum.IN_PROGRESS);
			List<Long> completedAdmissionIds = studentCourseEnrollmentChangesService.findByDateAndStatus(TvetStatusEnum.COMPLETED);
			DropDown dropDown = dropDownService.findByName("SendPeriodEnrollmentEvent");
			// Only a dropdown value of yes, in any letter case, picks the period-enrollment event;
			// a missing dropdown or any other value falls back to the post-authorization event.
			boolean sendPeriodEvent = dropDown != null && "yes".equalsIgnoreCase(dropDown.getValue());

			if (admissionIds != null && !admissionIds.isEmpty()) {
				for (Long admId : admissionIds) {
					Object[] contextData = new Object[] {admId};
					if (sendPeriodEvent) {
						userTriggeredEventProcessorService.processEvent("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT", contextData);
					} else {
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
					userTriggeredEventProcessorService.processEvent("REGISTRATION_AMENDMENT_FEEPAYER", contextData);
				}
				
				// Runs only after every admission in the loop got its events; if processEvent
				// throws for one admission, none of the list is updated and the exception goes to
				// logJobException.
				studentCourseEnrollmentChangesService.updateByAdmissionIds(admissionIds);
			}
			
			if (completedAdmissionIds != null && !completedAdmissionIds.isEmpty()) {
				studentCourseEnrollmentChangesService.deleteByAdmissionIds(completedAdmissionIds);
			}
			
			
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	
	}

}
