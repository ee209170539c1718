package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.PlacementServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Placement requests extend GenericService rather than GenericIDGenService, unlike several sibling
 * request services here. create takes the request together with its ServiceRequestSetting and
 * returns the new id as a Long.
 */
public interface PlacementServiceRequestService extends GenericService<PlacementServiceRequest> {

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * Retrieve {@link PlacementServiceRequest} based on request id
   * 
   * @param requestId
   * @return
   */
  PlacementServiceRequest findByRequestId(Long requestId);

  /**
   * Creating portal service request
   * @param request
   * @param setting
   * @return
   */
  Long create(PlacementServiceRequest request, ServiceRequestSetting setting);

}
