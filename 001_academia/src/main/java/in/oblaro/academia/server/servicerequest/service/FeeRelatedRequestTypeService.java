/*
 * Types GenericService to FeeRelatedRequestType and adds a filter that returns, as a List, the
 * request types for one FeeRelatedCategory enum value.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestType;

import java.util.List;

public interface FeeRelatedRequestTypeService extends GenericService<FeeRelatedRequestType> {
    List<FeeRelatedRequestType> findByCategory(FeeRelatedCategory category);
}
