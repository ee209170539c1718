/*
 * Reads and updates user records through Hibernate, returning User entities or lighter models for
 * searches, role listings, login history, password upkeep and outbound feeds. Most lookups build a
 * Criteria on User or a related entity (Student, Staff, Parent, UserAcademyLocation,
 * UserLoginHistory, Application) and join associations with left outer joins. They add a
 * restriction only for each argument that is supplied, and where a model is wanted they pass
 * property-to-alias maps to DAOUtil.transformResultListToBeanClass to shape the rows. Bulk writes
 * and feed lookups instead run native SQL or stored procedure calls on the current session, and
 * the native UPDATE statements change rows without touching User objects already loaded there. The
 * only shared state is the loggers and two injected property beans, whose configured client names
 * decide which procedures the feed methods call.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.enumeration.UserEnum;
import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.common.wsentity.WSUserOtherDetails;
import in.oblaro.academia.common.wsentity.aim.AIMUserListModel;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.AcademicKohaSync;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.AttendanceAcademyLocation;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.ReadableWord;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserLoginHistory;
import in.oblaro.academia.server.entity.UserSocialTokenDTO;
import in.oblaro.academia.server.entity.WSBlackBoardUserHoldModel;
import in.oblaro.academia.server.entity.WSBlackBoardUserModel;
import in.oblaro.academia.server.entity.WSCanvasUserActiveInactiveModel;
import in.oblaro.academia.server.entity.WSCanvasUserModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCustomerModel;
import in.oblaro.academia.server.entity.WSXeroApplicantToStudentModel;
import in.oblaro.academia.server.entity.WSXeroSponsorModel;
import in.oblaro.academia.server.entity.WSXeroUserModel;
import in.oblaro.academia.server.model.AcademyRolesModel;
import in.oblaro.academia.server.model.EmployeeHolidayDetailModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatTypeModel;
import in.oblaro.academia.server.model.UserLoginDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ReflectionUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name userDao. The constructor passes User.class
 * to GenericDAOImpl, which supplies the helpers used throughout: getCriteria, executeCriteria,
 * getCrntSession, getSQLQueryObject and executeHQLDMLQuery.
 */
@Repository("userDao")
public class UserDAOImpl extends GenericDAOImpl<User, Long> implements UserDAO {

    public UserDAOImpl() {
        super(User.class);
    }

    private Logger logger = LogManager.getLogger(this.getClass());
    /**
     * Named logger used only by findUserSocialTokenByCode, so its messages go wherever the logging
     * configuration routes the UpdateStatusOfExpireStudents logger rather than this class's own
     * logger.
     */
    private static final Logger UPDATE_STATUS_JOB_LOGGER = LogManager.getLogger("UpdateStatusOfExpireStudents");
    /**
     * Read only by fatchUsersToBePushCanvas, whose branch depends on getCanvasClient(); that value
     * must be non-null because equalsIgnoreCase is called on it.
     */
    @Autowired
    public CanvasIntegrationProperties canvasIntegrationProperties;
    /**
     * Read by the four feed methods near the end of the class; each one compares getXeroClient()
     * case-insensitively with fixed client names and returns an empty list when none match.
     */
    @Autowired
    public XeroProperties xeroProperties;
    /**
     * Matched case-insensitively against getCanvasClient(): BRITTS selects the base procedures,
     * and STRING_THEORY selects the ones whose names end in ST.
     */
    private static final String BRITTS = "Britts";
    private static final String STRING_THEORY = "String Theory";

    /**
     * Lists users one page at a time, filtered by any mix of name prefix, department,
     * sub-department and calendar; a null argument drops its filter. The name test is a
     * case-insensitive prefix on firstName or lastName, so searchText "ro" matches first name
     * "Rose" or last name "Roberts" but not "Farrow".
     */
    @Override
    public List<User> findAllByCalendar(final String searchText, final DataListCriteria dataListCriteria, final Long calendarId, Long departmentId,
                                        Long subDepartmentId) {
        Criteria criteria = getCriteria(User.class);

        // Outer joins keep users that have no department, sub-department or calendar in the
        // unfiltered result. An inner join here would silently drop those users from every page.
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);

        if (searchText != null) {
            criteria.add(
                    Restrictions.or(Restrictions.ilike("firstName", searchText + "%"),
                            Restrictions.ilike("lastName", searchText + "%")));
        }

        if (departmentId != null) {
            criteria.add(Restrictions.eq("department.id", departmentId));
        }

        if (subDepartmentId != null) {
            criteria.add(Restrictions.eq("subDepartment.id", subDepartmentId));
        }
        if (calendarId != null) {
            criteria.add(Restrictions.eq("calendar.id", calendarId));
        }
        // Paging is applied after every filter, so the page size and offset count only matching
        // users.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    /**
     * Counts users whose first or last name starts with searchText (case-insensitive), or all
     * users when searchText is null. The matching rows are loaded, DISTINCT_ROOT_ENTITY merges
     * repeats in memory, and the list size is returned. The cost therefore grows with the number
     * of matches, whereas findAllActiveUserCount counts in the database.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Long findTotalCount(final String searchText) {
        Criteria criteria = getCriteria(User.class);

        if (searchText != null) {
            criteria.add(
                    Restrictions.or(Restrictions.ilike("firstName", searchText + "%"),
                            Restrictions.ilike("lastName", searchText + "%")));
        }

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List list = criteria.list();

        return (long) list.size();
    }

    /**
     * Exact match on code or on emailId, using the same argument for both, and returns the full
     * entity. uniqueResult gives null when nothing matches and throws NonUniqueResultException
     * when two rows match, for example when one user's email equals another user's code.
     */
    @Override
    public User findByUserName(final String code) {
        Criteria criteria = getCriteria(User.class);
        criteria.add(Restrictions.or(Restrictions.eq("code", code), Restrictions.eq("emailId", code)));
        return (User) criteria.uniqueResult();
    }

    /**
     * Active, non-deleted users outside user group 4. createAlias adds the calendar and userGroup
     * outer joins and the distinct-root transformer, so each user appears once.
     */
    @Override
    public List<User> findAllActive() {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.ne("userGroup.id", 4L));

