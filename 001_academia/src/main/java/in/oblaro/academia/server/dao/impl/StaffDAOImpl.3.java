package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Staff, registered as the "staffDAO" bean; most joins go through
 * the userAcademyLocations collection, so one staff can produce several SQL rows.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<Staff> findListOfWhetherFacultyByAcademyLocationIds(DataListCriteria dataListCriteria,
			List<Long> listOfAcademyLocationIds, String searchText, Boolean whetherFaculty) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no location filter, so every location qualifies.
		if (listOfAcademyLocationIds != null && listOfAcademyLocationIds.size() != 0)
			criteria.add(Restrictions.in("ual_al.id", listOfAcademyLocationIds));

		if (whetherFaculty != null) {
			criteria.add(Restrictions.eq("whetherFaculty", whetherFaculty));
		}
		// This is a case-sensitive prefix match on any of the three name parts; an empty string
		// matches everyone.
		if (searchText != null) {
			criteria.add(Restrictions.or(Restrictions.like("firstName", searchText, MatchMode.START),
					Restrictions.like("middleName", searchText, MatchMode.START),
					Restrictions.like("lastName", searchText, MatchMode.START)));
		}

		criteria.addOrder(Order.asc("printName"));
		// The location join repeats a staff once per location row; this transformer folds those
		// rows back into one Staff each, in memory after the query.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllFacultiesFromAnAcadmyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles",
				"userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role",
				"role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherFaculty", true));
		// The role and location filters drop rows where the left joins found nothing, so staff
		// without a FACULTY role at this location are excluded.
		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.add(Restrictions.ne("userGroup.userGroupName", "Student"));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllFacultiesByAcademyLocationsAndTimeForMoodle(Long academyLocationId,
			Date jobLastRunTimestamp) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles",
				"userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role",
				"role", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.add(Restrictions.eq("userGroup.id", 2L));
		criteria.add(Restrictions.eq("status", true));
		// The bound is inclusive, so a staff updated exactly at the last run time is returned
		// again on the next run.
		criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllFacultySmartSearch(String codeOrName, List<Long> academyLocationIds, Long departmentId,
			Long userGroupId) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// userGroup.id is read without a join alias, so no userGroup join is needed for this
		// exclusion.
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		if (StringUtils.isNotBlank(codeOrName)) {
			// This is a case-insensitive substring match; each wrapper holds a single term, so a
			// staff matches when any one of the six fields contains the text.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))));

		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		criteria.addOrder(Order.asc("printName"));
		// The location join can return a staff once per location, so duplicates are removed here.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	@Override
	public List<UserSmartSearchModel> findUserSamrtSearchForFeesAndPayments(String codeOrName,
			List<Long> academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The alias is "usersGroup", so filters on the joined group must use that name.
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));

		if (StringUtils.isNotBlank(codeOrName)) {
			// The % signs are added here, so any % or _ inside codeOrName also acts as a wildcard.
			// Plain like leaves case handling to the database.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}

		criteria.addOrder(Order.asc("printName"));
		// Each key is a Staff property path and each value is the UserSmartSearchModel field it
		// fills. Because academyLocation.id is selected, a staff linked to several locations gives
		// one row per location.
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<Staff> findUsersBasedOnAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.addOrder(Order.asc("printName"));
		// The location join can repeat a staff, so duplicates are removed here.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	@Override
	public List<Staff> staffCodeUniqueCheque(String code) {
		Criteria criteria = getCriteria(Staff.class);
		// This is a case-insensitive substring match, so "AB" also returns staff whose code is
		// "XAB1". Callers need an exact comparison to test uniqueness.
		criteria.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
		return executeCriteria(criteria);
	}

	@Override
	public Staff findStaffByPersonId(Long personid) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		// Limiting to one row keeps uniqueResult from failing if several staff share the person;
		// it returns null when none match.
		criteria.setMaxResults(1);
		return (Staff) criteria.uniqueResult();
	}

	@Override
	public List<Map> findAllNonFacultyUserByAcademyLocationId(Long academyLocationId, Boolean onlyPrimary,
			String userGroup) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("whetherFaculty", false));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.add(Restrictions.eq("userGroup.userGroupName", userGroup));
		criteria.addOrder(Order.asc("printName"));
		// Each selected property becomes a map entry; printName is returned under the key "value".
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("code", "code");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<UserSmartSearchModel> searchUserByUsergroup(String codeOrName, String userGroupName,
			Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherFaculty", false));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.add(Restrictions.eq("usersGroup.userGroupName", userGroupName));

		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllActiveEmployees(Boolean restrictToAL, Boolean restrictToFacultyRole, String userGroup) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", false));
		criteria.add(Restrictions.eq("userGroup.userGroupName", userGroup));
		criteria.add(Restrictions.ne("userGroup.id", 4L));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		// A null flag counts as false, and the filter uses the logged-in user's academy location.
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("ual.academyLocation.id",
					academiaHelper.getLoggedInAcademyLocationId()));
		}

		if (restrictToFacultyRole != null && restrictToFacultyRole) {

			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllEligibleEmployee(Date calculatedServiceDate, Gender gender, Long departmentId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));
		// Only staff with no exit date are returned.
		criteria.add(Restrictions.isNull("exitDate"));
		if (calculatedServiceDate != null) {
			// Joined on or before the date; a null date applies no service-length limit.
			criteria.add(Restrictions.le("joiningDate", calculatedServiceDate));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.gender", gender));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		// Only the staff's primary location counts, so a staff is listed under at most the
		// location marked primary.
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		criteria.addOrder(Order.asc("id"));
		// The location join can repeat a staff, so rows are merged while keeping the id order.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public Staff findUserByCodeAndNameSearch(String userCodeOrNameFromFS) {
		Criteria criteria = getCriteria();
		// matches the "code/printName" text against the staff's code and print name
		criteria.add(Restrictions.sqlRestriction(
				" concat(this_1_.code,'/',this_1_.printName) like ?", userCodeOrNameFromFS,
				StandardBasicTypes.STRING));
		// Limiting to one row lets uniqueResult return the first match instead of failing when
		// several staff match; it returns null when none do.
		criteria.setMaxResults(1);
		return (Staff) criteria.uniqueResult();
	}

	@Override
	public Long findUserByCodeAndNameSearchHostelRoomAllocationLoader(String userCodeOrNameFromFS) {
		Criteria criteria = getCriteria();
		// matches the "code/printName" text against the staff's code and print name
		criteria.add(Restrictions.sqlRestriction(
				" concat(this_1_.code,'/',this_1_.printName) like ?", userCodeOrNameFromFS,
				StandardBasicTypes.STRING));
		criteria.setMaxResults(1);
		// Only the id is selected, so the result is a Long, or null when nothing matches.
		criteria.setProjection(Projections.property("id"));

		return (Long) criteria.uniqueResult();
	}

}
