/*
 * Hibernate Criteria data access for student hostel applications and the admissions, allotments,
 * rooms and hostel resources around them. Each method builds a fresh Criteria, joins associations
 * through left outer aliases, and mostly adds a restriction only for an argument that was
 * supplied. It then returns entities, a yes/no answer, or a result model filled through a
 * projection map handed to DAOUtil. No method keeps state between calls; they share only the
 * criteria factory and executor inherited from GenericDAOImpl. Several lookups pin the year to the
 * current calendar year read from Calendar, while the others take the year or term from the
 * caller.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelAllocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueActiveProgramGroup;
import in.oblaro.academia.server.dao.StudentHostelApplicationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.model.CheckedInHostelDetailsModel;
import in.oblaro.academia.server.model.HostelAllocationStudentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Student Hostel Workflow implementation
 */
@Repository("studentHostelApplicationDAO")
public class StudentHostelApplicationDAOImpl extends GenericDAOImpl<StudentHostelApplication, Long> implements StudentHostelApplicationDAO {

    /**
     * Hands the entity class to GenericDAOImpl, which the no-argument getCriteria calls below rely
     * on to query StudentHostelApplication.
     */
    public StudentHostelApplicationDAOImpl() {
        super(StudentHostelApplication.class);
    }

    /**
     * Loads one application together with its location, hostels, years, setup, staff references,
     * and the student's person, admissions and education history. All joins are left outer joins,
     * so a missing association never drops the row. The admission and education-history joins are
     * collections and can repeat the same application across rows. Hibernate's uniqueResult
     * accepts repeated references to one entity and throws only when distinct entities come back.
     * An id that matches nothing gives null.
     */
    @Override
    public StudentHostelApplication findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allottedHostelRoomAllotment", "allottedHostelRoomAllotment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel", "appliedForHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationYear", "hostelApplicationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("cancelledBy", "cancelledBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedBy", "allocatedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup.year", "year1", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (StudentHostelApplication) criteria.uniqueResult();
    }

