/*
 * Declares the queries for PaymentPlan entities, keyed by Long, with id generation from
 * GenericIDGenDAO. The grid finder and its count companion take the same eight filters. The
 * persons-covered loader methods share a pattern of a program id list plus optional batch, seat
 * type, academy location and academic year filters. Several finders return raw Maps whose keys the
 * types do not fix.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlan;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.PaymentPlanGridModel;

import java.util.List;
import java.util.Map;

/**
 * DAO Interface for model handler object PaymentPlan
 *
 */
public interface PaymentPlanDAO extends GenericIDGenDAO<PaymentPlan, Long> {

    /**
     * Pairs with findTotalCountPaymentPlanGrid. All eight filters must match between the two calls
     * for the page and the total to agree.
     */
    public List<PaymentPlanGridModel> gridData(DataListCriteria criteria, Long programId, Long batchId, Long seatTypeId, Long academyLocationId, MappingStatus mappingStatus, PaymentPlanStatus status, Long academicYearId, Long periodId);

    /**
     * Returns entities rather than a number, so the total is the size of the list.
     */
    public List<PaymentPlan> findTotalCountPaymentPlanGrid(Long programId, Long batchId, Long seatTypeId, Long academyLocationId, MappingStatus mappingStatus, PaymentPlanStatus status, Long academicYearId, Long periodId);

    public List<Map> findAllFeePlans(String globalfilter, Long programId, List<Long> academyLocationId);

    public Long findPaymentScheduleByPaymentPlanId(Long paymentPlanId);

    public Boolean findEnrolledStudententById(Long paymentPlanId);

    public PaymentPlan findPaymentPlanForCopy(Long id);

    public Map findByPaymentPlanId(Long paymentPlanId);

    /**
     * Narrows the lookup by a location id as well as the plan id, unlike findPaymentPlanForCopy,
     * which takes the id alone.
     */
    public PaymentPlan findPaymentPlanById(Long paymentPlanId, Long locationId);

    public WSPaymentPlan findEnrolledStudentsPaymentPlanDetailByStudentId(Long studentId);

    public List<PaymentPlanGridModel> otherPaymentPlanPortal(DataListCriteria paymentPlanCriteria, Long locationId, Long studentId);

    public PaymentPlan whetherStudentEnrolled(Long studentId, Long locationId);

    public List<PaymentPlan> findAllExpiredPaymentPlan();

    public List<PaymentPlan> findPaymentPlanDocuments(Long paymentPlanId);

    public List<Map> findAllActiveAndMappedPaymentPlansByAcademyLocations(List<Long> acadLocSet);

    public List<Program> findAllProgramsByPaymentPlanId(Long paymentPlanId);

    public List<PaymentPlanPersonsCoveredModel> findPaymentPlanDetailsByCriteriaForImportUtility(List<Long> programId,
                                                                                                 Long batchId, Long seatTypeId, Long academyLocationId,
                                                                                                 Long academicYearId);

    /**
     * Omits the batch filter that findPaymentPlanDetailsByCriteriaForImportUtility and
     * getSeatTypeForPaymentPlanPersonsCoveredLoader both take.
     */
    public List<PaymentPlanPersonsCoveredModel> getBatchForPaymentPlanPersonsCoveredLoader(List<Long> programIds,
                                                                                           Long seatTypeId, Long academyLocationId, Long academicYearId);

    public List<PaymentPlanPersonsCoveredModel> getSeatTypeForPaymentPlanPersonsCoveredLoader(List<Long> programIds,
                                                                                              Long batchId, Long seatTypeId, Long academyLocationId, Long academicYearId);

    /**
     * Takes only programs, batch and academy location, with no seat type or academic year filter.
     */
    public List<PaymentPlanPersonsCoveredModel> getStudentsNotEnrolledInAnyPaymentPlan(List<Long> programIds,
                                                                                       Long batchId, Long academyLocationId);

    public List<PaymentPlanGridModel> paymentPlanAndcountOfWaitingAndEnrolledStudent(
            List<Long> paymentPlanIds);

    /**
     * Pairs with findStudentWisePaymentPlanReportCount, which takes the same FeeReportModel
     * without the criteria and returns a Long total.
     */
    public List<FeeReportModel> findStudentWisePaymentPlanReport(FeeReportModel feeReportModel, DataListCriteria criteria);

    public List<BillHeaderAdjustmentDetailsModel> findPaymentPlanDetailByStudentId(DataListCriteria criteria, Long studentId);

    public PaymentPlan findPaymentPlanByPPALId(Long paymentPlanAcadLocationId);

    public Long findStudentWisePaymentPlanReportCount(FeeReportModel feeReportModel);

    public List<PaymentPlanDoc> findpaymentPlanDocByPaymentId(Long paymentPlanId);

    public List<WSNameValue> findAllPaymentPlanAcademyLocationAndProgram(List<Long> applicantIds, List<Long> billHeaderIds);

    public List<Map> findAllPaymentPlansTo(String globalfilter, Long batchSeatTypeId, Long programId);

    public String findPaymentPlanName(Long paymentPlanId);

    public List<Long> findAllMappingForPaymentPlanPersonsCoveredLoader(List<Long> programIds, Long batchId,
                                                                       Long seatTypeId, Long academyLocationId, Long academicYearId);

    /**
     * Returns a raw Map rather than a bare id.
     */
    public Map findPaymentPlanIdByName(String name);

    public List<Map> findAllActivePaymentPlans();

    /**
     * Its only parameter is a bill header id, not a payment plan id, and the result is a boxed
     * Boolean.
     */
    public Boolean weatherIntrestApplicableOnPaymentPlan(Long billHeaderId);
}
