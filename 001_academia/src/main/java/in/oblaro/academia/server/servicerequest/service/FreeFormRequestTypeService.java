/*
 * Types GenericService to FreeFormRequestType and adds a lookup that returns, as a List, the
 * request types for one category id.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;

import java.util.List;

public interface FreeFormRequestTypeService extends GenericService<FreeFormRequestType> {
    List<FreeFormRequestType> findByCategory(Long id);

}
