package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Handle operation related to Scholarship Service Request
 * 
 *
 */
public interface ScholarshipServiceRequestService extends GenericIDGenService<ScholarshipServiceRequest> {

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(ExecutionDetail executionDetail);

  /**
   * Find Scholarship Service Request By request Id
   * 
   * @param requestId
   * @return
   */
  ScholarshipServiceRequest findByRequestId(Long requestId);

  /**
   * Creating portal service request
   * @param request
   * @param setting
   * @return
   */

  Long create(ScholarshipServiceRequest request, ServiceRequestSetting setting);

}
