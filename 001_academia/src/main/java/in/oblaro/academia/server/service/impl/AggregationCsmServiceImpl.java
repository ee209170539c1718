/*
 * Service for aggregation CSM records whose only behaviour here is returning, as its generic base
 * DAO, the DAO injected under the bean name aggregationCsmDAO, a type taken from the
 * servicerequest.dao package.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.service.AggregationCsmService;
import in.oblaro.academia.server.servicerequest.dao.AggregationCsmDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("aggregationCsmService")
public class AggregationCsmServiceImpl extends GenericServiceImpl<AggregationCsm> implements AggregationCsmService {
	AggregationCsmServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("aggregationCsmDAO")
	private AggregationCsmDAO aggregationCsmDAO;

	/**
	 * Typed as the generic DAO with Long keys.
	 */
	@Override
	public GenericDAO<AggregationCsm, Long> getBaseDAO() {
		return aggregationCsmDAO;
	}

}
