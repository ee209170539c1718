/*
 * Reads certificate service request settings through Hibernate Criteria queries that share one
 * pattern: start from getCriteria(), left-outer-join the associations the caller needs, restrict
 * by id, location, request category, certificate category or certificate, then return a list or a
 * unique result. The methods differ mainly in how much they join, from only feePlanType in
 * findBySettingWithFeeDetails to document rules, statuses and the fee plan chain in
 * findCertificateRequestSettings. DISTINCT_ROOT_ENTITY is set on the queries that join
 * documentRules, and on findBySRSettingId, so rows repeated for one setting come back as a single
 * setting. findByCategories and findByCategoriesNew also narrow settings by the portal the request
 * came from, and findByCategoriesNew returns projected beans rather than entities.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSCertificateServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.CertificateServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("certificateServiceRequestSettingDAO")
public class CertificateServiceRequestSettingDAOImpl
		extends GenericDAOImpl<CertificateServiceRequestSetting, Long>implements CertificateServiceRequestSettingDAO {

	/**
	 * Hands the managed entity class to the generic base DAO.
	 */
	public CertificateServiceRequestSettingDAOImpl() {
		super(CertificateServiceRequestSetting.class);
	}

	@Override
	public List<CertificateServiceRequestSetting> findCertificateRequestSettings(
			ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		// Every join here is a left outer join, so a setting without an assignee, approver, fee
		// data, documents or statuses is still returned, and only the restrictions below drop
		// rows. Because the category is compared on the joined certificate, a setting with no
		// certificate fails that test for any non-null category even though its join is outer.
		Criteria criteria = getCriteria();
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Location, request category and certificate category must all match, and each is read
		// from the criteria object, so a null criteria object throws NullPointerException here.
		criteria.add(Restrictions.eq("academyLocation.id", serviceRequestSettingCriteria.getAcademyLocationId()));
		criteria.add(Restrictions.eq("serviceRequestCategory",
				serviceRequestSettingCriteria.getServiceRequestCategory()));
		criteria.add(Restrictions.eq("certificate.certificateCategory",
				serviceRequestSettingCriteria.getCertificateRequestCategory()));
		// These joins reach through document rules to their document type and document, through
		// statuses to their request status, and through the fee plan rule stage to its rule, plan
		// and stage, so the returned settings carry that data with them.
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Collapses the duplicate root rows that several document rules or statuses for one
		// setting would produce, so each setting appears once in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public CertificateServiceRequestSetting findById(Long id) {
		// Uses the same joins as findByCertificate except the document type and document under the
		// document rules, and matches on the setting's own id.
		Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// With the transformer set, rows repeated by the documentRules join count as one setting
		// for uniqueResult; no match returns null.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CertificateServiceRequestSetting) criteria.uniqueResult();
	}

	/**
	 * gives the list of certificate settings for the given request category, certificate category and portal
	 */
	@Override
	public List<CertificateServiceRequestSetting> findByCategories(ServiceRequestCategory serviceRequestCategory,
			CertificateCategory certificateCategory, Long academyLocationId, Long portalId) {
		// academyLocation.id is restricted without an alias, which Hibernate resolves from the
		// setting's own foreign key; only the certificate needs a join, for its category.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		// serviceRequestCategory must not be null, because the portal checks below call equals on
		// it.
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		criteria.add(Restrictions.eq("certificate.certificateCategory", certificateCategory));
		// limit to settings meant for the portal the request comes from
		if (serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST)
				&& (portalId == 3 || portalId == 7)) {
			// portalId is a Long compared with int literals, so it is unboxed and compared by
			// value, and a null portalId throws NullPointerException for a student request.
			// Example: a student request from portal 7 keeps only settings raised from portal 3,
			// while one from portal 5 gets no portal filter.
			criteria.add(Restrictions.eq("requestRaisedFromPortal", 3));
		}
		// Faculty requests are narrowed only when they come from portal 2, to settings raised from
		// portal 2; a faculty request from any other portal, and any other request category, gets
		// no portal restriction.
		if (serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST) && portalId == 2) {
			criteria.add(Restrictions.eq("requestRaisedFromPortal", 2));
		}
		return criteria.list();
	}

	@Override
	public CertificateServiceRequestSetting findByCertificate(ServiceRequestCategory serviceRequestCategory,
			Long certificateId, Long academyLocationId) {
		// Finds the single setting for a certificate, request category and location; if more than
		// one distinct setting matches, Hibernate's uniqueResult throws NonUniqueResultException
		// rather than choosing one.
		Criteria criteria = getCriteria();
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		criteria.add(Restrictions.eq("certificate.id", certificateId));
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Folds the rows repeated by the document rule joins into one setting before uniqueResult
		// sees them.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CertificateServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public CertificateServiceRequestSetting findBySettingId(Long id) {
		// Differs from findById in skipping documentRules and setting no result transformer, so
		// the setting comes back with location, certificate, assignee, approver and fee data
		// joined but not its document rules.
		Criteria criteria = getCriteria();
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (CertificateServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public CertificateServiceRequestSetting findBySettingWithFeeDetails(Long serviceRequestSettingId) {
		// Only the fee plan type is joined; no other association of the setting is part of this
		// query.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", serviceRequestSettingId));
		return (CertificateServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public CertificateServiceRequestSetting findBySRSettingId(Long settingId) {
		// Joins just the default assignee and default approver before matching the setting id.
		Criteria criteria = getCriteria();
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", settingId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (CertificateServiceRequestSetting) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSCertificateServiceRequestSettingAngular> findByCategoriesNew(
			ServiceRequestCategory serviceRequestCategory, List<CertificateCategory> certificateCatgry,
			Long academyLocationId, long portalId) {
		// Uses the class-taking form of getCriteria to name the setting entity. Unlike
		// findByCategories, certificate categories come as a list matched with IN, and portalId is
		// a primitive long, so the portal tests below involve no unboxing and cannot meet a null.
		Criteria criteria = getCriteria(CertificateServiceRequestSetting.class);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.createAlias("certificate", "certificate", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		// A null or empty list adds no category filter, so settings of every certificate category
		// at the location match, and an IN over an empty list is never issued.
		if (certificateCatgry != null && !certificateCatgry.isEmpty()) {
			criteria.add(Restrictions.in("certificate.certificateCategory", certificateCatgry));
		}
		// limit to settings meant for the portal the request comes from
		if (serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST)
				&& (portalId == 3 || portalId == 7)) {
			// Same portal rule as findByCategories: a student request from portal 3 or 7 keeps
			// settings raised from portal 3, a faculty request from portal 2 keeps those from
			// portal 2, and anything else is unfiltered.
			criteria.add(Restrictions.eq("requestRaisedFromPortal", 3));
		}
		if (serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST) && portalId == 2) {
			criteria.add(Restrictions.eq("requestRaisedFromPortal", 2));
		}

		// Each key is a property path on the setting or its certificate alias, and each value is
		// the name it takes in the result; so the certificate's id, code and name come back as id,
		// code and value, and the setting's own id as settingId. The certificate alias created
		// above is what makes the certificate paths resolvable.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("certificate.id", "id");
		projections.put("id", "settingId");
		projections.put("certificate.code", "code");
		projections.put("certificate.name", "value");
		projections.put("isProgramLevel", "isProgramLevel");
		projections.put("serviceRequestType", "requestType");

		// DAOUtil receives the criteria, the map, an empty projection list and the bean class so
		// that rows come back as WSCertificateServiceRequestSettingAngular objects, and the
		// unchecked result of executeCriteria is returned as that list.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSCertificateServiceRequestSettingAngular.class);
		return executeCriteria(criteria);
	}

}
