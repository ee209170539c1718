/*
 * Reads ReportTemplateConfiguration rows, each of which ties a report template to an academy
 * location under its own templateCode, through Hibernate Criteria queries. Spring registers the
 * class as a repository bean, and it inherits getCriteria and executeCriteria from the generic DAO
 * base. There are no fields. Each method builds a fresh Criteria, adds aliases and optional
 * filters, and either returns entities or has DAOUtil map chosen property paths onto model beans.
 * Methods ending in uniqueResult expect at most one matching row: they return null when none
 * matches, and Hibernate throws when several do.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReportTemplateConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("reportTemplateConfigurationDAO")
public class ReportTemplateConfigurationDAOImpl extends GenericDAOImpl<ReportTemplateConfiguration, Long> implements ReportTemplateConfigurationDAO {


	public ReportTemplateConfigurationDAOImpl() {
		super(ReportTemplateConfiguration.class);
	}

	@Override
	public ReportTemplateConfiguration findByTemplateCodeAndAcademyLocation(String templateCode, Long academyLocationId) {
		// The inner join on reportTemplate drops any configuration without a template. The
		// remaining rows are matched on both the configuration's own templateCode and the location
		// id.
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.createAlias("reportTemplate", "reportTemplateAlias", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return (ReportTemplateConfiguration) criteria.uniqueResult();
	}

	/**
	 * Returns one flat row per matching configuration, carrying the template name and code
	 * together with the location's academy, address, city, region and country texts. The rows come
	 * back sorted by template name.
	 */
	@Override
	public List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId, String templateName, String reportType, Long reportId) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		// Outer joins keep a configuration even when part of its address chain (address, city,
		// country, region) is missing. The missing parts simply project as null.
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate.reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);

		// Keys are property paths through the aliases above, and values are NameValueModel
		// properties. The template's name becomes code, the configuration's templateCode becomes
		// value, and the template id goes into secondId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("reportTemplate.id", "secondId");
		projections.put("academy.academyName", "academyName");
		projections.put("address.addressText", "addressText");
		projections.put("address.pincode", "pincode");
		projections.put("city.cityName", "cityName");
		projections.put("city.cityNameOtherLanguage", "cityNameOtherLanguage");
		projections.put("country.countryName", "countryName");
		projections.put("country.countryNameOtherLanguage", "countryNameOtherLanguage");
		projections.put("countryRegion.countryRegionName", "countryRegionName");
		projections.put("countryRegion.countryRegionNameOtherLanguage", "countryRegionNameOtherLanguage");
		projections.put("reportTemplate.templateName", "code");
		projections.put("templateCode", "value");
		projections.put("city.cityNameOtherLanguage", "cityNameOtherLanguage");
		projections.put("country.countryNameOtherLanguage", "countryNameOtherLanguage");
		projections.put("countryRegion.countryRegionNameOtherLanguage", "countryRegionNameOtherLanguage");

		ProjectionList proList = Projections.projectionList();

		// The search text is matched case-insensitively anywhere in the template's templateCode,
		// not its name. For example, "term" matches "MID_TERM_A". Null or blank text adds no
		// filter.
		if (templateName != null && StringUtils.isNotBlank(templateName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("reportTemplate.templateCode", templateName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (reportId != null) {
			criteria.add(Restrictions.eq("reportType.id", reportId));
		}

		// A report-type condition is added on every path. Without an explicit type it falls back
		// to a case-insensitive substring match on "Mark Sheet", so "Final Mark Sheet" qualifies.
		// Because some type condition is always present, configurations lacking a template or type
		// never appear despite the outer joins.
		if (reportType != null) {
			criteria.add(Restrictions.eq("reportType.typeName", reportType));
		} else {
			criteria.add(Restrictions.ilike("reportType.typeName", "Mark Sheet", MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("reportTemplate.templateName"));
		proList.add(Projections.groupProperty("id"));
		// The projection map and target bean are applied to the criteria before it runs, so the
		// listed rows come back shaped as NameValueModel.
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * The outer joins keep the configuration even when its location, template, report type or last
	 * updater is absent. Returns null for an unknown id.
	 */
	@Override
	public ReportTemplateConfiguration findById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate.reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (ReportTemplateConfiguration) criteria.uniqueResult();
	}

	/**
	 * Looks for another configuration at the same location that already uses templateCode. A null
	 * result means the code is free there.
	 */
	@Override
	public ReportTemplateConfiguration isUnique(Long academyLocationId, String templateCode, Long id) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// An id of null or 0 is treated as a new record, so every clash counts. Otherwise the row
		// itself is excluded. For example, when editing id 7 while id 9 holds the same code at
		// that location, row 9 is returned.
		if (id != null && id != 0) {
			criteria.add(Restrictions.ne("id", id));
		}
		return (ReportTemplateConfiguration) criteria.uniqueResult();
	}

	/**
	 * Only the mapped properties are filled in the returned model, and the template id lands in
	 * reportTemplateId. Returns null when no row has the id.
	 */
	@Override
	public ReportTemplateConfigurationModel findConfiguration(Long id) {

		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("templateCode", "templateCode");
		queryProjections.put("repeatHeaderOnAllPages", "repeatHeaderOnAllPages");
		queryProjections.put("repeatFooterOnAllPages", "repeatFooterOnAllPages");
		queryProjections.put("primaryHeaderLogo", "primaryHeaderLogo");
		queryProjections.put("secondaryHeaderLogo", "secondaryHeaderLogo");
		queryProjections.put("footerLogo", "footerLogo");
		queryProjections.put("watermarkImage", "watermarkImage");
		queryProjections.put("id", "id");
		queryProjections.put("reportTemplate.id", "reportTemplateId");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, ReportTemplateConfigurationModel.class);
		return (ReportTemplateConfigurationModel) criteria.uniqueResult();
	}

	/**
	 * Both filters are optional. If both are null every configuration is a candidate, and
	 * uniqueResult throws as soon as more than one exists.
	 */
	@Override
	public ReportTemplateConfigurationModel findConfigurationByReportTempId(Long id, Long academyLocationId) {

		Criteria criteria = this.getCriteria();
		if(id!=null) {
			criteria.add(Restrictions.eq("reportTemplate.id", id));			
		}
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));						
		}
		
		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("templateCode", "templateCode");
		queryProjections.put("repeatHeaderOnAllPages", "repeatHeaderOnAllPages");
		queryProjections.put("repeatFooterOnAllPages", "repeatFooterOnAllPages");
		queryProjections.put("primaryHeaderLogo", "primaryHeaderLogo");
		queryProjections.put("secondaryHeaderLogo", "secondaryHeaderLogo");
		queryProjections.put("footerLogo", "footerLogo");
		queryProjections.put("watermarkImage", "watermarkImage");
		queryProjections.put("id", "id");
		queryProjections.put("reportTemplate.id", "reportTemplateId");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, ReportTemplateConfigurationModel.class);
		return (ReportTemplateConfigurationModel) criteria.uniqueResult();
	}

	/**
	 * Returns whole entities rather than projected rows, optionally narrowed by location, name
	 * text, report type and evaluation level.
	 */
	@Override
	public List<ReportTemplateConfiguration> findAllMarksheetTemplateByAcademyLocation(Long locationId,
			String templateName, String reportType, String levelName) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate.reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		// The text matches the template code case-insensitively, or the template name through
		// plain like, whose case handling is left to the database.
		if (StringUtils.isNotBlank(templateName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("reportTemplate.templateCode", templateName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("reportTemplate.templateName", templateName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (locationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", locationId));
		}
		// As in the name/value listing, a missing report type defaults to a case-insensitive "Mark
		// Sheet" substring match.
		if (reportType != null) {
			criteria.add(Restrictions.eq("reportType.typeName", reportType));
		}else {
			criteria.add(Restrictions.ilike("reportType.typeName","Mark Sheet",MatchMode.ANYWHERE));
		}
		// Only the exact string "EVALUATION_EVENT" selects event-level templates. Null or any
		// other value asks for templateType not equal to that enum, and under SQL rules this also
		// leaves out rows whose templateType is null.
		if(levelName!=null && levelName.equals("EVALUATION_EVENT")) {
			criteria.add(Restrictions.eq("reportTemplate.templateType", EvaluationLevelEnum.EVALUATION_EVENT));
		}else {
			criteria.add(Restrictions.ne("reportTemplate.templateType", EvaluationLevelEnum.EVALUATION_EVENT));
		}
		
		return executeCriteria(criteria);
	}

	/**
	 * Produces code/value pairs, with the configuration's templateCode as code and the template
	 * name as value, sorted by template name.
	 */
	@Override
	public List<CodeValueModel> findAllTemplateByAl(Long academyLocationId,List<String> templateName, List<String> reportType) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate.reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("templateCode", "code");
		projections.put("reportTemplate.templateName", "value");

		ProjectionList proList = Projections.projectionList();

		// The list named templateName is matched exactly against template codes. A null or empty
		// list adds no filter.
		if (CollectionUtils.isNotEmpty(templateName)) {
			criteria.add(Restrictions.in("reportTemplate.templateCode", templateName));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Unlike the other listing methods, a null report-type list means no type filter at all,
		// with no "Mark Sheet" default.
		if (reportType != null) {
			criteria.add(Restrictions.in("reportType.typeName", reportType));
		} 
		criteria.addOrder(Order.asc("reportTemplate.templateName"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, CodeValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Like the lookup by code and location, but the joined template's name must also be one of
	 * templateNames.
	 */
	@Override
	public ReportTemplateConfiguration findByTemplateCodeAndAcademyLocationVelocity(String templateCode,
			List<String> templateNames, Long academyLocationId) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.createAlias("reportTemplate", "reportTemplateAlias", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.in("reportTemplateAlias.templateName", templateNames));
		return (ReportTemplateConfiguration) criteria.uniqueResult();
	}

	@Override
	public String findReportTemplateName(String templateCode, Long academyLocationId) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// The single-property projection makes uniqueResult yield just the template name string,
		// or null when nothing matches.
		criteria.setProjection(Projections.property("reportTemplate.templateName"));
		return (String) criteria.uniqueResult(); // Directly get the template name as a String
	}

	/**
	 * Only the secondary header logo and footer logo are projected. Every other property of the
	 * returned model keeps its default, and the result is null when no configuration matches.
	 */
	@Override
	public ReportTemplateConfigurationModel findLogoByTemplateCodeAndAcademyLocation(String templateCode, Long academyLocationId) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.add(Restrictions.eq("templateCode", templateCode));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("secondaryHeaderLogo", "secondaryHeaderLogo");
		queryProjections.put("footerLogo", "footerLogo");
		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, ReportTemplateConfigurationModel.class);
		return (ReportTemplateConfigurationModel) criteria.uniqueResult();
	
	}

}
