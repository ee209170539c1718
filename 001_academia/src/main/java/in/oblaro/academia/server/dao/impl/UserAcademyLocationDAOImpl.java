/*
 * Reads links between users and academy locations with Hibernate Criteria queries, and a few
 * related lookups on students and report templates. Each method builds its own Criteria from the
 * inherited getCriteria, adds joins through aliases, filters, ordering and sometimes projections,
 * then runs it with list, uniqueResult or the inherited executeCriteria. Optional arguments that
 * are null, and some that are empty or zero, are skipped rather than filtered on. No state is
 * shared between calls. The one write-free native call runs a stored procedure through the current
 * session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.UserAcademyLocationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean. Unless a method passes another entity class to getCriteria, its queries
 * have UserAcademyLocation as root, so "user.id" and "academyLocation.id" resolve as foreign key
 * properties without any alias.
 */
@Repository("userAcademyLocationDAO")
public class UserAcademyLocationDAOImpl extends GenericDAOImpl<UserAcademyLocation, Long>
		implements UserAcademyLocationDAO {

	public UserAcademyLocationDAOImpl() {
		super(UserAcademyLocation.class);
	}

	@Override
	public List<UserAcademyLocation> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Left outer joins keep links whose location, academy or location record is missing. An
		// inner join would drop those links from the result.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> findByuserId(Long userId) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);

		// Orders first by location name, then by role name. Both orders apply to the joined rows
		// before the duplicates are removed in memory.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("role.roleName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> findAcademyLocationByUserId(Long userId, String qry) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (qry != null) {
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName", qry, MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> findAcademyLocationByUserIdAndAcademy(Long userId, Long academyId, String qry) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		if (academyId != null) {
			criteria.add(Restrictions.eq("academy.id", academyId));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName", qry, MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		return criteria.list();
	}

	@Override
	public UserAcademyLocation findByuserAndAcalLocId(Long userId, Long academyLocationId, Boolean primary) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (primary != null) {
			criteria.add(Restrictions.eq("whetherPrimary", primary));
		}
		criteria.createAlias("userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationPrograms.program", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualPrograms.userAcademyLocationProgramCourses", "ualProgramCourses",
				JoinType.LEFT_OUTER_JOIN);
		// Caps the SQL at one row, so uniqueResult cannot fail when the user has several matching
		// links. With both optional filters null, an arbitrary link of the user is returned.
		criteria.setMaxResults(1);
		return (UserAcademyLocation) criteria.uniqueResult();
	}

	@Override
	public UserAcademyLocation findPrimary(Long userId) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.eq("whetherPrimary", true));
		return (UserAcademyLocation) criteria.uniqueResult();
	}

	@Override
	public List<UserAcademyLocation> findByAcademyLocationId(Long academyLocationId) {
		final Criteria criteria = getCriteria();
		createAlias(criteria);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("user.status", true));
		criteria.addOrder(Order.asc("user.printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Shared join setup for findByAcademyLocationId and findByCriteria. Call it once per Criteria,
	 * since Hibernate rejects the same alias path being added twice.
	 */
	private void createAlias(Criteria criteria) {
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
	}

	@Override
	public List<UserAcademyLocation> findValidAcademyLocationByUser(Long userId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academy.status", true));
		criteria.add(Restrictions.eq("location.status", true));
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.le("fromDate", new Date()));
		// The disjunction treats a null tillDate as open-ended. Without it, such links would fail
		// the ge comparison and vanish.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.ge("tillDate", new Date()));
		disjunction.add(Restrictions.isNull("tillDate"));
		criteria.add(disjunction);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> findByCriteria(UserCriteria criteria, DataListCriteria dataListCriteria) {
		Criteria crit = getCriteria();
		createAlias(crit);

		// The location filter is always applied, so the caller must supply a location id.
		crit.add(Restrictions.eq("academyLocation.id", criteria.getLocationId()));

		if (criteria.getDepartmentId() != null) {
			crit.add(Restrictions.eq("department.id", criteria.getDepartmentId()));
		}
		if (criteria.getSubDepartmentId() != null) {
			crit.add(Restrictions.eq("subDepartment.id", criteria.getSubDepartmentId()));
		}
		if (criteria.getSearchText() != null && !criteria.getSearchText().isEmpty()) {
			// Prefix match on any of the three name parts. Search text "Ra" matches a first name
			// "Ravi" or a last name "Rao", but not "Karan". like is not case-folded here, unlike
			// ilike.
			crit.add(Restrictions.or(new Criterion[] {
					Restrictions.like("user.firstName", criteria.getSearchText(), MatchMode.START),
					Restrictions.like("user.middleName", criteria.getSearchText(), MatchMode.START),
					Restrictions.like("user.lastName", criteria.getSearchText(), MatchMode.START) }));
		}

		// DAOUtil applies dataListCriteria to this Criteria before it runs, so the page is taken
		// from the filtered rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, crit);
		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<UserAcademyLocation> page = executeCriteria(crit);
		if (!page.isEmpty()) {
			// Each role adds a row per user location, so the roles of the page's rows are loaded
			// in a separate query that does not count toward the page limit.
			List<Long> ids = new ArrayList<>();
			for (UserAcademyLocation ual : page) {
				ids.add(ual.getId());
			}
			Criteria roleCrit = getCriteria();
			roleCrit.createCriteria("userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
			roleCrit.createCriteria("ualr.role", "ualr_r", JoinType.LEFT_OUTER_JOIN);
			// Restricting to the ids already on the page keeps this second query to those links
			// only.
			roleCrit.add(Restrictions.in("id", ids));
			roleCrit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			// The list is not kept. Its effect is on the session's copies of the same entities,
			// which are the objects already held in page.
			roleCrit.list();
		}
		return page;
	}

	@Override
	public UserAcademyLocation findByUserAcademyLocationId(Long usedAcademyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocationPrograms", "userAcademyLocationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationPrograms.userAcademyLocationProgramCourses",
				"userAcademyLocationProgramCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationProgramCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", usedAcademyLocationId));
		// Needed for uniqueResult. A link with 2 programs of 3 courses each yields 6 rows, and
		// without collapsing them to one entity uniqueResult would throw.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (UserAcademyLocation) criteria.uniqueResult();
	}

	@Override
	public UserAcademyLocation findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (UserAcademyLocation) criteria.uniqueResult();
	}

	@Override
	public List<UserAcademyLocation> findProgramCoursesByUserId(Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocationPrograms", "userAcademyLocationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationPrograms.userAcademyLocationProgramCourses",
				"userAcademyLocationProgramCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> findUsersByAcademyLocationId(Long academyLocationId, String codeOrName,
			Long excludeUserGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Empty text and the literal text "null" in any case are treated as no search. Otherwise
		// "an" becomes the pattern "%an%", matched against code or print name.
		if (codeOrName != null && !(codeOrName.equals("")) && !(codeOrName.equalsIgnoreCase("null"))) {
			// Each side of the or wraps a single like, so the condition is simply code LIKE
			// pattern OR printName LIKE pattern.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("user.code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("user.printName", "%" + codeOrName + "%"))));
		}
		// A zero group id is treated like null, meaning no group is excluded.
		if (excludeUserGroupId != null && excludeUserGroupId != 0) {
			criteria.add(Restrictions.ne("user.userGroup.id", excludeUserGroupId));
		}
		criteria.add(Restrictions.eq("user.status", true));
		criteria.add(Restrictions.eq("user.whetherDeleted", false));
		criteria.addOrder(Order.asc("user.printName"));
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> searchAllUsersWithoutAL(String codeOrName, Long excludeUserGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (codeOrName != null && !(codeOrName.equals("")) && !(codeOrName.equalsIgnoreCase("null"))) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("user.code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("user.printName", "%" + codeOrName + "%"))));
		}
		if (excludeUserGroupId != null && excludeUserGroupId != 0) {
			criteria.add(Restrictions.ne("user.userGroup.id", excludeUserGroupId));
		}
		criteria.add(Restrictions.eq("user.status", true));
		criteria.add(Restrictions.eq("user.whetherDeleted", false));
		// A fixed user group id is always excluded, in addition to any excludeUserGroupId.
		criteria.add(Restrictions.ne("user.userGroup.id", 6L));
		criteria.addOrder(Order.asc("user.printName"));
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllUsersByALIdsWithSmartSearch(List<Long> academyLocationIds, String codeOrName,
			Long excludeUserGroupId) {
		Criteria criteria = getCriteria();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "id");
		projections.put("user.printName", "value");
		projections.put("user.code", "code");
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (codeOrName != null && !(codeOrName.equals("")) && !(codeOrName.equalsIgnoreCase("null"))) {
			// Case-insensitive anywhere-match, so "RAO" finds the print name "Suresh Rao".
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("user.printName", codeOrName, MatchMode.ANYWHERE))));
		}
		if (excludeUserGroupId != null && excludeUserGroupId != 0) {
			criteria.add(Restrictions.ne("user.userGroup.id", excludeUserGroupId));
		}
		// The two fixed user codes are always kept out of the results.
		criteria.add(Restrictions.ne("user.code", "APPLICANT_PORTAL_USER"));
		criteria.add(Restrictions.ne("user.code", "SYSADMIN"));
		criteria.add(Restrictions.eq("user.status", true));
		criteria.addOrder(Order.asc("user.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by user id collapses a user linked to several of the given locations into a
		// single row.
		proList.add(Projections.groupProperty("user.id"));
		// Each projected path is mapped to the bean property named in the map, e.g. user.printName
		// into value.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<UserAcademyLocation> findActiveAcademyLocationsByUser(Long userId, String name) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// createCriteria returns a sub-criteria that is not used here. It still adds the join and
		// the "location" alias, like createAlias.
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.and(Restrictions.eq("academy.status", Boolean.TRUE),
				Restrictions.eq("location.status", Boolean.TRUE)));
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("academyLocation.academyName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("academyLocation.locationName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("academyLocation.academyName"));
		return criteria.list();
	}

	@Override
	public UserAcademyLocation findActiveAcademyLocationsByUser(Long userId, Long acadLocId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("user.id", userId));
		if (acadLocId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", acadLocId));
		}

		final List<UserAcademyLocation> results = criteria.list();

		// Taking the first element instead of calling uniqueResult means several matches never
		// raise an error. No match gives null.
		return results.isEmpty() ? null : results.get(0);
	}

	@Override
	public List<UserAcademyLocation> findAllAccessibleALs() {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("academyLocation.academyLocationName"));
		proList.add(Projections.groupProperty("academyLocation.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<UserAcademyLocationModel> findValidAcademyLocationByUserNew(Long userId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academy.status", true));
		criteria.add(Restrictions.eq("location.status", true));
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.le("fromDate", new Date()));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.ge("tillDate", new Date()));
		disjunction.add(Restrictions.isNull("tillDate"));
		criteria.add(disjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("id", "id");
		projections.put("whetherPrimary", "whetherPrimaryAcademyLocation");

		DAOUtil.transformResultListToBeanClass(criteria, projections, UserAcademyLocationModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EmployeeIdCardModel> findUserAcadmicLocationByUserIds(List<Long> userIds) {
		Criteria criteria = this.getCriteria(UserAcademyLocation.class);
		criteria.createCriteria("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
		// With no join type given, this join is inner, so users whose primary location has no
		// address of the required type yield no row.
		criteria.createCriteria("academyLocationAddress.address", "aLAddress");
		criteria.add(Restrictions.eq("whetherPrimary", Boolean.TRUE));
		// Only addresses of one fixed address type are considered.
		criteria.add(Restrictions.eq("aLAddress.addressType.id", 10L));
		criteria.add(Restrictions.in("user.id", userIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "userId");
		projections.put("academyLocation.location.id", "locationId");
		projections.put("aLAddress.phoneNo", "alPhoneNo");
		projections.put("aLAddress.phoneCountryCode", "alPhoneCountryCode");
		projections.put("aLAddress.phoneAreaCode", "alPhoneAreaCode");
		projections.put("aLAddress.websiteURL", "alWebsiteURL");
		projections.put("aLAddress.primaryeEmailId", "alPrimaryeEmailId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, EmployeeIdCardModel.class);
		return this.executeCriteria(criteria);

	}

	@Override
	public List<Long> findAlByStudentId(Long studentId) {

		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		criteria.setProjection(projectionList);
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAllMappedTemplateByALId(List<Long> alId) {
		Criteria criteria = this.getCriteria(ReportTemplateConfiguration.class);
		criteria.createAlias("reportTemplate", "reportTemplate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportTemplate.reportType", "reportType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", alId));
		criteria.add(Restrictions.eq("reportType.typeName", "Student ID Card"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "value");
		projections.put("academyLocation.id", "id");
		projections.put("templateCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<UserAcademyLocation> findPrimaryAlList(Set<Long> userIds) {

		Criteria crit = getCriteria();

		if (userIds != null && !userIds.isEmpty()) {
			crit.add(Restrictions.in("user.id", userIds));
		}
		crit.add(Restrictions.eq("whetherPrimary", true));

		return crit.list();

	}

	@Override
	public List<Long> findActiveAcademyLocationsByUserId(Long userId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.and(Restrictions.eq("academy.status", Boolean.TRUE),
				Restrictions.eq("location.status", Boolean.TRUE)));
		criteria.addOrder(Order.asc("academyLocation.academyName"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		criteria.setProjection(projectionList);
		return criteria.list();
	}

	@Override
	public List<UserAcademyLocation> findAcademyLocationWhereUserHaveRoleByUserId(Long userId, String qry) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.INNER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.INNER_JOIN);
		if (qry != null) {
			// The pattern built here is itself wrapped again by the anywhere match mode when the
			// query is generated.
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName", "%" + qry + "%", MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findPrimaryLocationByUserId(Long id) {

		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("id", id));

		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		criteria.setProjection(projectionList);

		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.displayName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public UserAcademyLocation findByuserAndAcalLocIdForJob(Long userId, Long academyLocationId, Boolean primary) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (primary != null) {
			criteria.add(Restrictions.eq("whetherPrimary", primary));
		}
		criteria.setMaxResults(1);

		return (UserAcademyLocation) criteria.uniqueResult();
	}

	@Override
	public List<UserAcademyLocation> findPrimaryAl(Long userId) {
		Criteria criteria = getCriteria();
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
			criteria.add(Restrictions.eq("whetherPrimary", true));
			return criteria.list();
		}
		return new ArrayList<>();
	}

	@Override
	public UserAcademyLocation findByUserAndAcalLocIdAIM(Long userId, Long academyLocationId, Boolean primary) {
		final Criteria criteria = getCriteria();
		// Both ids must be present. Either one being null returns null before any filter is added,
		// so the null checks below always pass.
		if (userId == null || academyLocationId == null) {
			return null;
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (primary != null) {
			criteria.add(Restrictions.eq("whetherPrimary", primary));
		}
		// Limits the SQL to one row so uniqueResult cannot throw when primary is null and several
		// links match.
		criteria.setMaxResults(1);
		return (UserAcademyLocation) criteria.uniqueResult();

	}

	@Override
	public UserAcademyLocation deleteUserAcademyLocationFromUserIdAndALId(Long userId, Long academyLocationId) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.setMaxResults(1);
		return (UserAcademyLocation) criteria.uniqueResult();

	}

	@Override
	@Transactional
	public String getAcademyLocationCodeByUserCode(String userCode) {
		// Native call to a stored procedure with userCode bound as a named parameter.
		String sql = "CALL GetAcademyLocationCodeByUserCode(:userCode)";
		Query query = this.getCrntSession().createSQLQuery(sql).setParameter("userCode", userCode);
		// Expects at most one row. A null result gives null, and any other value is returned
		// through toString.
		Object result = query.uniqueResult();
		return result != null ? result.toString() : null;
	}
}
