/*
 * Adds no methods; only GenericDAO's inherited ones apply to IdentityManager.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdentityManager;

public interface IdentityManagerDAO extends GenericDAO<IdentityManager, Long>{

}
