/*
 * Declares AggregationsUpdateModel persistence through GenericIDGenDAO keyed by Long, with no
 * additions.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AggregationsUpdateModel;

public interface AggregationsUpdateDAO extends GenericIDGenDAO<AggregationsUpdateModel, Long> {
	
}
