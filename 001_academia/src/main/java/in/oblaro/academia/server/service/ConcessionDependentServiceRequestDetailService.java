/*
 * Binds GenericService to ConcessionDependentServiceRequestDetail without adding members.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;

public interface ConcessionDependentServiceRequestDetailService
		extends GenericService<ConcessionDependentServiceRequestDetail> {

}
