/*
 * Declares one parameterless lookup returning an AlumniEntitlement; it extends no generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AlumniEntitlement;

public interface AlumniEntitlementDAO {

	AlumniEntitlement findEntitlement();
	
}
