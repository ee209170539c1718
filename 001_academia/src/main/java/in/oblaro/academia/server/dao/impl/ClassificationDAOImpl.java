/*
 * Reads Classification entities by code. findByCode does an exact match and returns every row with
 * that code, or an empty list when none match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ClassificationDAO;
import in.oblaro.academia.server.entity.Classification;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("classificationDAO")
public class ClassificationDAOImpl extends GenericDAOImpl<Classification, Long> implements ClassificationDAO {

	public ClassificationDAOImpl() {
		super(Classification.class);	
	}

	@Override
	public List<Classification> findByCode(String code) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", code));
		return criteria.list();
	}
	
}
