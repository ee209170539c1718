/*
 * Types GenericService to ExecutionDetail and adds three queries keyed by a service request id: a
 * Boolean closed check, a List of execution details, and a single ExecutionDetail.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface ExecutionDetailService extends GenericService<ExecutionDetail> {
    Boolean whetherServiceRequestAlreadyClosed(Long serviceRequestId);

    List<ExecutionDetail> findByServiceRequestId(Long serviceRequestId);

    ExecutionDetail findExecutionDetailByServiceRequestId(Long serviceRequestId);


}
