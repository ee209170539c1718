package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Staff queries built with Hibernate criteria for listing, searching and
 * counting staff members.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Passes the entity type to the generic DAO so that getCriteria builds queries on Staff.
     */
    public StaffDAOImpl() {
        super(Staff.class);
    }

    /**
     * Method to get list of active, undeleted users outside user group 4
     *
     * @return List of users ordered by print name
     */
    @Override
    public List<Staff> findAll() {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Staff with no user group are also excluded, because SQL treats null <> 4 as unknown.
        criteria.add(Restrictions.ne("userGroup.id", 4L));
        criteria.addOrder(Order.asc("printName"));
        return executeCriteria(criteria);
    }

    /**
     * Method to get List of active, undeleted users outside user group 4 in the
     * given academy locations or across all of them, filtered by name
     *
     * @param academyLocationIdses academy location ids (empty list implies all locations)
     * @param name                 for searching using name or code
     * @return List of matching users
     */
    @Override
    public List<Staff> findAllActive(List<Long> academyLocationIdses, String name) {
        Criteria criteria = getCriteria();
        // Adds the shared outer joins before any filter, so alias paths such as "userGroup" exist
        // when restrictions refer to them.
        createAlias(criteria);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.ne("userGroup.id", 4L));
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
        }
        // Only the exact empty string skips the filter; a whitespace-only name still filters.
        if (name != null && (!name.equalsIgnoreCase(""))) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("code", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.addOrder(Order.asc("printName"));
        // The location join can return a staff row once per matching location. Distinct collapses
        // these to one Staff each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<WSNameValue> findAllActiveForDirectAdmissionLoader(Long academyLocationId, String name) {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.ne("userGroup.id", 4L));
        if (academyLocationId != null) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
        }
        if (name != null && (!name.equalsIgnoreCase(""))) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("code", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.addOrder(Order.asc("printName"));
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "value");
        // Maps id, code and printName onto WSNameValue, with printName carried as "value".
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Outer joins keep staff whose associations are missing. Each alias is named after its
     * property path, so restrictions such as "userGroup.id" resolve the same with or without this
     * helper. The distinct transformer set here also carries into every caller.
     */
    private void createAlias(Criteria criteria) {
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
    }

    /**
     * find by primary key
     *
     * @param id of the staff
     * @return the given staff
     */
    @Override
    public Staff findById(Long id) {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.eq("id", id));
        // Returns null when no staff has this id.
        return (Staff) criteria.uniqueResult();
    }

    /**
     * Searching Faculties or staff on the basis of department, sub department,
     * academy location and search text.
     *
     * @param criteria user criteria , where the user will put a search
     *                 criteria for the user and enter the search text
     * @return a list if faculty match the search criteria
     */
    @Override
    public List<Staff> findByCriteria(UserCriteria criteria, DataListCriteria dataListCriteria) {
        Criteria crit = getCriteria();
        crit.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
        crit.add(Restrictions.eq("whetherFaculty", criteria.getWhetherFaculty()));
        // academyLocationList must not be null. When it is empty, only the single
        // academyLocationId is matched.
        if (criteria.getAcademyLocationList().size() > 0) {
            crit.add(Restrictions.in("ual_al.id", criteria.getAcademyLocationList()));
        } else {
            crit.add(Restrictions.eq("ual_al.id", criteria.getAcademyLocationId()));
        }
        if (criteria.getDepartmentId() != null) {
            crit.add(Restrictions.eq("department.id", criteria.getDepartmentId()));
        }
        if (criteria.getSubDepartmentId() != null) {
            crit.add(Restrictions.eq("subDepartment.id", criteria.getSubDepartmentId()));
        }
        if (!(criteria.getSearchText() == null || criteria.getSearchText().isEmpty())) {
            // This is a prefix match using like, not ilike, so case handling follows the database
            // collation. "Ra" matches "Ravi" but not "Kiran".
            crit.add(Restrictions.or(new Criterion[]{Restrictions.like("firstName", criteria.getSearchText(), MatchMode.START), Restrictions.like("middleName", criteria.getSearchText(), MatchMode.START), Restrictions.like("lastName", criteria.getSearchText(), MatchMode.START), Restrictions.like("printName", criteria.getSearchText(), MatchMode.START)}));
        }
        crit.add(Restrictions.eq("status", true));
        crit.add(Restrictions.eq("whetherDeleted", false));
        crit.addOrder(Order.asc("printName"));
        // DISTINCT_ROOT_ENTITY removes duplicate staff in memory after the query runs. Any row
        // limit therefore counts joined rows, one per location, not distinct staff.
        DAOUtil.populatePaginationCriteria(dataListCriteria, crit);
        crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(crit);
    }

    @Override
    public List<Staff> searchEmployeeByName(String name, List<Long> academyLocationIdses) {
        Criteria criteria = getCriteria();
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
        }
        // Unlike findAllActive, a name made only of whitespace counts as blank and applies no
        // filter.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // The surrounding % signs give the same match as MatchMode.ANYWHERE. A % or _ typed in
            // name also acts as a wildcard.
            nameDisjunction.add(Restrictions.ilike("printName", "%" + name + "%")).add(Restrictions.ilike("code", "%" + name + "%")).add(Restrictions.ilike("firstName", "%" + name + "%")).add(Restrictions.ilike("middleName", "%" + name + "%")).add(Restrictions.ilike("lastName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        }
        // Only staff flagged as faculty are returned; status and deletion flags are not checked
        // here.
        criteria.add(Restrictions.eq("whetherFaculty", true));
        List<Staff> list = criteria.list();
        return list;
    }

    @Override
    public List<Staff> searchExternalUserByName(String name) {
        Criteria criteria = getCriteria();
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("printName", "%" + name + "%")).add(Restrictions.ilike("code", "%" + name + "%")).add(Restrictions.ilike("firstName", "%" + name + "%")).add(Restrictions.ilike("middleName", "%" + name + "%")).add(Restrictions.ilike("lastName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        }
        // Returns only staff not flagged as internal, with no status or deletion filter.
        criteria.add(Restrictions.eq("whetherInternal", false));
        return criteria.list();
    }

    @Override
    public List<Staff> findAllUsersWithDepartment(String codeOrName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        // Besides null and empty, the literal text "null" in any letter case also skips the
        // filter.
        if (codeOrName != null && !codeOrName.equals("") && !codeOrName.equalsIgnoreCase("null")) {
            // A single-term conjunction OR a single-term disjunction, which amounts to code LIKE
            // %x% OR printName LIKE %x%.
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
        }
        criteria.addOrder(Order.asc("printName"));
        return criteria.list();
    }

    @Override
    public List<Staff> findAllActiveFaculties(Boolean restrictToAL, Boolean restrictToFacultyRole, String codeOrName, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        if (codeOrName != null && !codeOrName.equals("")) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // A null flag counts as false.
        if (restrictToAL != null && restrictToAL) {
            // When both the logged-in location and a location list are given, both must hold. The
            // list then has to contain the logged-in location for any row to match.
            criteria.add(Restrictions.eq("ual.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIds));
        }
        if (restrictToFacultyRole != null && restrictToFacultyRole) {
            // Matches the role by its exact name "FACULTY".
            criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
        }
        criteria.addOrder(Order.asc("printName"));
        // The location and role joins give one row per location-role pair. Distinct reduces them
        // to one Staff per id.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Staff> checkActiveFaculties(Boolean restrictToAL, Boolean restrictToFacultyRole, String facultyCode) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);
        // Without wildcards, like matches the whole code. Any % or _ in facultyCode still acts as
        // a wildcard.
        if (facultyCode != null && !facultyCode.isEmpty() && !facultyCode.equals("")) {
            criteria.add(Restrictions.like("code", facultyCode));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.eq("whetherFaculty", true));
        if (restrictToAL != null && restrictToAL) {
            criteria.add(Restrictions.eq("ual.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
        if (restrictToFacultyRole != null && restrictToFacultyRole) {
            criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
        }
        // No distinct transformer is set here, so one staff member can appear once per matching
        // location-role row.
        return executeCriteria(criteria);
    }

    @Override
    public List<UserSmartSearchModel> findAllUserByCodeOrName(String codeOrName, Long userId, Boolean whetherInternal) {
        Criteria criteria = getCriteria(Staff.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        // The location is both joined and projected, so a staff member with several academy
        // locations yields one result per location, each with its own academyLocationId.
        criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
        }
        if (userId != null) {
            criteria.add(Restrictions.eq("id", userId));
        }
        if (whetherInternal != null) {
            criteria.add(Restrictions.eq("whetherInternal", whetherInternal));
        }
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "nameToBePrinted");
        projections.put("person.emailId", "emailId");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        // The salutation name is written into the model's salutationId property.
        projections.put("salutation.salutationName", "salutationId");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.id", "personId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findFacultiesByAcademyLocationId(Long academyLocationId, Boolean onlyPrimary, Long programId, Long courseId) {
        Criteria criteria = getCriteria(Staff.class);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
        // Restricting on the left-joined role and location columns drops staff without a matching
        // row, so these joins act as inner joins.
        criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
        // Faculties assigned to the program, or permitted on all courses of all or specific programs
        if (programId != null) {
            // The "ualPrograms" alias is shared with the course branch below. Hibernate rejects a
            // second alias with the same name, so that branch creates it only when this one did
            // not.
            criteria.createAlias("userAcademyLocations.userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
            // Staff qualify by an explicit program link, or by an ALL_PROGRAM_ALL_COURSE or
            // SPECIFIC_PROGRAM_ALL_COURSE permission type on the location, whatever their program
            // rows hold.
            criteria.add(Restrictions.or(new Criterion[]{Restrictions.eq("ualPrograms.program.id", programId), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE)}));
        }
        if (courseId != null) {
            // Without a program id, the program join is still needed here because the course link
            // is reached through "ualPrograms".
            if (programId == null) {
                criteria.createAlias("userAcademyLocations.userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
            }
            criteria.createAlias("ualPrograms.userAcademyLocationProgramCourses", "ualCourses", JoinType.LEFT_OUTER_JOIN);
            // The course test has the same escape: either an explicit course link or one of the
            // two all-course permission types.
            criteria.add(Restrictions.or(new Criterion[]{Restrictions.eq("ualCourses.course.id", courseId), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE)}));
        }
        // onlyPrimary is unboxed here, so it must not be null.
        if (onlyPrimary) {
            criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
        }
        criteria.add(Restrictions.eq("whetherFaculty", true));
        criteria.addOrder(Order.asc("printName"));
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("printName", "value");
        projections.put("code", "code");
        // Projects id, printName as "value", and code for the returned maps.
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    /**
     * Find List of Faculties on the basis of searchText, department,
     * subDepartment
     *
     * @param searchText      prefix of first or last name
     * @param dataListCriteria(Pagination Details)
     * @param calendarId      calendar of the staff
     * @param departmentId    of Selected Department
     * @param subDepartmentId of Selected subDepartmentId
     * @param faculty         or not
     */
    @Override
    public List<Staff> findAllByCalendar(String searchText, DataListCriteria dataListCriteria, Long calendarId, Long departmentId, Long subDepartmentId, boolean faculty) {
        Criteria criteria = getCriteria();
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "cal", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        if (searchText != null) {
            // A null searchText skips the filter. An empty one becomes "%", which matches every
            // staff member with a non-null first or last name.
            criteria.add(Restrictions.or(Restrictions.ilike("firstName", searchText + "%"), Restrictions.ilike("lastName", searchText + "%")));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.eq("department.id", departmentId));
        }
        if (subDepartmentId != null) {
            criteria.add(Restrictions.eq("subDepartment.id", subDepartmentId));
        }
        // This uses the property path "calendar.id" rather than the "cal" alias; either resolves
        // to the same column.
        criteria.add(Restrictions.eq("calendar.id", calendarId));
        criteria.add(Restrictions.eq("whetherFaculty", faculty));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return executeCriteria(criteria);
    }

    /**
     * Counts staff matching the search text, calendar and faculty flag.
     */
    @Override
    public Long findTotalFacultiesCount(String searchText, Long calendarId, boolean faculty) {
        Criteria criteria = getCriteria();
        if (searchText != null) {
            criteria.add(Restrictions.or(Restrictions.ilike("firstName", searchText + "%"), Restrictions.ilike("lastName", searchText + "%")));
        }
        // The count loads every matching row and measures the list size in memory instead of
        // running a count query.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.eq("calendar.id", calendarId));
        criteria.add(Restrictions.eq("whetherFaculty", faculty));
        List list = criteria.list();
        return (long) list.size();
    }
}
