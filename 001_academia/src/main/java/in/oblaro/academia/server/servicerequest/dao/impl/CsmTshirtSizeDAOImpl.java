/*
 * Repository for T-shirt size lookup rows; its only custom query returns every size sorted
 * ascending by value.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.CsmTshirtSize;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.servicerequest.dao.CsmTshirtSizeDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository(value="csmTshirtSizeDAO")
public class CsmTshirtSizeDAOImpl extends GenericDAOImpl<CsmTshirtSize,Long> implements CsmTshirtSizeDAO{

	public CsmTshirtSizeDAOImpl() {
		super(CsmTshirtSize.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CsmTshirtSize> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorting by value keeps the list order the same on every call. The distinct-root
		// transformer keeps each size entity once if the base criteria yields repeated rows.
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<CsmTshirtSize>) executeCriteria(criteria);
	}

	
}
