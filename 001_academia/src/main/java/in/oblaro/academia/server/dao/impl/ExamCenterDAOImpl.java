/*
 * Builds Hibernate Criteria queries over exam centers and their CSM value rows, taking query
 * helpers such as getCriteria and executeCriteria from GenericDAOImpl. A center is either
 * external, described by its own centerName and centreCode, or internal, described by a joined
 * resource and resource type. Most lookups branch on CentreType values to choose which columns
 * fill the id, code and value slots of the returned beans. Filters are added only for non-null or
 * non-blank arguments, so leaving arguments out widens the result.
 * findCenterNameForInternalAndExternalType combines findById and findResourceByExamCenterId to
 * give one display pair for either kind of center.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSExamCenter;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamCenterDAO;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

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

@Repository("examCenterDAO")
public class ExamCenterDAOImpl extends GenericDAOImpl<ExamCenter, Long> implements ExamCenterDAO {

	/**
	 * Passes ExamCenter.class to GenericDAOImpl, the entity the inherited helpers work on.
	 */
	public ExamCenterDAOImpl() {
		super(ExamCenter.class);

	}

	/**
	 * @Description : This Method is used for find all exam center by center type
	 * @return List<ExamCenter>
	 * @param centerType
	 */
	@Override
	public List<ExamCenter> findAllExamCentersByCenterTypes(String centerType) {
		// The type is compared without ignoreCase, unlike the other type filters here, and
		// inactive centers are dropped.
		Criteria criteria = getCriteria(ExamCenter.class);
		criteria.add(Restrictions.eq("centerType", centerType));
		criteria.add(Restrictions.eq("whetherActive", true));
		return (criteria.list());
	}

	@Override
	public List<ExamCenter> checkUniqueness(String examCenterName, String centerCode, Long examCenterId) {
		// Each non-null argument adds an AND condition, so a name and a code given together match
		// only a center with both. For example, name "North Hall", code null and id 7 find any
		// other center named "north hall" in any case, which lets an edit of center 7 keep its own
		// name. With every argument null the query returns all centers.
		Criteria criteria = getCriteria();

		if (examCenterName != null) {
			criteria.add(Restrictions.eq("centerName", examCenterName).ignoreCase());
		}

		if (centerCode != null) {
			criteria.add(Restrictions.eq("centreCode", centerCode).ignoreCase());
		}

		if (examCenterId != null) {
			criteria.add(Restrictions.ne("id", examCenterId));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> findAllCenterByCenterType(String centerType, String centerName, String stageType,
			Long currentAcademyLocationId) {

		// Left outer joins keep centers that have no user or no location link; only the academy
		// location filter below, when given, removes them.
		Criteria criteria = getCriteria(ExamCenter.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// A blank or unrecognised type sets neither flag, so the projection map stays empty and no
		// name filter or sort is added; only the stage, type and location filters then apply.
		boolean isExternal = (StringUtils.isNotBlank(centerType)
				&& CentreType.EXTERNAL.toValue().equalsIgnoreCase(centerType));
		boolean isInternal = (StringUtils.isNotBlank(centerType)
				&& CentreType.INTERNAL.toValue().equalsIgnoreCase(centerType));

		// External centers use their own fields: centerName "ab" matches a center named "Lab One"
		// or coded "AB-2", in any case, and rows are sorted by center name.
		if (isExternal) {
			projections.put("id", "id");
			projections.put("centreCode", "code");
			projections.put("centerName", "value");
			criteria.addOrder(Order.asc("centerName"));

			if (StringUtils.isNotBlank(centerName)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("centerName", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("centreCode", centerName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
		} else if (isInternal) {
			// Internal centers take their code and display name from the joined resource, and the
			// search text is tried against four resource columns, where one match is enough.
			criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
			projections.put("id", "id");
			projections.put("resource.code", "code");
			projections.put("resource.name", "value");
			criteria.addOrder(Order.asc("resource.name"));

			if (StringUtils.isNotBlank(centerName)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("resource.name", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("resource.shortName", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("resource.code", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("resource.nameToBePrinted", centerName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
		}
		// This filter runs on the left-joined location, so centers with no location link drop out
		// because their joined id is null.
		if (currentAcademyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", currentAcademyLocationId));
		}
		if (StringUtils.isNotBlank(stageType)) {
			criteria.add(Restrictions.eq("stageType", stageType).ignoreCase());
		}
		// The stored type is compared with the argument as given, without ignoreCase.
		if (StringUtils.isNotBlank(centerType)) {
			criteria.add(Restrictions.eq("centerType", centerType));
		}
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public NameValueModel findResourceByExamCenterId(Long id) {
		// Returns null when the center is missing, external or inactive, since uniqueResult gives
		// null when there are no rows; code here is the resource type's code, not the center's.
		Criteria criteria = getCriteria(ExamCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("resourceType.code", "code");
		projections.put("resource.name", "value");
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("centerType", CentreType.INTERNAL.toValue()).ignoreCase());
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		// Restrictions take effect when uniqueResult runs, so this filter still applies although
		// it is added after the result transform is set.
		criteria.add(Restrictions.eq("whetherActive", true));

		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findResourceDetailsByExamCenterIdAndResourceTypeId(Long examCenterId,
			Long resourceTypeId) {
		// Unlike findResourceByExamCenterId, id here is the resource's id and code is the resource
		// type's name, and inactive centers are not excluded; with both ids null every internal
		// center is returned.
		Criteria criteria = getCriteria(ExamCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		projections.put("resource.id", "id");
		projections.put("resourceType.typeName", "code");
		projections.put("resource.name", "value");
		if (examCenterId != null) {
			criteria.add(Restrictions.eq("id", examCenterId));
		}
		if (resourceTypeId != null) {
			criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
		}
		criteria.add(Restrictions.eq("centerType", CentreType.INTERNAL.toValue()).ignoreCase());

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExamCenter> checkUniquenessForInternal(Long resourceTypeId, Long resourceId, Long examCenterId) {
		// Aliases are created only for the filters in use. No type or active filter applies, so
		// any other center with this resource type and resource counts as a clash.
		Criteria criteria = getCriteria(ExamCenter.class);
		if (resourceTypeId != null) {
			criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
		}
		if (resourceId != null) {
			criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resource.id", resourceId));
		}
		if (examCenterId != null) {
			criteria.add(Restrictions.ne("id", examCenterId));
		}
		return criteria.list();
	}

	@Override
	public NameValueModel findCenterNameForInternalAndExternalType(Long examCenterId) {
		ExamCenter examCenter = findById(examCenterId);
		NameValueModel valueModel = new NameValueModel();
		// A missing center, or a type that is neither internal nor external, yields an empty
		// NameValueModel. The internal branch can yield null when findResourceByExamCenterId finds
		// no active row.
		if (examCenter != null && examCenter.getCenterType().equalsIgnoreCase(CentreType.INTERNAL.toValue())) {
			valueModel = findResourceByExamCenterId(examCenterId);
		} else if (examCenter != null && examCenter.getCenterType().equalsIgnoreCase(CentreType.EXTERNAL.toValue())) {
			// External centers are filled from the already loaded entity, with no second query.
			valueModel.setId(examCenterId);
			valueModel.setCode(examCenter.getCentreCode());
			valueModel.setValue(examCenter.getCenterName());
		}
		return valueModel;
	}

	@Override
	public ExamCenter findById(Long examCenterId) {
		Criteria criteria = getCriteria(ExamCenter.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult returns null when no center has this id.
		criteria.add(Restrictions.idEq(examCenterId));
		return (ExamCenter) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findAllExamCenterCSM(String codeOrValue) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// A blank search returns every CSM row; otherwise value must contain the text, in any
		// case.
		Criteria criteria = getCriteria(ExamCenterCSM.class);
		projections.put("id", "id");
		projections.put("value", "value");
		ProjectionList projectionList = Projections.projectionList();
		if (StringUtils.isNotBlank(codeOrValue)) {
			criteria.add(Restrictions.ilike("value", codeOrValue, MatchMode.ANYWHERE));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public ExamCenterCSM findExamCenterByValue(String examCenterValue) {
		Criteria criteria = getCriteria(ExamCenterCSM.class);
		criteria.add(Restrictions.eq("value", examCenterValue));
		// Capping the query at one row stops uniqueResult from throwing when several CSM rows
		// share a value. No order is set, so which of those rows comes back is not fixed.
		criteria.setMaxResults(1);
		return (ExamCenterCSM) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllResourceByExamCenterIds(Collection<Long> ids) {
		// Null or empty ids add no id filter, so the call then returns every active internal
		// center rather than none.
		Criteria criteria = getCriteria(ExamCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("resourceType.code", "code");
		projections.put("resource.name", "value");
		if (ids != null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("id", ids));
		}
		criteria.add(Restrictions.eq("centerType", CentreType.INTERNAL.toValue()).ignoreCase());

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		criteria.add(Restrictions.eq("whetherActive", true));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSExamCenter> gridData(Long academyLocationId, String centerType, String centerName, Long examCenterId,
			DataListCriteria pagination) {
		// The user alias is an inner join, so centers without a user never reach the grid, while
		// the location join is outer.
		Criteria criteria = getCriteria(ExamCenter.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("user", "user");
		criteria.createAlias("user.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
		}
		if (StringUtils.isNotBlank(centerType)) {
			criteria.add(Restrictions.eq("centerType", centerType));
		}
		if (examCenterId != null) {
			criteria.add(Restrictions.eq("id", examCenterId));
		}
		// Without pagination, address and city are neither joined nor projected, those fields are
		// not filled and no paging is applied.
		if (pagination != null) {
			criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
			// city is an inner join, so with pagination any center lacking an address or a city
			// drops out.
			criteria.createAlias("address.city", "city");
			projections.put("address.addressText", "addressText");
			projections.put("address.websiteURL", "mapURL");
			projections.put("address.googleMapURL", "googleMapURL");
			projections.put("city.cityName", "cityName");
			DAOUtil.populatePaginationCriteria(pagination, criteria);
		}
		// For internal grids the resource name is projected into centreCode and the search covers
		// four resource columns, with resource as an inner join. Every other type, blank included,
		// searches centreCode alone.
		if (StringUtils.equalsIgnoreCase(centerType, CentreType.INTERNAL.toValue())) {
			criteria.createAlias("resource", "resource");
			if (StringUtils.isNotBlank(centerName)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("resource.name", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("resource.shortName", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("resource.code", centerName, MatchMode.ANYWHERE))
						.add(Restrictions.ilike("resource.nameToBePrinted", centerName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			projections.put("resource.name", "centreCode");
		} else {
			if (StringUtils.isNotBlank(centerName)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("centreCode", centerName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			projections.put("centreCode", "centreCode");
		}
		projections.put("id", "id");
		projections.put("centerType", "centerType");
		projections.put("allowAllocationBySupervisor", "allowAllocationBySupervisor");
		projections.put("whetherActive", "whetherActive");
		projections.put("user.printName", "centerSupervisionName");
		projections.put("centerCapacity", "centerCapacity");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExamCenter.class);
		return criteria.list();
	}

	@Override
	public List<WSCodeValueModel> findAllExamCenterCSMCache() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Uses the same id and value projection as findAllExamCenterCSM but with no filter, so
		// every CSM row comes back.
		Criteria criteria = getCriteria(ExamCenterCSM.class);
		projections.put("id", "id");
		projections.put("value", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCodeValueModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCodeValueModel> findAllActiveExamCenters() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(ExamCenter.class);
		// The left join keeps centers without a resource; for them value comes back null while
		// code still holds centreCode.
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherActive", true));

		projections.put("id", "id");
		projections.put("centreCode", "code");
		projections.put("resource.name", "value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCodeValueModel.class, projectionList);
		return executeCriteria(criteria);
	}

}
