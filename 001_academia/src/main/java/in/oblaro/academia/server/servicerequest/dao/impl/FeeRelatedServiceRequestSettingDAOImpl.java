/*
 * Reads fee-related service request settings through Hibernate Criteria queries on the
 * FeeRelatedServiceRequestSetting entity class, which the constructor passes to GenericDAOImpl.
 * Each method starts from a new criteria from getCriteria, joins what it needs with left outer
 * joins so settings without an optional link still match, and then filters. Two methods return
 * whole entities and use DISTINCT_ROOT_ENTITY to fold repeated rows back into one setting each.
 * findServiceRequestSettingDetails instead returns one projected
 * FeeRelatedServiceRequestSettingModel holding only ids and flags.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestSettingModel;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feeRelatedServiceRequestSettingDAO")
public class FeeRelatedServiceRequestSettingDAOImpl extends GenericDAOImpl<FeeRelatedServiceRequestSetting, Long> implements FeeRelatedServiceRequestSettingDAO {
	
	public FeeRelatedServiceRequestSettingDAOImpl() {
		super(FeeRelatedServiceRequestSetting.class);
	}

	/**
	 * Returns the settings of one academy location, service request category and fee-related
	 * category, with their assignee, approver, fee, status, fee plan and document rule links
	 * joined. A setting matches only when all three criterion values are equal to its own.
	 */
	@Override
	public List<FeeRelatedServiceRequestSetting> findFeeRelatedServiceRequestSettings(
			ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		Criteria criteria = getCriteria();
		// The alias "requestType" is the name the fee-related category filter below refers to, so
		// the two must stay in step.
		criteria.createAlias("feeRelatedRequestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover" , JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", serviceRequestSettingCriteria.getAcademyLocationId()));
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestSettingCriteria.getServiceRequestCategory()));
		criteria.add(Restrictions.eq("requestType.feeRelatedCategory", serviceRequestSettingCriteria.getFeeRelatedCategory()));

		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		// documentRules is a collection, so a setting with three rules comes back as three rows
		// until the transformer at the end folds them into one.
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * uniqueResult returns null when no setting has this id, and the transformer keeps the
	 * documentRules rows from counting as several results.
	 */
	@Override
	public FeeRelatedServiceRequestSetting findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeRelatedRequestType", "requestType" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FeeRelatedServiceRequestSetting) criteria.uniqueResult();
	}
	
	/**
	 * Returns the newest matching setting as a model. serviceRequestCategory must be non-null, and
	 * for FEE_RELATED_REQUEST portalId must be non-null too, because it is unboxed in the
	 * comparisons.
	 */
	@Override
	public FeeRelatedServiceRequestSettingModel findServiceRequestSettingDetails(FeeRelatedCategory feeRelatedCategory, ServiceRequestCategory serviceRequestCategory, Long academyLocationId, Long portalId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeRelatedRequestType", "feeRelatedRequestType" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeRelatedRequestType.feeRelatedCategory", feeRelatedCategory));
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Descending id with setMaxResults(1) keeps only the highest-id match, so duplicate
		// settings never make uniqueResult fail.
		criteria.addOrder(Order.desc("id"));
		// Portals 3 and 7 both narrow to settings raised from portal 3, and portal 2 narrows to
		// portal 2. For example, portalId 7 adds requestRaisedFromPortal = 3, while portal 5 adds
		// no portal filter.
		if(serviceRequestCategory.equals(ServiceRequestCategory.FEE_RELATED_REQUEST) && (portalId == 3L || portalId == 7L) ) {
			criteria.add(Restrictions.eq("requestRaisedFromPortal", 3));
		}
		if(serviceRequestCategory.equals(ServiceRequestCategory.FEE_RELATED_REQUEST) && portalId== 2L ) {
			criteria.add(Restrictions.eq("requestRaisedFromPortal", 2));
		}
		criteria.setMaxResults(1);
		// Each entry pairs a queried property path with a name handed to DAOUtil, which shapes the
		// single row into the model that uniqueResult returns.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeRelatedRequestType.feeRelatedCategory", "feeRelatedCategory");
		projections.put("defaultAssignee.id", "defaultAssigneeUserId");
		projections.put("defaultApprover.id", "defaultApporoverUserId");
		projections.put("feeRelatedRequestType.id", "feeRelatedRequestTypeId");
		projections.put("isAutoApprove", "isAutoApprove");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeRelatedServiceRequestSettingModel.class);
		return (FeeRelatedServiceRequestSettingModel) criteria.uniqueResult();
	}
	

}
