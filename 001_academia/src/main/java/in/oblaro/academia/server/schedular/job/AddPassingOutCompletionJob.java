/*
 * Creates pending passing-out records for students that the program batch student service reports
 * as eligible for completion, and records each run in the job detail log. For each eligible row it
 * loads the admission and skips the row when a passing-out record already exists for that program,
 * batch, student and admission. Otherwise it builds the record from the matching completion
 * checklist and from the admission. The log record returned by the first logExecutedJobs call is
 * passed to the later success or failure call, and any exception ends the whole run in the catch
 * block.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CompletionCheckListService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.springframework.stereotype.Component;

/**
 * Schedular Job to add Student passing out 
 * 
 *
 */
@Component
@DisallowConcurrentExecution
public class AddPassingOutCompletionJob extends AbstractAcademiaJob {
	/**
	 * Uses the named job error logger, not a logger for this class, so these messages go wherever
	 * that logger name is configured to write.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	/**
	 * executeInternal will executed invoke by Quartz Scheduler
	 * 
	 * @param context
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) {
		// The same start time is passed to every log call in this run, both the start call and the
		// success or failure call.
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		/*
		 * Call logExecutedJobs method to update status 
		 */ AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs(); // Executed jobs
		CompletionCheckListService completionCheckListService = (CompletionCheckListService) ServerApplicationContextUtil
				.getBeanById("completionCheckListService");
		ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
				.getBeanById("programBatchStudentService");
		AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
				.getBeanById("admissionService");
		PassingOutService passingOutService = (PassingOutService) ServerApplicationContextUtil
				.getBeanById("passingOutService");
		// The log object was created before the try, so the catch block still has a non-null
		// object if an exception is thrown before the first logExecutedJobs call returns.
		try {
			LOGGER.info("Add Passing Out Completion Job started on : " + startDateTime);
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true,
					context);
			// Each row is a Map read by key below, and each value is cast to Long, so a row
			// holding another numeric type throws ClassCastException and ends the run.
			List<Map> programBatchStudentsEligibleForCompletion = programBatchStudentService
					.findStudentEligibleForCompletion();
			LOGGER.info("Program Batch Students Eligible For Completion Total Count : "
					+ programBatchStudentsEligibleForCompletion.size());
			for (Map map : programBatchStudentsEligibleForCompletion) {
				Long academyLocationId = (Long) map.get("academyLocationId");
				Long programId = (Long) map.get("programId");
				Long batchId = (Long) map.get("batchId");
				Long seatTypeId = (Long) map.get("seatTypeId");
				map.get("sectionId");
				Long studentId = (Long) map.get("studentId");
				Long admissionId = (Long) map.get("admissionId");
				Admission admission = admissionService.findAdmissionById(admissionId);
				// Only rows with no existing passing-out record are built, so a rerun creates no
				// second record for the same program, batch, student and admission.
				if (!passingOutService.isDuplicate(programId, batchId, studentId, admissionId)) {
					CompletionCheckList completionCheckList = completionCheckListService.findAllByCriteria(academyLocationId,
							programId, batchId, seatTypeId);
					// A missing checklist for this location, program, batch and seat type throws,
					// and the outer catch then ends the run, so no later rows are processed.
					if (completionCheckList == null) {
						throw new AcademiaApplicationException("complete_completion_setting",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					PassingOut passingOut = new PassingOut();
					// Helpers inherited from the base job copy the checklist's certificates and
					// items into the new record; the checklist must be non-null, which the check
					// above ensures.
					addCompletionTypeCertificates(completionCheckList, passingOut);				
					addCompletionCheckListItems(completionCheckList, passingOut);	
					passingOut.setAdmission(admission);
					// Batch, program and student are taken from the loaded admission rather than
					// from the row's ids.
					passingOut.setBatch(admission.getBatch());
					passingOut.setProgram(admission.getProgram());
					passingOut.setStudent(admission.getStudent());
					Set<ProgramBatchStudent> programBatchStudents = admission.getProgramBatchStudents();
					// The section comes from the admission's entry flagged as both current period
					// and current section; null flags count as false. If no entry matches, the
					// section stays unset, and if several match, the last one the Set returns
					// wins.
					for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
						if (Boolean.TRUE.equals(programBatchStudent.getIsCurrentPeriod()) && Boolean.TRUE.equals(programBatchStudent.getIsCurrentSection())) {
							passingOut.setSection(programBatchStudent.getSection());
						}
					}
					// New records always start as PENDING with the completion category "Passing
					// Out".
					passingOut.setPassingOutStatus(PassingOutStatus.PENDING);
					passingOut.setCompletionCategory("Passing Out");
					passingOutService.create(passingOut);
				}
			}
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false); // Updating status to success
		} catch (Exception exception) {
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs); // Updating status to failure
		}
	}
}
