/*
 * Runs Hibernate Criteria queries over user-academy-location-role rows, each linking a role to a
 * user's assignment at an academy location. Every method builds a fresh Criteria, adds aliases for
 * the association paths it filters on, adds restrictions and sometimes a projection or result
 * transformer, then runs it through list, uniqueResult or executeCriteria. The class declares no
 * fields, so calls share no state and can run in any order. Recurring pieces are a validity window
 * on from and till dates, a case-insensitive prefix search across user name fields, and filters on
 * role names or role ids. One method runs native SQL instead of Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RoleEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleParam;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.mapper.StudentDetailsDTO;
import in.oblaro.academia.server.model.ExtendedAcademyRoleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/*
 * DAO implementation class for {@link UserAcademyLocationRoles}
 * This class provides all expected implementation of methods from {@link UserAcademyLocationRoles} entity
 */

/**
 * Data access implementation class for UserAcademyLocationRoles entity
 */

@Repository(value = "userAcademyLocationRoleDAO")
public class UserAcademyLocationRoleDAOImpl extends GenericDAOImpl<UserAcademyLocationRoles, Long> implements UserAcademyLocationRoleDAO {

    /**
     * Default Constructor
     */
    public UserAcademyLocationRoleDAOImpl() {
        // Passes the entity class to the generic base so that the no-argument getCriteria calls
        // below build queries rooted at UserAcademyLocationRoles.
        super(UserAcademyLocationRoles.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<WSPortal> getAccessesiblePortalForUser(Long userId) {
        // Walks each assignment through its academy-location link, the role and the role's portal
        // rows to the portal. It keeps only links whose fromDate is on or before now and whose
        // tillDate is either empty, meaning open-ended, or on or after now.
        Criteria criteria = this.getCriteria();

        // All joins are left outer, so an assignment whose role has no portal rows still yields a
        // row at first; the isNotNull check on the portal id further down removes those rows.
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role.rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("rolePortals.portal", "portal", JoinType.LEFT_OUTER_JOIN);

        // Only the portal id and name are selected, and their aliases match WSPortal properties so
        // aliasToBean can fill them. No distinct projection is applied, so a portal reached
        // through two roles is returned twice.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("portal.id"), "id")
                .add(Projections.property("portal.portalName"), "portalName"));
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        criteria.add(Restrictions.le("userAcademyLocation.fromDate", new Date()));
        // tillDate is null-or-future. Together with the fromDate check above this forms the
        // validity window: a link starting before now with no tillDate passes, and a link whose
        // tillDate is already past does not.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.isNull("userAcademyLocation.tillDate"));
        disjunction.add(Restrictions.ge("userAcademyLocation.tillDate", new Date()));
        criteria.add(Restrictions.isNotNull("rolePortals.portal.id"));
        criteria.add(disjunction);
        criteria.setResultTransformer(Transformers.aliasToBean(WSPortal.class));
        return criteria.list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findByUserAndPortal(Long userId, Long portalId) {
        // Returns the assignments on the user's primary, currently valid academy-location link
        // whose role is mapped to the given portal.
        Criteria criteria = this.getCriteria();

        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role.rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        // An equality filter on the left-joined portal id discards every row where the role has no
        // portal rows, so in effect the join works as an inner match.
        criteria.add(Restrictions.eq("rolePortals.portal.id", portalId));
        criteria.add(Restrictions.eq("userAcademyLocation.whetherPrimary", true));
        criteria.add(Restrictions.le("userAcademyLocation.fromDate", new Date()));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.ge("userAcademyLocation.tillDate", new Date()));
        disjunction.add(Restrictions.isNull("userAcademyLocation.tillDate"));

        criteria.add(disjunction);
        // Joining the rolePortals collection can give several SQL rows for one assignment.
        // DISTINCT_ROOT_ENTITY folds these in memory so each entity is returned once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    @Override
    public List<UserAcademyLocationRoles> findValidUserAcademyLocationRolesByUserAcademyLocation(Long userId, List<Long> userAcademyLocationIds) {
        // Here the validity window is checked on the assignment's own fromDate and tillDate, not
        // on the academy-location link's dates as in the two methods above.
        Criteria criteria = this.getCriteria();

        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        // The override collection join can multiply rows, one per override. The distinct
        // transformer below folds them back to one entity each.
        criteria.createAlias("userPrivilegeOverrides", "userPrivilegeOverrides", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        // A link id in the list only matches if it also belongs to the given user, because of the
        // user id restriction above.
        criteria.add(Restrictions.in("userAcademyLocation.id", userAcademyLocationIds));
        criteria.add(Restrictions.le("fromDate", new Date()));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.ge("tillDate", new Date()));
        disjunction.add(Restrictions.isNull("tillDate"));

        criteria.add(disjunction);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    @Override
    public List<UserAcademyLocationRoles> findAll() throws AcademiaApplicationException {
        // Returns every assignment with no restriction. The academy-location chain is joined down
        // to academy and location, so the path from an assignment to its academy and location is
        // already part of the query.
        Criteria criteria = this.getCriteria();

        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

        return criteria.list();
    }

    @Override
    public UserAcademyLocationRoles findUserAcademyLocationRole(Long roleId, Long ualId) {
        // role.id and userAcademyLocation.id name the identifier of a many-to-one target, which
        // Criteria resolves from the root's own foreign-key columns without an alias.
        Criteria criteria = this.getCriteria();

        criteria.add(Restrictions.eq("role.id", roleId));
        criteria.add(Restrictions.eq("userAcademyLocation.id", ualId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        // uniqueResult returns null when nothing matches. It throws Hibernate's
        // NonUniqueResultException if two distinct assignments share the same role and link.
        return (UserAcademyLocationRoles) criteria.uniqueResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findByRoleId(Long roleId) {
        // Returns all assignments holding the role, with no date, user or location filter.
        Criteria criteria = this.getCriteria();

        criteria.add(Restrictions.eq("role.id", roleId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findCoreERPFacultyUsers(String term, Integer maxRows, Set<Long> academyLocationIds) {
        // Searches active, undeleted users who hold any role other than student, optionally
        // limited to a set of academy locations. Results are ordered by printName, and each
        // assignment appears once.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

        // A null or empty set adds no location filter, so the search then spans every location.
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.add(Restrictions.in("userAcademyLocation.academyLocation.id", academyLocationIds));
        }
        criteria.add(Restrictions.eq("user.status", true));
        criteria.add(Restrictions.eq("user.whetherDeleted", false));
        if (term != null) {
            // The term becomes a prefix pattern matched case-insensitively against six name
            // fields. For example, "ram" becomes "ram%", which matches a firstName of "Ramesh" but
            // not "Sriram".
            term = term + "%";
            Disjunction searchFields = Restrictions.disjunction();
            searchFields.add(Restrictions.ilike("user.code",
                    term));
            searchFields.add(Restrictions.ilike("user.firstName",
                    term));
            searchFields.add(Restrictions.ilike("user.middleName",
                    term));
            searchFields.add(Restrictions.ilike("user.lastName",
                    term));
            searchFields.add(Restrictions.ilike("user.shortName",
                    term));
            searchFields.add(Restrictions.ilike("user.printName",
                    term));
            criteria.add(searchFields);
        }
        // Users in groups 4 and 6 are excluded. userGroup is left-joined, so a user with no group
        // has a NULL group id, and NOT IN on NULL evaluates to unknown in SQL; such users are
        // filtered out as well.
        List<Long> userGroupIdForNotIn = new ArrayList<>();
        userGroupIdForNotIn.add(4L);
        userGroupIdForNotIn.add(6L);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", userGroupIdForNotIn)));
        criteria.add(Restrictions.eq("user.whetherDeleted", false));
        // Exclude users holding the student role
        criteria.add(Restrictions.not(Restrictions.eq("role.id", RoleEnum.STUDENT.getId())));
        criteria.addOrder(Order.asc("user.printName"));
        // The ordering is applied in SQL. The distinct transformer then removes repeated entities
        // in memory and keeps the first occurrence of each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findFacultyByAcademyLocation(Long academyLocationId, String term, Integer maxRows) {
        // Lists faculty assignments at one academy location: the user must have whetherFaculty
        // set, be active and not deleted. The optional prefix term and row limit narrow the
        // result, which is ordered by printName.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("user.whetherFaculty", true));
        if (term != null) {
            // Same prefix search as above over code, the four name fields and printName: "ab"
            // becomes "ab%", matched case-insensitively.
            term = term + "%";
            Disjunction searchFields = Restrictions.disjunction();
            searchFields.add(Restrictions.ilike("user.code",
                    term));
            searchFields.add(Restrictions.ilike("user.firstName",
                    term));
            searchFields.add(Restrictions.ilike("user.middleName",
                    term));
            searchFields.add(Restrictions.ilike("user.lastName",
                    term));
            searchFields.add(Restrictions.ilike("user.shortName",
                    term));
            searchFields.add(Restrictions.ilike("user.printName",
                    term));
            criteria.add(searchFields);
        }
        criteria.add(Restrictions.eq("user.status", true));
        criteria.add(Restrictions.eq("user.whetherDeleted", false));
        criteria.addOrder(Order.asc("user.printName"));

        // The limit applies to the ordered result, so maxRows 10 returns the first ten assignments
        // by printName. With null, every match is returned.
        if (maxRows != null)
            criteria.setMaxResults(maxRows);

        return criteria.list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findActiveFacultyByAcademyLocation(Long academyLocationId, String term, Integer maxRows) {
        // Does the same faculty lookup with a narrower filter set. The prefix search covers five
        // fields and leaves out printName. No deletion flag or ordering is applied, so the rows a
        // maxRows limit keeps depend on the database's row order.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("user.whetherFaculty", true));
        criteria.add(Restrictions.eq("user.status", true));
        if (term != null) {
            // Example: term "k" becomes "k%" and matches any of code, first, middle, last or short
            // name starting with k or K.
            term = term + "%";
            Disjunction searchFields = Restrictions.disjunction();
            searchFields.add(Restrictions.ilike("user.code",
                    term));
            searchFields.add(Restrictions.ilike("user.firstName",
                    term));
            searchFields.add(Restrictions.ilike("user.middleName",
                    term));
            searchFields.add(Restrictions.ilike("user.lastName",
                    term));
            searchFields.add(Restrictions.ilike("user.shortName",
                    term));
            criteria.add(searchFields);
        }
        if (maxRows != null)
            criteria.setMaxResults(maxRows);
        return criteria.list();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findEmployeeByAcademyLocation(Long academyLocationId, String term, Integer maxRows) {
        // Mirrors findFacultyByAcademyLocation but selects users whose whetherFaculty flag is
        // false.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("user.whetherFaculty", false));
        if (term != null) {
            // The prefix search covers the same six fields as the faculty lookup.
            term = term + "%";
            Disjunction searchFields = Restrictions.disjunction();
            searchFields.add(Restrictions.ilike("user.code",
                    term));
            searchFields.add(Restrictions.ilike("user.firstName",
                    term));
            searchFields.add(Restrictions.ilike("user.middleName",
                    term));
            searchFields.add(Restrictions.ilike("user.lastName",
                    term));
            searchFields.add(Restrictions.ilike("user.shortName",
                    term));
            searchFields.add(Restrictions.ilike("user.printName",
                    term));
            criteria.add(searchFields);
        }

        // The Criteria becomes SQL only when list() runs. Setting maxRows before the status
        // filters and ordering below therefore still limits the filtered, ordered result.
        if (maxRows != null)
            criteria.setMaxResults(maxRows);

        criteria.add(Restrictions.eq("user.status", true));
        criteria.add(Restrictions.eq("user.whetherDeleted", false));
        criteria.addOrder(Order.asc("user.printName"));

        return criteria.list();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<NameValueModel> findAllExaminationStaff(String name, Long academyLocationId,
                                                        List<String> examinationRoles, Date currentDate) {
        // Builds name/value rows of currently started staff assignments: the user id becomes id,
        // printName becomes value and the assignment's tillDate becomes date. Results can be
        // narrowed by location, by a list of role names and by a name fragment.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        // The map collects property-to-bean-field pairs that DAOUtil later turns into projections
        // for NameValueModel.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // The role filter is applied only when the list is non-null, non-empty and holds no null
        // element. For example, ["EXAMINER", null] adds no role filter at all, so staff with any
        // role are returned.
        if (examinationRoles != null && !examinationRoles.isEmpty() && !examinationRoles.contains(null))
            criteria.add(Restrictions.in("role.roleName", examinationRoles));

        criteria.add(Restrictions.eq("user.status", true));

        projections.put("user.id", "id");
        projections.put("user.printName", "value");
        projections.put("tillDate", "date");

        // When name is null or empty the disjunction stays empty but is still added below;
        // Hibernate renders an empty junction as an always-true condition, so no name filter
        // results.
        Disjunction nameDisjunction = Restrictions.disjunction();
        if (name != null && !name.equalsIgnoreCase("")) {
            // Each field uses MatchMode.ANYWHERE, so "an" matches "Anand" and "Sudhan" alike,
            // ignoring case, unlike the prefix searches above.
            nameDisjunction.add(Restrictions.ilike("user.firstName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("user.middleName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("user.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("user.printName", name, MatchMode.ANYWHERE));
        }
        // Only the start date is checked against currentDate. tillDate is not filtered here; it is
        // handed back in the date field.
        criteria.add(Restrictions.le("fromDate", currentDate));

        // The grouping on user.id is passed to DAOUtil together with the projection map; DAOUtil
        // decides how the two are combined.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("user.id"));

        criteria.add(nameDisjunction);

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllUsersByRoleAndAcademyLocationId(String role, Long academyLocationId, String name, Date currentDate, List<Long> academyLocationIdList) {
        // Returns id, code, printName as value and tillDate as date for active users whose
        // assignments started by currentDate. The result can be narrowed by role name, a single
        // location id, a list of location ids and a name fragment, and is ordered by printName.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("user.status", true));

        projections.put("user.id", "id");
        projections.put("user.code", "code");
        projections.put("user.printName", "value");
        // isNotBlank also treats whitespace-only names as absent, so "  " adds no name filter.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("user.firstName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("user.middleName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("user.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("user.printName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        projections.put("tillDate", "date");
        criteria.add(Restrictions.le("fromDate", currentDate));
        // The role name is matched case-insensitively, so "examiner" matches a role stored as
        // "EXAMINER". Null or empty skips the role filter.
        if (role != null && !role.equals(""))
            criteria.add(Restrictions.eq("role.roleName", role).ignoreCase());
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        // When both location filters are given they are ANDed: id 5 with list [5, 7] returns only
        // location 5, and id 3 with [5, 7] returns nothing.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }

        criteria.addOrder(Order.asc("user.printName"));

        // The projection map, including the tillDate entry added above, is handed to DAOUtil to
        // build the projections and map rows onto NameValueModel.
        DAOUtil.transformResultListToBeanClass(criteria, projections,
                NameValueModel.class);

        return this.executeCriteria(criteria);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<NameValueModel> findAllExaminationRoleByUserIDAndAcademyLocation(Long userId, Long academyLocationId,
                                                                                 Date currentDate) {
        // Lists a user's examination roles, with role id as id, role name as value and tillDate as
        // date, for assignments started by currentDate. A null userId or academyLocationId drops
        // that filter.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        projections.put("role.id", "id");
        projections.put("role.roleName", "value");
        projections.put("tillDate", "date");

        // Only these six role names qualify. Each is compared case-insensitively, so a role stored
        // as "Examiner" also matches.
        Disjunction nameDisjunction = Restrictions.disjunction();
        nameDisjunction
                .add(Restrictions.eq("role.roleName", "INVIGILATOR").ignoreCase())
                .add(Restrictions.eq("role.roleName", "EXAMINER").ignoreCase())
                .add(Restrictions.eq("role.roleName", "REVIEWER").ignoreCase())
                .add(Restrictions.eq("role.roleName", "PAPER_SETTER").ignoreCase())
                .add(Restrictions.eq("role.roleName", "CENTER_SUPERVISOR").ignoreCase())
                .add(Restrictions.eq("role.roleName", "REVALUER").ignoreCase());

        criteria.add(nameDisjunction);
        // As elsewhere in this file, tillDate is returned, not filtered, so ended assignments
        // still appear.
        criteria.add(Restrictions.le("fromDate", currentDate));
        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UserAcademyLocationRoles> findAllApprovers(String term, Integer maxRows,
                                                           Set<Long> academyLocationIds) {
        // Finds assignments whose role is named exactly "Approver" within the given academy
        // locations, optionally narrowed by a prefix term. Each assignment is returned once.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("userAcademyLocation.academyLocation.id", academyLocationIds));
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        // This equality has no ignoreCase, so any case-insensitive match depends on the database's
        // collation.
        criteria.add(Restrictions.eq("role.roleName", "Approver"));
        if (term != null) {
            // Prefix search over code and the first, middle, last and short names; printName is
            // not included here.
            term = term + "%";
            Disjunction searchFields = Restrictions.disjunction();
            searchFields.add(Restrictions.ilike("user.code",
                    term));
            searchFields.add(Restrictions.ilike("user.firstName",
                    term));
            searchFields.add(Restrictions.ilike("user.middleName",
                    term));
            searchFields.add(Restrictions.ilike("user.lastName",
                    term));
            searchFields.add(Restrictions.ilike("user.shortName",
                    term));
            criteria.add(searchFields);
        }

        // Exclude users holding the student role
        criteria.add(Restrictions.not(Restrictions.eq("role.id", RoleEnum.STUDENT.getId())));
        // Distinct folding removes any assignment that the joins return more than once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return this.executeCriteria(criteria);
    }

    @Override
    public Boolean checkUserAcademyLocationRoleExist(Long userId, Long academyLocationId, String roleName) {
        // Counts assignments for the user at the location whose role name matches, ignoring case,
        // and reports whether the count is above zero.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        // A rowCount projection always yields one Long, zero when nothing matches, so the unboxing
        // below gets a number.
        criteria.setProjection(Projections.rowCount());
        Long recordCount = (Long) criteria.uniqueResult();
        if (recordCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean whetherUserIsSysAdmin(Collection<Long> userAcademyLocationIds) {
        // Returns TRUE when any of the given academy-location links carries an assignment with
        // role id 999, and FALSE otherwise.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);

        criteria.setProjection(Projections.rowCount());
        criteria.add(Restrictions.in("userAcademyLocation.id", userAcademyLocationIds));
        criteria.add(Restrictions.eq("role.id", Long.valueOf(999)));

        Long rowCount = (Long) criteria.uniqueResult();
        // A zero count maps to FALSE; any positive count, even one, maps to TRUE.
        return ((rowCount == 0) ? Boolean.FALSE : Boolean.TRUE);
    }

    @Override
    public Long checkUserRoleExistOrNot(Long roleId, Long userId, Long acdemyLocationId) {
        // Returns the raw number of assignments matching role, user and location. The result is 0
        // when there are none, so callers compare it against zero.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("role.id", roleId));
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", acdemyLocationId));
        criteria.setProjection(Projections.rowCount());
        Long rowCount = (Long) criteria.uniqueResult();

        return rowCount;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<ExtendedAcademyRoleModel> findAllUserByFeaturePrivilegeId(Long featurePrivilegeId,
                                                                          DataListCriteria dataListCriteria, List<Long> academyLocationIdses) {
        // Rooted at User, not at the assignment entity, this finds users who hold the feature
        // privilege through some role. The role privilege must be granted and not overridden to
        // false. Each result row is one user, academy location and role combination.
        Criteria criteria = this.getCriteria(User.class);
        // Inner joins drop any user lacking a link, assignment, location, role or role privilege.
        // The override join alone is left outer, so a missing override keeps the row.
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.INNER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.INNER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.userPrivilegeOverrides", "userPrivilegeOverrides", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role.rolePrivileges", "rolePrivileges", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("rolePrivileges.featurePrivilege.id", featurePrivilegeId));
        // The override either does not exist, giving a null granted value, or explicitly grants
        // the privilege. An override with granted false removes that row even though the role
        // grants the privilege.
        criteria.add(Restrictions.or(Restrictions.isNull("userPrivilegeOverrides.granted"), Restrictions.eq("userPrivilegeOverrides.granted", Boolean.TRUE)));
        criteria.add(Restrictions.eq("rolePrivileges.granted", Boolean.TRUE));

        // Paging and any other list settings held in dataListCriteria are applied by DAOUtil; null
        // skips them.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
        }

        // The user's id goes into userId, and the location's displayName and the role name go into
        // the academyLocation and roles fields of ExtendedAcademyRoleModel.
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "userId");
        projections.put("printName", "printName");

        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("role.roleName", "roles");

        DAOUtil.transformResultListToBeanClass(criteria, projections,
                ExtendedAcademyRoleModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<UserAcademyLocationRoles> checkWhetherUserDoctorRole(Long userId, Long academyLocationId) {

        // Returns assignments whose role is mapped to portal 1 and whose role name is neither
        // DOCTOR nor COUNSELLOR, optionally narrowed to one user and one location. An empty list
        // means the user holds no such role there.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        // role and user are inner-joined, so assignments missing either are dropped before the
        // filters run.
        criteria.createAlias("role", "role", JoinType.INNER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.INNER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role.rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("rolePortals.portal.id", 1L));
        List<String> roleName = new ArrayList<String>();
        roleName.add("DOCTOR");
        roleName.add("COUNSELLOR");
        // The NOT IN is case-sensitive as written, matching only these exact role names.
        criteria.add(Restrictions.not(Restrictions.in("role.roleName", roleName)));

        if (userId != null) {
            criteria.add(Restrictions.eq("user.id", userId));
        }

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        return this.executeCriteria(criteria);
    }


    @Override
    public List<String> findRestrictedIPsAllByUserIDAndAcademyLocation(Long userId, Long academyLocationId) {

        // Collects the restrictedIPs value of each matching assignment's role, skipping roles
        // where it is null. A null userId or academyLocationId drops that filter, so both null
        // returns values from every assignment.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("role.restrictedIPs"));
        if (userId != null) {
            criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        }
        // The projection returns one string per assignment row, so a role held at two locations
        // contributes its value twice.
        criteria.setProjection(Projections.property("role.restrictedIPs"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<Long> findConcurrentLoginNotAllowAllByUserIDAndAcademyLocation(Long userId, Long academyLocationId) {

        // Returns the ids of assignments, not role ids, whose role has isConcurrentLoginAllow set
        // to false. The user and location filters are skipped when null.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("role.isConcurrentLoginAllow", Boolean.FALSE));
        if (userId != null) {
            criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        }
        // Projecting the root's id gives assignment row ids.
        criteria.setProjection(Projections.property("id"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<UserAcademyLocationRoles> findByUserAcademyLocationId(Long ualId) {

        // Returns every assignment under one academy-location link, with no date window and no
        // distinct folding.
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("userAcademyLocation.id", ualId));
        return executeCriteria(criteria);
    }

    @Override
    public List<WSUserAcademyLocationRoleParam> findUserAcademyLocationRoleList(Long userIds, List<Long> roleIds, List<Long> academyLocationIds) {

        // Flattens assignments into id rows for WSUserAcademyLocationRoleParam, filtered by an
        // optional single user id and optional role and location id lists. Null or empty inputs
        // drop their filter.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);

        // Despite the plural name, userIds is one Long compared by equality.
        if (userIds != null) {
            criteria.add(Restrictions.eq("user.id", userIds));
        }

        if (roleIds != null && !roleIds.isEmpty()) {
            criteria.add(Restrictions.in("role.id", roleIds));
        }

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        Map<String, String> projections = new HashMap<String, String>();
        // The root's id is the assignment row id, and it is written into the bean's
        // userAcademyLocationId field; the user, role and location ids fill the other three
        // fields.
        projections.put("id", "userAcademyLocationId");
        projections.put("user.id", "userId");
        projections.put("role.id", "roleId");
        projections.put("academyLocation.id", "academyLocationId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserAcademyLocationRoleParam.class);

        return this.executeCriteria(criteria);

    }

    @Override
    public Boolean checkUserAcademyLocationRoleExistForJob(Long userId, Long academyLocationId, String roleName) {
        // Answers the same question as checkUserAcademyLocationRoleExist, but fetches at most one
        // assignment id instead of counting every match.
        Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("role.roleName", roleName).ignoreCase());
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", academyLocationId));
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        // setMaxResults(1) ensures uniqueResult sees at most one row, so it cannot throw for
        // multiple matches. It returns null when nothing matches.
        Long id = (Long) criteria.setProjection(Projections.property("id")).setMaxResults(1).uniqueResult();
        if (id != null && id > 0) {
            return true;
        }
        return false;
    }

    @Override
    public UserAcademyLocationRoles checkUserRoleExistAndGet(Long roleId, Long userId, Long acdemyLocationId) {
        // Returns one assignment matching role, user and location, or null if none.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("role.id", roleId));
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", acdemyLocationId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // With the row limit, uniqueResult never sees two rows. With no ordering, which assignment
        // is returned when several match is up to the database.
        criteria.setMaxResults(1);
        return (UserAcademyLocationRoles) criteria.uniqueResult();
    }

    @Override
    public List<Long> getAllRoleIdsByUserIdAndPortalId(Long userId, Long portalId, Long aLId) {
        // Returns the ids of the user's roles at one academy location that are mapped to the given
        // portal. No date window is checked.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocation.academyLocation.id", aLId));
        criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocation.user.id", userId));
        criteria.createAlias("role.rolePortals", "rolePortals", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("rolePortals.portal.id", portalId));
        // One role id is returned per matching role-portal row.
        criteria.setProjection(Projections.property("role.id"));
        return criteria.list();
    }

    @Override
    public StudentDetailsDTO findAllModulesByUserId(Long userId) {
        // Runs native SQL that, for one user, reports Yes or No for each student-related area
        // depending on whether any of the user's roles is granted a matching feature.
        StringBuilder finalQuery = new StringBuilder();
        // Each feature's module is joined to its parent module sm1, and only parents with portalId
        // 1 and granted role privileges count. Because 'Yes' sorts after 'No', each MAX gives
        // 'Yes' if at least one joined row meets its condition: a user with only 'Visa' under
        // 'Students' gets visaDetails 'Yes' and 'No' elsewhere. The userId filter plus GROUP BY
        // yields at most one row.
        finalQuery.append(" SELECT \n"
                + "            ual.userId AS userId,\n"
                + "            MAX(CASE WHEN f.featureName = 'Student List' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS personalAdmissionDetails,\n"
                + "            MAX(CASE WHEN f.featureName = 'Student Fee Payer Details' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS feePayerDetails,\n"
                + "            MAX(CASE WHEN f.featureName IN ('Student Identity Cards','Student Physical Documents','Student Online Documents') \n"
                + "                AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS documentDetails,\n"
                + "            MAX(CASE WHEN f.featureName = 'Visa' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS visaDetails,\n"
                + "            MAX(CASE WHEN f.featureName = 'Passport' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS passportDetails,\n"
                + "            MAX(CASE WHEN f.featureName = 'Student Addresses' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS addressDetails,\n"
                + "            MAX(CASE WHEN f.featureName = 'holds' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS studentHoldDetails,\n"
                + "            MAX(CASE WHEN (f.featureName = 'holds' AND sm1.moduleName = 'Students') \n"
                + "                  OR (f.featureName = 'Manage Finance Hold' AND sm1.moduleName = 'Fees and payments') \n"
                + "                THEN 'Yes' ELSE 'No' END) AS financeHoldDetails,\n"
                + "            MAX(CASE WHEN f.featureName IN ('Student Request Raised History','Student Request Pending Descision','Track Request')\n"
                + "                AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS serviceRequestDetails,\n"
                + "            MAX(CASE WHEN f.featureName = 'Student Education' AND sm1.moduleName = 'Students' THEN 'Yes' ELSE 'No' END) AS studentEducationDetails,\n"
                + "            MAX(CASE WHEN (f.featureName IN ('Student Pending Bills','Student Head Wise Bills') AND sm1.moduleName = 'Students')\n"
                + "                  OR (f.featureName = 'Manage Bill' AND sm1.moduleName = 'Fees and payments')\n"
                + "                THEN 'Yes' ELSE 'No' END) AS billCreditnoteDetails,\n"
                + "            MAX(CASE WHEN (f.featureName = 'Student Payment Recieved' AND sm1.moduleName = 'Students')\n"
                + "                  OR (f.featureName = 'Manage Receipt' AND sm1.moduleName = 'Fees and payments')\n"
                + "                THEN 'Yes' ELSE 'No' END) AS receiptDetails,\n"
                + "            MAX(CASE WHEN (f.featureName = 'Student Refunds' AND sm1.moduleName = 'Students')\n"
                + "                  OR (f.featureName = 'Manage Payments' AND sm1.moduleName = 'Fees and payments')\n"
                + "                THEN 'Yes' ELSE 'No' END) AS paymentDetails,\n"
                + "            MAX(CASE WHEN (f.featureName IN ('Student View Academic History','Student Degree Audit Report') AND sm1.moduleName = 'Students')\n"
                + "                  OR (f.featureName = 'Examination Result Listing' AND sm1.moduleName = 'Examinations')\n"
                + "                THEN 'Yes' ELSE 'No' END) AS examinationDetails,\n"
                + "            MAX(CASE WHEN (f.featureName = 'Student My Course' AND sm1.moduleName = 'Students')\n"
                + "                  OR (f.featureName = 'Student Course Enrollment' AND sm1.moduleName = 'Programs and Courses')\n"
                + "                THEN 'Yes' ELSE 'No' END) AS courseDetails,\n"
                + "            MAX(CASE WHEN sm1.moduleName = 'Admissions' THEN 'Yes' ELSE 'No' END) AS applicationDetails,\n"
                + "            MAX(CASE WHEN sm1.moduleName = 'Enquiries' THEN 'Yes' ELSE 'No' END) AS enquiryDetails\n"
                + "        FROM user_academy_locations ual\n"
                + "        JOIN user_acad_loc_roles ualr ON ualr.userAcadLocationId = ual.id\n"
                + "        JOIN role_privileges rp ON ualr.roleId = rp.roleId\n"
                + "        JOIN feature_privilege fp ON rp.featurePrivilegeId = fp.id\n"
                + "        JOIN feature f ON fp.featureId = f.id\n"
                + "        JOIN system_modules sm ON f.systemModuleId = sm.id\n"
                + "        JOIN system_modules sm1 ON sm.parentId = sm1.id\n"
                + "        WHERE sm1.portalId = 1 AND rp.granted = 1 AND ual.userId = :userId\n"
                + "        GROUP BY ual.userId");

        // The :userId parameter is bound below rather than concatenated into the SQL text.
        final SQLQuery query = (SQLQuery) this.getSQLQueryObject(finalQuery.toString());
        query.setParameter("userId", userId);
        // Declaring each column's scalar type lets Hibernate read the aliased columns and
        // aliasToBean set the StudentDetailsDTO properties of the same names.
        query.addScalar("userId", LongType.INSTANCE);
        query.addScalar("personalAdmissionDetails", StringType.INSTANCE);
        query.addScalar("feePayerDetails", StringType.INSTANCE);
        query.addScalar("documentDetails", StringType.INSTANCE);
        query.addScalar("visaDetails", StringType.INSTANCE);
        query.addScalar("passportDetails", StringType.INSTANCE);
        query.addScalar("addressDetails", StringType.INSTANCE);
        query.addScalar("studentHoldDetails", StringType.INSTANCE);
        query.addScalar("financeHoldDetails", StringType.INSTANCE);
        query.addScalar("serviceRequestDetails", StringType.INSTANCE);
        query.addScalar("studentEducationDetails", StringType.INSTANCE);
        query.addScalar("billCreditnoteDetails", StringType.INSTANCE);
        query.addScalar("receiptDetails", StringType.INSTANCE);
        query.addScalar("paymentDetails", StringType.INSTANCE);
        query.addScalar("examinationDetails", StringType.INSTANCE);
        query.addScalar("courseDetails", StringType.INSTANCE);
        query.addScalar("applicationDetails", StringType.INSTANCE);
        query.addScalar("enquiryDetails", StringType.INSTANCE);
        query.setResultTransformer(Transformers.aliasToBean(StudentDetailsDTO.class));
        // Returns null when the user has no granted feature under a parent module with portalId 1,
        // since the grouping then produces no row.
        return (StudentDetailsDTO) query.uniqueResult();
    }
    
    @Override
    public List<String> findAllUsersByRoleCenterSupervisor() {
    	// Returns the distinct print names of active users with a started CENTER_SUPERVISOR
    	// assignment, in alphabetical order.
    	Criteria criteria = this.getCriteria(UserAcademyLocationRoles.class);
    	criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.user", "user", JoinType.LEFT_OUTER_JOIN);
        
        criteria.add(Restrictions.eq("user.status", true));
        
        // This is an exact, case-sensitive role name match, unlike the ignoreCase comparisons used
        // in the examination-role query.
        criteria.add(Restrictions.eq("role.roleName", "CENTER_SUPERVISOR"));

        // Only the start date is checked; assignments past their tillDate still count.
        criteria.add(Restrictions.le("fromDate", new Date()));
        
        criteria.addOrder(Order.asc("user.printName"));
        
        // With the distinct projection, a user holding the role at several locations appears once.
        // Ordering by the projected printName stays valid under DISTINCT.
        criteria.setProjection(Projections.distinct(Projections.property("user.printName")));
    	
        return this.executeCriteria(criteria);
    }
}
