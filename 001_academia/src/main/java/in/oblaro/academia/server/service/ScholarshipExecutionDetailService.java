/*
 * Binds GenericService to ScholarshipExecutionDetail entities and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;

public interface ScholarshipExecutionDetailService extends GenericService<ScholarshipExecutionDetail>{

}
