/*
 * Scheduled job that merges two sources of exchange semester moves into one list of
 * ExchangeSemesterJobModel and hands it to StudentJourneyService.executeExchangeSemesterRequest.
 * Service-request models are flagged as not being student journeys. Student journey records whose
 * admission already appears among the service requests are dropped, and the rest are converted
 * into models flagged as student journeys. The admission ids returned by the execution are sent to
 * the admission event call on a separate thread, so the job logs completion without waiting for
 * that dispatch.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ExchangeSemesterServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ExchangeSemesterJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Exchange Semester Job started on : "+startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			ExchangeSemesterServiceRequestService exchangeSemesterServiceRequestService = (ExchangeSemesterServiceRequestService) ServerApplicationContextUtil
					.getBeanById("exchangeSemesterServiceRequestService");
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");
			
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			List<ExchangeSemesterJobModel> allServiceExchangeSemsterRequests = exchangeSemesterServiceRequestService.getStudentExchangeSemester();
			// The flag tells service-request rows apart from student journey rows once both sit in
			// the same list.
			if (allServiceExchangeSemsterRequests != null && !allServiceExchangeSemsterRequests.isEmpty()) {
				allServiceExchangeSemsterRequests.stream().forEach(request -> {
					request.setIsStudentJourney(false);
				});
			}
			List<StudentJourney> allExchangeSemesterRequestFromStudentJourney=studentJourneyService.findAllStudentDetailByPeriodStatus();

			// Removes journeys whose admission id is already covered by a service request, so one
			// admission is not moved twice. For example, service requests for admissions 10 and 11
			// and journeys for 11 and 12 leave only the journey for 12. The list returned by
			// findAllStudentDetailByPeriodStatus must be modifiable for removeIf to work.
			allExchangeSemesterRequestFromStudentJourney.removeIf(studentJourney->allServiceExchangeSemsterRequests.stream().map(record->record.getAdmissionId())
					.collect(Collectors.toSet()).contains(studentJourney.getAdmission().getId()));
			// Copies the journey's target location, program, period, batch and seat type, plus its
			// source period and batch, into a model. getId is called directly on each of these
			// associations, so each one must be present.
			List<ExchangeSemesterJobModel> model = allExchangeSemesterRequestFromStudentJourney.stream().map(exchangeSem->{
				ExchangeSemesterJobModel model1=new ExchangeSemesterJobModel();
				model1.setToAcademyLocationId(exchangeSem.getAcademyLocation().getId());
				model1.setAdmissionId(exchangeSem.getAdmission().getId());
				model1.setFromPeriodId(exchangeSem.getFromPeriodId().getId());
				model1.setToPeriodId(exchangeSem.getPeriod().getId());
				model1.setToProgramId(exchangeSem.getProgram().getId());
				model1.setStudentId(exchangeSem.getStudent().getId());
				model1.setFromBatchId(exchangeSem.getFromBatchId().getId());
				model1.setToBatchId(exchangeSem.getBatch().getId());
				model1.setToSeatType(exchangeSem.getSeatType().getId());
				model1.setAcademicTermId(exchangeSem.getAcademicTerm().getId());
				model1.setId(exchangeSem.getId());
				model1.setIsStudentJourney(true);
				model1.setStudentStatus(exchangeSem.getStudentStatus());
				return model1;
			}).collect(Collectors.toList());
			// The combined list holds the service-request models first, followed by the journey
			// models.
			allServiceExchangeSemsterRequests.addAll(model);
			// The returned admission ids drive the follow-up event, and a null or empty set means
			// no event is sent.
			Set<Long> admissionIds=studentJourneyService.executeExchangeSemesterRequest(allServiceExchangeSemsterRequests);
			if(admissionIds!=null && !admissionIds.isEmpty()) {
				// The thread runs independently of the job. Completion is logged without waiting
				// for it, and an exception inside the thread never reaches this catch block.
				new Thread(()->{
					LOGGER.info("Admission Ids Total Count : " +admissionIds.size());
					// The ids are copied into a new list and passed along with the event name.
					admissionService.admissionAndStudentInactiveSqsEvent(new ArrayList<>(admissionIds),"CREATE_UPDATED_STUDENT_STATUS_EVENT");
				}).start();
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
