/*
 * Spring service for the certificates a completion needs per transaction type: passing out,
 * withdrawal, termination or temporary termination. Besides read-only lookups delegated to its
 * DAO, it has two write paths. One is a bulk certificate update that also moves the matching
 * passing-out record from PENDING to IN_PROCESS, the other a single-certificate status change.
 * findAllMappedPassoutCertificates reads configuration instead: it resolves each completion,
 * fetches the checklists for its academy location, program and batch, and collects the distinct
 * certificates mapped to the requested transaction type.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeCertificateListModel;
import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.dao.CompletionTransactionTypeCertificateDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.service.CompletionCheckListService;
import in.oblaro.academia.server.service.CompletionTransactionTypeCertificateService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("completionTransactionTypeCertificateService")
public class CompletionTransactionTypeCertificateServiceImpl extends GenericServiceImpl<CompletionTransactionTypeCertificate> implements CompletionTransactionTypeCertificateService {

	@Autowired
	@Qualifier("completionTransactionTypeCertificateDAO")
	private CompletionTransactionTypeCertificateDAO completionTransactionTypeCertificateDAO;

	/**
	 * Used by updateAllCertificate to move the passing-out status forward.
	 */
	@Autowired
	PassingOutDAO passingOutDAO;

	/**
	 * Supplies the configured checklists per academy location, program and batch to
	 * findAllMappedPassoutCertificates.
	 */
	@Autowired
	private CompletionCheckListService completionCheckListService;

	/**
	 * Resolves each completion id to its admission, program and batch in
	 * findAllMappedPassoutCertificates.
	 */
	@Autowired
	private CompletionDAO completionDAO;

	CompletionTransactionTypeCertificateServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CompletionTransactionTypeCertificate, Long> getBaseDAO() {
		return completionTransactionTypeCertificateDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeCertificate> findByCompletionId(Long id) {
		return completionTransactionTypeCertificateDAO.findByCompletionId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeCertificate> findRecordsForIds(List<Long> ids) {
		return completionTransactionTypeCertificateDAO.findRecordsForIds(ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long countByCompletionId(Long completionId, CompletionStatus completionStatus) {
		return completionTransactionTypeCertificateDAO.countByCompletionId(completionId, completionStatus);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllCertificate(List<CompletionTransactionTypeCertificate> entities, Long completionId) {
		// Certificates are saved first. Then the passing-out record whose id equals completionId
		// moves from PENDING to IN_PROCESS; any other status, or no record, is left alone. Both
		// steps share one transaction, so a runtime failure in the status update also rolls back
		// the certificate saves.
		super.updateAll(entities);
		PassingOut passingOut = passingOutDAO.findById(completionId);
		if (passingOut != null && passingOut.getPassingOutStatus().equals(PassingOutStatus.PENDING)) {
			passingOut.setPassingOutStatus(PassingOutStatus.IN_PROCESS);
			passingOutDAO.update(passingOut);
		}
	}

	/**
	 * Marks the certificate's completion status as IN_PROGRESS.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void markStatusInProgress(Long id) {
		CompletionTransactionTypeCertificate transactionTypeCertificate = completionTransactionTypeCertificateDAO.findById(id);
		// An unknown id is ignored without error and nothing is written.
		if (transactionTypeCertificate != null) {
			transactionTypeCertificate.setCompletionStatus(CompletionStatus.IN_PROGRESS);
			completionTransactionTypeCertificateDAO.update(transactionTypeCertificate);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeCertificate> findAllPendingCertificatesByCompletionIds(List<Long> completions) {
		return completionTransactionTypeCertificateDAO.findAllPendingCertificatesByCompletionIds(completions);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCompletionTransactionTypeCertificateListModel> findAllMappedPassoutCertificates(List<Long> completionIds, String type) {
		// Results keep the order in which certificates are first seen; uniqueIds mirrors the
		// certificate ids already added to model.
		List<WSCompletionTransactionTypeCertificateListModel> model = new ArrayList<>();
		List<Long> uniqueIds = new ArrayList<>();

		// An empty id list returns the empty model without any lookups.
		if (!completionIds.isEmpty()) {
			// Maps the type code to its transaction type id. A code matching none of the four
			// leaves this null, and since equals(null) is false, every mapping is then skipped and
			// the result is empty.
			Long completionTypeId = null;
			if (CompletionTransactionType.PASSING_OUT.getCode().equals(type)) {
				completionTypeId = CompletionTransactionType.PASSING_OUT.getId();
			} else if (CompletionTransactionType.WITHDRAW_PROGRAM.getCode().equals(type)) {
				completionTypeId = CompletionTransactionType.WITHDRAW_PROGRAM.getId();
			} else if (CompletionTransactionType.TERMINATION.getCode().equals(type)) {
				completionTypeId = CompletionTransactionType.TERMINATION.getId();
			} else if (CompletionTransactionType.TEMPORARY_TERMINATION.getCode().equals(type)) {
				completionTypeId = CompletionTransactionType.TEMPORARY_TERMINATION.getId();
			}

			for (Long completionId : completionIds) {
				Completion completion = completionDAO.findById(completionId);
				// Completion ids with no record are skipped.
				if (completion != null) {
					// Checklists are fetched per academy location, program and batch, so
					// completions sharing all three contribute the same checklists.
					List<CompletionCheckList> entityList = completionCheckListService.findByCriteria(completion.getAdmission().getAcademyLocation().getId(), completion.getProgram().getId(), completion.getBatch().getId());

					for (CompletionCheckList entity : entityList) {
						for (CompCheckListTranTypeCertificate transactionTypeCertificate : entity.getTransactionTypeCertificates()) {
							// Only mappings for the requested transaction type are collected.
							if (transactionTypeCertificate.getTransactionType().getId().equals(completionTypeId)) {
								Long certificateId = transactionTypeCertificate.getCertificate().getId();

								// Check if the ID has already been processed
								if (!uniqueIds.contains(certificateId)) {
									WSCompletionTransactionTypeCertificateListModel cm = new WSCompletionTransactionTypeCertificateListModel();
									cm.setCertificateId(certificateId);
									cm.setCertificate(transactionTypeCertificate.getCertificate().getName());
									model.add(cm);

									// Add the ID to the uniqueIds list to avoid duplicates
									uniqueIds.add(certificateId);
								}
							}
						}
					}
				}
			}
		}

		return model;
	}

}
