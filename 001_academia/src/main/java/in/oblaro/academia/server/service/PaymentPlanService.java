/*
 * Declares the PaymentPlan service, built on GenericIDGenService rather than GenericService. It
 * covers grid queries with a count method that takes the same filters, plan copying, student
 * enrolment lookups, and loaders that return PaymentPlanPersonsCoveredModel rows. It also covers
 * report queries, voucher export as a JAX-RS Response, and interest calculation, where the
 * per-student method returns a map of WSPaymentPlanInterestCalculation values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlan;
import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanDoc;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.PaymentPlanGridModel;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public interface PaymentPlanService extends GenericIDGenService<PaymentPlan> {
    /**
     * Takes paging criteria plus eight filters. findTotalCountPaymentPlanGrid takes the same eight
     * filters in the same order and returns the matching plans as a list, not as a number.
     */
    List<PaymentPlanGridModel> gridData(DataListCriteria criteria, Long programId, Long academyId, Long id, Long programBatchSeatTypeId,
            MappingStatus mappingStatus, PaymentPlanStatus paymentPlanStatusEnum, Long academicPeriodId, Long paymentPlanId);

    List<PaymentPlan> findTotalCountPaymentPlanGrid(Long programId, Long academyId, Long id, Long programBatchSeatTypeId, MappingStatus mappingStatusEnum,
            PaymentPlanStatus paymentPlanStatusEnum, Long academicPeriodId, Long paymentPlanId);

    /**
     * Returns raw Maps, so callers read their entries without type checks.
     */
    List<Map> findAllFeePlans(String location, Long institutionId, List<Long> programIds);

    Long findPaymentScheduleByPaymentPlanId(Long paymentPlanId);

    Long copyPaymentPlan(PaymentPlan paymentPlan);

    Boolean findEnrolledStudententById(Long paymentPlanId);

    Boolean deletePaymentPlanDucumentsById(Long paymentId,String docuemntName);

    Map findByPaymentPlanId(Long paymentPlanId);

    /**
     * Despite the name, takes a student id and a student flow detail id, not a plan id.
     */
    PaymentPlan findPaymentPlanById(Long studentId, Long studentFlowDetailId);

    WSPaymentPlan findEnrolledStudentsPaymentPlanDetailByStudentId(Long studentId);

    Long findPaymentPlanIdByStudentId(Long studentId);

    List<PaymentPlanGridModel> otherPaymentPlanPortal(DataListCriteria criteria, Long acadLocationId, Long pbstId);

    /**
     * Takes the academic period ids as one String rather than as a list.
     */
    PaymentPlan whetherStudentEnrolled(Long pbstdId, String academicPeriodIds);

    List<PaymentPlan> findAllExpiredPaymentPlan();

    List<PaymentPlan> findPaymentPlanDocuments(Long paymentPlanId);

    List<Map> findAllActiveAndMappedPaymentPlansByAcademyLocations(List<Long> acadLocationIds);

    List<Program> findAllProgramsByPaymentPlanId(Long paymentPlanId);

    /**
     * Takes a list of academy location ids plus program, batch, seat type and plan filters.
     */
    List<PaymentPlanPersonsCoveredModel> findPaymentPlanDetailsByCriteriaForImportUtility(List<Long> acadLocationIds, Long programId, Long batchId, Long seatTypeId, Long paymentPlanId);

    /**
     * Takes the same filters as the method above, minus batchId.
     */
    List<PaymentPlanPersonsCoveredModel> getBatchForPaymentPlanPersonsCoveredLoader(List<Long> ids, Long programId, Long seatTypeId, Long paymentPlanId);

    /**
     * Takes the full filter set, including seatTypeId.
     */
    List<PaymentPlanPersonsCoveredModel> getSeatTypeForPaymentPlanPersonsCoveredLoader(List<Long> ids, Long programId, Long batchId, Long seatTypeId, Long paymentPlanId);

    /**
     * Takes only the id list, program and batch, with no plan or seat type filter.
     */
    List<PaymentPlanPersonsCoveredModel> getStudentsNotEnrolledInAnyPaymentPlan(List<Long> ids, Long programId, Long batch);

    /**
     * Returns a Map from Long to Long for the given plan ids.
     */
    Map<Long, Long> paymentPlanAndcountOfWaitingAndEnrolledStudent(List<Long> paymentPlanIds);

    /**
     * Its counterpart, findStudentWisePaymentPlanReportCount, takes the same FeeReportModel
     * without the DataListCriteria and returns a single Long.
     */
    List<FeeReportModel> findStudentWisePaymentPlanReport(FeeReportModel feeReportModel, DataListCriteria criteria);

    List<BillHeaderAdjustmentDetailsModel> findPaymentPlanDetailByStudentId(DataListCriteria criteria,Long studentId);

    PaymentPlan findPaymentPlanByPPALId(Long studPayPlanId);

    Long findStudentWisePaymentPlanReportCount(FeeReportModel feeReportModel);

    List<WSPaymentPlanSchedule> findAmountTobePaidForStatementAccountReport(Long paymentPlanId);

    List<PaymentPlanDoc> findpaymentPlanDocByPaymentId(Long id);

    List<WSNameValue> findAllPaymentPlanAcademyLocationAndProgram(List<Long>academyLocationId , List<Long>programIds);

    /**
     * Returns a JAX-RS Response for the given ExportDocumentData. It declares codehaus Jackson
     * parse and mapping exceptions and IOException, all checked, so callers must catch or rethrow
     * them.
     */
    Response generatePaymentPlanVoucher(ExportDocumentData exportDocumentData) throws JsonParseException, JsonMappingException, IOException;

    List<Map> findAllPaymentPlansTo(String name, Long programId, Long transferToProgramIds);

    /**
     * Takes a list of plan ids with program, batch, seat type and location filters, and returns
     * Long ids.
     */
    List<Long> findAllMappingForPaymentPlanPersonsCoveredLoader(List<Long> paymentPlan, Long programId, Long batchId, Long seatTypeId, Long acadLocId);

    Boolean weatherIntrestApplicableOnPaymentPlan(Long paymentPlanId);

    /**
     * Returns a map keyed by Long whose values are WSPaymentPlanInterestCalculation objects, for
     * one student and one payment date.
     */
    Map<Long , WSPaymentPlanInterestCalculation> calculateStudentInterestAmountNewLogic(Long studentId, Date paymentDate);

    /**
     * Takes two dates and two ReceiptHeader lists, one of them named for adjustments. The
     * remaining amount and the rate are primitive doubles, while the result is a boxed Double.
     */
    Double calculateInterestAmountNewLogic(Date effectiveStartDate, Date billPostingDate, List<ReceiptHeader> receiptByStudentId, List<ReceiptHeader> adjustmentReciptByStudentId,
            double remininingFeeAmount, double interestRate);
}
