package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeesGrantDetailsDAO;
import in.oblaro.academia.server.entity.FeesGrantDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO for FeesGrantDetails rows, the institute-wise details of one fees grant header.
 */
@Repository("feesGrantDetailsDAO")
public class FeesGrantDetailsDAOImpl extends GenericDAOImpl<FeesGrantDetails, Long> implements FeesGrantDetailsDAO {

	public FeesGrantDetailsDAOImpl() {
		super(FeesGrantDetails.class);
	}

	/**
	 * All details whose feesGrantHeader is the given header.
	 */
	@Override
	public List<FeesGrantDetails> findFeesGrantDetailsByFeesGrantHeaderId(Long feesGrantHeaderId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feesGrantHeader.id", feesGrantHeaderId));
		return executeCriteria(criteria);
	}
}
