/*
 * Runs Hibernate Criteria queries that load FreeFormServiceRequestSetting rows, plus two lookups
 * of FreeFormRequestType by code. Each method starts from a fresh Criteria, adds outer-join
 * aliases for the associations it needs, applies filters, and returns a list or a single result;
 * no state is kept between calls. Optional filters are skipped when their argument is null. A
 * filter on an outer-joined column still drops settings that lack that association, because a
 * WHERE test against a null joined column fails. Single-row lookups use uniqueResult, which gives
 * null when nothing matches.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSFreeFormServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FreeFormServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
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

/**
 * Spring registers this DAO under the bean name freeFormServiceRequestSettingDAO, which is the
 * name to use when wiring it by name.
 */
@Repository("freeFormServiceRequestSettingDAO")
public class FreeFormServiceRequestSettingDAOImpl extends GenericDAOImpl<FreeFormServiceRequestSetting, Long>
		implements FreeFormServiceRequestSettingDAO {

	public FreeFormServiceRequestSettingDAOImpl() {
		super(FreeFormServiceRequestSetting.class);
	}

	/**
	 * Loads every setting for one academy location, service request category and free-form request
	 * category. The setting's type, assignee, approver, fee data, statuses and document rules are
	 * joined in the same query.
	 */
	@Override
	public List<FreeFormServiceRequestSetting> findFreeFormRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		Criteria criteria = getCriteria();
		// A left outer join keeps a setting in the result even when the joined association is
		// absent, so optional links such as feeHead or defaultApprover do not filter rows out.
		criteria.createAlias("freeFormRequestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		// The location id and service request category are read straight from the criteria object
		// with no null check, so these two equality tests are always added.
		criteria.add(Restrictions.eq("academyLocation.id", serviceRequestSettingCriteria.getAcademyLocationId()));
		criteria.add(Restrictions.eq("serviceRequestCategory",serviceRequestSettingCriteria.getServiceRequestCategory()));
		// Declaring this alias after the restrictions above works because the SQL is built only
		// when list() runs. The test on the next line then excludes settings whose type or
		// category is missing, since the outer-joined id is null for them.
		criteria.createAlias("requestType.freeFormRequestCategory","freeFormRequestCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("freeFormRequestCategory.id",serviceRequestSettingCriteria.getFreeFormRequestCategoryId()));
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Outer joins can repeat the same setting on several rows when an association holds
		// several entries. DISTINCT_ROOT_ENTITY collapses those rows, so each setting appears once
		// in the returned list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Loads one setting by primary key with most associations joined. Unlike findBySettingId, it
	 * also joins document rules and statuses but not the request category.
	 */
	@Override
	public FreeFormServiceRequestSetting findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage" ,JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		// Collapses the repeated joined rows of this one setting into a single object before
		// uniqueResult returns it.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FreeFormServiceRequestSetting) criteria.uniqueResult();
	}

	/**
	 * Lists active-type settings, and each other filter applies only when its argument is given.
	 * portalId must be non-null whenever serviceRequestCategory is STUDENT_REQUEST or
	 * FACULTY_REQUEST, because the == tests unbox the Long.
	 */
	@Override
	public List<FreeFormServiceRequestSetting> findByFreeFormRequestCategory(Long freeFormRequestCategoryId,ServiceRequestCategory serviceRequestCategory,Long academyLocationId,Long portalId,List<Long> freeFormRequestCategoryIds) {
		Criteria criteria = getCriteria(FreeFormServiceRequestSetting.class);
		criteria.createAlias("freeFormRequestType","freeFormRequestType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("freeFormRequestType.freeFormRequestCategory","freeFormRequestCategory",JoinType.LEFT_OUTER_JOIN);
		if(freeFormRequestCategoryId!=null)
		{
			criteria.add(Restrictions.eq("freeFormRequestCategory.id", freeFormRequestCategoryId));
		}
		// An empty list adds no IN restriction at all, rather than one that matches nothing.
		if(freeFormRequestCategoryIds!=null && !freeFormRequestCategoryIds.isEmpty())
		{
			criteria.add(Restrictions.in("freeFormRequestCategory.id",freeFormRequestCategoryIds));
		}
		// Applied unconditionally, so only settings whose request type is active are returned. A
		// setting with no type is dropped, because its joined activeStatus is null.
		criteria.add(Restrictions.eq("freeFormRequestType.activeStatus",Boolean.TRUE));
		if(academyLocationId!=null)
		{
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(freeFormRequestCategoryIds!=null && !freeFormRequestCategoryIds.isEmpty())
		{
			criteria.add(Restrictions.in("freeFormRequestCategory.id",freeFormRequestCategoryIds));
		}
		if(serviceRequestCategory!=null)
		{
			criteria.add(Restrictions.eq("serviceRequestCategory",serviceRequestCategory));
		}
		// Example: STUDENT_REQUEST with portal 3 or 7 keeps only settings whose
		// requestRaisedFromPortal is 3, while STUDENT_REQUEST with portal 2 adds no portal filter.
		// The null check short-circuits, so a null category never reaches the portalId test.
		if(serviceRequestCategory!=null && serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST)
				&& (portalId==3 || portalId==7) )
		{
			criteria.add(Restrictions.eq("requestRaisedFromPortal",3));
		}
		// FACULTY_REQUEST is narrowed to requestRaisedFromPortal 2 only when the call comes from
		// portal 2. Any other category and portal pair adds no portal condition.
		if(serviceRequestCategory!=null && serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST) 
				&&  portalId==2)
		{
			criteria.add(Restrictions.eq("requestRaisedFromPortal",2));
		}
		return criteria.list();
	}

	/**
	 * Finds the single setting for a location, a service request category and, when given, a
	 * request type. With a null type id every setting of that location and category qualifies, so
	 * uniqueResult fails if more than one distinct setting matches.
	 */
	@Override
	public FreeFormServiceRequestSetting findByFreeFormRequest(Long academyLocationId,
			ServiceRequestCategory serviceRequestCategory, Long freeFormRequestTypeId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("serviceRequestCategory",serviceRequestCategory));
		// A null type id leaves the type unfiltered; it does not select settings that have no
		// type.
		if(freeFormRequestTypeId!=null) {
			criteria.add(Restrictions.eq("freeFormRequestType.id", freeFormRequestTypeId));
		}
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "documentRules.document", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FreeFormServiceRequestSetting) criteria.uniqueResult();
	}

	/**
	 * Loads one setting by id together with its request type and category, location, assignee,
	 * approver and fee associations. This query joins no document rules or statuses and sets no
	 * distinct transformer.
	 */
	@Override
	public FreeFormServiceRequestSetting findBySettingId(Long settingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("freeFormRequestType.freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage" ,JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(settingId));
		return (FreeFormServiceRequestSetting) criteria.uniqueResult();
	}

	/**
	 * A lighter lookup by id that joins only the assignee, approver, fee plan rule stage and
	 * request type.
	 */
	@Override
	public FreeFormServiceRequestSetting findByServiceRequestSettingId(Long serviceRequestSettingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(serviceRequestSettingId));
		return (FreeFormServiceRequestSetting) criteria.uniqueResult();
	}

	/**
	 * Looks up a request type by code alone. uniqueResult returns null when no type has this code
	 * and fails when several types share it.
	 */
	@Override
	public FreeFormRequestType findRequestTypeByCode(String requestCode) {
		Criteria criteria = getCriteria(FreeFormRequestType.class);
		criteria.add(Restrictions.eq("code", requestCode));
		return (FreeFormRequestType) criteria.uniqueResult();
	}

	/**
	 * Narrows the code lookup to one category, given by that category's code. The inner join means
	 * a type with no category never matches.
	 */
	@Override
	public FreeFormRequestType findRequestTypeByCode(String requestCode, String requestTypeCategoryCode) {
		Criteria criteria = getCriteria(FreeFormRequestType.class);
		criteria.createAlias("freeFormRequestCategory", "freeFormRequestCategory", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("code", requestCode));
		criteria.add(Restrictions.eq("freeFormRequestCategory.code", requestTypeCategoryCode));
		return (FreeFormRequestType) criteria.uniqueResult();
	}

	/**
	 * Finds the setting at a location whose request category and request type both match on code
	 * and value. Service request category STUDENT_REQUEST and group FREE_FORM are fixed, so
	 * settings of any other category or group are never returned, whatever the arguments.
	 */
	@Override
	public FreeFormServiceRequestSetting findByRequestCategoryAndType(String requestCategoryCode, String requestCategoryValue, String requestTypeCode, String requestTypeValue, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("freeFormRequestType.freeFormRequestCategory", "freeFormRequestCategory",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestCategory", ServiceRequestCategory.STUDENT_REQUEST));
		criteria.add(Restrictions.eq("serviceRequestGroup", ServiceRequestGroup.FREE_FORM));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		// These four equality tests sit on outer-joined columns, so a setting that has no type or
		// no category cannot match.
		criteria.add(Restrictions.eq("freeFormRequestCategory.code", requestCategoryCode));
		criteria.add(Restrictions.eq("freeFormRequestCategory.value", requestCategoryValue));
		criteria.add(Restrictions.eq("freeFormRequestType.code", requestTypeCode));
		criteria.add(Restrictions.eq("freeFormRequestType.value", requestTypeValue));
		// uniqueResult returns null when no row matches, and that null is passed back to the
		// caller unchanged.
		Object object = criteria.uniqueResult();
		if (object == null) {
			return null;
		}
		return (FreeFormServiceRequestSetting) object;
	}

	/**
	 * Builds the same query as findByFreeFormRequest, with the same joins, filters and distinct
	 * handling, and returns its single result.
	 */
	@Override
	public FreeFormServiceRequestSetting findByFreeFormRequestForAngularPortal(Long academyLocationId,
			ServiceRequestCategory serviceRequestCategory, Long freeFormRequestTypeId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("serviceRequestCategory",serviceRequestCategory));
		if(freeFormRequestTypeId!=null) {
			criteria.add(Restrictions.eq("freeFormRequestType.id", freeFormRequestTypeId));
		}
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "documentRules.document", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FreeFormServiceRequestSetting) criteria.uniqueResult();
	}

	/**
	 * Returns grid rows instead of entities. It applies the same location, category-list,
	 * service-category and portal filters as findByFreeFormRequestCategory, but not the single
	 * category id or the active-type filter. The same rule applies that portalId must be non-null
	 * for student and faculty requests.
	 */
	@Override
	public List<WSFreeFormServiceRequestSettingAngular> findByFreeFormRequestCategoryForGrid(
			ServiceRequestCategory serviceRequestCategory,Long academyLocationId,Long portalId, List<Long> freeFormRequestCategoryIds)
	{
		Criteria criteria = getCriteria(FreeFormServiceRequestSetting.class);
		criteria.createAlias("freeFormRequestType","freeFormRequestType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("freeFormRequestType.freeFormRequestCategory","freeFormRequestCategory",JoinType.LEFT_OUTER_JOIN);
		
		if(academyLocationId!=null)
		{
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(freeFormRequestCategoryIds!=null && !freeFormRequestCategoryIds.isEmpty())
		{
			criteria.add(Restrictions.in("freeFormRequestCategory.id",freeFormRequestCategoryIds));
		}
		if(serviceRequestCategory!=null)
		{
			criteria.add(Restrictions.eq("serviceRequestCategory",serviceRequestCategory));
		}
		// Same portal mapping as findByFreeFormRequestCategory: for student requests, portals 3
		// and 7 both map to requestRaisedFromPortal 3.
		if(serviceRequestCategory!=null && serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST)
				&& (portalId==3 || portalId==7) )
		{
			criteria.add(Restrictions.eq("requestRaisedFromPortal",3));
		}
		if(serviceRequestCategory!=null && serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST) 
				&&  portalId==2)
		{
			criteria.add(Restrictions.eq("requestRaisedFromPortal",2));
		}
		// Keys are entity paths reachable through the aliases above, such as
		// freeFormRequestType.code. Values are the names given to those columns for
		// WSFreeFormServiceRequestSettingAngular, spelled exactly as they stand.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("freeFormRequestType.id","requestTypeId");
		projections.put("freeFormRequestType.code","code");
		projections.put("freeFormRequestType.value","value");
		projections.put("isProgramLevel","isProgramLevel");
		projections.put("freeFormRequestCategory.id","freeFromRequestCategoryId");
		ProjectionList proList = Projections.projectionList();
		// Passes the criteria, the path-to-name map and an empty ProjectionList to DAOUtil. The
		// list returned by executeCriteria is then declared as
		// WSFreeFormServiceRequestSettingAngular rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFreeFormServiceRequestSettingAngular.class);
		return executeCriteria(criteria);
	}

}
