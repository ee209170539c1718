/*
 * Builds a set of admission ids from students with school leaving requests and from academy
 * location transfer requests, then passes that set to the lookup of eligible promotion records. It
 * groups the returned records by period id and hands each period's group to the period
 * configuration service, one period at a time. A job log entry is opened before the work and a
 * completion entry is written after it. Any exception ends the run and goes to the job exception
 * logger instead of being rethrown.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentTransferServiceRequestService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Promotes eligible students into the next Program Batch Period, grouped by period. Students having School Leaving or
 * Academy Location Transfer requests are excluded from the promotion.
 *
 */
@DisallowConcurrentExecution
public class ProgramPromotionJob extends AbstractAcademiaJob {
	/**
	 * A separate named logger, so that the period picks are written to the promotion log rather
	 * than to the class logger.
	 */
	private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Captured once so that the start, completion and exception log calls all receive the same
		// start time.
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// This lookup runs before the try block, so anything it throws leaves executeInternal and
		// never reaches logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The returned log object replaces the empty one and is passed to the completion and
			// exception logging calls below.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			// A set, so an admission with both a school leaving request and a transfer request is
			// added only once.
			Set<Long> admissionIds = new HashSet<>();
			ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService = (ProgramBatchPeriodConfigurationService) ServerApplicationContextUtil.getBeanById("programBatchPeriodConfigurationService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil.getBeanById("programBatchStudentService");
			ServiceRequestService serviceRequestService = (ServiceRequestService) ServerApplicationContextUtil.getBeanById("serviceRequestService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil.getBeanById("admissionService");
			StudentTransferServiceRequestService studentTransferServiceRequestService = (StudentTransferServiceRequestService) ServerApplicationContextUtil.getBeanById("studentTransferServiceRequestService");
			// School leaving requests carry student ids rather than admission ids, so the next
			// steps map those students to their admissions through the admission service.
			List<StudentTransferModel> serviceRequests = serviceRequestService.getStudentSchoolLeavingRequestForPromotion(null);
			if (serviceRequests != null && !serviceRequests.isEmpty()) {
				// Collecting to a set collapses repeated requests by the same student into one id
				// for the admission lookup.
				Set<Long> studentIds = serviceRequests.stream().map(StudentTransferModel::getStudentId).collect(Collectors.toSet());
				if (studentIds != null && !studentIds.isEmpty()) {
					List<WSHostelRoomAllocation> list = admissionService.getAdmissionDetails(studentIds);
					if (list != null && !list.isEmpty()) {
						admissionIds.addAll(list.stream().map(WSHostelRoomAllocation::getAdmissionId).collect(Collectors.toSet()));
					}
				}
			}
			// Transfer requests already carry admission ids, so they go straight into the set.
			List<WSHostelRoomAllocation> academyLocationTransfer = studentTransferServiceRequestService.getAllStudentAcademyLocationTransferRequestForPromotion(null);
			if (academyLocationTransfer != null && !academyLocationTransfer.isEmpty()) {
				admissionIds.addAll(academyLocationTransfer.stream().map(WSHostelRoomAllocation::getAdmissionId).collect(Collectors.toSet()));
			}
			// A LinkedHashMap keeps periods in the order they first appear in the records. For
			// example, records for periods 7, 3, 7 give {7: [first, third], 3: [second]}, and
			// period 7 is promoted first.
			Map<Long, List<ProgramBatchStudentPromotionModel>> mapOfPeriodWithList = new LinkedHashMap<>();
			// The set may be empty when neither request list returned anything; it is passed
			// either way.
			List<ProgramBatchStudentPromotionModel> promotionRecords = programBatchStudentService.getEligibleStudentPromotionModel(admissionIds);
			if (promotionRecords != null && !promotionRecords.isEmpty()) {
				promotionRecords.stream().forEach(programBatchStudentPromotionModel -> {
					if (!mapOfPeriodWithList.containsKey(programBatchStudentPromotionModel.getPeriodId())) {
						List<ProgramBatchStudentPromotionModel> list = new ArrayList<>();
						list.add(programBatchStudentPromotionModel);
						mapOfPeriodWithList.put(programBatchStudentPromotionModel.getPeriodId(), list);
					} else {
						mapOfPeriodWithList.get(programBatchStudentPromotionModel.getPeriodId()).add(programBatchStudentPromotionModel);
					}
				});
			}
			// Periods are promoted one after another on this thread. An exception in one period
			// stops the remaining periods and goes to the catch block below.
			mapOfPeriodWithList.forEach((periodId, listOfPeriodModels) -> {
				PROMOTION_LOGS.info("Period Pick For Program Promotion " + periodId);
				if (listOfPeriodModels != null && !listOfPeriodModels.isEmpty()) {
					programBatchPeriodConfigurationService.eligibleStudentPromotion(listOfPeriodModels);
				}
			});
			// Reached only when every period's promotion call returned without an exception.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// The exception is logged and not rethrown as a JobExecutionException.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

}
