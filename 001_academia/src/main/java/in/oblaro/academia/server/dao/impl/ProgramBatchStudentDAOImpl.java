package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ProgramBatchStudent enrollment rows. Each row ties an admission
 * to a batch period and an optional section. "Current" rows carry the isCurrentPeriod and
 * isCurrentSection flags, and exitDate stays null while the student remains enrolled.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long>
                                        implements ProgramBatchStudentDAO  {

    public static final String PROMOTIONENROLLMENTSSTATUS = "promotionEnrollmentStatus";

    private static final String SECTION_NAME = "sectionName";
    @Autowired
    private AcademiaHelper academiaHelper;

    public ProgramBatchStudentDAOImpl() {
        super(ProgramBatchStudent.class);
    }

    @Override
    public List<ProgramBatchStudent> findByCriteria(DataListCriteria dataListCriteria, Long periodId, Long sectionId, String examType, Long examinationNameId, String minMarks, String maxMarks) {
        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section",  "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration",  "period", JoinType.LEFT_OUTER_JOIN);
        // Choosing an exam type switches to an inner join on that collection. Students with no
        // matching record drop out, and a student with several records gets one result row per
        // record, each with its own percentage or score.
        if (examType != null && !examType.isEmpty() && examType.equals("EDUCATION_HISTORY")){
            criteria.createAlias("person.educationHistories", "educationHistories", JoinType.INNER_JOIN);
            if (examinationNameId != null) {
                criteria.add(Restrictions.eq("educationHistories.examPassed.id", examinationNameId));
            }
        } else if (examType != null && !examType.isEmpty() && examType.equals("COMPETITIVE_EXAM")){
            criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails", JoinType.INNER_JOIN);
            if (examinationNameId != null) {
                criteria.add(Restrictions.eq("competitiveExamDetails.examinationName.id", examinationNameId));
            }
        }
        // Unlike the count methods, the period filter here is applied unconditionally.
        criteria.add(Restrictions.eq("period.id", periodId));
        // A null sectionId selects enrollments with no section at all, not every section.
        if (sectionId != null){
            criteria.add(Restrictions.eq("section.id",sectionId));
        } else{
            criteria.add(Restrictions.isNull("section.id"));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        // Callers read these rows as Object arrays by position, so the order of these adds must
        // not change. Indexes 0 to 12 are always present, and index 13 holds the percentage or
        // score only when examType matched one of the two values above.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("student.printName"));
        proList.add(Projections.property("admission.code"));
        proList.add(Projections.property("section.sectionCode"));
        proList.add(Projections.property("id"));
        proList.add(Projections.property("period.isCurrentPeriodOfProgram"));
        proList.add(Projections.property("student.code"));
        proList.add(Projections.property("entryDate"));
        proList.add(Projections.property("admission.id"));
        proList.add(Projections.property("student.firstName"));
        proList.add(Projections.property("student.middleName"));
        proList.add(Projections.property("student.lastName"));
        proList.add(Projections.property("person.id"));
        proList.add(Projections.property("student.id"));
        if (examType != null && !examType.isEmpty() && examType.equals("EDUCATION_HISTORY")){
            proList.add(Projections.property("educationHistories.percentage"));
        } else if (examType != null && !examType.isEmpty() && examType.equals("COMPETITIVE_EXAM")){
            proList.add(Projections.property("competitiveExamDetails.score"));
        }
        criteria.setProjection(proList);
        // Active means no inactive reason, an active admission, and temporaryInActive false or
        // null. The isNull branch is needed because SQL "= false" never matches a null column.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus",true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        // The sort is fixed before pagination so that consecutive pages do not overlap or skip
        // rows.
        criteria.addOrder(Order.asc("student.printName"));
        // With no list criteria, every matching row is returned unpaged.
        if(dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public Long findTotalStudentRecordsCount(Long periodId, Long sectionId) {
        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("programBatchPeriodConfiguration",  "period", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null){
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if(sectionId != null) {
            // Here "section.id" resolves to the foreign-key column on the root row, so no section
            // alias is needed.
            criteria.add(Restrictions.eq("section.id",sectionId));
        }else{
            criteria.add(Restrictions.isNull("section.id"));
        }
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus",true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return (long) totalRecord;
    }

    @Override
    public Integer studentEnrollementCount(Long sectionId, Long periodId) {
        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration",  "period", JoinType.LEFT_OUTER_JOIN);
        if(sectionId != null){
            criteria.add(Restrictions.eq("section.id", sectionId));
        }else {
            criteria.add(Restrictions.isNull("section.id"));
        }
        if(periodId != null){
            criteria.add(Restrictions.eq("period.id",periodId));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        // Only rows not yet exited are counted. The active check here uses
        // admission.inactiveReasonCode and student.status, not student.inactiveReasonCode as the
        // other queries do.
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus",true));
        conjuction.add(Restrictions.eq("student.status", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord;
    }

    @Override
    public String updateStudentDetails(List<ProgramBatchStudent> programBatchStudent) {
        for (ProgramBatchStudent pBatchStudent : programBatchStudent) {
            ProgramBatchStudent enrollment = this.findById(pBatchStudent.getId());
            enrollment.setSection(pBatchStudent.getSection());
            getCrntSession().update(enrollment);
        }
        return "success";
    }

    @Override
    public List<Map> findStudentAdmissionDetails(Long periodId, Long batchId, Long admissionId,List<Long> sectionIds) {
        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
        // Every argument is optional, and a null argument adds no restriction. Passing all nulls
        // returns every enrollment.
        if(periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        }
        if(batchId != null){
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if(admissionId != null) {
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        // A null or empty list means no section filter, which also keeps an empty IN clause out of
        // the SQL.
        if(sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id",sectionIds));
        }
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        // Result maps are keyed by these aliases, so callers must use "admssionId" spelled exactly
        // as written here.
        projections.put("admission.id","admssionId");
        projections.put("admission.code", "code");
        projections.put("student.id", "studentId");
        projections.put("student.firstName", "firstName");
        projections.put("student.lastName", "lastName");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.createProjection(criteria,projections,proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findByStudentId(Long studentId, List<Long> academyLocationIds, Boolean onlyCurrentRecords) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        // This alias uses the default inner join, so enrollments without a period configuration
        // are excluded even though the other joins are outer joins.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
        }
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive",false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        // A null studentId returns the current enrollments of every active student, limited only
        // by location.
        if(studentId != null){
            criteria.add(Restrictions.eq("student.id",studentId));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        // The joins can repeat an enrollment, so duplicates are collapsed in memory. Pagination on
        // this query would count the duplicated SQL rows.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findBySectionId(Long sectionId,  Date date, MarkAttendanceSortBy markAttendanceSortBy, Boolean activeStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("section.id", sectionId));
        if(date!=null) {
            // Only students who entered on or before the given date are listed. A null date
            // applies no date limit.
            criteria.add(Restrictions.le("entryDate", date));
        }
        // The result rows are maps keyed by alias, so the unordered HashMap does not affect
        // callers.
        Map<String,String> projections = new HashMap();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("person.emailId", "emailId");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("student.id", "studentId");
        projections.put("person.birthDate", "birthDate");
        Conjunction conjuction = Restrictions.conjunction();
        if (activeStatus != null ) {
            conjuction.add(Restrictions.eq("admission.activeStatus",activeStatus));
            if (activeStatus.equals(false)){
                criteria.add(Restrictions.isNotNull("exitDate"));
            } else {
                criteria.add(Restrictions.eq("isCurrentSection", true));
                criteria.add(Restrictions.isNull("exitDate"));
            }
        } else {
            criteria.add(Restrictions.isNull("exitDate"));
            criteria.add(Restrictions.eq("isCurrentSection", true));
            conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
            conjuction.add(Restrictions.eq("admission.activeStatus",true));
        }
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        // Any value other than the two codes, including null, sorts by printName.
        if(markAttendanceSortBy != null && markAttendanceSortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {
            criteria.addOrder(Order.asc("admission.code"));
        } else if(markAttendanceSortBy != null && markAttendanceSortBy.equals(MarkAttendanceSortBy.STUDENT_CODE)) {
            criteria.addOrder(Order.asc("student.code"));
        } else {
            criteria.addOrder(Order.asc("student.printName"));
        }
        // Criteria combines restrictions with AND no matter when they are added, so adding this
        // after the orders changes nothing.
        criteria.add(conjuction);
        DAOUtil.createProjection(criteria,projections);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudentModel> findByKYSStartDate() {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // The window is inclusive at both ends: a row matches when kysStartDate <= now <=
        // kysEndDate.
        criteria.add(Restrictions.le("programBatchPeriodConfiguration.kysStartDate", new Date()));
        criteria.add(Restrictions.ge("programBatchPeriodConfiguration.kysEndDate", new Date()));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.setProjection(Projections.groupProperty("admission.id"));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id","id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.student.id", "studentId");
        projections.put("programBatchPeriodConfiguration.kysEndDate", "kysEndDate");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ProgramBatchStudentModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findStudentEligibleForCompletion() {
        // The subquery yields the ids of configurations that are both the last and the current
        // period of their program.
        DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        subQuery.add(Restrictions.eq("isLastPeriodOfProgram", true));
        subQuery.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        subQuery.setProjection(Projections.property("id"));
        Criteria criteria3 = this.getCriteria();
        criteria3.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        // The batch comes from the period configuration, not from the enrollment's own batch
        // association.
        criteria3.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria3.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria3.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
        criteria3.add(Restrictions.eq("isCurrentPeriod", true));
        criteria3.add(Restrictions.eq("isPeriodCompleted", true));
        criteria3.add(Restrictions.eq("isCurrentSection", true));
        criteria3.add(Restrictions.eq("program.whetherSucceedingProgram", false));
        Map<String, String> projections = new HashMap<>();
        projections.put("admission.id","admissionId");
        projections.put("academyLocation.id","academyLocationId");
        projections.put("student.id","studentId");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.lastName", "studentLastName");
        projections.put("program.programShortName","programShortName");
        projections.put("program.id", "programId");
        projections.put("batch.id","batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("seatType.id", "seatTypeId");
        projections.put("seatType.seatCode", "seatCode");
        DAOUtil.createProjection(criteria3,projections);
        return executeCriteria(criteria3);
    }

    @Override
    public List<ProgramBatchStudent> findRecordsForEnrollment(Long sectionId) {
        Criteria criteria =  this.getCriteria();
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("section.id",sectionId));
        return executeCriteria(criteria);
    }

    @Override
    public ProgramBatchStudent findByStudentProgram(Long studentId, Long oldProgramId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.student.id", studentId));
        if(oldProgramId != null){
            criteria.add(Restrictions.eq("program.id", oldProgramId));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        return (ProgramBatchStudent) criteria.uniqueResult();
    }

}
