/*
 * Declares data access for InternalAdministrator entities keyed by Long, plus one query that
 * returns WSNameValue pairs rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InternalAdministrator;

import java.util.List;

public interface InternalAdministratorDao extends GenericDAO<InternalAdministrator,Long>{
    List<WSNameValue> findAllInternalAdministrator();
}
