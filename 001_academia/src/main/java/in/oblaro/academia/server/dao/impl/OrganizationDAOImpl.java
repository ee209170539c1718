/*
 * Reads the organization record and its settings through Hibernate Criteria queries. Most methods
 * assume a single organization row: they query without a filter, project one column such as a
 * flag, the name or the currency code, cap the result at one row and return it. The entity lookups
 * left-join calendar, currency, the settings collection and each setting's definition, then
 * collapse the repeated root rows that the collection join produces. Date and time format values
 * are read from OrganizationSetting and mapped into IdValueModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("organizationDAO")
public class OrganizationDAOImpl extends GenericDAOImpl<Organization, Long> implements OrganizationDAO {

	public OrganizationDAOImpl() {
		super(Organization.class);
	}

	@Override
	public Organization findById(Long id) {
		Criteria criteria = getCriteria(Organization.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("calendar","calendar",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency","currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSettings", "organizationSettings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSettings.entitySetting", "entitySetting", JoinType.LEFT_OUTER_JOIN);
		// Joining the organizationSettings collection yields one row per setting;
		// DISTINCT_ROOT_ENTITY folds them back into one Organization, so an organization with
		// three settings gives three rows but one result.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Organization) criteria.uniqueResult();
	}

	@Override
	public Organization findOrganization() {
		// No restriction is applied, so this relies on the table holding one organization;
		// uniqueResult throws if there are more and returns null if there are none.
		Criteria criteria = getCriteria(Organization.class);
		criteria.createAlias("calendar","calendar",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency","currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSettings", "organizationSettings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationSettings.entitySetting", "entitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Organization) criteria.uniqueResult();
	}

	@Override
	public Long findOrganizationId() {
		// Uses the base class's default criteria and projects only the id from the first row; null
		// comes back when the table is empty.
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}
	
	@Override
	public Organization findByCalendarId(Long calendarId) {
		Criteria criteria = getCriteria(Organization.class);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Organization) criteria.uniqueResult();
	}

	@Override
	public Organization findOrganiationImage() {
		// Loads the Organization with no joins or filter; uniqueResult throws if more than one row
		// exists.
		Criteria criteria = getCriteria(Organization.class);
		return (Organization) criteria.uniqueResult();
	}

	@Override
	public List<IdValueModel> findDateTimeFormatter() {
		// Only settings whose definition code is DF or TF are selected, each returned as a code
		// and value pair.
		List<String> formatRequireds = new ArrayList<>();
		formatRequireds.add("DF");
		formatRequireds.add("TF");
		Criteria criteria = getCriteria(OrganizationSetting.class);
		criteria.createAlias("entitySetting", "entitySetting");
		criteria.add(Restrictions.in("entitySetting.fieldCode", formatRequireds));
		// The projection map pairs the setting's field code with the code property and the stored
		// value with the value property of IdValueModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("entitySetting.fieldCode", "code");
		projections.put("orgSettingvalue", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public boolean findWhetherOnlinePaymentSettings() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("whetherOnlinePaymentSettings"));
		criteria.setMaxResults(1);
		// The Boolean result is unboxed to boolean, so an empty table or a null column raises
		// NullPointerException here; the other primitive-boolean flag readers in this class behave
		// the same.
		return (Boolean)criteria.uniqueResult();
	}

	@Override
	public boolean findWhetherDiscountDateSetting() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("whetherDiscountDateSetting"));
		criteria.setMaxResults(1);
		return (Boolean)criteria.uniqueResult();
	}

	@Override
	public boolean findWhetherFeeForCourseEnrollment() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("whetherFeeForCourseEnrollment"));
		criteria.setMaxResults(1);
		return (Boolean)criteria.uniqueResult();
	}

	@Override
	public String findOrgName() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("orgName"));
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	@Override
	public boolean findWhetherLateFeeCancel() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("isLateFeeAssociatedWithMainBill"));
		criteria.setMaxResults(1);
		return (Boolean) criteria.uniqueResult();
	}

	@Override
	public String getOrganizationCurrencyCode() {
		Criteria criteria = getCriteria(Organization.class);
		// createAlias defaults to an inner join, so an organization without a currency gives no
		// row and the method returns null.
		criteria.createAlias("currency", "currency");
		criteria.setProjection(Projections.property("currency.currencyCode"));
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	@Override
	public boolean findWhetherDiscountCancel() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("isCreditNoteCancellationWithBillCancellation"));
		criteria.setMaxResults(1);
		return (Boolean) criteria.uniqueResult();
	}
	
	@Override
	public Boolean findOrganizationWhetherEnrollmentAllowed() {
		Criteria criteria = getCriteria(Organization.class);
		// Counts organizations with enrollment allowed instead of reading one row, so with two
		// organizations of which one allows it the count is 1 and the result is true; the null
		// check covers a missing count.
		criteria.add(Restrictions.eq("whetherEnrollmentAllowed", true));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null && count > 0;
	}

	@Override
	public Boolean findWhetherFeePlanMappingAtPeriodLevelSetting() {
		Criteria criteria = getCriteria(Organization.class);
		// Returns Boolean rather than boolean, so a missing row or null column reaches the caller
		// as null instead of failing; the Boolean readers after this one do the same.
		criteria.setProjection(Projections.property("whetherFeePlanMappingAtPeriodLevel"));
		criteria.setMaxResults(1);
		return (Boolean)criteria.uniqueResult();
	}

	@Override
	public Boolean findWhetherCourseFeeDefinitionConfig() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("whetherCourseFeeDefinitionConfig"));
		// This query sets no row limit, so uniqueResult throws if more than one organization row
		// exists.
		return (Boolean)criteria.uniqueResult();
	}
	
	@Override
	public Boolean whetherNormalCourseBillingAtPaymentTermLevel() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("whetherNormalCourseBillingAtPaymentTermLevel"));
		criteria.setMaxResults(1);
		return (Boolean)criteria.uniqueResult();
	}

	@Override
	public Boolean receiptRemainsCaseofTransfer() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("receiptRemainsCaseofTransfer"));
		criteria.setMaxResults(1);
		return (Boolean)criteria.uniqueResult();
	}
	
	@Override
	public Boolean findEscapeRetainFeesandPaymentsOnProrata() {
		Criteria criteria = getCriteria(Organization.class);
		criteria.setProjection(Projections.property("escapeRetainFeesandPaymentsOnProrata"));
		criteria.setMaxResults(1);
		return (Boolean)criteria.uniqueResult();
	}
}
