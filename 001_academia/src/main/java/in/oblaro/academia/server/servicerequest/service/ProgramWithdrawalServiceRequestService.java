package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;

/**
 * Withdrawal requests extend GenericIDGenService. saveExecutionDetailsNew takes the close message
 * as a StringBuffer and also returns a StringBuffer. Because StringBuffer is mutable, callers
 * should not assume the returned buffer is a different object from closeMessage.
 */
public interface ProgramWithdrawalServiceRequestService extends GenericIDGenService<ProgramWithdrawalServiceRequest> {

  /**
   * Retrieve {@link ProgramWithdrawalServiceRequest} based on request id
   * 
   * @param requestId
   * @return
   */
  ProgramWithdrawalServiceRequest findByRequestId(Long requestId);

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * Retrieve {@link ProgramWithdrawalServiceRequest} with details based on id
   * 
   * @param id
   * @return
   */
  ProgramWithdrawalServiceRequest findProgramWithdrawalRequestById(Long id);

  /**
   * Creating portal service request
   * @param request
   * @param setting
   * @return
   */
  Long create(ProgramWithdrawalServiceRequest request, ServiceRequestSetting setting);

  /**
   * Validation for change existing withdrawal request
   * 
   * @param request
   * @return
   */
  boolean validateValidRequestExist(ProgramWithdrawalServiceRequest request);
  
  
  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  StringBuffer saveExecutionDetailsNew(final ExecutionDetail executionDetail,final StringBuffer closeMessage, List<String> paymentOfSRAmountCreation );

  /**
   * Returns the withdrawal detail for a service request id. It is the counterpart of
   * findDetailsByServiceRequest on the program transfer service.
   */
  ProgramWithdrawalRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

}
