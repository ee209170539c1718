/*
 * Declares the discount service over ApplicantStudentDiscountMaster records, with operations for
 * both enrolled students and applicants. Its methods cover criteria and paged lookups, discount
 * bill generation and settlement runs, deactivation, pro-rata credit notes for school leaving or
 * transfer, and checks on whether a discount reaches 100 percent over a date range. Settlement
 * comes in several forms: some take a Quartz JobExecutionContext, one takes no arguments, and one
 * takes BillFeePlanRuleStage rows. Results come back as web-service models, server models, raw Map
 * lists or Commons Collections MultiMaps.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.model.ManageDiscountLoaderModel;
import in.oblaro.academia.server.model.StudentDiscountModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.quartz.JobExecutionContext;

/**
 * <p>
 *     StudentDiscountMasterService interface is used to provide services related to Student Discount Master Entity
 * </p>
 *
 * @category Service
 * @see {@link ApplicantStudentDiscountMaster} class
 */
public interface StudentDiscountMasterService extends GenericService<ApplicantStudentDiscountMaster> {

    List<WSStudentDiscountModel> findByCriteria(StudentDiscountParameters studentDiscountParameters, DataListCriteria dataListCriteria);

    /**
     * Takes the same arguments as findByCriteria but returns a list of models, not a number.
     */
    List<WSStudentDiscountModel> findTotalRecords(StudentDiscountParameters studentDiscountParameters , DataListCriteria dataListCriteria);

    List<ManageDiscountLoaderModel> downloadManageDiscountLoaderData(Long academyId, List<Long> locationId, Long discountTypeId, List<Long> sessionIds, List<Long> studentIds , List<Long> discountIds);

    List<WSDiscountMaster> findDiscountMasterByStudentId(Long studentId);

    /**
     * Takes student ids, while the applicant variant below takes application ids; both also
     * receive the Quartz job context.
     */
    void discountBillGenerationForStudent(List<Long> studentId, JobExecutionContext jobExecutionContext);

    void discountBillGenerationForApplicant(List<Long> applicationId, JobExecutionContext jobExecutionContext);

    ApplicantStudentDiscountMaster findMaxDateByIds(List<Long> discountMasterIds,String status);

    void discountBillSettlement(JobExecutionContext jobExecutionContext);

    /**
     * The no-argument overload of discountBillSettlement needs no Quartz context, so it can run
     * outside a scheduled job.
     */
    void discountBillSettlement();

    void discountBillSettlementForApplicant(JobExecutionContext jobExecutionContext);

    List<StudentDiscountModel> findByCriteriaForStudentDiscountDetails(Long discountMasterId, DataListCriteria dataListCriteria);

    List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountTypeId(Long discountTypeId);

    List<ApplicantStudentDiscountMaster> findByDiscount(Long sponsorId);

    List<WSStudentDiscountModel> findDiscountStatusCountByStudentDiscountMasterId(List<Long> discountId);

    void discountBillGeneration(List<Long> discountTypeId, JobExecutionContext jobExecutionContext);

    List<StudentDiscountModel> findByCriteriaForApplicantDiscountDetails(Long discountMasterId, DataListCriteria dataListCriteria);

    void discountBillSettlementForStudent(JobExecutionContext jobExecutionContext);

    /**
     * Returns a single record by its id, unlike findAll, which takes a list of ids.
     */
    ApplicantStudentDiscountMaster findByIdForUpdate(Long id);

    void deactivateRecord(Long id);

    /**
     * Deactivates by student id, whereas deactivateRecord above takes a discount record id; both
     * are Longs, so the compiler will not catch a mix-up.
     */
    void deactivateByStudentId(Long id);

    /**
     * Works on one applicant and returns raw Maps; the MultiMap methods further down cover many
     * application ids at once for the form-sale and form-submission stages.
     */
    List<Map> findApplicantDiscountAmountForFormSaleStage(Long applicantId);

    void discountBillSettlementForAplicationFormSale(Long applicationId);

    List<WSStudentDiscountModel> findSiblingDiscount(StudentDiscountParameters studentDiscountParameters);

    List<WSParentDetailModel> findStudentParents(StudentDiscountParameters studentDiscountParameters);

    List<Map> findApplicantDiscountAmountForFormSubmissionStage(Long applicationId);

    void discountBillSettlementForSponsor(JobExecutionContext jobExecutionContext);

    Boolean findWhether100PercentDiscountIsReachedForDateRange(ApplicantStudentDiscountMaster studentDiscountMaster);

    /**
     * Same input as the Boolean check above, but the answer is a String for the loader.
     */
    String findWhether100PercentDiscountIsReachedForDateRangeInLoader(ApplicantStudentDiscountMaster studentDiscountMaster);

    /**
     * A MultiMap can hold several values under one key, so each application id may map to more
     * than one discount entry.
     */
    MultiMap findDiscountAmountForFormSaleStageByApplicationIds(List<Long> applicant);

    MultiMap findDiscountAmountForFormSubmissionStageByApplicationIds(List<Long> applicant);
    void createProrataCreditNoteForSchoolLeavingStudent(Long admissionId);

    Long findDiscountTypeIdByStudentDisMasterId(Long id);

    /**
     * Besides the student id, it takes the transfer date, which the school-leaving variant does
     * not.
     */
    void createProrataCreditNoteForStudentTransfer(Long studentId , Date transferDate);

    List<ApplicantStudentDiscountMaster> findAll(List<Long> idList);

    List<ApplicantStudentDiscountMaster> findApprovedRecordForApplicant(List<Long> applicantId);

    List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGenerated(List<Long> id);

    // finds payable discount details
    List<StudentDiscountModel> findPayableDiscount(Long admissionId, Object discountTypeId);

    /**
     * Overloads the applicant settlement to take BillFeePlanRuleStage rows instead of a job
     * context.
     */
    void discountBillSettlementForApplicant(List<BillFeePlanRuleStage> billFeePlanRuleStages);

    /**
     * Takes no ids, unlike findApprovedAndBillNotGenerated above, which filters by a list of ids.
     */
    List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGeneratedNew();

}
