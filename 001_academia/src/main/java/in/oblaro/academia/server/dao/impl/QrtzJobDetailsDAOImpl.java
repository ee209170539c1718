/*
 * Queries the scheduler's job details in three ways: all jobs sorted by job name, a quick search
 * that returns job names as name/value beans, and a lookup of one job name from part of its job
 * class name. Both searches read jobName from the composite id into the bean's value property.
 * Both skip filtering when the argument is null or empty.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QrtzJobDetailsDAO;
import in.oblaro.academia.server.entity.QrtzJobDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("qrtzJobDetailsDAO")
public class QrtzJobDetailsDAOImpl extends GenericDAOImpl<QrtzJobDetails, Long> implements QrtzJobDetailsDAO{

	public QrtzJobDetailsDAOImpl() {
		super(QrtzJobDetails.class);
	}
	@Override
	public List<QrtzJobDetails> findAllJobs() {
		Criteria criteria = getCriteria(QrtzJobDetails.class);
		criteria.addOrder(Order.asc("id.jobName"));
		return executeCriteria(criteria);
	}
	@Override
	public List<NameValueModel> findAllJobNameQuickSearch(String jobName) {
		Criteria criteria = getCriteria(QrtzJobDetails.class);
		if (jobName != null && !jobName.equalsIgnoreCase("")) {
			// Case-insensitive substring match: 'mail' finds 'Send Mail Job'.
			criteria.add(Restrictions.ilike("id.jobName", jobName, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id.jobName", "value");
		criteria.addOrder(Order.asc("id.jobName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public NameValueModel findJobNameByJobClassName(String jobClassName) {
		Criteria criteria = getCriteria(QrtzJobDetails.class);
		if (jobClassName != null && !jobClassName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("jobClassName", jobClassName, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id.jobName", "value");
		// Capped at one row because a class-name fragment can match several jobs, and uniqueResult
		// throws when more than one row comes back; with no filter, whichever job the database
		// returns first is used.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel)criteria.uniqueResult();
	}
	
}
