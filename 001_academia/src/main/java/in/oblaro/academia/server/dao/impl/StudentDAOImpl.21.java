package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate Criteria queries over Student. The class-level annotation makes every public method
 * run inside a Spring transaction.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

    public static Logger log = LogManager.getLogger(StudentDAOImpl.class);

    /**
     * Find Student Details By Student Id and Student Email.
     */
    @Override
    public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(final String studentEmailId, final String studentId) {
        final Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "primaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        // studentId is compared with the student code, not the numeric id.
        criteria.add(Restrictions.eq("code", studentId));
        // A blank email drops the email condition, so the lookup is by code alone.
        if (StringUtils.isNotBlank(studentEmailId)) {
            criteria.add(Restrictions.eq("emailId", studentEmailId));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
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
        projections.put("person.isAdult", "isAdult");
        projections.put("genderCSM.value", "gender");
        projections.put("person.idNumberSecond", "idNumberSecond");
        DAOUtil.transformResultListToBeanClass(criteria, projections, SingUpEnquiryStudeDetailsModel.class);
        // The alias joins, admissions in particular, can yield several rows for one student.
        // Capping at one row keeps uniqueResult from seeing more than one.
        criteria.setMaxResults(1);
        // Returns null when no undeleted student has this code, and email if one is given.
        return (SingUpEnquiryStudeDetailsModel) criteria.uniqueResult();
    }


    /**
     * Get student email Id based on student
     */
    @Override
    public List<String> findEmailIdByStudentIds(List<Long> studentIds, Boolean isEventTriggerInPrimaryEmailId) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("id", studentIds));
        // The Boolean is unboxed here and must not be null. True selects the primary email and
        // false the alternate one.
        if (isEventTriggerInPrimaryEmailId) {
            criteria.setProjection(Projections.property("person.emailId"));
        } else {
            criteria.setProjection(Projections.property("person.alternateEmailId"));
        }
        // Holds one entry per matched student, not in the order of studentIds. A student whose
        // chosen email column is empty gives a null entry. The inner join leaves out students with
        // no person.
        return criteria.list();
    }

    /**
     * Find Student Mother
     */
    @Override
    public List<ParentDetailModel> findStudentMother(List<Long> studentIds) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        // This restriction is on the outer-joined relationship, so a student with no MOTHER
        // relationship produces no row at all.
        criteria.add(Restrictions.eq("personRelationships.relationship", Relationship.MOTHER));
        // A null or empty list means no id filter, and mothers of all students are returned.
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("id", studentIds));
        }
        criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("id", "studentId");
        proj.put("relatedPerson.firstName", "firstName");
        proj.put("relatedPerson.lastName", "lastName");
        proj.put("personRelationships.relationship", "relationShip");
        // Ordering by student id keeps the rows of one student together when that student has
        // several mother relationships.
        criteria.addOrder(Order.asc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Find Students for Enrollment
     */
    @Override
    public List<Student> findStudentsForEnrollment(Long programId, Long batchId, Long periodId) {
        final Criteria criteria = getCriteria();
        // These createAlias calls use inner joins, so students without an admission, batch row,
        // batch, program or period are never returned.
        criteria.createAlias("admissions", "admissions");
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents");
        criteria.createAlias("person", "person");
        criteria.createAlias("programBatchStudents.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period");
        // Only batch rows the student has not exited count.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Each null argument drops its own filter. All three null gives every active student with
        // an active admission.
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("admissions.activeStatus", true));
        // No distinct transformer is set, so a student matching through several batch rows can
        // appear more than once.
        return criteria.list();
    }

    /**
     * Find student ids, or admission ids, matching the given filter parameters
     */
    @Override
    public List<Long> findStudentIds(Map<String, Object> paramMap, List<Long> alIds, List<Long> statusIds,
                                     Boolean isStudent) {
        // Every join is outer, so filters that are not supplied never drop a student.
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (paramMap.get("ADMISSION_NUMBER") != null) {
            criteria.add(Restrictions.ilike("admissions.code", "%" + paramMap.get("ADMISSION_NUMBER") + "%",
                    MatchMode.ANYWHERE));
        }
        // Id filters go through toString and Long.valueOf. Any value that is not numeric throws
        // NumberFormatException.
        if (paramMap.get("ACADEMIC_TERM") != null) {
            criteria.add(Restrictions.eq("academicTerm.id", Long.valueOf(paramMap.get("ACADEMIC_TERM").toString())));
        }
        if (paramMap.get("INTAKE_YEAR") != null) {
            criteria.add(Restrictions.eq("intakeYear.id", Long.valueOf(paramMap.get("INTAKE_YEAR").toString())));
        }
        if (paramMap.get("PROGRAM_CATEGORY") != null) {
            criteria.add(Restrictions.eq("programCategory.id",
                    Long.valueOf(paramMap.get("PROGRAM_CATEGORY").toString())));
        }
        if (paramMap.get("PROGRAM_GROUP") != null) {
            criteria.add(Restrictions.eq("programGroup.id", Long.valueOf(paramMap.get("PROGRAM_GROUP").toString())));
        }
        if (paramMap.get("PROGRAM_NAME") != null) {
            criteria.add(Restrictions.eq("program.id", Long.valueOf(paramMap.get("PROGRAM_NAME").toString())));
        }
        if (paramMap.get("BATCH_NAME") != null) {
            criteria.add(Restrictions.eq("batch.id", Long.valueOf(paramMap.get("BATCH_NAME").toString())));
        }
        if (paramMap.get("PERIOD_NAME") != null) {
            criteria.add(Restrictions.eq("period.id", Long.valueOf(paramMap.get("PERIOD_NAME").toString())));
        }

        if (paramMap.get("SEAT_TYPE") != null) {
            criteria.add(Restrictions.eq("seatType.id", Long.valueOf(paramMap.get("SEAT_TYPE").toString())));
        }
        if (paramMap.get("COURSE_NAME") != null) {
            criteria.add(Restrictions.eq("course.id", Long.valueOf(paramMap.get("COURSE_NAME").toString())));
        }

        if (paramMap.get("SECTION") != null) {
            criteria.add(Restrictions.eq("section.id", Long.valueOf(paramMap.get("SECTION").toString())));
        }
        // STATUS and ADMISSION_STATUS are bound as given. The map value must already have the
        // property's type.
        if (paramMap.get("STATUS") != null) {
            criteria.add(Restrictions.eq("status", paramMap.get("STATUS")));
        }
        if (paramMap.get("ADMISSION_STATUS") != null) {
            criteria.add(Restrictions.eq("admissions.activeStatus", paramMap.get("ADMISSION_STATUS")));
        }
        if (paramMap.get("PHONE_NO") != null) {
            criteria.add(Restrictions.eq("person.phoneNo", paramMap.get("PHONE_NO")));
        }
        if (paramMap.get("EMAIL_ID") != null) {
            // Matched case-insensitively as a substring of the person's email.
            criteria.add(Restrictions.ilike("person.emailId", paramMap.get("EMAIL_ID").toString(), MatchMode.ANYWHERE));
        }
        if (paramMap.get("GENDER") != null) {
            criteria.add(Restrictions.eq("genderCSM.id", Long.valueOf(paramMap.get("GENDER").toString())));
        }
        if (paramMap.get("ADVISOR_ID") != null) {
            criteria.add(Restrictions.eq("advisorId.id", Long.valueOf(paramMap.get("ADVISOR_ID").toString())));
        }
        // Both date bounds are inclusive and must be Date values. Either one can be given alone.
        if (paramMap.get("ADMISSION_FROM_DATE") != null) {
            criteria.add(Restrictions.ge("admissions.admissionDate", paramMap.get("ADMISSION_FROM_DATE")));
        }
        if (paramMap.get("ADMISSION_TO_DATE") != null) {
            criteria.add(Restrictions.le("admissions.admissionDate", paramMap.get("ADMISSION_TO_DATE")));
        }
        if (paramMap.get("ACADEMY_LOCATION_ID") != null) {
            criteria.add(Restrictions.eq("academyLocation.id", Long.valueOf(paramMap.get("ACADEMY_LOCATION_ID").toString())));
        }
        if (paramMap.get("RELIGION_ID") != null) {
            criteria.add(Restrictions.eq("religion.id", Long.valueOf(paramMap.get("RELIGION_ID").toString())));
        }
        if (paramMap.get("CASTE_CATERGORY_ID") != null) {
            criteria.add(Restrictions.eq("castCategory.id", Long.valueOf(paramMap.get("CASTE_CATERGORY_ID").toString())));
        }
        if (paramMap.get("STUDENT_ID") != null) {
            criteria.add(Restrictions.eq("code", paramMap.get("STUDENT_ID")));
        }
        // A null or empty statusIds list leaves student status unfiltered.
        if (statusIds != null && statusIds.size() > 0) {
            criteria.add(Restrictions.in("studentStatus.id", statusIds));
        }
        // Always applied, unlike the map filters. Only students linked to one of the given academy
        // locations are returned.
        criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", alIds));
        // On the outer join a student with no batch row also has a null exitDate, so such students
        // pass this check.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Null or false returns admission ids instead of student ids. Distinct removes the repeats
        // caused by the joins.
        if (isStudent != null && Boolean.TRUE.equals(isStudent)) {
            criteria.setProjection(Projections.distinct(Projections.property("id")));
        } else {
            criteria.setProjection(Projections.distinct(Projections.property("admissions.id")));
        }
        return criteria.list();
    }

    @Override
    public Student getStudentByCode(String code) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Matches the code among students with an active admission. More than one distinct student
        // makes uniqueResult throw NonUniqueResultException, and no match returns null.
        criteria.add(Restrictions.eq("code", code));
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        return (Student) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> getExpireStudents() {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        // Only active students with an active admission are checked for expiry.
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        // Formatting and re-parsing with a date-only pattern truncates now to midnight in the
        // default time zone. A run at 15:30 compares against 00:00 of the same day, so a validTill
        // from earlier today does not count as expired.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateWithoutTime = null;
        try {
            dateWithoutTime = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            log.error(e.getMessage());
        }
        // If parsing fails, the cutoff falls back to the current instant with its time of day.
        if (dateWithoutTime == null) {
            criteria.add(Restrictions.lt("person.validTill", new Date()));
        } else {
            criteria.add(Restrictions.lt("person.validTill", dateWithoutTime));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // Each row carries the student id in id and the admission id in secondId. A student with
        // several active admissions gives several rows.
        projections.put("id", "id");
        projections.put("admission.id", "secondId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public ElectionUserModel getElectionStudentDetail(Long userId) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("person.mobileCountryCode"), "mobileCountryCode");
        projectionList.add(Projections.property("person.mobileNumber"), "mobileNumber");
        projectionList.add(Projections.property("person.emailId"), "emailId");
        projectionList.add(Projections.property("program.id"), "progId");
        projectionList.add(Projections.property("program.programNameToBePrint"), "progName");
        projectionList.add(Projections.groupProperty("id"));
        // These filters pick the current, unfinished, unexited batch row. uniqueResult throws if
        // more than one row remains for the student.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // userId is compared with the student id.
        criteria.add(Restrictions.eq("id", userId));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
        return (ElectionUserModel) criteria.uniqueResult();
    }

    @Override
    public Map<Long, Student> findStudentIdsByProgramBatchSeatTypeId(Set<Long> pbstIds) {
        // Statuses that count as already enrolled in a payment plan. The same list feeds both the
        // subquery and the outer-join condition below.
        List<EnrollmentStatus> enrollmentStatus = new ArrayList<>(0);
        enrollmentStatus.add(EnrollmentStatus.ENROLLED);
        enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
        enrollmentStatus.add(EnrollmentStatus.APPROVED);
        /* Ids of students that have a payment plan enrollment in one of the statuses above */
        DetachedCriteria query = DetachedCriteria.forClass(StudentPaymentPlanEnrollment.class);
        query.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
        // Projects only student ids for use in the NOT IN check on the outer query.
        query.setProjection(Projections.property("student.id"));
        /*
         * Find students by these conditions:
         *   1. student is active
         *   2. student admission is active
         *   3. admission's programBatchSeatConfiguration is one of the given ids
         *   4. student has no payment plan enrollment in one of the statuses above
         */
        final Criteria criteria2 = getCriteria();
        criteria2.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
        criteria2.add(Restrictions.eq("status", Boolean.TRUE));
        criteria2.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        // Students whose admission has no seat configuration in pbstIds are excluded, despite the
        // outer join.
        criteria2.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
        // Removes every student that has at least one payment plan enrollment in ENROLLED,
        // STUDENT_ENROLLED or APPROVED. The subquery returns ids, not rows, so this holds even
        // when another of the student's enrollments has a different status.
        criteria2.add(Property.forName("id").notIn(query));
        // The outer join gives a null status for students with no payment plan enrollment at all.
        // The isNull branch keeps them, so they count as not yet enrolled.
        criteria2.add(Restrictions.or(Restrictions.isNull("studentPaymentPlanEnrollment.enrollmentStatus"),
                Restrictions.not(Restrictions
                        .in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus))));

        // The collection joins repeat a Student once per admission and enrollment row. This
        // collapses them to one instance per student in memory.
        criteria2.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List<Student> listOfMap = executeCriteria(criteria2);
        // The map is keyed by student id, so an id seen twice keeps only the last entry. An empty
        // id set or no match gives an empty map.
        Map<Long, Student> studentList = new HashMap<>(0);
        for (Student map : listOfMap) {
            studentList.put(map.getId(), map);
        }
        return studentList;
    }
}
