package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;

import java.util.List;

/**
 * Service layer to manage Request Type Category related data
 * 
 *
 */
public interface RequestTypeCategoryService extends GenericService<RequestTypeCategory> {

  /**
   * Find request type category on the basis of group and category, and return list of them
   * 
   * @param serviceRequestGroup
   * @param serviceRequestTypesEnum
   * @param requestTypeId 
   * @param serviceRequestCategory
   * @return all request type category of that group and category
   */
  List<RequestTypeCategory> findByGroupAndCategory(ServiceRequestGroup serviceRequestGroup, ServiceRequestCategory serviceRequestCategory,
      ServiceRequestTypesEnum serviceRequestTypesEnum, Long requestTypeId);

}
