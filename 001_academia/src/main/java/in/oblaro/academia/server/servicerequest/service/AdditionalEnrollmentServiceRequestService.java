/*
 * Declares the service behind additional enrollment requests: creating one against a setting,
 * fetching it by request id, and recording approval and execution details.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.wsentity.servicerequest.WSAdditionalCourseGroupMapping;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.Set;

public interface AdditionalEnrollmentServiceRequestService {

    AdditionalEnrollmentServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(AdditionalEnrollmentServiceRequest detail, ServiceRequestSetting serviceRequestSetting);

    /**
     * Takes an approval detail with the web-layer course-group mappings chosen and the governing
     * setting, and returns a Long.
     */
    Long saveApprovalDetails(ApprovalDetail serviceRequestId, Set<WSAdditionalCourseGroupMapping> wsAdditionalCourseGroupMappingSet,
                             ServiceRequestSetting serviceRequestSetting);
}
