/*
 * Reads fee-related request types filtered by their FeeRelatedCategory, using the generic DAO
 * bound to FeeRelatedRequestType.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedRequestTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("feeRelatedRequestTypeDAO")
public class FeeRelatedRequestTypeDAOImpl extends GenericDAOImpl<FeeRelatedRequestType, Long> implements FeeRelatedRequestTypeDAO {

	public FeeRelatedRequestTypeDAOImpl() {
		super(FeeRelatedRequestType.class);
	}

	/**
	 * Matches feeRelatedCategory by enum equality and returns every type in that category, which
	 * may be several. An empty list means no type is stored for that category.
	 */
	@Override
	public List<FeeRelatedRequestType> findByCategory(FeeRelatedCategory feeRelatedCategory) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeRelatedCategory", feeRelatedCategory));
		return criteria.list();
	}
}
