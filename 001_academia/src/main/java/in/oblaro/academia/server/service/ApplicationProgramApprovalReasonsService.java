/*
 * Adds no operation of its own to the generic service for ApplicationProgramApprovalReasons; it
 * only redeclares findAll with a List return type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationProgramApprovalReasons;

import java.util.List;

public interface ApplicationProgramApprovalReasonsService extends GenericService<ApplicationProgramApprovalReasons> {

	@Override
	List<ApplicationProgramApprovalReasons> findAll();

}
