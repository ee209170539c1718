/*
 * Runs Hibernate Criteria queries over form-field display-settings rows and the academy locations
 * those rows point to. Each method builds a fresh Criteria and joins only the associations it
 * filters or loads through, using left outer join aliases. It then adds equality or IN
 * restrictions and runs the query. No state is kept between calls, so the methods can be called in
 * any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.server.dao.FormFieldDisplaySettingsDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FormFieldDisplaySettings;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "formFieldDisplaySettingsDAO")
public class FormFieldDisplaySettingsDAOImpl extends GenericDAOImpl<FormFieldDisplaySettings, Long> implements FormFieldDisplaySettingsDAO {

	public FormFieldDisplaySettingsDAOImpl() {
		super(FormFieldDisplaySettings.class);
	}

	/**
	 * Returns locations whose id is in academyLocationIds and that have at least one settings row,
	 * ordered by academyLocationName. A non-null name also keeps only locations whose name
	 * contains it, ignoring case; for example "north" matches "North Campus".
	 */
	@Override
	public List<AcademyLocation> findALWhoseDFRConfigured(String name,List<Long> academyLocationIds) {
		// This subquery is not correlated: it lists every distinct location id that has any
		// settings row, and the outer IN tests membership in that set.
		DetachedCriteria  alSubQuery=DetachedCriteria.forClass(FormFieldDisplaySettings.class);
		alSubQuery.setProjection(Projections.distinct(Projections.property("academyLocation.id")));
		
	      Criteria criteria1 = getCriteria(AcademyLocation.class);
	      criteria1.add(Property.forName("id").in(alSubQuery));
	      // Both IN conditions are ANDed, so the result is the intersection of the subquery's ids
	      // and the caller's ids.
	      criteria1.add(Restrictions.in("id",academyLocationIds));
	      // With a null name the name filter is skipped; an empty string becomes the pattern "%%",
	      // which matches every non-null name.
	      if (name != null) {
	          criteria1.add(Restrictions.ilike("academyLocationName", name, MatchMode.ANYWHERE));
	      }
	      criteria1.addOrder( Order.asc("academyLocationName"));
	      return criteria1.list();
	}
	/**
	 * Loads one settings row by id, with its help-text translation collection joined in the same
	 * query; returns null when no row has that id.
	 */
	@Override
	public FormFieldDisplaySettings loadEntity(Long formFieldDisplaySettingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldHelpTextLangTranslationSet", "formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", formFieldDisplaySettingId));
		// The outer join on the collection yields one SQL row per translation, so an entity with 3
		// translations comes back 3 times; DISTINCT_ROOT_ENTITY folds these into one entity.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (FormFieldDisplaySettings) criteria.uniqueResult();
	}

	/**
	 * Returns the settings rows of one location whose field belongs to any of the given screens,
	 * joining field info, translations and each translation's language.
	 */
	@Override
	public List<FormFieldDisplaySettings> findByCriteria(Long fromAcademyLocationId, List<String> screenNames) {
		Criteria criteria = getCriteria();
		criteria.createAlias("formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldHelpTextLangTranslationSet", "formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		// This alias walks through the translation alias into its language, so the languages load
		// in the same query.
		criteria.createAlias("formFieldHelpTextLangTranslationSet.languagesSupported", "languagesSupported", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", fromAcademyLocationId));
		criteria.add(Restrictions.in("formFieldInfo.formScreenName", screenNames));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns settings rows rather than locations: those whose location is in the given set and
	 * whose field's screen name is in the list. No distinct transformer is set, so a row with
	 * several translations can appear once per translation.
	 */
	@Override
	public List<FormFieldDisplaySettings> findALWhoseDFRConfiguredForScreen(Set<Long> fromAcademyLocationIds, List<String> screenNames) {
		Criteria criteria = getCriteria(FormFieldDisplaySettings.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldHelpTextLangTranslationSet", "formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id",fromAcademyLocationIds));
		criteria.add(Restrictions.in("formFieldInfo.formScreenName",screenNames));
		return criteria.list();
	}

	/**
	 * Keeps only the locations in academyLocationIds whose academy and location are both active
	 * and whose academy is not a recruiting organization. A non-null name adds a case-insensitive
	 * contains filter.
	 */
	@Override
	public List<AcademyLocation> findAllALExceptThese(String name,List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(AcademyLocation.class);
		criteria.createAlias("academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// createCriteria also registers the alias "location" on the root, so the restriction below
		// can use "location.status" even though the returned sub-criteria is not kept.
		criteria.createCriteria("location", "location", JoinType.LEFT_OUTER_JOIN);
		// A location with no joined academy or location record fails this check, because a null
		// status never equals TRUE.
		criteria.add(Restrictions.and(Restrictions.eq("academy.status", Boolean.TRUE), Restrictions.eq("location.status", Boolean.TRUE)));
		criteria.add(Restrictions.not(Restrictions.eq("academy.academicTypeCode",AcademyType.RECRUITING_ORGANIZATION)));
		criteria.addOrder( Order.asc("academyLocationName"));
		criteria.add(Restrictions.in("id",academyLocationIds));
		if (name != null) {
			criteria.add(Restrictions.ilike("academyLocationName", name, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Finds the single settings row for one form field in one context and returns null when none
	 * matches.
	 */
	@Override
	public FormFieldDisplaySettings findFormFieldDisaplayBYIdAndAL(Long alOrPortalSetupId, Long formFieldIfoId, boolean isAlBased, Long employeeJobPostingId, Long alumniPortalId) {
		Criteria criteria = getCriteria(FormFieldDisplaySettings.class);
		criteria.createAlias("formFieldHelpTextLangTranslationSet", "formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("formFieldInfo.id",formFieldIfoId));

		// Only one context is applied, in this order: location when isAlBased, otherwise the
		// applicant portal via alOrPortalSetupId, then the alumni portal, then the job posting.
		// For example, with isAlBased false, a null alOrPortalSetupId, alumniPortalId 7 and
		// employeeJobPostingId 3, only alumni portal 7 is used.
		if (isAlBased) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id",alOrPortalSetupId));
		} else if (alOrPortalSetupId != null) {
			criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id",alOrPortalSetupId));
		} else if (alumniPortalId != null) {
			criteria.createAlias("alumniPortalSetup", "alumniPortalSetup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("alumniPortalSetup.id",alumniPortalId));
		} else if (employeeJobPostingId != null) {
			criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("employeeJobPosting.id",employeeJobPostingId));
		}
		return (FormFieldDisplaySettings) criteria.uniqueResult();
	}

	/**
	 * Returns settings rows filtered by any mix of contexts. Each non-null, non-empty set adds its
	 * own IN condition, and all conditions are ANDed. A null or empty set adds no filter, so when
	 * every set is empty all rows match.
	 */
	@Override
	public List<FormFieldDisplaySettings> findByFormFieldDisplaySettingsContexts(Set<Long> formFieldIds, Set<Long> alIds, Set<Long> applicantSetupIds,
																	 Set<Long> alumniSetupIds, Set<Long> employeePostingIds) {
			Criteria criteria = getCriteria(FormFieldDisplaySettings.class);

			criteria.createAlias("formFieldHelpTextLangTranslationSet", "formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);
			if (formFieldIds != null && !formFieldIds.isEmpty()) {
					criteria.add(Restrictions.in("formFieldInfo.id", formFieldIds));
			}
			if (alIds != null && !alIds.isEmpty()) {
				// The alias is created only when its filter is used, so the query joins nothing
				// extra.
				criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("academyLocation.id", alIds));
			}
			if (applicantSetupIds != null && !applicantSetupIds.isEmpty()) {
				criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("applicantPortalSetup.id", applicantSetupIds));
			}
			if (alumniSetupIds != null && !alumniSetupIds.isEmpty()) {
					criteria.createAlias("alumniPortalSetup", "alumniPortalSetup", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.in("alumniPortalSetup.id", alumniSetupIds));
			}
			if (employeePostingIds != null && !employeePostingIds.isEmpty()) {
					criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.in("employeeJobPosting.id", employeePostingIds));
			}
			return executeCriteria(criteria);
	}
	
		/**
		 * Returns one location's settings rows for a screen name and screen mode together, with
		 * each entity given once despite the translation join.
		 */
		@Override
	public List<FormFieldDisplaySettings> findFormFieldDisaplayBYScreenNameAndAL(String screenName, String screenMode, Long academyLocationId) {
		Criteria criteria = getCriteria(FormFieldDisplaySettings.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldHelpTextLangTranslationSet", "formFieldHelpTextLangTranslationSet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("formFieldInfo", "formFieldInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		criteria.add(Restrictions.eq("formFieldInfo.formScreenName",screenName));
		criteria.add(Restrictions.eq("formFieldInfo.formScreenMode",screenMode));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
