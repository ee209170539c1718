/*
 * Reads quota validities: a single validity together with its quota, and validities that are still
 * flagged active although their end date has passed.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QuotaValidityDAO;
import in.oblaro.academia.server.entity.QuotaValidity;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("quotaValidityDAO")
public class QuotaValidityDAOImpl extends GenericDAOImpl<QuotaValidity, Long> implements QuotaValidityDAO {

	public QuotaValidityDAOImpl() {
		super(QuotaValidity.class);
	}
	
	
	@Override
	public QuotaValidity findById(Long id) {
		// Joins quota so that it is loaded along with the validity; returns null when the id is
		// unknown.
		Criteria criteria = getCriteria(QuotaValidity.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("quota", "quota", JoinType.LEFT_OUTER_JOIN);
		return (QuotaValidity)criteria.uniqueResult();
		
	}


	@Override
	public List<QuotaValidity> findAllExpired() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.lt("validTill", new Date()));
		return executeCriteria(criteria);
	}
}
