/*
 * Binds the ID-generating generic DAO base to AggregationsUpdateModel and declares no queries of
 * its own. Its bean name starts with a capital A, so a lookup by name must use
 * AggregationsUpdateDAO exactly.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AggregationsUpdateDAO;
import in.oblaro.academia.server.entity.AggregationsUpdateModel;

import org.springframework.stereotype.Repository;

@Repository("AggregationsUpdateDAO")
public class AggregationsUpdateDAOImpl extends GenericIDGenDAOImpl<AggregationsUpdateModel, Long>
		implements AggregationsUpdateDAO {

	public AggregationsUpdateDAOImpl() {
		super(AggregationsUpdateModel.class);
	}

}
