/*
 * Builds Hibernate Criteria queries over Staff, plus a few related entities, to list, search,
 * count and project staff for the rest of the server. The usual pattern is to take a Criteria from
 * the generic base class and add left outer join aliases for the associations being filtered or
 * read. Fixed filters come next, such as active, undeleted, outside user group 4, faculty or not,
 * followed by optional filters for the arguments that are non-null. The result is then either
 * Staff entities, often folded with DISTINCT_ROOT_ENTITY, or a map of property paths to bean
 * property names that DAOUtil turns into model objects. The one field is the injected
 * AcademiaHelper, read for the logged-in academy location id, and the private createAlias helper
 * gives several lookups the same set of person and organisation joins. One method maps a stored
 * procedure's positional columns by hand, two match a raw SQL fragment, and getEmployeeCodeColumn
 * supplies the column name that getEmployeeCodeValue reads.
 */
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
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.UserFlyoutModel;
import java.util.LinkedHashMap;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import in.oblaro.academia.common.enumeration.Gender;
import java.util.Date;
import org.hibernate.type.StandardBasicTypes;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import java.util.ArrayList;
import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.TrainingDetailsModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Salutation;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.hibernate.Query;
import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.wsentity.EmployeeLeaveBalanceModel;
import in.oblaro.academia.common.wsentity.UserUpdateModel;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.model.EmployeeLeaveSearchReportModel;
import org.hibernate.criterion.Projection;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.WSDiscountByUsers;
import in.oblaro.academia.common.wsentity.WSStaffForHRM;
import in.oblaro.academia.common.wsentity.aim.UserRoleModel;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StaffEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StaffUserBlackboardModel;
import java.util.Arrays;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.model.IdValueModel;
import java.util.Collection;
import org.apache.commons.collections.CollectionUtils;

