/*
 * Reads ReportTemplateTranslations rows, the per-template key entries with default and custom
 * values, using Hibernate Criteria. Lookups go by template id (optionally paged), by template code
 * through an inner join, or by key. One variant projects rows straight into
 * WSReportTemplateTranslations beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSReportTemplateTranslations;
import in.oblaro.academia.server.dao.ReportTemplateTranslationsDAO;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("reportTemplateTranslationsDAO")
public class ReportTemplateTranslationsDAOImpl extends GenericDAOImpl<ReportTemplateTranslations, Long>
		implements ReportTemplateTranslationsDAO {

	public ReportTemplateTranslationsDAOImpl() {
		super(ReportTemplateTranslations.class);
	}

	/**
	 * The template id filter always applies. Paging and sorting from dataListCriteria are added
	 * only when it is given, so passing null returns every translation of the template.
	 */
	@Override
	public List<ReportTemplateTranslations> gridData(DataListCriteria dataListCriteria, Long reportTemplateId) {
		Criteria criteria = getCriteria(ReportTemplateTranslations.class);
		criteria.add(Restrictions.eq("reportTemplate.id", reportTemplateId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * The inner join means translations are found only through an existing template whose code
	 * matches exactly.
	 */
	@Override
	public List<ReportTemplateTranslations> findByReportTemplateCode(String code) {
		Criteria criteria = getCriteria(ReportTemplateTranslations.class);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("reportTemplate.templateCode", code));
		return this.executeCriteria(criteria);
	}

	/**
	 * Matches the key exactly across all templates, so one key can return entries from several
	 * templates.
	 */
	@Override
	public List<ReportTemplateTranslations> findByKeyValue(String keyValue) {
		Criteria criteria = getCriteria(ReportTemplateTranslations.class);
		criteria.add(Restrictions.eq("keyValue", keyValue));
		return this.executeCriteria(criteria);
	}

	/**
	 * Same join and code filter as findByReportTemplateCode, but only keyValue, defaultValue and
	 * customValue are projected into each returned bean.
	 */
	@Override
	public List<WSReportTemplateTranslations> findTranslationsByCode(String code) {
		Criteria criteria = getCriteria(ReportTemplateTranslations.class);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("reportTemplate.templateCode", code));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("keyValue", "keyValue");
		projections.put("defaultValue", "defaultValue");
		projections.put("customValue", "customValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSReportTemplateTranslations.class);
		return this.executeCriteria(criteria);
	}

}
