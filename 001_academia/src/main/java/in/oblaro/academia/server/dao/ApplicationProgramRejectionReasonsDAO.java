/*
 * Declares nothing beyond GenericDAO<ApplicationProgramRejectionReasons, Long>.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;

public interface ApplicationProgramRejectionReasonsDAO extends GenericDAO<ApplicationProgramRejectionReasons, Long>  {
	
}