/**
 * Staff queries built with Hibernate criteria for listing, searching and
 * counting staff members.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

    /**
     * Source of the logged-in academy location id for the searches that take a restrictToAL flag
     * and for the incident staff list; it is the only field of this DAO and is injected by Spring.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Passes Staff.class to the generic base class as the entity type this DAO works with.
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
        // No joins are made; userGroup.id can still be filtered because Hibernate reads an
        // association's id from the foreign key column without an alias.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // Restrictions.ne also drops staff whose user group is null, because a SQL comparison with
        // null is never true.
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
        // Adds the shared set of left outer joins (department, person and its lookups, and so on)
        // and sets DISTINCT_ROOT_ENTITY; the alias names it registers cannot be created a second
        // time on this criteria, so further joins here use new names such as ual.
        createAlias(criteria);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.ne("userGroup.id", 4L));
        // A null or empty id list adds no location condition, so the search spans every location;
        // the location collection is joined only when needed, because that join can return one row
        // per location link.
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
        }
        if (name != null && (!name.equalsIgnoreCase(""))) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Each of the five properties is compared case-insensitively with the text anywhere
            // inside it, and the terms are OR-ed, so "x01" finds a staff whose code is "EX01" even
            // when no name part contains it.
            nameDisjunction.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("code", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        criteria.addOrder(Order.asc("printName"));
        // Needed because a staff linked to two of the listed locations comes back as two SQL rows;
        // DISTINCT_ROOT_ENTITY folds them into one Staff each, in memory, after the query has run.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Same filters as findAllActive, for a single optional location id, but rows are projected
     * into WSNameValue instead of being loaded as entities.
     */
    @Override
    public List<WSNameValue> findAllActiveForDirectAdmissionLoader(Long academyLocationId, String name) {
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        criteria.add(Restrictions.ne("userGroup.id", 4L));
        // A null location id means no location filter; a given one keeps only staff that have a
        // location link with that id.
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
        // Keys are Staff property paths and values the WSNameValue property each one fills: id
        // into id, code into code and printName into value; DAOUtil.transformResultListToBeanClass
        // receives the map together with the target class.
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("code", "code");
        projections.put("printName", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Joins department, sub-department, calendar, designation, user group and person, plus the
     * person's salutation, nationality, religion, caste category, country, bank detail with its
     * account type, and domicile, all as left outer joins so a missing link never removes the
     * staff row. findAllActive, findById, findFaculties and findActiveUsers rely on it.
     */
    private void createAlias(Criteria criteria) {
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        // The person.* paths from here on start at the person alias registered on the line above,
        // so that line has to come first.
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        // accountTypeId is reached through the bankDetail alias created just before, so the order
        // of these two joins matters.
        criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        // Set here so that each caller gets one Staff per id even when a join produces several
        // rows for it.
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
        // Loads one staff with the shared joins applied; uniqueResult returns null when no staff
        // has the id.
        Criteria criteria = getCriteria();
        createAlias(criteria);
        criteria.add(Restrictions.eq("id", id));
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
        // Pages through faculty or non-faculty staff of one or more locations, with optional
        // department, sub-department and name-prefix filters, ordered by print name.
        Criteria crit = getCriteria();
        crit.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        // Both the location link collection and its academy location are joined, so the location
        // filter below reads ual_al.id; a staff with several locations is one row per link until
        // the distinct transformer folds them.
        crit.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        crit.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
        // whetherFaculty is compared with the value carried by the criteria, so a single call
        // lists either faculty or non-faculty staff.
        crit.add(Restrictions.eq("whetherFaculty", criteria.getWhetherFaculty()));
        // A non-empty location list takes precedence over the single academyLocationId; the list
        // is read without a null check, so callers always pass one, empty when the single id is
        // meant.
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
        // The search text is a prefix: MatchMode.START appends %, so "Ka" matches a first name
        // "Kamal" but not "Aka"; like leaves case handling to the database.
        if (!(criteria.getSearchText() == null || criteria.getSearchText().isEmpty())) {
            crit.add(Restrictions.or(new Criterion[]{Restrictions.like("firstName", criteria.getSearchText(), MatchMode.START), Restrictions.like("middleName", criteria.getSearchText(), MatchMode.START), Restrictions.like("lastName", criteria.getSearchText(), MatchMode.START), Restrictions.like("printName", criteria.getSearchText(), MatchMode.START)}));
        }
        crit.add(Restrictions.eq("status", true));
        crit.add(Restrictions.eq("whetherDeleted", false));
        crit.addOrder(Order.asc("printName"));
        // Pagination settings from dataListCriteria are copied onto the criteria by DAOUtil before
        // it runs.
        DAOUtil.populatePaginationCriteria(dataListCriteria, crit);
        crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(crit);
    }

    /**
     * Searches faculty by name or code, optionally within a list of locations, without any status
     * or deletion filter.
     */
    @Override
    public List<Staff> searchEmployeeByName(String name, List<Long> academyLocationIdses) {
        Criteria criteria = getCriteria();
        // The location filter is added only for a non-empty list; no distinct transformer is set,
        // so a staff linked to two of the listed locations is returned once per link.
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
        }
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Wrapping the text in % with ilike gives a case-insensitive contains match across
            // print name, code and the three name parts; % or _ inside the text also act as
            // wildcards.
            nameDisjunction.add(Restrictions.ilike("printName", "%" + name + "%")).add(Restrictions.ilike("code", "%" + name + "%")).add(Restrictions.ilike("firstName", "%" + name + "%")).add(Restrictions.ilike("middleName", "%" + name + "%")).add(Restrictions.ilike("lastName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        }
        // Only faculty are returned, whatever their status or deletion flag, and criteria.list()
        // runs the query directly rather than through executeCriteria.
        criteria.add(Restrictions.eq("whetherFaculty", true));
        return criteria.list();
    }

    /**
     * Same five-field contains search as searchEmployeeByName, limited to staff whose
     * whetherInternal is false; a blank name lists every such staff, with no status or deletion
     * filter.
     */
    @Override
    public List<Staff> searchExternalUserByName(String name) {
        Criteria criteria = getCriteria();
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("printName", "%" + name + "%")).add(Restrictions.ilike("code", "%" + name + "%")).add(Restrictions.ilike("firstName", "%" + name + "%")).add(Restrictions.ilike("middleName", "%" + name + "%")).add(Restrictions.ilike("lastName", "%" + name + "%"));
            criteria.add(nameDisjunction);
        }
        criteria.add(Restrictions.eq("whetherInternal", false));
        return criteria.list();
    }

    /**
     * Lists staff with their department, sub-department, calendar and user group joined,
     * optionally narrowed by code or print name, ordered by print name.
     */
    @Override
    public List<Staff> findAllUsersWithDepartment(String codeOrName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
        // Besides null and empty text, the literal text "null" in any case also skips the filter,
        // so a caller passing that string gets every staff.
        if (codeOrName != null && !codeOrName.equals("") && !codeOrName.equalsIgnoreCase("null")) {
            // A conjunction and a disjunction of one term each reduce to those terms, so this
            // reads code LIKE %x% OR printName LIKE %x%.
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
        }
        // No status, deletion or user-group filter is applied, so inactive and deleted staff are
        // included.
        criteria.addOrder(Order.asc("printName"));
        return criteria.list();
    }

    /**
     * Lists active, undeleted staff through their location, role and calendar joins, with optional
     * restrictions to the logged-in location, a location list and the FACULTY role.
     */
    @Override
    public List<Staff> findAllActiveFaculties(Boolean restrictToAL, Boolean restrictToFacultyRole, String codeOrName, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        // The location, location-role and role joins exist so the optional conditions below can
        // test ual.academyLocation.id and role.roleName.
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        if (codeOrName != null && !codeOrName.equals("")) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        // restrictToAL true keeps staff linked to the location returned by
        // academiaHelper.getLoggedInAcademyLocationId(); null or false adds nothing.
        if (restrictToAL != null && restrictToAL) {
            criteria.add(Restrictions.eq("ual.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
        // Independent of restrictToAL: with both set, a staff must be linked to the logged-in
        // location and the link must also be in the list, both on the same joined location row.
        if (academyLocationIds != null && academyLocationIds.size() > 0) {
            criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIds));
        }
        // The FACULTY role is required only when restrictToFacultyRole is true; the whetherFaculty
        // flag is not tested in this method.
        if (restrictToFacultyRole != null && restrictToFacultyRole) {
            criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
        }
        criteria.addOrder(Order.asc("printName"));
        // Folds the rows produced by the location and role joins back to one Staff per id.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Looks up active, undeleted faculty by code, optionally within the logged-in location and the
     * FACULTY role, returning every match as a list.
     */
    @Override
    public List<Staff> checkActiveFaculties(Boolean restrictToAL, Boolean restrictToFacultyRole, String facultyCode) {
        Criteria criteria = getCriteria();
        criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);
        // like without added wildcards uses the code as its own pattern, so plain text matches the
        // whole code and only % or _ in it widen the match.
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
        // No distinct transformer is set, so a faculty with several location roles can appear once
        // per role row in the list.
        return executeCriteria(criteria);
    }

    /**
     * Smart search over staff returning UserSmartSearchModel rows with person contact details and
     * the academy location of each link.
     */
    @Override
    public List<UserSmartSearchModel> findAllUserByCodeOrName(String codeOrName, Long userId, Boolean whetherInternal) {
        Criteria criteria = getCriteria(Staff.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        // createCriteria with an alias joins the location collection much like createAlias and
        // gives the userAcademyLocations path projected below; with no grouping, a staff with
        // three location links yields three models.
        criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
        }
        // userId narrows the search to one staff, which still yields one row per location link.
        if (userId != null) {
            criteria.add(Restrictions.eq("id", userId));
        }
        // A null whetherInternal includes internal and external staff alike.
        if (whetherInternal != null) {
            criteria.add(Restrictions.eq("whetherInternal", whetherInternal));
        }
        // Property paths map to UserSmartSearchModel fields; salutation.salutationName fills
        // salutationId and printName fills nameToBePrinted.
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
        projections.put("salutation.salutationName", "salutationId");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.id", "personId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists faculty with the FACULTY role at one location, optionally only primary links and only
     * those permitted on a program or course, as maps of id, value and code.
     */
    @Override
    public List<Map> findFacultiesByAcademyLocationId(Long academyLocationId, Boolean onlyPrimary, Long programId, Long courseId) {
        Criteria criteria = getCriteria(Staff.class);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
        // The role and location conditions both sit on rows reached through the same location
        // link, so the FACULTY role has to be held at that very location.
        criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
        // Faculties assigned to the program, or permitted on all courses of all or specific programs
        if (programId != null) {
            // The program join hangs off the location link; the alias ualPrograms is created here,
            // or in the course block below when no program id is given.
            criteria.createAlias("userAcademyLocations.userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
            // With programId 7, a location link passes if it lists program 7 or if its permission
            // type is ALL_PROGRAM_ALL_COURSE or SPECIFIC_PROGRAM_ALL_COURSE.
            criteria.add(Restrictions.or(new Criterion[]{Restrictions.eq("ualPrograms.program.id", programId), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE)}));
        }
        if (courseId != null) {
            // The course join is reached through ualPrograms; the alias is created here only when
            // the program block did not already create it, because one alias name cannot be
            // registered twice.
            if (programId == null) {
                criteria.createAlias("userAcademyLocations.userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
            }
            criteria.createAlias("ualPrograms.userAcademyLocationProgramCourses", "ualCourses", JoinType.LEFT_OUTER_JOIN);
            // Same pattern for courses: the course id on the joined program course, or either
            // all-course permission type, lets the row through.
            criteria.add(Restrictions.or(new Criterion[]{Restrictions.eq("ualCourses.course.id", courseId), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE), Restrictions.eq("userAcademyLocations.programCoursePermissionType", ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE)}));
        }
        // onlyPrimary is unboxed here, so callers pass a non-null Boolean; true keeps only the
        // staff's primary location link.
        if (onlyPrimary) {
            criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
        }
        criteria.add(Restrictions.eq("whetherFaculty", true));
        criteria.addOrder(Order.asc("printName"));
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("printName", "value");
        projections.put("code", "code");
        // DAOUtil.createProjection applies the id, printName and code paths under the aliases id,
        // value and code, and the rows are returned as the List<Map> the signature declares.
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
        // The department, sub-department and designation joins are left outer joins, so they
        // remove no staff and make those associations available on the loaded rows.
        Criteria criteria = getCriteria();
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
        // The calendar is joined under the alias cal, while the filter below reads calendar.id,
        // which Hibernate resolves through the foreign key.
        criteria.createAlias("calendar", "cal", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
        // Only a null searchText skips the filter; an empty string becomes the pattern "%", which
        // matches every non-null first or last name.
        if (searchText != null) {
            criteria.add(Restrictions.or(Restrictions.ilike("firstName", searchText + "%"), Restrictions.ilike("lastName", searchText + "%")));
        }
        if (departmentId != null) {
            criteria.add(Restrictions.eq("department.id", departmentId));
        }
        if (subDepartmentId != null) {
            criteria.add(Restrictions.eq("subDepartment.id", subDepartmentId));
        }
        // The calendar and faculty flag are applied on every call; department and sub-department
        // only when their ids are given.
        criteria.add(Restrictions.eq("calendar.id", calendarId));
        criteria.add(Restrictions.eq("whetherFaculty", faculty));
        // Page size and offset come from dataListCriteria through DAOUtil.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return executeCriteria(criteria);
    }

    /**
     * Counts staff matching the search text, calendar and faculty flag.
     */
    @Override
    public Long findTotalFacultiesCount(String searchText, Long calendarId, boolean faculty) {
        Criteria criteria = getCriteria();
        // Same rule as findAllByCalendar: prefix match on first or last name, skipped only when
        // searchText is null.
        if (searchText != null) {
            criteria.add(Restrictions.or(Restrictions.ilike("firstName", searchText + "%"), Restrictions.ilike("lastName", searchText + "%")));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.eq("calendar.id", calendarId));
        criteria.add(Restrictions.eq("whetherFaculty", faculty));
        // Counts by loading every matching Staff and taking the list size, so 3 matching staff
        // give 3L and none give 0L; the department filters of findAllByCalendar are not applied
        // here.
        List list = criteria.list();
        return (long) list.size();
    }

	/**
	 * Returns id, print name and code maps for staff outside the admin group, with filters chosen
	 * by type: EXTERNAL_USER, INTERNAL_USER, STUDENT or anything else.
	 */
	@Override
	public List<Map> findUserNameAndCode(String firstName, String firstNamecode, String type) {
		Criteria criteria = getCriteria();
		// The user group is joined as usersGroup, and staff in the group named admin are excluded;
		// ne also drops staff whose group name is null.
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("usersGroup.userGroupName", "admin"));
		// EXTERNAL_USER, compared without regard to case, keeps staff with whetherInternal false
		// and adds the code and print name contains filters.
		if (StringUtils.isNotBlank(type) && type.equalsIgnoreCase("EXTERNAL_USER")) {
			criteria.add(Restrictions.eq("whetherInternal", false));
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));
		}
		// INTERNAL_USER does the same for staff with whetherInternal true.
		if (StringUtils.isNotBlank(type) && type.equalsIgnoreCase("INTERNAL_USER")) {
			criteria.add(Restrictions.eq("whetherInternal", true));
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));
		}
		// STUDENT keeps only the user group named student; every other type, blank included, takes
		// the else branch, whose code and print name filters repeat those already added for
		// EXTERNAL_USER or INTERNAL_USER and leave their result unchanged.
		if (StringUtils.isNotBlank(type) && type.equalsIgnoreCase("STUDENT")) {
			criteria.add(Restrictions.eq("usersGroup.userGroupName", "student"));
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));
		} else {
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));

		}

		// LinkedHashMap keeps id, printName and code in insertion order when
		// DAOUtil.createProjection builds the projection from it.
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "id");
		projections.put("printName", "nameToBePrinted");
		projections.put("code", "code");
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);

	}

	/**
	 * Exact code lookup with no joins; uniqueResult returns null when nothing matches and throws
	 * if two staff share the code.
	 */
	@Override
	public Staff findByUserName(String firstNamecode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", firstNamecode));
		return (Staff) criteria.uniqueResult();
	}

	/**
	 * Lists active, undeleted faculty with the shared joins, optionally restricted to or excluding
	 * a set of ids.
	 */
	@Override
	public List<Staff> findFaculties(List<Long> ids, boolean exclude) {
		Criteria criteria = getCriteria();
		createAlias(criteria);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));

		// Null or empty ids add no id condition, so every active faculty is returned; otherwise
		// exclude chooses NOT IN or IN, and for ids [5, 9] with exclude true every active faculty
		// except 5 and 9 comes back.
		if (null != ids && !ids.isEmpty()) {
			if (exclude)
				criteria.add(Restrictions.not(Restrictions.in("id", ids)));
			else
				criteria.add(Restrictions.in("id", ids));
		}

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Finds one staff by code regardless of case, with person, user group, calendar and salutation
	 * joined.
	 */
	@Override
	public Staff findByUserCode(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// createCriteria without an alias still adds person.salutation as a left outer join.
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
		// ilike with no MatchMode uses the code as its own pattern compared without regard to
		// case, so "emp01" finds "EMP01".
		criteria.add(Restrictions.ilike("code", userCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// setMaxResults(1) caps the query at one row, so uniqueResult gives the first match or
		// null instead of failing on several.
		return (Staff) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Smart search of active, undeleted faculty by code or print name, leaving out one faculty id,
	 * returned as UserSmartSearchModel rows.
	 */
	@Override
	public List<UserSmartSearchModel> findAllFacultiesDetailsExpectThese(String value, Long facultyId) {
		Criteria criteria = getCriteria();
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		// The given faculty, when one is given, is left out of the results.
		if (facultyId != null) {
			criteria.add(Restrictions.ne("id", facultyId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		// Rows carry only id, code and nameToBePrinted; no order is set and criteria.list() runs
		// the query directly.
		return criteria.list();
	}

	/**
	 * Lists active, undeleted staff outside user group 4 by code or print name, optionally only
	 * those linked to one of the given locations.
	 */
	@Override
	public List<Staff> findAllFollowUpUrerByNameWithDepartment(String value, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		// NOT IN with the single value 4 excludes the same staff as ne 4 in the other methods,
		// null user groups included.
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// The location filter is a subquery over UserAcademyLocation returning user.id, so id IN
		// (subquery) keeps each staff once even with several matching locations and needs no join
		// or distinct step on the outer query.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			DetachedCriteria staffSubQuery = DetachedCriteria.forClass(UserAcademyLocation.class);
			staffSubQuery.add(Restrictions.in("academyLocation.id", academyLocationIds));
			ProjectionList staffProjectList = Projections.projectionList();
			staffProjectList.add(Projections.property("user.id"));
			staffSubQuery.setProjection(staffProjectList);
			criteria.add(Property.forName("id").in(staffSubQuery));
		}
		criteria.addOrder(Order.asc("printName"));
		return criteria.list();
	}

	/**
	 * Same filters as findAllFollowUpUrerByNameWithDepartment with one location id;
	 * setMaxResults(1) after ordering by print name returns the alphabetically first match, or
	 * null.
	 */
	@Override
	public Staff findAllFollowUpUrerByNameWithDepartmentForEquiryDetails(String value, Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationId != null) {
			DetachedCriteria staffSubQuery = DetachedCriteria.forClass(UserAcademyLocation.class);
			staffSubQuery.add(Restrictions.eq("academyLocation.id", academyLocationId));
			ProjectionList staffProjectList = Projections.projectionList();
			staffProjectList.add(Projections.property("user.id"));
			staffSubQuery.setProjection(staffProjectList);
			criteria.add(Property.forName("id").in(staffSubQuery));
		}
		criteria.addOrder(Order.asc("printName"));
		return (Staff) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Smart search of active, undeleted faculty, optionally within a location where they hold the
	 * FACULTY role, returned with person id.
	 */
	@Override
	public List<UserSmartSearchModel> findAllActiveFacultySearch(String value, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// The joins and the FACULTY role and location conditions are added only with a location
		// id; without one, active faculty of every location are searched.
		if (academyLocationId != null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.addOrder(Order.asc("printName"));
		// person.id resolves through the foreign key, so personId is filled even when the person
		// alias was not created above.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("person.id", "personId");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	/**
	 * Smart search of active, undeleted staff outside user group 4, optionally at one location,
	 * with contact fields projected.
	 */
	@Override
	public List<UserSmartSearchModel> findAllUserSearch(String value, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		if (academyLocationId != null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		// firstName, lastName and emailId are read from Staff itself, while the mobile number and
		// its country code come through the person join.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	/**
	 * Smart search for active, undeleted staff outside user group 4 who are not system users,
	 * matched on code or print name.
	 */
	@Override
	public List<UserSmartSearchModel> findAllCourseCordinatorSearch(String codeOrName) {
		Criteria criteria = getCriteria();
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
							Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = new HashMap<>();

		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	/**
	 * Loads one staff by id with department, sub-department, person and salutation joined; a staff
	 * in user group 4 is not found and null is returned.
	 */
	@Override
	public Staff findStaffDetails(Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", facultyId));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		return (Staff) criteria.uniqueResult();
	}

	/**
	 * Searches staff by code or print name with caller-given faculty and deletion flags,
	 * optionally restricted to the logged-in location and the FACULTY role.
	 */
	@Override
	public List<Staff> searchFacultyByNameOrCode(String codeOrName, Boolean wetherFaculty, Boolean wetherDeleted,
			Boolean restrictToAL, Boolean restrictToFacultyRole) {
		Criteria criteria = getCriteria();
		// These aliases are inner joins by default, so staff without a location link, a location
		// role or a role are left out even when both restriction flags are off.
		criteria.createAlias("userAcademyLocations", "ual");
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr");
		criteria.createAlias("ualr.role", "role");
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		// The deletion and faculty flags are compared with the caller's values as given, so
		// passing true lists deleted or faculty staff respectively.
		criteria.add(Restrictions.eq("whetherDeleted", wetherDeleted));
		criteria.add(Restrictions.eq("whetherFaculty", wetherFaculty));
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
							Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		if (restrictToAL != null && restrictToAL)
			criteria.add(Restrictions.eq("ual.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if (restrictToFacultyRole != null && restrictToFacultyRole)
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.addOrder(Order.asc("printName"));
		// No distinct transformer is set, so a staff with several location roles is returned once
		// per role row.
		return criteria.list();
	}

	/**
	 * Counts active, undeleted staff outside user group 4.
	 */
	@Override
	public Long findAllActiveNonStudentCount() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		// rowCount turns the query into a count, so uniqueResult returns a Long, 0 when nothing
		// matches.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Builds the flyout card for one staff: identity, department, contact fields and primary
	 * address text.
	 */
	@Override
	public UserFlyoutModel staffFlyout(Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The fourth argument places isPrimary = true in the join's ON clause rather than in
		// WHERE, so a staff without a primary address is still returned, with a null addressText.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("personAddresses.isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", userId));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));

		// Values map staff, person, department and address paths to UserFlyoutModel fields; the
		// staff id fills userId and the mobile number fills cellNo.
		Map<String, String> queryProjections = new HashMap<>();

		queryProjections.put("id", "userId");
		queryProjections.put("person.id", "personId");
		queryProjections.put("person.printName", "printName");
		queryProjections.put("code", "code");
		queryProjections.put("whetherFaculty", "whetherFaculty");
		queryProjections.put("department.deptName", "departmentName");
		queryProjections.put("person.photoUrl", "photoUrl");
		queryProjections.put("whetherInternal", "whetherInternal");
		queryProjections.put("person.phoneNo", "phoneNo");
		queryProjections.put("person.phoneCountryCode", "phoneCountryCode");
		queryProjections.put("person.mobileNumber", "cellNo");
		queryProjections.put("person.mobileCountryCode", "cellCountryCode");
		queryProjections.put("person.emailId", "primaryEmailId");
		queryProjections.put("address.addressText", "addressText");

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, UserFlyoutModel.class);
		return (UserFlyoutModel) criteria.uniqueResult();
	}

	/**
	 * person.id is compared through the foreign key, so no person join is needed; uniqueResult
	 * returns null when no staff has that person.
	 */
	@Override
	public Staff getStaffByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		return (Staff)criteria.uniqueResult();
	}

	/**
	 * Smart search for fee screens: staff outside user group 4 and other than SYSADMIN, with
	 * optional text, id, internal flag and location list, one row per location link.
	 */
	@Override
	public List<UserSmartSearchModel> findAllUserSmartSearchForFees(String codeOrName, Long userId, Boolean whetherInternal,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Staff.class);	
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		
		// ignoreCase makes the SYSADMIN exclusion drop sysadmin or SysAdmin as well.
		criteria.add(Restrictions.ne("code", "SYSADMIN").ignoreCase());
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		
		if (StringUtils.isNotBlank(codeOrName))
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
							Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		
		if(userId != null)
			criteria.add(Restrictions.eq("id", userId));
		
		if(whetherInternal != null)
			criteria.add(Restrictions.eq("whetherInternal", whetherInternal));

		// Only a null list skips the location filter; the location path comes from the
		// createCriteria join above.
		if(academyLocationIds != null)
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));

		criteria.addOrder(Order.asc("printName"));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		
		return executeCriteria(criteria);
	}


	/**
	 * Lists staff of the given locations by faculty flag and name prefix, one Staff per id,
	 * ordered by print name.
	 */
	@Override
	public List<Staff> findListOfWhetherFacultyByAcademyLocationIds(DataListCriteria dataListCriteria,
			List<Long> listOfAcademyLocationIds, String searchText, Boolean whetherFaculty) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);

		// A null or empty location list adds no location condition.
		if (listOfAcademyLocationIds != null && listOfAcademyLocationIds.size() != 0)
			criteria.add(Restrictions.in("ual_al.id", listOfAcademyLocationIds));

		// A null whetherFaculty lists faculty and non-faculty staff together.
		if (whetherFaculty != null) {
			criteria.add(Restrictions.eq("whetherFaculty", whetherFaculty));
		}
		// Prefix match on first, middle or last name; print name and code are not searched, and
		// like leaves case handling to the database.
		if (searchText != null) {
			criteria.add(Restrictions.or(Restrictions.like("firstName", searchText, MatchMode.START),
					Restrictions.like("middleName", searchText, MatchMode.START),
					Restrictions.like("lastName", searchText, MatchMode.START)));
		}

		criteria.addOrder(Order.asc("printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists faculty holding the FACULTY role at the given location whose user group is not named
	 * Student.
	 */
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

		// The role and location conditions apply to the same joined location link, so the role
		// must be held at that location; ne on the group name also drops staff with a null group
		// name.
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.add(Restrictions.ne("userGroup.userGroupName", "Student"));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return executeCriteria(criteria);
	}

	/**
	 * Lists active faculty of user group 2 with the FACULTY role at the location whose last update
	 * is on or after the given timestamp.
	 */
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

		// lastUpdate >= jobLastRunTimestamp limits each call to staff changed since that moment; a
		// staff updated exactly at the timestamp is included.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.add(Restrictions.eq("userGroup.id", 2L));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.ge("lastUpdate", jobLastRunTimestamp));
		return executeCriteria(criteria);
	}

	/**
	 * Smart search of active, undeleted staff outside user group 4 with optional text, location
	 * list, department and user group, one Staff per id.
	 */
	@Override
	public List<Staff> findAllFacultySmartSearch(String codeOrName, List<Long> academyLocationIds, Long departmentId,
			Long userGroupId) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		if (StringUtils.isNotBlank(codeOrName)) {
			// Six case-insensitive contains terms OR-ed together: code, first, middle, last, short
			// and print name.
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
		// department.id and userGroup.id resolve through their foreign keys, so no join is made
		// for them.
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		criteria.addOrder(Order.asc("printName"));
		// Folds rows repeated by the location join back to one Staff per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	/**
	 * Smart search for fees and payments: staff outside user group 4 by code or print name,
	 * optionally within a location list, one row per location link.
	 */
	@Override
	public List<UserSmartSearchModel> findUserSamrtSearchForFeesAndPayments(String codeOrName,
			List<Long> academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));

		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		// Only a null list skips the filter; the academyLocation alias comes from the
		// createCriteria join above.
		if (academyLocationId != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}

		criteria.addOrder(Order.asc("printName"));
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

	/**
	 * Lists non-system staff outside user group 4, optionally only those linked to one location,
	 * one Staff per id; status and deletion flags are not checked.
	 */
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
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	/**
	 * Case-insensitive contains match on code, so "E1" also returns staff coded "E10" or "XE1".
	 */
	@Override
	public List<Staff> staffCodeUniqueCheque(String code) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.ilike("code", code, MatchMode.ANYWHERE));
		return executeCriteria(criteria);
	}

	/**
	 * setMaxResults(1) returns the first staff of the person, or null when there is none.
	 */
	@Override
	public Staff findStaffByPersonId(Long personid) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		criteria.setMaxResults(1);
		return (Staff) criteria.uniqueResult();
	}

	/**
	 * Lists non-faculty, non-system staff linked to the location whose user group name equals
	 * userGroup, as id, value and code maps ordered by print name.
	 */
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
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("code", "code");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Smart search of non-faculty, non-system staff in the named user group; the location join
	 * only feeds the projected academyLocationId, so a staff appears once per location link.
	 */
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

	/**
	 * Lists active, undeleted, non-faculty, non-system staff of the named user group outside user
	 * group 4, with the same optional location and role restrictions as findAllActiveFaculties.
	 */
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
		if (restrictToAL != null && restrictToAL) {
			criteria.add(Restrictions.eq("ual.academyLocation.id",
					academiaHelper.getLoggedInAcademyLocationId()));
		}

		// Adds the FACULTY role check on top of whetherFaculty false, so only non-faculty staff
		// holding that role remain.
		if (restrictToFacultyRole != null && restrictToFacultyRole) {

			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists staff eligible for a leave run: active, undeleted, leave-applicable, without an exit
	 * date, at the given primary location, with optional service date, gender and department
	 * filters.
	 */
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
		criteria.add(Restrictions.isNull("exitDate"));
		// calculatedServiceDate is an upper bound on joiningDate, so a staff who joined on or
		// before it passes.
		if (calculatedServiceDate != null) {
			criteria.add(Restrictions.le("joiningDate", calculatedServiceDate));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.gender", gender));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		// Both conditions sit on the same joined location link, so the given location has to be
		// the staff's primary one.
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		// Ordered by id, then folded to one Staff per id.
		criteria.addOrder(Order.asc("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public Staff findUserByCodeAndNameSearch(String userCodeOrNameFromFS) {
		// The restriction below is raw SQL naming columns through the alias this_1_, so it depends
		// on the SQL alias Hibernate generates for the table holding code and printName rather
		// than on property paths.
		Criteria criteria = getCriteria();
		// matches the "code/printName" text against the staff's code and print name
		criteria.add(Restrictions.sqlRestriction(
				" concat(this_1_.code,'/',this_1_.printName) like ?", userCodeOrNameFromFS,
				StandardBasicTypes.STRING));
		// The argument is bound as the LIKE pattern against code, a slash and print name joined
		// together, so "EMP01/Example Name" matches exactly that pair; setMaxResults(1) keeps
		// uniqueResult to the first hit or null.
		criteria.setMaxResults(1);
		return (Staff) criteria.uniqueResult();
	}

	/**
	 * Same code-and-name match as findUserByCodeAndNameSearch, but only the id is projected, so
	 * the caller gets a Long or null without loading a Staff.
	 */
	@Override
	public Long findUserByCodeAndNameSearchHostelRoomAllocationLoader(String userCodeOrNameFromFS) {
		Criteria criteria = getCriteria();
		// matches the "code/printName" text against the staff's code and print name
		criteria.add(Restrictions.sqlRestriction(
				" concat(this_1_.code,'/',this_1_.printName) like ?", userCodeOrNameFromFS,
				StandardBasicTypes.STRING));
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.property("id"));

		return (Long) criteria.uniqueResult();
	}


	/**
	 * Gathers ID card data for the listed staff: person, address, education, custom data,
	 * department, designation and primary academy location with its address, city and country.
	 */
	@Override
	public List<EmployeeIdCardModel> findAllEmployeeDetailsByStaffIds(List<Long> staffIds) {
		Criteria criteria = getCriteria();
		// createCriteria with an alias joins much like createAlias; each of these left outer joins
		// adds columns to the projection without removing any staff.
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("otherInformations.otherInformationCustomData", "otherInformationCustomData",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("location.locationAddresses", "locationAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("locationAddresses.address", "locAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.academyLocationAddress", "academyLocationAddress",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		// The fifth argument limits the academy location address join to address type 10 inside
		// the ON clause, so a location without such an address still yields the row, with null
		// aLAddress fields.
		criteria.createCriteria("academyLocationAddress.address", "aLAddress", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("aLAddress.addressType.id", Long.valueOf(10)));
		criteria.createCriteria("aLAddress.city", "aLCity", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("aLAddress.country", "aLCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("aLAddress.countryRegionByCountryRegionId", "aLcountryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		// Only the primary location link is used; staffIds goes into IN without a null check, so
		// callers pass a list.
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", Boolean.TRUE));
		criteria.add(Restrictions.in("id", staffIds));
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "userId");
		projections.put("code", "employeeId");
		projections.put("person.printName", "employeeName");
		projections.put("designation.value", "designationName");
		projections.put("department.deptName", "departmentName");
		projections.put("person.bloodGroup", "bloodGroups");
		projections.put("person.emailId", "emailId");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("examPassed.code", "educationHistory");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("person.phoneNo", "phoneNumber");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.birthDate", "birthDate");
		projections.put("academyLocation.location.id", "locationId");
		projections.put("address.id", "addressId");
		projections.put("locAddress.id", "academyLocationAddressId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.path", "academyLocationLogoUrl");
		projections.put("salutation.salutationName", "salutation");
		projections.put("person.id", "personId");
		projections.put("person.lastName", "lastName");
		projections.put("nationality.value", "nationality");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.nationalID", "nationalID");
		// cf18, cf1 and cf2 are generic custom-data columns read into employeeCode, fatherName and
		// emergencyContactNumber.
		projections.put("otherInformationCustomData.cf18", "employeeCode");
		projections.put("aLAddress.addressText", "alAddressText");

		projections.put("otherInformationCustomData.cf1", "fatherName");
		projections.put("otherInformationCustomData.cf2", "emergencyContactNumber");

		projections.put("aLAddress.phoneNo", "alPhoneNo");
		projections.put("aLAddress.phoneCountryCode", "alPhoneCountryCode");
		projections.put("aLAddress.phoneAreaCode", "alPhoneAreaCode");
		projections.put("aLAddress.websiteURL", "alWebsiteURL");
		projections.put("aLAddress.primaryeEmailId", "alPrimaryeEmailId");
		projections.put("aLAddress.pincode", "alPincode");
		projections.put("aLCity.cityName", "alCity");

		projections.put("person.maritalStatus", "maritalStatus");
		projections.put("genderCSM.value", "gender");
		projections.put("joiningDate", "joiningDate");
		projections.put("exitDate", "exitDate");
		projections.put("department.deptTypeCode", "deptTypeCode");
		projections.put("status", "status");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("person.externalSysRefTwo", "externalSysRefTwo");
		projections.put("academy.academyName", "academyLocName");
		projections.put("aLAddress.cellNo", "aLCell");

		projections.put("aLCountry.countryName", "aLCountry");
		projections.put("aLcountryRegionByCountryRegionId.countryRegionName", "aLcountryRegion");
		projections.put("aLAddress.cellCountryCode", "cellCountryCode");
		projections.put("person.printNameOtherLanguage", "printNameOtherLanguage");
		projections.put("person.shortName", "employeeShortName");

		// Grouping by id collapses the rows multiplied by the address, education and custom-data
		// joins into one EmployeeIdCardModel per staff.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeIdCardModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists active, undeleted, non-system faculty whose primary location link is the given
	 * location.
	 */
	@Override
	public List<Staff> findAllActiveFacultiesByAcadmyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return executeCriteria(criteria);
	}

	/**
	 * Loads undeleted, non-system staff of user groups 1, 2 and 5, optionally limited to a
	 * location list, with person, bank and organisation details joined.
	 */
	@Override
	public List<Staff> findEmployeesByAL(List<Long> alIds) {
		Criteria criteria = getCriteria(Staff.class);
		// Only user groups 1, 2 and 5 are kept; staff in any other group are not returned.
		List<Long> usrGrpIds = new ArrayList<Long>();
		usrGrpIds.add(Long.valueOf(1));
		usrGrpIds.add(Long.valueOf(2));
		usrGrpIds.add(Long.valueOf(5));
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("designation", "designation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
		// A null list skips the location filter.
		if (alIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// Folds rows repeated by the location join back to one Staff per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Name search over undeleted, non-system staff of user groups 1, 2 and 5, optionally within a
	 * location list, returning id, value and code per staff.
	 */
	@Override
	public List<WSNameValue> findEmployeesByALAndName(List<Long> alIds, String name) {
		Criteria criteria = getCriteria(Staff.class);
		List<Long> usrGrpIds = new ArrayList<Long>();
		usrGrpIds.add(Long.valueOf(1));
		usrGrpIds.add(Long.valueOf(2));
		usrGrpIds.add(Long.valueOf(5));
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
		if (alIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		// Case-insensitive contains match over code, the three name parts and print name.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("printName"));
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("code", "code");
		// Grouping by id gives one WSNameValue per staff even when the location join returns
		// several rows.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * Lists undeleted, non-system staff of user groups 1, 2 and 5 either in the given locations or
	 * with no location link at all, as partly filled Staff objects.
	 */
	@Override
	public List<Staff> getUsersByALandWithoutAL(List<Long> alIds, Boolean withoutAL) {
		Criteria criteria = getCriteria(Staff.class);
		List<Long> usrGrpIds = new ArrayList<Long>();
		usrGrpIds.add(Long.valueOf(1));
		usrGrpIds.add(Long.valueOf(2));
		usrGrpIds.add(Long.valueOf(5));
		
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		// alIds is read without a null check, so callers pass a list, empty for no location
		// filter.
		if (alIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		// withoutAL is unboxed, so it must be non-null; true keeps rows where the location join
		// found nothing, because userAcademyLocations.id is null only for a staff with no link,
		// and with a non-empty alIds that row also fails the location id check, so nothing is
		// returned.
		if (withoutAL) {
			criteria.add(Restrictions.isNull("userAcademyLocations.id"));
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.in("userGroup.id", usrGrpIds));
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.addOrder(Order.asc("printName"));
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "printName");
		projections.put("code", "code");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		// Rows come back as Staff objects holding only id, printName and code.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Staff.class);
		return executeCriteria(criteria);
	}

	/**
	 * Queries User rather than Staff with an exact, case-insensitive code match: "emp01" returns a
	 * user coded "EMP01" but not "EMP010".
	 */
	@Override
	public List<User> userCodeUniqueCheque(String code) {
		Criteria criteria = getCriteria(User.class);
		criteria.add(Restrictions.ilike("code", code, MatchMode.EXACT));
		return executeCriteria(criteria);
	}

	/**
	 * Builds the basic profile of one employee: department, designation, user group, person
	 * details and the academy location of the department.
	 */
	@Override
	public ApplicantDataModel facultyInfoDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		// The academy location here is the department's, not one from the staff's location links.
		criteria.createAlias("department.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Both ids are optional and combine with AND; with both null, setMaxResults(1) returns the
		// first staff that has a print name.
		if(employeeId!=null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if(employeePersonId!=null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		// Projection List Section Goes Here
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("department.deptName", "deptName");
		projections.put("department.deptTypeCode", "deptTypeCode");
		projections.put("designation.code", "desigCode");
		projections.put("designation.value", "desigName");
		projections.put("userGroup.userGroupName", "userGroupName");
		projections.put("joiningDate", "joiningDate");
		projections.put("person.printName", "name");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("code", "employeeCode");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "dob");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		criteria.add(Restrictions.isNotNull("person.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by person.id folds several staff rows of one person into one
		// ApplicantDataModel.
		proList.add(Projections.groupProperty("person.id"));
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);
		return (ApplicantDataModel) criteria.uniqueResult();
	}

	/**
	 * Returns the primary address and contact details of one employee, with city, state and
	 * country joined.
	 */
	@Override
	public ApplicantAddressModel facultyPrimaryAddress(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		
		if(employeeId!=null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if(employeePersonId!=null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		
		// A row is kept only when at least one of email, mobile number, phone number, address text
		// or city name is present.
		criteria.add(Restrictions.or(Restrictions.isNotNull("person.emailId"),Restrictions.isNotNull("person.mobileNumber"),
				Restrictions.isNotNull("person.phoneNo")
				,Restrictions.isNotNull("address.addressText"),Restrictions.isNotNull("city.cityName")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		
		projections.put("person.phoneNo", "phoneNo");
		
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		
		// With the primary-address condition and a one-row cap, the result is one primary address
		// or null.
		criteria.setMaxResults(1);
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		
		ProjectionList proList = Projections.projectionList();
		// Grouping by person.id folds the rows of one person into a single ApplicantAddressModel.
		proList.add(Projections.groupProperty("person.id"));
		criteria.add(Restrictions.eq("personAddresses.isPrimary", true));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);
		return (ApplicantAddressModel) criteria.uniqueResult();
	}


	/**
	 * Lists a faculty's teaching assignments with section, period, batch, program, location and
	 * course component, starting from FacultyTopicAssignment rather than Staff.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationProgramModel> facultyProgramDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(FacultyTopicAssignment.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		// employeeId is matched on the assigned faculty's id and employeePersonId on that
		// faculty's person; both are optional and AND-ed.
		if (employeeId != null) {
			criteria.add(Restrictions.eq("facultyByFacultyId.id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("section.sectionCode", "sectionName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("courseComponent.componentDesc", "componentDesc");
		projections.put("whetherAlternateFaculty", "whetherAlternateFaculty");

		// Assignments whose program has no printable name are skipped.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		// Like the other profile lookups, the group key is person.id plus the detail record's id.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one employee's education records that are not flagged deleted and have an exam name,
	 * newest examination year first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EducationHistoryModel> facultyEducationDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		// The condition sits in WHERE on a left-joined table, so a staff with no education rows
		// returns nothing rather than an empty row.
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examPassed.value", "examName");
		projections.put("educationHistory.examConductedBy", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.yearOfExam", "examYear");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		// Ordered by examination year value, highest first.
		criteria.addOrder(Order.desc("examinationYear.value"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by person and education record gives one EducationHistoryModel per record.
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one employee's work experience entries with an employer and not flagged deleted, most
	 * recent joining date first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WorkExperienceModel> facultyWorkExperienceDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by person and experience id gives one WorkExperienceModel per entry.
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one employee's research entries that are not deleted and have a title, newest research
	 * date first, with type, journal type and document name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ResearchDetailsModel> facultyResearchDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personResearchDetails", "personResearchDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetail.researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetail.conferenceJournalType", "conferenceJournalType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetail.personResearchDocuments", "personResearchDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personResearchDetail.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetail.researchTitle", "researchTitle");
		projections.put("personResearchDetail.researchDate", "researchDate");
		projections.put("personResearchDetail.yearOfPublication", "publicationYear");
		projections.put("personResearchDetail.authorName", "authorName");
		projections.put("conferenceJournalType.value", "journalType");
		projections.put("personResearchDetail.projectType", "projectType");
		projections.put("document.name", "documentName");
		criteria.addOrder(Order.desc("personResearchDetail.researchDate"));
		criteria.add(Restrictions.isNotNull("personResearchDetail.researchTitle"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by person and research detail id gives one ResearchDetailsModel per detail even
		// when it has several documents.
		proList.add(Projections.groupProperty("personResearchDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResearchDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one employee's patent entries that are not deleted and have a name, most recently
	 * filed first, with patent type and document name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatentDetailsModel> facultyPatentDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personPatentDetails", "personPatentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personPatentDetail.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personPatentDetail.personResearchDocuments", "personResearchDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personPatentDetail.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("personPatentDetail.patentType", "patentType");
		projections.put("personPatentDetail.patentName", "patentName");
		projections.put("personPatentDetail.dateOfPatentFiled", "dateOfPatentFiled");
		projections.put("personPatentDetail.dateOfPatentAwarded", "dateOfPatentAwarded");
		projections.put("document.name", "documentName");
		projections.put("patentTypeSM.id", "patentTypeSMId");
		projections.put("patentTypeSM.code", "patentTypeSMCode");
		projections.put("patentTypeSM.value", "patentTypeSMValue");
		criteria.addOrder(Order.desc("personPatentDetail.dateOfPatentFiled"));
		criteria.add(Restrictions.isNotNull("personPatentDetail.patentName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by person and patent detail id gives one PatentDetailsModel per patent.
		proList.add(Projections.groupProperty("personPatentDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PatentDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one employee's training entries that are not deleted and have an organisation, latest
	 * start date first, with type and document name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TrainingDetailsModel> facultyTrainingDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personTrainingDetails", "personTrainingDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDetail.trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDetail.personTrainingDocuments", "personTrainingDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetail.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("trainingType.value", "trainingType");
		projections.put("personTrainingDetail.organisationName", "organisationName");
		projections.put("personTrainingDetail.trainingSpecialization", "trainingSpecialization");
		projections.put("personTrainingDetail.trainingStatus", "trainingStatus");
		projections.put("personTrainingDetail.fromDate", "fromDate");
		projections.put("personTrainingDetail.toDate", "toDate");
		projections.put("document.name", "documentName");
		criteria.addOrder(Order.desc("personTrainingDetail.fromDate"));
		criteria.add(Restrictions.isNotNull("personTrainingDetail.organisationName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by person and training detail id gives one TrainingDetailsModel per training.
		proList.add(Projections.groupProperty("personTrainingDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TrainingDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists active, undeleted faculty linked to the location as maps with id, code, names, email,
	 * gender, birth date, mobile number and country name.
	 */
	@Override
	public List<Map> getFaculties(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "staffId");
		projections.put("code", "staffCode");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("person.emailId", "emailId");
		projections.put("person.gender", "gender");
		projections.put("person.birthDate", "birthDate");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("country.countryName", "countryName");
		// The right-hand names are the aliases under which DAOUtil.createProjection places each
		// value, such as staffId and staffCode.
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Exact code lookup among active, undeleted faculty, capped at one row so the result is the
	 * first match or null.
	 */
	@Override
	public Staff findFacultyByCode(String code) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", code));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.setMaxResults(1);
		return (Staff) criteria.uniqueResult();
	}


	/**
	 * Maps the rows of a stored procedure into new, unsaved Staff objects, each with a person, a
	 * salutation, a current and a permanent address.
	 */
	@Override
	public List<Staff> findNotSyncStaffToKoha(long userGroupId) {
		// A native SQL call with userGroupId bound to its named parameter; each row comes back as
		// an Object[] of positional columns, even though the list is declared as List<Staff>.
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL getNotSyncStaff_To_Koha (:userTypeId_var)");
		callStoredProcedure_MYSQL.setLong("userTypeId_var", userGroupId);
		List<Staff> userList = callStoredProcedure_MYSQL.list();
		List<Staff> modelList = new ArrayList<Staff>();
		Iterator<?> i;
		Staff staff = new Staff();
		// A null or empty result gives an empty list; otherwise every row becomes one Staff in
		// modelList, in row order.
		if (userList != null && !userList.isEmpty()) {
			for (i = userList.iterator(); i.hasNext();) {

				Object[] obj = (Object[]) i.next();
				// New objects per row, so no person or address is shared between two staff.
				staff = new Staff();
				staff.setPerson(new Person());
				Set<PersonAddress> personAddresses = new HashSet<PersonAddress>(0);
				staff.getPerson().setPersonAddresses(personAddresses);
				staff.getPerson().setSalutation(new Salutation());

				// Columns 0 to 4 are last name, first name, birth date, short name and print name;
				// the text values are trimmed, and a null column leaves its field unset.
				if (obj[0] != null) {
					staff.getPerson().setLastName(obj[0].toString().trim());
				}
				if (obj[1] != null) {
					staff.getPerson().setFirstName(obj[1].toString().trim());
				}
				if (obj[2] != null) {
					staff.getPerson().setBirthDate((Date) obj[2]);
				}
				if (obj[3] != null) {
					staff.getPerson().setShortName(obj[3].toString().trim());
				}
				if (obj[4] != null) {
					staff.getPerson().setPrintName(obj[4].toString().trim());
				}
				// Column 5 maps "M" to MALE and "F" to FEMALE; any other value, null included,
				// leaves gender unset.
				if ("M".equals(obj[5])) {
					staff.getPerson().setGender(Gender.MALE);
				} else if ("F".equals(obj[5])) {
					staff.getPerson().setGender(Gender.FEMALE);
				}
				// Columns 6 to 9 carry phone country code, mobile country code, email and
				// alternate email; column 10 is the staff code.
				if (obj[6] != null) {
					staff.getPerson().setPhoneCountryCode(obj[6].toString());
				}
				if (obj[7] != null) {
					staff.getPerson().setMobileCountryCode(obj[7].toString());
				}
				if (obj[8] != null) {
					staff.getPerson().setEmailId(obj[8].toString());
				}
				if (obj[9] != null) {
					staff.getPerson().setAlternateEmailId(obj[9].toString());
				}
				if (obj[10] != null) {
					staff.setCode(obj[10].toString());
				}
				// Empty AddressType, City, CountryRegion and Country objects are attached first so
				// the setters below can fill nested fields without null checks.
				PersonAddress currentAddress = new PersonAddress();
				currentAddress.setAddress(new Address());
				currentAddress.getAddress().setAddressType(new AddressType());
				currentAddress.getAddress().setCity(new City());
				currentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				currentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				currentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				currentAddress.setPerson(new Person());
				Set<PersonAddress> addressList = staff.getPerson().getPersonAddresses();
				// The literal type name Current tells this entry apart from the Permanent one
				// added later.
				currentAddress.getAddress().getAddressType().setAddressTypeName("Current");
				// Columns 13 to 17 fill address text, pincode, city, region name and country name
				// of the current address.
				if (obj[13] != null) {
					currentAddress.getAddress().setAddressText(obj[13].toString());
				}
				if (obj[14] != null) {
					currentAddress.getAddress().setPincode(obj[14].toString());
				}
				if (obj[15] != null) {
					currentAddress.getAddress().getCity().setCityName(obj[15].toString());
				}
				if (obj[16] != null) {
					currentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[16].toString());
				}
				if (obj[17] != null) {
					currentAddress.getAddress().getCountryRegionByParentRegionId().getCountry()
							.setCountryName(obj[17].toString());
				}
				// Column 18 sets the email on the address's own Person object, separate from the
				// staff's person.
				if (obj[18] != null) {
					currentAddress.getPerson().setEmailId(obj[18].toString());
				}
				if (obj[19] != null) {
					currentAddress.getPerson().setPhoneNo(obj[19].toString());
				}

				if (obj[19] != null) {
					currentAddress.getPerson().setMobileNumber(obj[19].toString());
				}
				addressList.add(currentAddress);

				// Column 20 is the person's category and column 21 the staff's salt.
				if (obj[20] != null) {
					staff.getPerson().setCategory(obj[20].toString());
				}
				if (obj[21] != null) {
					staff.setSalt(obj[21].toString());
				}
				// Column 26 is the salutation name; columns 27 and 28 are the person and staff
				// ids, parsed from their text form, so a non-numeric value throws
				// NumberFormatException.
				if (obj[26] != null) {
					staff.getPerson().getSalutation().setSalutationName(obj[26].toString().trim());
				}
				if (obj[27] != null) {
					staff.getPerson().setId(Long.parseLong(obj[27].toString()));
				}
				if (obj[28] != null) {
					staff.setId(Long.parseLong(obj[28].toString()));
				}

				if (obj[30] != null) {
					staff.getPerson().setPhotoUrl(obj[30].toString());
				}

				// Column 31, when present, becomes a Designation carrying only its id; otherwise
				// no designation is set.
				Designation designation = new Designation();
				if (obj[31] != null) {

					designation.setId(Long.parseLong(obj[31].toString()));
					staff.setDesignation(designation);
				}

				// The permanent address is built the same way; columns 33 to 37 give its text,
				// city, region, country and pincode.
				PersonAddress permanentAddress = new PersonAddress();

				permanentAddress.setAddress(new Address());
				permanentAddress.getAddress().setAddressType(new AddressType());
				permanentAddress.getAddress().setCity(new City());
				permanentAddress.getAddress().getCity().setCountryRegion(new CountryRegion());
				permanentAddress.getAddress().setCountryRegionByParentRegionId(new CountryRegion());
				permanentAddress.getAddress().getCountryRegionByParentRegionId().setCountry(new Country());
				permanentAddress.getAddress().getAddressType().setAddressTypeName("Permanent");

				if (obj[33] != null) {
					permanentAddress.getAddress().setAddressText(obj[33].toString());
				}

				if (obj[34] != null) {
					permanentAddress.getAddress().getCity().setCityName(obj[34].toString());
				}

				if (obj[35] != null) {
					permanentAddress.getAddress().getCity().getCountryRegion().setCountryRegionName(obj[35].toString());
				}

				if (obj[36] != null) {
					permanentAddress.getAddress().getCountryRegionByParentRegionId().getCountry()
							.setCountryName(obj[36].toString());
				}

				if (obj[16] != null) {
					permanentAddress.getAddress().setPrimaryeEmailId(obj[16].toString());
				}
				if (obj[17] != null) {
					permanentAddress.getAddress().setCellCountryCode(obj[17].toString());
				}
				if (obj[17] != null) {
					permanentAddress.getAddress().setPhoneNo(obj[17].toString());
				}
				if (obj[37] != null) {
					permanentAddress.getAddress().setPincode(obj[37].toString());
				}

				// Both addresses go into the address set created empty for this row's person.
				addressList.add(permanentAddress);

				staff.getPerson().setPersonAddresses(addressList);
				modelList.add(staff);
			}
		}
		return modelList;

	}

	/**
	 * Loads a staff by id with person, salutation, country, library and category mappings and the
	 * user group's card number mapping joined.
	 */
	@Override
	public Staff findStaffByUserId(Long id, Long userGroupId) {

		// Only user groups 2, 4, 1 and 5 are accepted through the card number mapping.
		List<Long> userGroupType = new ArrayList<>();
		userGroupType.add(2L);
		userGroupType.add(4L);
		userGroupType.add(1L);
		userGroupType.add(5L);
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("kohaUserLibraryMapping", "userLibraryMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userLibraryMapping.academyLocationKohaBranch", "academyLocationKohaBranch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaBranch.branch", "branch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("kohaUserCategoryMapping", "userCategoryMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userCategoryMapping.academyLocationKohaCategories", "academyLocationKohaCategories",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationKohaCategories.categories", "categories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup.cardNoMapping", "cardNoMapping", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// The card number mapping's group must be one of the listed ids, so a staff whose user
		// group has no such mapping is not found and null is returned.
		criteria.add(Restrictions.in("cardNoMapping.group.id", userGroupType));
		return (Staff) criteria.uniqueResult();
	}

	/**
	 * Lists staff by optional role name, location and code or name text, ordered by print name.
	 */
	@Override
	public List<Staff> findAllStaffByRoleAndAL(String roleName, Long academyLocationId, String qry) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		// A blank role name and a null location skip their filters; both conditions, when present,
		// sit on the same location link.
		if (roleName != null && !roleName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("role.roleName", roleName));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// The text matches code or print name anywhere, ignoring case.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("printName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("printName"));
		// No distinct transformer is set, so a staff with several matching role rows repeats.
		return executeCriteria(criteria);
	}

	/**
	 * Lists staff by optional department, location, user group, designation and name text, one
	 * Staff per id, ordered by print name.
	 */
	@Override
	public List<Staff> findAllUserByDepartmentAndAL(Long departmentId, Long academyLocationId, Long userTypeId,
			String qry, Long designationId) {
		Criteria crit = getCriteria();
		crit.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);

		if (departmentId != null) {
			crit.add(Restrictions.eq("department.id", departmentId));
		}
		if (academyLocationId != null) {
			crit.add(Restrictions.eq("ual_al.id", academyLocationId));
		}
		// Case-insensitive contains match over the three name parts, print name and code.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", qry, MatchMode.ANYWHERE));
			crit.add(nameDisjunction);
		}
		if (userTypeId != null) {
			crit.add(Restrictions.eq("userGroup.id", userTypeId));
		}
		if (designationId != null) {
			crit.add(Restrictions.eq("designation.id", designationId));
		}
		crit.addOrder(Order.asc("printName"));
		// Folds rows repeated by the location join back to one Staff per id.
		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(crit);
	}

	/**
	 * Loads staff with person, addresses and cities joined; codes and ids are optional and AND-ed,
	 * so with neither given every staff is returned.
	 */
	@Override
	public List<Staff> findStaffAddressDetail(List<String> staffCodes, List<Long> staffIds) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		if (staffCodes != null && staffCodes.size() > 0) {
			criteria.add(Restrictions.in("code", staffCodes));
		}
		if (staffIds != null && staffIds.size() > 0) {
			criteria.add(Restrictions.in("id", staffIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Same as findAllActive except that staff of user group 4 are not excluded.
	 */
	@Override
	public List<Staff> findActiveUsers(List<Long> academyLocationIdses, String name) {
		Criteria criteria = getCriteria();
		createAlias(criteria);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists faculty holding the FACULTY role through their primary location link, optionally
	 * within a location list and for one faculty id, as schedule view rows.
	 */
	@Override
	public List<WSViewSchduleModel> findActiveFaculty(List<Long> academyLocationIds, Long facultyId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("ual_al.id", academyLocationIds));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("id", facultyId));
		}
		criteria.add(Restrictions.eq("ual.whetherPrimary", true));

		// Location name, code, print name and id fill the WSViewSchduleModel fields
		// academyLocationName, facultyCode, facultyName and facultyId.
		Map<String, String> projections = new HashMap<>();
		projections.put("ual_al.academyLocationName", "academyLocationName");
		projections.put("code", "facultyCode");
		projections.put("printName", "facultyName");
		projections.put("id", "facultyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSViewSchduleModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * HR smart search: active, undeleted staff outside user group 4 with optional text, location
	 * list, department, user group and three timesheet flags.
	 */
	@Override
	public List<Staff> findAllFacultySmartSearchForHRM(String codeOrName, List<Long> academyLocationIds,
			Long departmentId, Long userGroupId, Boolean isInTimeOutTimeRequired, Boolean isTimesheetRequired,
			Boolean isPublishTimesheet) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		if (StringUtils.isNotBlank(codeOrName)) {

			// The text is matched in code, first, middle, last and short name, but not in print
			// name.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction()
							.add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE))));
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
		// Each timesheet flag filters only when non-null, so null accepts either value.
		if (isInTimeOutTimeRequired != null) {
			criteria.add(Restrictions.eq("isInTimeOutTimeRequired", isInTimeOutTimeRequired));
		}
		if (isTimesheetRequired != null) {
			criteria.add(Restrictions.eq("isTimesheetRequired", isTimesheetRequired));
		}
		if (isPublishTimesheet != null) {
			criteria.add(Restrictions.eq("isPublishTimesheet", isPublishTimesheet));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		return executeCriteria(criteria);
	}

/**
 * Staff data access implementation providing staff search, lookup and
 * leave-related query methods, built on Hibernate criteria.
 */

	@Override
	public List<Staff> findAllFacultySmartSearchForLMAS(DataListCriteria dataListCriteria, String codeOrName,
			Long userGroupId, Long academyLocationId, ConfigurationStatusEnum configurationStatus, Long departmentId,
			Long designationId, Long gender, Date fromDate, Date toDate, List<Long> userIds, String approvalType) {
		// Leave setup search: undeleted, active, leave-applicable staff outside user groups 4 and
		// 6, with optional text, location, user group, configuration status, department,
		// designation, dates, gender, ids and approver type, paged.
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalLevel", "approvalLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalLevel.approver", "approver", JoinType.LEFT_OUTER_JOIN);

		// exclude user groups 4 and 6
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l, 6l })));
		// Together with the equality checks further down, staff must be undeleted and active.
		criteria.add(Restrictions.not(Restrictions.eq("whetherDeleted", true)));
		criteria.add(Restrictions.not(Restrictions.eq("status", false)));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction()
							.add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE))));

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}

		// NOT_CONFIGURED also matches a null configurationStatus, so staff never configured count
		// as not configured; any other enum value filters on CONFIGURED.
		if (configurationStatus != null) {
			if (configurationStatus.toString().equals("NOT_CONFIGURED")) {
				criteria.add(Restrictions.or(Restrictions.eq("configurationStatus", ConfigurationStatusEnum.NOT_CONFIGURED), Restrictions.isNull("configurationStatus")));
			} else{
				criteria.add(Restrictions.eq("configurationStatus", ConfigurationStatusEnum.CONFIGURED));
			}
		}

		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}
		
		// fromDate bounds joiningDate from below and toDate bounds exitDate from above, so with
		// toDate set, staff without an exit date drop out.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("joiningDate",fromDate));
		}
		
		if (toDate != null) {
			criteria.add(Restrictions.le("exitDate",toDate));
		}
		// gender is the id of a genderCSM entry, not a Gender enum value.
		if (gender != null) {
			criteria.add(Restrictions.eq("person.genderCSM.id", gender));
		}
		if (userIds != null && !userIds.isEmpty()) {
			criteria.add(Restrictions.in("id", userIds));
		}
		// approvalType is compared with the approver type of the staff's approval level.
		if (StringUtils.isNotBlank(approvalType)) {
			criteria.add(Restrictions.eq("approvalLevel.approverType", approvalType));
		}

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// Ordered by id, folded to one Staff per id, then paged with the dataListCriteria
		// settings.
		criteria.addOrder(Order.asc("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * Null or empty ids add no condition, so every staff is returned.
	 */
	@Override
	public List<Staff> findAllStaffByIds(List<Long> userIds) {
		Criteria criteria = getCriteria(Staff.class);
		if (userIds != null && userIds.size() > 0) {
			criteria.add(Restrictions.in("id", userIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Projects one staff's contact, department, sub-department and designation fields into a
	 * UserSmartSearchModel; a null id adds no id condition.
	 */
	@Override
	public UserSmartSearchModel findStaffInfoByUserId(Long id) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);

		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.id", "personId");
		projections.put("department.deptName", "department");
		projections.put("subDepartment.deptName", "subDepartment");
		projections.put("designation.value", "designation");

		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);

		return (UserSmartSearchModel) criteria.uniqueResult();
	}

	/**
	 * Reads ApprovalLevel rows, inner-joined to their user so rows without one are dropped; the
	 * approver is left-joined, and a null userId returns every approval level.
	 */
	@Override
	public List<ApprovalLevel> findStaffApprovalLevelByUserId(Long userId) {
		Criteria criteria = getCriteria(ApprovalLevel.class);
		criteria.createAlias("user", "user", JoinType.INNER_JOIN);
		criteria.createAlias("approver", "approver", JoinType.LEFT_OUTER_JOIN);

		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Smart search of active, undeleted staff outside user group 4 except the requester, with
	 * optional text and location list, one Staff per id.
	 */
	@Override
	public List<Staff> findAllEmployeeExceptRequesterUser(String codeOrName, List<Long> academyLocationIds,
			Long requesterId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

		// exclude user group 4
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// The requester, when given, is removed from the list.
		if (requesterId != null) {
			criteria.add(Restrictions.not(Restrictions.eq("id", requesterId)));
		}

		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		criteria.addOrder(Order.asc("printName"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);

	}

	/**
	 * Lists leave-applicable staff with optional location list, staff, department, designation and
	 * academy filters, one EmployeeLeaveSearchReportModel per staff.
	 */
	@Override
	public List<EmployeeLeaveSearchReportModel> findAllLeaveApplicableEmployee(List<Long> academyLocationIds,
			Long staffId, Long departmentId, Long designationId, Long academyId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherLeaveApplicable", Boolean.TRUE));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (staffId != null) {
			criteria.add(Restrictions.eq("id", staffId));
		}
		// academyId is compared with the location id too, on the same joined link as the list
		// filter, so with both given a link must match academyId and be in the list.
		if (academyId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyId));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("academyLocation.displayName", "academyDisplayName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.id", "personId");

		projections.put("department.deptName", "department");
		projections.put("designation.value", "designation");
		// Grouping by id gives one row per staff despite the location join.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeLeaveSearchReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists staff for the leave balance report with optional location, ids, user group,
	 * department, designation, gender and joining date range.
	 */
	@Override
	public List<EmployeeLeaveBalanceModel> findForEmployeeLeaveBalance(Long academyLocationId, List<Long> staffIdList,
			Long userGroupId, Long departmentId, Long designationId, Gender gender, Date dateOfJoiningFrom,
			Date dateOfJoiningTO) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (staffIdList != null && !staffIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", staffIdList));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.gender", gender));
		}
		// With both dates the joining date must lie in the inclusive range; with only a from-date
		// it is a lower bound, and with only a to-date an upper bound.
		if (dateOfJoiningFrom != null && dateOfJoiningTO != null) {
			criteria.add(Restrictions.between("joiningDate", dateOfJoiningFrom, dateOfJoiningTO));
		} else if (dateOfJoiningFrom != null) {
			criteria.add(Restrictions.ge("joiningDate", dateOfJoiningFrom));
		} else if (dateOfJoiningTO != null) {
			criteria.add(Restrictions.le("joiningDate", dateOfJoiningTO));
		}
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "empCode");
		projections.put("printName", "empName");
		projections.put("department.deptName", "departmenName");
		projections.put("designation.value", "designation");
		projections.put("person.gender", "gender");
		projections.put("userGroup.userGroupName", "userGroupType");
		// genderCSM is projected as the whole association next to the gender enum value.
		projections.put("person.genderCSM", "genderCSM");

		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EmployeeLeaveBalanceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Feeds the user update loader: active, undeleted staff with many optional filters and a wide
	 * set of person, bank, department and flag fields.
	 */
	@Override
	public List<UserUpdateModel> findDataForUserUpdateLoader(Long userId, Long userNameId, Boolean whetherInternal,
			Long userGroupId, Long roleId, Long departmentId, Long gender, List<Long> academyLocationIds,
			boolean userWithoutAL) 
	{

		Criteria criteria = getCriteria(Staff.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyTypeCSM", "facultyTypeCSM", JoinType.LEFT_OUTER_JOIN);

		// userId and userNameId both filter on id; if both are given and differ, nothing matches.
		if (userId != null) {
			criteria.add(Restrictions.eq("id", userId));
		}
		if (userNameId != null) {
			criteria.add(Restrictions.eq("id", userNameId));
		}
		if (whetherInternal != null) {
			criteria.add(Restrictions.eq("whetherInternal", whetherInternal));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		// roleId filters through the location role join, so a staff passes when any of its
		// location roles has that id.
		if (roleId != null) {
			criteria.add(Restrictions.eq("role.id", roleId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("genderCSM.id", gender));
		}
		// userWithoutAL true keeps only staff with no location link and ignores
		// academyLocationIds; false applies the id list when it has entries.
		if (!userWithoutAL && academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		} else if (userWithoutAL) {
			criteria.add(Restrictions.isNull("academyLocation.id"));
		}

		Map<String, String> projections = new HashMap<>();

		projections.put("code", "code");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("printName", "printName");
		projections.put("person.genderCSM", "gender");
		projections.put("person.emailId", "emailId");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.birthDate", "birthDate");
		projections.put("calendar.name", "calendarName");

		projections.put("department.shortCode", "departmentShortcode");
		projections.put("department.deptName", "departmentName");
		projections.put("userGroup.userGroupName", "userGroupName");
		projections.put("facultyType", "facultyType");
		projections.put("employeeType", "employeeType");
		projections.put("whetherFaculty", "whetherFaculty");
		projections.put("whetherLeaveApplicable", "whetherLeaveApplicable");

		projections.put("subDepartment.deptName", "subDepartmentName");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("whetherInternal", "whetherInternal");
		projections.put("religion.value", "religionName");
		projections.put("nationality.value", "nationalityName");
		projections.put("bankDetail.beneficiaryName", "beneficiaryName");
		projections.put("bankDetail.accountNumber", "accountNumber");
		projections.put("bankDetail.bankName", "bankName");
		projections.put("bankDetail.branchName", "branchName");
		projections.put("bankDetail.IFSCode", "IFSCode");
		projections.put("accountType.value", "accountTypeName");
		
		projections.put("isInTimeOutTimeRequired", "isInTimeOutTimeRequired");
		projections.put("isTimesheetRequired", "isTimesheetRequired");
		projections.put("isPublishTimesheet", "isPublishTimesheet");

		projections.put("joiningDate", "joiningDate");
		projections.put("dateOfExit", "dateOfExit");
		projections.put("person.externalSysRefOne", "externalSysRefOne");
		projections.put("person.externalSysRefTwo", "externalSysRefTwo");
		projections.put("person.externalSysRefThree", "externalSysRefThree");
		projections.put("facultyTypeCSM", "facultyTypeCSM");


		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.addOrder(Order.asc("printName"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by id gives one UserUpdateModel per staff despite the location and role joins.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, UserUpdateModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * From the given ids, returns those whose isInTimeOutTimeRequired is false or null; for ids
	 * [3, 4] where only 4 requires in/out time, the result is [3].
	 */
	@Override
	public List<Long> findToCheckInOutTimeRequired(List<Long> academiaUserIdList) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.in("id", academiaUserIdList));
		criteria.add(Restrictions.or(Restrictions.eq("isInTimeOutTimeRequired", false), Restrictions.isNull("isInTimeOutTimeRequired")));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Returns the ids of every active, undeleted staff.
	 */
	@Override
	public List<Long> findAllUserIdList() {
		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return criteria.list();
	}


	/**
	 * Lists active, undeleted staff for the work hour report with optional staff, location,
	 * department and user group filters, one Staff per id.
	 */
	@Override
	public List<Staff> findStaffInfoForWorkHourReport(String academyLocationIds,
			Long staffId, Long departmentId, Long userGroupId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		if(staffId!=null)
			criteria.add(Restrictions.eq("id", staffId));

		// The location ids arrive as one string and are turned into a List<Long> by
		// DAOUtil.StringConvertToListValues before the IN filter.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty())
		{
			List<Long> alIds= DAOUtil.StringConvertToListValues(academyLocationIds);
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", alIds));
		}
		if(departmentId!=null){
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if(userGroupId!=null){
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Lists staff to credit leave to under a leave setting, filtered by location, gender, staff
	 * group types, faculty and employee types, admin flag, department or designation, returning
	 * id, joining date and location.
	 */
	@Override
	public List<WSStaff> getEmployeeListByLeaveSetting(List<String> staffGrpType, String gender, Boolean isAdmin, List<FacultyType> facTypeList, List<EmployeeType> empTypeList, List<Long> leaveCreditedEmpIdList, List<Long> academyLocationIds, List<Long> deptIds, List<Long> designationIds) {
		Criteria criteria = getCriteria(Staff.class);
		// Inner joins: staff without a location link or a faculty type entry are excluded from the
		// start.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("facultyTypeCSM", "facultyTypeCSM", JoinType.INNER_JOIN);
		// A non-null location list also requires the link to be the primary one.
		if(academyLocationIds!=null){
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		}
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if(gender!=null){
			// Would pass in gender as list of ids for each gender separated by comma.			
			List<Long> genderIds = new ArrayList<>();
			// Each comma-separated part is parsed as an id and parsing stops at the first
			// non-number: "3,7" gives [3, 7], "3,x,7" gives [3] and "MALE" gives an empty list.
			for(String id : gender.split(",")){
				Long tempId=null;
				try{
					tempId = Long.parseLong(id);
					genderIds.add(tempId);
				}catch(NumberFormatException nfe){
					break;
				}
			}
			
			// But you would still need backward compatibility for old entries of code names. So check if the list has no ids at all.
			if(genderIds.isEmpty()){
				// An empty id list means the whole string is taken as a Gender code name and
				// compared with the person's gender enum.
				criteria.add(Restrictions.eq("person.gender", Gender.fromCodeName(gender)));
			} else {
				criteria.add(Restrictions.in("person.genderCSM.id", genderIds));
			}					
		}
		
		// Staff already credited are excluded.
		if(leaveCreditedEmpIdList!=null && !leaveCreditedEmpIdList.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("id", leaveCreditedEmpIdList)));
		
		// The disjunction ORs faculty type codes, employee types and, for admins, user group 1, so
		// a staff matching any one of them passes.
		if(!staffGrpType.isEmpty()){
		Disjunction disjunction = Restrictions.disjunction();
		for(FacultyType facultyType:facTypeList){
			// REGULAR, VISITING and GUEST map to the faculty type codes Regular, Visiting and
			// Guest; any other FacultyType adds nothing.
			if(facultyType.equals(FacultyType.REGULAR)){
				String facultyTypeName="Regular";
				disjunction.add(Restrictions.eq("facultyTypeCSM.code", facultyTypeName));
			}else if(facultyType.equals(FacultyType.VISITING)){
				String facultyTypeName="Visiting";
				disjunction.add(Restrictions.eq("facultyTypeCSM.code", facultyTypeName));
		     }else if(facultyType.equals(FacultyType.GUEST)){
		    	String facultyTypeName="Guest";
		    	disjunction.add(Restrictions.eq("facultyTypeCSM.code", facultyTypeName));
		     }
		}
		for(EmployeeType empType:empTypeList){
			disjunction.add(Restrictions.eq("employeeType", empType));
		}
		// isAdmin is unboxed, so callers pass a non-null value; true also admits user group 1
		// through the same disjunction.
		if(isAdmin){
			criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			disjunction.add(Restrictions.eq("userGroup.id", 1L));
			criteria.add(disjunction);
		}else{
		criteria.add(disjunction);
		}
		// With no employee types only faculty are kept, and with no faculty types only
		// non-faculty.
		if(empTypeList.isEmpty() || empTypeList==null){
			criteria.add(Restrictions.eq("whetherFaculty", true));			
		}
		if(facTypeList.isEmpty()|| facTypeList==null){
			criteria.add(Restrictions.eq("whetherFaculty", false));			
		}
	}
		
		// deptIds takes precedence: designationIds applies only when deptIds is null.
		if(deptIds!=null)
			criteria.add(Restrictions.in("department.id", deptIds));
		else if((designationIds!=null))
			criteria.add(Restrictions.in("designation.id", designationIds));
		

		// Built-in system accounts are never listed as employees.
		List<String> systemUser = new ArrayList<>();

		systemUser.add("SYSADMIN");
		systemUser.add("PUBLIC_PORTAL_USER");
		systemUser.add("APPLICANT_PORTAL_USER");
		systemUser.add("ENQUIRY_PORTAL_USER");
		systemUser.add("SSO_USER");
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.not(Restrictions.in("code", systemUser)));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));

		// Only id, joining date and location id are projected into WSStaff, grouped by id so each
		// staff appears once.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("joiningDate", "joiningDate");
		projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,WSStaff.class);
		return (List<WSStaff>) criteria.list();
	}

	/**
	 * Lists active, undeleted, leave-applicable staff without an exit date who have not been
	 * credited yet, optionally at primary links of given locations.
	 */
	@Override
	public List<WSStaff> findEmployeeToApplyLeave(List<Long> leaveCreditedEmpIdList, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		
		if(academyLocationIds!=null){
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		}
		
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherLeaveApplicable", true));
		// Staff with an exit date are excluded.
		criteria.add(Restrictions.isNull("exitDate"));
		
		List<String> systemUser = new ArrayList<>();
		systemUser.add("SYSADMIN");
		systemUser.add("PUBLIC_PORTAL_USER");
		systemUser.add("APPLICANT_PORTAL_USER");
		systemUser.add("ENQUIRY_PORTAL_USER");
		systemUser.add("SSO_USER");
		
		criteria.add(Restrictions.not(Restrictions.in("code", systemUser)));
		
		// Staff already credited are excluded.
		if(leaveCreditedEmpIdList!=null && !leaveCreditedEmpIdList.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("id", leaveCreditedEmpIdList)));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("joiningDate", "joiningDate");
		projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
		
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,WSStaff.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the listed staff whose status is false, so active ones are filtered out.
	 */
	@Override
	public List<Staff> findByUserIds(List<Long> userIds) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.in("id", userIds));
		criteria.add(Restrictions.eq("status", false));

		return criteria.list();
	}

	/**
	 * Reads the column name mapped to the Employee Code field of the Employee Other Information
	 * custom table config, capped at one value or null; getEmployeeCodeValue takes that name.
	 */
	@Override
	public String getEmployeeCodeColumn(Long staffId) {
		Criteria criteria = getCriteria(CustomTableConfig.class);
		criteria.createAlias("customFieldConfigs", "customFieldConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("customFieldConfigs.columnMapping", "columnMapping", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("displayName", "Employee Other Information"));
		criteria.add(Restrictions.eq("customFieldConfigs.displayName", "Employee Code"));
		criteria.setProjection(Projections.distinct(
				Projections.property("columnMapping.columnName")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		
		return (String) criteria.uniqueResult();
	}

	/**
	 * Builds the projected path by appending employeeCodeColumn to otherInformationCustomData., so
	 * the argument has to be a property of that entity; for cf18 the path is
	 * otherInformationCustomData.cf18, read for the given staff.
	 */
	@Override
	public String getEmployeeCodeValue(String employeeCodeColumn, Long staffId) {
		Criteria criteria = getCriteria(EmployeeOtherInformation.class);
		criteria.createAlias("otherInformationCustomData", "otherInformationCustomData", JoinType.INNER_JOIN);
		criteria.setProjection(Projections.distinct(
				Projections.property("otherInformationCustomData."+employeeCodeColumn)));
		criteria.add(Restrictions.eq("staff.id", staffId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();
	}

	/**
	 * Returns the designation code of the person's first staff record, or null.
	 */
	@Override
	public String findEmployeeDesignation(Long personId) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("designation", "designation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setProjection(Projections.distinct(Projections.property("designation.code")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (String) criteria.uniqueResult();

	}

	/**
	 * Smart search of active, undeleted faculty by code or print name, leaving out the given ids;
	 * null or empty ids exclude no one.
	 */
	@Override
	public List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseFacultyIds(String codeOrName, List<Long> facultyIds) {
		Criteria criteria = getCriteria();
		if(codeOrName!=null && !codeOrName.equals(""))
		criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), 
				Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		if(facultyIds!=null && !facultyIds.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("id", facultyIds)));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		
			Map<String,String> projections=new HashMap<>();
			projections.put("id", "id");
			projections.put("code", "code");
			projections.put("printName", "nameToBePrinted");
			DAOUtil.transformResultListToBeanClass(criteria, projections, 
					UserSmartSearchModel.class);
				
		return criteria.list();
		
	}

	/**
	 * Counts by loading the staff of the faculty type and taking the list size: 4 staff give 4L
	 * and none give 0L.
	 */
	@Override
	public Long findByFacultyType(Long facultyTypeId)
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyTypeCSM", "facultyTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("facultyTypeCSM.id", facultyTypeId));
		List<Staff> list=criteria.list();
		if(!list.isEmpty())
		{
			return new Long(list.size());
		}else
		return 0L;
	}

	/**
	 * Looks up one undeleted staff by exact code and email with its primary location and person
	 * details for the sign-up enquiry model.
	 */
	@Override
	public SingUpEnquiryStudeDetailsModel findUserDetailsByCode(String userId, String userEmailId) {
		Criteria criteria = getCriteria(Staff.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "primaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Both code and emailId must match exactly; this emailId is read from Staff itself, while
		// the projected emailAddress comes from person.
		criteria.add(Restrictions.eq("code", userId));
		criteria.add(Restrictions.eq("emailId", userEmailId));
		criteria.add(Restrictions.eq("userAcademyLocation.whetherPrimary", true));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("salutation.salutationName", "salutation");
		projections.put("person.firstName", "firstname");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.areYouRefugee", "areYouRefugee");
		projections.put("person.birthDate", "birthOfDate");
		projections.put("person.birthDate", "birthOfDate");
		projections.put("primaryCitizenship.value", "primaryCitizensip");
		projections.put("secondaryCitizenship.value", "secondaryCitizenship");
		projections.put("IDType.idTypeName", "idType");
		projections.put("person.nationalID", "idNumber");
		projections.put("person.emailId", "emailAddress");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNo");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("academyLocation.id", "academyLocationId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, SingUpEnquiryStudeDetailsModel.class);		
		return (SingUpEnquiryStudeDetailsModel) criteria.uniqueResult();

	}

	/**
	 * Returns primary or alternate emails of the listed staff, inner-joined to person.
	 */
	@Override
	public List<String> findEmailIdByStaffIds(List<Long> staffIds, Boolean isEventTriggerInPrimaryEmailId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// An empty list adds no id condition, so emails of every staff are returned; the list is
		// read without a null check.
		if(!staffIds.isEmpty())
			criteria.add(Restrictions.in("id", staffIds));
		
		// true projects the person's primary email and false the alternate one; the flag is
		// unboxed, so it must be non-null.
		if(isEventTriggerInPrimaryEmailId)
			criteria.setProjection(Projections.property("person.emailId"));
		else
			criteria.setProjection(Projections.property("person.alternateEmailId"));
		
		return criteria.list();
	}

	/**
	 * Loads the listed staff; the person join is an inner join, so staff without a person are not
	 * returned.
	 */
	@Override
	public List<Staff> findStaffByIds(List<Long> ids){
		Criteria criteria=getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the person id of the staff with the exact code, or null; uniqueResult throws if two
	 * staff share it.
	 */
	@Override
	public Long findPersonByEmpCode(String empCode){
		Criteria criteria=getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("code", empCode));
		criteria.setProjection(Projections.property("person.id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Contains match on print name, ordered by print name.
	 */
	@Override
	public List<Staff> findByUserPrintName(String printName) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.like("printName", printName, MatchMode.ANYWHERE));
		criteria.addOrder(Order.asc("printName"));
		return executeCriteria(criteria);	
	
	}

	/**
	 * Returns one staff's contact and department details for elections.
	 */
	@Override
	public ElectionUserModel getElectionStaffDetail(Long userId) {
		
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("userAcademyLocations.userAcademyLocationPrograms", "ualPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);		
		
		// The userId argument is compared with person.id, not with the staff id.
		if(userId != null)
			criteria.add(Restrictions.eq("person.id", userId));
		
		// The projection list is set directly and aliasToBean fills ElectionUserModel by these
		// aliases; the trailing group by id folds rows from the program and location joins.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("person.mobileCountryCode"), "mobileCountryCode");
		projectionList.add(Projections.property("person.mobileNumber"), "mobileNumber");
		projectionList.add(Projections.property("person.emailId"), "emailId");
		projectionList.add(Projections.property("department.id"), "deptId");
		projectionList.add(Projections.property("department.deptName"), "deptName");     
		projectionList.add(Projections.groupProperty("id"));
        
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
		return (ElectionUserModel) criteria.uniqueResult();
	}

	/**
	 * Active, undeleted staff outside user group 4 matched on code or any name field, as
	 * WSNameValue rows whose id holds the person id rather than the staff id.
	 */
	@Override
	public List<WSNameValue> findAllFacultyForElection(String codeOrName) {
		
		Criteria criteria = getCriteria(Staff.class);		
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[]{4l})));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		if(StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("shortName", codeOrName, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE))
					));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.id"), "id");
		projectionList.add(Projections.property("code"), "code");
		projectionList.add(Projections.property("printName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		
		return criteria.list();
	}	


	/**
	 * Returns, per staff, the tillDate of its primary location link as a NameValueModel.
	 */
	@Override
	public List<NameValueModel> findByUserIdUserRoleTillDate(List<Long> staffIds) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));

		if (staffIds != null && !staffIds.isEmpty()) {
			criteria.add(Restrictions.in("id", staffIds));
		}

		Map<String, String> projections = new HashMap<>();
		projections.put("userAcademyLocations.tillDate", "tillDate");
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists every active, undeleted staff once, grouped by id, with the person id as id and the
	 * staff code as userCode.
	 */
	@Override
	public List<ElectionUserModel> getStaffDetailForVoterPool() {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.id"), "id");
		projectionList.add(Projections.property("code"), "userCode");
		projectionList.add(Projections.property("person.emailId"), "emailId");
		projectionList.add(Projections.property("department.id"), "deptId");
		projectionList.add(Projections.groupProperty("id"));

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
		return criteria.list();
	}

	/**
	 * Exports staff holding one of the listed roles through a primary location link.
	 */
	@Override
	public List<StaffUserBlackboardModel> findStaffForBlackboard() {

		// Plain createAlias calls are inner joins, so only staff with a location, role, person and
		// department rows are exported.
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "ualr");
		criteria.createAlias("ualr.role", "role");
		criteria.createAlias("person", "person");
		criteria.createAlias("department", "department");
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.add(Restrictions.isNotNull("department.deptName"));
		// Role names are compared as exact literals.
		criteria.add(Restrictions.in("role.roleName",
				Arrays.asList("FACULTY", "HOD", "SR 1 - Management Role", "SR 11 - FT/IC Lecturer",
						"SR 12 - Retention Manager Role", "SR 9 - Academic Administration", "STUDENT")));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "empCode");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("person.emailId", "email");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("department.deptName", "departmentName");
		projections.put("status", "status");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.locationCode", "locationCode");

		// Newest staff id first.
		criteria.addOrder(Order.desc("id"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffUserBlackboardModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StaffEnrollmentBlackboardModel> findStaffEnrollmentForBlackboard() {
		// Academic terms configured for Blackboard export
		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		// The subquery selects the value of each drop-down entry of this type, and
		// academicTerm.value IN that list decides which terms count.
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));

		// Starts from ProgramBatchCourseFaculty rows and walks course parameters, section, term,
		// batch, program, location, course and the faculty's person and roles, all as inner joins.
		Criteria criteria2 = getCriteria(ProgramBatchCourseFaculty.class);
		criteria2.createAlias("programBatchCourseParam", "programBatchCourseParam");
		criteria2.createAlias("programBatchCourseParam.section", "section");
		criteria2.createAlias("programBatchCourseParam.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration");
		criteria2.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm");
		criteria2.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria2.createAlias("batch.program", "program");
		criteria2.createAlias("program.academyLocation", "academyLocation");
		criteria2.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
		criteria2.createAlias("courseVariant.course", "course");
		criteria2.createAlias("facultyId", "faculty");
		criteria2.createAlias("faculty.person", "person");
		criteria2.createAlias("faculty.userAcademyLocations", "userAcademyLocations");
		criteria2.createAlias("userAcademyLocations.userAcademyLocationRoles", "ualr");
		criteria2.createAlias("ualr.role", "role");
		criteria2.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria2.add(Property.forName("academicTerm.value").in(query));
		criteria2.add(Restrictions.eq("faculty.whetherSystemUser", false));
		// Courses must be flagged both as LMS courses and as published; variants whose code
		// contains DEFAULT or CLASS-1 are skipped, as are sections shown on course registration.
		criteria2.add(Restrictions.eq("course.isLMSCourses", Boolean.TRUE));
		criteria2.add(Restrictions.eq("course.isPublishToLMS", Boolean.TRUE));
		criteria2.add(Restrictions.not(
				Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.not(
				Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));

		Map<String, String> projections = new HashMap<>();
		projections.put("section.sectionCode", "sectionCode");
		projections.put("faculty.code", "empCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("role.roleName", "role");
		projections.put("faculty.status", "status");
		projections.put("person.emailId", "email");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.locationName", "locationName");

		criteria2.addOrder(Order.asc("faculty.code"));

		ProjectionList proList = Projections.projectionList();
		// Grouping by the ProgramBatchCourseFaculty id yields one enrollment row per faculty
		// assignment.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, StaffEnrollmentBlackboardModel.class);
		return executeCriteria(criteria2);
	}

	/**
	 * Searches undeleted staff outside user group 4 by code or print name across every location.
	 */
	@Override
	public List<NameValueModel> findAllUsersAcrossOrg(String qry) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("code", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("printName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		criteria.add(Restrictions.ne("userGroup.id", 4L));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		// NameValueModel fields are reused: value holds the print name and otherLanguage the
		// department name.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");
		projections.put("department.deptName", "otherLanguage");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists active, undeleted faculty of user group 2 linked to the location, optionally with a
	 * print name containing the text, ordered by print name.
	 */
	@Override
	public List<WSNameValue> findByFacultiesByAL(Long id, String name) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("ual.academyLocation.id", id));
		criteria.add(Restrictions.eq("userGroup.id", 2L));

		criteria.addOrder(Order.asc("printName"));

		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * As findByFacultiesByAL, but staff of user groups 1 and 2 are accepted.
	 */
	@Override
	public List<WSNameValue> findByFacultiesByALForTimetable(Long id, String name) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("ual.academyLocation.id", id));
		criteria.add(Restrictions.in("userGroup.id", Arrays.asList(1L, 2L)));

		criteria.addOrder(Order.asc("printName"));

		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		ProjectionList projectionList = Projections.projectionList();	
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Active, undeleted faculty of user group 2, optionally linked to one location, as WSNameValue
	 * rows.
	 */
	@Override
	public List<WSNameValue> findByFacultiesByAcademyId(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("userGroup.id", 2L));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * HR list of active, undeleted staff outside user group 4 with optional location list,
	 * department, user group and in/out time flag, projected to id, code, print name and
	 * department name.
	 */
	@Override
	public List<WSStaffForHRM> findAllFacultySmartSearchForHRMOptimized(List<Long> academyLocationIds,
			Long departmentId, Long userGroupId, Boolean isInTimeOutTimeRequired) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (isInTimeOutTimeRequired != null) {
			criteria.add(Restrictions.eq("isInTimeOutTimeRequired", isInTimeOutTimeRequired));
		}

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.addOrder(Order.asc("printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "printName");
		projections.put("department.deptName", "deptName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStaffForHRM.class, projectionList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists active, undeleted staff holding the role named Additional Request Assignee, optionally
	 * by code or print name; whetherFaculty is not checked.
	 */
	@Override
	public List<Staff> findAllActiveFacultiesForReAssignRequest(String codeOrName) {

		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

		if (codeOrName != null && !codeOrName.equals("")) {

			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("role.roleName", "Additional Request Assignee"));

		criteria.addOrder(Order.asc("printName"));
		// Folds rows repeated by the location and role joins back to one Staff per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Projects id, code and first name of staff, limited to the parameter's location ids when it
	 * has any.
	 */
	@Override
	public List<WSDiscountByUsers> findDiscountByUsers(DiscountEntryParameters discountEntryParameters) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		if (discountEntryParameters.getAcademyLocationIds() != null
				&& !discountEntryParameters.getAcademyLocationIds().isEmpty()) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", discountEntryParameters.getAcademyLocationIds()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");

		Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDiscountByUsers.class);

		return executeCriteria(criteria);
	}

	/**
	 * Unlike findByUserCode, eq compares the code exactly as given, so "emp01" does not find
	 * "EMP01" when the database compares case-sensitively.
	 */
	@Override
	public Staff findByUserCodeForAdmission(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("code", userCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Staff) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Smart search of active, undeleted faculty, optionally at a location with the FACULTY role,
	 * optionally paged.
	 */
	@Override
	public List<UserSmartSearchModel> findAllActiveFacultySearchByOrganization(DataListCriteria dataListCriteria,
			String codeOrName, Long academyLocationId) {
		Criteria criteria = getCriteria();

		if (academyLocationId != null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));

			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));

		if (codeOrName != null && !codeOrName.isEmpty()) {
			// Name is matched on its first three characters as a prefix
			criteria.add(Restrictions.or(Restrictions.like("code", "%" + codeOrName + "%"),
					Restrictions.like("printName", codeOrName.substring(0, Math.min(3, codeOrName.length())) + "%")));

		}
		// For "Anand" the print name must start with "Ana", for "Al" with "Al", while the code is
		// still matched on the full text anywhere.
		criteria.addOrder(Order.asc("printName"));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		// Pagination is applied only when dataListCriteria is given.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Returns the role assignments of one user across locations, with start date, location and
	 * role code.
	 */
	@Override
	public List<UserRoleModel> getUserRolesListBasedOnBrandAIM(Long userId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		// A null userId returns an empty list without running the query.
		if (userId != null) {
			criteria.add(Restrictions.eq("id", userId));

			Map<String, String> projections = new HashMap<>();
			projections.put("userAcademyLocationRoles.fromDate", "startDate");
			projections.put("id", "userId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.displayName", "academyLocationName");
			projections.put("role.id", "roleId");
			projections.put("role.serialNumber", "roleCode");

			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, UserRoleModel.class);

			return executeCriteria(criteria);
		}

		return new ArrayList<>();
	}

/*
 * Staff data access: criteria queries for staff lookups, flyouts,
 * smart search and legacy matching.
 */

	@Override
	public Boolean checkUserIsStaffOrAvailbleByUserId(Long id){
		Criteria criteria = getCriteria(Staff.class);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
			criteria.setProjection(Projections.rowCount());
			Long count = (Long) criteria.uniqueResult();
			return count != null && count > 0;
		}
		return false;
	}

	/**
	 * Exact print name match ignoring case among active, undeleted staff outside user group 4,
	 * optionally within a location list.
	 */
	@Override
	public List<WSNameValue> findAllActiveByPrintName(List<Long> academyLocationIdses, String name) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.ne("userGroup.id", 4l));
		
		if (CollectionUtils.isNotEmpty(academyLocationIdses)) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}
		if(StringUtils.isNotBlank(name)) {
			// ilike with MatchMode.EXACT adds no wildcards, so "lab one" matches "Lab One" but not
			// "Lab One A".
			criteria.add(Restrictions.ilike("printName", name, MatchMode.EXACT));
		}
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id" ,"id");
		projections.put("code" ,"code");
		projections.put("printName" ,"value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class,
				projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists non-system staff outside user group 4, optionally linked to one location, as
	 * IdValueModel rows ordered by print name.
	 */
	@Override
	public List<IdValueModel> findUsersBasedOnAcademyLocationForLoader(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("printName", "value");
		projections.put("code", "code");
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Ids are optional and AND-ed; the result is one contact record or null, and uniqueResult
	 * throws if several staff match.
	 */
	@Override
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (userId != null) {
			criteria.add((Restrictions.eq("id", userId)));
		}
		if (personId != null) {
			criteria.add((Restrictions.eq("person.id", personId)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "userId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.printName", "printName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserContectInfo.class, projectionList);
		return (WSUserContectInfo) criteria.uniqueResult();
	}

	/**
	 * Lists active, undeleted staff outside user group 4 by code or print name, optionally at the
	 * given locations through a subquery.
	 */
	@Override
	public List<WSNameValue> findAllFollowUpUrerByNameWithDepartmentNew(String name, List<Long> academyLocationIdses) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.equals("")) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + name + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + name + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if(academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			DetachedCriteria staffSubQuery= DetachedCriteria.forClass(UserAcademyLocation.class);
			staffSubQuery.add(Restrictions.in("academyLocation.id", academyLocationIdses));
			ProjectionList staffProjectList=Projections.projectionList();
			staffProjectList.add(Projections.property("user.id"));
			staffSubQuery.setProjection(staffProjectList);
			criteria.add(Property.forName("id").in(staffSubQuery));
		}
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("department.deptName", "code");
		// WSNameValue fields are reused: code holds the department name, itemValue the print name
		// and displayOtherLanguage the staff code.
		projections.put("printName", "itemValue");
		projections.put("code", "displayOtherLanguage");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Same flyout projection as staffFlyout for a set of ids, one model per staff row.
	 */
	@Override
	public List<UserFlyoutModel> getStaffFlyoutList(Set<Long> userIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("personAddresses.isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", userIds));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		Map<String, String> queryProjections = new HashMap<String, String>();
		queryProjections.put("id", "userId");
		queryProjections.put("person.id", "personId");
		queryProjections.put("person.printName", "printName");
		queryProjections.put("code", "code");
		queryProjections.put("whetherFaculty", "whetherFaculty");
		queryProjections.put("department.deptName", "departmentName");
		queryProjections.put("person.photoUrl", "photoUrl");
		queryProjections.put("whetherInternal", "whetherInternal");
		queryProjections.put("person.phoneNo", "phoneNo");
		queryProjections.put("person.phoneCountryCode", "phoneCountryCode");
		queryProjections.put("person.mobileNumber", "cellNo");
		queryProjections.put("person.mobileCountryCode", "cellCountryCode");
		queryProjections.put("person.emailId", "primaryEmailId");
		queryProjections.put("address.addressText", "addressText");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, UserFlyoutModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * No status filter, so inactive staff are listed too; only deleted staff and user group 4 are
	 * dropped.
	 */
	@Override
	public List<UserSmartSearchModel> findAllActiveInActiveUser(String codeOrName,Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		if(academyLocationId!=null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	/**
	 * Finds one active, undeleted staff by print name at the academy location named in
	 * academyName.
	 */
	@Override
	public Staff findStaffByFacultyNameForLegacy(String facultyName, String academyName) {
		if (!isBlank(academyName) && !isBlank(facultyName)) {
			// academyName must be "academy//location": "Main//North" splits into academy Main and
			// location North, and a name without the separator makes split[1] throw
			// ArrayIndexOutOfBoundsException.
			String[] split = academyName.split("//");
			Criteria criteria = getCriteria(Staff.class);
			criteria.createAlias("userAcademyLocations", "userAcademyLocations");
			criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
			criteria.add(Restrictions.eq("status", Boolean.TRUE));
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
			criteria.add(Restrictions.eq("academyLocation.academyName", split[0]));
			criteria.add(Restrictions.eq("academyLocation.locationName", split[1]));
			// ilike without wildcards makes the faculty name an exact match ignoring case;
			// uniqueResult throws if two staff match.
			criteria.add(Restrictions.ilike("printName", facultyName));
			return (Staff) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Lists active, undeleted faculty whose code or print name is one of the given names,
	 * optionally holding the FACULTY role at one of the given locations.
	 */
	@Override
	public List<Staff> findStaffDataForLegacy(Collection<String> facultyName, Collection<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("whetherFaculty", Boolean.TRUE));
		// Names are compared as whole values through IN, so no partial matching happens.
		if (facultyName != null && !facultyName.isEmpty()) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.in("code", facultyName)),
					Restrictions.disjunction().add(Restrictions.in("printName", facultyName))));
		}
		return executeCriteria(criteria);
	}

	/**
	 * True for null, empty or whitespace-only text.
	 */
	private boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * Runs one query for code matches and, for non-empty text, a second for print name matches
	 * among active, undeleted faculty, then returns both lists joined.
	 */
	@Override
	public List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseOptimized(String codeOrName, List<Long> assignedFaculties,
			Set<Long> facultyIds) {
		List<UserSmartSearchModel> lsit1;
		List<UserSmartSearchModel> lsit2;
		List<UserSmartSearchModel> list3 = new ArrayList<UserSmartSearchModel>();
		Criteria criteria = getCriteria();
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
		}
		if (assignedFaculties != null && !assignedFaculties.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", assignedFaculties)));
		}
		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("id", facultyIds));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");

		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		lsit1 = criteria.list();
		// The second query repeats the id filters of the first and swaps the code condition for a
		// print name one.
		if (codeOrName != null && !codeOrName.equals("")) {
			Criteria criteria11 = getCriteria();
			criteria11.add(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE));
			if (assignedFaculties != null && !assignedFaculties.isEmpty()) {
				criteria11.add(Restrictions.not(Restrictions.in("id", assignedFaculties)));
			}
			if (facultyIds != null && !facultyIds.isEmpty()) {
				criteria11.add(Restrictions.in("id", facultyIds));
			}
			criteria11.add(Restrictions.eq("status", true));
			criteria11.add(Restrictions.eq("whetherDeleted", false));
			criteria11.add(Restrictions.eq("whetherFaculty", true));
			Map<String, String> projections1 = new HashMap<String, String>();
			projections1.put("id", "id");
			projections1.put("code", "code");
			projections1.put("printName", "nameToBePrinted");

			DAOUtil.transformResultListToBeanClass(criteria11, projections1, UserSmartSearchModel.class);
			lsit2 = criteria11.list();
			if (!lsit2.isEmpty()) {
				list3.addAll(lsit2);
			}
		}
		// Print name hits come before code hits, and a staff matching both appears twice: text
		// "01" matching code EMP01 and print name "Lab 01" of one staff lists it in both halves.
		if (!lsit1.isEmpty()) {
			list3.addAll(lsit1);
		}
		return list3;
	}

	/**
	 * Returns ids of faculty holding the FACULTY role at the location, through inner joins.
	 */
	@Override
	public List<Long> findFacultieIdsByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles");
		criteria.createAlias("userAcademyLocationRoles.role", "role");
		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findAllFacultySmartSearchOptimized(String codeOrName, Long academyLocationId , Long id) {
		List<WSNameValue> list3 = new ArrayList<WSNameValue>();
		Criteria criteria = getCriteria(Staff.class);
	
		// createCriteria with no join type is an inner join, so staff without a location link
		// never appear.
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations");
		
		// A given id bypasses the user group, status, deletion and text filters; only the location
		// filter still applies.
		if(id != null) {
			criteria.add(Restrictions.eq("id", id));
		}else {
			criteria.add(Restrictions.ne("userGroup.id", 4l));
			criteria.add(Restrictions.eq("status", true));
			criteria.add(Restrictions.eq("whetherDeleted", false));
			if (StringUtils.isNotBlank(codeOrName)) {
				criteria.add(Restrictions.or(
						Restrictions.like("code", codeOrName, MatchMode.ANYWHERE),
						Restrictions.like("printName",codeOrName,MatchMode.ANYWHERE)));
			}
		}
		
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections,WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists active, undeleted staff outside user group 4 linked to the logged-in academy location,
	 * ordered by print name.
	 */
	@Override
	public List<WSNameValue> getAllStaffForIncidents() {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations");
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.ne("userGroup.id", 4l));
		criteria.addOrder(Order.asc("printName"));
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Code matches come first and print name matches are appended after them, so a staff matching
	 * both appears twice.
	 */
	@Override
	public List<WSUser> findAllFacultySmartSearchByDocumentAngular(String codeOrName, Long academyLocationId) {
		List<WSUser> list3 = new ArrayList<WSUser>();
		Criteria criteria = getCriteria(Staff.class);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations");
		criteria.add(Restrictions.ne("userGroup.id", 4l));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "printName");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("shortName", "shortName");
		projections.put("emailId", "emailId");
		projections.put("status", "status");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUser.class);
		List<WSUser> list1 = executeCriteria(criteria);
		list3.addAll(list1);
		if (StringUtils.isNotBlank(codeOrName)) {
			Criteria criteria11 = getCriteria(Staff.class);
			criteria11.createCriteria("userAcademyLocations", "userAcademyLocations");
			criteria11.add(Restrictions.ne("userGroup.id", 4l));
			criteria11.add(Restrictions.eq("status", true));
			criteria11.add(Restrictions.eq("whetherDeleted", false));
			criteria11.add(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE));
			if (academyLocationId != null) {
				criteria11.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
			}
			Map<String, String> projections1 = new HashMap<String, String>();
			projections1.put("id", "id");
			projections1.put("code", "code");
			projections1.put("printName", "printName");
			projections1.put("firstName", "firstName");
			projections1.put("middleName", "middleName");
			projections1.put("lastName", "lastName");
			projections1.put("shortName", "shortName");
			projections1.put("emailId", "emailId");
			projections1.put("status", "status");
			DAOUtil.transformResultListToBeanClass(criteria11, projections1, WSUser.class);
			List<WSUser> list2 = executeCriteria(criteria11);
			list3.addAll(list2);
		}
		return list3;
	}
}
