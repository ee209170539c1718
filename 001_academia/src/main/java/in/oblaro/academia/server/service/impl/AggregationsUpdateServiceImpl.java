/*
 * Records a link between a user and an aggregation by creating one update row from the two ids in
 * the web model, inside a writable transaction that joins any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAggregationsUpdateModel;
import in.oblaro.academia.server.dao.AggregationsUpdateDAO;
import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.entity.AggregationsUpdateModel;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AggregationsUpdateService;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("AggregationsUpdateService")
public class AggregationsUpdateServiceImpl extends GenericIDGenServiceImpl<AggregationsUpdateModel> implements AggregationsUpdateService {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AggregationsUpdateDAO aggregationsUpdateDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createData(WSAggregationsUpdateModel wsAggregationsUpdate) {
		AggregationsUpdateModel aggregationsUpdateModel = new AggregationsUpdateModel();
		
		// The user and the aggregation are not loaded from the database. New objects carrying only
		// the ids serve as references, so the stored row refers to them by id alone.
		User user = new User();
		user.setId(wsAggregationsUpdate.getUserId());
	
		AggregationCsm agrregationCsm = new AggregationCsm();
		agrregationCsm.setId(wsAggregationsUpdate.getAggregationId());
		aggregationsUpdateModel.setUserId(user);
		aggregationsUpdateModel.setAggregationId(agrregationCsm);
		// Whether the ids exist is left to the DAO and database; a null id from the model is
		// passed through as is.
		aggregationsUpdateDAO.create(aggregationsUpdateModel);
	}

}
