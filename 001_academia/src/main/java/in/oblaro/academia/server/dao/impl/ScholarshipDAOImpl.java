/*
 * Reads, filters and deletes scholarship data through Hibernate Criteria and one HQL bulk delete.
 * Each method builds a fresh Criteria, joins the associations it needs as left outer join aliases,
 * adds optional filters for the arguments that were supplied, and then returns one of three
 * shapes: whole entities, Map rows shaped by DAOUtil projections, or web-service beans filled from
 * aliased columns. The grid and list methods come in pairs with count methods
 * (findAll/findAllCount, findMasterGridData/findMasterGridDataCount), and each pair builds its own
 * filters, so a change to one side must be copied to the other or page totals will disagree with
 * page contents.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BursaryMasterParameters;
import in.oblaro.academia.common.wsentity.WSBursaryMasterData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarship;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name scholarshipDAO, so callers that inject by name depend on this
 * exact string.
 */
@Repository("scholarshipDAO")
public class ScholarshipDAOImpl extends GenericIDGenDAOImpl<Scholarship, Long> implements ScholarshipDAO {

	public ScholarshipDAOImpl() {
		// Hands Scholarship as the entity class to the generic base class, which the no-argument
		// getCriteria calls below use as their root.
		super(Scholarship.class);

	}

