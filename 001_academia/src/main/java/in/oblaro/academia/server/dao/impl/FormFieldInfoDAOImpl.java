/*
 * Runs Hibernate Criteria queries over FormFieldInfo rows joined to their display settings,
 * per-language help-text translations, academy locations and portal setups. It returns whole
 * entities, FormFieldInfoModel beans grouped by form alias, distinct screen names or modes, or
 * languages. Each query method starts from a fresh criteria from the inherited getCriteria, adds
 * join aliases, filters on its arguments, and then either maps projections onto a bean through
 * DAOUtil or applies DISTINCT_ROOT_ENTITY so collection joins do not repeat the same
 * FormFieldInfo. Four empty methods exist only to carry @CacheEvict annotations, so Spring's
 * caching interceptor drops matching entries from "formFieldCache" when they are called.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FormFieldInfoDAO;
import in.oblaro.academia.server.entity.FormFieldHelptextLangTranslation;
import in.oblaro.academia.server.entity.FormFieldInfo;
import in.oblaro.academia.server.entity.LanguagesSupported;
import in.oblaro.academia.server.model.FormFieldInfoModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Repository;

@Repository(value = "formFieldInfoDAO")
public class FormFieldInfoDAOImpl extends GenericDAOImpl<FormFieldInfo, Long> implements FormFieldInfoDAO {

	public FormFieldInfoDAOImpl() {
		super(FormFieldInfo.class);
	}

	@Override
	public Map<String, List<FormFieldInfoModel>> getFieldSettingsByAcademyLoctionId(Long academyLocationId,
			String languageCode, String formAliasName) {
		// Both joins are inner, so a field with no display setting at this location, or with no
		// translation row, never reaches the result.
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.INNER_JOIN,
				Restrictions.eq("formFieldDisplaySettingsSet.academyLocation.id", academyLocationId));
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.INNER_JOIN);
		// With a language code, the code is checked both in the join condition and in the WHERE
		// clause. With a blank code, every language is joined, so one field can appear once per
		// translation.
		if (StringUtils.isNotBlank(languageCode)) {
			criteria.createAlias("formFieldHelpTextLangTranslationSet.languagesSupported", "languagesSupported",
					JoinType.INNER_JOIN, Restrictions.eq("languagesSupported.languageCode", languageCode));
			criteria.add(Restrictions.eq("languagesSupported.languageCode", languageCode));
		} else {
			criteria.createAlias("formFieldHelpTextLangTranslationSet.languagesSupported", "languagesSupported");
		}

		// The location id is also checked in the join condition above; this adds the same test to
		// the WHERE clause.
		criteria.add(Restrictions.eq("formFieldDisplaySettingsSet.academyLocation.id", academyLocationId));
		// A null or empty alias leaves every form at the location in the result.
		if (formAliasName != null && !formAliasName.isEmpty()) {
			criteria.add(Restrictions.eq("formAliasName", formAliasName));

		}
		// Each key is a property path in the query and each value is the FormFieldInfoModel
		// property it fills; the path prefixes must match the aliases created above.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("formAliasName", "formAliasName");
		projections.put("formFieldName", "formFieldName");
		projections.put("formFieldId", "formFieldId");
		projections.put("formFieldInputType", "formFieldInputType");
		projections.put("formFieldDisplaySettingsSet.isMandatory", "isMandatory");
		projections.put("isLocked", "isLocked");
		projections.put("defaultValue", "defaultValue");
		projections.put("formFieldDefaultHelpText", "formFieldDefaultHelpText");
		projections.put("formFieldDisplaySettingsSet.isVisible", "isVisible");
		projections.put("formFieldDisplaySettingsSet.academyLocation.id", "academyLocationId");
		projections.put("languagesSupported.languageCode", "languageCode");
		projections.put("formFieldHelpTextLangTranslationSet.formFieldLabel", "formFieldLabel");
		projections.put("formFieldHelpTextLangTranslationSet.formFieldHelpText", "formFieldHelpText");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FormFieldInfoModel.class);
		List<FormFieldInfoModel> list = this.executeCriteria(criteria);
		// Groups rows by formAliasName, keeping query order within each list. For example, rows
		// with aliases A, A, B give {A=[row1, row2], B=[row3]}. HashMap accepts a null alias as a
		// key, and key order is not defined.
		Map<String, List<FormFieldInfoModel>> map = new HashMap<>();
		list.forEach(model -> {
			if (map.containsKey(model.getFormAliasName())) {
				map.get(model.getFormAliasName()).add(model);
			} else {
				List<FormFieldInfoModel> formModelList = new ArrayList<>();
				formModelList.add(model);

				map.put(model.getFormAliasName(), formModelList);
			}
		});
		return map;
	}

	@Override
	public List<String> findScreensByALWhoseDFRConfigured(Long academyLocationId, String screenName) {
		Criteria criteria = getCriteria();

		// The join is outer, but once a location filter is added below, fields with no setting at
		// that location drop out; a null location returns screens from every field.
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("formFieldDisplaySettingsSet.academyLocation.id", academyLocationId));
		}
		if (StringUtils.isNotBlank(screenName)) {
			// Case-insensitive substring match, so "adm" matches any screen name containing "adm"
			// in any letter case.
			criteria.add(Restrictions.ilike("formScreenName", screenName, MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("formScreenName"));

		ProjectionList projectionList = Projections.projectionList();

		// The distinct projection makes each screen name come back once, as a single String
		// column, in the ascending order set above.
		projectionList.add(Projections.distinct(Projections.property("formScreenName")));

		criteria.setProjection(projectionList);
		List<Object> objects = criteria.list();

		List<String> screenNames = new ArrayList<>();
		if (objects != null) {
			for (Object object : objects) {
				screenNames.add((String) object);

			}
		}

		return screenNames;
	}

	@Override
	public List<FormFieldInfo> getAllData(String screenName, String screenMode) {
		Criteria criteria = getCriteria();
		// Outer joins keep fields that have no display settings or no translations;
		// DISTINCT_ROOT_ENTITY then collapses the repeated root rows that the collection joins
		// produce.
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		// Matches on formScreenName, whereas the portal queries below match the same screenName
		// argument against formAliasName.
		criteria.add(Restrictions.eq("formScreenName", screenName));
		criteria.add(Restrictions.eq("formScreenMode", screenMode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<LanguagesSupported> getLanguagesNotConfigured(String screenName, String screenMode,
			Long academyLocationId) {

		// The subquery gathers the ids of languages that already have a translation on a display
		// setting of a field on this screen and mode at this location.
		DetachedCriteria subQuery = DetachedCriteria.forClass(FormFieldHelptextLangTranslation.class);

		subQuery.createAlias("formFieldDisplaySettings", "formFieldDisplaySettings", JoinType.LEFT_OUTER_JOIN);

		subQuery.createAlias("formFieldDisplaySettings.formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);

		subQuery.add(Restrictions.eq("formFieldInfo.formScreenName", screenName));

		subQuery.add(Restrictions.eq("formFieldInfo.formScreenMode", screenMode));

		subQuery.add(Restrictions.eq("formFieldDisplaySettings.academyLocation.id", academyLocationId));

		subQuery.setProjection(Projections.distinct(Projections.property("languagesSupported.id")));
		Criteria criteria6 = getCriteria(LanguagesSupported.class);
		// The outer query keeps active languages whose id is not in that set. For example, with
		// active languages 1, 2 and 3 and translations only in language 1, it returns languages 2
		// and 3.
		criteria6.add(Property.forName("id").notIn(subQuery));
		criteria6.add(Restrictions.eq("status", true));
		return criteria6.list();

	}

	@Override
	public List<String> getDistinctScreenModes(String screenName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("formScreenName", screenName));
		// Each mode of the screen comes back once, in whatever order the database gives, because
		// no ordering is set.
		criteria.setProjection(Projections.distinct(Projections.property("formScreenMode")));
		return criteria.list();
	}

	@Override
	public List<FormFieldInfo> getAllPortalSetupData(String screenName, String screenMode,
			Long applicantPortalSetupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		// The screenName argument is compared with formAliasName, and only alias and mode filter
		// the rows.
		criteria.add(Restrictions.eq("formAliasName", screenName));
		criteria.add(Restrictions.eq("formScreenMode", screenMode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<FormFieldInfo> getAllEmpJobFormData(String screenName, String screenMode, Long employeejobPostingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("formAliasName", screenName));
		criteria.add(Restrictions.eq("formScreenMode", screenMode));
		// Because the join is outer, fields with no display settings at all also satisfy this null
		// check.
		criteria.add(Restrictions.isNull("formFieldDisplaySettingsSet.applicantPortalSetup")); // to get common
																								// setting means not
																								// assigned to portal
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<FormFieldInfo> getAllPortalSetupDataBySetupId(String screenName, String screenMode,
			Long applicantPortalSetupId) {
		Criteria criteria = getCriteria();
		// All three joins are inner, so only fields that have a display setting linked to the
		// given portal setup and at least one translation are returned.
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.INNER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.INNER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.applicantPortalSetup", "applicantPortalSetup",
				JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("formAliasName", screenName));
		criteria.add(Restrictions.eq("formScreenMode", screenMode));
		criteria.add(Restrictions.eq("applicantPortalSetup.id", applicantPortalSetupId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * The key is the list of all three arguments, so only the entry cached under exactly that
	 * triple is evicted.
	 */
	@CacheEvict(cacheNames = "formFieldCache", key = "{#academyLocationId,#languageCode,#screenName}")
	@Override
	public void clearFormFieldCache(Long academyLocationId, String languageCode, String screenName) {

	}

	/**
	 * Evicts only the entry keyed by the pair of location and language code; entries keyed with a
	 * screen name are left in place.
	 */
	@CacheEvict(cacheNames = "formFieldCache", key = "{#academyLocationId,#languageCode}")
	@Override
	public void clearCacheWithoutScreenName(Long academyLocationId, String languageCode) {

	}

	/**
	 * Evicts only the entry keyed by the pair of location and screen name.
	 */
	@CacheEvict(cacheNames = "formFieldCache", key = "{#academyLocationId,#screenName}")
	@Override
	public void clearCacheWithoutLangCode(Long academyLocationId, String screenName) {

	}

	/**
	 * When academyLocationId is null the condition fails and nothing is evicted.
	 */
	@CacheEvict(cacheNames = "formFieldCache", key = "#academyLocationId", condition = "#academyLocationId!= null")
	@Override
	public void clearCacheWithoutScreenLangCodeNull(Long academyLocationId) {

	}

	@Override
	public List<FormFieldInfo> getAllAlumniPortalSetupData(String screenName, String screenMode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		// Runs the same query as getAllPortalSetupData, matching alias and mode with outer joins.
		criteria.add(Restrictions.eq("formAliasName", screenName));
		criteria.add(Restrictions.eq("formScreenMode", screenMode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<FormFieldInfo> getFormFieldInfoForAngularPortal(String screenName, String screenMode,
			Long acdemyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldDisplaySettingsSet", "formFieldDisplaySettingsSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldDisplaySettingsSet.formFieldHelpTextLangTranslationSet",
				"formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		// This extra alias is needed so that "academyLocation.id" can be used as a restriction
		// path below.
		criteria.createAlias("formFieldDisplaySettingsSet.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// If any argument is null, no query runs and a new empty list is returned.
		if (screenName != null && screenMode != null && acdemyLocationId != null) {
			criteria.add(Restrictions.eq("formAliasName", screenName));
			criteria.add(Restrictions.eq("formScreenMode", screenMode));
			// Filtering on the outer-joined location drops fields that have no display setting at
			// this location.
			criteria.add(Restrictions.eq("academyLocation.id", acdemyLocationId));
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return criteria.list();
		}
		return new ArrayList<FormFieldInfo>();
	}

}
