/*
 * Reads signup setup data: the SignupAdditionalSetup entities for an academy location, and the
 * mail server settings from EmailServerConfiguration. The second query is not rooted at this DAO's
 * entity, so it passes its own class to getCriteria. It then maps the columns into
 * EmailServerConfigurationModel through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SignupAdditionalSetupDao;
import in.oblaro.academia.server.entity.EmailServerConfiguration;
import in.oblaro.academia.server.entity.SignupAdditionalSetup;
import in.oblaro.academia.server.model.EmailServerConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("signupAdditionalSetupDao")
public class SignupAdditionalSetupDaoImpl extends GenericDAOImpl<SignupAdditionalSetup, Long>
		implements SignupAdditionalSetupDao {

	public SignupAdditionalSetupDaoImpl() {
		super(SignupAdditionalSetup.class);
	}

	/**
	 * The location filter is always added. The aliases on signupSetupDocument and its document
	 * join those tables into the query, though no restriction or projection uses them. The results
	 * come back from criteria.list() directly, not from executeCriteria.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SignupAdditionalSetup> findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("signupSetupDocument", "signupSetupDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("signupSetupDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return criteria.list();
	}

	/**
	 * Reads one configuration row. setMaxResults(1) stops uniqueResult from failing when several
	 * rows exist, and null is returned when there are none. With no ordering, which row comes back
	 * is not fixed. Each column keeps its own name as the bean property.
	 */
	@Override
	public EmailServerConfigurationModel findEmailConfiguration() {
		Criteria criteria = getCriteria(EmailServerConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("userName", "userName");
		projections.put("password", "password");
		projections.put("senderEmailAddress", "senderEmailAddress");
		projections.put("host", "host");
		projections.put("port", "port");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmailServerConfigurationModel.class);
		return (EmailServerConfigurationModel) criteria.setMaxResults(1).uniqueResult();
	}
}
