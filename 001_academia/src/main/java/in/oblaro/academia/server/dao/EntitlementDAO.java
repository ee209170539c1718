/*
 * Declares one no-argument Entitlement lookup; unlike the other DAOs here, it extends no generic
 * DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Entitlement;

public interface EntitlementDAO  {

	Entitlement findEntitlement();
}
