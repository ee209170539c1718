package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;
import java.util.Set;

/**
 * Service to save Program Transfer Service Requests
 * 
 *
 */
public interface ProgramTransferServiceRequestService extends GenericIDGenService<ProgramTransferServiceRequest> {
  /**
   * Retrieves the ProgramTransferServiceRequest for the given request id. Closing below differs
   * from the sibling services: it also takes a TransferCreditBuzzModel and an isTransferRequest
   * flag, and returns a Set of Long ids rather than a single id.
   */
  ProgramTransferServiceRequest findByRequestId(Long requestId);

  /**
   * Closing program transfer service request
   * 
   * @param executionDetail
   * @return
   */
  Set<Long> saveExecutionDetails(final ExecutionDetail executionDetail, final TransferCreditBuzzModel transferCreditModel, Boolean isTransferRequest);

  /**
   * Creating portal service request
   * @param request
   * @param setting
   * @return
   */
  Long create(ProgramTransferServiceRequest request, ServiceRequestSetting setting);

  /**
   * Return Student details with Transfer Date
   * 
   * @param admissionId
   * @return
   */
  List<StudentTransferModel> getStudentTransferDetailForTransferCredit(final Long admissionId);

  /**
   * Find details for service request
   * 
   * @param serviceRequestId
   * @return
   */
  ProgramTransferRequestDetail findDetailsByServiceRequest(final Long serviceRequestId);

  /**
   * Save Student Transfer Detail, Student Journey and academic Info
   * 
   * @param requestDetail details of service request
   */
  void saveStudentJourney(ProgramTransferRequestDetail requestDetail);

  /**
   * Get Admitted Student information for Program Transfer
   * @return
   */
  List<ProgramTransferRequestDetail> getProgramTransferRequestStudents();

  /**
   * Add approved or not approved information for the service request (Job based)
   * 
   * @param executionDetail
   * @return
   */
  String saveAndCloseExecutionDetails(final ExecutionDetail executionDetail, final TransferCreditBuzzModel transferCreditModel, Boolean isTransferRequest);

  /**
   * Shares its parameters and its Set of Long result with saveExecutionDetails and
   * saveExecutionDetailsForJob. A change to the parameters, or to what the returned id set means,
   * has to be made on all three together.
   */
  Set<Long> saveExecutionDetailsForProgramTransferJon(final ExecutionDetail executionDetail, final TransferCreditBuzzModel transferCreditModel, Boolean isTransferRequest);

  /**
   * Update academic data for program tansfer if current program not match with student journey
   * @param details
   * @return
   */
  Boolean saveStudentJourneyForProgram(ProgramTransferRequestDetail details);

  /**
   * Add approved or not approved information for the service request (Job based)
   * 
   * @param executionDetail
   * @return
   */
  String saveExecutionDetailsAndCloseProgramtransferRequest(final ExecutionDetail executionDetail, final TransferCreditBuzzModel transferCreditModel, Boolean isTransferRequest);

  /**
   * Returns a Set of Long ids like the other closing variants. saveAndCloseExecutionDetails and
   * saveExecutionDetailsAndCloseProgramtransferRequest take the same arguments but return a String
   * instead.
   */
  Set<Long> saveExecutionDetailsForJob(final ExecutionDetail executionDetail, final TransferCreditBuzzModel transferCreditModel, Boolean isTransferRequest);

}
