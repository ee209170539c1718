/*
 * Declares OnlineCourseEnrollment lookups by master id, lookups for deletion and a transfer-credit
 * status check over several course offerings.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlineCourseEnrollment;

import java.util.List;

public interface OnlineCourseEnrollmentService extends GenericService<OnlineCourseEnrollment>{

    List<OnlineCourseEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long masterId);

    /**
     * Overloaded: this four-id form returns a single enrollment, while the master-id form below
     * returns a list.
     */
    public OnlineCourseEnrollment findOnlineCourseEnrollmentForDelete(Long studentProgramBatchStatId, Long studentId, Long onlineEnrollmentId, Long courseOfferingId);

    public List<OnlineCourseEnrollment> findOnlineCourseEnrollmentForDelete(Long onlineEnrollmentMasterId);

    List<Long> findForTransferCreditInProgressStatus(Long studentprogramBatchstatsId, List<Long> courseOfferingIds);
}
