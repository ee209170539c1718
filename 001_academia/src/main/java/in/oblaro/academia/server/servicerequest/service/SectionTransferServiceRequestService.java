package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Service to save Section Transfer Service Requests
 * 
 *
 */
public interface SectionTransferServiceRequestService extends GenericIDGenService<SectionTransferServiceRequest> {

  /**
   * Returns a String, not the Long id that sibling services return from saveExecutionDetails, so
   * callers must not treat the result as an id.
   */
  String saveExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * Retrieves the section transfer request for the given request id. Faculty and student creation
   * are separate entry points below.
   */
  SectionTransferServiceRequest findByRequestId(Long requestId);

  /**
   * Creating portal service request
   * @param request
   * @param setting
   * @return
   */
  Long createForFaculty(SectionTransferServiceRequest request,ServiceRequestSetting setting);

  /**
   * Creating portal service request for student
   * @param request
   * @param setting
   * @return
   */
  Long createForStudent(SectionTransferServiceRequest request,ServiceRequestSetting setting);

}
