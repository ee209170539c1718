package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSStudentEngagementDetail;
import in.oblaro.academia.server.entity.StudentEngagementDetail;

/**
 * <p>
 *     StudentEngagementDetailService interface is used to provide services related to Student Engagement Detail Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentEngagementDetail} class
 */
public interface StudentEngagementDetailService extends GenericService<StudentEngagementDetail> {
    /**
     * This save returns a Long.
     */
    Long save(StudentEngagementDetail studentEngagementDetail);

    /**
     * Looks up by admissionId and returns the WS form, not the entity.
     */
    WSStudentEngagementDetail findByStudentId(Long admissionId);
}
