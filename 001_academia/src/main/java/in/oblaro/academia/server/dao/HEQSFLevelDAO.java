package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HEQSFLevel;

/**
 * Data access for HEQSFLevel entities keyed by Long, using only inherited GenericDAO operations.
 */
public interface HEQSFLevelDAO extends GenericDAO<HEQSFLevel, Long> {

}
