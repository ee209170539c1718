package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.RequestType;

import java.util.List;

/**
 * Service layer to manage Request Type items
 * 
 *
 */
public interface RequestTypeService extends GenericService<RequestType> {

  /**
   * Find request type on the basis of group and program, and return list of them
   * 
   * @param serviceRequestGroup
   * @param programGroupId
   * @param serviceRequestCategory
   * @param userAccess
   * @return all request type of that group and program
   */
  List<RequestType> findByGroup(ServiceRequestGroup serviceRequestGroup, Long programGroupId, ServiceRequestCategory serviceRequestCategory,
      String userAccess);

  /**
   * Find PCS request types
   * 
   * @return
   */
  List<RequestType> findPCSRequestTypes();

  /**
   * Find Request Type for Service requests to release approved service requests setup, and convert them into {@link WSNameValue} model
   * 
   * @param serviceRequestGroup
   * @param programGroupId
   * @param requestCategory
   * @param userAccess
   * @return List of eligible service requests
   */
  List<WSNameValue> findServiceRequestForServiceRequestSetupDates(ServiceRequestGroup serviceRequestGroup, Long programGroupId,
      ServiceRequestCategory requestCategory, String userAccess);

}
