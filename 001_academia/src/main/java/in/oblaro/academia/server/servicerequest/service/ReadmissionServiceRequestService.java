package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.wsentity.WSReadmissionModel;
import in.oblaro.academia.common.wsentity.WSReadmissionRequestDetailTemporary;
import in.oblaro.academia.common.wsentity.servicerequest.WSReadmissionRequestDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.io.IOException;

/**
 * Creation here is named createForReadmission, and it is the only method declared to throw
 * ValidationException. Per its javadoc, the fee billed depends on how many times the student has
 * taken readmission. uploadTempReadmission is the only method that declares IOException. Both are
 * checked exceptions that callers must handle or rethrow.
 */
public interface ReadmissionServiceRequestService extends GenericIDGenService<ReadmissionServiceRequest> {

  /**
   * Create bill for Readmission fee for the student. This fee is dependent on which
   * number of time student is taking his readmission
   * 
   * @param readmissionModel
   * @param serviceRequestSetting
   * @return
   * @throws ValidationException 
   */
  Long createForReadmission(ReadmissionServiceRequest readmissionModel, ServiceRequestSetting serviceRequestSetting) throws ValidationException;

  /**
   * Upload documents for readmission request
   * 
   * @param readmission
   * @return
   * @throws IOException
   */
  WSReadmissionModel uploadTempReadmission(WSReadmissionModel readmission) throws IOException;

  /**
   * Retrieve {@link ReadmissionServiceRequest} based on request id
   * 
   * @param requestId
   * @return
   */
  ReadmissionServiceRequest findByRequestId(Long requestId);

  /**
   * update {@link WSReadmissionRequestDetail} based on {@link WSReadmissionRequestDetail} in the {@link ReadmissionServiceRequest}
   * 
   * @param requestDetail
   * @return
   */
  Long updateRequestDetails(WSReadmissionRequestDetail requestDetail);

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * Update {@link WSReadmissionRequestDetailTemporary} information for readmission to temporary data module
   * 
   * @param readmissionRequestDetailTemporary
   * @return tempId
   */
  Long updateReadmissionTempData(WSReadmissionRequestDetailTemporary readmissionRequestDetailTemporary);
}
