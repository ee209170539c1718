/*
 * Queries AcademyLocationPurpose rows, each tying an academy location to a Purpose along with its
 * year, tenure, calendar, owner and documents. The methods serve paged lists with a matching
 * count, lookups of one purpose by location, placement company and location pickers projected into
 * NameValueModel or PlacementCompanyModel, and uniqueness checks that leave out the record being
 * edited. Paging comes from a DataListCriteria handed to DAOUtil, and the placement list narrows
 * by the current user's locations through AcademiaHelper. Each method builds a fresh Criteria, so
 * calls are independent.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.CalendarTypeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCompanyModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("academyLocationPurposeDAO")
public class AcademylocationPurposeDAOImpl extends GenericDAOImpl<AcademyLocationPurpose, Long>
		implements AcademyLocationPurposeDAO {

	/**
	 * Used only by findAllPlacementAL, to read the current user's academy location ids.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	public AcademylocationPurposeDAOImpl() {
		super(AcademyLocationPurpose.class);
	}

	@Override
	public List<AcademyLocationPurpose> findAll(String searchText, DataListCriteria dataListCriteria,
			Long academyId) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyFeePlan", "facultyFeePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyYearTenure", "academyYearTenure", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		// Joining this collection yields one SQL row per document, which is why the root-entity
		// transformer is set below.
		criteria.createAlias("academyLocationPurposeDocuments", "academyLocationPurposeDocuments",
				JoinType.LEFT_OUTER_JOIN);

		if (searchText != null) {
			// {alias} is replaced with the root table's alias and purposeCode is written as a raw
			// SQL column; the text gets a trailing %, so "AB" becomes "AB%", an empty string
			// matches every code, and any % or _ inside the text acts as a wildcard.
			criteria.add(Restrictions.sqlRestriction("{alias}.purposeCode like ?", searchText + "%", StringType.INSTANCE));
		}
		// The parameter named academyId is compared with the academy location's id, not with an
		// academy's.
		criteria.add(Restrictions.eq("academyLocation.id", academyId));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		// Collapses the repeated rows from the document join back to one AcademyLocationPurpose
		// each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Paging from dataListCriteria is set last, after every filter and the order are in place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public Long findAllCount(String searchText, Long academyId) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.add(Restrictions.eq("academyLocation.id", academyId));
		if (searchText != null) {
			// Matches codes that start with the text, as the list does; there is no collection
			// join here, so each purpose is counted once.
			criteria.add(Restrictions.sqlRestriction("{alias}.purposeCode like ?", searchText + "%", StringType.INSTANCE));
		}
		// The rowCount projection replaces the entity select, so the query yields a single number,
		// widened back to long for the return type.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}

	@Override
	public List<Long> findAcademyLocationIds(Long organizationId) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Two join paths reach an organization, through the academy and through the location, and
		// both must equal organizationId below; a row missing either link fails the equality
		// despite the outer joins.
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "academyOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location.organization", "organizationLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organizationLocation.id", organizationId));
		criteria.add(Restrictions.eq("academyOrganization.id", organizationId));
		// Projecting a distinct location id returns plain Long values, one per academy location,
		// however many purposes it has.
		criteria.setProjection(Projections.distinct(Projections.property("academyLocation.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<AcademyLocationPurpose> findUnassignedAcademyLocationPurposes(
			List<Long> academyLocationPurposeIdList, Long organizationId) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "academyOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location.organization", "organizationLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("organizationLocation.id", organizationId));
		criteria.add(Restrictions.eq("academyOrganization.id", organizationId));
		// Excludes the given purpose ids, so the result holds the organization's purposes not
		// already in the caller's list.
		criteria.add(Restrictions.not(Restrictions.in("id", academyLocationPurposeIdList)));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		return criteria.list();
	}

	@Override
	public List<AcademyLocationPurpose> findAll() {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyYearTenure", "academyYearTenure", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		return criteria.list();
	}

	@Override
	public List<AcademyLocationPurpose> findAllPlacementAL(DataListCriteria dataListCriteria, Purpose purpose) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		// Fetched before any filter, but consulted only when the purpose is something other than
		// PLACEMENT.
		List<Long> academyLocationList = academiaHelper.getUserAcademyLocationIds();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// For PLACEMENT, only academies with status true whose tillDate is in the future or unset
		// (open-ended) are kept, and the user's locations are not applied.
		if (purpose != null && purpose.toString().equalsIgnoreCase("PLACEMENT")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.gt("academy.tillDate", new Date())).add(Restrictions.isNull("academy.tillDate"));
			criteria.add(disjunction);
			criteria.add(Restrictions.eq("academy.status", true));
		}
		// For other purposes the list is narrowed to the user's locations; if the user has none
		// (null or empty), no location filter is added at all.
		if (academyLocationList != null && !academyLocationList.isEmpty() && purpose != null
				&& !purpose.toString().equalsIgnoreCase("PLACEMENT")) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		// These aliases follow the filters, which is fine because Criteria resolves aliases only
		// when the query runs.
		criteria.createAlias("academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("purpose", purpose));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAcademyLocations(Purpose purpose, String academyLocationName) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Each entry pairs a property path with the name it takes in NameValueModel: the location
		// id becomes id and its name becomes value.
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.academyLocationName", "value");

		// A null purpose adds no filter, so locations of every purpose are listed.
		if (purpose != null) {
			criteria.add(Restrictions.eq("purpose", purpose));
		}
		if (StringUtils.isNotBlank(academyLocationName)) {
			// Case-insensitive substring match: "north" matches "North Campus".
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName", academyLocationName,
					MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by location id gives one entry per location even when it has several purposes,
		// for example both COURSE_EXECUTION and PLACEMENT when purpose is null.
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public AcademyLocationPurpose findAcademyLocationPurpose(Long academyLocationId, Purpose purpose,
			Boolean mobileEnable) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("purpose", purpose));
		// A null flag means the location's mobileEnable value is not checked.
		if (mobileEnable != null) {
			criteria.add(Restrictions.eq("academyLocation.mobileEnable", mobileEnable));
		}
		// Limiting to one row stops uniqueResult from throwing when several purposes match.
		criteria.setMaxResults(1);
		return (AcademyLocationPurpose) criteria.uniqueResult();
	}

	@Override
	public PlacementCompanyModel findCompanyById(Long id) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		// A location with several addresses produces several rows; the one-row cap below keeps the
		// first, so addressId comes from only one address.
		criteria.createAlias("location.locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", id));
		// The id is an academy location id, and only its PLACEMENT purpose qualifies.
		criteria.add(Restrictions.eq("purpose", Purpose.PLACEMENT));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academy.id", "academyId");
		projections.put("location.id", "locationId");
		projections.put("academy.shortCode", "companyCode");
		projections.put("academy.academyName", "companyName");
		projections.put("location.shortCode", "locationCode");
		projections.put("location.locationName", "locationName");
		projections.put("academy.startDate", "startDate");
		projections.put("academy.tillDate", "tillDate");
		projections.put("academy.status", "status");
		projections.put("locationAddresses.address.id", "addressId");
		projections.put("academyLocation.displayName", "printName");
		projections.put("academyLocation.path", "path");
		projections.put("academyLocation.ownership", "ownership");
		projections.put("academy.typeOfAgreement.id", "typeOfAgreement");
		projections.put("academy.dateCompanySigned", "dateCompanySigned");
		projections.put("academy.dateFBCSigned", "dateFBCSigned");
		criteria.setMaxResults(1);
		// The projection map turns the single row into a PlacementCompanyModel, with each value
		// naming the field that the path fills.
		DAOUtil.transformResultListToBeanClass(criteria, projections, PlacementCompanyModel.class);
		return (PlacementCompanyModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllCompany(String companyNameOrCode) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// A null or empty text lists every placement company; otherwise the text may appear
		// anywhere in either the short code or the name, with case handling left to the database's
		// like.
		if (companyNameOrCode != null && !companyNameOrCode.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("academy.shortCode", companyNameOrCode, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("academy.academyName", companyNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("purpose", Purpose.PLACEMENT));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academy.id", "id");
		projections.put("academy.shortCode", "code");
		projections.put("academy.academyName", "value");
		ProjectionList proList = Projections.projectionList();
		// Grouping by academy id gives one entry per company even when it has many placement
		// locations.
		proList.add(Projections.groupProperty("academy.id"));
		criteria.addOrder(Order.asc("academy.academyName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllLocation(Long companyId, String companyLocationOrCode) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		if (companyId != null) {
			// A null companyId lists placement locations of every company.
			criteria.add(Restrictions.eq("academyLocation.academy.id", companyId));
		}
		if (companyLocationOrCode != null && !companyLocationOrCode.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("location.shortCode", companyLocationOrCode, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("location.locationName", companyLocationOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("purpose", Purpose.PLACEMENT));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("location.id", "id");
		projections.put("location.shortCode", "code");
		projections.put("location.locationName", "value");
		criteria.addOrder(Order.asc("location.locationName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by location id gives one entry per location even if several purposes share it.
		proList.add(Projections.groupProperty("location.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademyLocationPurpose> companyCheckUniqueness(String companyCode, String companyName, Long id) {

		// Returns the purposes whose location clashes on code or name, ignoring case, apart from
		// the one with the given id; an empty list means the values are free. With both values
		// blank and id null, every purpose is returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (companyCode != null && !companyCode.equals("")) {
			criteria.add(Restrictions.eq("academyLocation.academyCode", companyCode).ignoreCase());
		}
		if (companyName != null && !companyName.equals("")) {
			criteria.add(Restrictions.eq("academyLocation.academyName", companyName).ignoreCase());
		}
		if (id != null) {
			criteria.add(Restrictions.ne("academyLocation.id", id));
		}

		return criteria.list();
	}

	@Override
	public List<AcademyLocationPurpose> locationCheckUniqueness(String locationCode, Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Unlike the company check, only null is skipped here; an empty string is still compared,
		// and matches only an empty code.
		if (locationCode != null) {
			criteria.add(Restrictions.eq("academyLocation.locationCode", locationCode).ignoreCase());
		}
		if (id != null) {
			criteria.add(Restrictions.ne("academyLocation.id", id));
		}

		return criteria.list();
	}

	@Override
	public List<AcademyLocationPurpose> locationNameCheckUniqueness(String locationName, Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// As in the code check, a null name adds no filter and an empty string is still compared.
		if (locationName != null) {
			criteria.add(Restrictions.eq("academyLocation.locationName", locationName).ignoreCase());
		}
		if (id != null) {
			criteria.add(Restrictions.ne("academyLocation.id", id));
		}
		return criteria.list();
	}

	@Override
	public AcademyLocationPurpose findAcademyLocationPurposeAcademicCalendar(Long academyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationPurpose.class);
		criteria.createAlias("owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Only a COURSE_EXECUTION purpose whose calendar is ACADEMIC and ACTIVE qualifies; a
		// purpose with no calendar survives the outer join but fails these equalities.
		criteria.add(Restrictions.eq("purpose", Purpose.COURSE_EXECUTION));
		criteria.add(Restrictions.eq("calendar.calendarType", CalendarTypeEnum.ACADEMIC));
		criteria.add(Restrictions.eq("calendar.status", CalendarStatus.ACTIVE));
		criteria.setMaxResults(1);
		return (AcademyLocationPurpose) criteria.uniqueResult();
	}
}
