package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.SponsorDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorAcademyLocation;
import in.oblaro.academia.server.entity.SponsorBillReportSearchModel;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.SponsorBillReportGridModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorFlyoutModel;
import in.oblaro.academia.server.model.SponsorMasterGridModel;
import in.oblaro.academia.server.model.SponsorMasterGridSearchModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Data access for Sponsor entities, registered as "sponsorDAO". Several queries start from other
 * entities through getCriteria(Class), and most return projected maps or models rather than whole
 * entities.
 */
@Repository(value = "sponsorDAO")
public class SponsorDAOImpl extends GenericIDGenDAOImpl<Sponsor, Long> implements SponsorDAO {

	/**
	 * Used as both the entity property name and the projection alias for the suspense-account
	 * flag.
	 */
	private static final String IS_SUSPENSE_ACCOUNT = "isSuspenseAccount";

	/**
	 * Passes the entity type to the generic DAO, so getCriteria() with no argument queries
	 * Sponsor.
	 */
	public SponsorDAOImpl() {
		super(Sponsor.class);
	}

	/**
	 * Finds sponsor details based on the provided sponsor name/code, sponsor ID, and academy location IDs.
	 *
	 * @param sponsorNameOrCode The sponsor name or code to search for (can be null).
	 * @param sponsorId         The sponsor ID to search for (can be null).
	 * @param academyLocationIds The list of academy location IDs to filter sponsors by.
	 * @return A list of maps containing sponsor details, matching the provided criteria.
	 */
	@Override
	public List<Map> findSponsorDetails(String sponsorNameOrCode, Long sponsorId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		// Left joins keep sponsors that have no contact or no location. Without grouping, the
		// result has one row per contact and location pair, so 2 contacts and 3 locations give 6
		// rows for one sponsor.
		criteria.createAlias("sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorAcadLocation", "sponsorAcadLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorAcadLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Only active sponsors are returned.
		criteria.add(Restrictions.eq("sponsorStatus", true));
		if (StringUtils.isNotBlank(sponsorNameOrCode)) {
			// Each single-element conjunction or disjunction reduces to its one LIKE, so this is a
			// plain OR of code and name substring matches.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("sponsorshipCode", "%" + sponsorNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.like("sponsorName", "%" + sponsorNameOrCode + "%"))));
		}
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("id", sponsorId));
		}
		// Only a null list skips the location filter. A non-null list is always applied as an IN
		// restriction.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("sponsorAcadLocation.academyLocation.id", academyLocationIds));
		}

		// Each key is a property path on the criteria, and each value is the key or bean property
		// it is returned under.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "sponsorshipCode");
		projections.put("sponsorName", "sponsorName");
		projections.put("sponsorContacts.contactName", "contactName");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("academyLocation.id", "academyLocationId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds all active sponsors.
	 *
	 * @return A list of all active sponsors.
	 * @throws AcademiaApplicationException If an error occurs while retrieving sponsors.
	 */
	@Override
	public List<Sponsor> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("sponsorStatus", true));
		return executeCriteria(criteria);
	}

	/**
	 * Retrieves sponsor flyout details based on the provided sponsor ID.
	 *
	 * @param id The sponsor ID.
	 * @return A {@link SponsorFlyoutModel} containing detailed information about the sponsor.
	 */
	@Override
	public SponsorFlyoutModel sponsorFlyout(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);


		// The id filter plus grouping by id is meant to yield a single flyout row for the sponsor.
		criteria.add(Restrictions.eq("id", id));

		ProjectionList queryProjectionList = Projections.projectionList();
		queryProjectionList.add(Projections.groupProperty("id"));

		Map<String, String> queryProjections = new HashMap<>();
		queryProjections.put("id", "id");
		queryProjections.put("sponsorName", "sponsorName");
		queryProjections.put("sponsorshipCode", "sponsorCode");
		queryProjections.put("sponsorType", "sponsorType");
		queryProjections.put("address.phoneNo", "phoneNo");
		queryProjections.put("address.phoneCountryCode", "phoneCountryCode");
		queryProjections.put("address.cellNo", "cellNo");
		queryProjections.put("address.cellCountryCode", "cellCountryCode");
		queryProjections.put("address.primaryeEmailId", "primaryEmailId");
		queryProjections.put("address.addressText", "addressText");
		queryProjections.put("sponsorContacts.contactName", "contactPerson");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList, SponsorFlyoutModel.class);

		// uniqueResult returns null when no sponsor has this id.
		return (SponsorFlyoutModel) criteria.uniqueResult();
	}

	/**
	 * Retrieves the number of unique students sponsored by the given sponsor ID.
	 *
	 * @param sponsorId The sponsor ID.
	 * @return The number of unique students sponsored by the sponsor.
	 */
	@Override
	public Integer noOfSponsoredStudent(Long sponsorId) {
		Criteria criteria = getCriteria(SponsorshipAwardee.class);
		criteria.createAlias("sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the left-joined sponsor alias drops awardee rows with no sponsor, so those
		// joins act like inner joins here.
		criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		// Counting distinct student ids means a student sponsored through several awarded items
		// counts once. For example, three items for two students give 2.
		criteria.setProjection(Projections.countDistinct("student.id"));
		Long sponsoredStudentCount = (Long) criteria.uniqueResult();
		return sponsoredStudentCount.intValue();
	}

	/**
	 * Finds a sponsor by its code.
	 *
	 * @param codeFromFS The sponsor code to search for.
	 * @return The sponsor entity if found, or null otherwise.
	 */
	@Override
	public Sponsor findSponsorBycode(String codeFromFS) {
		Criteria criteria = getCriteria(Sponsor.class);
		criteria.add(Restrictions.eq("sponsorshipCode", codeFromFS));
		// uniqueResult returns null when no sponsor has this code, and it throws if two sponsors
		// share the code.
		return (Sponsor) criteria.uniqueResult();
	}

	/**
	 * Finds a sponsor by a combination of its code and name.
	 *
	 * @param sponsorCodeOrNameFromFS The sponsor code or name to search for.
	 * @return The sponsor entity if found, or null otherwise.
	 */
	@Override
	public Sponsor findSponsorByCodeAndNameSearch(String sponsorCodeOrNameFromFS) {
		Criteria criteria = getCriteria();
		// Raw SQL on the root table alias this_, with no wildcards added here. The caller's value
		// is matched as given against the "code/name" text, so it must carry its own % signs for a
		// partial match.
		criteria.add(Restrictions.sqlRestriction(" concat(this_.sponsorshipCode,'/',this_.sponsorName) like ?", sponsorCodeOrNameFromFS, StandardBasicTypes.STRING));
		// uniqueResult throws when more than one row comes back. Capping the query at one row
		// makes a pattern that matches several sponsors return just the first one instead of
		// failing.
		criteria.setMaxResults(1);
		return (Sponsor) criteria.uniqueResult();
	}

	/**
	 * Finds all sponsors based on a search query matching the sponsor name or code.
	 *
	 * @param qry The search query to match against the sponsor name or code.
	 * @return A list of sponsors matching the query.
	 */
	@Override
	public List<Sponsor> findAllSponsorSS(String qry) {
		Criteria criteria = getCriteria(Sponsor.class);
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.like("sponsorName", qry, MatchMode.ANYWHERE));
		nameDisjunction.add(Restrictions.like("sponsorshipCode", qry, MatchMode.ANYWHERE));
		// Results are ordered by sponsor name, and the query has no status filter.
		criteria.addOrder(Order.asc("sponsorName"));
		criteria.add(nameDisjunction);
		return executeCriteria(criteria);
	}

	/**
	 * Finds sponsors based on the provided name or code, academy location IDs, and sponsor status.
	 *
	 * @param sponsorNameOrCode The sponsor name or code to search for.
	 * @param alId              The list of academy location IDs to filter sponsors by.
	 * @param sponsorStatus     The sponsor status to filter by.
	 * @return A list of sponsors matching the provided criteria.
	 */
	@Override
	public List<Sponsor> findSponsorsByNameOrCode(String sponsorNameOrCode, List<Long> alId, Boolean sponsorStatus) {
		Criteria criteria = getCriteria(Sponsor.class);
		// Both null and empty location lists skip the join and the filter, so either one returns
		// sponsors from every location.
		if ((alId != null) && !alId.isEmpty()) {
			criteria.createAlias("sponsorAcadLocation", "sponsorAcadLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorAcadLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", alId));
		}
		if (sponsorStatus != null) {
			criteria.add(Restrictions.eq("sponsorStatus", sponsorStatus));
		}
		// Only null skips the name/code filter. A blank string still adds the LIKE restriction.
		if (sponsorNameOrCode != null) {
			criteria.add(Restrictions.or(Restrictions.like("sponsorName", "%" + sponsorNameOrCode + "%"), Restrictions.like("sponsorshipCode", "%" + sponsorNameOrCode + "%")));
		}
		criteria.addOrder(Order.asc("sponsorName"));
		return executeCriteria(criteria);
	}

	/**
	 * Searches for sponsors in the sponsor master grid based on the provided search model.
	 *
	 * @param searchModel        The search model containing the search criteria.
	 * @param paginationCriteria The pagination criteria to apply to the search.
	 * @return A list of sponsors matching the search criteria, along with their details.
	 */
	@Override
	public List<SponsorMasterGridModel> searchSponsorMasterGrid(SponsorMasterGridSearchModel searchModel, DataListCriteria paginationCriteria) {
		Criteria criteria = getCriteria(Sponsor.class);
		// Left joins keep sponsors with no awarded items. For those sponsors the count below is 0
		// and the SQL sum has no values to add.
		criteria.createAlias("sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);

		if (searchModel.getSponsorId() != null) {
			criteria.add(Restrictions.eq("id", searchModel.getSponsorId()));
		}
		if (searchModel.getSponsorType() != null) {
			criteria.add(Restrictions.eq("sponsorType", searchModel.getSponsorType()));
		}
		if (searchModel.getAcademyLocationId() != null) {
			// The location joins are added only when a location is given, so unfiltered searches
			// do not multiply rows per location.
			criteria.createAlias("sponsorAcadLocation", "sponsorAcadLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorAcadLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", searchModel.getAcademyLocationId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "sponsorId");
		projections.put("sponsorName", "sponsorName");
		projections.put("sponsorshipCode", "sponsorCode");
		projections.put("sponsorType", "sponsorType");
		projections.put("sponsorStatus", "sponsorStatus");
		projections.put("sponsorNameInOtherLanguage", "sponsorNameInOtherLanguage");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("sponsorshipAwardedItems.totalSponsoredAmount"), "amountSponsored");
		// This counts one per awarded item that has an awardee, grouped per sponsor. A student on
		// two awarded items of the same sponsor therefore adds 2.
		proList.add(Projections.count("sponsorshipAwardee.id"), "noOfStudentSponsored");
		proList.add(Projections.groupProperty("id"));
		// {alias} is replaced with the root table's SQL alias, so this uses raw column names and
		// produces the "name/code" text.
		proList.add(Projections.sqlProjection("CONCAT({alias}.sponsorName, '/', {alias}.sponsorshipCode) as sponsorCodeName", new String[]{"sponsorCodeName"}, new Type[]{StandardBasicTypes.STRING}));

		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorMasterGridModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the academy locations associated with a given sponsor.
	 *
	 * @param id The sponsor ID.
	 * @return A list of academy locations associated with the sponsor.
	 */
	public List<SponsorAcademyLocation> findAcademyLocationsIdOfSpronsor(Long id) {
		// Only location links for the given sponsor are returned, with the academy location joined
		// in.
		Criteria criteria = getCriteria(SponsorAcademyLocation.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sponsor.id", id));
		return criteria.list();
	}

	/**
	 * Retrieves details of the sponsored amount for a specific student, sponsor, and fee stage head configuration.
	 *
	 * @param studentId          The student ID.
	 * @param sponsorId          The sponsor ID.
	 * @param feeStageHeadConfigId The fee stage head configuration ID.
	 * @param paginationCriteria The pagination criteria to apply to the search.
	 * @return A list of sponsored amount details for the student.
	 */
	@Override
	public List<SponsorBillingDetailsModel> sponsoredAmountDetailsForStudent(Long studentId, Long sponsorId, Long feeStageHeadConfigId, DataListCriteria paginationCriteria) {
		Criteria criteria = getCriteria(SponsorshipInstallment.class);
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// Every filter is optional. With all three null, the query covers every installment.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		if (feeStageHeadConfigId != null) {
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanSubmissionSchedule.amount", "totalAmount");
		projections.put("billCurrency.id", "billCurrencyId");
		ProjectionList proList = Projections.projectionList();
		// The sums run over the joined rows. An installment linked to two bill rule stages
		// therefore contributes its amount once per linked stage.
		proList.add(Projections.sum("amount"), "amountSponsored");
		proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "generatedBillAmount");
		// Grouping by awardee gives one row per sponsorship awardee. The non-aggregated
		// projections are taken together with that group.
		proList.add(Projections.groupProperty("sponsorshipAwardee.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SponsorBillingDetailsModel.class);
		// Pagination is applied after the projections, so it pages the grouped rows.
		DAOUtil.populatePaginationCriteria(paginationCriteria, criteria);
		return executeCriteria(criteria);

	}

	/**
	 * Searches for sponsor billing reports based on the provided search model.
	 *
	 * @param searchModel        The search model containing the search criteria.
	 * @param paginationCriteria The pagination criteria to apply to the search.
	 * @return A list of sponsor billing reports matching the search criteria.
	 */
	@Override
	public List<SponsorBillReportGridModel> searchSponsorBillingReport(SponsorBillReportSearchModel searchModel, DataListCriteria paginationCriteria) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.sponsorshipInstallment", "sponsorshipInstallment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallment.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		// A student with several admissions joins once per admission. The academy location filter
		// below matches on any of them.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		// Only bills raised against a sponsor are reported, and cancelled bills are left out.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.ne("billStatus", BillStatus.CANCELLED));
		// Because the fee stage head configuration is left-joined, this also keeps rows with no
		// configuration, not only top-level fee heads.
		criteria.add(Restrictions.isNull("feeStageHeadConfiguration.parentFeeHead"));
		if (searchModel.getAcademyLocationIds() != null && !searchModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", searchModel.getAcademyLocationIds()));
		}
		if (searchModel.getSponsorId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", searchModel.getSponsorId()));
		}
		if (searchModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", searchModel.getStudentId()));
		}
		// Both billing date bounds are inclusive, and either one may be left open.
		if (searchModel.getBillingFromDate() != null) {
			criteria.add(Restrictions.ge("billingDate", searchModel.getBillingFromDate()));
		}
		if (searchModel.getBillingToDate() != null) {
			criteria.add(Restrictions.le("billingDate", searchModel.getBillingToDate()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentPrintName");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("sponsor.sponsorCodeName", "sponsorCodeName");
		projections.put("id", "billId");
		projections.put("billNo", "billNo");
		projections.put("billingDate", "billingDate");
		projections.put("feeStageMaster.stageName", "billStageName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanSubmissionSchedule.amount", "feeHeadAmount");
		projections.put("sponsorshipInstallment.amount", "amountSponsored");
		projections.put("sponsorshipInstallment.amountType", "amountType");
		projections.put("sponsorshipInstallment.sponsorshipPercentage", "sponsorshipPercentage");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("currency.id", "billCurrencyId");
		projections.put("person.nationalID", "nationalID");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping is by bill id only. All other projected columns come from whichever joined row
		// the database keeps for that bill.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, SponsorBillReportGridModel.class, projectionList);
		DAOUtil.populatePaginationCriteria(paginationCriteria, criteria);
		return executeCriteria(criteria);

	}

	/**
	 * Finds a list of sponsors based on the provided name or code, ID, and academy location IDs.
	 *
	 * @param sponsorNameOrCode The sponsor name or code to search for.
	 * @param sponsorId         The sponsor ID to search for.
	 * @param academyLocationIds The list of academy location IDs to filter sponsors by.
	 * @return A list of maps containing sponsor details, matching the provided criteria.
	 */
	@Override
	public List<Map> findSponsorList(String sponsorNameOrCode, Long sponsorId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The location reported below comes from the awarded students' admissions, while the
		// filter uses the sponsor's own academy locations. Sponsors with no awarded students
		// report no location id.
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorAcadLocation", "sponsorAcadLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("sponsorStatus", true));
		if (StringUtils.isNotBlank(sponsorNameOrCode)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("sponsorshipCode", "%" + sponsorNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.like("sponsorName", "%" + sponsorNameOrCode + "%"))));
		}
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("id", sponsorId));
		}
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("sponsorAcadLocation.academyLocation.id", academyLocationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "sponsorshipCode");
		projections.put("sponsorName", "sponsorName");
		projections.put("sponsorContacts.contactName", "contactName");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("admission.academyLocation.id", "academyLocationId");
		// The same name serves as the property path and as the result-map key.
		projections.put(IS_SUSPENSE_ACCOUNT, IS_SUSPENSE_ACCOUNT);
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds all sponsors, regardless of status, and returns them as a list of maps containing sponsor details.
	 *
	 * @return A list of maps containing all sponsor details.
	 */
	@Override
	public List<Map> findAllSponsor() {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorAcadLocation", "sponsorAcadLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorAcadLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "sponsorshipCode");
		projections.put("sponsorName", "sponsorName");
		projections.put("sponsorContacts.contactName", "contactName");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("academyLocation.id", "academyLocationId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by sponsor id collapses the contact and location join rows. Inactive sponsors
		// are included because no status filter is applied.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds all active sponsors based on the provided name or code, and returns them as a list of maps containing sponsor details.
	 *
	 * @param sponsorNameOrCode The sponsor name or code to search for.
	 * @return A list of maps containing all active sponsor details.
	 */
	@Override
	public List<Map> findAllActiveSponsor(String sponsorNameOrCode) {
		Criteria criteria = getCriteria();
		// When no name or code is given, every active sponsor is returned, ordered by name.
		criteria.add(Restrictions.eq("sponsorStatus", Boolean.TRUE));
		if (StringUtils.isNotBlank(sponsorNameOrCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("sponsorName", sponsorNameOrCode, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("sponsorshipCode", sponsorNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("sponsorName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "sponsorshipCode");
		projections.put("sponsorName", "sponsorName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds non-suspense sponsors based on the provided sponsor name or code, and returns them as a list of sponsors.
	 *
	 * @param sponsorNameOrCode The sponsor name or code to search for.
	 * @return A list of sponsors that are not marked as suspense accounts.
	 */
	@Override
	public List<Sponsor> findNotSuspenseSponsorsByNameOrCode(String sponsorNameOrCode) {
		Criteria criteria = getCriteria(Sponsor.class);
		// SQL equality does not match NULL, so sponsors whose flag is unset are excluded along
		// with suspense accounts.
		criteria.add(Restrictions.eq("isSuspenseAccount", false));
		if (sponsorNameOrCode != null) {
			criteria.add(Restrictions.or(Restrictions.like("sponsorName", "%" + sponsorNameOrCode + "%"), Restrictions.like("sponsorshipCode", "%" + sponsorNameOrCode + "%")));
		}
		criteria.addOrder(Order.asc("sponsorName"));
		return executeCriteria(criteria);
	}

	/**
	 * Retrieves a map of all sponsor IDs and their corresponding sponsorship codes.
	 *
	 * @return A list of {@link WSNameValue} objects containing sponsor IDs and codes.
	 */
	@Override
	public List<WSNameValue> getSponsorMap() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// There is no restriction, so every sponsor appears, active or not.
		Criteria criteria = getCriteria();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Retrieves a list of sponsors for scholarship based on the provided query string.
	 *
	 * @param qry The query string to filter sponsors by name or code.
	 * @return A list of {@link WSNameValue} objects containing sponsor IDs and codes, where the name or code contains the query string.
	 */
	@Override
	public List<WSNameValue> getSponsorForScholarship(String qry) {
		Criteria criteria = getCriteria();
		// A blank query returns every sponsor regardless of status.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("sponsorName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("sponsorshipCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "code");
		projections.put("sponsorCodeName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Retrieves a list of sponsors based on the provided sponsorship code.
	 *
	 * @param sponsorshipCode The sponsorship code to filter sponsors by.
	 * @return A list of {@link WSNameValue} objects containing sponsor IDs and codes, where the sponsorship code matches the provided code.
	 */
	@Override
	public List<WSNameValue> getSponsorByCode(String sponsorshipCode) {
		Criteria criteria = getCriteria();
		// A blank code skips the filter and returns every sponsor. A non-blank code is matched
		// exactly, not as a pattern.
		if (StringUtils.isNotBlank(sponsorshipCode)) {
			criteria.add(Restrictions.eq("sponsorshipCode", sponsorshipCode));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsorshipCode", "code");
		projections.put("sponsorCodeName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Retrieves the set of sponsor IDs that have bills, receipts or payments matching the filter.
	 *
	 * @param filter The filter criteria, containing academy location IDs, statement dates, and other parameters.
	 * @param dataListCriteria The pagination criteria to apply to the query.
	 * @return A set of sponsor IDs that meet the given criteria.
	 */
	@Override
	public Set<Long> getSponsorIdsForStatementOfAccount(WSSoaFilter filter, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		if (filter.getAcademyLocationIds() != null && !filter.getAcademyLocationIds().isEmpty()) {
			criteria.createAlias("billHeaders.academyLocation", "billHeaderAL", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("receiptHeaders.academyLocation", "receiptHeaderAL", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("paymentHeaders.academyLocation", "paymentHeaderAL", JoinType.LEFT_OUTER_JOIN);
			List<Long> alList = DAOUtil.convertStringToListLongJava8(filter.getAcademyLocationIds());
			// Each header kind must either sit at one of the listed locations or be absent from
			// the joined row. Sponsors with no bills, for example, are still kept when their
			// receipts or payments match.
			criteria.add(Restrictions.or(Restrictions.in("billHeaderAL.id", alList), Restrictions.isNull("billHeaders.id")));
			criteria.add(Restrictions.or(Restrictions.in("receiptHeaderAL.id", alList), Restrictions.isNull("receiptHeaders.id")));
			criteria.add(Restrictions.or(Restrictions.in("paymentHeaderAL.id", alList), Restrictions.isNull("paymentHeaders.id")));
		}

		// An empty conjunction renders as an always-true condition. When no statement dates are
		// given, ANDing it into the final OR below adds no date restriction.
		Criterion billCriteria = Restrictions.conjunction();
		Criterion receiptCriteria = Restrictions.conjunction();
		Criterion paymentCriteria = Restrictions.conjunction();
		if (filter.getStatementFromDate() != null) {
			// A header counts from the start date if it was billed or cancelled on or after that
			// date. A cancellation inside the window therefore brings in an older bill, receipt or
			// payment.
			billCriteria = Restrictions.or(Restrictions.ge("billHeaders.billingDate", filter.getStatementFromDate()), Restrictions.ge("billHeaders.cancellationDate", filter.getStatementFromDate()));
			receiptCriteria = Restrictions.or(Restrictions.ge("receiptHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", filter.getStatementFromDate()));
			paymentCriteria = Restrictions.or(Restrictions.ge("paymentHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", filter.getStatementFromDate()));
		}
		if (filter.getStatementToDate() != null) {
			if (billCriteria == Restrictions.conjunction()) {
				billCriteria = Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()), Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate()));
			} else {
				// With both dates set, the window is the AND of two bounds, and each bound can be
				// met by either the billing date or the cancellation date. So a bill dated on the
				// 20th of the prior month and cancelled on the 10th still matches a 1st-to-31st
				// window: the lower bound passes on the cancellation date and the upper bound
				// passes on the billing date.
				billCriteria = Restrictions.and(billCriteria,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()), Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate())));
			}
			if (receiptCriteria == Restrictions.conjunction()) {
				receiptCriteria = Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate()));
			} else {
				receiptCriteria = Restrictions.and(receiptCriteria, Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate())));
			}
			if (paymentCriteria == Restrictions.conjunction()) {
				paymentCriteria = Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate()));
			} else {
				paymentCriteria = Restrictions.and(paymentCriteria, Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate())));
			}
		}
		// A sponsor qualifies when at least one joined bill, receipt or payment exists, has a
		// strictly positive amount and falls in the date window. Headers with a zero amount never
		// qualify on their own.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("billHeaders.id"), Restrictions.gt("billHeaders.totalAmount", 0.0), billCriteria),
				Restrictions.or(Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"), Restrictions.gt("receiptHeaders.amount", 0.0), receiptCriteria),
						Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"), Restrictions.gt("paymentHeaders.amount", 0.0), paymentCriteria))));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("id"));
		criteria.setProjection(Projections.groupProperty("id"));
		// A null pagination object returns every matching sponsor id.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The set keeps the distinct ids but not the order of the paginated rows.
		return new HashSet<>(criteria.list());
	}

	/**
	 * Retrieves the count of sponsors based on the criteria specified in the filter object.
	 *
	 * @param filter The filter criteria, including academy location IDs, statement dates, and sponsor ID.
	 * @return The count of sponsors that match the given criteria.
	 */
	@Override
	public Long getStatementOfAccountGridCount(WSSoaFilter filter) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		if (filter.getAcademyLocationIds() != null && !filter.getAcademyLocationIds().isEmpty()) {
			criteria.createAlias("billHeaders.academyLocation", "billHeaderAL", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("receiptHeaders.academyLocation", "receiptHeaderAL", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("paymentHeaders.academyLocation", "paymentHeaderAL", JoinType.LEFT_OUTER_JOIN);
			List<Long> alList = DAOUtil.convertStringToListLongJava8(filter.getAcademyLocationIds());
			// Each header kind must either sit at one of the listed locations or be absent from
			// the joined row, matching the id query above.
			criteria.add(Restrictions.or(Restrictions.in("billHeaderAL.id", alList), Restrictions.isNull("billHeaders.id")));
			criteria.add(Restrictions.or(Restrictions.in("receiptHeaderAL.id", alList), Restrictions.isNull("receiptHeaders.id")));
			criteria.add(Restrictions.or(Restrictions.in("paymentHeaderAL.id", alList), Restrictions.isNull("paymentHeaders.id")));
		}
		// When an id is given, the count is narrowed to that single sponsor.
		if (filter.getId() != null) {
			criteria.add(Restrictions.eq("id", filter.getId()));
		}
		Criterion billCriteria = Restrictions.conjunction();
		Criterion receiptCriteria = Restrictions.conjunction();
		Criterion paymentCriteria = Restrictions.conjunction();
		if (filter.getStatementFromDate() != null) {
			billCriteria = Restrictions.or(Restrictions.ge("billHeaders.billingDate", filter.getStatementFromDate()), Restrictions.ge("billHeaders.cancellationDate", filter.getStatementFromDate()));
			receiptCriteria = Restrictions.or(Restrictions.ge("receiptHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", filter.getStatementFromDate()));
			paymentCriteria = Restrictions.or(Restrictions.ge("paymentHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", filter.getStatementFromDate()));
		}
		if (filter.getStatementToDate() != null) {
			if (billCriteria == Restrictions.conjunction()) {
				billCriteria = Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()), Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate()));
			} else {
				billCriteria = Restrictions.and(billCriteria,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()), Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate())));
			}
			if (receiptCriteria == Restrictions.conjunction()) {
				receiptCriteria = Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate()));
			} else {
				receiptCriteria = Restrictions.and(receiptCriteria, Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate())));
			}
			if (paymentCriteria == Restrictions.conjunction()) {
				paymentCriteria = Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate()));
			} else {
				paymentCriteria = Restrictions.and(paymentCriteria, Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate())));
			}
		}
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("billHeaders.id"), Restrictions.gt("billHeaders.totalAmount", 0.0), billCriteria),
				Restrictions.or(Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"), Restrictions.gt("receiptHeaders.amount", 0.0), receiptCriteria),
						Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"), Restrictions.gt("paymentHeaders.amount", 0.0), paymentCriteria))));
		criteria.setProjection(Projections.groupProperty("id"));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Checks if a sponsor with the given name already exists, optionally ignoring a specific sponsor ID.
	 *
	 * @param sponsorName The name of the sponsor to check for uniqueness.
	 * @param sponsorId The ID of the existing sponsor (optional) to ignore in the search for uniqueness.
	 * @return True if a sponsor with the given name does not exist (ignoring the specified ID), false otherwise.
	 */
	@Override
	public Boolean findUniqueSponsorName(String sponsorName, Long sponsorId) {
		Criteria criteria = getCriteria(Sponsor.class);
		// The comparison is case-insensitive, so "ABC Trust" and "abc trust" collide.
		criteria.add(Restrictions.eq("sponsorName", sponsorName).ignoreCase());
		// Passing the sponsor's own id lets an edit keep its current name without being reported
		// as a duplicate.
		if (sponsorId != null) {
			criteria.add(Restrictions.ne("id", sponsorId));
		}
		// True means no other sponsor uses the name. A null id checks against all sponsors.
		return criteria.list().isEmpty();
	}
}
