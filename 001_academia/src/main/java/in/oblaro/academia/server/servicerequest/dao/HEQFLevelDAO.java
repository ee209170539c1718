/*
 * Declares the persistence contract for HEQFLevel entities keyed by Long, with a single lookup by
 * name.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.HEQFLevel;

public interface HEQFLevelDAO extends GenericDAO<HEQFLevel, Long>{

	HEQFLevel findByName(String name);

}
