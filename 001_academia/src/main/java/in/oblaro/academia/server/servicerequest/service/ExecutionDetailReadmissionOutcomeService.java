/*
 * Types GenericService to ExecutionDetailReadmissionOutcome and adds one lookup that returns a
 * List of outcomes for a given ExecutionDetail id.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;

import java.util.List;

public interface ExecutionDetailReadmissionOutcomeService extends GenericService<ExecutionDetailReadmissionOutcome> {
    List<ExecutionDetailReadmissionOutcome> findByExecutionDetailId(Long executionDetailId);
}
