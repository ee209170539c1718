/*
 * Scheduled Quartz job that recomputes four flags on completion records from the current state of
 * student documents and bills, matched by admission id: document pending, document returned,
 * payment pending and refund pending. In the first pass, it takes the completions the service
 * returns as pending and collects the admission ids whose flag is still false. It asks the
 * document and bill services which of those now have outstanding items, and sets those flags true.
 * In the second pass, it takes the completions returned as complete, collects the admission ids
 * whose flag is true, removes the ones still outstanding and clears the flags for the rest. Both
 * completion lists are then saved with updateAll and the run is logged.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.CompletionTransactionTypeCertificateService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz does not start this job detail again while an earlier run is still executing.
 */
@DisallowConcurrentExecution
public class CompletionPendingStatusJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// The start time is captured once and passed to every logging call, so the start, success
		// and failure entries share it.
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// This lookup runs outside the try block, so a failure here propagates out of
		// executeInternal and is not recorded by logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The log entry returned here replaces the empty one and is the entry later passed to
			// the success or failure logging call.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			CompletionService completionService = (CompletionService) ServerApplicationContextUtil
					.getBeanById("completionService");
			
			StudentDocumentService studentDocumentService =(StudentDocumentService)ServerApplicationContextUtil.getBeanById("studentDocumentService");
			CompletionTransactionTypeCertificateService completionTransactionTypeCertificateService = (CompletionTransactionTypeCertificateService) ServerApplicationContextUtil.getBeanById("completionTransactionTypeCertificateService");
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
			// Both lists are loaded once. Their Completion objects are changed in memory by the
			// steps below and are only persisted by the updateAll calls at the end.
			List<Completion> completionWithPendingStatuses=completionService.findCompletionWithPendingStatuses();
			List<Completion> completionWithCompleteStatuses=completionService.findCompletionWithCompleteStatuses();
			// The lists named completionsWith... hold admission ids, not completion ids, because
			// they are filled from getAdmission().getId(). completionIds holds completion ids.
			List<Long> completionIds=new ArrayList<Long>();
			List<Long> completionsWithDocumentPending = new ArrayList<Long>();
			List<Long> completionsWithDocumentReturn = new ArrayList<Long>();
			List<Long> completionsWithPaymentPending = new ArrayList<Long>();
			List<Long> completionsWithRefundPending = new ArrayList<Long>();
			List<Long> admissionIdsWithPendingDocuments=new ArrayList<Long>();
			List<Long> admissionIdsWithReturnedDocuments=new ArrayList<Long>();
			List <CompletionTransactionTypeCertificate> pendingCertificates=new ArrayList <CompletionTransactionTypeCertificate>();
			List<Long> admissionIdsWithPendingPayments=new ArrayList<Long>();
			List<Long> admissionIdsWithRefundPayments=new ArrayList<Long>();
			
			// In the first pass only flags that are currently false are candidates. For example, a
			// pending completion for admission 7 with isPaymentPending false puts 7 into
			// completionsWithPaymentPending.
			populateCompletionsStatusLists(completionWithPendingStatuses, completionsWithDocumentPending, completionsWithDocumentReturn, completionsWithPaymentPending, completionsWithRefundPending);
			populateCompletionIdList(completionIds, completionWithPendingStatuses);
			// Each service call receives the candidate admission ids for one flag, and its results
			// are appended to the matching admissionIds list. Continuing the example, if the bill
			// service reports an unpaid bill for 7, then 7 lands in
			// admissionIdsWithPendingPayments.
			findAdmissionsListsWithPendingStatuses(studentDocumentService, completionTransactionTypeCertificateService,
					billHeaderService, completionsWithDocumentPending, completionsWithDocumentReturn,
					completionsWithPaymentPending, completionsWithRefundPending, admissionIdsWithPendingDocuments,
					admissionIdsWithReturnedDocuments, pendingCertificates, admissionIdsWithPendingPayments,
					admissionIdsWithRefundPayments, completionIds);
			// This step only ever sets flags to true. A pending completion whose admission is not
			// reported keeps its current flag.
			changeStatusOfPendingCompletions(completionWithPendingStatuses, admissionIdsWithPendingDocuments,
					admissionIdsWithReturnedDocuments, admissionIdsWithPendingPayments, admissionIdsWithRefundPayments);

			// The second pass reuses the same lists without clearing them. Each candidate and
			// result list now holds the first-pass entries followed by the admission ids of
			// complete completions whose flag is true.
			populateCompletionsNotPendingStatusLists(completionWithCompleteStatuses, completionsWithDocumentPending, completionsWithDocumentReturn, completionsWithPaymentPending, completionsWithRefundPending);
			populateCompletionIdList(completionIds, completionWithCompleteStatuses);
			// The services are queried again with the combined lists. A complete completion for
			// admission 9 that is flagged document pending is reported back only if 9 still has
			// pending documents.
			findAdmissionsListsWithPendingStatuses(studentDocumentService, completionTransactionTypeCertificateService,
					billHeaderService, completionsWithDocumentPending, completionsWithDocumentReturn,
					completionsWithPaymentPending, completionsWithRefundPending, admissionIdsWithPendingDocuments,
					admissionIdsWithReturnedDocuments, pendingCertificates, admissionIdsWithPendingPayments,
					admissionIdsWithRefundPayments, completionIds);
			// Every admission id still reported as outstanding is removed from its candidate list,
			// leaving the ids whose flag can be cleared. In the example, 9 remains only if no
			// pending documents were found.
			populateCompletionsListWithCompletedStatus(completionsWithDocumentPending, completionsWithDocumentReturn,
					completionsWithPaymentPending, completionsWithRefundPending, admissionIdsWithPendingDocuments,
					admissionIdsWithReturnedDocuments, pendingCertificates, admissionIdsWithPendingPayments,
					admissionIdsWithRefundPayments, completionIds);
			// Clears document, payment and refund pending on complete completions whose admission
			// id survived the removal.
			changeDocumentStatusOfCompletedCompletions(completionWithCompleteStatuses, completionsWithDocumentPending,
					completionsWithPaymentPending, completionsWithRefundPending);
			// Returned-document flags are cleared in this separate loop, using the same
			// surviving-id rule as the other three flags.
			for (Long admissionId : completionsWithDocumentReturn) {
				for (Completion completion : completionWithCompleteStatuses) {
					// Comparing longValue() avoids Long reference equality, which can fail for
					// equal ids outside the small cached range. A null admission id throws
					// NullPointerException, which ends the run through the catch below.
					if (admissionId.longValue() == completion.getAdmission().getId().longValue()) {
						completion.setIsDocumentReturned(false);
					}
				}
			}
			// Both lists are saved in full, including completions whose flags did not change.
			completionService.updateAll(completionWithPendingStatuses);
			completionService.updateAll(completionWithCompleteStatuses);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Nested loops compare each surviving admission id with every complete completion, so the cost
	 * grows with ids times completions. A duplicated id only repeats the same assignment.
	 */
	private void changeDocumentStatusOfCompletedCompletions(List<Completion> completionWithCompleteStatuses,
				List<Long> completionsWithDocumentPending, List<Long> completionsWithPaymentPending,
				List<Long> completionsWithRefundPending) {
			for (Long admissionId : completionsWithDocumentPending) {
				for (Completion completion : completionWithCompleteStatuses) {
					if (admissionId.longValue() == completion.getAdmission().getId().longValue()) {
						completion.setIsDocumentPending(false);
						}
				}
			}
			for (Long admissionId : completionsWithPaymentPending) {
				for (Completion completion : completionWithCompleteStatuses) {
					if (admissionId.longValue() == completion.getAdmission().getId().longValue()) {
						completion.setIsPaymentPending(false);
						}
				}
			}
			for (Long admissionId : completionsWithRefundPending) {
				for (Completion completion : completionWithCompleteStatuses) {
					if (admissionId.longValue() == completion.getAdmission().getId().longValue()) {
						completion.setIsRefundPending(false);
						}
				}
			}
		}

	/**
	 * For each admission id reported by a service, sets the matching flag true on every pending
	 * completion with that admission. Two completions that share an admission both change.
	 */
	private void changeStatusOfPendingCompletions(List<Completion> completionWithPendingStatuses,
			List<Long> admissionIdsWithPendingDocuments, List<Long> admissionIdsWithReturnedDocuments,
			List<Long> admissionIdsWithPendingPayments, List<Long> admissionIdsWithRefundPayments) {
		for (Long admissionId : admissionIdsWithPendingDocuments) {
			for (Completion completion : completionWithPendingStatuses) {
				if(admissionId.longValue() == completion.getAdmission().getId().longValue()) {
					completion.setIsDocumentPending(true);
					}
			}
		}
		for (Long admissionId : admissionIdsWithReturnedDocuments) {
			for (Completion completion : completionWithPendingStatuses) {
				if(admissionId.longValue() == completion.getAdmission().getId().longValue()) {
					completion.setIsDocumentReturned(true);
					}
			}
		}
		for (Long admissionId : admissionIdsWithPendingPayments) {
			for (Completion completion : completionWithPendingStatuses) {
				if (admissionId.longValue() == completion.getAdmission().getId().longValue()) {
					completion.setIsPaymentPending(true);
					}
			}
		}
		for (Long admissionId : admissionIdsWithRefundPayments) {
			for (Completion completion : completionWithPendingStatuses) {
				if (admissionId.longValue() == completion.getAdmission().getId().longValue()) {
					completion.setIsRefundPending(true);
					}
			}
		}
	}

	/**
	 * Selects flags that are currently true, the opposite test to populateCompletionsStatusLists,
	 * because only a flag that is set can be cleared.
	 */
	private void populateCompletionsNotPendingStatusLists(List<Completion> completions, List<Long> admissionsWithDocumentPending,
			List<Long> completionsWithDocumentReturn, List<Long> completionsWithPaymentPending, List<Long> completionsWithRefundPending) {
		for (Completion completion : completions) {
			if(completion.getIsDocumentPending())
				admissionsWithDocumentPending.add(completion.getAdmission().getId());
			if(completion.getIsDocumentReturned())
				completionsWithDocumentReturn.add(completion.getAdmission().getId());
			if(completion.getIsPaymentPending())
				completionsWithPaymentPending.add(completion.getAdmission().getId());
			if(completion.getIsRefundPending())
				completionsWithRefundPending.add(completion.getAdmission().getId());
			}
	}

	/**
	 * Adds an admission id to a list when the completion's flag is false, so only flags not
	 * already set are rechecked. One completion can appear in all four lists.
	 */
	private void populateCompletionsStatusLists(List<Completion> completions, List<Long> admissionsWithDocumentPending,
			List<Long> completionsWithDocumentReturn, List<Long> completionsWithPaymentPending, List<Long> completionsWithRefundPending) {
		for (Completion completion : completions) {
			if(!completion.getIsDocumentPending())
				admissionsWithDocumentPending.add(completion.getAdmission().getId());
			if(!completion.getIsDocumentReturned())
				completionsWithDocumentReturn.add(completion.getAdmission().getId());
			if(!completion.getIsPaymentPending())
				completionsWithPaymentPending.add(completion.getAdmission().getId());
			if(!completion.getIsRefundPending())
				completionsWithRefundPending.add(completion.getAdmission().getId());
			}
	}

	/**
	 * Each service result is appended with addAll, so results from repeated calls accumulate in
	 * the output lists. Pending certificates are looked up by completion id rather than admission
	 * id.
	 */
	private void findAdmissionsListsWithPendingStatuses(
				StudentDocumentService studentDocumentService,
				CompletionTransactionTypeCertificateService completionTransactionTypeCertificateService,
				BillHeaderService billHeaderService, List<Long> completionsWithDocumentPending,
				List<Long> completionsWithDocumentReturn, List<Long> completionsWithPaymentPending,
				List<Long> completionsWithRefundPending, List<Long> admissionIdsWithPendingDocuments,
				List<Long> admissionIdsWithReturnedDocuments, List<CompletionTransactionTypeCertificate> pendingCertificates,
				List<Long> admissionIdsWithPendingPayments, List<Long> admissionIdsWithRefundPayments,
				List<Long> completionIds) {
			admissionIdsWithPendingDocuments.addAll(studentDocumentService.findAdmissionIdsWithPendingDocuments(completionsWithDocumentPending));
			admissionIdsWithReturnedDocuments.addAll(studentDocumentService.findAdmissionIdsWithReturnedDocuments(completionsWithDocumentReturn));
			pendingCertificates.addAll(completionTransactionTypeCertificateService.findAllPendingCertificatesByCompletionIds(completionIds));
			admissionIdsWithPendingPayments.addAll(billHeaderService.findAllAdmissionIdsWithPendingPayments(completionsWithPaymentPending));
			admissionIdsWithRefundPayments.addAll(billHeaderService.findAllAdmissionIdsWithPendingRefunds(completionsWithRefundPending));
		}

	/**
	 * Appends completion ids. It is called once per pass, so after the second call the list holds
	 * the ids from both passes.
	 */
	private void populateCompletionIdList(List<Long> completionIds, List<Completion> completions) {
		for (Completion completion : completions) {
			completionIds.add(completion.getId());
		}
	}
	
	/**
	 * removeAll drops every occurrence of a reported id, so an admission listed twice is removed
	 * completely.
	 */
	private void populateCompletionsListWithCompletedStatus(List<Long> completionsWithDocumentPending, List<Long> completionsWithDocumentReturn,
			List<Long> completionsWithPaymentPending, List<Long> completionsWithRefundPending, List<Long> admissionIdsWithPendingDocuments,
			List<Long> admissionIdsWithReturnedDocuments, List<CompletionTransactionTypeCertificate> pendingCertificates,
			List<Long> admissionIdsWithPendingPayments, List<Long> admissionIdsWithRefundPayments,
			List<Long> completionIds) {
		List <Long> idsToRemove=new ArrayList<Long>();
			completionsWithDocumentPending.removeAll(admissionIdsWithPendingDocuments);
			completionsWithDocumentReturn.removeAll(admissionIdsWithReturnedDocuments);
			completionsWithPaymentPending.removeAll(admissionIdsWithPendingPayments);
			completionsWithRefundPending.removeAll(admissionIdsWithRefundPayments);
			// Collects the completion ids that have at least one pending certificate. One id can
			// be added several times when it has several certificates, and removeAll below handles
			// that.
			for (Long completionId : completionIds) {
				for (CompletionTransactionTypeCertificate certificate : pendingCertificates) {
					if (Objects.equals(certificate.getCompletion().getId(), completionId)) {
						idsToRemove.add(completionId);
					}
				}
			}
			completionIds.removeAll(idsToRemove);
		}

}
