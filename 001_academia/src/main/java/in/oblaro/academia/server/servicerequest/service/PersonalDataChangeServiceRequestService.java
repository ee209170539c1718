package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;

/**
 * Interface tho provide services related to Personal Data Change Service Request
 * 
 *
 */
public interface PersonalDataChangeServiceRequestService extends GenericIDGenService<PersonalDataChangeServiceRequest> {
  /**
   * Count total number of Personal Data Change Request are raised by student 
   * 
   * @param studentCode student Identifier
   * @return number of Personal Data Change Request are raised by student 
   */
  Long findTotalPersonalDataChangeRequestCount(String studentCode);

  /**
   * Search List Of All PersonalDataChangeServiceRequest By Code
   * 
   * @param studentCode student Identifier
   * @param dataListCriteria dataCriteria
   * @return List Of All PersonalDataChangeServiceRequest
   */
  List<PersonalDataChangeServiceRequest> findPersonalDataChangeRequests(String studentCode, DataListCriteria dataListCriteria);

  /**
   * Search PersonalDataChangeServiceRequest By requestId
   * 
   * @param requestId
   * @return PersonalDataChangeServiceRequest By requestId
   */
  PersonalDataChangeServiceRequest findByRequestId(Long requestId);

  /**
   * Search PersonalDataChangeServiceRequest and its details By requestId
   * 
   * @param requestId
   * @return PersonalDataChangeServiceRequest By requestId
   */
  PersonalDataChangeServiceRequest findPersonDataChangeRequestDetailById(Long requestId);

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(ExecutionDetail executionDetail);

  /**
   * Create Personal Data Change Service Request
   * 
   * @param student - {@link PersonalDataChangeServiceRequest} 
   * @param setting - {@link ServiceRequestSetting} 
   * @return personalDataChangeServiceRequest id
   */
  Long create(PersonalDataChangeServiceRequest student, ServiceRequestSetting setting);

  /**
   * Find url of approved data change photo
   * 
   * @param id student identifier
   * @return url of approved data change photo
   */
  String findPersonalDataPhotoUrl(Long id);
}