        return executeCriteria(criteria);
    }

    /**
     * Looks a user up by primary key through a Criteria with the createAlias joins instead of
     * session.get, so a database query is issued each time. Returns null when the id is absent.
     */
    @Override
    public User findById(Long id) {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.eq("id", id));

        return (User) criteria.uniqueResult();
    }

    /**
     * Despite the name, searches every user, not only students. It makes an exact match on code,
     * whose case handling follows the database collation, and returns null or throws
     * NonUniqueResultException as uniqueResult does.
     */
    @Override
    public User findStudentByUserCode(final String code) {

        Criteria criteria = getCriteria(User.class);

        criteria.add(Restrictions.eq("code", code));

        return (User) criteria.uniqueResult();
    }

    /**
     * Fetches the users whose ids are in the list, with calendar and user group joined. The
     * distinct-root transformer from createAlias keeps each user once. findByIds builds the same
     * query.
     */
    @Override
    public List<User> findAllById(final List<Long> ids) {

        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.in("id", ids));

        return executeCriteria(criteria);
    }

    /**
     * Soft delete: the row stays, but whetherDeleted becomes true and status becomes false, so the
     * user drops out of both the not-deleted and the active filters used across this class.
     * session.get returns null for an unknown id, and the next line then throws
     * NullPointerException.
     */
    @Override
    public void markAsDelete(Long id) {

        Session session = getCrntSession();
        User user = (User) session.get(User.class, id);
        user.setWhetherDeleted(true);
        user.setStatus(Boolean.FALSE);
        // The change goes through the loaded entity and the session's update, unlike the native
        // UPDATE methods further down, which write the table directly.
        super.update(user);
    }

    /**
     * Shared join setup for whole-entity User lookups: outer joins to calendar and userGroup, plus
     * DISTINCT_ROOT_ENTITY to remove repeated roots in memory. Call it at most once per Criteria,
     * because Hibernate rejects a second alias on the same association path.
     */
    private void createAlias(Criteria criteria) {

        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
    }

    /**
     * Loads the application whose primary key is id (an Application id, not a user id), joined to
     * its applicant, relatives, programmes, admissions, bank, disability and enquiry data. Several
     * joins follow collections, so one application can return as several rows, one for each
     * combination of related records, and no distinct transformer merges them.
     */
    @Override
    public List<Map> findUserDetailForFlywayById(Long id) {
        //for Flyway Integration Api
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
        // This is the only inner join: an application without a person yields no rows at all,
        // while every other join is outer and tolerates missing data.
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.personRelationships", "relationShip", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relationShip.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("existingStudent", "existingStudent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        // Chain from application programme through admission details and admission to the student
        // created for it. Applications not yet admitted keep their row, with nulls in these
        // columns.
        criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationAdmissionDetails.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

        // The related person's lookups need their own aliases, such as relatedPersonNationality,
        // because nationality, country and the rest are already taken by the applicant's joins,
        // and alias names must be unique within one Criteria.
        criteria.createAlias("relatedPerson.nationality", "relatedPersonNationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.country", "relatedPersonCountry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.casteCategory", "relatedPersonCasteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.religion", "relatedPersonReligion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("relatedPerson.domicile", "relatedPersonDomicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        return executeCriteria(criteria);
    }

    /**
     * Name search with groups 3, 4 and 6 always excluded and deleted users dropped. The name
     * matches printName or code anywhere, case-insensitively. The returned User beans are built
     * from the five projected properties and sorted by printName.
     */
    @Override
    public List<User> findByName(String name, List<Long> academyLocationIds, String extraParam) {
        Criteria criteria = getCriteria();
        //exclude system admin and student userGroup
        List<Long> userGroupIdForNotIn = new ArrayList<>();
        userGroupIdForNotIn.add(3L);
        userGroupIdForNotIn.add(4L);
        userGroupIdForNotIn.add(6L);
        // extraParam is read with Boolean.parseBoolean, so only the text "true", in any case,
        // turns this on; null or any other text leaves it off. When it is on, group 5 joins the
        // exclusions, user id 3 is dropped and only active users remain.
        if (Boolean.parseBoolean(extraParam)){
            userGroupIdForNotIn.add(5L);
            // This compares the user's own id, not its group.
            criteria.add(Restrictions.not(Restrictions.eq("id", 3L)));
            criteria.add(Restrictions.eq("status", Boolean.TRUE));
        }

        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", userGroupIdForNotIn)));

        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (name != null) {
            criteria.add(
                    Restrictions.or(Restrictions.ilike("printName", name, MatchMode.ANYWHERE),
                            Restrictions.ilike("code", name, MatchMode.ANYWHERE)));
        }
        // Location filtering needs the extra joins, so they are added only when ids are supplied;
        // a null or empty list searches all locations.
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual_al.id", academyLocationIds));
        }

        // The sort key printName is also projected, so callers see the value the list is ordered
        // by.
        criteria.addOrder(Order.asc("printName"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("firstName", "firstName");
        projections.put("lastName", "lastName");
        projections.put("printName", "printName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return executeCriteria(criteria);
    }

    /**
     * Code lookup returning id and code only, ordered by code. Groups 4 and 6 are always excluded,
     * group 3 is excluded too when excludeStudents is true, and deleted users never appear.
     * parentId, when given, is a comma-separated id string that DAOUtil.StringConvertToListValues
     * turns into a list, and it limits the results to those ids.
     */
    @Override
    public List<User> findByUserCode(String code, Boolean excludeStudents, String parentId) {
        Criteria criteria = getCriteria(User.class);

        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);

        if (excludeStudents != null && excludeStudents) {
            criteria.add(Restrictions.ne("userGroup.id", 3L));
        }
        List<Long> list = null;
        if (parentId != null) {
            list = DAOUtil.StringConvertToListValues(parentId);
        }

        List<Long> userGroupIdForNotIn = new ArrayList<>();
        userGroupIdForNotIn.add(4L);
        userGroupIdForNotIn.add(6L);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", userGroupIdForNotIn)));

        // exclude all who was whetherDeleted to true
        criteria.add(Restrictions.eq("whetherDeleted", false));

        if (code != null) {
            // Spaces become underscores before the contains match, and in SQL LIKE an underscore
            // matches any single character. So "AB 12" matches codes such as "AB_12", "AB-12" or
            // "AB 12". A code of two spaces becomes "__", is no longer blank, and matches every
            // code at least two characters long.
            code = code.replace(" ", "_");
            if (StringUtils.isNotBlank(code)) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
        }

        // The disjunction holds a single IN, so it behaves as a plain IN on the parsed ids.
        if (parentId != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.in("id", list));
            criteria.add(nameDisjunction);
        }
        criteria.addOrder(Order.asc("code"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return executeCriteria(criteria);
    }

    /**
     * Users linked to the given academy location, found through the userAcademyLocations outer
     * join and filtered on the joined location id. Only id and printName are projected.
     */
    @Override
    public List<User> findByAcademyLocationId(Long locationId) {
        Criteria criteria = getCriteria(User.class);
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("ual_al.id", locationId));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("printName", "printName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return executeCriteria(criteria);
    }

    /**
     * Every user except the one whose id is UserEnum.SYSADMIN.getId(), including deleted and
     * inactive users, with the createAlias joins and distinct roots.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public List<User> findAll() {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.ne("id", UserEnum.SYSADMIN.getId()));
        return executeCriteria(criteria);
    }

    /**
     * Finds users by exact first and last name. middleName is compared only when supplied, so a
     * null middleName matches users with any middle name, while a supplied one narrows the result
     * to exact full-name matches.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public List<User> getEnquirerUsersList(final String firstName, final String middleName, final String lastName) {

        Criteria criteria = getCriteria(User.class);
        criteria.add(Restrictions.eq("firstName", firstName));
        if (middleName != null) {
            criteria.add(Restrictions.eq("middleName", middleName));
        }
        criteria.add(Restrictions.eq("lastName", lastName));
        return criteria.list();
    }

    /**
     * Active, non-deleted users of exactly one user group, returned as full entities.
     */
    @Override
    public List<User> findByUserGroupId(Long userGroupId) {

        Criteria criteria = getCriteria(User.class);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        return criteria.list();
    }

    /**
     * Active, non-deleted users of one group whose first or last name starts with name,
     * case-insensitively: "ro" matches first name "Rose" or last name "Roberts".
     */
    @Override
    public List<User> findByNameAndUserGroupType(Long userGroupId, String name) {
        Criteria criteria = getCriteria();
        criteria.add(
                Restrictions.or(Restrictions.ilike("firstName", name + "%"),
                        Restrictions.ilike("lastName", name + "%")));

        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("usersGroup.id", userGroupId));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        return executeCriteria(criteria);
    }

    // Searches non-internal users by name, optionally restricted to the given academy locations.
    @Override
    public List<User> searchExternalUserByNameAndUserGroupType(Long userGroupId, String name, List<Long> academyLocationIdses) {
        Criteria criteria = getCriteria(User.class);
        // With a location list, the outer join to userAcademyLocations is filtered on its academy
        // location id, so only users linked to one of those locations remain.
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
        }
        // A blank name returns an empty list before any query runs, so this method never lists
        // every external user. Otherwise the text may appear anywhere in the first, middle or last
        // name.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("firstName", "%" + name + "%"))
                    .add(Restrictions.ilike("middleName", "%" + name + "%"))
                    .add(Restrictions.ilike("lastName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        } else {
            return Collections.emptyList();
        }
        // Only users with whetherInternal false are kept, and group 6 is always excluded;
        // userGroupId narrows the result further only when supplied.
        criteria.add(Restrictions.eq("whetherInternal", false));
        if (userGroupId != null) {
            criteria.add(Restrictions.eq("userGroup.id", userGroupId));
        }
        criteria.add(Restrictions.ne("userGroup.id", 6L));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        return criteria.list();
    }

    /**
     * Reads only the accountingKey column of one user into a User bean through DAOUtil, avoiding a
     * full entity load; returns null when the id is absent.
     */
    @Override
    public User getAccountingKey(Long userId) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", userId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("accountingKey", "accountingKey");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return (User) criteria.uniqueResult();
    }

    /**
     * Counts active, non-deleted users with a SQL row-count projection, so a single number comes
     * back from the database.
     */
    @Override
    public Long findAllActiveUserCount() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));

        criteria.setProjection(Projections.rowCount());
        Long recordCount = (Long) criteria.uniqueResult();

        return recordCount;
    }

    /**
     * Returns the full User whose id equals the id of a Student attached to personId. The subquery
     * selects Student ids, so this depends on a Student sharing its id with its User row. Returns
     * null when the person has no student, and uniqueResult throws when the person has two.
     */
    @Override
    public User getUserCodeByPersonId(Long personId) {
        DetachedCriteria subQuery = DetachedCriteria.forClass(Student.class);
        subQuery.add(Restrictions.eq("person.id", personId));
        subQuery.setProjection(Projections.property("id"));

        Criteria criteria2 = getCriteria();
        criteria2.add(Property.forName("id").in(subQuery));

        return (User) criteria2.uniqueResult();

    }

    /**
     * Every AttendanceAcademyLocation row, unfiltered.
     */
    @Override
    public List<AttendanceAcademyLocation> findAllAttendanceAcademyLocation() {
        Criteria criteria = getCriteria(AttendanceAcademyLocation.class);
        return executeCriteria(criteria);
    }

    /**
     * Students linked to the given academy location through userAcademyLocations, returned as
     * Student entities in a List<User>.
     */
    @Override
    public List<User> findStudentByAcadLocId(Long acadLocId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", acadLocId));

        return executeCriteria(criteria);
    }

    /**
     * Ids of users whose password is at least passwordAge days old and not yet flagged for reset,
     * using native MySQL. A password updated 90 days ago gives a DATEDIFF of 90 and is selected
     * when passwordAge is 90 or less. IFNULL treats a missing passwordLastUpdated as today (0
     * days), so such users qualify only when passwordAge is 0 or negative.
     */
    @Override
    public List<Long> getUsersToExpirePassword(Long passwordAge) {
        String querySting = "SELECT id FROM users WHERE " +
                " DATEDIFF( CURDATE(), IFNULL(passwordLastUpdated, CURDATE())) >= :passwordAge and " +
                " whetherPasswordReset = FALSE";
        Query query = getSQLQueryObject(querySting);
        query.setParameter("passwordAge", passwordAge);
        return executeHQLSelectQuery(query);
    }

    /**
     * Sets whetherPasswordReset for every id in the list with one native UPDATE. It writes the
     * table directly, so User objects already loaded in the current session keep their old flag
     * until they are reloaded.
     */
    @Override
    public void updateResetPassword(List<Long> ids, Boolean whetherResetPassword) {
        String querySting = "UPDATE users " +
                "SET whetherPasswordReset =:whetherResetPassword " +
                "WHERE  id in :ids ";
        Query query = getSQLQueryObject(querySting);
        query.setParameterList("ids", ids);
        query.setParameter("whetherResetPassword", whetherResetPassword);
        executeHQLDMLQuery(query);
    }

    /**
     * Single user whose code matches case-insensitively. When the argument has no wildcards, the
     * ilike acts as an exact match, so "abc" finds "ABC". The createAlias joins are included.
     */
    @Override
    public User findUsersByCode(String code) {

        Criteria criteria = getCriteria(User.class);
        createAlias(criteria);
        if (code != null) {
            criteria.add(Restrictions.ilike("code", code));
        }
        return (User) criteria.uniqueResult();

    }

    /**
     * Smart search rooted at UserAcademyLocation, so each result row is one user-location link,
     * and a user linked to two of the requested locations appears twice. Group 4 is always
     * excluded, and userType narrows to one group unless it is null or 0. Only active, non-deleted
     * users are kept, ordered by printName, which is exposed as nameToBePrinted.
     */
    @Override
    public List<UserSmartSearchModel> findAllUserSmartSearch(String codeOrName, Long userType, List<Long> userAcademyLocationIds) {
        Criteria criteria = getCriteria(UserAcademyLocation.class);

        if (!CollectionUtils.isEmpty(userAcademyLocationIds)) {
            // academyLocation.id is read from the link row's own foreign key, so this filter needs
            // no join.
            criteria.add(Restrictions.in("academyLocation.id", userAcademyLocationIds));
        }
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[]{4L})));
        if (userType != null && userType.longValue() != 0L) {
            criteria.add(Restrictions.eq("userGroup.id", (userType)));
        }
        if (StringUtils.isNotBlank(codeOrName)) {
            // Each side of the or holds a single test, so the whole restriction is simply code
            // ILIKE '%x%' OR printName ILIKE '%x%'.
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName, MatchMode.ANYWHERE)),
                    Restrictions.disjunction().add(Restrictions.ilike("user.printName", codeOrName, MatchMode.ANYWHERE))));
        }
        criteria.add(Restrictions.eq("user.status", true));
        criteria.add(Restrictions.eq("user.whetherDeleted", false));


        Map<String, String> projections = new HashMap<String, String>();
        projections.put("user.id", "id");
        projections.put("user.code", "code");
        projections.put("user.printName", "nameToBePrinted");
        criteria.addOrder(Order.asc("user.printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,
                UserSmartSearchModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Exports extended staff profiles for the given locations and departments. Both arguments are
     * comma-separated id lists parsed with Long.parseLong, so "1,2" works, "1, 2" throws
     * NumberFormatException on " 2", and a null argument throws NullPointerException. Only active,
     * non-deleted, non-system Staff in groups 1, 2 or 5 are included, ordered by printName.
     */
    @Override
    public List<WSUserOtherDetails> findAllOtherDetailsOfUser(String academyLocationIds, String deptIds) {

        List<Long> alIDs = Arrays.stream(academyLocationIds.split(",")).map(Long::parseLong).collect(Collectors.toList());
        List<Long> deptIdss = Arrays.stream(deptIds.split(",")).map(Long::parseLong).collect(Collectors.toList());
        List<Long> usrGrpIds = new ArrayList<>();
        usrGrpIds.add(1L);
        usrGrpIds.add(2L);
        usrGrpIds.add(5L);

        Criteria criteria = getCriteria(Staff.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("employeeAdditionalInformation", "employeeAdditionalInformation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);

        // Every filter here is mandatory, including both id lists. The location and department IN
        // tests turn their outer joins into effective inner joins, since a null id can never be in
        // the list.
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.add(Restrictions.in("academyLocation.id", alIDs));
        criteria.add(Restrictions.in("department.id", deptIdss));
        criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
        criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
        criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

        criteria.addOrder(Order.asc("printName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);


        // The ids are mapped unusually: the user id fills userId, the person id fills id, and the
        // user code fills employeeId. Bean property names such as deaprtmentId and
        // highestQualication must match the target class exactly.
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "userId");
        projections.put("person.id", "id");
        projections.put("code", "employeeId");

        projections.put("salutation.salutationName", "salutation");
        projections.put("firstName", "firstName");
        projections.put("middleName", "middleName");
        projections.put("lastName", "lastName");
        projections.put("genderCSM.value", "genderName");
        projections.put("genderCSM.id", "genderId");
        projections.put("person.birthDate", "dob");

        projections.put("country.countryName", "countryName");
        projections.put("country.id", "countryId");

        projections.put("nationality.value", "nationality");
        projections.put("nationality.id", "nationalityId");
        projections.put("domicile.value", "domicile");
        projections.put("domicile.id", "domicileId");
        projections.put("person.nationalID", "nationalId");
        projections.put("person.highestQualification", "highestQualication");
        projections.put("person.awardingInstitution", "awardingInstitution");


        projections.put("designation.value", "designationName");
        projections.put("designation.id", "designationId");
        projections.put("department.deptName", "departmentName");
        projections.put("department.shortCode", "departmentShortCode");
        projections.put("department.id", "deaprtmentId");
        projections.put("subDepartment.shortCode", "subDeptShortCode");
        projections.put("subDepartment.deptName", "subDeptName");
        projections.put("subDepartment.id", "subDeptId");

        projections.put("joiningDate", "dateOfJoining");

        projections.put("person.emailId", "emailId");
        projections.put("person.alternateEmailId", "alternateEmailId");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.mobileNumber", "mobileNo");
        projections.put("person.phoneCountryCode", "phoneCountryCode");
        projections.put("person.phoneNo", "phoneNo");
        projections.put("person.phoneAreaCode", "phoneAreaCode");


        // The research and examiner counts come from the outer-joined
        // employeeAdditionalInformation, so staff without that record get nulls in these fields.
        projections.put("employeeAdditionalInformation.numberOfArticlesInPeerReviewedOrRefereedJournals",
                "numberOfArticlesInPeerReviewedOrRefereedJournals");
        projections.put("employeeAdditionalInformation.numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst",
                "numberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst");
        projections.put("employeeAdditionalInformation.numberOfPublishedConferencePapers",
                "numberOfPublishedConferencePapers");
        projections.put("employeeAdditionalInformation.numberOfPublishedConferencePapersAsFirst",
                "numberOfPublishedConferencePapersAsFirst");
        projections.put("employeeAdditionalInformation.numberOfConferencesAndSymposia",
                "numberOfConferencesAndSymposia");
        projections.put("employeeAdditionalInformation.numberOfConferencesAndSymposiaAsFirst",
                "numberOfConferencesAndSymposiaAsFirst");
        projections.put("employeeAdditionalInformation.scopusGoogleProfileOfExternalExaminer",
                "scopusGoogleProfileOfExternalExaminer");
        projections.put("employeeAdditionalInformation.numberOfPhDsSupervisedOverLastFiveYears",
                "numberOfPhDsSupervisedOverLastFiveYears");
        projections.put("employeeAdditionalInformation.numberOfCurrentPhDStudents", "numberOfCurrentPhDStudents");
        projections.put("employeeAdditionalInformation.numberOfPHDsCompleted", "numberOfPHDsCompleted");
        projections.put("employeeAdditionalInformation.numberOfMasterDegreeSupervisedOverFiveYears",
                "numberOfMasterDegreeSupervisedOverFiveYears");
        projections.put("employeeAdditionalInformation.numberOfCurrentMasterStudents",
                "numberOfCurrentMasterStudents");
        projections.put("employeeAdditionalInformation.numberOfMasterDegreeCompleted",
                "numberOfMasterDegreeCompleted");
        projections.put("employeeAdditionalInformation.nominationOfInternationalExaminer",
                "nominationOfInternationalExaminer");
        projections.put("employeeAdditionalInformation.amendmentOfExaminer",
                "amendmentOfExaminer");
        projections.put("employeeAdditionalInformation.nominationOfInternalExaminer",
                "nominationOfInternalExaminer");
        projections.put("employeeAdditionalInformation.nominationOfExternalExaminer",
                "nominationOfExternalExaminer");
        projections.put("employeeAdditionalInformation.numberOfMastersExamined",
                "numberOfMastersExamined");
        projections.put("employeeAdditionalInformation.numberOfPhDsExamined",
                "numberOfPhDsExamined");
        projections.put("employeeAdditionalInformation.deviationFromNormalRequirements",
                "deviationFromNormalRequirements");


        DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserOtherDetails.class);
        return executeCriteria(criteria);
    }

    /**
     * Picks one active, non-deleted user at the given location whose first, middle, last or print
     * name contains the text. setMaxResults(1) lets uniqueResult return the first row without
     * throwing, but no order is set, so the database decides which of several matches is returned.
     * A blank name skips the name filter.
     */
    @Override
    public User findUserByName(String reffreedNameFromFs, Long academylocationId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academylocationId));

        if (StringUtils.isNotBlank(reffreedNameFromFs)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("firstName", reffreedNameFromFs, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("middleName", reffreedNameFromFs, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("lastName", reffreedNameFromFs, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("printName", reffreedNameFromFs, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        criteria.setMaxResults(1);
        return (User) criteria.uniqueResult();
    }

    /**
     * Users holding any of the named roles at any of the given locations. code uses like, not
     * ilike, so case handling follows the database collation. roles must be non-null because its
     * length is read; an empty array skips the role filter, and a null or empty location list
     * skips the location filter.
     */
    @Override
    public List<UserSmartSearchModel> findUsersSmartSearchByRoles(String codeOrName, String[] roles,
                                                                  List<Long> academyLocations) {
        Criteria criteria = getCriteria(User.class);

        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        if (StringUtils.isNotBlank(codeOrName))
            criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
        if (academyLocations != null && !academyLocations.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocations));
        }
        if (roles.length > 0) {
            criteria.add(Restrictions.in("role.roleName", roles));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "nameToBePrinted");
        criteria.addOrder(Order.asc("printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
        return executeCriteria(criteria);

    }

    /**
     * One row for each location-role combination of the user, giving the location's displayName
     * and the roleName, ordered by location name and then role. The outer joins keep a location
     * with no roles as a row whose roles value is null.
     */
    @Override
    public List<AcademyRolesModel> findAllRolesByAcademyLocation(Long userId) {
        Criteria criteria = getCriteria();

        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", userId));
        criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
        criteria.addOrder(Order.asc("role.roleName"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "userId");
        projections.put("printName", "printName");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("role.roleName", "roles");

        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyRolesModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Despite the name, returns the role names the user holds across all locations, one entry per
     * role assignment; a location without roles contributes a null. Deciding admin rights is left
     * to the caller.
     */
    @Override
    public List<String> isUserAdminByUserCode(String userCode) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("code", userCode));
        criteria.setProjection(Projections.property("role.roleName"));

        return executeCriteria(criteria);
    }

    /**
     * Users changed on or after updatedDate, projected as id and printName into NameValueModel.
     * Pagination is applied only when dataListCriteria is supplied; otherwise every changed user
     * is returned.
     */
    @Override
    public List<NameValueModel> findAllUpdatedSection(Date updatedDate, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(User.class);
        criteria.add(Restrictions.ge("lastUpdate", updatedDate));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("printName", "value");

        ProjectionList proList = Projections.projectionList();

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Full users whose printName contains the text, ordered by printName. It uses like rather than
     * ilike, so case handling follows the database collation.
     */
    @Override
    public List<User> findByUserPrintName(String printName) {
        Criteria criteria = getCriteria(User.class);
        criteria.add(Restrictions.like("printName", printName, MatchMode.ANYWHERE));
        criteria.addOrder(Order.asc("printName"));
        return executeCriteria(criteria);
    }

    /**
     * Same match as findByUserName with the operands in the other order: exact emailId or code,
     * full entity, null when nothing matches, an exception when several rows match.
     */
    @Override
    public User findByUserCodeOrEmailId(String code) {
        Criteria criteria = getCriteria(User.class);
        criteria.add(Restrictions.or(Restrictions.eq("emailId", code), Restrictions.eq("code", code)));
        return (User) criteria.uniqueResult();
    }

    /**
     * User-location rows for active, non-deleted users, so a user appears once for each matching
     * location. Groups are excluded both by name (Student, Parent) and by id 4, and user id 3 is
     * excluded. The location list applies only when it is non-empty, and results are ordered by
     * code.
     */
    @Override
    public List<UserSmartSearchModel> findUsersSmartSearch(String codeOrName, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(UserAcademyLocation.class);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("userGroup.userGroupName", "Student"));
        criteria.add(Restrictions.ne("userGroup.id", 4L));
        criteria.add(Restrictions.ne("userGroup.userGroupName", "Parent"));
        criteria.add(Restrictions.ne("user.id", 3L));

        criteria.add(Restrictions.eq("user.status", true));
        criteria.add(Restrictions.eq("user.whetherDeleted", false));
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName, MatchMode.ANYWHERE)),
                    Restrictions.disjunction().add(Restrictions.ilike("user.printName", codeOrName, MatchMode.ANYWHERE))));
        }
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        criteria.addOrder(Order.asc("user.code"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("user.id", "id");
        projections.put("user.code", "code");
        projections.put("user.printName", "nameToBePrinted");
        DAOUtil.transformResultListToBeanClass(criteria, projections,
                UserSmartSearchModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Student whose admissions include admissionId, cast to User; returns null when no student has
     * that admission.
     */
    @Override
    public User findUserByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissions.id", admissionId));

        return (User) criteria.uniqueResult();
    }

    /**
     * Every ReadableWord row, unfiltered.
     */
    @Override
    public List<ReadableWord> getAllReadableWord() {
        Criteria criteria = getCriteria(ReadableWord.class);

        return executeCriteria(criteria);
    }

    /**
     * A null or empty location list returns a new empty list without querying. Otherwise the rows
     * are user-location links for active, non-deleted users at those locations, optionally
     * narrowed by group and by text in code or printName, and ordered by code.
     */
    @Override
    public List<UserSmartSearchModel> findUsersByAcademicLocationIds(List<Long> aLIds, Long userGroup, String codeOrName) {
        if (aLIds != null && aLIds.size() > 0) {
            Criteria criteria = getCriteria(UserAcademyLocation.class);
            criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

            if (userGroup != null) {
                criteria.add(Restrictions.eq("userGroup.id", userGroup));
            }
            if (StringUtils.isNotBlank(codeOrName)) {
                criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("user.code", codeOrName, MatchMode.ANYWHERE)),
                        Restrictions.disjunction().add(Restrictions.ilike("user.printName", codeOrName, MatchMode.ANYWHERE))));
            }
            criteria.add(Restrictions.eq("user.status", true));
            criteria.add(Restrictions.eq("user.whetherDeleted", false));

            criteria.add(Restrictions.in("academyLocation.id", aLIds));

            criteria.addOrder(Order.asc("user.code"));
            Map<String, String> projections = new HashMap<String, String>();
            projections.put("user.id", "id");
            projections.put("user.code", "code");
            projections.put("user.printName", "nameToBePrinted");

            DAOUtil.transformResultListToBeanClass(criteria, projections,
                    UserSmartSearchModel.class);
            return executeCriteria(criteria);
        } else {
            return new ArrayList<UserSmartSearchModel>();

        }
    }

    /**
     * Completed login sessions only: rows with a null logoutTime, such as sessions still open, are
     * excluded. fromDate and toDate bound loginTime inclusively, and each filter applies only when
     * its argument is non-null (and, for the list, non-empty). Each row carries user and group
     * names plus the stored timeSpent and whetherTimeout values.
     */
    @Override
    public List<UserLoginDetailsModel> findUserLoginDetails(List<Long> academyLocationIdses,
                                                            Long userGroup, Long user, Date fromDate, Date toDate) {
        Criteria criteria = getCriteria(UserLoginHistory.class);
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIdses));
        }
        if (userGroup != null) {
            criteria.add(Restrictions.eq("userGroup.id", userGroup));
        }
        if (user != null) {
            criteria.add(Restrictions.eq("user.id", user));
        }
        if (fromDate != null) {
            criteria.add(Restrictions.ge("loginTime", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("loginTime", toDate));
        }
        criteria.add(Restrictions.isNotNull("logoutTime"));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("user.id", "userId");
        projections.put("user.code", "userCode");
        projections.put("user.printName", "userName");
        projections.put("userGroup.userGroupName", "userGroup");
        projections.put("loginTime", "loginTime");
        projections.put("logoutTime", "logoutTime");
        projections.put("whetherTimeout", "whetherTimeout");
        projections.put("timeSpent", "timeSpent");

        DAOUtil.transformResultListToBeanClass(criteria, projections,
                UserLoginDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * The root entity depends on userType: 3 queries Student, 6 queries Parent, any other value
     * queries Staff, and null queries User. For example, userType 5 searches Staff restricted to
     * group 5, while userType 0 searches Staff with no group filter, because the group test below
     * skips 0.
     */
    @Override
    public List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocation(String codeOrName, Long userType, List<Long> userAcademyLocationIds) {
        Criteria criteria = null;
        if (userType != null) {
            if (userType.equals(3L)) {
                criteria = getCriteria(Student.class);
            } else if (userType.equals(6L)) {
                criteria = getCriteria(Parent.class);
            } else {
                criteria = getCriteria(Staff.class);
            }
        } else {
            criteria = getCriteria(User.class);
        }
        criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // A null location list means all locations; the joins are created either way.
        if (userAcademyLocationIds != null) {
            criteria.add(Restrictions.in("academyLocation.id", userAcademyLocationIds));
        }
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[]{4L})));
        if (userType != null && userType.longValue() != 0L) {
            criteria.add(Restrictions.eq("userGroup.id", (userType)));
        }
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
                    Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "nameToBePrinted");
        criteria.addOrder(Order.asc("printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,
                UserSmartSearchModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Active users outside groups 3, 4 and 6 who are linked to any of the given locations,
     * projected as id plus the group id in secondId. The academyLocations list is required, since
     * it feeds an IN restriction without a null check.
     */
    @Override
    public List<NameValueModel> findAllUsersByAcademyLocationId(List<Long> academyLocations,
                                                                Long academylocationId) {
        Criteria criteria = getCriteria(User.class);
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("ual_al.id", academyLocations));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[]{4L, 6L, 3L})));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("userGroup.id", "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Active, non-deleted users of the given groups at the given locations, matched by text in
     * code, first, middle, last, short or print name. Both lists are required, because they feed
     * IN restrictions directly. printName is exposed as value, and results are ordered by
     * printName.
     */
    @Override
    public List<WSUserDetailModel> findUserByAcademyLocationIdAndUserGroupId(String codeOrName, List<Long> academyLocationIds, List<Long> userGroupIds) {
        Criteria criteria = getCriteria(User.class);
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(
                    Restrictions.or(
                            Restrictions.conjunction().add(
                                    Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction().add
                                    (Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction().add
                                    (Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction().add
                                    (Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction().add
                                    (Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction().add
                                    (Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE)))
            );
        }
        criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIds));
        criteria.add(Restrictions.in("userGroup.id", userGroupIds));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "value");
        projections.put("userGroup.id", "userGroupId");
        criteria.addOrder(Order.asc("printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,
                WSUserDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Writes lastUpdate and noOfLoginFailed for one user with native SQL and sets lastUpdatedBy to
     * that same user's id. The table name comes from ReflectionUtil.getTableName, so it follows
     * the entity mapping. Loaded User objects in the session are not refreshed.
     */
    @Override
    public void updateUserInfo(User user) {
        String TableName = ReflectionUtil.getTableName(User.class);
        String sql = "update " + TableName + " set lastUpdatedBy=" + user.getId() + ",lastUpdate=:lastUpdate,noOfLoginFailed= " + user.getNoOfLoginFailed() + " where id = " + user.getId();
        Query query = getSQLQueryObject(sql);
        query.setParameter("lastUpdate", user.getLastUpdate());
        executeHQLDMLQuery(query);
    }

    /**
     * Lookup by email or code that fetches only the identity, status, lock, password, salt and
     * failure-count fields into a User bean instead of the whole entity. The uniqueness rules
     * match findByUserCodeOrEmailId: null when absent, an exception when two users match.
     */
    @Override
    public User findByUserCodeOrEmailIdNew(String code) {
        Criteria criteria = getCriteria(User.class);

        criteria.add(Restrictions.or(
                Restrictions.eq("emailId", code),
                Restrictions.eq("code", code)
        ));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("middleName", "middleName");
        projections.put("firstName", "firstName");
        projections.put("lastName", "lastName");
        projections.put("whetherDeleted", "whetherDeleted");
        projections.put("lockedStatus", "lockedStatus");
        projections.put("status", "status");
        projections.put("temporaryInActive", "temporaryInActive");
        projections.put("password", "password");
        projections.put("salt", "salt");
        projections.put("whetherSystemUser", "whetherSystemUser");
        projections.put("whetherPasswordReset", "whetherPasswordReset");
        projections.put("emailId", "emailId");
        projections.put("noOfLoginFailed", "noOfLoginFailed");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return (User) criteria.uniqueResult();
    }

    /**
     * Builds the same query as findAllById.
     */
    @Override
    public List<User> findByIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.in("id", ids));
        return executeCriteria(criteria);
    }

    /**
     * First kohaUserId stored in AcademicKohaSync for the user, or 0 when there is none, so
     * callers test for 0 rather than null. With several sync rows, no order is set, so the
     * database decides which comes first.
     */
    @Override
    public long findKohaUserId(Long userId) {
        Criteria criteria = getCriteria(AcademicKohaSync.class);
        criteria.setProjection(Projections.property("kohaUserId"));
        criteria.add(Restrictions.eq("user.id", userId));
        List<Long> ids = executeCriteria(criteria);
        if (ids != null && !ids.isEmpty()) {

            return ids.get(0).longValue();
        }
        return 0L;
    }

    /**
     * A null or empty location list returns an empty list without a query. Otherwise it returns
     * active, non-deleted full users at those locations, optionally limited to the given groups.
     */
    @Override
    public List<User> findUsersByAcademicLocationIds(List<Long> aLIds, List<Long> userGroupIds) {
        if (aLIds != null && aLIds.size() > 0) {
            Criteria criteria = getCriteria(User.class);
            criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("status", true));
            criteria.add(Restrictions.eq("whetherDeleted", false));
            if (!aLIds.isEmpty() && aLIds != null) {
                criteria.add(Restrictions.in("academyLocation.id", aLIds));
            }
            if (userGroupIds != null && !userGroupIds.isEmpty()) {
                criteria.add(Restrictions.in("userGroup.id", userGroupIds));
            }
            return executeCriteria(criteria);
        } else {
            return new ArrayList<User>();
        }
    }

    /**
     * Same search as findAllUserSmartSearchForRoomAllocation, except that userType 3 also requires
     * the student's person to hold an opted, active, non-deleted service record whose
     * hostelDroolStatus is AVAILABLE. Other user types get no service test.
     */
    @Override
    public List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocationApplyRule(String codeOrName, Long userType, List<Long> als) {

        Criteria criteria = null;
        if (userType != null) {
            if (userType.equals(3L)) {
                criteria = getCriteria(Student.class);
                criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
                // These four restrictions all use the same joined alias, so a single service
                // record must satisfy all of them together.
                criteria.add(Restrictions.eq("personServiceOpteds.hostelDroolStatus", HostelDroolStatus.AVAILABLE));
                criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
                criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
                criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));

            } else if (userType.equals(6L)) {
                criteria = getCriteria(Parent.class);
            } else {
                criteria = getCriteria(Staff.class);
            }
        } else {
            criteria = getCriteria(User.class);
        }

        criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (als != null) {
            criteria.add(Restrictions.in("academyLocation.id", als));
        }
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[]{4L})));

        if (userType != null && userType.longValue() != 0L) {
            criteria.add(Restrictions.eq("userGroup.id", (userType)));
        }
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
                    Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "nameToBePrinted");
        criteria.addOrder(Order.asc("printName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections,
                UserSmartSearchModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Most recent hostel bill for one active, non-deleted student. It considers bills of type
     * SERVICE_PROVIDED whose fee plan service name contains Hostel, where the student also has an
     * opted, active hostel service. The result gives fee plan name, rule description and total
     * amount, or null when no such bill exists.
     */
    @Override
    public WSHostelApplicationModel findStudentHostelFeeDetail(Long userId) {
        Criteria criteria = getCriteria(Student.class);

        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.serviceId", "feePlanservice", JoinType.LEFT_OUTER_JOIN);
        // Inner join: a student with no opted service record produces no row at all, and the name
        // test below then keeps only hostel services.
        criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
        criteria.add(Restrictions.ilike("feePlanservice.serviceName", "%Hostel%"));
        criteria.add(Restrictions.eq("billHeaders.raiseBillType", RaiseBillType.SERVICE_PROVIDED));

        criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
        criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
        criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
        criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("id", userId));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("feePlan.feePlanName"), "feeplan");
        projectionList.add(Projections.property("feePlanRule.feeRuleDesc"), "feeplanRule");
        projectionList.add(Projections.property("billHeaders.totalAmount"), "totalAmount");

        criteria.addOrder(Order.desc("billHeaders.lastUpdate"));
        // Combined with the descending lastUpdate order, one row keeps only the latest bill, and
        // uniqueResult can return without throwing.
        criteria.setMaxResults(1);
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
        return (WSHostelApplicationModel) criteria.uniqueResult();
    }

    /**
     * Collects user ids for bulk password reset with native SQL over staff rows joined to users,
     * persons, departments, the primary academy location and its roles. Group 4 is always
     * excluded, and every other filter in passwordResetModel is added only when it is set. Roles
     * join one row each, so a staff member with several roles at the primary location is returned
     * once per role unless roleId narrows the result.
     */
    @Override
    public List<WSNameValue> findUserIds(AdmPasswordResetModel passwordResetModel) {
        StringBuilder sql = new StringBuilder("select T8.id AS id");
        sql.append(" FROM ");
        sql.append("staffs T1 ");
        sql.append("LEFT JOIN department T13 ON T13.id = T1.subDepartmentId and T13.parentDepartmentId is not null ");
        sql.append(" INNER JOIN users T8 ON T8.id = T1.userId ");
        sql.append(" INNER JOIN  persons T9 ON T9.id = T1.personId ");
        sql.append(" LEFT JOIN  department T12 ON T12.id = T1.departmentId ");
        sql.append(" LEFT JOIN  user_groups T7  ON T7.id = T8.userGroupId ");
        sql.append(" LEFT JOIN calendars T6 ON T6.id = T8.calendarId  ");
        // Only the primary location link is joined, so the location, role and without-location
        // filters all refer to the primary location.
        sql.append(" LEFT JOIN user_academy_locations T2 ON T8.id = T2.userId  and T2.WHETHERPRIMARY=TRUE");
        sql.append(" LEFT JOIN person_cd T10  ON T9.id = T10.personId");
        sql.append(" LEFT JOIN user_acad_loc_roles T4 ON T2.id = T4.userAcadLocationId ");
        sql.append(" LEFT JOIN academy_location T3 ON T3.id = T2.academyLocationId  ");
        sql.append(" LEFT JOIN roles T11 ON T11.id = T4.roleId  ");
        sql.append(" where T7.id <> 4 ");


        if (passwordResetModel.getFilterUserId() != null) {
            sql.append(" and T8.id =" + passwordResetModel.getFilterUserId());
        }

        if (passwordResetModel.getUserCode() != null) {
            sql.append(" and T8.code = :userCode");
        }
        List<Long> userIdList = null;
        if (passwordResetModel.getUserIds() != null && !passwordResetModel.getUserIds().isEmpty()) {
            String userIds = passwordResetModel.getUserIds();
            // Removes one trailing ", " before splitting, then skips blank pieces and trims the
            // rest: "12, 15, " becomes "12, 15", which yields the ids 12 and 15. A trailing ","
            // without a space stays in place, and String.split drops the empty last piece anyway.
            userIds = userIds.replaceAll(", $", "");
            // bind the comma-separated ids as a parameter list
            userIdList = new ArrayList<>();
            for (String userId : userIds.split(",")) {
                if (StringUtils.isNotBlank(userId)) {
                    userIdList.add(Long.parseLong(userId.trim()));
                }
            }
            sql.append(" and T8.id in(:userIds)");
        }

        if (passwordResetModel.getDepartmentId() != null) {
            sql.append(" and T1.departmentId =" + passwordResetModel.getDepartmentId());
        }
        if (passwordResetModel.getSubDepartmentId() != null) {
            sql.append(" and T1.subDepartmentId =" + passwordResetModel.getSubDepartmentId());
        }
        if (passwordResetModel.getGenderId() != null) {
            sql.append(" and T9.genderId =" + passwordResetModel.getGenderId());
        }
        if (passwordResetModel.getAcademyLocationId() != null) {
            sql.append(" and T2.academyLocationId =" + passwordResetModel.getAcademyLocationId());
        }
        if (passwordResetModel.getRoleId() != null) {
            sql.append(" and T4.roleId =" + passwordResetModel.getRoleId());
        }
        if (passwordResetModel.getWhetherDeleted() != null) {
            sql.append(" and T8.whetherDeleted =" + passwordResetModel.getWhetherDeleted());
        }

        // Keeps staff with no primary location link, since T2.id is null only when the outer join
        // found no primary row.
        if (passwordResetModel.getIsWithoutAcademyLocation() != null && passwordResetModel.getIsWithoutAcademyLocation()) {
            sql.append(" and T2.id IS NULL ");
        }

        Query query = getCrntSession().createSQLQuery(sql.toString());
        if (passwordResetModel.getUserCode() != null) {
            query.setParameter("userCode", passwordResetModel.getUserCode());
        }
        if (userIdList != null) {
            query.setParameterList("userIds", userIdList);
        }
        // The native query returns the id column as BigInteger, so each row is converted with
        // longValue, and null rows are skipped. Only id is set on each WSNameValue.
        List<WSNameValue> userList = new ArrayList<>();
        List<BigInteger> result = query.list();
        for (BigInteger row : result) {
            WSNameValue user = new WSNameValue();
            if (row != null) {
                user.setId(row.longValue());
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * Staff rows joined to their primary academy location only, with profile, group, department
     * and contact fields mapped into AIMUserListModel by alias. Each filter applies only when its
     * argument is non-null and, for the strings, not blank after trimming; with none given, every
     * staff member with a primary location is returned. The trailing groupProperty on id groups
     * the rows by user.
     */
    @Override
    public List<AIMUserListModel> getUserListForAIM(String userCode, Long userId, String userEmailId) {
        Criteria criteria = getCriteria(Staff.class);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", Boolean.TRUE));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("code"), "code");
        projectionList.add(Projections.property("printName"), "printName");
        projectionList.add(Projections.property("userGroup.userGroupName"), "userGroupName");
        projectionList.add(Projections.property("academyLocation.id"), "academyLocationId");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("academyLocation.locationName"), "locationName");
        projectionList.add(Projections.property("academyLocation.academyLocationName"), "academyLocationName");
        projectionList.add(Projections.property("department.deptName"), "departmentName");

        projectionList.add(Projections.property("department.id"), "departmentId");

        projectionList.add(Projections.property("status"), "status");
        projectionList.add(Projections.property("salutation.salutationName"), "salutation");
        projectionList.add(Projections.property("person.firstName"), "firstName");
        projectionList.add(Projections.property("person.middleName"), "middleName");
        projectionList.add(Projections.property("person.lastName"), "lastName");
        projectionList.add(Projections.property("person.shortName"), "shortName");
        projectionList.add(Projections.property("person.mobileCountryCode"), "mobileCountryCode");
        projectionList.add(Projections.property("whetherFaculty"), "whetherFaculty");
        projectionList.add(Projections.property("person.mobileNumber"), "mobileNumber");
        projectionList.add(Projections.property("person.emailId"), "emailAddress");
        projectionList.add(Projections.property("person.alternateEmailId"), "alternativeEmail");

        if (userId != null) {
            criteria.add(Restrictions.eq("id", userId));
        }
        if (userCode != null && !userCode.trim().isEmpty()) {
            criteria.add(Restrictions.eq("code", userCode));
        }
        if (userEmailId != null && !userEmailId.trim().isEmpty()) {
            criteria.add(Restrictions.eq("person.emailId", userEmailId));
        }

        // This group-by entry has no alias, so aliasToBean sets no bean property from it; it only
        // produces the SQL GROUP BY.
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(AIMUserListModel.class));
        return criteria.list();
    }

    /**
     * Saves a password change with one native UPDATE: the password, its Base64 form, the change
     * time, lock status, failed-login count and reset flag. lastUpdate is bound to the same value
     * as passwordLastUpdated, so the user's general update time equals the password change time.
     * User objects already in the session are not refreshed.
     */
    @Override
    public void updatePasswordUser(User user) {
        final String sql = "UPDATE `users` set password= :password, passwordBase64=:passwordBase64, passwordLastUpdated=:passwordLastUpdated,"
                + "lastUpdate=:lastUpdate,lockedStatus=:lockedStatus,"
                + "noOfLoginFailed=:noOfLoginFailed,"
                + "whetherPasswordReset=:whetherPasswordReset where id=:id";
        Query query = getCrntSession().createSQLQuery(sql);
        query.setParameter("password", user.getPassword());
        query.setParameter("passwordBase64", user.getPasswordBase64());
        query.setParameter("passwordLastUpdated", user.getPasswordLastUpdated());
        query.setParameter("lastUpdate", user.getPasswordLastUpdated());
        query.setParameter("lockedStatus", user.getLockedStatus());
        query.setParameter("noOfLoginFailed", user.getNoOfLoginFailed());
        query.setParameter("whetherPasswordReset", user.getWhetherPasswordReset());
        query.setParameter("id", user.getId());
        query.executeUpdate();

    }

    /**
     * Active users whose group name is neither Student nor Parent, each labelled as "code /
     * printName": code E102 with print name Front Office becomes "E102 / Front Office". The labels
     * are written into the same WSNameValue objects before they are copied into the returned list.
     */
    @Override
    public List<WSNameValue> getDefaultUserForEnquiry() {
        Criteria criteria = getCriteria(User.class);
        List<String> userGroup = new ArrayList<>();
        userGroup.add("Student");
        userGroup.add("Parent");
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        // Under SQL three-valued logic, NOT IN on the outer-joined group name is unknown when a
        // user has no group, so users without a group are left out too.
        criteria.add(Restrictions.not(Restrictions.in("userGroup.userGroupName", userGroup)));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("id"), "id")
                .add(Projections.property("printName"), "value")
                .add(Projections.property("code"), "code"))
                .setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

        List<WSNameValue> userList = (List<WSNameValue>) criteria.list();
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (WSNameValue wsNameValue : userList) {
            wsNameValue.setValue(wsNameValue.getCode() + " / " + wsNameValue.getValue());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    /**
     * Every user as an id and code pair, with the code placed in the value field.
     */
    @Override
    public List<WSNameValue> getUserMap() {
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria = getCriteria();
        projections.put("id", "id");
        projections.put("code", "value");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Locked-account version of findByUserCode. It keeps only non-deleted users locked at least
     * once, excludes group 4 and allows group 6. Spaces in the code become underscores, which LIKE
     * treats as single-character wildcards, and parentId limits the results to the listed ids.
     */
    @Override
    public List<User> findByLockedUserCode(String code, Boolean excludeStudents, String parentId) {
        Criteria criteria = getCriteria(User.class);

        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);

        if (excludeStudents != null && excludeStudents) {
            criteria.add(Restrictions.ne("userGroup.id", 3L));
        }
        List<Long> list = null;
        if (parentId != null) {
            list = DAOUtil.StringConvertToListValues(parentId);
        }
        List<Long> userGroupIdForNotIn = new ArrayList<>();
        userGroupIdForNotIn.add(4L);
        criteria.add(Restrictions.not(Restrictions.in("userGroup.id", userGroupIdForNotIn)));

        // exclude all who was whetherDeleted to true
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // This lock-count test separates the result from findByUserCode, since users never locked
        // are left out.
        criteria.add(Restrictions.gt("noOfTimesLocked", 0));

        if (code != null) {
            code = code.replace(" ", "_");
            if (StringUtils.isNotBlank(code)) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
        }

        if (parentId != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.in("id", list));
            criteria.add(nameDisjunction);
        }
        criteria.addOrder(Order.asc("code"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return executeCriteria(criteria);
    }

    /**
     * Name search among non-deleted users locked at least once, matching printName or code
     * anywhere, optionally limited to locations, and ordered by printName. Unlike findByName, it
     * applies no group exclusions.
     */
    @Override
    public List<User> findByLockedName(String name, List<Long> academyLocationIds, String extraParam) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (name != null) {
            criteria.add(
                    Restrictions.or(Restrictions.ilike("printName", name, MatchMode.ANYWHERE),
                            Restrictions.ilike("code", name, MatchMode.ANYWHERE)));
        }
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual_al.id", academyLocationIds));
        }
        criteria.add(Restrictions.gt("noOfTimesLocked", 0));
        criteria.addOrder(Order.asc("printName"));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("firstName", "firstName");
        projections.put("lastName", "lastName");
        projections.put("printName", "printName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
        return executeCriteria(criteria);
    }

    /**
     * Deactivates every listed user with one native UPDATE and leaves whetherDeleted untouched,
     * unlike markAsDelete. The set is bound as a parameter list, and loaded User objects keep
     * their old status.
     */
    @Override
    public void updateUserStatus(Set<Long> userIds) {
        String oldAdmission = "UPDATE users SET status = false WHERE id in (:userIds);";
        SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
        query.setParameterList("userIds", userIds);
        query.executeUpdate();
    }

    /**
     * First joined row of the user's calendar holidays, giving id, code, calendar id and one
     * holiday's dates and reason. No order is set, so the database decides which holiday comes
     * back. A user with no calendar or holidays still gives a row with nulls, and an unknown id
     * gives null.
     */
    @Override
    public EmployeeHolidayDetailModel findEmployeeHolidayDetail(Long userId) {
        Criteria criteria = getCriteria(User.class);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar.calendarHolidayses",
                "calendarHolidayses", JoinType.LEFT_OUTER_JOIN);
        if (userId != null) {
            criteria.add(Restrictions.eq("id", userId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("calendar.id", "calendarId");
        projections.put("calendarHolidayses.fromDate",
                "fromDate");
        projections.put("calendarHolidayses.toDate",
                "toDate");
        projections.put("calendarHolidayses.holidayReason",
                "holidayReason");

        DAOUtil.transformResultListToBeanClass(criteria, projections, EmployeeHolidayDetailModel.class);
        return (EmployeeHolidayDetailModel) criteria.setMaxResults(1).uniqueResult();

    }

    /**
     * Replaces a user's code with the given national id in a native UPDATE. The new value must be
     * unique, because the code lookups in this class use uniqueResult and throw when two users
     * share a code.
     */
    @Override
    public void updateUserCodeForSommet(String nationalId, Long userId) {
        String oldAdmission = "UPDATE users SET code = :nationalId WHERE id = :userId ;";
        SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
        query.setParameter("nationalId", nationalId);
        query.setParameter("userId", userId);
        query.executeUpdate();
    }

    /**
     * Same rows as findAllRolesByAcademyLocation, but optionally narrowed to one location and
     * without ordering; a null userId lists the assignments of all users.
     */
    @Override
    public List<AcademyRolesModel> findRolesByUserIdAndAcademyLocationId(Long userId, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
        if (userId != null) {
            criteria.add(Restrictions.eq("id", userId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "userId");
        projections.put("printName", "printName");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("role.roleName", "roles");

        DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyRolesModel.class);
        return executeCriteria(criteria);
    }

    // Fetches faculty and students to be pushed to Blackboard via stored procedures
    @Override
    public List<WSBlackBoardUserModel> fatchUsersToBePushInBB(Date from, Date till) {

        // Both statements are built before either runs. The faculty procedure executes first, and
        // the student list is appended to its result, so faculty rows come before student rows.
        // addEntity maps each row onto WSBlackBoardUserModel, so the procedure's columns must fit
        // that entity's mapping.
        String hql = "CALL `fatchUsersToBePushInBB`;";
        Query query = getCrntSession().createSQLQuery(hql).addEntity(WSBlackBoardUserModel.class);

        String hql2 = "CALL `fatchFacultyToBePushInBB`;";
        Query query2 = getCrntSession().createSQLQuery(hql2).addEntity(WSBlackBoardUserModel.class);
        List<WSBlackBoardUserModel> faculty = (List<WSBlackBoardUserModel>) query2.list();
        List<WSBlackBoardUserModel> student = (List<WSBlackBoardUserModel>) query.list();
        faculty.addAll(student);
        return faculty;
    }

    /**
     * One call to a procedure that takes no arguments, with each row mapped onto a
     * WSNetsuiteCreateCustomerModel entity.
     */
    @Override
    public List<WSNetsuiteCreateCustomerModel> netsuiteFetchUserToBePushed() {

        String hql = "CALL `netsuiteFetchUserToBePushed`;";
        Query query = getCrntSession().createSQLQuery(hql).addEntity(WSNetsuiteCreateCustomerModel.class);

        return (List<WSNetsuiteCreateCustomerModel>) query.list();
    }

    // fetch users to hold
    @Override
    public List<WSBlackBoardUserHoldModel> fatchHoldUsersInBB() {

        // Uses aliasToBean rather than addEntity, so every column alias the procedure returns must
        // equal a WSBlackBoardUserHoldModel property name.
        String hql = "CALL `fatchHoldUsersInBB`;";
        Query query = getCrntSession().createSQLQuery(hql).setResultTransformer(Transformers.aliasToBean(WSBlackBoardUserHoldModel.class));

        List<WSBlackBoardUserHoldModel> student = (List<WSBlackBoardUserHoldModel>) query.list();

        return student;
    }

    // fetch users to be pushed to Canvas, depending on the configured client
    @Override
    public List<WSCanvasUserModel> fatchUsersToBePushCanvas(Date from, Date till) {
        // Only from is passed, bound as the procedure parameter jobLastRunTimestamp. Either branch
        // returns faculty rows followed by student rows. A client name matching neither constant
        // yields an empty list without touching the database.
        if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase(BRITTS)) {
            String hql = "CALL `fatchStudentToBePushInCanvas`(:jobLastRunTimestamp);";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserModel.class);
            query.setParameter("jobLastRunTimestamp", from);

            String hql2 = "CALL `fatchFacultyToBePushInCanvas`(:jobLastRunTimestamp);";
            Query query2 = getCrntSession().createSQLQuery(hql2).addEntity(WSCanvasUserModel.class);
            query2.setParameter("jobLastRunTimestamp", from);
            List<WSCanvasUserModel> faculty = (List<WSCanvasUserModel>) query2.list();
            List<WSCanvasUserModel> student = (List<WSCanvasUserModel>) query.list();
            faculty.addAll(student);
            return faculty;
        } else if (canvasIntegrationProperties.getCanvasClient().equalsIgnoreCase(STRING_THEORY)) {
            // Same flow as the BRITTS branch, but it calls the procedures whose names end in ST.
            String hql = "CALL `fatchStudentToBePushInCanvasST`(:jobLastRunTimestamp);";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserModel.class);
            query.setParameter("jobLastRunTimestamp", from);

            String hql2 = "CALL `fatchFacultyToBePushInCanvasST`(:jobLastRunTimestamp);";
            Query query2 = getCrntSession().createSQLQuery(hql2).addEntity(WSCanvasUserModel.class);
            query2.setParameter("jobLastRunTimestamp", from);
            List<WSCanvasUserModel> faculty = (List<WSCanvasUserModel>) query2.list();
            List<WSCanvasUserModel> student = (List<WSCanvasUserModel>) query.list();
            faculty.addAll(student);
            return faculty;
        }

        return new ArrayList<>();

    }

    // fetch active inactive users
    @Override
    public List<WSCanvasUserActiveInactiveModel> fatchUsersActiveInactiveCanvas() {
        // One call to a procedure that takes no arguments, with each row mapped onto a
        // WSCanvasUserActiveInactiveModel entity.
        String hql = "CALL `fatchActiveInactiveUsersCanvas`;";
        Query query = getCrntSession().createSQLQuery(hql).addEntity(WSCanvasUserActiveInactiveModel.class);

        return (List<WSCanvasUserActiveInactiveModel>) query.list();
    }

    /**
     * Single user whose firstName or printName starts with name, case-insensitively; a blank name
     * adds no filter.
     */
    @Override
    public User findByFirstName(String name) {
        Criteria criteria = getCriteria();
        if (StringUtils.isNotBlank(name)) {
            criteria.add(Restrictions.or(Restrictions.ilike("firstName", name + "%"),
                    Restrictions.ilike("printName", name + "%")));
        }
        criteria.setResultTransformer(Transformers.aliasToBean(User.class));
        return (User) criteria.uniqueResult();
    }

    /**
     * Packs one user's names into the generic IdValueOtherLangModel: firstName goes to code,
     * lastName to value and middleName to secondValue, so readers must use that mapping.
     */
    @Override
    public IdValueOtherLangModel findFirstAndLastName(Long id) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("firstName", "code");
        projections.put("lastName", "value");
        projections.put("middleName", "secondValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueOtherLangModel.class);
        return (IdValueOtherLangModel) criteria.uniqueResult();
    }

    /**
     * One user by id, by code (case-insensitive and exact unless the code holds wildcards), or by
     * both, with printName returned in value. With neither supplied, the query is unfiltered, and
     * uniqueResult throws once more than one user exists.
     */
    @Override
    public IdValueModel findPrintName(Long id, String code) {
        Criteria criteria = getCriteria();
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        if (!StringUtils.isEmpty(code)) {
            criteria.add(Restrictions.ilike("code", code));
        }
        Map<String, String> projections = new HashMap<String, String>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
        return (IdValueModel) criteria.uniqueResult();
    }

    /**
     * Two client names, matched case-insensitively, call the same procedure with from bound as
     * jobLastRunTimestamp, and the rows map onto WSXeroUserModel entities. Any other client gets
     * an empty list.
     */
    @Override
    public List<WSXeroUserModel> fatchUsersToBePushXero(Date from, Date till) {
        if (xeroProperties.getXeroClient().equalsIgnoreCase("BRITTS")) {
            String hql = "CALL `fatchStudentToBePushInXero`(:jobLastRunTimestamp);";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSXeroUserModel.class);
            query.setParameter("jobLastRunTimestamp", from);
            return query.list();
        } else if (xeroProperties.getXeroClient().equalsIgnoreCase("IBSU")) {
            String hql = "CALL `fatchStudentToBePushInXero`(:jobLastRunTimestamp);";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSXeroUserModel.class);
            query.setParameter("jobLastRunTimestamp", from);
            return query.list();
        }
        return new ArrayList<>();
    }

    /**
     * Sponsor feed for one client name only, calling a procedure that takes no timestamp; other
     * clients get an empty list.
     */
    @Override
    public List<WSXeroSponsorModel> fatchSponsorToBePushXero() {
        if (xeroProperties.getXeroClient().equalsIgnoreCase("IBSU")) {
            String hql = "CALL `fetchSponsorToBePushInXero`";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSXeroSponsorModel.class);

            return query.list();
        }
        return new ArrayList<>();
    }

    /**
     * Applicant feed for one client name only, with from bound as jobLastRunTimestamp. Rows map
     * onto the same WSXeroUserModel that the student feed uses.
     */
    @Override
    public List<WSXeroUserModel> fatchApplicantToBePushInXero(Date from, Date till) {
        if (xeroProperties.getXeroClient().equalsIgnoreCase("BRITTS")) {
            String hql = "CALL `fatchApplicantToBePushInXero`(:jobLastRunTimestamp);";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSXeroUserModel.class);
            query.setParameter("jobLastRunTimestamp", from);
            return query.list();
        }
        return new ArrayList<>();
    }

    /**
     * Lists applicant-to-student conversions for one client name only; other clients get an empty
     * list without a query.
     */
    @Override
    public List<WSXeroApplicantToStudentModel> fetchApplicantToStudentConversionInXero() {
        if (xeroProperties.getXeroClient().equalsIgnoreCase("BRITTS")) {
            String hql = "CALL `fetchApplicantToStudentConversion`";
            Query query = getCrntSession().createSQLQuery(hql).addEntity(WSXeroApplicantToStudentModel.class);

            return query.list();
        }
        return new ArrayList<>();
    }

    /**
     * Distinct ids of users holding the role at any location, produced by the group-by on id. With
     * a null roleId, the role filter is skipped and every user id is returned, including users
     * without roles, because all the joins are outer.
     */
    @Override
    public List<Long> finduserByRoleId(Long roleId) {
        Criteria criteria = getCriteria(User.class);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);

        if (roleId != null) {
            criteria.add(Restrictions.eq("role.id", roleId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }

    /**
     * Returns a user code's social tokens from the getUserSocialTokenData procedure, mapped by
     * alias onto UserSocialTokenDTO. The per-token checks only log: expired, empty or
     * non-JWT-shaped tokens are still returned. A null or blank code throws
     * IllegalArgumentException before the try block, so it is not wrapped; any failure inside is
     * logged and rethrown as a RuntimeException that carries the original cause.
     */
    @Override
    public List<UserSocialTokenDTO> findUserSocialTokenByCode(final String userCode) {
        UPDATE_STATUS_JOB_LOGGER.info("SocialToken: [Line 1] Initiating findUserSocialTokenByCode for userCode: {}, current time: {}", userCode, new java.util.Date());
        if (userCode == null || userCode.trim().isEmpty()) {
            UPDATE_STATUS_JOB_LOGGER.error("SocialToken: [Line 3] Invalid userCode: {}, input value: {}", userCode, userCode != null ? userCode.substring(0, Math.min(5, userCode.length())) : "Null");
            throw new IllegalArgumentException("User code cannot be null or empty");
        }
        try {
            String sql = "CALL getUserSocialTokenData(:userCode)";
            Query query = getCrntSession()
                    .createSQLQuery(sql)
                    .setParameter("userCode", userCode)
                    .setResultTransformer(Transformers.aliasToBean(UserSocialTokenDTO.class));
            List<UserSocialTokenDTO> result = query.list();
            UPDATE_STATUS_JOB_LOGGER.info("SocialToken: [Line 9] Query executed, retrieved {} tokens for userCode: {}", result != null ? result.size() : 0, userCode);
            if (result != null && !result.isEmpty()) {
                // Validate token format and expiry (logging only)
                for (UserSocialTokenDTO token : result) {
                    final String tokenValue = token.getUserAccessToken();
                    UPDATE_STATUS_JOB_LOGGER.info("SocialToken: [Line 15] Processing token for userCode: {}, token length: {}, sample: {}",
                            userCode, tokenValue != null ? tokenValue.length() : 0,
                            tokenValue != null ? tokenValue.substring(0, Math.min(10, tokenValue.length())) + "...[MASKED]" : "Null");
                    // A token is reported invalid when it is blank, has no expiry, or expired
                    // before now. Otherwise, three dot-separated parts count as the JWT shape, so
                    // "a.b.c" passes and "abc" is reported.
                    if (token.getUserAccessToken() == null || token.getUserAccessToken().trim().isEmpty() ||
                            token.getTokenExpiry() == null || token.getTokenExpiry().before(new java.util.Date())) {
                        UPDATE_STATUS_JOB_LOGGER.warn("SocialToken: [Line 17] Invalid or expired token for userCode: {}, token: {}, expiry: {}",
                                userCode, tokenValue != null ? tokenValue.substring(0, Math.min(10, tokenValue.length())) + "...[MASKED]" : "Null",
                                token.getTokenExpiry());
                    } else if (tokenValue != null && tokenValue.split("\\.").length == 3) {
                        UPDATE_STATUS_JOB_LOGGER.info("SocialToken: [Line 20] Token appears to be JWT for userCode: {}, parts: {}", userCode, tokenValue.split("\\.").length);
                    } else {
                        UPDATE_STATUS_JOB_LOGGER.warn("SocialToken: [Line 22] Token may not be valid JWT for userCode: {}, parts: {}", userCode, tokenValue != null ? tokenValue.split("\\.").length : 0);
                    }
                }
                UPDATE_STATUS_JOB_LOGGER.info("SocialToken: [Line 23] Successfully retrieved {} valid social tokens for userCode: {}, first token sample: {}",
                        result.size(), userCode,
                        result.get(0).getUserAccessToken() != null ?
                                result.get(0).getUserAccessToken().substring(0, Math.min(10, result.get(0).getUserAccessToken().length())) + "...[MASKED]" :
                                "Null");
            } else {
                UPDATE_STATUS_JOB_LOGGER.warn("SocialToken: [Line 11] No social token found for userCode: {}", userCode);
            }
            return result;
        } catch (Exception e) {
            UPDATE_STATUS_JOB_LOGGER.error("SocialToken: [Line 26] Failed to retrieve social token for userCode: {}, error: {}, stacktrace: {}, cause: {}",
                    userCode, e.getMessage(), e.getStackTrace(), e.getCause());
            throw new RuntimeException("Failed to retrieve social token: " + e.getMessage(), e);
        }
    }

    /**
     * Id of the first user whose code or emailId equals the argument, or null when none does.
     * setMaxResults(1) keeps uniqueResult from throwing when the code matches one user and the
     * email another.
     */
    @Override
    public Long findUserIdByCode(String codeOrEmail) {
        Criteria criteria = getCriteria(User.class);
        criteria.add(Restrictions.or(
                Restrictions.eq("code", codeOrEmail),
                Restrictions.eq("emailId", codeOrEmail)
        ));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    /**
     * Admission and programme keys for a student found by code, by the person's externalSysRefOne,
     * or by both. The inner joins to application programme and person mean students without either
     * give no row. Only the first row is returned, so for a student with several admissions the
     * database decides which one comes back; the result is null when nothing matches.
     */
    @Override
    public ProgramBatchSeatTypeModel findAdmissionAndProgramDetailByStudentCode(String code, String externalSysRefOne) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

        if (code != null) {
            criteria.add(Restrictions.eq("code", code));
        }
        if (externalSysRefOne != null) {
            criteria.add(Restrictions.eq("person.externalSysRefOne", externalSysRefOne));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("code", "studentCode");
        projections.put("applicationProgram.id", "applicationProgramId");
        projections.put("application.id", "applicationId");
        projections.put("person.externalSysRefOne", "externalSysRefOne");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        ProjectionList projectionList = Projections.projectionList();
        criteria.setProjection(projectionList);

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatTypeModel.class, projectionList);

        List<ProgramBatchSeatTypeModel> results = criteria.list();
        if(results!=null && !results.isEmpty()){
            return results.get(0);
        }
        return null;
    }


}
