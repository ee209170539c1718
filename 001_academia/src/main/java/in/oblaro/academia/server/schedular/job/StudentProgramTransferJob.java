/*
 * Carries out pending program transfer requests on a Quartz schedule, and only when the
 * "IsStudentJourneyImplemented" drop-down entry exists. For each request whose target period
 * passes the semester-date check, it records an execution detail and gathers the journeys of the
 * request's admission plus linked exchange-semester admissions. Exchange-semester admissions are
 * deactivated and their batch rows closed. Journey statuses are rewritten and records from the
 * target period onward are repointed to the student's admission in the destination program and
 * batch. Finally, period enrollment is run for the program-batch-student ids the execution detail
 * produced.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ProgramTransferServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class StudentProgramTransferJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		final String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The scheduler job name looked up from this class name labels the job log entries for
		// this run.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			LOGGER.info("Student Program Transfer Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			final ProgramTransferServiceRequestService programTransferServiceRequestService = (ProgramTransferServiceRequestService) ServerApplicationContextUtil
					.getBeanById("programTransferServiceRequestService");
			final DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil
					.getBeanById("dropDownService");
			final StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");
			final AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			final ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");

			final DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
			// Without the drop-down entry nothing is transferred; the run is still logged as
			// completed.
			if (dropDown != null) {
				final List<ProgramTransferRequestDetail> allprogramTransferRequest = programTransferServiceRequestService
						.getProgramTransferRequestStudents();

				if (allprogramTransferRequest != null && !allprogramTransferRequest.isEmpty()) {
					LOGGER.info("All program Transfer Request Total Count : "+allprogramTransferRequest.size());

					for (ProgramTransferRequestDetail request : allprogramTransferRequest) {
						// The full transfer detail (target program, batch and period) is reloaded
						// by the request's service request id.
						ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestService.findDetailsByServiceRequest(request.getServiceRequest().getId());

						boolean isValidAcadmicPeriod = studentJourneyService
								.validateSemesterDatesForPeriodEnrollment(programTransferRequestDetail.getToPeriod().getId(), "Promotion");
						// Requests whose target period fails the semester-date check are skipped
						// without any changes in this run.
						if (!isValidAcadmicPeriod) {
							continue;
						}

						ExecutionDetail executionDetail = new ExecutionDetail();
						executionDetail.setExecutionDate(new Date());
						executionDetail.setIsRetainData(true);
						executionDetail.setServiceRequest(request.getServiceRequest());

						// An AtomicBoolean is used because the lambda below cannot reassign a
						// local; it records whether the target period has been reached yet.
						AtomicBoolean flag = new AtomicBoolean(false);

						// The returned program-batch-student ids drive the period enrollment step
						// at the end of this iteration.
						Set<Long> pbsIds = programTransferServiceRequestService.saveExecutionDetailsForJob(executionDetail, null, null);
						Set<Long> admissionIdes = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(request.getAdmission().getId(), request.getServiceRequest().getRequester().getId(), "EXCHANGE_SEMESTER");
						// A set, so the request's own admission is not duplicated if the journey
						// query already returned it.
						admissionIdes.add(request.getAdmission().getId());
						List<StudentJourney> studentJourneyList = studentJourneyService.findByAdmissionIds(new ArrayList<Long>(admissionIdes));

						if (studentJourneyList != null && !studentJourneyList.isEmpty()) {
							
							// The admission that journey records are moved to once the target
							// period is reached.
							Long AdmissionId = admissionService.findAdmissionIdByStudentIdAndProgramIdAndBatchId(programTransferRequestDetail.getAdmission().getStudent().getId(), programTransferRequestDetail.getToProgram().getId(), programTransferRequestDetail.getToBatch().getId());
							studentJourneyList.forEach(record -> {
								
								// Matched against the exchange semester's code name, while result
								// statuses below use code values.
								if (record.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())) {
									Admission currentAdmission = admissionService.findById(record.getAdmission().getId());
									currentAdmission.setActiveStatus(false);
									currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
									admissionService.update(currentAdmission);	
									
									
									// The batch row is looked up by admission, batch and period
									// together; if none exists, only the admission is deactivated.
									ProgramBatchStudent currentAdmissionPBSRecord = programBatchStudentService.findProgramBatchStudentsByAdmissionIdAndBatchId(record.getAdmission().getId(), record.getBatch().getId() ,  record.getPeriod().getId());
									if (currentAdmissionPBSRecord != null) {
										
										currentAdmissionPBSRecord.setIsCurrentPeriod(false);
										currentAdmissionPBSRecord.setIsCurrentSection(false);
										currentAdmissionPBSRecord.setIsPeriodCompleted(true);
										currentAdmissionPBSRecord.setExitDate(new Date());

										programBatchStudentService.update(currentAdmissionPBSRecord);
									}
									
								}
								
								// The target-period record becomes enrolled, and any other
								// enrolled record becomes completed. The flag never resets, so
								// with records ordered [P1, P2 target, P3], P2 and P3 move to the
								// new admission while P1 keeps its old one.
								if (record.getPeriod().getId().equals(programTransferRequestDetail.getToPeriod().getId())) {
									record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
									flag.set(true);
								} else if(record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())){
									record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
								}

								if (flag.get()) {
									Admission admission = new Admission();
									admission.setId(AdmissionId);
									record.setAdmission(admission);
								}
								
							});
							// All rewritten journeys are saved in a single call after the loop.
							studentJourneyService.updateStudentJounreyForTerminationImpact(studentJourneyList);

						}

						if (!pbsIds.isEmpty()) {
							// Runs the enrollment for the new rows with the "TRANSFER" mode.
							programBatchStudentService.findStudentPeriodEnrollment(null,pbsIds, "TRANSFER");
						}
						
					}

				}

			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs,false);

		} catch (Exception exception) {
			// Any failure ends the remaining requests for this run; requests handled before it
			// keep their changes.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
