/*
 * Queries ReportTemplate entities with Hibernate Criteria: default templates by code, templates by
 * report type id or type name, and single templates by type and name. Each method builds its own
 * Criteria from the generic base and either lists rows or expects at most one through
 * uniqueResult. Some methods also project a single name string.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.entity.ReportTemplate;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("reportTemplateDAO")
public class ReportTemplateDAOImpl extends GenericDAOImpl<ReportTemplate, Long> implements ReportTemplateDAO {

	public ReportTemplateDAOImpl() {
		super(ReportTemplate.class);
	}

	/**
	 * Only the template marked whetherDefault with this exact code is returned. More than one such
	 * default for the same code makes uniqueResult throw.
	 */
	@Override
	public ReportTemplate findDefaultByTemplateCode(String templateCode) {

		Criteria criteria = this.getCriteria(ReportTemplate.class);
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("whetherDefault", true));
		return (ReportTemplate) criteria.uniqueResult();
	}

	/**
	 * The type id filter is always applied. Results are ordered by report type and then by
	 * template name.
	 */
	@Override
	public List<ReportTemplate> findAllByReportType(Long reportTypeId, String reportTemplateName) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("reportType.id", reportTypeId));
		criteria.addOrder(Order.asc("reportType"));
		criteria.addOrder(Order.asc("templateName"));
		// Null or empty text adds no filter. Otherwise the name is matched case-insensitively
		// anywhere, so "card" matches "Report Card".
		if (reportTemplateName != null && !reportTemplateName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("templateName", reportTemplateName, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	@Override
	public ReportTemplate findByTemplateCode(String templateCode) {
		Criteria criteria = getCriteria(ReportTemplate.class);
		// Without a MatchMode, ilike compares the whole code case-insensitively. Any % or _ in the
		// argument still acts as an SQL wildcard.
		criteria.add(Restrictions.ilike("templateCode", templateCode));
		return (ReportTemplate) criteria.uniqueResult();
	}

	@Override
	public List<ReportTemplate> findAllByReportTypeName(String reportTypeName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		if (reportTypeName != null && !reportTypeName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("reportType.typeName", reportTypeName));
		}
		criteria.addOrder(Order.asc("templateName"));
		// DISTINCT_ROOT_ENTITY drops repeated template instances from the joined result in memory.
		// A null or empty type name returns every template by name.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<ReportTemplate> findAllByReportTypeName(String reportTypeName, List<Long> reportTemplateIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		if (reportTypeName != null && !reportTypeName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("reportType.typeName", reportTypeName));
		}
		// The id list narrows the result only when it is non-empty. A null or empty list leaves
		// all templates of the type eligible.
		if (reportTemplateIds != null && !reportTemplateIds.isEmpty()) {
			criteria.add(Restrictions.in("id", reportTemplateIds));
		}
		criteria.addOrder(Order.asc("templateName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ReportTemplate findByReportTypeAndTemplateName(String reportType, String templateName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("reportType", "reportType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("reportType.typeName", reportType));
		criteria.add(Restrictions.eq("templateName", templateName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The row limit lets uniqueResult succeed even when several templates share the type and
		// name. Because no ordering is set, which one comes back is left to the database.
		criteria.setMaxResults(1);
		return (ReportTemplate) criteria.uniqueResult();
	}

	@Override
	public String findDefaultTemplateNameByTemplateCode(String templateCode) {

		Criteria criteria = this.getCriteria(ReportTemplate.class);
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("whetherDefault", true));
		// Same default-by-code match as above, but projecting only templateName, so the result is
		// a string or null.
		criteria.setProjection(Projections.property("templateName"));
		return (String) criteria.uniqueResult();
	}

}
