/*
 * Declares OnlineCourseEnrollmentMaster operations: transaction id and status updates, bill and
 * payment-status lookups by student, batch retrieval by master ids and an admission-commitment
 * check on a bill.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;

import java.util.List;
import java.util.Map;

public interface OnlineCourseEnrollmentMasterService extends GenericService<OnlineCourseEnrollmentMaster> {

    Long updateTxnIdAndStatusOfOnlineEnrollMaster(Long masterId, String transactionId, String status);

    /**
     * Returns a raw Map, so its key and value types are unchecked and callers must cast.
     */
    Map findBillAmountByStudentAndPBSTId(Long studentId, Long studentProgramBatchStatId);

    List<OnlineCourseEnrollmentMaster> findStudentRecordByStudentIdAndPBSTId(Long studentId, Long studentProgramBatchStatId);

    List<Long> findStudentPaymentStatusByStudentIdAndPeriodId(Long studentId, String periodId);

    List<OnlineCourseEnrollmentMaster> findOnlineEnrollMasterByOnlineEnrollMsterIds(List<Long> onlineCourseEnrollmentMasterIds);

    /**
     * String-typed twin of the Long update above: it takes a String master id and returns a
     * String.
     */
    String updateTxnIdAndStatusOfOnlineEnrollMasterds(String masterId, String transactionId, String status);

    List<Long> findStudentPaymentCourseHistoryByStudentIdAndPeriodId(Long studentId, String periodId);

    Boolean findIsAdmissionCommitment(Long billId);
}
