/*
 * Reads applicant portal configuration: module setup rows linked to portal modules, a portal setup
 * and an application status, plus the module master and the setup chosen for a program batch seat
 * configuration. Every finder that takes an argument skips that filter when the argument is null
 * (or, for the code list, empty). A missing argument therefore widens the query to all rows rather
 * than matching nothing. Results come back as entity lists or through uniqueResult, and one finder
 * projects module id, code and name into WSNameValue rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantPortalNewSetupDao;
import in.oblaro.academia.server.entity.ApplicantPortalModuleSetup;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPortalNewSetupDAO")
public class ApplicantPortalNewSetupDaoImpl extends GenericDAOImpl<ApplicantPortalModuleSetup, Long> implements ApplicantPortalNewSetupDao {
	public ApplicantPortalNewSetupDaoImpl() {
		super(ApplicantPortalModuleSetup.class);
	}

	@Override
	public List<ApplicantPortalModuleSetup> updateApplicantModuleSetup(Long moduleSetupId) {
		// With an id this returns at most one setup inside a list; with null it returns every
		// module setup.
		Criteria criteria = getCriteria(ApplicantPortalModuleSetup.class);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules",JoinType.LEFT_OUTER_JOIN);
		if (moduleSetupId != null) {
			criteria.add(Restrictions.eq("id", moduleSetupId));
		}
		return criteria.list();
	}

	@Override
	public List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleData(Long applicantPortalSetupId) {
		Criteria criteria = getCriteria(ApplicantPortalModuleSetup.class);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appPortalApplicationStatus", "appPortalApplicationStatus",JoinType.LEFT_OUTER_JOIN);

		if (applicantPortalSetupId != null) {
			// A null setup id returns the module setups of all portal setups.
			criteria.add(Restrictions.eq("applicantPortalSetup.id", applicantPortalSetupId));
		}
		return criteria.list();
	}

	@Override
	public List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleVisibleData(Long programBatchSeatConfigurationId) {
		Criteria criteria = getCriteria(ApplicantPortalModuleSetup.class);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalSetup.applicantPortalApplyTo", "applicantPortalApplyTo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("appPortalApplicationStatus", "appPortalApplicationStatus",JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		// Keeps only visible modules, in ascending sequenceNo order. The seat configuration filter
		// is reached through the setup's apply-to rows.
		criteria.add(Restrictions.eq("visibility", true));
		criteria.addOrder(Order.asc("sequenceNo"));
		if (programBatchSeatConfigurationId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		}
		// Distinct root entity works in memory on the ordered rows, so setups repeated by the
		// apply-to joins are folded while the sequence order is kept.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public ApplicantPortalModuleSetup findApplicantPortalModuleByModuleId(Long moduleId) {
		Criteria criteria = getCriteria(ApplicantPortalModuleSetup.class);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules",JoinType.LEFT_OUTER_JOIN);

		if(moduleId != null) {
			criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));
		}
		// setMaxResults(1) makes uniqueResult return the first matching setup or null. Several
		// setups for one module, or a null module id, therefore never throw.
		return (ApplicantPortalModuleSetup) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public ApplicantPortalModules findModuleDetailByModuleCode(String moduleCode) {
		Criteria criteria = getCriteria(ApplicantPortalModules.class);
		
		if (moduleCode != null) {
			criteria.add(Restrictions.eq("moduleCode", moduleCode));
		}
		// With a null code, this returns whichever module row the database yields first.
		return (ApplicantPortalModules) criteria.setMaxResults(1).uniqueResult();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public List<WSNameValue> findDefaultModuleDetailByModuleCodes(List<String> moduleCodeList) {
		Criteria criteria = getCriteria(ApplicantPortalModules.class);
		// A null or empty code list adds no filter, so every module is returned.
		if(CollectionUtils.isNotEmpty(moduleCodeList)) {
			criteria.add(Restrictions.in("moduleCode", moduleCodeList));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each key is an entity property and each value the WSNameValue alias it fills: id to id,
		// moduleCode to code, moduleName to value.
		projections.put("id", "id");
		projections.put("moduleCode", "code");
		projections.put("moduleName", "value");
			
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public Long findSetupIdByPBSId(Long programBatchSeatConfigurationId){
		Criteria criteria = getCriteria(ApplicantPortalSetup.class);
		// These joins are inner, unlike the other finders, so a setup with no apply-to row or no
		// seat configuration is never returned.
		criteria.createAlias("applicantPortalApplyTo", "applicantPortalApplyTo",JoinType.INNER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.INNER_JOIN);
		if (programBatchSeatConfigurationId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		}
		// Only the setup id is selected. uniqueResult gives null when nothing matches and throws
		// if the query yields more than one row, which a null seat configuration id makes more
		// likely.
		criteria.setProjection(Projections.property("id"));

		return (Long) criteria.uniqueResult();
	}
}
