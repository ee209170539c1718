/*
 * Reads hostel application setups through Hibernate Criteria queries and returns them either as
 * entities or as projections into name-value and web beans. Each query method builds a fresh
 * criteria, creates join aliases so nested paths such as year.id or
 * hostelApplicationSetup.applicationEndDate can be filtered, and adds optional filters only when
 * their argument is non-null or non-empty. Several student lookups start from Admission and walk
 * the program batch seat configuration and its setup mapping to reach the setup. Many lookups hold
 * either the application window or the admin window against the current time. The class keeps no
 * fields, so calls share no state and need no order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelApplicationSetupDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelStudentCategory;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("hostelApplicationSetupDAO")
public class HostelApplicationSetupDAOImpl extends GenericDAOImpl<HostelApplicationSetup, Long>
		implements HostelApplicationSetupDAO {

	/**
	 * Passes the entity class to the generic base; the argument-less getCriteria() calls below
	 * filter on setup fields such as setupCode and hostelSetupType, so they query
	 * HostelApplicationSetup.
	 */
	public HostelApplicationSetupDAOImpl() {
		super(HostelApplicationSetup.class);
	}

	/**
	 * Returns every setup without filters; the left outer joins keep setups that have no academy
	 * location or no year.
	 */
	@Override
	public List<HostelApplicationSetup> findAll() {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same left joins as findAll and filters on the primary key, so uniqueResult yields
	 * the one setup or null when no row has that id.
	 */
	@Override
	public HostelApplicationSetup findById(final Long id) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (HostelApplicationSetup) criteria.uniqueResult();
	}

	/**
	 * Builds grid rows as WSHostelApplicationSetup beans. Text filters are compared
	 * case-insensitively against fixed words, and any other word adds no filter: status "active"
	 * becomes status = true, "INACTIVE" becomes status = false, and "closed" leaves status
	 * unfiltered. userType and setupType map onto their enums in the same way. withoutMapping is
	 * unboxed by the negation, so it must not be null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSHostelApplicationSetup> gridData(final DataListCriteria dataListCriteria, final String userType,
			final String setupType, final Long academicTermId, final Long hostelApplicationSetupId,
			final Boolean withoutMapping, final String status) {
		final Criteria criteria = getCriteria(HostelApplicationSetup.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);

		// An inner join keeps only setups that have at least one mapping row, so setups never
		// mapped drop out of the grid.
		if (!withoutMapping) {
			criteria.createAlias("hostelApplicationSetupMapping", "hostelApplicationSetupMapping", JoinType.INNER_JOIN);
		} else {
			criteria.createAlias("hostelApplicationSetupMapping", "hostelApplicationSetupMapping",
					JoinType.LEFT_OUTER_JOIN);
			// Outer-joins each mapping back to its setup so the null test below can detect setups
			// with no mapping row at all.
			criteria.createAlias("hostelApplicationSetupMapping.hostelApplicationSetup", "hostelApplicationSetup",
					JoinType.LEFT_OUTER_JOIN);
			// A setup that has mappings joins to a non-null setup id and is excluded, so this
			// branch lists only unmapped setups.
			criteria.add(Restrictions.isNull("hostelApplicationSetup.id"));
		}

		if (hostelApplicationSetupId != null) {
			criteria.add(Restrictions.eq("id", hostelApplicationSetupId));
		}

		// isNoneEmpty with a single argument is false for both null and "", so either value skips
		// the status filter.
		if (StringUtils.isNoneEmpty(status)) {
			if (status.equalsIgnoreCase("ACTIVE")) {
				criteria.add(Restrictions.eq("status", true));
			} else if (status.equalsIgnoreCase("INACTIVE")) {
				criteria.add(Restrictions.eq("status", false));
			}
		}

		if (StringUtils.isNoneEmpty(userType)) {
			if (userType.equalsIgnoreCase("STUDENT")) {
				criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));
			} else if (userType.equalsIgnoreCase("APPLICANT")) {
				criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.APPLICANT));
			}
		}

		if (StringUtils.isNoneEmpty(setupType)) {
			if (setupType.equalsIgnoreCase("WAITING_LIST_SETUP")) {
				criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));
			} else if (setupType.equalsIgnoreCase("HOSTEL_GENERAL_SETUP")) {
				criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
			}
		}

		if (academicTermId != null) {
			// The path year.id works only because the year alias is created at the top of the
			// method.
			criteria.add(Restrictions.eq("year.id", academicTermId));
		}

		// Each pair gives a property path on the query and the name it is read under, so
		// year.value from the joined year is read as yearName.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationDroolRule", "applicationDroolRule");
		projections.put("setupName", "setupName");
		projections.put("setupCode", "setupCode");

		projections.put("applicationStartDate", "applicationStartDate");
		projections.put("applicationEndDate", "applicationEndDate");
		projections.put("offerApplicable", "offerApplicable");
		projections.put("offerLetterStartDate", "offerLetterStartDate");
		projections.put("offerLetterEndDate", "offerLetterEndDate");
		projections.put("maxDaysToAcceptOffer", "maxDaysToAcceptOffer");
		projections.put("isAdminSetupApplicable", "isAdminSetupApplicable");
		projections.put("adminStartDate", "adminStartDate");
		projections.put("adminEndDate", "adminEndDate");
		projections.put("documentPath", "documentPath");

		projections.put("status", "status");
		projections.put("userType", "userType");
		projections.put("hostelSetupType", "hostelSetupType");
		projections.put("year.value", "yearName");
		projections.put("id", "id");
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSHostelApplicationSetup.class);
		return executeCriteria(criteria);
	}

	/**
	 * Joins each setup to its applicant hostel requirements and then to the setup each requirement
	 * points back to. With an id, only rows whose requirement references that setup remain;
	 * without one, the left joins keep every setup.
	 */
	@Override
	public List<HostelApplicationSetup> findAllApplicantHostelRequirementBySetupIds(final Long id) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.hostelApplicationSetup", "hostelApplicationSetup",
				JoinType.LEFT_OUTER_JOIN);

		if (id != null) {
			criteria.add(Restrictions.eq("hostelApplicationSetup.id", id));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Works like the requirement lookup above but follows student hostel applications; a null id
	 * leaves the query unfiltered.
	 */
	@Override
	public List<HostelApplicationSetup> findAllStudentHostelApplicationBySetupIds(final Long id) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("studentHostelApplication", "studentHostelApplication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHostelApplication.hostelApplicationSetup", "hostelApplicationSetup",
				JoinType.LEFT_OUTER_JOIN);

		if (id != null) {
			criteria.add(Restrictions.eq("hostelApplicationSetup.id", id));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns id, setupCode and setupName as WSNameValue beans under the aliases id, code and
	 * value, which aliasToBean matches to bean properties by name.
	 */
	@Override
	public List<WSNameValue> findWaitingList(final Long academyLocationId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		// Search By AcademyLocation
		if (academyLocationId != null) {
			// Filters on the id of the location reached through the setup's academy location,
			// which needs both aliases created above.
			criteria.add(Restrictions.eq("location.id", academyLocationId));
		}
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupCode"), "code");
		projectionList.add(Projections.property("setupName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findDepositCategory() {
		// Queries HostelStudentCategory instead of setups, with no filter, and maps itemCode and
		// itemValue onto code and value.
		final Criteria criteria = getCriteria(HostelStudentCategory.class);
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("itemCode"), "code");
		projectionList.add(Projections.property("itemValue"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Results are always limited to STUDENT setups. The location, setup type and year filters
	 * apply only when their argument is non-null, so passing all three as null lists every student
	 * setup.
	 */
	@Override
	public List<WSNameValue> findWaitingListForStudent(final Long locationId,
			final HostelSetupTypeEnum hostelApplicationType, final Long academicTerm) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);
		// Search By Location
		if (locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
		}

		if (hostelApplicationType != null) {
			criteria.add(Restrictions.eq("hostelSetupType", hostelApplicationType));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("year.id", academicTerm));
		}
		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupCode"), "code");
		projectionList.add(Projections.property("setupName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Answers whether the student has an active admission whose seat configuration is mapped to a
	 * student waiting-list setup that is open today. The path runs from Admission to
	 * programBatchSeatConfiguration, then to its setup mapping, then to the setup. Restrictions on
	 * the setup's columns drop admissions whose left joins found no setup, because SQL comparisons
	 * against null are never true.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Boolean findWaitingListSetupForStudent(final Long studentId) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.hostelApplicationSetupMapping",
				"hostelApplicationSetupMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping.hostelApplicationSetup", "hostelApplicationSetup",
				JoinType.LEFT_OUTER_JOIN);
		// Search By Student Id
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// activeStatus belongs to the Admission root, so inactive admissions never count even when
		// their setup is open.
		criteria.add(Restrictions.eq("activeStatus", true));

		// The bounds are inclusive through le and ge: a window from day 5 to day 10 matches on
		// days 5 through 10. Both bounds are compared with DateUtil.getDateWithOutTime(currDate)
		// rather than with currDate itself.
		final Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate",
				DateUtil.getDateWithOutTime(currDate)));
		criteria.add(
				Restrictions.ge("hostelApplicationSetup.applicationEndDate", DateUtil.getDateWithOutTime(currDate)));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.STUDENT));

		final List<Admission> setUpForWaitingList = executeCriteria(criteria);

		// Returns true when at least one admission row matched; the rows themselves are not used.
		return setUpForWaitingList.isEmpty() ? false : true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean findGeneralApplicationSetupForStudent(final Long studentId) {

		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.hostelApplicationSetupMapping",
				"hostelApplicationSetupMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping.hostelApplicationSetup", "hostelApplicationSetup",
				JoinType.LEFT_OUTER_JOIN);
		// Search By Student Id
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		criteria.add(Restrictions.eq("activeStatus", true));

		final Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));
		criteria.add(
				Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.STUDENT));

		final List<Admission> setUpForGeneralApplication = executeCriteria(criteria);

		return setUpForGeneralApplication.isEmpty() ? false : true;

	}

	/**
	 * Lists the student setups reachable from the student's active admissions as
	 * StudentHostelApplicationModel rows. The setup type filter applies only when it is given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentHostelApplicationModel> findHostelApplicationSetupForStudent(final Long studentId,
			final HostelSetupTypeEnum hostelSetupType, final Long portalId) {
		final Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.hostelApplicationSetupMapping",
				"hostelApplicationSetupMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping.hostelApplicationSetup", "hostelApplicationSetup",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year", "year", JoinType.LEFT_OUTER_JOIN);
		// Search By Student Id
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (hostelSetupType != null) {
			criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", hostelSetupType));
		}

		criteria.add(Restrictions.eq("activeStatus", true));

		final Date currDate = new Date();
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.STUDENT));
		// if portal id is 1 then only check for admin start and end date or else as
		// usual
		if (portalId != null && portalId == 1) {
			// The null test comes first because portalId == 1 unboxes the Long. In the
			// admin-window branch the setup's status flag is not checked; the other branch also
			// requires status = true.
			criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", currDate));
			criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", currDate));
		} else {
			criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
			criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));
			criteria.add(Restrictions.eq("hostelApplicationSetup.status", true));
		}

		// The paths are read from the joined setup and year, for example year.id as
		// hostelApplicationYearId. proList carries a group on the setup id and is handed to
		// DAOUtil together with the map.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "hostelSetupId");
		projections.put("hostelApplicationSetup.setupName", "hostelSetUpName");
		projections.put("hostelApplicationSetup.setupCode", "hostelSetUpCode");
		projections.put("year.id", "hostelApplicationYearId");
		projections.put("hostelApplicationSetup.applicationDroolRule", "applicationDroolRuleName");
		projections.put("hostelApplicationSetup.hostelSetupType", "applicationType");
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("hostelApplicationSetup.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentHostelApplicationModel.class);
		return criteria.list();

	}

	/**
	 * Lists STUDENT setups as id, code and value beans. A null year or setup type means that
	 * filter is skipped, so null for both returns every student setup.
	 */
	@Override
	public List<WSNameValue> findHostelSetUpByYearAndApplicationType(final Long yearId,
			final HostelSetupTypeEnum hostelSetupType) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));
		// Search By Year
		if (yearId != null) {
			criteria.add(Restrictions.eq("year.id", yearId));
		}

		if (hostelSetupType != null) {
			criteria.add(Restrictions.eq("hostelSetupType", hostelSetupType));
		}
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupCode"), "code");
		projectionList.add(Projections.property("setupName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Lists APPLICANT setups. The location and academy location filters are separate and can be
	 * combined, and each applies only when non-null.
	 */
	@Override
	public List<WSNameValue> findWaitingListForApplicant(final Long locationId, final Long academyLocationId,
			final HostelSetupTypeEnum hostelApplicationType, final Long academicTerm) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);

		if (locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (hostelApplicationType != null) {
			criteria.add(Restrictions.eq("hostelSetupType", hostelApplicationType));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("year.id", academicTerm));
		}
		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.APPLICANT));

		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupCode"), "code");
		projectionList.add(Projections.property("setupName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Finds active student setups of one type and year that are mapped to seat configurations in
	 * any of the given academy locations. Here the location comes from the program of the mapped
	 * batch, not from the setup's own academy location. Every argument is applied unconditionally.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HostelApplicationSetup> findSetupForStudentbyTypeAndYear(final HostelSetupTypeEnum hostelApplicationType,
			final Long academicTerm, final List<Long> academyLocationIds) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping", "hostelApplicationSetupMapping",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping.progBatchSeatConfig", "progBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// The alias academyLocation here names the program's academy location; the in-filter below
		// matches against it.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("status", true));

		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		criteria.add(Restrictions.eq("hostelSetupType", hostelApplicationType));
		criteria.add(Restrictions.eq("year.id", academicTerm));
		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));

		// Several mapping rows can join to one setup, and DISTINCT_ROOT_ENTITY returns each setup
		// entity once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	/**
	 * Finds active student setups that match type, code, name and year exactly and are mapped to
	 * at least one of the given seat configuration ids. Every argument is applied unconditionally.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findSetupByStudentInfo(final HostelSetupTypeEnum hostelApplicationType,
			final String setupCode, final String setupName, final Long year, final List<Long> pbsIds) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping", "hostelApplicationSetupMapping",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetupMapping.progBatchSeatConfig", "progBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("hostelSetupType", hostelApplicationType));
		criteria.add(Restrictions.eq("setupCode", setupCode));
		criteria.add(Restrictions.eq("setupName", setupName));
		criteria.add(Restrictions.eq("year.id", year));
		criteria.add(Restrictions.in("progBatchSeatConfig.id", pbsIds));
		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));
		criteria.add(Restrictions.eq("status", true));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("setupName", "code");
		projections.put("setupCode", "value");
		// The group on id is passed to DAOUtil with the map, because the mapping join can repeat a
		// setup once per matching seat configuration.
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns applicant general setups whose status is true and whose application window contains
	 * the current instant. DISTINCT_ROOT_ENTITY collapses any repeated root rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HostelApplicationSetup> findAllActiveSetupForApplicant() {
		final Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));

		criteria.add(Restrictions.eq("status", true));

		final Date currDate = new Date();
		criteria.add(Restrictions.le("applicationStartDate", currDate));
		criteria.add(Restrictions.ge("applicationEndDate", currDate));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	/**
	 * Finds one open general setup for a student. When pbsIds is null or empty, no mapping join or
	 * seat filter is added, so any open general student setup can be returned.
	 */
	@Override
	public HostelApplicationSetup findGeneralActiveSetupForStudent(final List<Long> pbsIds, final Long portalId) {

		final Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(pbsIds)) {
			criteria.createAlias("hostelApplicationSetupMapping", "hostelApplicationSetupMapping",
					JoinType.LEFT_OUTER_JOIN);
			// The path goes through the mapping alias to the seat configuration id, so a setup
			// qualifies when any of its mappings uses one of the ids.
			criteria.add(Restrictions.in("hostelApplicationSetupMapping.progBatchSeatConfig.id", pbsIds));
		}

		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));
		criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));

		final Date currDate = new Date();

		// if portal id is 1 then only check for admin start and end date or else as
		// usual
		if (portalId != null && portalId == 1) {
			criteria.add(Restrictions.le("adminStartDate", DateUtil.getDateWithOutTime(currDate)));
			criteria.add(Restrictions.ge("adminEndDate", DateUtil.getDateWithOutTime(currDate)));
		} else {
			criteria.add(Restrictions.le("applicationStartDate", DateUtil.getDateWithOutTime(currDate)));
			criteria.add(Restrictions.ge("applicationEndDate", DateUtil.getDateWithOutTime(currDate)));
			criteria.add(Restrictions.eq("status", true));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The limit keeps uniqueResult from seeing more than one row when several setups qualify.
		// No order is set, so which setup comes back in that case is not fixed.
		criteria.setMaxResults(1);

		return (HostelApplicationSetup) criteria.uniqueResult();

	}

	/**
	 * Starts from the applicant hostel requirement with the given id and returns its setup's
	 * offerApplicable flag. The result is null when no requirement has that id or when the flag
	 * itself is null.
	 */
	@Override
	public Boolean findOfferApplicableForApplicant(final Long id) {

		final Criteria criteria = getCriteria(ApplicantHostelRequirement.class);

		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("hostelApplicationSetup.offerApplicable"));
		return (Boolean) criteria.uniqueResult();
	}

	/**
	 * Returns offer settings of the applicant setup linked to the requirement, but only while the
	 * setup's admin window contains the current instant; otherwise the result is null.
	 */
	@Override
	public WSHostelApplicationSetup findActiveHostelApplicationSetupForApplicantByApplicantHostelId(
			final Long applicantHostelReqId) {
		final Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);

		// With a null id there is no id filter, and uniqueResult throws if more than one
		// requirement qualifies, so callers are expected to pass an id.
		if (applicantHostelReqId != null) {
			criteria.add(Restrictions.eq("id", applicantHostelReqId));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));

		final Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", currDate));

		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("hostelApplicationSetup.id"), "id");
		projectionList.add(Projections.property("hostelApplicationSetup.offerApplicable"), "offerApplicable");
		projectionList.add(Projections.property("hostelApplicationSetup.offerLetterStartDate"), "offerLetterStartDate");
		projectionList.add(Projections.property("hostelApplicationSetup.offerLetterEndDate"), "offerLetterEndDate");
		projectionList.add(Projections.property("hostelApplicationSetup.maxDaysToAcceptOffer"), "maxDaysToAcceptOffer");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationSetup.class));
		return (WSHostelApplicationSetup) criteria.uniqueResult();
	}

	/**
	 * Returns applicant general setups whose admin window contains the current instant. Unlike
	 * findAllActiveSetupForApplicant, the status flag is not checked.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HostelApplicationSetup> findAdminOpenSetupForApplicant() {
		final Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		final Date currDate = new Date();
		criteria.add(Restrictions.le("adminStartDate", currDate));
		criteria.add(Restrictions.ge("adminEndDate", currDate));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	/**
	 * Returns the setup's id, code and name only while its admin window contains the current
	 * instant. The result is null for an unknown id or a closed window.
	 */
	@Override
	public WSNameValue findHostelApplicationSetupById(final Long id) {
		final Criteria criteria = getCriteria();
		final Date currDate = new Date();
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.le("adminStartDate", currDate));
		criteria.add(Restrictions.ge("adminEndDate", currDate));

		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupCode"), "code");
		projectionList.add(Projections.property("setupName"), "value");
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Returns the id of the single active applicant waiting-list setup that is open now, or null
	 * if none is open. If several match, uniqueResult throws.
	 */
	@Override
	public Long findActiveWaitingListSetupForApplicant() {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));
		criteria.add(Restrictions.eq("status", true));

		final Date currDate = new Date();
		criteria.add(Restrictions.le("applicationStartDate", currDate));
		criteria.add(Restrictions.ge("applicationEndDate", currDate));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		final ProjectionList proList = Projections.projectionList();
		// With a single-column projection, Hibernate returns the id value itself, which is then
		// cast to Long.
		proList.add(Projections.property("id"));
		criteria.setProjection(proList);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists setups by id, code and name, ordered by ascending id with no paging. userType and
	 * setupType accept the same fixed words as gridData, and any other text adds no filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllHostelApplicationSetupCodeName(final String userType, final String setupType,
			final Long academicTermId, final String codeOrName) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("year", "year", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNoneEmpty(userType)) {
			if (userType.equalsIgnoreCase("STUDENT")) {
				criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.STUDENT));
			} else if (userType.equalsIgnoreCase("APPLICANT")) {
				criteria.add(Restrictions.eq("userType", HostelUserTypeEnum.APPLICANT));
			}
		}
		if (StringUtils.isNoneEmpty(setupType)) {
			if (setupType.equalsIgnoreCase("WAITING_LIST_SETUP")) {
				criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));
			} else if (setupType.equalsIgnoreCase("HOSTEL_GENERAL_SETUP")) {
				criteria.add(Restrictions.eq("hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
			}
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("year.id", academicTermId));
		}
		// Search By Code or Name
		if (StringUtils.isNoneEmpty(codeOrName)) {
			// codeOrName "hos" becomes the pattern "%hos%", which is tried against setupCode or
			// setupName. Percent or underscore characters in the input act as LIKE wildcards.
			criteria.add(Restrictions.or(Restrictions.like("setupCode", "%" + codeOrName + "%"),
					Restrictions.like("setupName", "%" + codeOrName + "%")));
		}
		criteria.addOrder(Order.asc("id"));
		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupCode"), "code");
		projectionList.add(Projections.property("setupName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}
}
