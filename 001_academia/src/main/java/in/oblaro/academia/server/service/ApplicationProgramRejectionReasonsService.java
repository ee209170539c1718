/*
 * Adds no operation of its own to the generic service for ApplicationProgramRejectionReasons; it
 * only redeclares findAll with a List return type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;

import java.util.List;

public interface ApplicationProgramRejectionReasonsService extends GenericService<ApplicationProgramRejectionReasons> {

	@Override
	List<ApplicationProgramRejectionReasons> findAll();
}
