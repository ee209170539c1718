/*
 * Builds Hibernate criteria, plus one native SQL query, that compare stored tertiary targets with
 * what was actually achieved: enquiries, applications, admissions, admission offers, appointments
 * and campaign presentations, for academy locations and intake years. Each method builds its own
 * criteria or query and adds join aliases. Most filters are added only when their argument is
 * non-null or non-empty. The method then projects selected properties onto a web model bean or a
 * map, and either returns the rows or folds them into a count map keyed by staff id, program id or
 * a composite string. Composite keys join values with a separator in a fixed field order, so
 * callers must build lookup keys in that same order. The only things methods share are the alias
 * constants and the applicationStatusNotIn helper; no state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ManageTargetType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryActualModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryQualificationModel;
import in.oblaro.academia.server.dao.ManageTargetTertiaryDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.ManageTargetTertiary;
import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for {@link ManageTargetTertiaryDAO}
 */
@Repository("manageTargetTertiaryDAO")
public class ManageTargetTertiaryDAOImpl extends GenericDAOImpl<ManageTargetTertiary, Long>
		implements ManageTargetTertiaryDAO {

	/**
	 * Property paths and alias names reused by the criteria below. An alias string has to match
	 * the alias given in createAlias exactly, otherwise restrictions and projections that use it
	 * cannot resolve.
	 */
	private static final String PROGRAM = "program";
	private static final String PROGRAM_ID = "program.id";
	private static final String ENQUIRY_STU_DETAIL = "enquiryStudentDetails";
	private static final String ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS = "enquiryStudentDetails.admissionEnquiryDetails";
	private static final String ADM_ENQUIRY_DETAILS = "admissionEnquiryDetails";
	private static final String ADM_ENQUIRY_DETAILS_BATCH = "admissionEnquiryDetails.batch";
	private static final String STATUS = "status";
	private static final String APP_PROG_PROGRAM = "applicationPrograms.program";
	private static final String APP_PROGRAM = "applicationProgram";
	private static final String APPLICATION = "application";
	private static final String PERSON_TO_MEET_ID = "personToMeetId";
	private static final String ENQUIRY = "enquiry";
	private static final String PERSON_TO_MEET_ID_ID = "personToMeetId.id";
	private static final String PERSON = "person";
	private static final String APPLICATION_CODE = "applicationCode";
	private static final String APPOINTMENT_DATE = "appointmentDate";
	private static final String PERSON_TO_MEET = "personToMeet";
	/**
	 * Projection alias and result-map key for the program id, which is different from PROGRAM_ID.
	 * PROGRAM_ID is a property path used in restrictions; this value names the bean property or
	 * map entry that receives the id.
	 */
	private static final String PROGRM_ID = "programId";
	private static final String BATCH = "batch";
	private static final String USER_ID = "userId";
	/**
	 * Path from an application program or admission to the batch of its seat configuration. Intake
	 * year, mode of delivery and part-time flag are all read from that batch.
	 */
	private static final String PROG_BTCH_SEAT_CNFG_BATCH = "programBatchSeatConfiguration.batch";

	/**
	 * Constructor calling {@link GenericDAOImpl} to set bean class
	 */

	public ManageTargetTertiaryDAOImpl() {
		super(ManageTargetTertiary.class);
	}

	@Override
	public List<WSManageTargetTertiaryModel> gridDataSearchByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, Long staffId, Long modeOfDelivery,
			Boolean registrationType) {
		// Reads stored target rows for the target grid. Every join is a left outer join, so a
		// target with no staff member or no program can still match; the restrictions below then
		// narrow the result.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", PROGRAM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq(PROGRAM_ID, programId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if ((manageTargetType != null && (manageTargetType.getCodeName().equalsIgnoreCase("enquiry")
				|| manageTargetType.getCodeName().equalsIgnoreCase("APPLICATIONS")))) {

			if (registrationType != null) {
				criteria.add(Restrictions.eq("registrationType", registrationType));
			}

			if (modeOfDelivery != null) {
				criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDelivery));
			}
		}

		// For any target type other than PROGRAMS, ENQUIRY and APPLICATIONS included, the
		// registration-type and mode filters are applied. For PROGRAMS, targets of every
		// registration type and mode are returned.
		if ((manageTargetType != null && !manageTargetType.getCodeName().equalsIgnoreCase("PROGRAMS"))) {

			if (registrationType != null) {
				criteria.add(Restrictions.eq("registrationType", registrationType));
			}

			if (modeOfDelivery != null) {
				criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDelivery));
			}
		}

		// With a null type the type restriction is skipped, and targets of every type come back
		// together.
		if (manageTargetType != null) {
			criteria.add(Restrictions.eq("manageTargetType", manageTargetType));
		}

		// modeOfDelivery is joined with a left outer join, but this restriction still makes a mode
		// mandatory. Targets saved without a mode never reach the grid.
		criteria.add(Restrictions.isNotNull("modeOfDelivery.id"));

		// The map pairs each entity property path with the bean property it fills. The values must
		// match property names of WSManageTargetTertiaryModel, because that is the bean class the
		// rows are turned into.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("academy.academyName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("staff.id", "staffId");
		projections.put("staff.code", "staffCode");
		projections.put("staff.printName", "staffName");
		projections.put("actualTarget", "actualTarget");
		projections.put("manageTargetType", "manageTargetType");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		projections.put("registrationType", "registrationType");
		// The projection list is handed over with no group entries, so each matching target row
		// becomes one bean.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		return (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
	}

	@Override
	public List<WSManageTargetTertiaryQualificationModel> gridQualificationDataSearchByFilter(
			ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long programId,
			Long staffId, Long modeOfDelivery, Boolean registrationType) {
		// The inner joins to academy location, intake year and program drop any target that lacks
		// one of them, while qualification details stay optional. program.batches is a collection,
		// so a target yields one row per batch of its program. The same target id can therefore
		// appear several times, once for each batch mode.
		Criteria criteria = getCriteria();
		criteria.createAlias("manageTargetTertiaryQualificationDetails", "manageTargetTertiaryQualificationDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias(PROGRAM, PROGRAM, JoinType.INNER_JOIN);
		criteria.createAlias("program.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq(PROGRAM_ID, programId));
		}

		// In this method registration type and mode apply to every target. The restriction below
		// matches the mode on the program's batches, not on a mode stored with the target.
		if (registrationType != null) {
			criteria.add(Restrictions.eq("registrationType", registrationType));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDelivery));
		}

		// Both not-null checks together keep only targets whose program exists and has at least
		// one batch with a mode.
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("modeOfDelivery.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("academy.academyName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("intakeYear.value", "intakeYearName");
		// Because of the left outer join, the qualification detail columns come back null for a
		// target that has no detail row. Callers see a null detail id and null actual targets for
		// it.
		projections.put("manageTargetTertiaryQualificationDetails.id", "manageTargetTertiaryQualificationDetailId");
		projections.put("manageTargetTertiaryQualificationDetails.actualRegistrationTarget",
				"actualRegistrationTarget");
		projections.put("manageTargetTertiaryQualificationDetails.actualApplicationTarget", "actualApplicationTarget");
		projections.put("manageTargetTertiaryQualificationDetails.actualEnquiryTarget", "actualEnquiryTarget");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		projections.put("registrationType", "registrationType");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageTargetTertiaryQualificationModel.class);
		return (List<WSManageTargetTertiaryQualificationModel>) executeCriteria(
				criteria);
	}

	@Override
	public Map<Long, Long> findEnquiryCountByStaff(List<Long> staffId, List<Long> academyLocationsIds, Long intakeYearId,
			List<Long> programIds) {
		// Counts distinct non-deleted enquiries per owning user for one intake year within the
		// given academy locations. The location and intake-year restrictions are always added, so
		// the caller must supply both. Because location and year arrive through left joins, these
		// restrictions also drop enquiries that have no admission enquiry detail or no batch.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (staffId != null && !staffId.isEmpty()) {
			criteria.add(Restrictions.in("user.id", staffId));
		}
		ProjectionList list = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "staffId");
		// countDistinct on the enquiry id stops an enquiry that joins to several student or
		// admission detail rows from being counted more than once. For example, one enquiry joined
		// to two details adds 1 to its user's count, not 2.
		list.add(Projections.countDistinct("id"), "enquiryCount");
		list.add(Projections.groupProperty("user.id"));
		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);
		Map<Long, Long> staffEnquiryCount = new HashMap<>();
		// Each result row already carries one user's total, so the map is filled directly without
		// summing. An enquiry with no user produces a null key, which HashMap accepts.
		for (Map map : listofMap) {
			staffEnquiryCount.put((Long) map.get("staffId"), (Long) map.get("enquiryCount"));

		}
		return staffEnquiryCount;
	}

	@Override
	public Map<String, Long> findCampaignEnquiryCountByStaffAndCampaign(List<Long> campaignIdList, List<Long> staffId,
			List<Long> academyLocationsIds, Long intakeYearId, List<Long> programIds) {
		// Counts enquiries the same way as findEnquiryCountByStaff, but groups by both owning user
		// and campaign. This gives one count per user and campaign pair.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// The campaign filter is optional. Without it, enquiries of every campaign are counted,
		// and so are enquiries with no campaign, because campaignNew is left-joined.
		if (campaignIdList != null && !campaignIdList.isEmpty()) {
			criteria.add(Restrictions.in("campaignNew.id", campaignIdList));
		}
		if (staffId != null && !staffId.isEmpty()) {
			criteria.add(Restrictions.in("user.id", staffId));
		}
		
		ProjectionList list = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "staffId");
		projections.put("campaignNew.id", "campaignNewId");
		list.add(Projections.countDistinct("id"), "enquiryCount");
		list.add(Projections.groupProperty("user.id"));
		list.add(Projections.groupProperty("campaignNew.id"));
		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);
		Map<String, Long> staffCampaignEnquiryCount = new HashMap<>();
		for (Map map : listofMap) {
			// The key is the user id and campaign id joined by a hash sign. For example, user 12
			// with campaign 40 gives "12#40", and an enquiry without a campaign is keyed
			// "12#null".
			String key = map.get("staffId") + "#" + map.get("campaignNewId");
			staffCampaignEnquiryCount.put(key, (Long) map.get("enquiryCount"));
		}
		return staffCampaignEnquiryCount;
	}

	@Override
	public Map<Long, Long> findEnquiryCountByProgram(List<Long> programIds, List<Long> academyLocationsIds,
			Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
		// Counts enquiries per program. The program alias, its filter and its projections are set
		// up only when programIds is non-empty. Otherwise no query runs and an empty map is
		// returned.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && !programIds.isEmpty()) {
			criteria.createAlias("admissionEnquiryDetails.program", PROGRAM, JoinType.LEFT_OUTER_JOIN);
		}

		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// Both the enquiry and its admission enquiry detail must be non-deleted for the enquiry to
		// count.
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", Boolean.FALSE));
		if (modeOfDelivery != null) {
			// Mode and registration type are matched on the batch of the admission enquiry detail.
			// batchPartTime holds the Boolean registration type that the caller passes.
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		ProjectionList list = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (programIds != null && !programIds.isEmpty()) {
			// Projects the enquiry id and program id for each row instead of aggregating in SQL.
			// The counting happens in Java below.
			projections.put("id", "id");
			projections.put("program.id", PROGRM_ID);
			criteria.add(Restrictions.in("program.id", programIds));
		}
		Map<Long, Long> staffEnquiryCount = new HashMap<>();
		DAOUtil.createProjection(criteria, projections, list);
		if (programIds != null && !programIds.isEmpty()) {
			List<Map> listofMap = (List<Map>) executeCriteria(criteria);

			for (Map map : listofMap) {

				// Each returned row adds one to its program, so the result counts rows rather than
				// distinct enquiries. For example, rows for programs 8, 8 and 9 give {8=2, 9=1}.
				Long programId = (Long) map.get(PROGRM_ID);
				if (staffEnquiryCount.get(programId) == null) {
					staffEnquiryCount.put(programId, 1L);
				} else {
					Long prevCount = staffEnquiryCount.get(programId);
					staffEnquiryCount.put(programId, prevCount + 1L);
				}

			}
		}

		return staffEnquiryCount;
	}

	@Override
	public List<Long> programIdListByFilter(ManageTargetType manageTargetType, List<Long> academyLocationList,
			Long intakeYearId, Long programId, Long modeOfDelivery, Boolean registrationType) {
		// Returns the program id of each stored target, one per joined batch row. A program with
		// three matching batches appears three times, so callers that need a set must remove
		// duplicates.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROGRAM, PROGRAM, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", BATCH, JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq(PROGRAM_ID, programId));
		}
		if (manageTargetType != null) {
			criteria.add(Restrictions.eq("manageTargetType", manageTargetType));
		}
		if (modeOfDelivery != null) {
			// Mode and registration type are checked against the program's batches. The not-null
			// check below keeps only targets whose program has at least one batch with a mode.
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.setProjection(Projections.property("program.id"));
		return (List<Long>) executeCriteria(criteria);
	}

	@Override
	public List<Long> gridStaffIdListByFilter(ManageTargetType manageTargetType, List<Long> academyLocationList,
			Long intakeYearId, Long programId, Long modeOfDelivery, Boolean registrationType) {
		// Returns the staff id of each stored target. Duplicates are kept: a staff member with two
		// matching targets appears twice.
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (manageTargetType != null) {
			criteria.add(Restrictions.eq("manageTargetType", manageTargetType));
		}
		// Type codes are compared ignoring case. Mode and registration filters apply only to the
		// ENQUIRY, APPLICATIONS, ADMISSIONS and APPOINTMENTS codes. For any other type, or a null
		// type, both arguments are ignored.
		if (manageTargetType != null && (manageTargetType.getCodeName().equalsIgnoreCase("enquiry")
				|| manageTargetType.getCodeName().equalsIgnoreCase("APPLICATIONS")
				|| manageTargetType.getCodeName().equalsIgnoreCase("ADMISSIONS")
				|| manageTargetType.getCodeName().equalsIgnoreCase("APPOINTMENTS"))) {
			if (modeOfDelivery != null) {
				criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDelivery));
			}
			if (registrationType != null) {
				criteria.add(Restrictions.eq("registrationType", registrationType));
			}
		}
		// Targets with no staff member are skipped, so the list never contains null.
		criteria.add(Restrictions.isNotNull("staff.id"));
		criteria.setProjection(Projections.property("staff.id"));
		return (List<Long>) executeCriteria(criteria);
	}

	@Override
	public List<Long> gridCampaignNewIdListByFilter(ManageTargetType manageTargetType, List<Long> academyLocationList,
			Long intakeYearId, Long programId, List<Long> staffIdList, String campaignType) {
		// Starts from target detail rows but right-joins campaigns, so campaigns that have no
		// detail row are still returned. The inner joins that follow require each campaign to have
		// an academy location, an owner and an intake year.
		Criteria criteria = getCriteria(ManageTargetTertiaryDetails.class);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("campaignNew.campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignNew.owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("campaignNew.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (campaignType != null && StringUtils.isNotBlank(campaignType)) {
			// campaignType is a code name converted through CampaignTypeEnum.fromCodeName. When it
			// is null or blank the campaign-type filter is skipped.
			criteria.add(Restrictions.eq("campaignNew.campaignType", CampaignTypeEnum.fromCodeName(campaignType)));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}
		// Keeps only rows that carry a campaign id. A campaign linked to several matching academy
		// locations appears once for each location.
		criteria.add(Restrictions.isNotNull("campaignNew.id"));
		criteria.setProjection(Projections.property("campaignNew.id"));
		return (List<Long>) executeCriteria(criteria);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSManageTargetTertiaryModel> gridPresentationView(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList,
			String campaignType) {
		// Uses the same joins and filters as gridCampaignNewIdListByFilter but returns full rows.
		// Because of the right outer join, detail-side columns such as id and actualTarget are
		// null for a campaign that has no target detail.
		Criteria criteria = getCriteria(ManageTargetTertiaryDetails.class);
		criteria.createAlias("campaignNew", "campaignNew", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("campaignNew.campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignNew.owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("campaignNew.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (campaignType != null && StringUtils.isNotBlank(campaignType)) {
			criteria.add(Restrictions.eq("campaignNew.campaignType", CampaignTypeEnum.fromCodeName(campaignType)));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("owner.id", "staffId");
		projections.put("owner.code", "staffCode");
		projections.put("owner.printName", "staffName");
		projections.put("actualTarget", "actualTarget");
		projections.put("campaignNew.id", "campaignNewId");
		projections.put("campaignNew.campaignName", "campaignNewName");
		projections.put("campaignNew.presentationType", "presentationType");
		projections.put("campaignNew.numberOfleadsTargeted", "numberOfleadsTargeted");
		projections.put("actualTarget", "actualTarget");
		projections.put("campaignNew.campaignType", "campaignType");

		 ProjectionList proList = Projections.projectionList();
	        // Builds the projection directly rather than through DAOUtil. Each map key becomes a
	        // property projection aliased to the map value, and aliasToBean then sets the
	        // WSManageTargetTertiaryModel property of that name.
	        for (Map.Entry<String, String> entry : projections.entrySet()) {
	            proList.add(Projections.property(entry.getKey()), entry.getValue());
	        }
	        criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(WSManageTargetTertiaryModel.class));
		return (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSManageTargetTertiaryModel> findAllIntakeDetail(List<Long> academyLocationList, Long intakeYearId,
			Long modeOfDelivery, Boolean registrationType, ManageTargetType manageTargetType) {

		// Lists open programs (status 'O') together with their batches' intake year and mode.
		// These rows are candidate rows for new targets, ordered by academy name and then location
		// name.
		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("batches", BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		// Requiring a batch with a mode also drops programs that have no batches at all, even
		// though batches is left-joined.
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
		criteria.add(Restrictions.eq(STATUS, 'O'));

		criteria.addOrder(Order.asc("academy.academyName"));
		criteria.addOrder(Order.asc("location.locationName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.value", "intakeYearName");
		projections.put("id", PROGRM_ID);
		projections.put("programNameToBePrint", "programName");
		projections.put("academy.academyName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		projections.put("batch.batchPartTime", "registrationType");
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("academyLocation.id"));
		// manageTargetType must not be null, because getCodeName is called on it without a check.
		// For PROGRAMS the rows are grouped by academy location only. Any other type also groups
		// by registration type, intake year and mode, so one row comes back per location and
		// combination of those.
		if (!manageTargetType.getCodeName().equalsIgnoreCase("PROGRAMS")) {
			proList.add(Projections.groupProperty("batch.batchPartTime"));
			proList.add(Projections.groupProperty("intakeYear.id"));
			proList.add(Projections.groupProperty("modeOfDelivery.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		return (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSManageTargetTertiaryQualificationModel> findAllQualificationIntakeDetail(
			List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {

		// Runs the same program query as findAllIntakeDetail, but always groups by academy
		// location only, whatever the target type. The mode is filtered through the joined
		// modeOfDelivery alias.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		criteria.add(Restrictions.isNotNull("modeOfDelivery.id"));
		criteria.add(Restrictions.eq(STATUS, 'O'));

		criteria.addOrder(Order.asc("academy.academyName"));
		criteria.addOrder(Order.asc("location.locationName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.value", "intakeYearName");
		projections.put("id", PROGRM_ID);
		projections.put("programNameToBePrint", "programName");
		projections.put("academy.academyName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		projections.put("batch.batchPartTime", "registrationType");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageTargetTertiaryQualificationModel.class);
		return (List<WSManageTargetTertiaryQualificationModel>) executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> findTertiaryCampaignsByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList) {
		// Counts campaign rows per owner after the location, intake-year and owner filters. The
		// inner joins drop campaigns that lack any of these links.
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("owner.id", "staffId");
		projections.put("owner.code", "staffCode");
		projections.put("owner.printName", "staffName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			// Each returned row adds one to its owner's count. For example, rows for owners 12, 12
			// and 15 give {12=2, 15=1}.
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				Long staffId = wsManageTargetTertiaryModel.getStaffId();
				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> findTertiaryApplicationsByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList) {
		// Counts applications per owner, or per program when the type is PROGRAMS. The academy
		// location and batch come from the application's programs, so an application with programs
		// in two matching locations can match through either one.
		Criteria criteria = getCriteria(Application.class);
		// Without PROGRAMS, the owner is inner-joined, so applications without an owner are
		// dropped. With PROGRAMS, the owner alias is not created.
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		}
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.groupProperty("id"));
		// Excludes token-generated and sold applications before any other filter is added.
		applicationStatusNotIn(criteria);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}
		// Program filtering and the stricter status rule apply only for PROGRAMS with a non-empty
		// program list. The application code must be set, and the current status must be one of
		// the six listed end states.
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			criteria.createAlias(APP_PROG_PROGRAM, PROGRAM, JoinType.INNER_JOIN);
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
			List<ApplicationStatus> currentStatus = new ArrayList<>();
			currentStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			currentStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			currentStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", currentStatus)));
			criteria.add(Restrictions.isNotNull("code"));

			List<ApplicationStatus> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(ApplicationStatus.APPROVED);
			currentStatusIncluded.add(ApplicationStatus.REJECTED);
			currentStatusIncluded.add(ApplicationStatus.WITHDRAWN);
			currentStatusIncluded.add(ApplicationStatus.DIRECT_ADMISSION);
			currentStatusIncluded.add(ApplicationStatus.MID_TERM_ADMISSION);
			currentStatusIncluded.add(ApplicationStatus.ADMISSION_GRANTED);
			criteria.add(Restrictions.in("currentStatus", currentStatusIncluded));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
		}
		ProjectionList proList = Projections.projectionList();
		// For PROGRAMS the id is re-aliased to applicationId, which replaces the earlier id entry
		// in the map. Program and location ids are added so the loop below can key by program.
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			projections.put("program.id", PROGRM_ID);
			projections.put("id", "applicationId");
			projections.put("academyLocation.id", "academyLocationId");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				Long staffId = wsManageTargetTertiaryModel.getStaffId();
				// For PROGRAMS the count is keyed by program id instead of owner. With PROGRAMS
				// and an empty program list, no program column is projected, so every row lands
				// under a null key.
				if (manageTargetType == ManageTargetType.PROGRAMS) {
					staffId = wsManageTargetTertiaryModel.getProgramId();
				}

				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	/**
	 * Excludes applications whose current status is token generated or sold.
	 */

	private void applicationStatusNotIn(Criteria criteria) {
		Set<ApplicationStatus> applicationStatus = new HashSet<>();
		applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		applicationStatus.add(ApplicationStatus.SOLD);
		criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findTertiaryApplicationsConsolidatedByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, Long modeOfDelivery,
			Boolean registrationType) {
		// Counts distinct applications for each combination of academy location, intake year, mode
		// and registration type. Program, location and batch all come from the application's
		// programs.
		Criteria criteria = getCriteria(Application.class);
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		}
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias(APP_PROG_PROGRAM, PROGRAM, JoinType.INNER_JOIN);
		criteria.setProjection(Projections.groupProperty("id"));
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		// Whatever the target type, this method always requires a batch mode, a non-null
		// application code, and a current status among the six listed end states.
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
		List<ApplicationStatus> currentStatus = new ArrayList<>();
		currentStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		currentStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		currentStatus.add(ApplicationStatus.SOLD);
		criteria.add(Restrictions.not(Restrictions.in("currentStatus", currentStatus)));
		criteria.add(Restrictions.isNotNull("code"));
		List<ApplicationStatus> currentStatusIncluded = new ArrayList<>();
		currentStatusIncluded.add(ApplicationStatus.APPROVED);
		currentStatusIncluded.add(ApplicationStatus.REJECTED);
		currentStatusIncluded.add(ApplicationStatus.WITHDRAWN);
		currentStatusIncluded.add(ApplicationStatus.DIRECT_ADMISSION);
		currentStatusIncluded.add(ApplicationStatus.MID_TERM_ADMISSION);
		currentStatusIncluded.add(ApplicationStatus.ADMISSION_GRANTED);
		criteria.add(Restrictions.in("currentStatus", currentStatusIncluded));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batch.batchPartTime", "registrationType");

		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", PROGRM_ID);
		projections.put("academyLocation.id", "academyLocationId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		// targetsAchieved holds the distinct application ids for each combination. An application
		// that joins to two programs of the same combination is therefore counted once.
		// targetsAchievedFinal holds the resulting counts under the same fields in a different
		// order.
		Map<String, Set<Long>> targetsAchieved = new HashMap<>();
		Map<String, Long> targetsAchievedFinal = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// key is intakeYear_location_registration_mode, and keyFinal is
				// location_intakeYear_mode_registration. For example, year 7, location 2, mode 3
				// and part-time false give "7_2_false_3" and "2_7_3_false". Only the second map is
				// returned, so lookups must use the second order.
				String key = wsManageTargetTertiaryModel.getIntakeYearId() + "_"
						+ wsManageTargetTertiaryModel.getAcademyLocationId() + "_"
						+ wsManageTargetTertiaryModel.getRegistrationType() + "_"
						+ wsManageTargetTertiaryModel.getModeOfDeliveryId();
				String keyFinal = wsManageTargetTertiaryModel.getAcademyLocationId() + "_"
						+ wsManageTargetTertiaryModel.getIntakeYearId() + "_"
						+ wsManageTargetTertiaryModel.getModeOfDeliveryId() + "_"
						+ wsManageTargetTertiaryModel.getRegistrationType();

				if (targetsAchieved.containsKey(key)) {
					Set<Long> applicationIds = targetsAchieved.get(key);
					if (applicationIds != null && !applicationIds.isEmpty()) {
						// Only an id not yet in the set raises the stored count, which is then set
						// to the size of the set. For example, ids 5, 5 and 9 arriving in turn for
						// one key give 1, 1, then 2.
						if (!applicationIds.contains(wsManageTargetTertiaryModel.getId())) {
							applicationIds.add(wsManageTargetTertiaryModel.getId());
							targetsAchieved.put(key, applicationIds);
							Integer count = applicationIds.size();
							targetsAchievedFinal.put(keyFinal, count.longValue());
						}
					} else {
						applicationIds = new HashSet<>();
						applicationIds.add(wsManageTargetTertiaryModel.getId());
						targetsAchieved.put(key, applicationIds);
						targetsAchievedFinal.put(keyFinal, 1L);
					}
				} else {
					Set<Long> applicationIds = new HashSet<>();
					applicationIds.add(wsManageTargetTertiaryModel.getId());
					targetsAchieved.put(key, applicationIds);
					targetsAchievedFinal.put(keyFinal, 1L);
				}
			}
		}
		return targetsAchievedFinal;
	}

	@Override
	public Map<String, Long> findEnquiryCountByProgramConsolidated(List<Long> programIds,
			List<Long> academyLocationsIds, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
		// Counts distinct enquiries for each combination of academy location, intake year, mode
		// and registration type, for the given programs. With no programs, no query runs and an
		// empty map is returned.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && !programIds.isEmpty()) {
			criteria.createAlias("admissionEnquiryDetails.program", PROGRAM, JoinType.LEFT_OUTER_JOIN);
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
		// The location and intake-year restrictions are always added, so both must be supplied. A
		// mode on the batch is required as well.
		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("admissionEnquiryDetails.whetherDeleted", Boolean.FALSE));
		ProjectionList list = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (programIds != null && !programIds.isEmpty()) {

			projections.put("program.id", PROGRM_ID);
			projections.put("id", "enquiryId");
			projections.put("intakeYear.id", "intakeYearId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
			projections.put("batch.batchPartTime", "registrationType");
			criteria.add(Restrictions.in("program.id", programIds));
		}

		Map<String, Set<Long>> staffEnquiryCount = new HashMap<>();
		Map<String, Long> staffEnquiryCountFinal = new HashMap<>();
		DAOUtil.createProjection(criteria, projections, list);
		if (programIds != null && !programIds.isEmpty()) {
			List<Map> listofMap = (List<Map>) executeCriteria(criteria);
			for (Map map : listofMap) {
				// Each value is turned into text by appending an empty string, so a null id
				// appears as the text null inside the key.
				String intakeYearIdFromMap = (Long) map.get("intakeYearId") + "";
				String academyLocationId = (Long) map.get("academyLocationId") + "";
				String modeOfDeliveryId = (Long) map.get("modeOfDeliveryId") + "";
				String registrationTypeId = map.get("registrationType") + "";
				// The same two key orders are used as in
				// findTertiaryApplicationsConsolidatedByFilter, and only the location-first key is
				// returned. For example, location 2, year 7, mode 3 and registration true give
				// "2_7_3_true".
				String key = intakeYearIdFromMap + "_" + academyLocationId + "_" + registrationTypeId + "_"
						+ modeOfDeliveryId;
				String keyFinal = academyLocationId + "_" + intakeYearIdFromMap + "_" + modeOfDeliveryId + "_"
						+ registrationTypeId;
				if (staffEnquiryCount.containsKey(key)) {
					Set<Long> enquiryIds = staffEnquiryCount.get(key);
					if (enquiryIds != null && !enquiryIds.isEmpty()) {
						// An enquiry id already in the set for this combination leaves the count
						// unchanged. This keeps an enquiry listed under two of the given programs
						// from being counted twice.
						if (!enquiryIds.contains((Long) map.get("enquiryId"))) {
							enquiryIds.add((Long) map.get("enquiryId"));
							staffEnquiryCount.put(key, enquiryIds);
							Integer count = enquiryIds.size();
							staffEnquiryCountFinal.put(keyFinal, count.longValue());
						}
					} else {
						enquiryIds = new HashSet<>();
						enquiryIds.add((Long) map.get("enquiryId"));
						staffEnquiryCount.put(key, enquiryIds);
						staffEnquiryCountFinal.put(keyFinal, 1L);
					}
				} else {

					Set<Long> enquiryIds = new HashSet<>();
					enquiryIds.add((Long) map.get("enquiryId"));
					staffEnquiryCount.put(key, enquiryIds);
					staffEnquiryCountFinal.put(keyFinal, 1L);

				}

			}
		}

		return staffEnquiryCountFinal;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> findTertiaryAdmissionsByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts admissions per application owner, or per program for PROGRAMS. Location and batch
		// come from the admission's own academy location and seat configuration, not from the
		// application.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias(APP_PROGRAM, APP_PROGRAM, JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", APPLICATION, JoinType.INNER_JOIN);
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			criteria.createAlias("application.applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		}
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		// No program alias is created in this method, so program.id resolves against the admission
		// itself. For PROGRAMS with a program list, only admissions with status
		// ADMISSION_CONFIRMED are counted.
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
			List<AdmissionStatusType> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(AdmissionStatusType.ADMISSION_CONFIRMED);
			criteria.add(Restrictions.in(STATUS, currentStatusIncluded));
		}
		// Admissions whose batch has no mode are never counted.
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
		}
		ProjectionList proList = Projections.projectionList();
		// For PROGRAMS with a program list, the program id is projected, and a group on admission
		// id is placed in the projection list passed to DAOUtil.
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			projections.put("program.id", PROGRM_ID);
			proList.add(Projections.groupProperty("id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();

		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				Long staffId = wsManageTargetTertiaryModel.getStaffId();
				// The same variable holds the program id for PROGRAMS, so the map's keys are
				// program ids in that case and owner ids otherwise.
				if (manageTargetType == ManageTargetType.PROGRAMS) {
					staffId = wsManageTargetTertiaryModel.getProgramId();
				}
				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	@Override
	public Map<Long, Long> findTertiaryAppointsmentByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList) {
		// Counts appointments per person to meet by adding two grouped counts. The first covers
		// appointments tied to an enquiry, where the intake year comes from the batch of the
		// enquiry's admission detail.
		Criteria criteria = getCriteria(SGAppointment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY, ENQUIRY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		// Only appointments that have both an enquiry and a person to meet are counted in this
		// query.
		criteria.add(Restrictions.isNotNull(ENQUIRY));
		criteria.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personToMeetId.id", USER_ID);
		ProjectionList list = Projections.projectionList();
		// A plain count of appointment ids per person gives one row per person from each query.
		list.add(Projections.count("id"), "appointmentCount");
		list.add(Projections.groupProperty(PERSON_TO_MEET_ID_ID));
		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);

		// The second query counts appointments tied to an application. Its intake year comes from
		// the batch of the application program's seat configuration.
		Criteria criteria11 = getCriteria(SGAppointment.class);
		criteria11.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		// The seat configuration and batch are inner-joined, so appointments whose application
		// programs have no batch are dropped even though the application itself is left-joined.
		criteria11.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria11.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria11.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria11.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria11.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria11.add(Restrictions.isNotNull(APPLICATION));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria11.add(Restrictions.in("personToMeetId.id", staffIdList));
		}
		criteria11.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("personToMeetId.id", USER_ID);
		ProjectionList list11 = Projections.projectionList();
		list11.add(Projections.count("id"), "appointmentCount");
		list11.add(Projections.groupProperty(PERSON_TO_MEET_ID_ID));
		DAOUtil.createProjection(criteria11, projections1, list11);
		List<Map> listofMap1 = (List<Map>) executeCriteria(criteria11);
		// The second query's rows are appended to the first list, so one person can appear twice
		// before the summing loop.
		listofMap.addAll(listofMap1);

		Map<Long, Long> appointmentMap = new HashMap<>();
		// Counts for the same person are added together. For example, person 4 with 3 enquiry
		// appointments and 2 application appointments ends with 5.
		for (Map map : listofMap) {
			if (appointmentMap.containsKey(map.get(USER_ID))) {
				Long a = appointmentMap.get(map.get(USER_ID));
				a = a + (Long) map.get("appointmentCount");
				appointmentMap.put((Long) map.get(USER_ID), a);
			} else {
				appointmentMap.put((Long) map.get(USER_ID), (Long) map.get("appointmentCount"));
			}

		}
		return appointmentMap;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> presentationLeadTarget(ManageTargetType manageTargetType, List<Long> academyLocationList,
			Long intakeYearId, Long programId, List<Long> staffIdList) {
		// Counts campaign rows per academy location and intake year pair. A campaign joined to two
		// matching locations adds one to each location's count.
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.id", "intakeYearId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<String, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// The key is the location id and intake-year id joined by an underscore. For
				// example, location 3 in year 7 gives "3_7".
				String key = wsManageTargetTertiaryModel.getAcademyLocationId() + "_"
						+ wsManageTargetTertiaryModel.getIntakeYearId();
				if (targetsAchieved.containsKey(key)) {
					Long oldCount = targetsAchieved.get(key);
					targetsAchieved.put(key, oldCount + 1);
				} else {
					targetsAchieved.put(key, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSManageTargetTertiaryActualModel> getActualPresentations(List<Long> academyLocationList,
			Long intakeYearId, Long programId, List<Long> staffIdList, DataListCriteria dataListCriteria,
			Long modeOfDelivery, Boolean registrationType) {
		// Lists campaigns with owner names for the detail view of achieved presentations. The
		// program and batch joins exist so that mode and registration filters can apply to batches
		// at the campaign's academy location. A campaign whose location has several matching
		// batches appears once for each batch.
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.programs", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programs.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batches.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "campaignNewId");
		projections.put("campaignType", "campaignType");
		projections.put("campaignName", "campaignNewName");
		projections.put("startDate", "campaignNewStartDate");
		projections.put("owner.firstName", "campaignNewOwnerFirstName");
		projections.put("owner.middleName", "campaignNewOwnerMiddleName");
		projections.put("owner.lastName", "campaignNewOwnerLastName");
		projections.put("owner.shortName", "campaignNewOwnerShortName");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSManageTargetTertiaryActualModel.class);
		// Pagination is set only when a DataListCriteria is given; otherwise no pagination is
		// applied to the query.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		List<WSManageTargetTertiaryActualModel> modelList = (List<WSManageTargetTertiaryActualModel>) executeCriteria(
				criteria);

		return modelList;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<WSManageTargetTertiaryActualModel> getActualEnquiries(List<Long> academyLocationList, Long intakeYearId,
			Long programId, List<Long> staffIdList, DataListCriteria dataListCriteria, Long modeOfDelivery,
			Boolean registrationType) {
		// Lists non-deleted enquiries with enquirer and owner names. Unlike the count methods, the
		// location and intake-year filters here are optional.
		Criteria criteria = getCriteria(Enquiry.class);
		// The owner is left-joined, so enquiries without a user still appear, with null owner
		// names.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("user.id", staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "enquiryCode");
		projections.put("firstName", "enquirerFirstName");
		projections.put("middleName", "enquirerMiddleName");
		projections.put("lastName", "enquirerLastName");
		projections.put("enquiryDate", "enquiryDate");
		projections.put("user.firstName", "enquiryOwnerFirstName");
		projections.put("user.middleName", "enquiryOwnerMiddleName");
		projections.put("user.lastName", "enquiryOwnerLastName");
		projections.put("user.shortName", "enquiryOwnerShortName");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryActualModel.class);
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		List<WSManageTargetTertiaryActualModel> modelList = (List<WSManageTargetTertiaryActualModel>) executeCriteria(
				criteria);

		return modelList;
	}


	@SuppressWarnings({ "unchecked" })
	@Override
	public List<WSManageTargetTertiaryActualModel> getActualApplications(List<Long> academyLocationList,
			Long intakeYearId, Long programId, List<Long> staffIdList, DataListCriteria dataListCriteria, String status,
			Long modeOfDelivery, Boolean registrationType) {
		// Lists applications with owner and applicant names. The status exclusion from
		// applicationStatusNotIn applies first, and the other joins are inner joins, so an
		// application needs an owner, a program with a batch and intake year, and a person.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias(APP_PROG_PROGRAM, PROGRAM, JoinType.INNER_JOIN);
		// Without a join type, createAlias uses an inner join, so applications without a person
		// are left out.
		criteria.createAlias(PERSON, PERSON);
		criteria.setProjection(Projections.groupProperty("id"));
		applicationStatusNotIn(criteria);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (status != null && !status.isEmpty()) {
			// The status string must be an exact ApplicationProgramStatus constant name; any other
			// value makes valueOf throw IllegalArgumentException. Unlike the other filters, it is
			// checked on the application programs, not on the application.
			ApplicationProgramStatus statusEnum = ApplicationProgramStatus.valueOf(status);
			criteria.add(Restrictions.eq("applicationPrograms.currentStatus", statusEnum));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", APPLICATION_CODE);
		projections.put("applicationOwner.firstName", "applicationOwnerFirstName");
		projections.put("applicationOwner.middleName", "applicationOwnerMiddleName");
		projections.put("applicationOwner.lastName", "applicationOwnerLastName");
		projections.put("person.printName", "applicantName");
		projections.put("applicationCreatedOn", "applicationDate");
		ProjectionList proList = Projections.projectionList();
		 // The later setProjection call replaces the earlier group on id. Grouping by id in this
		 // final list gives one row per application rather than one per joined application
		 // program.
		 proList.add(Projections.groupProperty("id"));
        for (Map.Entry<String, String> entry : projections.entrySet()) {
            proList.add(Projections.property(entry.getKey()), entry.getValue());
        }
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(WSManageTargetTertiaryActualModel.class));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		List<WSManageTargetTertiaryActualModel> modelList = (List<WSManageTargetTertiaryActualModel>) executeCriteria(
				criteria);

		return modelList;
	}


	@SuppressWarnings({ "unchecked" })
	@Override
	public List<WSManageTargetTertiaryActualModel> getActualAdmissions(List<Long> academyLocationList,
			Long intakeYearId, Long programId, List<Long> staffIdList, DataListCriteria dataListCriteria,
			Long modeOfDelivery, Boolean registrationType) {
		// Lists admissions with application code, owner and student names. Owner, person, location
		// and batch are inner-joined, so admissions that lack any of them are not listed.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias(APP_PROGRAM, APP_PROGRAM, JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", APPLICATION, JoinType.INNER_JOIN);
		criteria.createAlias("application.person", PERSON, JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		// The student is left-joined, so an admission with no student record is still listed, with
		// null student names.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}

		// When a program is given, only admissions with status ADMISSION_CONFIRMED for that
		// program are listed.
		if (programId != null) {
			criteria.add(Restrictions.eq(PROGRAM_ID, programId));
			List<AdmissionStatusType> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(AdmissionStatusType.ADMISSION_CONFIRMED);
			criteria.add(Restrictions.in(STATUS, currentStatusIncluded));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", APPLICATION_CODE);
		projections.put("code", "admissionCode");
		projections.put("admissionDate", "dateOfAdmission");
		projections.put("applicationOwner.firstName", "applicationOwnerFirstName");
		projections.put("applicationOwner.middleName", "applicationOwnerMiddleName");
		projections.put("applicationOwner.lastName", "applicationOwnerLastName");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("student.printName", "studentPrintName");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryActualModel.class);
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		List<WSManageTargetTertiaryActualModel> modelList = (List<WSManageTargetTertiaryActualModel>) executeCriteria(
				criteria);

		return modelList;
	}


	@SuppressWarnings({ "unchecked" })
	@Override
	public List<WSManageTargetTertiaryActualModel> getActualAppointments(List<Long> academyLocationList,
			Long intakeYearId, Long programId, List<Long> staffIdList, DataListCriteria dataListCriteria,
			Long modeOfDelivery, Boolean registrationType) {
		// Lists appointments through two queries, one for appointments linked to an enquiry and
		// one for appointments linked to an application, and returns their rows in a single list.
		Criteria criteria = getCriteria(SGAppointment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY, ENQUIRY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.isNotNull(ENQUIRY));
		criteria.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiry.id", "enquiryId");
		projections.put("enquiry.code", "enquiryCode");
		projections.put("enquiry.firstName", "enquirerFirstName");
		projections.put("enquiry.middleName", "enquirerMiddleName");
		projections.put("enquiry.lastName", "enquirerLastName");
		projections.put(APPOINTMENT_DATE, APPOINTMENT_DATE);
		projections.put(PERSON_TO_MEET, PERSON_TO_MEET);
		ProjectionList list = Projections.projectionList();
		// Grouping by appointment id gives one row per appointment, even when the enquiry joins to
		// several student or admission detail rows.
		list.add(Projections.groupProperty("id"));
        for (Map.Entry<String, String> entry : projections.entrySet()) {
            list.add(Projections.property(entry.getKey()), entry.getValue());
        }
		
		criteria.setProjection(list).setResultTransformer(Transformers.aliasToBean(WSManageTargetTertiaryActualModel.class));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		List<WSManageTargetTertiaryActualModel> modelList = (List<WSManageTargetTertiaryActualModel>) executeCriteria(
				criteria);

		// The second query reads application-linked appointments and projects the application code
		// and id instead of enquiry fields.
		Criteria criteria12 = getCriteria(SGAppointment.class);
		criteria12.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias("application", APPLICATION, JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria12.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria12.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria12.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria12.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria12.add(Restrictions.isNotNull(APPLICATION));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria12.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
		}
		criteria12.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("application.code", APPLICATION_CODE);
		projections1.put("application.id", "applicationId");
		projections1.put(APPOINTMENT_DATE, APPOINTMENT_DATE);
		projections1.put(PERSON_TO_MEET, PERSON_TO_MEET);
		ProjectionList list11 = Projections.projectionList();
		// The appointment id is grouped here too, so an application with several programs yields
		// one row per appointment.
		list11.add(Projections.groupProperty("id"));
        for (Map.Entry<String, String> entry : projections1.entrySet()) {
            list11.add(Projections.property(entry.getKey()), entry.getValue());
        }
        criteria12.setProjection(list11).setResultTransformer(Transformers.aliasToBean(WSManageTargetTertiaryActualModel.class));
		
	// The same page settings are applied to this query on its own, independently of the first
	// query.
	if(dataListCriteria!=null) {
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria12);
	}
		List<WSManageTargetTertiaryActualModel> modelList1 = (List<WSManageTargetTertiaryActualModel>) executeCriteria(
				criteria12);

		// Application-linked rows come first, followed by enquiry-linked rows. Because each query
		// was paginated separately, the combined list can hold rows from two pages' worth of
		// results.
		modelList1.addAll(modelList);
		return modelList1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> findActualAdmissionsOfferForGrid(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList) {
		// Counts applications per owner when an application program has status
		// OFFER_LETTER_ACCEPTED. Only ADMISSIONS_OFFER builds a query; any other type returns null
		// rather than an empty map, so callers must check for null.
		Criteria criteria = getCriteria(Application.class);

		if (manageTargetType == ManageTargetType.ADMISSIONS_OFFER) {

			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.INNER_JOIN);
			criteria.setProjection(Projections.groupProperty("id"));
			// The ordering has no effect on the returned counts, because rows are folded into a
			// HashMap.
			criteria.addOrder(Order.asc("academy.academyName"));
			criteria.addOrder(Order.asc("location.locationName"));
			if (academyLocationList != null && !academyLocationList.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
			}
			if (intakeYearId != null) {
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
			}
			if (staffIdList != null && !staffIdList.isEmpty()) {
				criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
			}

			String status = "OFFER_LETTER_ACCEPTED";
			// The status comes from valueOf on a fixed name. If the enum has no constant with that
			// name, valueOf throws IllegalArgumentException.
			ApplicationProgramStatus statusEnum = ApplicationProgramStatus.valueOf(status);
			criteria.add(Restrictions.eq("applicationPrograms.currentStatus", statusEnum));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("intakeYear.id", "intakeYearId");
			projections.put("intakeYear.code", "intakeYearCode");
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
			List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
			Map<Long, Long> targetsAchieved = new HashMap<>();
			if (modelList != null && !modelList.isEmpty()) {
				for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
					// Each returned row adds one to its owner. An application appears once thanks
					// to the group on its id, unless DAOUtil replaces that projection.
					Long staffId = wsManageTargetTertiaryModel.getStaffId();

					if (targetsAchieved.containsKey(staffId)) {
						Long oldCount = targetsAchieved.get(staffId);
						targetsAchieved.put(staffId, oldCount + 1);
					} else {
						targetsAchieved.put(staffId, 1L);
					}
				}
			}
			return targetsAchieved;
		}
		return null;
	}

	/**
	 * Enquiry count keyed by staff, mode of delivery and registration type
	 */
	@Override
	public Map<String, Long> findEnquiryCountByStaff(List<Long> staffId, List<Long> academyLocationsIds,
			Long intakeYearId, List<Long> programIds, Long modeOfDelivery, Boolean registrationType) {
		// Counts distinct enquiries grouped by user, batch mode and registration type. Each count
		// is keyed as user_mode_registration, for example "12_3_true". This key order matches the
		// other per-staff string maps in this class.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (staffId != null && !staffId.isEmpty()) {
			criteria.add(Restrictions.in("user.id", staffId));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		// Requiring a batch mode keeps enquiries without a batch out of the keys, so the mode part
		// of a key is never null.
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
		ProjectionList list = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "staffId");
		projections.put("batch.modeOfDelivery.id", "modeOfDelivery");
		projections.put("batch.batchPartTime", "registrationType");
		list.add(Projections.countDistinct("id"), "enquiryCount");
		list.add(Projections.groupProperty("user.id"));
		list.add(Projections.groupProperty("batch.modeOfDelivery.id"));
		list.add(Projections.groupProperty("batch.batchPartTime"));

		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);
		Map<String, Long> staffEnquiryCount = new HashMap<>();
		for (Map map : listofMap) {
			staffEnquiryCount.put(map.get("staffId") + "_" + map.get("modeOfDelivery") + "_" + map.get("registrationType"),
					(Long) map.get("enquiryCount"));

		}
		return staffEnquiryCount;
	}

	/**
	 * Application count keyed by staff, mode of delivery and registration type
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findTertiaryApplicationsByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts applications per owner, mode and registration type, after the status exclusion.
		// Owner and batch are inner-joined, and the batch must have a mode.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.groupProperty("id"));
		applicationStatusNotIn(criteria);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("applicationOwner.id", "staffId");
		projections.put("applicationOwner.code", "staffCode");
		projections.put("applicationOwner.printName", "staffName");
		projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batch.batchPartTime", "registrationType");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<String, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// The key is owner_mode_registration. For example, owner 12, mode 3 and part-time
				// false give "12_3_false", and each row adds one.
				String key = wsManageTargetTertiaryModel.getStaffId() + "_"
						+ wsManageTargetTertiaryModel.getModeOfDeliveryId() + "_"
						+ wsManageTargetTertiaryModel.getRegistrationType();
				if (targetsAchieved.containsKey(key)) {
					Long oldCount = targetsAchieved.get(key);
					targetsAchieved.put(key, oldCount + 1);
				} else {
					targetsAchieved.put(key, 1L);
				}
			}
		}
		return targetsAchieved;
	}

@Override
	public Boolean getValidIntakeYearRelatedData(Long academyLocation, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
		// Checks that at least one batch exists for the given location, intake year, mode and
		// registration type. It returns true, or throws AcademiaApplicationException with code
		// NOT_EXIST, so it never returns false.
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", PROGRAM, JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// The mode is aliased as modeOfDeliveryId, which is why the filter addresses
		// modeOfDeliveryId.id. The default inner join drops batches that have no mode.
		criteria.createAlias("modeOfDelivery", "modeOfDeliveryId");
		if(academyLocation!=null) {
			// The location is matched through the batch's program, not on the batch itself.
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocation));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(modeOfDelivery != null) {
			criteria.add(Restrictions.eq("modeOfDeliveryId.id", modeOfDelivery));
		}
		if(registrationType != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationType));
		}
		// Runs the criteria directly with list() rather than executeCriteria. Each matching batch
		// entity is loaded only to test whether the list is empty.
		List<Batch> batches = (List<Batch>) criteria.list();
		if (CollectionUtils.isNotEmpty(batches)) {
			return true;
		} else {
			throw new AcademiaApplicationException("NOT_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}




	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findTertiaryAdmissionByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts admissions per owner, mode and registration type. Location and batch come from
		// the admission, and the owner from its application.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias(APP_PROGRAM, APP_PROGRAM, JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", APPLICATION, JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		// For PROGRAMS with a program list, only ADMISSION_CONFIRMED admissions of those programs
		// are counted. Other types count admissions of any status.
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
			List<AdmissionStatusType> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(AdmissionStatusType.ADMISSION_CONFIRMED);
			criteria.add(Restrictions.in(STATUS, currentStatusIncluded));
		}
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("applicationOwner.id", "staffId");
		projections.put("applicationOwner.code", "staffCode");
		projections.put("applicationOwner.printName", "staffName");
		projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batch.batchPartTime", "registrationType");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<String, Long> targetsAchieved = new HashMap<>();

		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// The key is owner_mode_registration. For example, owner 15, mode 2 and part-time
				// true give "15_2_true", and each admission row adds one.
				String key = wsManageTargetTertiaryModel.getStaffId() + "_"
						+ wsManageTargetTertiaryModel.getModeOfDeliveryId() + "_"
						+ wsManageTargetTertiaryModel.getRegistrationType();
				if (targetsAchieved.containsKey(key)) {
					Long oldCount = targetsAchieved.get(key);
					targetsAchieved.put(key, oldCount + 1);
				} else {
					targetsAchieved.put(key, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findTertiaryAppointsmentByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts appointments per person to meet, mode and registration type. Unlike the
		// Long-keyed variant, each row here is one appointment, grouped by id, and adds 1 to its
		// key instead of a count computed in SQL.
		Criteria criteria = getCriteria(SGAppointment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY, ENQUIRY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.isNotNull(ENQUIRY));
		criteria.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		// Enquiry-linked appointments need a batch with a mode, so their keys always have a
		// non-null mode part.
		criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personToMeetId.id", USER_ID);
		projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batch.batchPartTime", "registrationType");
		ProjectionList list = Projections.projectionList();
		list.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);

		Criteria criteria12 = getCriteria(SGAppointment.class);
		criteria12.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias("application", APPLICATION, JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria12.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria12.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria12.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria12.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria12.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria12.add(Restrictions.isNotNull(APPLICATION));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria12.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
			// In this second query the not-null check on the person to meet is added only together
			// with a staff list. Without a staff list, application appointments lacking a person
			// still count, under a key that starts with null.
			criteria12.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		}
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("personToMeetId.id", USER_ID);
		projections1.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections1.put("batch.batchPartTime", "registrationType");
		ProjectionList list11 = Projections.projectionList();
		list11.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria12, projections1, list11);
		List<Map> listofMap1 = (List<Map>) executeCriteria(criteria12);

		listofMap.addAll(listofMap1);

		Map<String, Long> appointmentMap = new HashMap<>();
		for (Map map : listofMap) {
			// Rows from both queries share the key person_mode_registration. For example, person
			// 4, mode 3 and false gives "4_3_false", and an appointment from either query adds
			// one.
			String appointmentKey = map.get(USER_ID) + "_" + map.get("modeOfDeliveryId") + "_"
					+ map.get("registrationType");
			if (appointmentMap.containsKey(appointmentKey)) {
				Long oldCount = appointmentMap.get(appointmentKey);
				appointmentMap.put(appointmentKey, oldCount + 1);
			} else {
				appointmentMap.put(appointmentKey, 1L);
			}

		}
		return appointmentMap;
	}


	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> findStaffDetailsForManageTarget(List<Long> userId) {
		// Maps each target of the given users to the staff member's print name. The key is built
		// from staff, mode, registration type, location, intake year and the type's code value,
		// joined by underscores.
		Criteria criteria = getCriteria(ManageTargetTertiary.class);
		criteria.createAlias("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("staff.id", userId));
		List<ManageTargetTertiary> managetargetTertiaryList = (List<ManageTargetTertiary>) criteria.list();
		Map<String, String> staffDetailKeyMap = new HashMap<>();
		if (managetargetTertiaryList != null) {
			managetargetTertiaryList.forEach(manageTargetStaffDetails -> {
				// Targets without a staff member or a mode are skipped. The other getters are
				// called without null checks, so every remaining target must have a location,
				// intake year and type.
				if (manageTargetStaffDetails.getStaff() != null
						&& manageTargetStaffDetails.getModeOfDelivery() != null) {
					String uniqueKey = manageTargetStaffDetails.getStaff().getId() + "_"
							+ manageTargetStaffDetails.getModeOfDelivery().getId() + "_"
							+ manageTargetStaffDetails.getRegistrationType() + "_"
							+ manageTargetStaffDetails.getAcademyLocation().getId() + "_"
							+ manageTargetStaffDetails.getIntakeYear().getId() + "_"
							+ manageTargetStaffDetails.getManageTargetType().getCodeValue();

					// When two targets produce the same key, the later one in the list overwrites
					// the earlier one. Both carry the same staff name anyway, because staff id is
					// part of the key.
					staffDetailKeyMap.put(uniqueKey, manageTargetStaffDetails.getStaff().getPrintName());
				}

			});
		}
		// An empty result comes back as null, not as an empty map.
		if (MapUtils.isNotEmpty(staffDetailKeyMap)) {
			return staffDetailKeyMap;
		}
		return null;
	}

	/**
	 * Fetch the target presentation detail
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findPresentationTertiaryByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts campaign rows per owner, batch mode and registration type. Batches are reached
		// through the programs at the campaign's academy location, so one campaign adds one to
		// each key for each matching batch.
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.programs", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programs.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batches.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
		}
		// Only batches with a mode are considered, so campaigns at locations without such batches
		// are not counted at all.
		criteria.add(Restrictions.isNotNull("batches.modeOfDelivery.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("owner.id", "staffId");
		projections.put("owner.code", "staffCode");
		projections.put("owner.printName", "staffName");
		projections.put("batches.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batches.batchPartTime", "registrationType");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<String, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// The key is owner_mode_registration, the same order the other per-staff maps use.
				// For example, owner 12, mode 3 and true give "12_3_true".
				String key = wsManageTargetTertiaryModel.getStaffId() + "_"
						+ wsManageTargetTertiaryModel.getModeOfDeliveryId() + "_"
						+ wsManageTargetTertiaryModel.getRegistrationType();
				if (targetsAchieved.containsKey(key)) {
					Long oldCount = targetsAchieved.get(key);
					targetsAchieved.put(key, oldCount + 1);
				} else {
					targetsAchieved.put(key, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	/**
	 * Presentation count keyed by staff, mode of delivery and registration type
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> presentationTertiaryLeadTarget(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Builds the same campaign and batch query as findPresentationTertiaryByFilter, and counts
		// rows under the same owner_mode_registration key. Location and intake-year ids are
		// projected but do not form part of the key.
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.programs", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programs.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batches.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
		}
		criteria.add(Restrictions.isNotNull("batches.modeOfDelivery.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("owner.id", "staffId");
		projections.put("batches.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batches.batchPartTime", "registrationType");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<String, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// For example, two batch rows of one campaign for owner 12 with mode 3, part-time,
				// add 2 to "12_3_true".
				String key = wsManageTargetTertiaryModel.getStaffId() + "_"
						+ wsManageTargetTertiaryModel.getModeOfDeliveryId() + "_"
						+ wsManageTargetTertiaryModel.getRegistrationType();
				if (targetsAchieved.containsKey(key)) {
					Long oldCount = targetsAchieved.get(key);
					targetsAchieved.put(key, oldCount + 1);
				} else {
					targetsAchieved.put(key, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findActualAdmissionsOfferForGrid(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts offer-accepted applications under owner_mode_registration keys. Only
		// ADMISSIONS_OFFER builds a query; any other type returns null.
		Criteria criteria = getCriteria(Application.class);

		if (manageTargetType == ManageTargetType.ADMISSIONS_OFFER) {

			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.INNER_JOIN);
			criteria.setProjection(Projections.groupProperty("id"));
			criteria.addOrder(Order.asc("academy.academyName"));
			criteria.addOrder(Order.asc("location.locationName"));
			if (academyLocationList != null && !academyLocationList.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
			}
			if (intakeYearId != null) {
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
			}
			if (staffIdList != null && !staffIdList.isEmpty()) {
				criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
			}
			if (modeOfDelivery != null) {
				criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
			}

			if (registrationType != null) {
				criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
			}
			String status = "OFFER_LETTER_ACCEPTED";
			ApplicationProgramStatus statusEnum = ApplicationProgramStatus.valueOf(status);
			criteria.add(Restrictions.eq("applicationPrograms.currentStatus", statusEnum));
			// Requiring a batch mode keeps the mode part of every key non-null.
			criteria.add(Restrictions.isNotNull("batch.modeOfDelivery.id"));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("intakeYear.id", "intakeYearId");
			projections.put("intakeYear.code", "intakeYearCode");
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
			projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
			projections.put("batch.batchPartTime", "registrationType");
			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
			List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
			Map<String, Long> targetsAchieved = new HashMap<>();
			if (modelList != null && !modelList.isEmpty()) {
				for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
					// The key is owner_mode_registration. For example, owner 15 with mode 2 and
					// false gives "15_2_false", and each application row adds one.
					String key = wsManageTargetTertiaryModel.getStaffId() + "_"
							+ wsManageTargetTertiaryModel.getModeOfDeliveryId() + "_"
							+ wsManageTargetTertiaryModel.getRegistrationType();
					if (targetsAchieved.containsKey(key)) {
						Long oldCount = targetsAchieved.get(key);
						targetsAchieved.put(key, oldCount + 1);
					} else {
						targetsAchieved.put(key, 1L);
					}
				}
			}
			return targetsAchieved;
		}
		return null;
	}

	/**
	 * Actual Presentation Target of idwise map
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> getActualPresentationTargetsAchieved(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts campaign rows per owner, with optional mode and registration filters on batches
		// at the campaign's location. Each joined batch row adds one.
		Criteria criteria = getCriteria(CampaignNew.class);
		criteria.createAlias("campaignAcademyLocation", "campaignAcademyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("campaignAcademyLocation.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("owner", "owner", JoinType.INNER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.programs", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programs.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("owner.id", staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batches.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("owner.id", "staffId");
		projections.put("owner.code", "staffCode");
		projections.put("owner.printName", "staffName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				// When no mode or registration filter is given, each campaign still counts once
				// for every batch row the left joins produce, because no restriction is placed on
				// the batches.
				Long staffId = wsManageTargetTertiaryModel.getStaffId();

				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	/**
	 * Actual enquiry count per staff
	 */
	@Override
	public Map<Long, Long> getActualEnquiryTargetsAchieved(List<Long> staffId, List<Long> academyLocationsIds,
			Long intakeYearId, List<Long> programIds, Long modeOfDelivery, Boolean registrationType) {
		// Counts distinct enquiries per owning user, like findEnquiryCountByStaff but with
		// optional batch mode and registration filters. Location and intake year are always
		// restricted and must be supplied.
		Criteria criteria = getCriteria(Enquiry.class);
		criteria.createAlias("enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (staffId != null && !staffId.isEmpty()) {
			criteria.add(Restrictions.in("user.id", staffId));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		ProjectionList list = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "staffId");
		// countDistinct on id keeps each enquiry to one count per user even when it joins to
		// several detail rows.
		list.add(Projections.countDistinct("id"), "enquiryCount");
		list.add(Projections.groupProperty("user.id"));
		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);
		Map<Long, Long> staffEnquiryCount = new HashMap<>();
		for (Map map : listofMap) {
			staffEnquiryCount.put((Long) map.get("staffId"), (Long) map.get("enquiryCount"));
		}
		return staffEnquiryCount;
	}

	/**
	 * Actual appointment count per staff
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> getActualAppointmentsTargetsAchieved(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, Long programId, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Adds enquiry-linked and application-linked appointment counts per person to meet. The
		// optional mode and registration filters are applied to the batch reached in each query.
		Criteria criteria = getCriteria(SGAppointment.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY, ENQUIRY, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryStudentDetails", ENQUIRY_STU_DETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ENQUIRY_STU_DETAIL_ADMISSOIN_ENQ_DETAILS, ADM_ENQUIRY_DETAILS, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADM_ENQUIRY_DETAILS_BATCH, BATCH, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		// The intake year is always restricted, and only appointments with both an enquiry and a
		// person to meet are counted in this first query.
		criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria.add(Restrictions.isNotNull(ENQUIRY));
		criteria.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personToMeetId.id", USER_ID);
		ProjectionList list = Projections.projectionList();
		list.add(Projections.count("id"), "appointmentCount");
		list.add(Projections.groupProperty(PERSON_TO_MEET_ID_ID));
		DAOUtil.createProjection(criteria, projections, list);
		List<Map> listofMap = (List<Map>) executeCriteria(criteria);

		// The second query counts application-linked appointments, with the same mode and
		// registration filters that the enquiry-side query above applies.
		Criteria criteria11 = getCriteria(SGAppointment.class);
		criteria11.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias(PERSON_TO_MEET_ID, PERSON_TO_MEET_ID, JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias("application", APPLICATION, JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria11.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria11.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria11.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria11.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria11.add(Restrictions.eq("intakeYear.id", intakeYearId));
		criteria11.add(Restrictions.isNotNull(APPLICATION));
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria11.add(Restrictions.in(PERSON_TO_MEET_ID_ID, staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria11.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria11.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		criteria11.add(Restrictions.isNotNull(PERSON_TO_MEET_ID));
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("personToMeetId.id", USER_ID);
		ProjectionList list11 = Projections.projectionList();
		list11.add(Projections.count("id"), "appointmentCount");
		list11.add(Projections.groupProperty(PERSON_TO_MEET_ID_ID));
		DAOUtil.createProjection(criteria11, projections1, list11);
		List<Map> listofMap1 = (List<Map>) executeCriteria(criteria11);
		listofMap.addAll(listofMap1);

		// The two counts for a person are summed. For example, person 9 with 4 enquiry
		// appointments and 1 application appointment gives 5.
		Map<Long, Long> appointmentMap = new HashMap<>();
		for (Map map : listofMap) {
			if (appointmentMap.containsKey(map.get(USER_ID))) {
				Long a = appointmentMap.get(map.get(USER_ID));
				a = a + (Long) map.get("appointmentCount");
				appointmentMap.put((Long) map.get(USER_ID), a);
			} else {
				appointmentMap.put((Long) map.get(USER_ID), (Long) map.get("appointmentCount"));
			}

		}
		return appointmentMap;
	}

	/**
	 * Actual Application Targets Achieved Idwise
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> getActualApplicationsTargetsAchieved(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts applications per owner, or per program for PROGRAMS, with optional batch mode and
		// registration filters. With PROGRAMS and a program list it applies the stricter code and
		// end-state status rules.
		Criteria criteria = getCriteria(Application.class);
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		}
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.groupProperty("id"));
		applicationStatusNotIn(criteria);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}
		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			criteria.createAlias(APP_PROG_PROGRAM, PROGRAM, JoinType.INNER_JOIN);
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
			List<ApplicationStatus> currentStatus = new ArrayList<>();
			currentStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			currentStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			currentStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", currentStatus)));
			criteria.add(Restrictions.isNotNull("code"));

			List<ApplicationStatus> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(ApplicationStatus.APPROVED);
			currentStatusIncluded.add(ApplicationStatus.REJECTED);
			currentStatusIncluded.add(ApplicationStatus.WITHDRAWN);
			currentStatusIncluded.add(ApplicationStatus.DIRECT_ADMISSION);
			currentStatusIncluded.add(ApplicationStatus.MID_TERM_ADMISSION);
			currentStatusIncluded.add(ApplicationStatus.ADMISSION_GRANTED);
			criteria.add(Restrictions.in("currentStatus", currentStatusIncluded));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
		}
		ProjectionList proList = Projections.projectionList();
		// For PROGRAMS with a program list, the program id is projected for keying, and the id
		// entry is re-aliased to applicationId.
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			projections.put("program.id", PROGRM_ID);
			projections.put("id", "applicationId");
			projections.put("academyLocation.id", "academyLocationId");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				Long staffId = wsManageTargetTertiaryModel.getStaffId();
				// With PROGRAMS the key is the program id. If no program list was given, no
				// program id is projected and every count lands under a null key.
				if (manageTargetType == ManageTargetType.PROGRAMS) {
					staffId = wsManageTargetTertiaryModel.getProgramId();
				}
				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	/**
	 * Actual Admission Targets Achieved Idwise
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> getActualAdmissionsTargetsAchieved(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts admissions per owner, or per program for PROGRAMS, with optional batch mode and
		// registration filters. Program and ADMISSION_CONFIRMED filtering apply only for PROGRAMS
		// with a program list.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias(APP_PROGRAM, APP_PROGRAM, JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", APPLICATION, JoinType.INNER_JOIN);
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			criteria.createAlias("application.applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		}
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
			List<AdmissionStatusType> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(AdmissionStatusType.ADMISSION_CONFIRMED);
			criteria.add(Restrictions.in(STATUS, currentStatusIncluded));
		}
		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
		}
		ProjectionList proList = Projections.projectionList();
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			projections.put("program.id", PROGRM_ID);
			proList.add(Projections.groupProperty("id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				Long staffId = wsManageTargetTertiaryModel.getStaffId();
				// For PROGRAMS the count is keyed by program id. For example, admissions of
				// programs 8, 8 and 11 give {8=2, 11=1}.
				if (manageTargetType == ManageTargetType.PROGRAMS) {
					staffId = wsManageTargetTertiaryModel.getProgramId();
				}
				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	/**
	 * Actual Admission Offer idwise
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> getActualAdmissionsOffer(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts offer-accepted applications per owner. Any type other than ADMISSIONS_OFFER
		// returns null instead of a map.
		Criteria criteria = getCriteria(Application.class);
		if (manageTargetType == ManageTargetType.ADMISSIONS_OFFER) {
			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.INNER_JOIN);
			criteria.setProjection(Projections.groupProperty("id"));
			criteria.addOrder(Order.asc("academy.academyName"));
			criteria.addOrder(Order.asc("location.locationName"));
			if (academyLocationList != null && !academyLocationList.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
			}
			if (intakeYearId != null) {
				criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
			}
			if (staffIdList != null && !staffIdList.isEmpty()) {
				criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
			}
			if (modeOfDelivery != null) {
				criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
			}

			if (registrationType != null) {
				criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
			}
			String status = "OFFER_LETTER_ACCEPTED";
			ApplicationProgramStatus statusEnum = ApplicationProgramStatus.valueOf(status);
			// The application qualifies through any of its programs with status
			// OFFER_LETTER_ACCEPTED, not through the application's own status.
			criteria.add(Restrictions.eq("applicationPrograms.currentStatus", statusEnum));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("intakeYear.id", "intakeYearId");
			projections.put("intakeYear.code", "intakeYearCode");
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
			List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
			Map<Long, Long> targetsAchieved = new HashMap<>();
			if (modelList != null && !modelList.isEmpty()) {
				for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
					Long staffId = wsManageTargetTertiaryModel.getStaffId();
					if (targetsAchieved.containsKey(staffId)) {
						Long oldCount = targetsAchieved.get(staffId);
						targetsAchieved.put(staffId, oldCount + 1);
					} else {
						targetsAchieved.put(staffId, 1L);
					}
				}
			}
			return targetsAchieved;
		}
		return null;
	}

	/**
	 * Actual application count per staff, or per program for program targets
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, Long> findTertiaryApplicationByFilter(ManageTargetType manageTargetType,
			List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, List<Long> staffIdList,
			Long modeOfDelivery, Boolean registrationType) {
		// Counts applications per owner, or per program for PROGRAMS, the same way as
		// getActualApplicationsTargetsAchieved, including the status exclusion and the optional
		// mode and registration filters.
		Criteria criteria = getCriteria(Application.class);
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			criteria.createAlias("applicationOwner", "applicationOwner", JoinType.INNER_JOIN);
		}
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias(PROG_BTCH_SEAT_CNFG_BATCH, BATCH, JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.groupProperty("id"));
		applicationStatusNotIn(criteria);
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("applicationOwner.id", staffIdList));
		}

		if (modeOfDelivery != null) {
			criteria.add(Restrictions.eq("batch.modeOfDelivery.id", modeOfDelivery));
		}

		if (registrationType != null) {
			criteria.add(Restrictions.eq("batch.batchPartTime", registrationType));
		}

		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			criteria.createAlias(APP_PROG_PROGRAM, PROGRAM, JoinType.INNER_JOIN);
			criteria.add(Restrictions.in(PROGRAM_ID, programIdList));
			List<ApplicationStatus> currentStatus = new ArrayList<>();
			currentStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			currentStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			currentStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", currentStatus)));
			criteria.add(Restrictions.isNotNull("code"));

			List<ApplicationStatus> currentStatusIncluded = new ArrayList<>();
			currentStatusIncluded.add(ApplicationStatus.APPROVED);
			currentStatusIncluded.add(ApplicationStatus.REJECTED);
			currentStatusIncluded.add(ApplicationStatus.WITHDRAWN);
			currentStatusIncluded.add(ApplicationStatus.DIRECT_ADMISSION);
			currentStatusIncluded.add(ApplicationStatus.MID_TERM_ADMISSION);
			currentStatusIncluded.add(ApplicationStatus.ADMISSION_GRANTED);
			criteria.add(Restrictions.in("currentStatus", currentStatusIncluded));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		if (manageTargetType != ManageTargetType.PROGRAMS) {
			projections.put("applicationOwner.id", "staffId");
			projections.put("applicationOwner.code", "staffCode");
			projections.put("applicationOwner.printName", "staffName");
		}
		ProjectionList proList = Projections.projectionList();
		if (manageTargetType == ManageTargetType.PROGRAMS && programIdList != null && !programIdList.isEmpty()) {
			projections.put("program.id", PROGRM_ID);
			projections.put("id", "applicationId");
			projections.put("academyLocation.id", "academyLocationId");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSManageTargetTertiaryModel.class);
		List<WSManageTargetTertiaryModel> modelList = (List<WSManageTargetTertiaryModel>) executeCriteria(criteria);
		Map<Long, Long> targetsAchieved = new HashMap<>();
		if (modelList != null && !modelList.isEmpty()) {
			for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : modelList) {
				Long staffId = wsManageTargetTertiaryModel.getStaffId();
				// The key switches to program id for PROGRAMS, so one method serves both staff
				// targets and program targets.
				if (manageTargetType == ManageTargetType.PROGRAMS) {
					staffId = wsManageTargetTertiaryModel.getProgramId();
				}
				if (targetsAchieved.containsKey(staffId)) {
					Long oldCount = targetsAchieved.get(staffId);
					targetsAchieved.put(staffId, oldCount + 1);
				} else {
					targetsAchieved.put(staffId, 1L);
				}
			}
		}
		return targetsAchieved;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WSManageApplicationForecastTarget> findTertiaryApplicationForecastByFilter(
			ManageTargetType manageTargetTypeEnum, List<Long> singleAL, Long intakeYearId, List<Long> modList,List<Long> registrationTypeList, List<Long> programGrpList) {
		// Each id list is joined with commas for an in clause. For example, [3, 5] becomes "3,5".
		// All four lists must be non-null, because stream() is called on each, and non-empty,
		// because an empty list leaves an empty in clause.
		String academyLocation = singleAL.stream().map(Object::toString).collect(Collectors.joining(","));
		String programGrp = programGrpList.stream().map(Object::toString).collect(Collectors.joining(","));
		String modeOfDelivery = modList.stream().map(Object::toString).collect(Collectors.joining(","));
		String registrationType = registrationTypeList.stream().map(Object::toString).collect(Collectors.joining(","));
		// Cross joins produce every combination of the selected location, intake year, modes,
		// registration types and program groups, repeated for each application program status. For
		// example, 2 locations, 1 year, 2 modes, 1 registration type and 3 groups give 12 rows for
		// each status row.
		String sql = "select \n" + "t1.id as academyLocationId,\n" + "t2.academyName as academyName,\n"
				+ "t3.locationName as locationName,\n" + "t4.id as intakeYearId ,\n" + "t4.itemValue as intakeYearName,\n" + 
				"t5.id as modeOfDeliveryId,\n" + "t5.itemValue as modeOfDeliveryValue,\n" + 
				"t6.id as registrationTypeId,\n" + "t6.itemValue as registrationTypeValue,\n" + 
				"t7.codeValue as currentStatus,\n"+"t7.id as currentStatusId,\n"+
				"t8.id as programGroupId,\n"+"t8.groupName as programGroupName\n"+" from academy_location t1 \n"
				+ "left outer join  \n" + "academies t2 on t2.id=t1.academyId\n" + "left outer join\n"
				+ "locations t3 on t3.id=t1.locationId\n" + "cross join intake_year t4 \n"
				+ "cross join mode_of_delivery t5 \n" + " cross join registration_type t6\n"
				+ " cross join application_program_status t7\n cross join program_group t8\n" + " where t1.id in ("
				+ academyLocation + ")and t4.id=" + intakeYearId + " and t5.id in (" + modeOfDelivery
				+ ") and t6.id in (" + registrationType + ") and t8.id in ("+programGrp+")";

		// The native SQL runs on the base DAO's current session. Each addScalar declares a column
		// alias and its type, so ids come back as Long and names as String.
		Query query = getCrntSession().createSQLQuery(sql);
		((SQLQuery) query).addScalar("academyLocationId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("academyName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("locationName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("intakeYearId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("intakeYearName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("modeOfDeliveryId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("modeOfDeliveryValue", StringType.INSTANCE);
		((SQLQuery) query).addScalar("registrationTypeId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("registrationTypeValue", StringType.INSTANCE);
		((SQLQuery) query).addScalar("currentStatus", StringType.INSTANCE);
		((SQLQuery) query).addScalar("currentStatusId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("programGroupId", LongType.INSTANCE);
		((SQLQuery) query).addScalar("programGroupName", StringType.INSTANCE);
		// aliasToBean sets the WSManageApplicationForecastTarget property named by each scalar
		// alias, so the aliases in the SQL must match that bean's property names.
		query.setResultTransformer(Transformers.aliasToBean(WSManageApplicationForecastTarget.class));

		return query.list();
	}
}
