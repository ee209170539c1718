/*
 * Copies completion checklist templates onto a Completion and fills a Termination from its service
 * request. The checklist methods walk the template's per-transaction-type items or certificates
 * and keep those whose transaction type id matches the given type. For each match they add a new
 * entity linked to the completion to the completion's own set. The methods only change the objects
 * passed in.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;

import java.util.Set;

public class CompletionMappingUtil {

	/**
	 * Adds one new CompletionTransactionTypeChecklist for each template item whose transaction
	 * type id equals transactionType's, linked back to completion; the completion's set must
	 * already exist, because new entries are added to it rather than to a new set.
	 */
	public static void addCompletionCheckListItems(CompletionCheckList completionCheckList,
			Completion completion, CompletionTransactionType transactionType) {
		
		Set<CompletionTransactionTypeChecklist> completionTransactionTypeChecklists = completion.getCompletionTransactionTypeChecklistItems();
		CompletionTransactionTypeChecklist checklist = null;

		Set<CompCheckListTranTypeItem> checkListTranTypeItems = completionCheckList.getTransactionTypeChecklistItems();

		for (CompCheckListTranTypeItem compCheckListTranTypeItem : checkListTranTypeItems) {
			// A template with no item for this transaction type leaves the completion's set
			// unchanged.
			if (transactionType.getId() == compCheckListTranTypeItem.getTransactionType().getId()) {
				checklist = new CompletionTransactionTypeChecklist();
				checklist.setTransactionType(compCheckListTranTypeItem.getTransactionType());
				checklist.setCompletion(completion);
				checklist.setChecklistItem(compCheckListTranTypeItem.getChecklistItem());
				completionTransactionTypeChecklists.add(checklist);
			}
		}
	}
	
	/**
	 * Same matching as addCompletionCheckListItems, but for certificates, and each new certificate
	 * starts as PENDING.
	 */
	public static void addCompletionTypeCertificates(CompletionCheckList completionCheckList,
			Completion completion, CompletionTransactionType transactionType) {
		
		Set<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates = completion.getCompletionTransactionTypeCertificates();
		
		CompletionTransactionTypeCertificate certificate = null;

		Set<CompCheckListTranTypeCertificate> transactionTypeCertificates = completionCheckList.getTransactionTypeCertificates();
		
		for (CompCheckListTranTypeCertificate compCheckListTranTypeCertificate : transactionTypeCertificates) {
			if (transactionType.getId() == compCheckListTranTypeCertificate.getTransactionType().getId()) {
				certificate = new CompletionTransactionTypeCertificate();
				certificate.setCertificate(compCheckListTranTypeCertificate.getCertificate());
				certificate.setTransactionType(compCheckListTranTypeCertificate.getTransactionType());
				certificate.setCompletionStatus(CompletionStatus.PENDING);
				certificate.setCompletion(completion);
				completionTransactionTypeCertificates.add(certificate);
			}
		}
	
	}
	
	/**
	 * Copies the termination remark, reason and student remark from the request's detail, then
	 * links the request itself; the detail must be non-null.
	 */
	public static void buildTerminationDetails(TerminationServiceRequest terminationServiceRequest,
			Termination termination) {
		termination.setRemark(terminationServiceRequest.getDetail().getTerminationRemark());
		termination.setReason(terminationServiceRequest.getDetail().getTerminationReason());
		termination.setStudentRemark(terminationServiceRequest.getDetail().getStudentRemark());
		termination.setServiceRequest(terminationServiceRequest);
	}
}
