/*
 * Lists attribute types, optionally only those whose code contains the given text in any letter
 * case.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AttributeTypeDAO;
import in.oblaro.academia.server.entity.AttributeType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class AttributeTypeDAOImpl extends GenericDAOImpl<AttributeType, Long> implements AttributeTypeDAO {

	public AttributeTypeDAOImpl() {
		super(AttributeType.class);
	}

	@Override
	public List<AttributeType> findAllAttributes(String name) {
		Criteria criteria = getCriteria();

		Disjunction disjunction = Restrictions.disjunction();

		// A null or empty name adds no restriction, so every attribute type is returned; "lab"
		// would match a code such as "LAB_FEE".
		if (name != null && !name.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE));

			criteria.add(disjunction);
		}

		return executeCriteria(criteria);
	}
}
