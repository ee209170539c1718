/*
 * Binds GenericService to the ExamResultStatus entity and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamResultStatus;

public interface ExamResultStatusService extends GenericService<ExamResultStatus> {

}
