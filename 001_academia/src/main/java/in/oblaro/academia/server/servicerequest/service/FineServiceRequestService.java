/*
 * Types GenericService to FineServiceRequest entities and declares no methods of its own.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.FineServiceRequest;

public interface FineServiceRequestService extends GenericService<FineServiceRequest> {

}
