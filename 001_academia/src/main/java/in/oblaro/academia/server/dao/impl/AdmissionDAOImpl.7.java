package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSStudentBasicDetail;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository bean "admissionDAO" for Admission. Most finders project selected property paths into
 * DTOs through DAOUtil. Each projection map goes from a Criteria path (using the aliases created
 * above it) to a bean property name on the target class.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

    @Override
    public List<Admission> findAllAdmissionsByALForAll(Long studentId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            // "academyLocation.id" needs no alias here, because Hibernate can resolve the foreign
            // key id of an association directly on the root.
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        return criteria.list();
    }

    @Override
    public WSSendAdmissionGrantedEvent findAdmissionDetailForEventByAdmissionId(Long admissionId, Long studentId) {
        Criteria criteria = getCriteria(Admission.class);
        // Every join is a left join, so missing optional data (no seat configuration, salutation,
        // language, etc.) yields null fields instead of dropping the admission.
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Each entry maps a path to a WSSendAdmissionGrantedEvent property. For example,
        // "student.code" lands in studentID and "code" lands in admissionId.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentID");
        projections.put("person.externalSysRefOne", "externalReference1");
        projections.put("salutation.titleCode", "titleCode");
        projections.put("salutation.salutationName", "titleNameEng");
        projections.put("salutation.salutationNameInOtherLanguage", "titleNameAfr");
        projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
        projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailAddressPrimary");
        projections.put("person.alternateEmailId", "emailAddressAlternate");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.shortName", "preferredName");
        projections.put("person.printName", "printName");
        projections.put("person.id", "personId");
        projections.put("person.birthDate", "birthDate");
        projections.put("student.id", "studentId");
        projections.put("genderCSM.code", "genderCode");
        projections.put("genderCSM.value", "genderNameEng");
        projections.put("genderCSM.itemValueOtherLanguage", "genderNameAfr");
        projections.put("castCategory.code", "raceCode");
        projections.put("castCategory.value", "raceNameEng");
        projections.put("castCategory.valueInOtherLanguage", "raceNameAfr");
        projections.put("nationality.code", "nationalityCode");
        projections.put("nationality.value", "nationalityNameEng");
        projections.put("nationality.valueInOtherLanguage", "nationalityNameAfr");
        projections.put("person.isWheelChairRequired", "isWheelChairRequired");
        projections.put("homeLanguage.name", "homeLanguage");
        projections.put("code", "admissionId");
        projections.put("admissionDate", "dateOfAdmission");
        projections.put("academy.shortCode", "facultyCode");
        projections.put("location.shortCode", "campusCode");
        // This field receives the numeric academy location id, not a short code.
        projections.put("academyLocation.id", "facultyCampusCode");
        projections.put("academyLocation.displayName", "facultyCampusNameEng");
        projections.put("seatType.seatCode", "admissionSeatTypeCode");
        projections.put("seatType.seatName", "admissionSeatTypeNameEng");
        projections.put("seatType.seatNameOtherLanguage", "admissionSeatTypeNameAfr");
        projections.put("program.programCode", "programmeCode");
        projections.put("program.programName", "programmeNameEng");
        projections.put("computerUserArea.itemCode", "programCUA");
        projections.put("program.programNameLanguageOne", "programmeNameAfr");
        projections.put("intakeYear.code", "intakeIntakeYearCode");
        projections.put("intakeYear.value", "intakeIntakeYearValue");
        projections.put("batch.batchName", "intakeNameEng");
        projections.put("IDType.idTypeCode", "identifierType");
        projections.put("person.nationalID", "identifier");
        projections.put("person.identityExpiryDate", "dateOfExpiry");
        projections.put("id", "id");
        ProjectionList proList = Projections.projectionList();
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSendAdmissionGrantedEvent.class);
        // setMaxResults(1) keeps uniqueResult from throwing when several rows match, such as a
        // student with several admissions and no admissionId. No order is set, so which row comes
        // back is not fixed.
        return (WSSendAdmissionGrantedEvent) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public List<WSHostelRoomAllocation> getAdmissionDetails(Set<Long> studentIds) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.in("student.id", studentIds));
        // These WHERE conditions on the left-joined alias act like an inner join. Admissions with
        // no current, uncompleted, unexited programBatchStudent row are excluded.
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("programBatchStudent.isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("programBatchStudent.id", "programBatchStudentId");
        projections.put("person.id", "personId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelRoomAllocation.class);
        return executeCriteria(criteria);
    }

    @Override
    public Map<Long, List<Long>> findAllAdmissionIdsByStudentIds(List<Long> studentIds) {
        Criteria criteria = getCriteria(Admission.class);
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "admissionId");
        projections.put("student.id", "userId");
        // Descending id order means each student's list starts with the highest admission id. For
        // example, ids 7, 12 and 9 for one student give [12, 9, 7].
        criteria.addOrder(Order.desc("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentBasicDetail.class);
        List<WSStudentBasicDetail> list = executeCriteria(criteria);
        // MultiValueMap collects repeated puts under one key into a list, which is the List<Long>
        // each key maps to.
        MultiMap map = new MultiValueMap();
        list.forEach(a -> map.put(a.getUserId(), a.getAdmissionId()));
        return map;
    }

    @Override
    public List<WSStudentListModel> getStudentByStudentCode(String studentId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("student.code", studentId));
        criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentId");
        projections.put("code", "admissionId");
        projections.put("person.emailId", "email");
        projections.put("person.externalSysRefOne", "externalSysRefOne");
        projections.put("person.alternateEmailId", "alternateEmailId");
        projections.put("student.id", "id");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentListModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Boolean checkWhetherExisting(Long applicationId, Long progId,
                                        Long batchId, Long studentId) {
        // A query runs only when a program or batch is given, or when both student and application
        // are given. Otherwise the result is null, not false.
        if (progId != null || batchId != null || (studentId != null && applicationId != null)) {
            Criteria criteria = getCriteria(Admission.class);
            if (progId != null) {
                criteria.add(Restrictions.eq("program.id", progId));
            }
            if (batchId != null) {
                criteria.add(Restrictions.eq("batch.id", batchId));
            }
            if (studentId != null) {
                criteria.add(Restrictions.eq("student.id", studentId));
            }
            if (applicationId != null) {
                // The inner join limits matches to admissions linked to an application program of
                // that application.
                criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
                criteria.add(Restrictions.eq("applicationProgram.application.id", applicationId));
            }
            // Loads every matching entity just to test for at least one.
            return criteria.list().size() > 0;
        }
        return null;

    }

    @Override
    public List<ActiveStatusBatchModel> findActiveStatusByStudentId(Long id) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "admissionId");
        projections.put("activeStatus", "activeStatus");
        projections.put("batch.batchPartTime", "isBatchPartTime");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStatusBatchModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Admission> findAdmissionDetailsForDashlet(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        // A null studentId applies no filter and returns all admissions.
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        return criteria.list();
    }

    @Override
    public WSBatchStartEndDate findBatchStartDateByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("batch.startDate", "startDate");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchStartEndDate.class);
        return (WSBatchStartEndDate) criteria.uniqueResult();
    }

    @Override
    public NameValueModel findProgramPeriodStartEndDateAndCalendarIdByStudentId(Long studentId, Date startDate, Date endDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.calendar","calendar",JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        criteria.add(Restrictions.eq("activeStatus", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("calendar.id","id");
        projections.put("programBatchPeriodConfiguration.programPeriodStart", "fromDate");
        projections.put("programBatchPeriodConfiguration.programPeriodEnd", "tillDate");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return (NameValueModel) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public Admission findStudentStatusById(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        // Returns null when no admission has this id.
        return (Admission) criteria.uniqueResult();
    }

    @Override
    public List<Admission> findInactiveAdmissionByIds(List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", admissionIds));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(Long admissionId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        return null;
    }

    @Override
    public Long findPersonIdByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        criteria.setProjection(Projections.property("person.id"));
        return (Long) criteria.uniqueResult();
    }

    @Override
    public Boolean isStudentAvailableInProgramBatch(Long studentId, Long programId, Long batchId) {
        Criteria criteria = getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        List<Admission> studentAvailableInProgramBatch = criteria.list();
        Boolean isStudentAvailableInProgramBatch = false;
        // True only when at least one admission matched and the first one has an id.
        if (studentAvailableInProgramBatch != null && !studentAvailableInProgramBatch.isEmpty() && studentAvailableInProgramBatch.get(0).getId() != null) {
            isStudentAvailableInProgramBatch = true;
            return isStudentAvailableInProgramBatch;
        }
        return isStudentAvailableInProgramBatch;
    }

    @Override
    public Admission getLatestAdmissionId(List<Long> admissionIds, Boolean status) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", admissionIds));
        if (Boolean.TRUE.equals(status)) {
            criteria.add(Restrictions.eq("activeStatus", true));
        }
        // The latest admissionDate wins. Among equal dates, which admission is returned is not
        // fixed. Returns null when nothing matches.
        criteria.addOrder(Order.desc("admissionDate"));
        criteria.setMaxResults(1);
        return (Admission) criteria.uniqueResult();
    }

    @Override
    public Map<String, Object> findAcademyLocationIdByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("id", admissionId));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = new HashMap<>();
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programBatchSeatConfiguration.id", "seatConfigId");
        DAOUtil.createProjection(criteria, projections);
        DAOUtil.createProjection(criteria, projections, projectionList);
        return (Map<String, Object>) criteria.uniqueResult();
    }

    @Override
    public void updateAllObject(List<Long> oldAdmissionIds, Integer inactiveReasonCode) {
        String oldAdmission = "UPDATE admission SET activeStatus = false, inactiveReasonCode = :inactiveReasonCode ,leaveDate=now() WHERE id in (:oldAdmissionIds);";
        SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
        query.setParameter("inactiveReasonCode", inactiveReasonCode);
        // setParameterList expands the list into the IN clause, one bind per id.
        query.setParameterList("oldAdmissionIds", oldAdmissionIds);
        query.executeUpdate();
    }

    @Override
    public List<Admission> findAllAdmissionsByStudentIdAndAL(Long studentId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        return criteria.list();
    }

    @Override
    public void updateSeatType(Long id, Long programBatchSeatConfigId) {
        String oldAdmission = "UPDATE admission SET programBatchSeatConfigId = :programBatchSeatConfigId WHERE id = :id";
        SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
        query.setParameter("id", id);
        query.setParameter("programBatchSeatConfigId", programBatchSeatConfigId);
        query.executeUpdate();
    }

}
