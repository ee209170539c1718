/*
 * Builds Hibernate Criteria queries over campaign records and the rows linked to them: academy
 * locations, schools and their priority mappings, enquiries and documents. Each method starts from
 * getCriteria on one entity class, joins associations by alias, and adds a restriction only for
 * each filter argument that is present. It then either runs the query through executeCriteria or
 * uniqueResult, or hands a property-to-field map to DAOUtil so rows come back as web-service or
 * model beans. The grid-data list and its count method apply the same filters and the same
 * date-window rules, so a change to one should be mirrored in the other to keep paging totals in
 * step with the listed rows. Restrictions and projections refer to aliases, so a filter on a path
 * such as academyLocation.id needs that alias created earlier in the same method.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCampaignNewGridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSPresentationSubType;
import in.oblaro.academia.server.dao.CampaignNewDAO;
import in.oblaro.academia.server.entity.CampaignAcademyLocation;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignNewDocument;
import in.oblaro.academia.server.entity.CampaignSchoolPriorityMapping;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CampaignNewDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository bean registered as campaignNewDAO; the query helpers getCriteria and executeCriteria
 * come from GenericDAOImpl, typed here to CampaignNew with Long ids.
 */
@Repository("campaignNewDAO")
public class CampaignNewDAOImpl extends GenericDAOImpl<CampaignNew, Long> implements CampaignNewDAO {

	public CampaignNewDAOImpl() {
		super(CampaignNew.class);
	}

