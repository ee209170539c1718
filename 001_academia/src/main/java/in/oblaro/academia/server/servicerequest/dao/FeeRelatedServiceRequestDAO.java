/*
 * Declares the persistence contract for fee-related service requests on GenericIDGenDAO with Long
 * keys. Its queries return entities, fee concession models, name-value pairs or auto-bill models,
 * filtered by student, fee plan, installment and request target. Several methods come in pairs:
 * one version takes a single student and the other takes a list of students.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeeConcessionDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequest;

import java.util.List;

public interface FeeRelatedServiceRequestDAO extends GenericIDGenDAO<FeeRelatedServiceRequest, Long> {

	/**
	 * Filters by student, the FeeRequestAgainst enum and the FeeRelatedCategory enum, and returns
	 * models rather than entities.
	 */
	List<FeeRelatedServiceRequestModel> findAllFeeRelatedServiceRequestDetails(Long studentId,
			FeeRequestAgainst feeRequestAgainst, FeeRelatedCategory feeRelatedCategory);

	/**
	 * Takes only the student id, without the target or category filters used by the methods around
	 * it.
	 */
	List<FeeRelatedServiceRequestModel> findFeeRequsetaginstandCategory(Long studentId);

	/**
	 * Uses the same three filters as findAllFeeRelatedServiceRequestDetails, but returns
	 * FeeRelatedRequestDetail entities.
	 */
	List<FeeRelatedRequestDetail> findFeeRelatedRequestDetails(Long studentId, FeeRequestAgainst feeRequestAgainst,
			FeeRelatedCategory feeRelatedCategory);

	/**
	 * Here feeRequestAgainst is a String, unlike the enum in the methods above, so an enum value
	 * must be turned into text before the call.
	 */
	List<FeeConcessionDetailsModel> feeConcessionDetails(Long studentId, Long feeplanId, String feeRequestAgainst,
			Long searchDetailIds);

	List<FeeConcessionDetailsModel> installmentDetails(Long studentId, Long feeplanId, String feeRequestAgainst);

	/**
	 * Keyed by installment number instead of fee plan.
	 */
	List<FeeConcessionDetailsModel> calculateConcessionAmount(Long studentId, String feeRequestAgainst,
			Long installmentNo);
	
	/**
	 * This is the single-student, single-plan form of the check below, and it returns name-value
	 * pairs.
	 */
	List<NameValueModel> checkingFeePlanSchedulingAlreadyScheduledInInstallment(Long studentId, Long feePlanId, Long installmentId, String feeRequestAgainst);

	/**
	 * This is the list form of the check above: it takes lists of students and fee plans with one
	 * installment id, and returns auto-bill models.
	 */
	List<AutoBillGeneratingModel> checkingFeePlanSchedulingAlreadyScheduledInInstallments(List<Long> studentId, List<Long> feePlanId, Long installmentId, String feeRequestAgainst);
	
	/**
	 * This is the batch form of feeConcessionDetails: it takes lists of students and search detail
	 * ids in place of single values.
	 */
	List<FeeConcessionDetailsModel> feeConcessionDetailsForAutoBill(List<Long> studentId, Long feeplanId, String feeRequestAgainst, List<Long> searchDetailIds);

}