	@Override
	public List<Scholarship> findAll(String searchText, final DataListCriteria dataListCriteria) {
		// Paged search used with findAllCount: the name filter is a case-insensitive prefix match,
		// so searchText "mat" becomes "mat%" and matches "Mathematics" but not "Applied Maths"; a
		// null searchText returns every scholarship.
		Criteria criteria = getCriteria();
		if (searchText != null) {
			criteria.add(Restrictions.ilike("scholarshipName", searchText + "%"));
		}
		// The installment, organization and location collections are left joined so scholarships
		// with none of them still appear; the joins multiply rows, which the distinct-root
		// transformer then folds back to one entity each.
		criteria.createAlias("scholarshipInstallments", "scholarshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAcademyLocations", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Paging from dataListCriteria is applied last, after the filter and joins, so it acts on
		// the finished query.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllCount(String searchText) {
		// Applies the same prefix filter as findAll without the joins and counts by listing the
		// distinct matches in memory and taking the list size, so the count grows with the number
		// of loaded rows rather than coming from a SQL count.
		Criteria criteria = getCriteria();
		if (searchText != null) {
			criteria.add(Restrictions.ilike("scholarshipName", searchText + "%"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List list = criteria.list();
		return (long) list.size();
	}

	@Override
	public List<Scholarship> findAllByAcademyLocations(List<Long> academyLocationIds) {

		// Returns the scholarships mapped to any of the given locations, sorted by name, with
		// currency joined so it can be read from the result.
		Criteria criteria = getCriteria();

		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("scholarshipAcademyLocations.academyLocation.id", academyLocationIds));
		criteria.addOrder(Order.asc("scholarshipName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Scholarship findById(Long id, List<String> aliasParams) {
		// Loads one scholarship by id and left joins each association path in aliasParams, using
		// the path itself as the alias; aliasParams must be non-null, since the loop dereferences
		// it.
		Criteria criteria = getCriteria();
		for (String aliasParam : aliasParams) {
			criteria.createAlias(aliasParam, aliasParam, JoinType.LEFT_OUTER_JOIN);
		}
		criteria.add(Restrictions.idEq(id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null when no scholarship has this id.
		return (Scholarship) criteria.uniqueResult();
	}

	@Override
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String scholarshipNameOrCode, Long scholarshipId,
			Long academyLocationId) {
		// Lookup by name or code for a single location; the result is Map rows rather than
		// entities.
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(scholarshipNameOrCode)) {
			// The conjunction and disjunction each wrap only one condition, so the whole test
			// reduces to code LIKE "%x%" OR name LIKE "%x%"; with input "ENG" both "ENG01" codes
			// and "Engineering" names can match. This is a plain LIKE, unlike the ilike prefix
			// match in findAll.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("scholarshipCode", "%" + scholarshipNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.like("scholarshipName", "%" + scholarshipNameOrCode + "%"))));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("id", scholarshipId));
		}
		if (academyLocationId != null) {
			// Because this filter runs on the left-joined alias, a scholarship with no location
			// mapping is dropped whenever academyLocationId is given.
			criteria.add(Restrictions.eq("scholarshipAcademyLocations.academyLocation.id", academyLocationId));
		}
		// The projection map sends entity properties to row keys; here each property keeps its own
		// name as its key.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("amount", "amount");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by id gives one row per scholarship even when the location join returns several
		// rows for it.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Scholarship> findAll() throws AcademiaApplicationException {
		// Returns only scholarships whose scholarshipStatus flag is true.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("scholarshipStatus", true));
		return executeCriteria(criteria);
	}

	@Override
	public List<ScholarshipAwardee> findScholarShipStudentsByAcademyLocation(Long academyLocationId) {
		// Queries awardees rather than scholarships, walking two routes to a location: the
		// scholarship's location mappings and the admitted student's user location.
		Criteria criteria = getCriteria(ScholarshipAwardee.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipAcademyLocations", "scholarshipAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Both conditions use the same id, so an awardee is returned only when the scholarship is
		// offered at the location and the student also belongs to it.
		criteria.add(Restrictions.eq("scholarshipAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findScholarshipDetailsByScholarshipNameOrCode(String scholarshipNameOrCode, Long scholarshipId,
			List<Long> academyLocationIds) {
		// Overload of the name-or-code lookup for several locations; the name/code and id filters
		// work as in the single-location version.
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(scholarshipNameOrCode)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("scholarshipCode", "%" + scholarshipNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.like("scholarshipName", "%" + scholarshipNameOrCode + "%"))));
		}
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("id", scholarshipId));
		}

		// An empty list adds no location filter. A non-empty list keeps scholarships mapped to one
		// of the ids OR scholarships with no location mapping at all, so unmapped scholarships
		// count as available everywhere. A null list throws NullPointerException here.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction()
							.add(Restrictions.in("scholarshipAcademyLocations.academyLocation.id", academyLocationIds)),
					Restrictions.disjunction().add(Restrictions.isEmpty("scholarshipAcademyLocations"))));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("amount", "amount");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by id again collapses the rows that the location join repeats.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSScholarship> findScholarshipFeeHeads(Long id) {
		// Loads the scholarship with this id, with its fee-head links and each fee head left
		// joined, ordered by id.
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarshipFeeHeads", "scholarshipFeeHeads", JoinType.LEFT_OUTER_JOIN)
				.addOrder(Order.asc("id"));
		criteria.createAlias("scholarshipFeeHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		// The distinct-root transformer folds the one-row-per-fee-head join back into a single
		// scholarship.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Scholarship findByScholarId(Long id) {
		// Loads one scholarship by id with fee heads and owners joined in the same query, so both
		// can be read from the returned entity.
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarshipFeeHeads", "scholarshipFeeHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipFeeHeads.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipOwners", "scholarshipOwners", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipOwners.owner", "owner", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Scholarship) criteria.uniqueResult();
	}

	@Override
	public List<Map> findAllScholarshipIdsByProgramAndAcademyLocationsIds(List<Long> academyLocationIds,
			List<Long> programIds, String scholarshipCategory, Long accountingYearId) {
		// Builds Map rows of active scholarships, one per joined program, for the selection the
		// caller makes by location, program, accounting year and category.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAcademyLocations.scholarshipPrograms", "scholarshipPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);

		// The accounting setup and its year are joined only so that accountingYearId can filter on
		// accountingYear.id.
		criteria.createAlias("scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("scholarshipStatus", true));
		// special condition if both are null select all scholarship

		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("scholarshipAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}

		// Category text is matched case-insensitively against three fixed labels; "nsfas based"
		// selects NSFAS, while any other text, such as "MERIT" or null, adds no category filter at
		// all.
		if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NOMINATION BASED")) {
			criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.NOMINATION));
		} else if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NSFAS BASED")) {
			criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.NSFAS));
		} else if (scholarshipCategory != null && scholarshipCategory.equalsIgnoreCase("NRF BASED")) {
			criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.NRF));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipCode");
		projections.put("scholarshipName", "scholarshipName");
		// Program name and code come from the joined program, so one scholarship linked to two
		// programs produces two rows with the same id.
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		// maxAmountPerStudent is exposed under the key "amount", the key the name-or-code lookups
		// use for the amount property.
		projections.put("maxAmountPerStudent", "amount");
		ProjectionList projectionList = Projections.projectionList();
		// This projection list has no groupProperty, so unlike the name-or-code lookups the rows
		// are not grouped by id.
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Scholarship findByScholarCode(String scholarshipCode) {
		Criteria criteria = getCriteria(Scholarship.class);
		// Exact code match; setMaxResults(1) caps the query at one row, so uniqueResult returns
		// the first match or null.
		criteria.add(Restrictions.eq("scholarshipCode", scholarshipCode));
		criteria.setMaxResults(1);
		return (Scholarship) criteria.uniqueResult();
	}

	@Override
	public List<WSBursaryMasterData> findMasterGridData(DataListCriteria dataListCriteria,
			BursaryMasterParameters params) {
		// Filtered, paged grid of scholarships returned as WSBursaryMasterData beans;
		// findMasterGridDataCount repeats these filters for the total.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financingInstitution", "financingInstitution", JoinType.LEFT_OUTER_JOIN);
		// Each params field adds its filter only when set, so a params object with nothing set
		// returns every scholarship.
		if (params.getScholarshipId() != null) {
			criteria.add(Restrictions.eq("id", params.getScholarshipId()));
		}
		// schWithoutMapping set to true takes precedence: it keeps only scholarships with no
		// location mapping and ignores academyLocationIds completely.
		if (params.getSchWithoutMapping() != null && params.getSchWithoutMapping()) {
			criteria.add(Restrictions.isEmpty("scholarshipAcademyLocations"));
		} else if (CollectionUtils.isNotEmpty(params.getAcademyLocationIds())) {
			criteria.add(Restrictions.in("scholarshipAcademyLocations.academyLocation.id", params.getAcademyLocationIds()));
		}
		String category = params.getScholarshipCategory();
		// Any non-blank category other than "ALL" (compared ignoring case) must be the exact name
		// of a ScholarshipCategoryEnum constant; Enum.valueOf throws IllegalArgumentException for
		// anything else, including a differently cased name.
		if (category != null && StringUtils.isNotEmpty(category) && StringUtils.isNotBlank(category)
				&& !category.equalsIgnoreCase("ALL")) {
			criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.valueOf(params.getScholarshipCategory())));
		}
		// A non-blank amount type must likewise be an exact ScholarshipAmountTypeEnum constant
		// name, or valueOf throws.
		if (params.getAmountType() != null && StringUtils.isNotEmpty(params.getAmountType())
				&& StringUtils.isNotBlank(params.getAmountType())) {
			criteria.add(Restrictions.eq("scholarshipAmountType", ScholarshipAmountTypeEnum.valueOf(params.getAmountType())));
		}
		if (params.getStatus() != null) {
			criteria.add(Restrictions.eq("scholarshipStatus", params.getStatus()));
		}

		// Keys are the bean property names filled from each column; for example scholarshipCode
		// goes into scholarshipId and financingInstitution.sponsorName goes into
		// financingInstitution.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipCode", "scholarshipId");
		projections.put("scholarshipName", "scholarshipName");
		projections.put("scholarshipNameOtherLanguage", "scholarshipNameOtherLanguage");
		projections.put("scholarshipCategory", "scholarshipCategory");
		projections.put("scholarshipValidFrom", "validFrom");
		projections.put("scholarshipValidTill", "validTill");
		projections.put("scholarshipStatus", "status");
		projections.put("currency.name", "currencyName");
		projections.put("scholarshipAmountType", "scholarshipAmountType");
		projections.put("maxNoAwardees", "maxNoAwardees");
		projections.put("applicationRequired", "applicationRequired");
		projections.put("applicationStartDate", "applicationStartDate");
		projections.put("applicationEndDate", "applicationEndDate");
		projections.put("graduateLevel", "graduateLevel");
		projections.put("financingInstitution.sponsorName", "financingInstitution");
		projections.put("fundType", "fundType");
		projections.put("purpose", "purpose");
		projections.put("fundAdministratorInternal", "fundAdministratorInternal");
		projections.put("fundAdministratorExternal", "fundAdministratorExternal");
		projections.put("scholarshipOrganization.organizationName", "organizationName");
		projections.put("scholarshipType", "scholarshipType");
		projections.put("disbursementMode", "disbursementMode");
		projections.put("whetherAllowInactiveStudents", "whetherAllowInactiveStudents");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList projectionList = Projections.projectionList();
		// DAOUtil turns the projections into WSBursaryMasterData beans, so each key above has to
		// match a property of that class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSBursaryMasterData.class);
		// A null dataListCriteria skips paging and returns every matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public Long findMasterGridDataCount(BursaryMasterParameters params) {
		// Count for findMasterGridData: the joins and filters repeat that method's filters one for
		// one, including the schWithoutMapping precedence and the valueOf conversions that can
		// throw.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipOrganization", "scholarshipOrganization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financingInstitution", "financingInstitution", JoinType.LEFT_OUTER_JOIN);
		if (params.getScholarshipId() != null) {
			criteria.add(Restrictions.eq("id", params.getScholarshipId()));
		}
		if (params.getSchWithoutMapping() != null && params.getSchWithoutMapping()) {
			criteria.add(Restrictions.isEmpty("scholarshipAcademyLocations"));
		} else if (CollectionUtils.isNotEmpty(params.getAcademyLocationIds())) {
			criteria.add(Restrictions.in("scholarshipAcademyLocations.academyLocation.id", params.getAcademyLocationIds()));
		}
		String category = params.getScholarshipCategory();
		if (category != null && StringUtils.isNotEmpty(category) && StringUtils.isNotBlank(category)
				&& !category.equalsIgnoreCase("ALL")) {
			criteria.add(Restrictions.eq("scholarshipCategory", ScholarshipCategoryEnum.valueOf(params.getScholarshipCategory())));
		}
		if (params.getAmountType() != null && StringUtils.isNotEmpty(params.getAmountType())
				&& StringUtils.isNotBlank(params.getAmountType())) {
			criteria.add(Restrictions.eq("scholarshipAmountType", ScholarshipAmountTypeEnum.valueOf(params.getAmountType())));
		}
		if (params.getStatus() != null) {
			criteria.add(Restrictions.eq("scholarshipStatus", params.getStatus()));
		}
		// countDistinct on id counts each scholarship once even when the location join repeats it;
		// a scholarship mapped to three of the requested locations adds 1, not 3.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The count comes back as some Number type, so it is converted through Number rather than
		// cast straight to Long.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<WSNameValue> findAllScholarship(String scholarshipName, Long scholarshipId) {

		// Builds name/value pairs for active scholarships, with id, name as value and code as
		// code, for picking scholarships by name.
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarshipName", "value");
		projections.put("scholarshipCode", "code");
		criteria.add(Restrictions.eq("scholarshipStatus", true));
		// scholarshipId names a scholarship to leave out of the list, not one to select.
		if (scholarshipId != null) {
			criteria.add(Restrictions.ne("id", scholarshipId));
		}
		// The disjunction holds only one condition, so it acts as name LIKE "%text%"; a null or
		// blank name leaves the list unfiltered.
		if (scholarshipName != null && StringUtils.isNotBlank(scholarshipName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("scholarshipName", scholarshipName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// This overload takes no ProjectionList argument, and the result is read with
		// criteria.list instead of executeCriteria.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return criteria.list();

	}

	@Override
	public ScholarshipCategoryEnum findScholarshipCategoryByScholarshipId(Long scholarshipId) {
		// Reads only the category column for one id; uniqueResult returns null when the id does
		// not exist.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", scholarshipId));
		criteria.setProjection(Projections.property("scholarshipCategory"));
		return (ScholarshipCategoryEnum) criteria.uniqueResult();
	}

	@Override
	public void deleteAllAllowedSchAccSetupId(Long id) {
		// HQL bulk delete of every AllowedScholarship row tied to the given accounting setup id.
		// Bulk statements run directly in the database, so entities already loaded in the session
		// are not updated and no cascades run.
		String hql = "DELETE FROM AllowedScholarship s WHERE s.scholarshipAccountingSetup.id =:schAccSetupId";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("schAccSetupId", id);
		query.executeUpdate();
	}

	@Override
	public Scholarship findByName(String scholarshipName) {
		// Exact name match; if several scholarships share the name, the first row the database
		// returns is used, and null is returned when there is none.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("scholarshipName", scholarshipName));
		List<Scholarship> list = criteria.list();
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	@Override
	public List<Scholarship> findAllScholarshipForUpdateScholarshipStatus() {
		// Returns every scholarship that has both validity dates set, whatever its current status.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.add(Restrictions.isNotNull("scholarshipValidFrom"));
		criteria.add(Restrictions.isNotNull("scholarshipValidTill"));

		List<Scholarship> list = criteria.list();
		// Returns null instead of an empty list when nothing matches, so callers must check for
		// null.
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list;
	}

	@Override
	public List<WSNameValue> findAllActiveScholarshipByIds(List<Long> sId) {
		// Projects id and status into WSNameValue beans, with the status placed in activeStatus,
		// for the given scholarship ids.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.add(Restrictions.in("id", sId));
		criteria.add(Restrictions.eq("scholarshipStatus", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("scholarshipStatus", "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllDepartmentalScholarshipStudents(List<Long> studentIds) {
		// Finds which of the given students have a raise request on a scholarship whose accounting
		// year is marked current.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipRaiseRequest", "scholarshipRaiseRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipRaiseRequest.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("accountingYear.whetherCurrentYear", true));
		ProjectionList proList = Projections.projectionList();
		// Grouping by student id turns the result into distinct student ids instead of scholarship
		// rows, so a student with two such requests appears once.
		proList.add(Projections.groupProperty("student.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllScholarshipNominateStudents(List<Long> studentIds) {

		// Finds which of the given students hold a nomination or award in the current accounting
		// year that is neither declined nor rejected.
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup.accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("accountingYear.whetherCurrentYear", true));
		// The two not-equal tests are SQL comparisons, so a joined row whose status is null passes
		// neither of them and is dropped as well.
		criteria.add(
				Restrictions.ne("scholarshipNominateOrAward.status", ScholarshipNominateOrAwardStatus.DECLINED));
		criteria.add(
				Restrictions.ne("scholarshipNominateOrAward.status", ScholarshipNominateOrAwardStatus.REJECTED));
		ProjectionList proList = Projections.projectionList();
		// As in the departmental query, grouping by student id returns each qualifying student id
		// once.
		proList.add(Projections.groupProperty("student.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Scholarship> findByIds(final List<Long> scholarshipIds) {
		// A null or empty id list returns an empty immutable list without running any query.
		if(scholarshipIds==null || scholarshipIds.isEmpty())
			return Collections.emptyList();
		Criteria criteria = getCriteria(Scholarship.class);
		criteria.add(Restrictions.in("id", scholarshipIds));
		// Criteria.DISTINCT_ROOT_ENTITY is the same transformer as the CriteriaSpecification
		// constant used elsewhere, so each scholarship appears at most once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
	}
}