    /**
     * Backs the application grid: each non-null argument adds one equality filter. For example,
     * passing only academicTermId and applicationStatus returns every application of that term in
     * that status across all locations and programmes. Programme, group, intake, intake-year and
     * seat-type filters reach through the student's admissions, so an application matches when any
     * one of the student's admissions satisfies them.
     */
    @Override
    public List<StudentHostelApplicationModel> studentHostelApplicationGridData(DataListCriteria dataListCriteria, HostelSetupTypeEnum hostelSetupType, Long academicTermId, Long locationId, Long studentId, Long programGroupId, Long programId, Long intakeId, Long intakeYearId, Long seatTypeId, Long hostelId, String waitingListName, HostelApplicationStatusEnum applicationStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
	// The hostel, restriction-type and warden aliases exist to project warden, restriction type
	// and hostel type. Being left joins, they keep applications that have no allocated hostel yet.
	criteria.createAlias("allocatedHostel.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostels.hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("allocatedHostel.hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel.clusterCode", "clusterCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel", "appliedForHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationYear", "hostelApplicationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("cancelledBy", "cancelledBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.student", "admStudentId", JoinType.LEFT_OUTER_JOIN);

        // hostelSetupType is compared with the application's own hostelApplicationType, not with
        // the setup's type.
        if (hostelSetupType != null) {
            criteria.add(Restrictions.eq("hostelApplicationType", hostelSetupType));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("hostelApplicationYear.id", academicTermId));
        }

        if (locationId != null) {
            criteria.add(Restrictions.eq("location.id", locationId));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (intakeId != null) {
            criteria.add(Restrictions.eq("batch.id", intakeId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (seatTypeId != null) {
            criteria.add(Restrictions.eq("seatType.id", seatTypeId));
        }
        if (hostelId != null) {
            criteria.add(Restrictions.eq("allocatedHostel.id", hostelId));
        }
        // An empty waiting-list name counts as no filter, the same as null; any other value must
        // equal setupCodeValue exactly.
        if (waitingListName != null && !waitingListName.isEmpty()) {
            criteria.add(Restrictions.eq("setupCodeValue", waitingListName));
        }
        if (applicationStatus != null) {
            criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
        }

        // Each entry pairs a criteria path with the property it fills on
        // StudentHostelApplicationModel. A path must use an alias created above;
        // programGroup.groupName, for instance, relies on the admissions, program and programGroup
        // aliases.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("hostelApplicationType", "applicationType");
        projections.put("application.code", "applicationId");
        projections.put("student.code", "studentCode");
        projections.put("admissions.code", "admissionId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("batch.batchName", "intake");
        projections.put("seatType.seatName", "seatType");
        projections.put("setupCodeValue", "waitingListName");
        // The target names hosteCode and hosteName must match the model's properties exactly as
        // spelled here.
        projections.put("appliedForHostel.code", "hosteCode");
        projections.put("appliedForHostel.name", "hosteName");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("applicationDate", "applicationDate");
        projections.put("allocatedHostel.name", "allocatedHostelName");
        projections.put("allocatedHostel.code", "allocatedHostelCode");
        projections.put("hostelApplicationYear.value", "hostelApplicationYear");
        projections.put("cancellationReason", "cancellationReason");
        projections.put("cancelledBy.printName", "cancelledBy");
        projections.put("isReallocateSameHostel", "isReallocateSameHostel");
        projections.put("student.id", "studentId");
        projections.put("hostelWarden.printName", "warden");
        projections.put("hostelType.itemValue", "hostelType");
        projections.put("clusterCode.value", "clusterCode");
        projections.put("allocatedHostel.hostelLevel", "hostelLevel");
        projections.put("allocatedHostel.hostelCategory", "hostelCategory");
        projections.put("hostelRestrictionType.restrictionType", "restrictionType");

        // Grouping by application id gives the rows multiplied by the admission and hostel joins
        // one shared key per application.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));

        // Pagination settings are applied only when a DataListCriteria is passed; a null one
        // returns the whole filtered list.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentHostelApplicationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Reads from Admission rather than from hostel applications. It returns the code of the
     * application linked through each admission's application programme, grouped by student id. A
     * null studentId covers all students.
     */
    @Override
    public List<WSNameValue> findApplicationCodeByStudentId(Long studentId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Admissions with no application programme are excluded, since they have no application
        // code to report.
        criteria.add(Restrictions.isNotNull("applicationProgram.id"));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("application.code"), "code");
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return criteria.list();
    }

    /**
     * Returns the student's applications with hostel and year details, keeping only rows where the
     * student is active and the joined admission is active. The year and type filters apply only
     * as a pair. If either is null, neither is added, and applications of every year and status
     * come back.
     */
    @Override
    public List<StudentHostelApplicationModel> findByStudentId(Long studentId, Long hostelApplicationYearId, HostelSetupTypeEnum hostelSetupType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel", "appliedForHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup.year", "year", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationYear", "hostelApplicationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        // Because this restriction sits on the left-joined admissions, a student with no active
        // admission yields no rows at all.
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("student.status", true));
        if (hostelApplicationYearId != null && hostelSetupType != null) {
            criteria.add(Restrictions.eq("hostelApplicationYear.id", hostelApplicationYearId));
            criteria.add(Restrictions.eq("hostelApplicationType", hostelSetupType));
            // With both year and type given, only these four statuses count as a live application;
            // cancelled or unallocated ones are left out.
            List<HostelApplicationStatusEnum> statusList = new ArrayList<>();
            statusList.add(HostelApplicationStatusEnum.SUBMITTED);
            statusList.add(HostelApplicationStatusEnum.ALLOCATED);
            statusList.add(HostelApplicationStatusEnum.ALLOTTED);
            statusList.add(HostelApplicationStatusEnum.CHECKED_IN);
            criteria.add(Restrictions.in("applicationStatus", statusList));

        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("academyLocation.academyLocationName", "academyLocation");
        projections.put("admissions.code", "admissionId");
        projections.put("appliedForHostel.code", "hosteCode");
        projections.put("appliedForHostel.name", "hosteName");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("allocatedHostel.name", "allocatedHostelName");
        projections.put("allocatedHostel.code", "allocatedHostelCode");
        projections.put("hostelApplicationType", "applicationType");
        projections.put("setupCodeValue", "waitingListType");
        projections.put("hostelApplicationYear.value", "hostelApplicationYear");
        // hostelApplicationYearId comes from the year on the setup the application came through,
        // not from the application's own hostelApplicationYear.
        projections.put("year.id", "hostelApplicationYearId");
        projections.put("isReallocateSameHostel", "isReallocateSameHostel");
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentHostelApplicationModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Lists hostel resources that a rule may offer, reading through ResourceAcademyLocation, so a
     * resource appears once per matching academy-location link. academyLocationIds must not be
     * null; an empty list skips the location filter. Resource ids, codes, names and levels fill
     * the model, so its id here is a hostel resource id, not an application id.
     */
    @Override
    public List<StudentHostelApplicationModel> findStudentHostelByDrool(String applicationResidenceType, List<Long> academyLocationIds, String gender) {
        Criteria criteria = getCriteria(ResourceAcademyLocation.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);
        if (applicationResidenceType != null) {
            criteria.add(Restrictions.eq("resource.hostelLevel", applicationResidenceType));
        }
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // The resource type must match on both id and code; a type with the right id but another
        // code is excluded.
        criteria.add(Restrictions.eq("resourceType.id", 7L));
        criteria.add(Restrictions.eq("resourceType.code", "HOSTEL"));
        // The gender filter applies only when the text is one of the four listed tokens, checked
        // ignoring case; any other value, or none, leaves every gender in play. The accepted value
        // is compared with gender.code as passed, without any case conversion.
        if (StringUtils.isNotEmpty(gender) && (gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("V"))) {
            criteria.add(Restrictions.eq("gender.code", gender));
        }
        // Applied whatever the gender argument is: hostels whose restriction type has no gender,
        // or that have no restriction type at all, drop out, because the left join leaves the code
        // null.
        criteria.add(Restrictions.isNotNull("gender.code"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("resource.id", "id");
        projections.put("resource.code", "hosteCode");
        projections.put("resource.name", "hosteName");
        projections.put("resource.hostelLevel", "hostelLevel");

        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentHostelApplicationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Same hostel search as findStudentHostelByDrool, with one extra join to the hostel type,
     * which is used to leave out four named hostel types.
     */
    @Override
    public List<StudentHostelApplicationModel> findStudentHostelByDroolForWaitingListForNextYear(String applicationResidenceType, List<Long> academyLocationIds, String gender) {
        Criteria criteria = getCriteria(ResourceAcademyLocation.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);

        List<String> hostelType = new ArrayList<>();

        hostelType.add("LLL Houses");
        hostelType.add("CSC House");
        hostelType.add("Sport Residence");
        hostelType.add("International Residence");

        if (applicationResidenceType != null) {
            criteria.add(Restrictions.eq("resource.hostelLevel", applicationResidenceType));
        }
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        criteria.add(Restrictions.eq("resourceType.id", 7L));
        criteria.add(Restrictions.eq("resourceType.code", "HOSTEL"));
        if (StringUtils.isNotEmpty(gender) && (gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("V"))) {
            criteria.add(Restrictions.eq("gender.code", gender));
        }
        criteria.add(Restrictions.isNotNull("gender.code"));

        // Each not-equal test also rejects resources with no hostel type, because a comparison
        // with a null item code is never true in SQL. Only hostels whose type code lies outside
        // the four listed values remain.
        criteria.add(Restrictions.ne("hostelType.itemCode", "LLL Houses"));
        criteria.add(Restrictions.ne("hostelType.itemCode", "CSC House"));
        criteria.add(Restrictions.ne("hostelType.itemCode", "Sport Residence"));
        criteria.add(Restrictions.ne("hostelType.itemCode", "International Residence"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("resource.id", "id");
        projections.put("resource.code", "hosteCode");
        projections.put("resource.name", "hosteName");
        projections.put("resource.hostelLevel", "hostelLevel");
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentHostelApplicationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Same as the next-year search, except that the ResourceAcademyLocation link row must also not
     * be marked deleted.
     */
    @Override
    public List<StudentHostelApplicationModel> findStudentHostelByDroolForWaitingListForNextYearFortygerbergCampus(String applicationResidenceType, List<Long> academyLocationIds, String gender) {
        Criteria criteria = getCriteria(ResourceAcademyLocation.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);

        List<String> hostelType = new ArrayList<>();

        hostelType.add("LLL Houses");
        hostelType.add("CSC House");
        hostelType.add("Sport Residence");
        hostelType.add("International Residence");

        if (applicationResidenceType != null) {
            criteria.add(Restrictions.eq("resource.hostelLevel", applicationResidenceType));
        }
        if (!academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        criteria.add(Restrictions.eq("resourceType.id", 7L));
        criteria.add(Restrictions.eq("resourceType.code", "HOSTEL"));
        criteria.add(Restrictions.eq("whetherDeleted", false));
        if (StringUtils.isNotEmpty(gender) && (gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("V"))) {
            criteria.add(Restrictions.eq("gender.code", gender));
        }
        criteria.add(Restrictions.isNotNull("gender.code"));

        criteria.add(Restrictions.ne("hostelType.itemCode", "LLL Houses"));
        criteria.add(Restrictions.ne("hostelType.itemCode", "CSC House"));
        criteria.add(Restrictions.ne("hostelType.itemCode", "Sport Residence"));
        criteria.add(Restrictions.ne("hostelType.itemCode", "International Residence"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("resource.id", "id");
        projections.put("resource.code", "hosteCode");
        projections.put("resource.name", "hosteName");
        projections.put("resource.hostelLevel", "hostelLevel");
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentHostelApplicationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the birth date from the student's person, or null when the student, the person or
     * the date is absent. A null id adds no restriction, so the projection then spans all
     * students.
     */
    @Override
    public Date getStudentDOBbyStudentId(Long studentId) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

        criteria.setProjection(Projections.property("person.birthDate"));

        if (studentId != null) {
            criteria.add(Restrictions.eq("id", studentId));
        }
        return (Date) criteria.uniqueResult();
    }

    /**
     * Answers whether the student has an active admission in a live section period. When year is
     * given, that period's academic term value must also equal it. The projected term values are
     * only counted: any row makes the result true.
     */
    @Override
    public Boolean getCurrentPeriodAcademicTerm(Long studentId, String year) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        // Together these four checks pick the student's present placement: no exit recorded, the
        // current period, the current section, and a period not yet completed.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (year != null) {
            criteria.add(Restrictions.eq("academicTerm.value", year));
        }
        criteria.setProjection(Projections.property("academicTerm.value"));
        List<String> currentPeriodAcademicTerm = executeCriteria(criteria);
        return !currentPeriodAcademicTerm.isEmpty();

    }

    /**
     * True when the student has an ALLOTTED room allotment that is dated within the range and has
     * not been checked out.
     */
    @Override
    public Boolean getCurrentYearAllotment(Long studentId, Date startingYearDate, Date endYearDate) {
        Criteria criteria = getCriteria(HostelRoomAllotment.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Both bounds are inclusive, so an allotment made exactly at endYearDate still counts, and
        // any allotment with a checkout date is ignored.
        criteria.add(Restrictions.and(Restrictions.and(Restrictions.ge("allotmentDate", startingYearDate), Restrictions.le("allotmentDate", endYearDate)), Restrictions.isNull("checkOutDate")));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED));
        List<HostelRoomAllotment> currentYearAllotment = executeCriteria(criteria);
        return !currentYearAllotment.isEmpty();
    }

    /**
     * Same test on checkInDate with status CHECKED_IN: true only when a check-in inside the
     * inclusive range has no checkout recorded.
     */
    @Override
    public Boolean getCurrentYearCheckedIn(Long studentId, Date startingYearDate, Date endYearDate) {
        Criteria criteria = getCriteria(HostelRoomAllotment.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.and(Restrictions.and(Restrictions.ge("checkInDate", startingYearDate), Restrictions.le("checkInDate", endYearDate)), Restrictions.isNull("checkOutDate")));

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));

        }
        criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));

        List<HostelRoomAllotment> currentYearCheckedIn = executeCriteria(criteria);
        return !currentYearCheckedIn.isEmpty();
    }

    /**
     * With a year, true when the student has a SUBMITTED or ALLOCATED application whose
     * application year or allocation year value equals it. With a null year, both the year and the
     * status filters are skipped, so any application of the student, in any status, makes the
     * result true.
     */
    @Override
    public Boolean getCurrentYearAllocated(Long studentId, String year) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationYear", "hostelApplicationYear", JoinType.LEFT_OUTER_JOIN);

        if (year != null) {
            // Either year may match; an application submitted for one year and allocated for
            // another is found through both values.
            criteria.add(Restrictions.or(Restrictions.eq("hostelApplicationYear.value", year), Restrictions.eq("allocationYear.value", year)));
            criteria.add(Restrictions.or(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED), Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.SUBMITTED)));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        List<StudentHostelApplication> currentYearAllocated = executeCriteria(criteria);
        return !currentYearAllocated.isEmpty();
    }

    /**
     * Lists programme groups for the student's live section periods on active admissions. It
     * reaches the programme through the period's batch rather than through the admission itself.
     * Results are grouped by the programme's academy location, giving one row per location.
     */
    @Override
    public List<WSNameValueActiveProgramGroup> isStudentInProgramGroup(Long studentId, Long ageOfStudent, Boolean isSenior) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programGroup.groupName", "value");
        projections.put("academyLocation.id", "maxProgramsAllowed");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("academyLocation.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueActiveProgramGroup.class);
        return executeCriteria(criteria);
    }

    /**
     * Finds active student waiting-list setups that are tied to the seat configuration of the
     * student's active admissions. The date checks keep only setups lying inside the given window:
     * a setup must open on or after setupStartDate and close on or before setupEndDate. Either
     * bound may be null to leave that side open.
     */
    @Override
    public List<WSNameValue> findHostelApplicationSetupForStudent(Long studentId, Date setupStartDate, Date setupEndDate) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.hostelApplicationSetupMapping", "hostelApplicationSetupMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetupMapping.hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup.year", "year", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        if (setupStartDate != null) {
            criteria.add(Restrictions.ge("hostelApplicationSetup.applicationStartDate", setupStartDate));
        }
        if (setupEndDate != null) {
            criteria.add(Restrictions.le("hostelApplicationSetup.applicationEndDate", setupEndDate));
        }
        // Setups must be switched on, meant for the STUDENT user type, and of the waiting-list
        // type; other setup types mapped to the same seat configuration are skipped.
        criteria.add(Restrictions.eq("hostelApplicationSetup.status", Boolean.TRUE));
        criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.STUDENT));
        criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));

