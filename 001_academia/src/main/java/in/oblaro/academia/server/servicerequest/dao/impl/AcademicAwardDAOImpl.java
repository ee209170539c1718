/*
 * Gives database access to academic award records through the inherited generic DAO. It adds a
 * list sorted ascending by the value property and a lookup of one award by its exact value.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.servicerequest.dao.AcademicAwardDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("academicAwardDAO")
public class AcademicAwardDAOImpl extends GenericDAOImpl<AcademicAward, Long> implements AcademicAwardDAO {

	public AcademicAwardDAOImpl() {
		super(AcademicAward.class);
	}

	@Override
	public List<AcademicAward> findAll() {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	@Override
	public AcademicAward findByName(String academicAwardName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", academicAwardName));
		// uniqueResult returns null when no award has this value and throws when more than one
		// distinct award matches.
		return (AcademicAward) criteria.uniqueResult();
	}

}
