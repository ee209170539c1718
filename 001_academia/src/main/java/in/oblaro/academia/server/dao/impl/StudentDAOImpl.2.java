package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

    @Override
    public Student findStudenPersonDetails(Long id) {
        Criteria criteria = this.getCriteria();
        // Every join is outer, so a student with no person details, calendar or related records is
        // still returned.
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        // Each collection joined here multiplies the SQL rows. A student with 3 addresses, 2
        // education histories and 2 work experiences produces 3 × 2 × 2 = 12 rows for one student.
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personCommunities", "personCommunities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personCommunities.community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("workExperiences.experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.extracurricularActivities", "extracurricularActivities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personServiceOpteds.service", "service", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personServiceOpteds.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));

        return (Student) criteria.uniqueResult();
    }

    @Override
    public List<Student> searchALSpecificStudentsByName(String nameIlike, Long academyLocationId) {

        Criteria criteria = getCriteria(Student.class);
        // The inner join drops students with no academy location row. A student linked to the
        // location through several rows appears once per row.
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);

        // A blank name skips the name filter, so every student at the location is returned.
        if (StringUtils.isNotBlank(nameIlike)) {
            Disjunction disjunction = Restrictions.disjunction();
            // Case-insensitive substring match on any of the five name and code fields. For
            // example, "ram" matches first name "Ramesh" or code "XRAM01".
            disjunction.add(Restrictions.ilike("firstName", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("middleName", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("lastName", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("code", "%" + nameIlike + "%"))
                    .add(Restrictions.ilike("printName", "%" + nameIlike + "%"));
            criteria.add(disjunction);
        }

        // academyLocationId is required for a match. A null id matches no row.
        criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
        criteria.addOrder(Order.asc("printName"));

        return (List<Student>) criteria.list();
    }

    @Override
    public List<Student> searchALSpecificStudentsByNameScholarship(String name, Long academicId, Long scholarshipId) {

        // Subquery listing the distinct course ids covered by the scholarship, reached through its
        // academy locations, then programs, then course groups. An id reached along several paths
        // is listed once.
        DetachedCriteria dco = DetachedCriteria.forClass(Scholarship.class);
        dco.createAlias("scholarshipAcademyLocations", "scholarshipAcademyLocation", JoinType.INNER_JOIN);
        dco.createAlias("scholarshipAcademyLocation.scholarshipPrograms", "scholarshipProgram", JoinType.INNER_JOIN);
        dco.createAlias("scholarshipProgram.scholarshipCourses", "scholarshipCourses", JoinType.INNER_JOIN);
        dco.createAlias("scholarshipCourses.courses", "courses", JoinType.INNER_JOIN);
        dco.add(Restrictions.eq("id", scholarshipId));
        dco.setProjection(Projections.distinct(Projections.property("courses.id")));

        // Joining admissions and enrollments repeats the student once per enrollment row.
        // DISTINCT_ROOT_ENTITY folds those repeats into one Student in memory after the SQL runs.
        Criteria stc = getCriteria(Student.class)
                .setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        stc.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
        stc.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        // These joins are declared outer, but the course restriction below needs a course row, so
        // a student without an enrollment never matches.
        stc.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        stc.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
        stc.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        stc.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);


        // A student matches when the enrolled course, or that course's parent, is among the
        // scholarship's courses, so a student enrolled in a child course of a scholarship course
        // is included.
        Criterion criterion2 = Property.forName("course.parentCourse").in(dco);
        Criterion criterion1 = Property.forName("course.id").in(dco);
        stc.add(Restrictions.or(criterion2, criterion1));

        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("firstName", "%" + name + "%"))
                    .add(Restrictions.ilike("middleName", "%" + name + "%"))
                    .add(Restrictions.ilike("lastName", "%" + name + "%"))
                    .add(Restrictions.ilike("code", "%" + name + "%"))
                    .add(Restrictions.ilike("printName", "%" + name + "%"));
            stc.add(disjunction);
        }

        stc.add(Restrictions.eq("academyLocation.id", academicId));
        // Only active admissions count, so an enrollment under an inactive admission does not
        // qualify the student.
        stc.add(Restrictions.eq("admission.activeStatus", true));

        stc.addOrder(Order.asc("printName"));

        return executeCriteria(stc);

    }

    @Override
    public List<StudentTransferReportModel> searchALSpecificStudentsByNameServiceRequest(String name, Long academyLocationId, Long servicerequestId) {
        Criteria cri = null;
        Map<String, String> prop = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // The request type id picks the entity class. 1 is a program transfer, 2 a course
        // transfer, 3 a section transfer and 49 a student transfer.
        if (servicerequestId.equals(1l)) {

            cri = getCriteria(ProgramTransferServiceRequest.class);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
            prop.put("requester.code", "studentCode");
            prop.put("requester.printName", "studentName");

        } else if (servicerequestId.equals(2l)) {
            cri = getCriteria(CourseTransferServiceRequest.class);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.fromCourse", "fromCourse", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.toCourse", "toCourse", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
            // Course and section transfers are kept only at the CLOSURE stage. Program transfers
            // take any stage.
            cri.add(Restrictions.eq("requestStatus.serviceRequestStage", ServiceRequestStage.CLOSURE));

        } else if (servicerequestId.equals(3l)) {
            cri = getCriteria(SectionTransferServiceRequest.class);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.fromSection", "fromSection", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.toSection", "toSection", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
            cri.add(Restrictions.eq("requestStatus.serviceRequestStage", ServiceRequestStage.CLOSURE));
        } else if (servicerequestId.equals(49l)) {
            cri = getCriteria(StudentTransferServiceRequest.class)
                    .setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
            cri.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
            // Inner joins here mean a student transfer is returned only when its linked service
            // request has both a status and a requester.
            cri.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
            cri.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
            cri.createAlias("serviceRequest.requester", "requester", JoinType.INNER_JOIN);
            // Student transfers need the CLOSED stage and a status whose code is exactly
            // "Completed".
            cri.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
            cri.add(Restrictions.eq("requestStatus.code", "Completed"));
        }
        // The location filter applies to every request type. It goes through the request's
        // setting, not through the student.
        cri.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
        cri.add(Restrictions.eq("serviceRequestSetting.academyLocation.id", academyLocationId));

        if (cri != null) {
            if (StringUtils.isNotBlank(name)) {
                Disjunction disjunction = Restrictions.disjunction();
                disjunction.add(Restrictions.ilike("requester.firstName", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.middleName", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.lastName", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.code", "%" + name + "%"))
                        .add(Restrictions.ilike("requester.printName", "%" + name + "%"));
                cri.add(disjunction);
            }
            // The report's id is the requester's (student's) id, not the request's. Several
            // requests from one student give rows with the same id.
            prop.put("requester.id", "id");
            prop.put("requester.code", "studentCode");
            prop.put("requester.printName", "studentName");
        }


        // Projects the requester columns onto StudentTransferReportModel properties id,
        // studentCode and studentName.
        DAOUtil.transformResultListToBeanClass(cri, prop, proList, StudentTransferReportModel.class);


        return executeCriteria(cri);
    }

    @Override
    public List<Map> studentBasicDetailsById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // Addresses are a collection, so a student with two addresses yields two maps that differ
        // only in the address fields.
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        // These three flags keep only the current, not yet completed period-and-section row.
        // Because they test a joined column, a student without such a row returns no result even
        // though the join is outer.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("id", id));

        // Each entry maps a property path to the key it gets in the result map.
        Map<String, String> prop = DAOUtil.getProjectionInstance();
        prop.put("id", "id");
        prop.put("code", "studentCode");
        prop.put("person.printName", "studentName");
        prop.put("academyLocation.id", "academyLocationId");
        prop.put("address.addressText", "addressText");
        prop.put("address.primaryeEmailId", "primaryeEmailId");
        prop.put("address.alternateEmailId", "alternateEmailId");
        prop.put("address.cellNo", "cellNo");
        prop.put("admissions.code", "admissionID");
        prop.put("batch.batchName", "batch");
        prop.put("programBatchPeriodConfiguration.programPeriodName", "period");
        prop.put("seatType.seatName", "seatType");
        prop.put("application.code", "applicationID");
        prop.put("program.programNameToBePrint", "programName");
        prop.put("person.photoUrl", "photo");
        prop.put("section.sectionCode", "sectionCode");
        prop.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        prop.put("admissions.admissionDate", "admissionsDate");
        prop.put("admissions.schoolAttendanceStartDate", "billingStartDate");


        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria, prop, proList);
        return (List<Map>) executeCriteria(criteria);

    }

    @Override
    public Long getStudentAcademyLocationIdById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.eq("id", id));
        // The distinct projection collapses the repeats caused by the address and other joins into
        // one location id per location.
        criteria.setProjection(Projections.distinct(Projections.property("academyLocation.id")));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // Only the first row is read. A student whose current rows span two locations still gets
        // one id back.
        return (Long) executeCriteria(criteria).get(0);

    }

    @Override
    public Long findAllActiveStudentCount() {
        Criteria cri = getCriteria();
        // Counts students who are not deleted and whose status is true. rowCount yields a Long,
        // and it is 0 when none match.
        cri.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        cri.add(Restrictions.eq("status", Boolean.TRUE));
        cri.setProjection(Projections.rowCount());
        Long count = (Long) cri.uniqueResult();
        return count;
    }

    @Override
    public List<Student> findAllByAcademyLocationsAndTime(List<Long> academyLocationIds, Date jobTime) {
        Criteria criteria = getCriteria(Student.class);
        criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
        criteria.add(Restrictions.ge("lastUpdate", jobTime));
        return executeCriteria(criteria);
    }

    @Override
    public String findCodeByPersonId(Long personId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        criteria.setProjection(Projections.property("code"));
        String code = (String) criteria.uniqueResult();
        return code;
    }
}