        // WSNameValue fields are reused here: programShortName carries the setup year's value and
        // displayOtherLanguage carries the setup's rule text, so callers must read them under
        // those names.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("hostelApplicationSetup.id", "id");
        projections.put("hostelApplicationSetup.setupName", "value");
        projections.put("hostelApplicationSetup.setupCode", "code");
        projections.put("year.value", "programShortName");
        projections.put("hostelApplicationSetup.applicationDroolRule", "displayOtherLanguage");
        ProjectionList proList = Projections.projectionList();
        // Grouping by setup id gives one entry per setup, even when several of the student's
        // admissions map to it.
        proList.add(Projections.groupProperty("hostelApplicationSetup.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return criteria.list();
    }

    /**
     * Gathers per-person details for bulk allocation from applications of active students with
     * active admissions. It uses only the primary academy location of the applied-for hostel.
     * Results are grouped by person and ordered by admission id, descending.
     */
    @Override
    public List<HostelAllocationStudentModel> findHostelStudentDetails(WSBulkHostelAllocationModel hostelAllocationModel) {
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup.year", "year1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel", "appliedForHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resourceAcademyLocations.academyLocation", "resourceAL", JoinType.LEFT_OUTER_JOIN);
        // createCriteria with a join type adds the same left join as createAlias; the projections
        // and restrictions below use these aliases by name.
        criteria.createCriteria("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        // Requiring whetherPrimary on the left-joined location link excludes applications with no
        // applied-for hostel, and those whose hostel has no primary location.
        criteria.add(Restrictions.eq("resourceAcademyLocations.whetherPrimary", true));
        // The requested status is translated into the status to search for. A CANCELLED or
        // ALLOCATED request selects SUBMITTED applications that came through a setup. An
        // UNALLOCATED request selects ALLOCATED applications. Any other status adds no status
        // filter.
        if (hostelAllocationModel != null && hostelAllocationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.CANCELLED)) {
            criteria.add(Restrictions.isNotNull("hostelApplicationSetup.id"));
            criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.SUBMITTED));
        } else if (hostelAllocationModel != null && hostelAllocationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
            criteria.add(Restrictions.isNotNull("hostelApplicationSetup.id"));
            criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.SUBMITTED));
        } else if (hostelAllocationModel != null && hostelAllocationModel.getApplicationStatus().equals(HostelApplicationStatusEnum.UNALLOCATED)) {
            criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED));
        }
        criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", hostelAllocationModel.getApplicantType()));
        if (CollectionUtils.isNotEmpty(hostelAllocationModel.getAcademyLocationIds())) {
            criteria.add(Restrictions.in("academyLocation.id", hostelAllocationModel.getAcademyLocationIds()));
        }
        if (CollectionUtils.isNotEmpty(hostelAllocationModel.getWaitingListIds())) {
            criteria.add(Restrictions.in("hostelApplicationSetup.id", hostelAllocationModel.getWaitingListIds()));
        }
        // Year ids are matched against the setup's year, not against the application's own year
        // fields.
        if (CollectionUtils.isNotEmpty(hostelAllocationModel.getYearIds())) {
            criteria.add(Restrictions.in("year1.id", hostelAllocationModel.getYearIds()));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentId");
        projections.put("student.id", "userId");
        projections.put("person.id", "personId");
        projections.put("person.printName", "studentName");
        projections.put("id", "studentHostelApplicationId");
        projections.put("hostelApplicationSetup.hostelSetupType", "applicationType");
        projections.put("year1.value", "year");
	projections.put("genderCSM.value", "gender");
	projections.put("nationality.value", "nationality");
	projections.put("casteCategory.value", "casteCategory");
        projections.put("homeLanguage.value", "homeLanguage");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("cancellationReason", "cancellationReason");
        projections.put("educationHistories.percentage", "aggregatePercentage");
        projections.put("person.externalSysRefOne", "externalReferenceNumber");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.birthDate", "birthDate");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");
        projections.put("appliedForHostel.code", "appliedHostelCode");
        projections.put("appliedForHostel.name", "appliedHostelName");
        projections.put("isReallocateSameHostel", "relocatedToCurrentHostel");
        projections.put("program.programNameToBePrint", "programEnrolled");
        projections.put("resourceAL.locationName", "residenceLocation");
        projections.put("programBatchPeriodConfiguration.minResidenceCredits", "requiredCredits");
        projections.put("program.programCode", "programCode");
        projections.put("admissions.id", "admissionId");      
        projections.put("person.residenceType", "residenceType");
        projections.put("person.numberOfCheckIn", "numberOfCheckIn");

        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("person.id"));
        criteria.addOrder(Order.desc("admissions.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HostelAllocationStudentModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Pick-list search for students with an ALLOCATED application whose allocation year value
     * equals the current calendar year. A non-blank text matches case-insensitively anywhere in
     * the student code or print name; for example, ab finds code XAB12 and name Abel. Null or
     * blank text lists everyone.
     */
    @Override
    public List<WSNameValue> findAllocatedStudents(Long studentId, String codeOrName) {
        // The year comes from the default time zone's calendar as a four-digit string, so the
        // server's zone decides the year near a year boundary.
        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (StringUtils.isNotBlank(codeOrName)) {
            // The one-element conjunction and disjunction each reduce to their single ilike, so
            // the whole test is code-match OR name-match.
            criteria.add(
                    Restrictions.or(
                            Restrictions.conjunction()
                                    .add(Restrictions.ilike("student.code", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction()
                                    .add(Restrictions.ilike("student.printName", codeOrName, MatchMode.ANYWHERE))
                    )
            );
        }
        criteria.add(Restrictions.eq("allocationYear.value", year));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        ProjectionList proList = Projections.projectionList();
        // Grouping by student id lists each student once even when they have several matching
        // applications; the list is sorted by print name.
        proList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the hostels allocated to the student for the current calendar year, one entry per
     * hostel, sorted by code. A null studentId returns null rather than an empty list, so callers
     * must check for null.
     */
    @Override
    public List<WSNameValue> findAllocatedHostelByStudentId(Long studentId) {
        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));
        Criteria criteria = getCriteria();
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED));
        criteria.add(Restrictions.isNotNull("allocatedHostel.id"));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
            criteria.add(Restrictions.eq("allocationYear.value", year));

            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("allocatedHostel.id", "id");
            projections.put("allocatedHostel.code", "code");
            projections.put("allocatedHostel.name", "value");
            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.groupProperty("allocatedHostel.id"));
            criteria.addOrder(Order.asc("allocatedHostel.code"));
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
            return executeCriteria(criteria);
        }
        return null;
    }

    /**
     * Same pick-list search as findAllocatedStudents, but for ALLOTTED or CHECKED_IN applications
     * of the current allocation year.
     */
    @Override
    public List<WSNameValue> findAllottedAndCheckedInStudents(Long studentId, String codeOrName) {
        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));

        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.or(
                Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOTTED),
                Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.CHECKED_IN)));

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (StringUtils.isNotBlank(codeOrName)) {
            criteria.add(
                    Restrictions.or(
                            Restrictions.conjunction()
                                    .add(Restrictions.ilike("student.code", codeOrName, MatchMode.ANYWHERE)),
                            Restrictions.disjunction()
                                    .add(Restrictions.ilike("student.printName", codeOrName, MatchMode.ANYWHERE))
                    )
            );
        }
        criteria.add(Restrictions.eq("allocationYear.value", year));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        return executeCriteria(criteria);
    }

    /**
     * Fetches an ALLOCATED application of the student for the current allocation year, or null if
     * there is none. setMaxResults(1) limits the query to one row, so uniqueResult cannot fail for
     * a student with several such applications. Which one comes back is not ordered.
     */
    @Override
    public StudentHostelApplication findCurrentYearRecordByStudentId(Long studentId) {

        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));

        Criteria criteria = getCriteria();
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED));
        criteria.add(Restrictions.eq("allocationYear.value", year));
        criteria.add(Restrictions.eq("student.id", studentId));
        return (StudentHostelApplication) criteria.setMaxResults(1).uniqueResult();
    }

    /**
     * Loads the applications linked to any of the given room allotments; a null list applies no
     * filter and returns every application.
     */
    @Override
    public List<StudentHostelApplication> findStudentHostelApplicationByHostelRoomAllotmentIds(List<Long> hostelRoomAllotmentIds) {
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("allottedHostelRoomAllotment", "allottedHostelRoomAllotment", JoinType.LEFT_OUTER_JOIN);
        if (hostelRoomAllotmentIds != null) {
            criteria.add(Restrictions.in("allottedHostelRoomAllotment.id", hostelRoomAllotmentIds));
        }
        // DISTINCT_ROOT_ENTITY removes repeated references to the same application from the list.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Loads applications by id, with location, student, hostel and year joined; a null list
     * applies no filter and returns every application.
     */
    @Override
    public List<StudentHostelApplication> findByIds(List<Long> ids) {
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel", "appliedForHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationYear", "hostelApplicationYear", JoinType.LEFT_OUTER_JOIN);

        if (ids != null) {
            criteria.add(Restrictions.in("id", ids));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Groups admissions by their student for a loader; a null or empty id list loads the
     * admissions of every student.
     */
    @Override
    public Map<Student, List<Admission>> findAllAdmissionIdsByStudentIdsForHostelRoomAllotmentSunshineLoader(List<Long> studentIds) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(studentIds)) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }

        List<Admission> list = executeCriteria(criteria);
        // MultiValueMap appends on each put instead of replacing, and by default stores each key's
        // values in an ArrayList, which is what lets the result be cast to a Map of lists.
        // Grouping relies on Student equality for the keys.
        MultiMap map = new MultiValueMap();
        list.forEach(a -> {
            map.put(a.getStudent(), a);
        });
        return (Map<Student, List<Admission>>) map;
    }

    /**
     * Returns current-year ALLOCATED applications of students with an active admission. The
     * allocated hostel is joined down through buildings, floors and rooms to room types and room
     * resources.
     */
    @Override
    public List<StudentHostelApplication> findAllAllocatedStudentsOfCurrentYear() {
        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelBuildings", "hostelBuildings", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuildings.hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOCATED));
        criteria.add(Restrictions.eq("allocationYear.value", year));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        // The room joins multiply the rows of each application; DISTINCT_ROOT_ENTITY collapses
        // them in memory into one instance per application.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Groups rooms under the resource of the hostel that contains them, following room to floor,
     * building and hostel. A null or empty id list loads every room.
     */
    @Override
    public Map<Resource, List<HostelRoom>> findAllHostelRoomByResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> hostelResourceIds) {
        Criteria criteria = getCriteria(HostelRoom.class);
        criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
        // The alias resources names the hostel's resource and is kept apart from resource, the
        // room's own resource. Both the filter and the map key use the hostel's resource.
        criteria.createAlias("hostel.resource", "resources", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(hostelResourceIds)) {
            criteria.add(Restrictions.in("resources.id", hostelResourceIds));
        }

        List<HostelRoom> list = executeCriteria(criteria);
        MultiMap map = new MultiValueMap();
        list.forEach(a -> {
            map.put(a.getHostelFloor().getHostelBuilding().getHostel().getResource(), a);
        });
        return (Map<Resource, List<HostelRoom>>) map;
    }

    /**
     * Runs the same room query as the previous loader, but maps each room to a list holding its
     * own room type; a room that comes back once maps to a one-element list.
     */
    @Override
    public Map<HostelRoom, List<HostelRoomType>> findAllHostelRoomTypeByHostelRoomAndResourceHostelIdForHostelRoomAllotmentSunshineLoader(List<Long> hostelResourceIds) {
        Criteria criteria = getCriteria(HostelRoom.class);
        criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostel.resource", "resources", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(hostelResourceIds)) {
            criteria.add(Restrictions.in("resources.id", hostelResourceIds));
        }

        List<HostelRoom> list = executeCriteria(criteria);
        MultiMap map = new MultiValueMap();
        list.forEach(a -> {
            map.put(a, a.getHostelRoomType());
        });
        return (Map<HostelRoom, List<HostelRoomType>>) map;
    }

    /**
     * Returns the ids of students with an application in the given term whose status is SUBMITTED,
     * ALLOCATED, ALLOTTED or CHECKED_IN.
     */
    @Override
    public List<Long> findActiveStudentApplicationsByAcademicTerm(Long academicTermId, Boolean isStudentExists, Long studentId) {
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

        List<HostelApplicationStatusEnum> statusList = new ArrayList<>();
        statusList.add(HostelApplicationStatusEnum.SUBMITTED);
        statusList.add(HostelApplicationStatusEnum.ALLOCATED);
        statusList.add(HostelApplicationStatusEnum.ALLOTTED);
        statusList.add(HostelApplicationStatusEnum.CHECKED_IN);

        criteria.add(Restrictions.in("applicationStatus", statusList));

        // The term is matched on the hostelApplicationYear foreign key directly, so no alias or
        // join is needed for it.
        criteria.add(Restrictions.eq("hostelApplicationYear.id", academicTermId));

        // The single-student filter applies only when isStudentExists is TRUE, so one method
        // serves both the all-students and the one-student check.
        if (isStudentExists != null && isStudentExists.equals(Boolean.TRUE)) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        criteria.setProjection(Projections.property("student.id"));

        // setProjection replaces any earlier projection; this grouped one yields each student id
        // once.
        criteria.setProjection(Projections.groupProperty("student.id"));
        return executeCriteria(criteria);
    }

    /**
     * Returns current-year ALLOTTED applications, optionally for one student, with the allocated
     * hostel's building, floor and room tree joined. Duplicates from the room joins are collapsed
     * into one application each.
     */
    @Override
    public List<StudentHostelApplication> findAllotedStudentOfCurrentYear(Long studentId) {
        Calendar cal = Calendar.getInstance();
        String year = Integer.toString(cal.get(Calendar.YEAR));
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelBuildings", "hostelBuildings", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelBuildings.hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelRooms.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.ALLOTTED));
        criteria.add(Restrictions.eq("allocationYear.value", year));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns the application only if it is SUBMITTED or UNALLOCATED and the current moment lies
     * within its setup's admin window, both ends inclusive; otherwise it returns null. An
     * application with no setup fails the window tests and is not returned.
     */
    @Override
    public StudentHostelApplication findSubmittedStudentHostelApplication(Long id) {
        Criteria criteria = getCriteria(StudentHostelApplication.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("appliedForHostel", "appliedForHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationYear", "hostelApplicationYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        List<HostelApplicationStatusEnum> status = new ArrayList<>();
        status.add(HostelApplicationStatusEnum.SUBMITTED);
        status.add(HostelApplicationStatusEnum.UNALLOCATED);
        criteria.add(Restrictions.in("applicationStatus", status));

        // The window is compared with the current instant, time included, so a window end stored
        // at midnight closes at the start of that day.
        Date currDate = new Date();
        criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", currDate));
        criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", currDate));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return (StudentHostelApplication) criteria.uniqueResult();
    }

    /**
     * Looser form of getCurrentPeriodAcademicTerm: true when any admission of the student, active
     * or not and in any period state, has a period whose academic term value equals year.
     */
    @Override
    public Boolean getCurrentPeriodAcademicTermHostel(Long studentId, String year) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (year != null) {
            criteria.add(Restrictions.eq("academicTerm.value", year));
        }
        criteria.setProjection(Projections.property("academicTerm.value"));
        List<String> currentPeriodAcademicTerm = executeCriteria(criteria);
        return !currentPeriodAcademicTerm.isEmpty();

    }

    /**
     * Lists the student's CHECKED_IN applications that have an allocated hostel, with that
     * hostel's id, code, name and level, sorted by student name. Unlike the neighbouring lookups,
     * it passes an empty grouping list.
     */
    @Override
    public List<StudentHostelApplicationModel> findCheckedInStatusByStudentId(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.add(Restrictions.isNotNull("allocatedHostel.id"));
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.CHECKED_IN));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("allocatedHostel.id", "allocatedhostelId");
        projections.put("allocatedHostel.code", "allocatedHostelCode");
        projections.put("allocatedHostel.name", "allocatedHostelName");
        projections.put("allocatedHostel.hostelLevel", "hostelLevel");
        projections.put("applicationStatus", "applicationStatus");
        ProjectionList proList = Projections.projectionList();
        criteria.addOrder(Order.asc("student.printName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentHostelApplicationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds a map from student id to the hostel code and name of a CHECKED_IN application that
     * has an allocated hostel. A null academicTerm ignores the year, and a null or empty id list
     * covers all students.
     */
    @Override
    public Map<Long, CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentId(List<Long> studentIds, String academicTerm) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        if (academicTerm != null) {
            criteria.add(Restrictions.eq("allocationYear.value", academicTerm));
        }
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        criteria.add(Restrictions.isNotNull("allocatedHostel.id"));
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.CHECKED_IN));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        projections.put("allocatedHostel.code", "hostelCode");
        projections.put("allocatedHostel.name", "hostelName");

        ProjectionList proList = Projections.projectionList();
        // Grouping by student id aims each student at one row, which matches the one-value-per-key
        // map built below.
        proList.add(Projections.groupProperty("student.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CheckedInHostelDetailsModel.class);

        List<CheckedInHostelDetailsModel> checkedInHostelDetailsModel = executeCriteria(criteria);

        // If a student still yields two rows, the later put overwrites the earlier one, so each
        // student id keeps one entry.
        Map<Long, CheckedInHostelDetailsModel> CheckedInHostelDetailsModelDataMap = new HashMap<>();
        for (CheckedInHostelDetailsModel checkedInHostel : checkedInHostelDetailsModel) {
            CheckedInHostelDetailsModelDataMap.put(checkedInHostel.getStudentId(), checkedInHostel);
        }
        return CheckedInHostelDetailsModelDataMap;
    }

    /**
     * Same lookup as findCheckedInHostelCodeNameByStudentId, with the allocation year passed as
     * year; it returns a map keyed by student id with the same overwrite rule.
     */
    @Override
    public Map<Long, CheckedInHostelDetailsModel> findCheckedInHostelCodeNameByStudentIdForPreviousYear(List<Long> studentIds, String year) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocatedHostel", "allocatedHostel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (year != null) {
            criteria.add(Restrictions.eq("allocationYear.value", year));
        }
        criteria.add(Restrictions.isNotNull("allocatedHostel.id"));
        criteria.add(Restrictions.eq("applicationStatus", HostelApplicationStatusEnum.CHECKED_IN));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        projections.put("allocatedHostel.code", "hostelCode");
        projections.put("allocatedHostel.name", "hostelName");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("student.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CheckedInHostelDetailsModel.class);
        List<CheckedInHostelDetailsModel> checkedInHostelDetailsModel = executeCriteria(criteria);

        Map<Long, CheckedInHostelDetailsModel> CheckedInHostelDetailsModelDataMap = new HashMap<>();
        for (CheckedInHostelDetailsModel checkedInHostel : checkedInHostelDetailsModel) {
            CheckedInHostelDetailsModelDataMap.put(checkedInHostel.getStudentId(), checkedInHostel);
        }
        return CheckedInHostelDetailsModelDataMap;
    }

    /**
     * Projects the student id, the batch intake-year value and the admission id for the student's
     * applications. Each application joins every admission of its student, so an application for a
     * student with two admissions yields two rows. A null studentId covers all students.
     */
    @Override
    public List<Map> findStudentAllocationProgramEnrollmentYearDetail(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

        DetachedCriteria.forClass(Admission.class, "adm")
                .setProjection(Projections.min("admissions.id").as("Min_id"))
                .add(Restrictions.eqProperty("admissions.studentId", "student.id"))
                .setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        // A LinkedHashMap keeps the projection entries in insertion order: student id, then intake
        // year, then admission id.
        Map<String, String> projections = new LinkedHashMap<>();
        projections.put("student.id", "studentId");
        projections.put("intakeYear.value", "intakeYear");
        projections.put("admissions.id", "admissionId");

        DAOUtil.createProjection(criteria, projections);

        return executeCriteria(criteria);
    }

}
