package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ReExamServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Interface to provide services related to Re-Exam Service Request
 * 
 *
 */
public interface ReExamServiceRequestService extends GenericService<ReExamServiceRequest> {
  /**
   * Search Re-Exam Service Request By serviceRequest id
   * 
   * @param id
   * @return
   */
  ReExamServiceRequest findByRequestId(final Long id);

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * Creating portal service request
   * @param request
   * @param setting
   * @return
   */
  Long create(ReExamServiceRequest request, ServiceRequestSetting setting);
  
}
