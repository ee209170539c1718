/*
 * Binds the generic DAO to FeeRelatedExecutionDetail. The class adds no queries of its own, so
 * every operation it offers comes from GenericDAOImpl.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedExecutionDetail;

import org.springframework.stereotype.Repository;

@Repository("feeRelatedExecutionDetailDAO")
public class FeeRelatedExecutionDetailDAOImpl extends GenericDAOImpl<FeeRelatedExecutionDetail, Long> implements FeeRelatedExecutionDetailDAO {

	public FeeRelatedExecutionDetailDAOImpl() {
		super(FeeRelatedExecutionDetail.class);
	}

}
