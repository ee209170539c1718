/*
 * Declares the data-access contract for ApplicantStudentDiscountMaster records, used with both
 * applicant and student ids. It offers criteria searches, status and id lookups, manage-discount
 * loaders, payable and receivable detail views, sibling lookups and discount amounts for form-sale
 * and form-submission stages. Many methods come in student and applicant pairs of the same shape.
 * The stage-amount lookups come in single-applicant and multi-application forms. Returns are
 * entities, web-service or server models, raw maps and untyped MultiMaps, and the interface holds
 * no state.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.model.ManageDiscountLoaderModel;
import in.oblaro.academia.server.model.StudentDiscountModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * Binds GenericDAO to ApplicantStudentDiscountMaster and Long; the same entity type is returned by
 * both the student and the applicant lookups below.
 */
public interface StudentDiscountMasterDAO extends GenericDAO<ApplicantStudentDiscountMaster, Long> {

	public List<WSStudentDiscountModel> findByCriteria(StudentDiscountParameters parameters, DataListCriteria criteria);

	/**
	 * Both loaders take course, department and holding id lists; this one takes a single programId
	 * plus base batch ids, the next a list of programIds and no base batch ids.
	 */
	public List<ManageDiscountLoaderModel> findManageDiscountDetailsFromStudentDiscountMaster(Long programId, List<Long> baseBatchIds,
			Long batchId, List<Long> courseIds, List<Long> departmentIds, List<Long> holdingIds);
	
	public List<ManageDiscountLoaderModel> findManageDiscountDetails(List<Long> programIds, Long batchId,
			List<Long> courseIds, List<Long> departmentIds, List<Long> holdingIds);

	/**
	 * Takes a student id list, while findApprovedAndBillNotGeneratedNew takes no arguments at all,
	 * so it is not scoped to any students.
	 */
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGenerated(List<Long> studentIds);

	public List<ApplicantStudentDiscountMaster> findApprovedRecordForApplicant(List<Long> applicantIds);

	public List<WSDiscountMaster> findDiscountMasterByStudentId(Long studentId);

	public List<ApplicantStudentDiscountMaster> findAppliedRecords(List<Long> studentIds, String status);

	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountTypeId(Long discountTypeId);

	public List<ApplicantStudentDiscountMaster> findByDiscount(Long discountId);

	public List<WSStudentDiscountModel> findDiscountStatusCountByStudentDiscountMasterId(List<Long> studentDiscountIds);

	/**
	 * Student form of findByApplicantAndPBST: both take one program batch and a list of
	 * StudentDiscountStatus values.
	 */
	public List<ApplicantStudentDiscountMaster> findByStudentAndPBST(Long studentId, Long programBatchId, List<StudentDiscountStatus> statusList);

	/**
	 * Pairs with findPayableApplicantDiscountDetails, which takes an applicant id instead; both
	 * take a DataListCriteria.
	 */
	public List<StudentDiscountModel> findPayableDiscountDetails(Long studentId, DataListCriteria criteria);

	public List<StudentDiscountModel> findReceivableStudentDiscountDetails(List<Long> studentIds);

	public List<ApplicantStudentDiscountMaster> findByApplicantAndPBST(Long applicantId, Long programBatchId, List<StudentDiscountStatus> statusList);

	public List<StudentDiscountModel> findPayableApplicantDiscountDetails(Long applicantId, DataListCriteria criteria);

	public ApplicantStudentDiscountMaster findByIdForUpdate(Long studentDiscountMasterId);

	public List<ApplicantStudentDiscountMaster> findActiveByStudentId(Long studentId);
	
	public List<ApplicantStudentDiscountMaster> findApprovedByStudentIds(List<Long> studentIds);

	/**
	 * Raw List of Map for one applicant; the form-submission twin has the same shape, and the
	 * MultiMap methods cover many application ids at once.
	 */
	public List<Map> findApplicantDiscountAmountForFormSaleStage(Long applicantId);

	public List<WSStudentDiscountModel> findSiblingDiscount(StudentDiscountParameters parameters);

	public List<Map> findApplicantDiscountAmountForFormSubmissionStage(Long applicantId);

	public List<ApplicantStudentDiscountMaster> findActiveByApplicantId(Long applicantId);

	/**
	 * Returns a commons-collections MultiMap, which maps each key to a collection of values and is
	 * not generic, so callers cast both the key and each collected value.
	 */
	public MultiMap findDiscountAmountForFormSaleStageByApplicationIds(List<Long> applicationIds);

	public MultiMap findDiscountAmountForFormSubmissionStageByApplicationIds(List<Long> applicationIds);

	/**
	 * Returns only the Long discount type id for a discount master id, not the entity.
	 */
	public Long findDiscountTypeIdByStudentDisMasterId(Long discountMasterId);

	public List<ApplicantStudentDiscountMaster> findDiscountByStudentId(Long studentId);

	/**
	 * Takes a Set of admission ids, while findActiveByStudentId takes one id and
	 * findApprovedByStudentIds takes a List.
	 */
	public List<ApplicantStudentDiscountMaster> findActiveByStudentIds(Set<Long> admissionIds);
	
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGeneratedNew();

	/**
	 * Filters by a list of fee plan ids together with one program batch and one pbscId.
	 */
	public List<ApplicantStudentDiscountMaster> findAllDiscountConfiguredByFeePlanAndPbscId(List<Long> feePlanIds,
			Long programBatchId, Long pbscId);

}
