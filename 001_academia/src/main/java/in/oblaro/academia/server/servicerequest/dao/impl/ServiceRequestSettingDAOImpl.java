/*
 * Hibernate Criteria lookups for service request settings, registered as the Spring repository
 * bean serviceRequestSettingDAO on top of the generic DAO it extends. Most methods start from
 * getCriteria() on the setting entity, attach join aliases for the associations the caller will
 * read, add equality filters, and return whole entities, a single id, or projected beans. Queries
 * that join collections such as documentRules or serviceRequestSettingStatus set
 * DISTINCT_ROOT_ENTITY so that repeated joined rows collapse to one setting per id. Projection
 * queries fill a property-to-alias map and pass it to DAOUtil.transformResultListToBeanClass with
 * the target bean class. One method runs native SQL through the current session instead of
 * Criteria.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceRequestSettingAngular;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Repository bean whose Criteria queries are rooted at ServiceRequestSetting; its one native query
 * reads the service_request_settings table directly.
 */
@Repository("serviceRequestSettingDAO")
public class ServiceRequestSettingDAOImpl extends GenericDAOImpl<ServiceRequestSetting, Long>
		implements ServiceRequestSettingDAO {

	public ServiceRequestSettingDAOImpl() {
		// Binds the generic DAO to ServiceRequestSetting with Long ids.
		super(ServiceRequestSetting.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ServiceRequestSetting> findServiceRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		// The argument must be non-null because its getters are called directly, and all three of
		// its filters (location id, request type group, setting category) are always added.
		Criteria criteria = getCriteria();
		// Left outer joins keep settings whose optional associations are unset; an inner join here
		// would drop, for example, any setting that has no fee head.
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The dotted paths such as academyLocation.id resolve through the aliases created on this
		// same criteria, so renaming an alias means renaming every path that uses it.
		criteria.add(Restrictions.eq("academyLocation.id", serviceRequestSettingCriteria.getAcademyLocationId()));
		criteria.add(Restrictions.eq("requestType.serviceRequestGroup", serviceRequestSettingCriteria.getServiceRequestGroup()));
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestSettingCriteria.getServiceRequestCategory()));
		// Joining the document rule and status collections, with their nested targets, loads them
		// in the same query but repeats the setting's columns once for each combination of joined
		// child rows.
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Collapses those repeated rows in memory so each setting appears once in the list. For
		// example, a setting with 3 document rules and 2 statuses yields 6 SQL rows but one list
		// entry.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public ServiceRequestSetting findById(Long id) {
		// Loads one setting by id with its location, type, approver, assignee, fee data, document
		// rules, statuses and fee plan rule stage chain joined. It returns null when no setting
		// has that id.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		// The program group config's own approver and assignee get the aliases
		// defaultApproverConfig and defaultAssigneeConfig, because each alias must be unique per
		// criteria and the setting-level names are already taken.
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.defaultApprover","defaultApproverConfig",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.defaultAssignee","defaultAssigneeConfig",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Collapses the rows multiplied by the document rule and status joins back to the single
		// root setting.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public List<ServiceRequestSetting> findRequestTypesByGroup(ServiceRequestCategory serviceRequestCategory, Long academyLocationId, ServiceRequestGroup serviceRequestGroup, Long portalId, Long programGroupId, ServiceRequestTypesEnum category, List<ServiceRequestGroup> serviceRequestGroups) {
		// The group, group list, category, location and type-category filters are each added only
		// when their argument is non-null, and for the list only when it is non-empty. Calling
		// with all of them null therefore lists every setting, ordered by request type name.
		Criteria criteria = getCriteria();
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		// These outer joins put the program group config, its program and its program group into
		// the query rows without excluding settings that have no config.
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupDetails.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// A single group narrows the result with eq, and a group list narrows it with IN. When
		// both are passed, both restrictions apply, so the single group must also be in the list.
		// For example, passing group TRANSFER with a list that lacks TRANSFER matches nothing.
		if (serviceRequestGroup != null) {
			criteria.add(Restrictions.eq("requestType.serviceRequestGroup", serviceRequestGroup));
		}
		if (serviceRequestGroups != null && !serviceRequestGroups.isEmpty()) {
			criteria.add(Restrictions.in("requestType.serviceRequestGroup", serviceRequestGroups));
		}
		if (serviceRequestCategory != null) {
			criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (serviceRequestGroups != null && !serviceRequestGroups.isEmpty()) {
			criteria.add(Restrictions.in("requestType.serviceRequestGroup", serviceRequestGroups));
		}

		// only settings that may be raised from the calling portal
		if (serviceRequestCategory != null) {
			// For student requests, portal ids 3 and 7 both map to requestRaisedFromPortal 3. For
			// faculty requests, portal 2 maps to 2. Any other portal or category adds no portal
			// filter. Because == unboxes portalId, it must be non-null whenever the category is
			// STUDENT_REQUEST or FACULTY_REQUEST.
			if (serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST)
					&& (portalId == 3L || portalId == 7L)) {
				criteria.add(Restrictions.eq("requestRaisedFromPortal", 3));
			}
			if (serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST) && (portalId == 2L)) {
				criteria.add(Restrictions.eq("requestRaisedFromPortal", 2));
			}
		}
		// category is the request-type enum checked on the joined request type. It is separate
		// from serviceRequestCategory, which is stored on the setting itself.
		if (category != null) {
			criteria.add(Restrictions.eq("requestType.category", category));
		}
		// The distinct transformer keeps the first occurrence of each setting as rows arrive, so
		// this ordering by request type name survives de-duplication.
		criteria.addOrder(Order.asc("requestType.name"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public ServiceRequestSetting findIdByRequestTypeId(Long requestTypeId, Long academyLocationId, ServiceRequestCategory serviceRequestCategory) {

		// Returns the whole setting, not just an id, matching request type, location and setting
		// category together; all three filters are always applied.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);

		// Equality on all three keys means at most one setting is expected per request type,
		// location and category combination; null is returned when none exists.
		criteria.add(Restrictions.eq("requestType.id", requestTypeId));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public ServiceRequestSetting findBySettingId(Long settingId) {
		
		// A lighter load than findById. It joins no document rules, statuses or program group
		// config, only the approver, assignee, location, type, fee data and fee plan rule stage
		// chain.
		Criteria criteria = getCriteria();
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", settingId));
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public ServiceRequestSetting findBySettingWithFeeDetails(Long serviceRequestSettingId) {
		// Joins only the fee plan type, for callers that need the setting's fee plan type
		// alongside it.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", serviceRequestSettingId));
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public ServiceRequestSetting findByRequestTypeId(Long requestTypeId) {
		
		// Matches on request type alone, across every location and category. If two different
		// settings share the request type, Hibernate's uniqueResult throws
		// NonUniqueResultException.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);


		criteria.add(Restrictions.eq("requestType.id", requestTypeId));
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public ServiceRequestSetting findById(Long id, Boolean isHostel) {
		// Similar to findById(Long), but it also joins each rule's linked document and that
		// document's own document type. The alias documentDocumentType keeps it distinct from the
		// rule-level documentType alias. The program group config's approver and assignee are not
		// joined here.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules", "documentRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus", "serviceRequestSettingStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettingStatus.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentRules.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.documentType", "documentDocumentType", JoinType.LEFT_OUTER_JOIN);
		// Joins the hostel setting only for Boolean.TRUE. A null or false flag skips the join, and
		// the null check prevents unboxing a null Boolean.
		if(isHostel != null  && isHostel){
			criteria.createAlias("hostelServiceRequestSetting", "hostelServiceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		}
		
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findByConfiguredServiceRequestCategory(ServiceRequestCategory serviceRequestCategory, long academyLocationId) {
		// Native SQL returning the serviceRequestGroup values configured at a location, one row
		// per group because of GROUP BY. For example, three settings in the TRANSFER group at that
		// location give a single TRANSFER row.
		final StringBuilder sql = new StringBuilder("select serviceRequestGroup as value from service_request_settings ");
		sql.append("where academyLocationId ='" + academyLocationId + "' ");
		if (serviceRequestCategory != null) {
			// The category filter is optional. When it is null, groups from settings of every
			// category are returned.
			sql.append("and serviceRequestCategory ='" + serviceRequestCategory + "' ");
		}
		sql.append("group by serviceRequestGroup");
		Query query = getCrntSession().createSQLQuery(sql.toString());
		query = getCrntSession().createSQLQuery(sql.toString());
		// aliasToBean fills WSNameValue's value property from the column alias value, and
		// addScalar types that column as a string so the stored group is read as text.
		query.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		((SQLQuery) query).addScalar("value",StringType.INSTANCE);
		return query.list();
	}

	@Override
	public ServiceRequestSetting findByServiceRequestSettingId(Long settingId) {
		// Loads the setting with its approver, assignee, request type and program group config,
		// including the config's own assignee and approver under abbreviated aliases that stay
		// distinct from the setting-level ones.
		Criteria criteria = getCriteria();
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.defaultAssignee","sRPrgGroupConfigDefaultAssignee",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.defaultApprover","sRPrgGroupConfigDefaultApprover",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", settingId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@Override
	public ServiceRequestSetting findFeePlanRuleStageByServiceRequestId(Long id) {
		// Loads the setting by id with only its fee plan rule stage joined.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ServiceRequestSetting) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findApprover(String code, Long academyLocationId) {
		// Projects one NameValueModel per matching setting. It carries the default approver's id
		// and names, the location's display name as value, and the request type code.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// No join type is given, so this is an inner join and settings without a request type are
		// excluded.
		criteria.createAlias("requestType", "requestType");
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		if (code != null) {
			criteria.add(Restrictions.eq("requestType.code", "ECER"));
		}

		// The location filter is optional; a null id returns matches from every location.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Each key is a property path on this criteria's aliases, and each value is the
		// NameValueModel property it fills.
		projections.put("defaultApprover.id", "id");
		projections.put("defaultApprover.firstName", "firstName");
		projections.put("defaultApprover.middleName", "middleName");
		projections.put("defaultApprover.lastName", "lastName");
		projections.put("academyLocation.displayName", "value");
		projections.put("requestType.code", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public NameValueModel findApproverAndAssignee(Long academyLocationId) {
		// Reads the print names of the default assignee's and default approver's persons for the
		// fixed request type code, optionally limited to one location. More than one distinct
		// matching result makes uniqueResult throw.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		// The person joins are outer, so a missing assignee or approver leaves that name null
		// instead of dropping the row.
		criteria.createAlias("defaultAssignee.person", "defaultAssigneePerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("defaultApprover.person", "defaultApproverPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("requestType.code", "ECER"));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// assignee name is returned as firstName, approver name as lastName
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("defaultAssigneePerson.printName", "firstName");
		projections.put("defaultApproverPerson.printName", "lastName");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public Long findProgGroupServiceRequestSettingId(Long academyLocationId, Long programId) {
		// Every join is inner, so only settings that have a program group config whose program
		// group contains the program are considered. It returns the id of the Exchange Semester
		// request type setting in the TRANSFER group with a STUDENT_REQUEST type category, or null
		// when none matches.
		Criteria criteria = getCriteria();
		criteria.createAlias("requestType", "requestType");
		criteria.createAlias("requestType.requestTypeCategories", "requestTypeCategory");
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig");
		criteria.createAlias("serviceRequestProgramGroupConfig.programGroupDetails", "programGroupDetails");
		criteria.createAlias("programGroupDetails.programGroup", "programGroup");
		criteria.createAlias("programGroup.programs", "programs");

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("programs.id", programId));
		criteria.add(Restrictions.eq("requestType.name", "Exchange Semester"));
		// valueOf with a literal resolves the enum constant at run time and throws
		// IllegalArgumentException if that constant is renamed.
		criteria.add(Restrictions.eq("requestType.serviceRequestGroup", ServiceRequestGroup.valueOf("TRANSFER")));
		criteria.add(Restrictions.eq("requestTypeCategory.serviceRequestCategory",ServiceRequestCategory.valueOf("STUDENT_REQUEST")));
		// Projecting only id makes uniqueResult return a Long rather than the entity.
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public Long findProgServiceRequestSettingId(Long academyLocationId, Long programId) {
		// Performs the same lookup as the program group variant, but reaches the program directly
		// through the config's program association instead of through program group details.
		Criteria criteria = getCriteria();
		criteria.createAlias("requestType", "requestType");
		criteria.createAlias("requestType.requestTypeCategories", "requestTypeCategory");
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig");
		criteria.createAlias("serviceRequestProgramGroupConfig.program", "program");
		
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("requestType.name", "Exchange Semester"));
		criteria.add(Restrictions.eq("requestType.serviceRequestGroup", ServiceRequestGroup.valueOf("TRANSFER")));
		criteria.add(Restrictions.eq("requestTypeCategory.serviceRequestCategory",ServiceRequestCategory.valueOf("STUDENT_REQUEST")));
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSServiceRequestSettingAngular> findRequestTypesByGroupNew(ServiceRequestCategory serviceRequestCategory,
			Long academyLocationId, ServiceRequestGroup serviceRequestGroup, Long portalId, Long programGroupId,
			ServiceRequestTypesEnum category, List<ServiceRequestGroup> serviceRequestGroups) {
		// Applies the same optional filters, portal mapping and ordering as
		// findRequestTypesByGroup, but returns flat WSServiceRequestSettingAngular rows instead of
		// entities. No distinct transformer is set, so rows are not de-duplicated per setting.
		Criteria criteria = getCriteria(ServiceRequestSetting.class);
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig", "serviceRequestProgramGroupConfig",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.programGroupDetails","programGroupDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestProgramGroupConfig.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroupDetails.programGroup","programGroup",JoinType.LEFT_OUTER_JOIN);

		if (Objects.nonNull(serviceRequestGroup)) {
			criteria.add(Restrictions.eq("requestType.serviceRequestGroup", serviceRequestGroup));
		}
		// When both a single group and a group list are given, both restrictions apply, so the
		// group must be in the list for anything to match.
		if(Objects.nonNull(serviceRequestGroups) && !serviceRequestGroups.isEmpty() ) {
			criteria.add(Restrictions.in("requestType.serviceRequestGroup", serviceRequestGroups));
		}

		if (Objects.nonNull(serviceRequestCategory)) {
			criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		}

		if (Objects.nonNull(academyLocationId)) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// only settings that may be raised from the calling portal
		if (Objects.nonNull(serviceRequestCategory)) {
			// Uses the same portal mapping as above: portals 3 or 7 select requestRaisedFromPortal
			// 3 for student requests, and portal 2 selects 2 for faculty requests. portalId must
			// be non-null for either of those categories.
			if (serviceRequestCategory.equals(ServiceRequestCategory.STUDENT_REQUEST)
					&& (portalId == 3L || portalId == 7L)) {
				criteria.add(Restrictions.eq("requestRaisedFromPortal", 3));
			}
			if (serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST)
					&& (portalId == 2L)) {
				criteria.add(Restrictions.eq("requestRaisedFromPortal", 2));
			}
		}

		if (Objects.nonNull(category)) {
			criteria.add(Restrictions.eq("requestType.category", category));
		}

		criteria.addOrder(Order.asc("requestType.name"));
		// Program and program group ids come through outer joins, so they are null for settings
		// whose config lacks them, and configId is null when there is no config at all.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("requestType.name", "requestTypeName");
		projections.put("requestType.code", "requestTypeCode");
		projections.put("requestType.id", "requestTypeId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("program.id", "programId");
		projections.put("isProgramLevel", "isProgramLevel");
		// serviceRequestGroup is read from the setting itself, while the filters above compare the
		// joined request type's group.
		projections.put("serviceRequestGroup", "serviceRequestGroup");
		projections.put("serviceRequestProgramGroupConfig.id", "configId");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSServiceRequestSettingAngular.class);
		return executeCriteria(criteria);
	}
}
