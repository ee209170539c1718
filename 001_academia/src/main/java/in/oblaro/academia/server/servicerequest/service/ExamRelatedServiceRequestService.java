/*
 * Types GenericIDGenService to ExamRelatedServiceRequest entities and declares no further methods
 * of its own.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ExamRelatedServiceRequest;

public interface ExamRelatedServiceRequestService extends GenericIDGenService<ExamRelatedServiceRequest> {

}