	/**
	 * Returns full CampaignNew entities that match every non-empty filter, combined with AND.
	 * String filters are skipped when blank, and enum filters are converted from their code names
	 * before comparison. Unlike the grid query, the date filters here are plain bounds: a campaign
	 * must start on or after startDate and end on or before endDate, so with both given it must
	 * lie wholly inside the window. Left joins let filters reach school, location, owner and
	 * intake year without dropping campaigns that lack them when no such filter is set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CampaignNew> findAllCampaigns(Long campaigId, List<Long> academyLocationIds, Long intakeYearId,
			String campaignType, String presentationType, String status, String startDate, String endDate,
			Long schoolId, String schoolPriority, String deliveryMode, String registrationType, Long ownerId,
			DataListCriteria dataListCriteria) throws AcademiaApplicationException {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		// Schools are reached in two hops: first the campaign's school mapping rows, then the
		// school each mapping points to, aliased as campaignSchool.
		criteria.createAlias("campaignSchoolMapping", "campaignSchoolMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (campaigId != null) {
			criteria.add(Restrictions.eq("id", campaigId));
		}
		// An empty location list adds no filter, so it matches every campaign rather than none.
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (StringUtils.isNotBlank(campaignType)) {
			criteria.add(Restrictions.eq("campaignType", CampaignTypeEnum.fromCodeName(campaignType)));
		}
		if (StringUtils.isNotBlank(presentationType)) {
			criteria.add(Restrictions.eq("presentationType", CampaignPresentationTypeEnum.fromCodeName(presentationType)));
		}
		if (StringUtils.isNotBlank(status)) {
			criteria.add(Restrictions.eq("status", status));
		}
		// Dates arrive as text and are parsed by DAOUtil before the comparison.
		if (StringUtils.isNotBlank(startDate)) {
			criteria.add(Restrictions.ge("startDate", DAOUtil.stringToDateConvertion(startDate)));
		}
		if (StringUtils.isNotBlank(endDate)) {
			criteria.add(Restrictions.le("endDate", DAOUtil.stringToDateConvertion(endDate)));
		}
		if (schoolId != null) {
			criteria.add(Restrictions.eq("campaignSchool.id", schoolId));
		}
		// Compares against the campaign's own schoolPriority property, whereas the grid methods
		// filter on the priority mapping reached through the school.
		if (StringUtils.isNotBlank(schoolPriority)) {
			criteria.add(Restrictions.eq("schoolPriority", schoolPriority));
		}
		if (StringUtils.isNotBlank(deliveryMode)) {
			criteria.add(Restrictions.eq("modeofDelivery", CampaignModeOfDeliveryEnum.fromCodeName(deliveryMode)));
		}
		if (StringUtils.isNotBlank(registrationType)) {
			criteria.add(Restrictions.eq("registrationType", CampaignRegistrationTypeEnum.fromCodeName(registrationType)));
		}
		if (ownerId != null) {
			criteria.add(Restrictions.eq("owner.id", ownerId));

		}

		// Joining collections such as school mappings and academy locations repeats a campaign
		// once per joined row; this transformer collapses those repeats into one entity each.
		// Example: a campaign linked to three locations, with no location filter, comes back once
		// rather than three times.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Counts campaigns whose name starts with searchText, ignoring case. With null, no filter
	 * applies and every campaign is counted; an empty string becomes the pattern "%", which
	 * matches any non-null name.
	 */
	@Override
	public Long findTotalCampaignsNewCount(String searchText) {
		Criteria criteria = getCriteria(CampaignNew.class);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("campaignName", searchText + "%"));
		}
		// rowCount comes back as a Number and passes through int before widening to Long, so the
		// result holds only for counts within int range.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Reports true when at least one campaign has a campaignName exactly equal to the argument;
	 * the check runs against the name property, not the code property.
	 */
	@Override
	public Boolean isDuplicateCampaignCode(String code) {
		Criteria c1 = getCriteria(CampaignNew.class);
		c1.add(Restrictions.eq("campaignName", code));
		List<CampaignNew> list = c1.list();
		if (list.size() > 0)
			return true;
		return false;
	}

	/**
	 * Serves name or code lookups, returning id, code and name as WSNameValue beans ordered by
	 * campaign name.
	 */
	@Override
	public List<WSNameValue> findAllCampaignsByName(List<Long> academyLocationIds, String campaignName, String campaignType, String presentationType,
			Boolean isActive, Long intakeYearId) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (campaignName != null && !campaignName.isEmpty()) {
			// The text is matched anywhere and case-insensitively against either code or
			// campaignName; the one-element conjunction and disjunction only wrap each ilike.
			// Example: "fair" matches a campaign named "Science Fair" and also one coded
			// "FAIR-02".
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + campaignName + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("campaignName", "%" + campaignName + "%"))));
		}
		if (StringUtils.isNotBlank(campaignType)) {
			criteria.add(Restrictions.eq("campaignType", CampaignTypeEnum.fromCodeName(campaignType)));
		}
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (StringUtils.isNotBlank(presentationType)) {
			criteria.add(Restrictions.eq("presentationType", CampaignPresentationTypeEnum.fromCodeName(presentationType)));
		}
		// The intake-year alias is created only in this branch, because no other restriction or
		// projection in this method refers to it.
		if (intakeYearId != null) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		// When active campaigns are requested, a campaign passes if its status is OPEN, or if it
		// is COMPLETED and its presentation type is USSD; every other status is excluded. A null
		// or FALSE flag applies no status filter.
		if (isActive != null && isActive == Boolean.TRUE) {
			Date today = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(today);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			today = calendar.getTime();
			Conjunction conjunction = Restrictions.conjunction();
			conjunction.add(Restrictions.eq("status", "COMPLETED")).add(Restrictions.eq("presentationType", CampaignPresentationTypeEnum.USSD));
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("status", "OPEN")).add(conjunction);
			criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("campaignName"));
		// Keys are property paths on the criteria and values are the bean field names handed to
		// DAOUtil, so campaignName fills the value field of each WSNameValue.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("campaignName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists school priorities from the priority-mapping table, filtered by location, intake year
	 * and school. isFirstCall is unboxed, so it must not be null. When it is false, a grouping on
	 * schoolPriority is added to the list passed to DAOUtil with the id and code projections; when
	 * it is true, that list stays empty.
	 */
	@Override
	public List<WSNameValue> findCampaignSchoolPriority(List<Long> academyLocationIds, Long intakeYearId, List<Long> schoolIds, Boolean isFirstCall) {
		Criteria criteria = getCriteria(CampaignSchoolPriorityMapping.class);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (schoolIds != null && schoolIds.size() > 0) {
			criteria.add(Restrictions.in("campaignSchool.id", schoolIds));
		}

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		// The schoolPriority value is exposed as the code field of the result beans.
		projections.put("schoolPriority", "code");

		ProjectionList projectionList = Projections.projectionList();
		if (!isFirstCall) {
			projectionList.add(Projections.groupProperty("schoolPriority"));
		}

		criteria.addOrder(Order.asc("schoolPriority"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the rows for the campaign list grid. It uses the same filters as
	 * findCountAllCampaignsGridData, plus an exact code match and optional pagination, and returns
	 * flattened WSCampaignNewGridData rows rather than entities. The owner's print name comes from
	 * the owner's person through alias sp. Delivery mode can be filtered by the modeOfDeliveryCSM
	 * id, by the modeofDelivery enum, or by both.
	 */
	@Override
	public List<WSCampaignNewGridData> findAllCampaignsGridData(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, String campaignType,
			String presentationType, String status, Date startDate, Date endDate, Long schoolId, String schoolPriority, String deliveryMode,
			String registrationType, Long ownerId, Long modeOfDeliveryId, DataListCriteria dataListCriteria, String code) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("intakeYear" , "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner" , "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner.person", "sp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping" , "campaignSchoolMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool" , "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		// The priority mapping is reached through the school, so a schoolPriority filter here
		// applies to the school's mapping rows, not to the campaign itself.
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation" , "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (campaigId != null) {
			criteria.add(Restrictions.eq("id", campaigId));
		}
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id" , intakeYearId));
		}
		if (StringUtils.isNotBlank(campaignType)) {
			criteria.add(Restrictions.eq("campaignType" , CampaignTypeEnum.fromCodeName(campaignType)));		
		}
		if (StringUtils.isNotBlank(presentationType)) {
			criteria.add(Restrictions.eq("presentationType" , CampaignPresentationTypeEnum.fromCodeName(presentationType)));
		}
		if (StringUtils.isNotBlank(status)) {
			criteria.add(Restrictions.eq("status" , status));
		}
		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDeliveryCSM.id" , modeOfDeliveryId));
		}
		if(StringUtils.isNotBlank(code)) {
			criteria.add(Restrictions.eq("code", code));
		}

		// match campaigns by their start/end dates; undated campaigns only when open
		if (startDate != null && endDate != null) {
			// With both bounds given, a campaign that has both dates matches when its start or its
			// end falls in the window, or when it spans either bound; together these accept any
			// overlap. Example with a window from day 10 to day 20: a campaign from day 5 to day
			// 12 matches because its end is inside, one from day 1 to day 30 matches because it
			// spans day 10, and one from day 21 to day 25 fails all four tests.
			Criterion bothDate = Restrictions.and(Restrictions.or(Restrictions.or(Restrictions.between("startDate", startDate, endDate),
					Restrictions.between("endDate", startDate, endDate)), Restrictions.or(
							Restrictions.and(Restrictions.le("startDate", startDate), Restrictions.ge("endDate", startDate)),
							Restrictions.and(Restrictions.le("startDate", endDate), Restrictions.ge("endDate", endDate)))));

			Criterion strDate = Restrictions.ge("startDate", startDate);
			Criterion EdDate = Restrictions.le("endDate", endDate);
			Criterion isNullDate = Restrictions.isNull("startDate");
			Criterion isNullEndDate = Restrictions.isNull("endDate");
			Criterion isNotNullDate = Restrictions.isNotNull("startDate");
			Criterion isNotNullEndDate = Restrictions.isNotNull("endDate");
			Criterion openStatus = Restrictions.eq("status", "OPEN");

			// Each branch first tests which dates the campaign has, so a null column never reaches
			// a comparison. Both dates use the overlap test; start only requires a start on or
			// after the window start; end only requires an end on or before the window end; no
			// dates match only when the status is OPEN.
			Criterion result1 = Restrictions.and(Restrictions.and(isNotNullDate, isNotNullEndDate), Restrictions.and(bothDate));
			Criterion result2 = Restrictions.and(Restrictions.and(isNotNullDate, isNullEndDate), Restrictions.and(strDate));
			Criterion result3 = Restrictions.and(Restrictions.and(isNullDate, isNotNullEndDate), Restrictions.and(EdDate));
			Criterion result4 = Restrictions.and(Restrictions.and(isNullDate, isNullEndDate));
			Criterion result5 = Restrictions.and(result4, openStatus);

			Criterion addResult = Restrictions.disjunction().add(result1).add(result2).add(result3).add(result5);
			criteria.add(addResult);

		} else if (startDate != null) {
			// With only startDate, that date acts as a single day. A fully dated campaign must be
			// running on it, starting on or before it and ending on or after it; a start-only
			// campaign must have begun by then, and an end-only one must not yet have ended.
			// Example: day 10 accepts a campaign from day 5 to day 15 but not one from day 11 to
			// day 15.
			Criterion strDate = Restrictions.le("startDate", startDate);
			Criterion EdDate = Restrictions.ge("endDate", startDate);
			Criterion isNullDate = Restrictions.isNull("startDate");
			Criterion isNullEndDate = Restrictions.isNull("endDate");
			Criterion isNotNullDate = Restrictions.isNotNull("startDate");
			Criterion isNotNullEndDate = Restrictions.isNotNull("endDate");
			Criterion openStatus = Restrictions.eq("status", "OPEN");

			Criterion result1 = Restrictions.and(Restrictions.and(isNotNullDate, isNotNullEndDate), Restrictions.and(strDate, EdDate));
			Criterion result2 = Restrictions.and(Restrictions.and(isNotNullDate, isNullEndDate), Restrictions.and(strDate));
			Criterion result3 = Restrictions.and(Restrictions.and(isNullDate, isNotNullEndDate), Restrictions.and(EdDate));
			Criterion result4 = Restrictions.and(Restrictions.and(isNullDate, isNullEndDate));
			Criterion result5 = Restrictions.and(result4, openStatus);

			Criterion addResult = Restrictions.disjunction().add(result1).add(result2).add(result3).add(result5);
			criteria.add(addResult);

		} else if (endDate != null) {
			// With only endDate, a fully dated campaign must start on or after that date and end
			// on or before it. A start-only campaign needs a start on or after it, an end-only one
			// an end on or before it, and an undated one must be OPEN.
			Criterion strDate = Restrictions.ge("startDate", endDate);
			Criterion EdDate = Restrictions.le("endDate", endDate);
			Criterion isNullDate = Restrictions.isNull("startDate");
			Criterion isNullEndDate = Restrictions.isNull("endDate");
			Criterion isNotNullDate = Restrictions.isNotNull("startDate");
			Criterion isNotNullEndDate = Restrictions.isNotNull("endDate");
			Criterion openStatus = Restrictions.eq("status", "OPEN");

			Criterion result1 = Restrictions.and(Restrictions.and(isNotNullDate, isNotNullEndDate), Restrictions.and(strDate, EdDate));
			Criterion result2 = Restrictions.and(Restrictions.and(isNotNullDate, isNullEndDate), Restrictions.and(strDate));
			Criterion result3 = Restrictions.and(Restrictions.and(isNullDate, isNotNullEndDate), Restrictions.and(EdDate));
			Criterion result4 = Restrictions.and(Restrictions.and(isNullDate, isNullEndDate));
			Criterion result5 = Restrictions.and(result4, openStatus);

			Criterion addResult = Restrictions.disjunction().add(result1).add(result2).add(result3).add(result5);
			criteria.add(addResult);
		}

		if (schoolId != null) {
			criteria.add(Restrictions.eq("campaignSchool.id" , schoolId));
		}
		if (StringUtils.isNotBlank(schoolPriority)) {
			criteria.add(Restrictions.eq("campaignSchoolPriorityMapping.schoolPriority" , schoolPriority));
		}
		if (StringUtils.isNotBlank(deliveryMode)) {
			criteria.add(Restrictions.eq("modeofDelivery" , CampaignModeOfDeliveryEnum.fromCodeName(deliveryMode)));
		}
		if (StringUtils.isNotBlank(registrationType)) {
			criteria.add(Restrictions.eq("registrationType" , CampaignRegistrationTypeEnum.fromCodeName(registrationType)));
		}
		if (ownerId != null) {
			criteria.add(Restrictions.eq("owner.id" , ownerId));

		}

		// Pagination from the list request is applied through DAOUtil only when a request is
		// given; the count method has no such step, so its total covers every page.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}

		Map<String , String> projections = new HashMap<String , String>();
		projections.put("id", "id");
		projections.put("intakeYear.id" , "intakeYearId");
		projections.put("intakeYear.value" , "intakeYearValue");
		projections.put("modeOfDeliveryCSM.id", "modeOfDeliveryId");
		projections.put("modeOfDeliveryCSM.value","modeofDelivery");
		projections.put("campaignType" , "campaignType");
		projections.put("presentationType" , "presentationType");
		projections.put("presentationSubType", "presentationSubType");
		projections.put("campaignName" , "campaignName");
		projections.put("status" , "status");
		projections.put("owner.id", "ownerId");
		projections.put("sp.printName", "ownerPrintName");
		projections.put("venue", "venue");
		projections.put("createdOn", "createdOn");
		projections.put("startDate", "startDate");
		projections.put("endDate" , "endDate");
		projections.put("numberOfleadsTargeted" , "numberOfleadsTargeted");
		projections.put("registrationType" , "registrationType");
		projections.put("code", "code");

		// Grouping on id is handed to DAOUtil with the projections. The school, priority and
		// location joins can produce several rows for one campaign, and the count method groups on
		// id in the same way so that its total counts distinct campaigns.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria , projections, projectionList,  WSCampaignNewGridData.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the academy locations linked to the given campaigns, ordered by display name. The
	 * inner join drops link rows that have no location. A null or empty id list applies no
	 * campaign filter, so links for all campaigns come back.
	 */
	@Override
	public List<WSCampaignNewAcademyLocation> getAcademyLocationListByCampaignId(List<Long> campaignId , DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(CampaignAcademyLocation.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if(campaignId != null && campaignId.size()>0) {
			criteria.add(Restrictions.in("campaignNew.id", campaignId));
		}
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		Map<String , String> projections = new HashMap<String , String>();
		projections.put("id" , "id");
		projections.put("campaignNew.id" , "campaignId");
		projections.put("academyLocation.id" , "academyLocId");
		projections.put("academyLocation.displayName" , "academyDisplayName");
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		DAOUtil.transformResultListToBeanClass(criteria , projections, WSCampaignNewAcademyLocation.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the id and name of campaigns in the given statuses, ordered by name; an empty list
	 * falls back to status OPEN. statusList is dereferenced directly, so it must not be null.
	 */
	@Override
	public List<WSNameValue> findAllOpenCampaign(List<String> statusList) {
		Criteria criteria = getCriteria(CampaignNew.class);
		if (statusList.isEmpty())
			criteria.add(Restrictions.eq("status", "OPEN"));
		else
			criteria.add(Restrictions.in("status", statusList));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("campaignName", "value");
		criteria.addOrder(Order.asc("campaignName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads one campaign entity with its associations joined. A null id adds no restriction, so
	 * the query then spans all campaigns, and uniqueResult yields a value only when a single
	 * distinct campaign is found. It returns null when no row matches.
	 */
	@Override
	public CampaignNew findCampaignById(Long id) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping", "campaignSchoolMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (CampaignNew) criteria.uniqueResult();
	}
	
	/**
	 * Fetches only the campaign type, presentation type and intake-year id for one campaign,
	 * shaped into CampaignNewDataModel. The left join keeps a campaign that has no intake year and
	 * leaves that field null.
	 */
	@Override
	public CampaignNewDataModel findCampaignDetailById(Long id) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("campaignType", "campaignType");
		projections.put("presentationType", "presentationType");
		projections.put("intakeYear.id" , "intakeYearId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, CampaignNewDataModel.class);

		return (CampaignNewDataModel)criteria.uniqueResult();
	}
	
	/**
	 * Tells whether any enquiry points at the campaign by counting the enquiry ids joined to it.
	 * Projections.count yields a Long, so the cast holds; a campaign with no enquiries gives zero
	 * and therefore false.
	 */
	@Override
	public Boolean findMappedEnquiryByCampaignId(Long id) {
		Criteria criteria = getCriteria(Enquiry.class);
		
		criteria.createAlias("campaignNew", "campaignNew" , JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("campaignNew.id", id));
		criteria.setProjection(Projections.count("id"));

		Long count = (Long) criteria.uniqueResult();
		if(count > 0 ) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Lists the enquiries attached to a campaign as WSParentDetailModel rows with code and name
	 * fields, paged when a request is given. With a null id, the inner join still limits results
	 * to enquiries that have some campaign.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSParentDetailModel> findEnquiryListByCampaignId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("campaignNew", "campaignNew" , JoinType.INNER_JOIN);
		
		if (id != null) {
			criteria.add(Restrictions.eq("campaignNew.id", id));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria , criteria);
		}
		
		Map<String , String> projections = new HashMap<String , String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "printName");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSParentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the document links for a campaign, with each link's document and that document's
	 * creator joined through left-outer sub-criteria, so links without a document still appear. A
	 * null id returns links for all campaigns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CampaignNewDocument> findDoumentByCampaignId(Long id) {
		Criteria criteria = getCriteria(CampaignNewDocument.class);

		criteria.createCriteria("document", "document" , JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy","createdBy", JoinType.LEFT_OUTER_JOIN);
		
		if (id != null) {
			criteria.add(Restrictions.eq("campaignNew.id" , id));
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Works like findCampaignById but also joins documents and their creators, and drops the
	 * mode-of-delivery join. The distinct transformer matters here because the document and
	 * location joins multiply the rows for one campaign.
	 */
	@Override
	public CampaignNew findCampaignDataById(Long id) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping", "campaignSchoolMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNewDocument", "campaignNewDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNewDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (CampaignNew) criteria.uniqueResult();
	}

	/**
	 * Lists the schools mapped to a campaign with their priority, location and intake year, one
	 * row per priority mapping reached. Inner joins on the school mapping and the school drop
	 * campaigns that have no schools. The priority mapping and its location are left-joined, so a
	 * school without a mapping still appears with those fields empty. Location and intake-year
	 * filters apply to the priority mapping, not to the campaign's own locations.
	 */
	@Override
	public List<WSCampaignNewAcademyLocation> getCampaignSchoolList(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, String campaignType, String presentationType, String status,
			Long schoolId, String schoolPriority, String deliveryMode, String registrationType, Long ownerId, DataListCriteria dataListCriteria, String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("campaignSchoolMapping" , "campaignSchoolMapping", JoinType.INNER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool" , "campaignSchool", JoinType.INNER_JOIN);
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolPriorityMapping.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		if (campaigId != null) {
			criteria.add(Restrictions.eq("id", campaigId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("campaignSchoolPriorityMapping.intakeYear.id" , intakeYearId));
		}
		if (schoolId != null) {
			criteria.add(Restrictions.eq("campaignSchool.id" , schoolId));
		}
		if(StringUtils.isNotBlank(schoolName)) {
		// Matches the school name anywhere within itemValue; like is used without ignoreCase,
		// unlike the ilike searches elsewhere in this DAO.
		criteria.add(Restrictions.like("campaignSchool.itemValue", schoolName , MatchMode.ANYWHERE));
		}
		// An explicit FALSE limits results to the given department. Null or TRUE also admits
		// schools with no department: with department 4 and the flag TRUE, schools in department 4
		// plus schools with none are returned. When the department id is null, no department
		// filter applies.
		if(educationDepartmentId != null) {
			if (isEducationDeptOthers != null && isEducationDeptOthers.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("campaignSchool.educationDepartment.id", educationDepartmentId));
		}else{
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("campaignSchool.educationDepartment.id", educationDepartmentId)).add(Restrictions.isNull("campaignSchool.educationDepartment.id"));
			criteria.add(nameDisjunction);
		}
		}
		
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("campaignSchoolPriorityMapping.id", "id");
		projections.put("academyLocation.displayName", "academyDisplayName");
		projections.put("academyLocation.id", "academyLocId");
		projections.put("campaignSchool.itemValue", "schoolName");
		projections.put("campaignSchool.id", "schoolId");
		projections.put("campaignSchoolPriorityMapping.schoolPriority", "schoolPriority");
		projections.put("campaignSchoolPriorityMapping.intakeYear.id", "intakeYearId");
		projections.put("id", "campaignId");
		projections.put("campaignName", "campaignName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		// Orders by schoolName, the alias that the projection map gives to
		// campaignSchool.itemValue.
		criteria.addOrder(Order.asc("schoolName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCampaignNewAcademyLocation.class);

		return executeCriteria(criteria);
	}

	/**
	 * Counts the priority-mapping rows per campaign, reached through the campaign's schools and
	 * grouped on the campaign id; DAOUtil.createProjection applies the id projection together with
	 * this count and grouping. Because the mapping is left-joined, counting its id skips nulls.
	 * Example: a campaign with two schools, one having three mappings and the other none, gets a
	 * count of three.
	 */
	@Override
	public List<Map> getCampaignNewSchoolMappedCount(Long campaigId,List<Long> academyLocationIds, Long intakeYearId , Long schoolId) {
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignSchoolMapping" , "campaignSchoolMapping", JoinType.INNER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool" , "campaignSchool", JoinType.INNER_JOIN);
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolPriorityMapping.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolPriorityMapping.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (campaigId != null) {
			criteria.add(Restrictions.eq("id", campaigId));
		}
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id" , intakeYearId));
		}
		if (schoolId != null) {
			criteria.add(Restrictions.eq("campaignSchool.id" , schoolId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.count("campaignSchoolPriorityMapping.id"), "count");
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the number of distinct campaigns the grid query would list, counted across all
	 * pages. It uses the same joins and filters as the grid query, without pagination and without
	 * the code filter.
	 */
	@Override
	public Long findCountAllCampaignsGridData(Long campaigId, List<Long> academyLocationIds, Long intakeYearId, String campaignType, String presentationType,
			String status, Date startDate, Date endDate, Long schoolId, String schoolPriority, String deliveryMode, String registrationType,
			Long ownerId, Long modeOfDeliveryId) {
		Criteria criteria = getCriteria(CampaignNew.class);

		criteria.createAlias("intakeYear" , "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner" , "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner.person", "sp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping" , "campaignSchoolMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchoolMapping.campaignSchool" , "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool.campaignSchoolPriorityMapping", "campaignSchoolPriorityMapping" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation" , "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (campaigId != null) {
			criteria.add(Restrictions.eq("id", campaigId));
		}
		if (academyLocationIds != null && academyLocationIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id" , intakeYearId));
		}
		if (StringUtils.isNotBlank(campaignType)) {
			criteria.add(Restrictions.eq("campaignType" , CampaignTypeEnum.fromCodeName(campaignType)));		
		}
		if (StringUtils.isNotBlank(presentationType)) {
			criteria.add(Restrictions.eq("presentationType" , CampaignPresentationTypeEnum.fromCodeName(presentationType)));
		}
		if (StringUtils.isNotBlank(status)) {
			criteria.add(Restrictions.eq("status" , status));
		}

		// match campaigns by their start/end dates; undated campaigns only when open
		if (startDate != null && endDate != null) {
			// These are the same date-window rules as in the grid query, so the count stays equal
			// to the number of grid rows.
			Criterion bothDate = Restrictions.and(Restrictions.or(Restrictions.or(Restrictions.between("startDate", startDate, endDate),
					Restrictions.between("endDate", startDate, endDate)), Restrictions.or(
							Restrictions.and(Restrictions.le("startDate", startDate), Restrictions.ge("endDate", startDate)),
							Restrictions.and(Restrictions.le("startDate", endDate), Restrictions.ge("endDate", endDate)))));

			Criterion strDate = Restrictions.ge("startDate", startDate);
			Criterion EdDate = Restrictions.le("endDate", endDate);
			Criterion isNullDate = Restrictions.isNull("startDate");
			Criterion isNullEndDate = Restrictions.isNull("endDate");
			Criterion isNotNullDate = Restrictions.isNotNull("startDate");
			Criterion isNotNullEndDate = Restrictions.isNotNull("endDate");
			Criterion openStatus = Restrictions.eq("status", "OPEN");

			Criterion result1 = Restrictions.and(Restrictions.and(isNotNullDate, isNotNullEndDate), Restrictions.and(bothDate));
			Criterion result2 = Restrictions.and(Restrictions.and(isNotNullDate, isNullEndDate), Restrictions.and(strDate));
			Criterion result3 = Restrictions.and(Restrictions.and(isNullDate, isNotNullEndDate), Restrictions.and(EdDate));
			Criterion result4 = Restrictions.and(Restrictions.and(isNullDate, isNullEndDate));
			Criterion result5 = Restrictions.and(result4, openStatus);

			Criterion addResult = Restrictions.disjunction().add(result1).add(result2).add(result3).add(result5);
			criteria.add(addResult);

		} else if (startDate != null) {
			Criterion strDate = Restrictions.le("startDate", startDate);
			Criterion EdDate = Restrictions.ge("endDate", startDate);
			Criterion isNullDate = Restrictions.isNull("startDate");
			Criterion isNullEndDate = Restrictions.isNull("endDate");
			Criterion isNotNullDate = Restrictions.isNotNull("startDate");
			Criterion isNotNullEndDate = Restrictions.isNotNull("endDate");
			Criterion openStatus = Restrictions.eq("status", "OPEN");

			Criterion result1 = Restrictions.and(Restrictions.and(isNotNullDate, isNotNullEndDate), Restrictions.and(strDate, EdDate));
			Criterion result2 = Restrictions.and(Restrictions.and(isNotNullDate, isNullEndDate), Restrictions.and(strDate));
			Criterion result3 = Restrictions.and(Restrictions.and(isNullDate, isNotNullEndDate), Restrictions.and(EdDate));
			Criterion result4 = Restrictions.and(Restrictions.and(isNullDate, isNullEndDate));
			Criterion result5 = Restrictions.and(result4, openStatus);

			Criterion addResult = Restrictions.disjunction().add(result1).add(result2).add(result3).add(result5);
			criteria.add(addResult);

		} else if (endDate != null) {
			Criterion strDate = Restrictions.ge("startDate", endDate);
			Criterion EdDate = Restrictions.le("endDate", endDate);
			Criterion isNullDate = Restrictions.isNull("startDate");
			Criterion isNullEndDate = Restrictions.isNull("endDate");
			Criterion isNotNullDate = Restrictions.isNotNull("startDate");
			Criterion isNotNullEndDate = Restrictions.isNotNull("endDate");
			Criterion openStatus = Restrictions.eq("status", "OPEN");

			Criterion result1 = Restrictions.and(Restrictions.and(isNotNullDate, isNotNullEndDate), Restrictions.and(strDate, EdDate));
			Criterion result2 = Restrictions.and(Restrictions.and(isNotNullDate, isNullEndDate), Restrictions.and(strDate));
			Criterion result3 = Restrictions.and(Restrictions.and(isNullDate, isNotNullEndDate), Restrictions.and(EdDate));
			Criterion result4 = Restrictions.and(Restrictions.and(isNullDate, isNullEndDate));
			Criterion result5 = Restrictions.and(result4, openStatus);

			Criterion addResult = Restrictions.disjunction().add(result1).add(result2).add(result3).add(result5);
			criteria.add(addResult);
		}


		if (schoolId != null) {
			criteria.add(Restrictions.eq("campaignSchool.id" , schoolId));
		}
		if (StringUtils.isNotBlank(schoolPriority)) {
			criteria.add(Restrictions.eq("campaignSchoolPriorityMapping.schoolPriority" , schoolPriority));
		}
		if (StringUtils.isNotBlank(deliveryMode)) {
			criteria.add(Restrictions.eq("modeofDelivery" , CampaignModeOfDeliveryEnum.fromCodeName(deliveryMode)));
		}

		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDeliveryCSM.id" , modeOfDeliveryId));
		}

		if (StringUtils.isNotBlank(registrationType)) {
			criteria.add(Restrictions.eq("registrationType" , CampaignRegistrationTypeEnum.fromCodeName(registrationType)));
		}
		if (ownerId != null) {
			criteria.add(Restrictions.eq("owner.id" , ownerId));

		}
		// The projection left in force is the grouping on id, because each setProjection call
		// replaces the previous one. The list therefore holds one entry per matching campaign id,
		// and its size is the total. Example: a campaign joined to two schools and three locations
		// yields six joined rows but only one group.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(Projections.groupProperty("id"));
		
		List<Long> totalResultList = criteria
				.setProjection(Projections.rowCount())
				.setProjection(Projections.groupProperty("id"))
				.list();
		
		Long totalResult = (long) totalResultList.size();
		
		return totalResult;
	}

	/**
	 * Finds a campaign by exact campaignName, capped at one row so uniqueResult does not fail when
	 * names repeat. A blank argument adds no filter, so the first campaign the database returns is
	 * used; the result is null when there are none.
	 */
	@Override
	public CampaignNew findCampaignByCampaignCode(String campaignCode) {
		Criteria criteria = getCriteria(CampaignNew.class);

		if (StringUtils.isNotBlank(campaignCode)) {
			criteria.add(Restrictions.eq("campaignName" , campaignCode));
		}
		criteria.setMaxResults(1);
		return (CampaignNew) criteria.uniqueResult();
	}

	/**
	 * Returns the other campaigns whose code equals the given one, ignoring case, and excludes the
	 * campaign with the given id; an empty list means no other campaign holds the code. With a
	 * null id, every campaign is checked, and a null code drops the code filter.
	 */
	@Override
	public List<CampaignNew> campaignNewCodeCheckUniqueness(String code, Long id)
			throws AcademiaApplicationException {
		Criteria criteria = getCriteria(CampaignNew.class);
		if (code != null) {
			criteria.add(Restrictions.eq("code", code).ignoreCase());
		}
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return criteria.list();
	}

	/**
	 * Same first-row lookup as findCampaignByCampaignCode, but it matches the code property
	 * instead of the name.
	 */
	@Override
	public CampaignNew getCampaignByCampaignCode(String campaignCode) {
		Criteria criteria = getCriteria(CampaignNew.class);
		if (StringUtils.isNotBlank(campaignCode)) {
			criteria.add(Restrictions.eq("code" , campaignCode));
		}
		criteria.setMaxResults(1);
		return (CampaignNew) criteria.uniqueResult();
	}

	/**
	 * Returns one WSPresentationSubType per distinct presentationSubTypeName among the campaigns
	 * that match all three enum values. Grouping on the three enum columns and the name collapses
	 * duplicates, and each row reads the plain name projection at index 4. Code and value come
	 * from the presentationSubType argument rather than from the row, and a null name becomes an
	 * empty string. Example: five matching campaigns that share two names give two beans.
	 */
	@Override
	public List<WSPresentationSubType> getCampaignNewByPresentationSubType(CampaignTypeEnum campaignType, CampaignPresentationTypeEnum presentationType,
			CampaignPresentationSubTypeEnum presentationSubType) {
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.add(Restrictions.eq("campaignType", campaignType));
		criteria.add(Restrictions.eq("presentationType", presentationType));
		criteria.add(Restrictions.eq("presentationSubType", presentationSubType));
		
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("campaignType"))
				.add(Projections.groupProperty("presentationType"))
				.add(Projections.groupProperty("presentationSubType"))
				.add(Projections.groupProperty("presentationSubTypeName"))
				.add(Projections.property("presentationSubTypeName"))				
				);
		List<Object[]> results = criteria.list();
        List<WSPresentationSubType> wsPresentationSubTypeList = new ArrayList<WSPresentationSubType>();
        for (Object[] result : results) {
        	WSPresentationSubType wsPresentationSubType = new WSPresentationSubType();
    		wsPresentationSubType.setId(null);    		
    		wsPresentationSubType.setCode(presentationSubType.getCodeName());
    		wsPresentationSubType.setValue(presentationSubType.getCodeValue());
            if(result[4] != null) {
        		wsPresentationSubType.setPresentationSubTypeName(result[4].toString());    	    
        	} else {
        		wsPresentationSubType.setPresentationSubTypeName("");
        	}
        	wsPresentationSubTypeList.add(wsPresentationSubType);
        }		
		return wsPresentationSubTypeList;

	}

	/**
	 * Returns campaign entities looked up by location, intake year, registration type,
	 * delivery-mode id and presentation details. The intake year is inner-joined, so campaigns
	 * without one are never returned, even when intakeYearID is null.
	 */
	@Override
	public List<CampaignNew> getCampaignDetails(Long academyLocationID, Long intakeYearID, String registrationType, Long modeofDeliveryId,
			String presentationMediumType, String presentationSubType, String presentationSubTypeName) {

		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("intakeYear" , "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation" , "campaignAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
		
		if(academyLocationID != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationID));
		}
		
		if(intakeYearID != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearID));
		}
		
		// Netty's isNullOrEmpty rejects only null and empty strings, so a whitespace-only value
		// still reaches fromCodeName, unlike the StringUtils.isNotBlank checks in the other
		// methods.
		if(!StringUtil.isNullOrEmpty(registrationType)) {
			criteria.add(Restrictions.eq("registrationType", CampaignRegistrationTypeEnum.fromCodeName(registrationType)));
		}
		
		if(modeofDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDeliveryCSM.id", modeofDeliveryId));
		}
		
		if(!StringUtil.isNullOrEmpty(presentationMediumType)) {
			criteria.add(Restrictions.eq("presentationType", CampaignPresentationTypeEnum.fromCodeName(presentationMediumType)));
		}
		
		if(!StringUtil.isNullOrEmpty(presentationSubType)) {
			criteria.add(Restrictions.eq("presentationSubType", CampaignPresentationSubTypeEnum.fromCodeName(presentationSubType)));
		}
		
		if(!StringUtil.isNullOrEmpty(presentationSubTypeName)) {
			criteria.add(Restrictions.eq("presentationSubTypeName", presentationSubTypeName));
		}
		
		// The left-joined location collection can repeat a campaign across rows; this transformer
		// keeps one entity per campaign.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists campaign-location links for the given locations with the campaign id, code and name,
	 * ordered by location display name. A null or empty list applies no location filter. The
	 * campaign is left-joined, so a link without a campaign still returns with empty campaign
	 * fields.
	 */
	@Override
	public List<WSCampaignNewAcademyLocation> getCampignListByAcademyLocatonIds(List<Long> academyLocationsIds) {
		Criteria criteria = getCriteria(CampaignAcademyLocation.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		
		if(CollectionUtils.isNotEmpty(academyLocationsIds)) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationsIds));
		}
		
		Map<String , String> projections = new HashMap<String , String>();
		projections.put("id" , "id");
		projections.put("campaignNew.id" , "campaignId");
		projections.put("campaignNew.code" , "code");
		projections.put("campaignNew.campaignName" , "campaignName");
		projections.put("academyLocation.id" , "academyLocId");
		projections.put("academyLocation.displayName" , "academyDisplayName");
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		DAOUtil.transformResultListToBeanClass(criteria , projections, WSCampaignNewAcademyLocation.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns only the id of the first campaign with exactly this code, or null if none has it; a
	 * blank code drops the filter, so the id of the first campaign found is returned.
	 */
	@Override
	public Long getCampaignIdByCampaignCode(String campaignCode) {
		Criteria criteria = getCriteria(CampaignNew.class);
		if (StringUtils.isNotBlank(campaignCode)) {
			criteria.add(Restrictions.eq("code", campaignCode));
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

}
