/*
 * Uses GenericIDGenDAO to read the multiple reasons of a debarment request detail, and reason
 * strings for an admission and period.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;

import java.util.List;

public interface DebarmentRequestDetailMultipleReasonDAO extends GenericIDGenDAO<DebarmentRequestDetailMultipleReason, Long> {
    List<DebarmentRequestDetailMultipleReason> findByDebarmentRequestDetailId(Long debarmentRequestDetailId);

    List<String> findByAdmIdandPeriodId(Long admissionId, Long currentPeriodId);

}
