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
import in.oblaro.academia.server.model.NameValueModel;
import java.util.Set;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import org.hibernate.criterion.MatchMode;
import org.hibernate.transform.AliasToBeanResultTransformer;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.model.StudentRelationshipModel;
import java.util.ArrayList;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.StudentDataReportModel;
import in.oblaro.academia.server.model.UwcProgramDetailModel;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.StudentPhotoReportModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import org.hibernate.Query;
import in.oblaro.academia.server.model.SectionRosterReportModel;
import in.oblaro.academia.server.model.StudentSeatTypeStatisticsReportModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.common.wsentity.StudentPunchTimeDetailModel;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.FeeReportModel;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.StudentCurrentEducationDetailModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.StudentDashletModel;
import in.oblaro.academia.common.wsentity.WSEnrolledPeriodForIntegration;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.EnrollmentModel;
import io.netty.util.internal.StringUtil;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.common.wsentity.WSAADStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.common.wsentity.WStudentInfoStatusModel;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import java.util.Collection;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ProgramBatchStudentPromoModel;
import in.oblaro.academia.server.model.ProgramParamModel;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModelExtended;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import java.util.Collections;
import java.util.HashSet;
import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.CourseArabicNameModel;
import in.oblaro.academia.server.model.ProgramStudentOtherLangModel;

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
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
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


/**
 * Queries ProgramBatchStudent rows, each tying an admission to a batch, period configuration and
 * section. State is held in isCurrentPeriod, isCurrentSection, isPeriodCompleted and exitDate.
 */

    /**
     * Every id argument is an optional filter, where null means no restriction. Program and
     * program group are reached through the batch, not directly.
     */
    @Override
    public List<ProgramBatchStudent> findRecord(Long batchId, Long periodId, Long sectionId, Long admissionId, Boolean onlyCurrentPeriod, Boolean onlyCurrentSection, Long intakeYearId, Long academicTermId, Long academyLocationId, Long programId, Long programGroupId, Boolean isPeriodCompleted) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        // When true, onlyCurrentPeriod and onlyCurrentSection are ignored, and rows with an exit
        // date are kept if their period is completed. Null or false takes the else branch, which
        // always drops rows that have an exit date.
        if (isPeriodCompleted != null && isPeriodCompleted) {
            // completed periods, or the still open current period and section
            criteria.add(
                    Restrictions.or(
                            Restrictions.conjunction().add(
                                    Restrictions.eq("isPeriodCompleted", isPeriodCompleted)
                            ),
                            Restrictions.conjunction()
                                    .add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE))
                                    .add(Restrictions.eq("isCurrentSection", Boolean.TRUE))
                                    .add(Restrictions.isNull("exitDate"))
                    )
            );
        } else {
            // On this branch onlyCurrentPeriod and onlyCurrentSection must be non-null, since both
            // are unboxed.
            if (onlyCurrentPeriod) {
                criteria.add(Restrictions.eq("isCurrentPeriod", true));
            }

            if (onlyCurrentSection) {
                criteria.add(Restrictions.eq("isCurrentSection", true));
            }
            criteria.add(Restrictions.isNull("exitDate"));
        }

        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (academicTermId != null) {
            // The period join is created only when a term is given, under its own alias.
            // Restricting on period1 drops rows with no period, even though the join is outer.
            criteria.createAlias("programBatchPeriodConfiguration", "period1", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period1.academicTerm.id", academicTermId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Placements of active students, ordered by program. onlyCurrentRecords true keeps only the
     * open current period and section.
     */
    @Override
    public List<ProgramBatchStudent> findAllPrograms(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // Active means no inactive reason code and an active admission. A temporaryInActive that
        // is null counts the same as false.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        // A null onlyCurrentRecords counts as false here.
        if (onlyCurrentRecords != null && onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            // Without the current-only filter, any row that has a section qualifies, including
            // past periods and rows with an exit date.
            criteria.add(Restrictions.isNotNull("section"));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // An admissionId of 0 is treated like null, so no admission filter is applied.
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        // Programs come back in programSequence order, and ties are broken by name.
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        return executeCriteria(criteria);
    }

    /**
     * Same as the four-argument form, with an optional academy location taken from the admission.
     */
    @Override
    public List<ProgramBatchStudent> findAllPrograms(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long periodId, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // Unlike the four-argument overload, a null onlyCurrentRecords is unboxed here and throws,
        // so callers must pass true or false.
        if (onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.isNotNull("section"));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        criteria.addOrder(Order.asc("program.programSequence"));
        criteria.addOrder(Order.asc("program.programName"));
        return executeCriteria(criteria);
    }

    /**
     * Sections of active students as NameValueModel: id, code, alternate name, and the period id
     * in secondId.
     */
    @Override
    public List<NameValueModel> findAllSections(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
        Criteria criteria = getCriteria();
        // These aliases are inner joins, so rows lacking an admission, student or section never
        // appear, whatever onlyCurrentRecords is.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("section", "section");
        criteria.createAlias("admission.student", "student");
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));

        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        if (onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.isNotNull("section"));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("section.sectionCode", "code");
        projections.put("section.alternateName", "value");
        projections.put("programBatchPeriodConfiguration.id", "secondId");
        ProjectionList proList = Projections.projectionList();
        // The grouping on section.id is passed to DAOUtil with the mapped properties. secondId
        // carries the period id of the row.
        proList.add(Projections.groupProperty("section.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Periods of active students as NameValueModel: id, period sequence and period name.
     */
    @Override
    public List<NameValueModel> findAllCurrentPeriods(Long studentId, Long admissionId, Boolean onlyCurrentRecords) {
        Criteria criteria = getCriteria();
        // Inner joins: rows without a period configuration are excluded.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("admission.student", "student");
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));

        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add((Restrictions.eq("student.temporaryInActive", false)));
        disjunction.add((Restrictions.isNull("student.temporaryInActive")));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        if (onlyCurrentRecords) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.isNotNull("section"));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (admissionId != null && admissionId != 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "sequence");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "value");
        ProjectionList proList = Projections.projectionList();
        // Grouping on the period id is passed to DAOUtil together with the id, sequence and name
        // mappings.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * The admission's open placement: current period and section, period not completed, no exit
     * date. Returns null when none exists.
     */
    @Override
    public ProgramBatchStudent findStudentCurrentPeriodSection(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // uniqueResult throws if more than one row comes back, so at most one row is fetched. With
        // no ordering, which of several open rows is returned is not fixed.
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ProgramBatchStudent) criteria.uniqueResult();
    }

    /**
     * The latest placement for the admission by id, or null.
     */
    @Override
    public ProgramBatchStudent findStudentProgramBatchPeriodSection(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // Newest id first with a single row gives the most recently created record for the
        // admission, whatever its current flags.
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ProgramBatchStudent) criteria.uniqueResult();
    }

    /**
     * The current, uncompleted, not-exited period as NameValueModel, or null when none matches.
     */
    @Override
    public NameValueModel findStudentCurrentPeriod(Long admissionId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        // Both filters are optional. With both null, only the current-period flags restrict the
        // rows, and any matching row in the table may be returned.
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }

        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "sequence");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "value");
        // Capping at one row keeps uniqueResult from failing when several current rows match.
        criteria.setMaxResults(1);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return (NameValueModel) criteria.uniqueResult();
    }

    /**
     * Number of current placements with an active admission for one seat configuration.
     */
    @Override
    public Long findTotalAdmissionBySeatConfigId(Long programBatchSeatConfigId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        // This counts rows that are current in both period and section for an active admission.
        // Rows with an exit date are still counted here. Filtering on admission.activeStatus drops
        // rows that have no admission, despite the outer join.
        criteria.setProjection(Projections.count("id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * All rows for a section, with the promotion record, its target placement, program and
     * approver joined.
     */
    @Override
    public List<ProgramBatchStudent> find(Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // All promotion joins are outer, so rows that were never promoted are still returned, with
        // the promoted-to data empty.
        criteria.createAlias("promotedTo", "promotedTo", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("promotedTo.toRecord", "toRecord", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.programBatchPeriodConfiguration", "toProgramBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgramBatchPeriodConfiguration.batch", "toBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.program", "toProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.admission", "toAdmission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.approver", "approver", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("section.id", sectionId));
        // Collapses root entities repeated by the joins.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Student rows that have a section, with optional program, batch, period, section, status and
     * exclusion filters. Results are ordered by admission code.
     */
    @Override
    public List<ProgramBatchStudent> getStudentListByCriteria(DataListCriteria dataListCriteria, Long programId, Long batchId,
                                                              Long periodId, Long sectionId, List<Long> sectionIds, Set<Long> admissionIdNotIn,
                                                              Boolean studentStatus, Boolean isCurrentSection, Boolean admissionStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("section", "section");
        criteria.createAlias("dispatchFormDocument", "dispatchFormDocument", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("section.id"));
        // An empty set is skipped rather than turned into an empty IN list.
        if (admissionIdNotIn != null && !admissionIdNotIn.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdNotIn)));
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIds));
            // isCurrentSection is read only when sectionIds is non-empty, and it must then be
            // non-null. Without sectionIds, past and exited rows are all returned.
            if (isCurrentSection) {
                criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
                criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
                criteria.add(Restrictions.isNull("exitDate"));
            }
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        if (admissionStatus != null) {
            criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
        }
        if (dataListCriteria != null) {
            // Paging limits the SQL rows, and DISTINCT_ROOT_ENTITY then collapses duplicate roots
            // in memory.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        criteria.addOrder(Order.asc("admission.code"));
        // Within one admission code, the row with isCurrentSection true sorts before false.
        criteria.addOrder(Order.desc("isCurrentSection"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

/**
 * Queries over student placements in program batches, periods and sections. Unless noted,
 * "current" means both the isCurrentPeriod and isCurrentSection flags are true.
 */

	/**
	 * Returns marksheet rows for placed students. Each null filter argument is ignored, and rows
	 * are ordered by admission code.
	 */
	@Override
	public List<MarksheetJobDetailsModel> getStudentListBySpecificCriteria(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
			Long sectionId, List<Long> sectionIds, Set<Long> admissionIdNotIn, Boolean studentStatus, Boolean isCurrentSection, Boolean admissionStatus) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("section", "section");
		criteria.add(Restrictions.isNotNull("section.id"));
		// An empty or null set means no exclusion. The check also avoids an empty IN list.
		if (admissionIdNotIn != null && !admissionIdNotIn.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdNotIn)));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
			// isCurrentSection is unboxed here, so it must be non-null whenever sectionIds is
			// non-empty. The current-placement filter applies only when a section list is given.
			if (isCurrentSection) {
				criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
				criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
				criteria.add(Restrictions.isNull("exitDate"));
			}

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("student.person.id", "personId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		criteria.addOrder(Order.asc("admission.code"));
		// Within one admission code, rows with isCurrentSection true come before those with false.
		criteria.addOrder(Order.desc("isCurrentSection"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the ids of period configurations whose kys window includes now.
	 */
	@Override
	public List<Long> findDisctinctPBPC() {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The current time must fall inside the configuration's kys start/end window. Rows with no
		// configuration fail the comparison and are dropped despite the outer join.
		criteria.add(Restrictions.le("programBatchPeriodConfiguration.kysStartDate", new Date()));
		criteria.add(Restrictions.ge("programBatchPeriodConfiguration.kysEndDate", new Date()));
		criteria.setProjection(Projections.property("programBatchPeriodConfiguration.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists active, non-exited students placed in a section that has the plan's evaluation type
	 * program, ordered by admission code.
	 */
	@Override
	public List<ProgramBatchStudent> findAllByEvalPlanId(Long planId, Long programId, Long batchId, Long periodId, Long sectionId, Long admissionId,
			String studentName, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// With no location given, the logged-in user's academy location is used, so results never
		// span locations.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// This ties the evaluation type program to the student's own section. Because both sides
		// must be non-null, rows with no evaluation type program drop out despite the outer joins.
		criteria.add(Restrictions.eqProperty("evaluationTypePrograms.section.id", "section.id"));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (programId != null || batchId != null || periodId != null || sectionId != null) {
			if (sectionId != null) {
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
		}
		// An empty name skips the filter. A whitespace-only name is still applied as a pattern.
		if (studentName != null && !studentName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Case-insensitive substring match on any name part, the print name, the student code
			// or the admission code. For example, "ram" matches a first name "Ramesh" or an
			// admission code containing "RAM".
			nameDisjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE)).add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByIdForImportUtil(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		// A student can have several current-period rows. Limiting to one keeps uniqueResult from
		// throwing, and null is returned when none match.
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Returns section/period pairs that still take enrolment, limited to rows updated at or after
	 * the given time when one is given.
	 */
	@Override
	public List<ProgramBatchStudent> findAllUpdatedOrInsertedAfter(Date dt) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		// Keeps only the current program period whose enrolment last date is today or later.
		criteria.add(Restrictions.ge("programBatchPeriodConfiguration.enrollmentLastDate", new Date()));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		if (dt != null) {
			criteria.add(Restrictions.ge("lastUpdate", dt));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("programBatchPeriodConfiguration"), "programBatchPeriodConfiguration");
		projectionList.add(Projections.property("section"), "section");
		// One row per section. Each result is a new, unmanaged object with only its period
		// configuration and section set.
		projectionList.add(Projections.groupProperty("section.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(ProgramBatchStudent.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentByProgrmAndBatch(List<Long> programIds, List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// batchIds must be non-null. Only current-period, current-section rows of those batches
		// are returned.
		criteria.add(Restrictions.in("batch.id", batchIds));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByProgramPeriodSeatTypeAndAdmission(Long batchId, Long admissionId, Long progBatchPeriodConfigId, Long progBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));
		// Expects at most one row for this combination. A second match makes uniqueResult throw,
		// and no match returns null.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Lists student/event pairs for auto-enrol events that are pending or conducted, where the
	 * student has no result and no event enrolment yet, ordered by section.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentEventMappingModel> findAllWhichIsNotMappedWithOtherExam(Date lastJobRunTimestamp, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		// The ON condition keeps only evaluation type programs for the same period as this row, so
		// a section's programs for other periods do not produce events.
		criteria.createAlias("section.evaluationTypePrograms", "evaluationTypePrograms", JoinType.INNER_JOIN
				,Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "evaluationTypePrograms.programBatchPeriodConfiguration.id"));
		criteria.createAlias("evaluationTypePrograms.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
		criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");		
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails");
		// This join and the next are anti-joins. The extra ON conditions match a result only for
		// this row's own period, section and admission, and the isNull checks below then keep only
		// events where the student has neither an examination result nor an event-student record.
		criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "examinationResults.period.id"),
					Restrictions.eqProperty("this.section.id", "examinationResults.section.id"),
					Restrictions.eqProperty("this.admission.id", "examinationResults.admission.id")));		
		criteria.createAlias("evaluationSequenceDetails.examResultEventStudents", "examResultEventStudents", JoinType.LEFT_OUTER_JOIN
				,Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "examResultEventStudents.period.id"),
					Restrictions.eqProperty("this.section.id", "examResultEventStudents.section.id"),
					Restrictions.eqProperty("this.admission.id", "examResultEventStudents.admission.id")));
		criteria.createAlias("evaluationSequenceDetails.courseVariantEventMappings","courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.eqProperty("courseVariantEventMapping.evaluationTypeProgram.id", "evaluationTypePrograms.id"));
		
		criteria.add(Restrictions.isNull("examinationResults.id"));
		criteria.add(Restrictions.isNull("examResultEventStudents.id"));
		// The left-joined mapping must exist and have a pending or conducted status, compared
		// case-insensitively. A missing mapping has a null status, fails both comparisons and
		// drops the row, so this acts like an inner join.
		criteria.add(Restrictions.or(
		        Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase(),
		        Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("evaluationSequenceDetails.whetherAutoEnrollStudent", true));
		// With a timestamp, the query is incremental: a row qualifies if the student row, the
		// evaluation type program or the event changed at or after the last run. With null, every
		// unmapped pair is returned.
		if (lastJobRunTimestamp != null) {
			criteria.add(Restrictions.or(Restrictions.ge("lastUpdate", lastJobRunTimestamp)
				,Restrictions.ge("evaluationTypePrograms.lastUpdate", lastJobRunTimestamp)
				,Restrictions.ge("evaluationSequenceDetails.createdDate", lastJobRunTimestamp)));
		}
		criteria.addOrder(Order.asc("section.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("id", "id");
		projections.put("evaluationSequenceDetails.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("evaluationSequenceDetails.id", "eventId");
		// The plan, level and sequence joins repeat each student/event pair. Grouping on event,
		// admission, period and section collapses these to one row per pair.
		proList.add(Projections.groupProperty("evaluationSequenceDetails.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		proList.add(Projections.groupProperty("section.id"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> findAllStudents(Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		
		// Only rows still in a section and not exited, for active admissions. Without a section
		// id, all sections are covered.
		criteria.add(Restrictions.isNull("exitDate"));		
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.addOrder(Order.asc("admission.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findAdmissionByAdmissionCode(String admissionCodeFromFS) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Looks up the current placement for an admission code. At most one row is returned, and
		// null if none match.
		criteria.add(Restrictions.eq("admission.code", admissionCodeFromFS));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNotNull("isCurrentSection"));
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.isNull("exitDate"));		
	
		criteria.setMaxResults(1);

		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchStudent findCurrentRecordByAdmissionId(Long admissionId, Boolean isStdRequied) {
		Criteria criteria = getCriteria();

		// Student, person and location are joined only on request. The admission.id filter below
		// works either way, since it reads the foreign key.
		if (isStdRequied != null && isStdRequied) {
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Newest id first, so with the one-row limit the latest current record is returned.
		criteria.addOrder(Order.desc("id"));
		
		criteria.setMaxResults(1);

		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Returns the student ids of active students currently placed in the given section.
	 */
	@Override
	public List<Map> findBySectionId(Long sectionId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.isNull("exitDate"));		
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		
		// A student counts as active when there is no inactive reason, the admission is active,
		// and temporaryInActive is false or unset. Null is treated as not temporarily inactive.
		Conjunction conjuction = Restrictions.conjunction();
		
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}

/**
 * Query methods that find program batch students by section, period, admission, placement campus
 * and promotion status.
 */

    @Override
    public List<Map> findRemovedStudentsBySectionId(Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("section.id", sectionId));
        // A student counts as removed from the section when they have an exit date and this is no
        // longer their current section.
        criteria.add(Restrictions.isNotNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentSection", Boolean.FALSE));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "studentId");
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @Override
    public List<PlacementCampusStudentsModel> findStudentsRecordByPlacementCampusId(Long placementCampusId, DataListCriteria dataListCriteria) {
        // The subquery selects the periods linked to the given placement campus.
        DetachedCriteria subQuery = DetachedCriteria.forClass(PlacementCampusPeriod.class);
        subQuery.createAlias("progBatchPeriodConfig","progBatchPeriodConfig",JoinType.LEFT_OUTER_JOIN);
        subQuery.add(Restrictions.eq("placementCampus.id", placementCampusId));
        // This projects the equivalent period of each configured period, not the configured period
        // itself. Students therefore match when their own period configuration is that equivalent
        // period.
        subQuery.setProjection(Projections.property("progBatchPeriodConfig.equivalentPeriod.id"));
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // This keeps a student either still placed in a section with no exit date, or holding a
        // completion whose category contains "Passing Out", ignoring case. The completion join can
        // repeat a row, which the grouping on id below folds.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNull("exitDate"),Restrictions.isNotNull("section.id")),Restrictions.ilike("completions.completionCategory", "Passing Out", MatchMode.ANYWHERE)));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
   		projections.put("id", "id");
        projections.put("admission.code", "admissionCode");
        projections.put("admission.id", "admissionId");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
        projections.put("student.person.id", "personId");
        projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        // With no list criteria, no pagination is applied and all matching rows are returned.
        if(dataListCriteria != null){
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Grouping on the batch-student id folds the rows repeated by the completions join.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCampusStudentsModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllStudentByPlacementCampusId(Long placementCampusId, String studentName) {
        DetachedCriteria subQuery = DetachedCriteria.forClass(PlacementCampusPeriod.class);
        subQuery.createAlias("progBatchPeriodConfig","progBatchPeriodConfig",JoinType.LEFT_OUTER_JOIN);
        subQuery.add(Restrictions.eq("placementCampus.id", placementCampusId));
        subQuery.setProjection(Projections.property("progBatchPeriodConfig.equivalentPeriod.id"));
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // Admission is left-joined, so this drops rows that have no admission. The id projected
        // below is never null.
        criteria.add(Restrictions.isNotNull("admission.id"));
        // A blank name applies no text filter and returns every student of the campus. Otherwise a
        // case-insensitive substring match on any of the six name or code fields is enough.
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE));
            disjunction.add(Restrictions.ilike("admission.code", studentName,MatchMode.ANYWHERE));
            criteria.add(disjunction);
        } 
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
   		projections.put("admission.id", "id");
        projections.put("admission.code", "code");
        projections.put("student.printName", "value");
        // Results are sorted by the student's print name. The grouped id keeps one entry per
        // admission.
        criteria.addOrder(Order.asc("student.printName"));
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findProgramBatchStudentsByPeriod(Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // These default to inner joins. Students without a person, seat configuration or seat type
        // are left out.
        criteria.createAlias("student.person", "person");
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // A null section or period id leaves that filter off.
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // An active enrollment means no exit date, no inactive reason on the student, and an
        // active admission. A null temporaryInActive flag counts as not temporarily inactive.
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.printName"));
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseEnrollmentFinanceHoldModel> findProgramBatchStudentsByPeriodFinanceHold(Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        // The join condition goes in the ON clause, so only course-enrollment criteria are
        // attached, and students with no such criteria are still returned with null criteria
        // columns rather than dropped.
        criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT), Restrictions.isNotNull("financeHoldCriteria.financeHoldType")));
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // These are the same activity rules as findProgramBatchStudentsByPeriod. Keep the two
        // lists of rules in step.
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.printName"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("admission.activeStatus", "admissionStatus");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("studentFinanceHold.financeHoldStatus", "financeHoldStatus");
        projections.put("period.id", "periodId");
        ProjectionList proList = Projections.projectionList();
        // Grouping on admission id gives one row per admission even when the student has several
        // finance holds.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentFinanceHoldModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findAllForManualPromotion(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, DataListCriteria dlc,Long intakeYearId,Long academicTermId,String promotionStatus,Long programGroupId,Long studentId, Boolean isFromPromotion,Long programCoordinatorId, Set<Long> inProgressAdmissionIds) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "seatConfig",JoinType.INNER_JOIN);
        criteria.createAlias("seatConfig.succeedingSeatConfig", "succeedingSeatConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("seatConfig.retainSeatConfig", "retainSeatConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch",JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
        criteria.createAlias("promotedTo", "promotedTo",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.toRecord", "toRecord",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.progressionStatus", "progressionStatus",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.section", "toSection",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.programBatchPeriodConfiguration", "toProgramBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toProgramBatchPeriodConfiguration.batch", "toBatch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toBatch.program", "toProgram",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("toRecord.admission", "toAdmission",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotedTo.approver", "approver",JoinType.LEFT_OUTER_JOIN);
        // These are inner joins, so programs without an academy location are never listed,
        // whatever filters are passed.
        criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
        criteria.createAlias("program.user", "coordinator",JoinType.LEFT_OUTER_JOIN);
        // A null or empty set excludes nothing. Otherwise the listed admissions, for example ones
        // whose promotion is in progress, are left out.
        if (inProgressAdmissionIds != null && !inProgressAdmissionIds.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("admission.id", inProgressAdmissionIds)));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (programGroupId != null) {
            // This alias is created only when filtering by group. As an inner join, it would
            // otherwise drop programs that have no group.
            criteria.createAlias("program.programGroup", "programGroup",JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // An empty string applies no promotion filter. HOLD matches an active finance hold of type
        // PROMOTION. PENDING matches rows with no promotion status yet. Any other code must
        // resolve through PromotionStatus.fromCodeName and matches promotedTo.status.
        if (promotionStatus != null && !promotionStatus.equalsIgnoreCase("")) {
            if (promotionStatus.equalsIgnoreCase(PromotionStatus.HOLD.getCodeValue())) {
                criteria.add(Restrictions.eq("studentFinanceHold.financeHoldStatus", FinanceHoldStatus.ACTIVE));
                criteria.add(Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.PROMOTION));
            } else if (!promotionStatus.equalsIgnoreCase(PromotionStatus.PENDING.getCodeValue())) {
                criteria.add(Restrictions.eq("promotedTo.status", PromotionStatus.fromCodeName(promotionStatus)));
            } else if (promotionStatus.equalsIgnoreCase(PromotionStatus.PENDING.getCodeValue())) {
                criteria.add(Restrictions.isNull("promotedTo.status"));
            }
        }
        // A null isFromPromotion adds neither period filter. False limits results to the program's
        // current period. True limits them to periods that have already started, measured when the
        // query is built.
        if (isFromPromotion != null && !isFromPromotion) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
        }
        if(isFromPromotion != null && isFromPromotion) {
            criteria.add(Restrictions.le("programBatchPeriodConfiguration.programPeriodStart", new Date()));
        }
        if(programCoordinatorId != null){
            criteria.add(Restrictions.eq("coordinator.id",programCoordinatorId));
        }
        // Only the live record counts: current period and section, period not completed, assigned
        // to a section, and no exit date.
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNotNull("section.id"));
        criteria.add(Restrictions.isNull("exitDate"));
        // The admission must be active with no inactive reason code. The student passes if any one
        // of these holds: not temporarily inactive, flag null, or no inactive reason code on the
        // student.
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        // promotedTo is left-joined, so the isNull branch keeps students with no promotion record.
        // A bare ne would drop them, because a null status never compares unequal in SQL.
        criteria.add(Restrictions.or(Restrictions.isNull("promotedTo.id"), Restrictions.ne("promotedTo.status", PromotionStatus.PASSED_OUT)));
        // The finance-hold and promotion joins can return one row per joined child. This collapses
        // them to one ProgramBatchStudent per entity.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if (dlc != null) {
            DAOUtil.populatePaginationCriteria(dlc, criteria);
        }
        return executeCriteria(criteria);

    }

    @Override
    public List<ProgramBatchStudent> findProgBatchStd(Long sectionId, List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("section.id", sectionId));
        // admissionIds must not be null. An empty list applies no admission filter, so every row
        // of the section is returned.
        if (!admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findCurrentProgramBatchPeriodByAdmissionIds(List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
        // The inner join to student drops rows without an admission, even though admission itself
        // is left-joined.
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section.period", "period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.droolId", "droolId",JoinType.LEFT_OUTER_JOIN);
        // The seat configuration comes from the admission here, not from the batch-student row as
        // in the other queries.
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        // admissionIds must not be null. An empty list returns the current records of all
        // admissions.
        if (!admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        return executeCriteria(criteria);
    }

	@Override
	public List<OptionalPeriodEnrollmentModel> findProgramBatchStudentsList(Long periodId, Long sectionId, PromotionEnrollmentStatus status, Long academicTermId, DataListCriteria dataListCriteria, Long academyLocationId, Long programId, Long batchId, Long studentId) {
		// Base filter: only periods that require registration, batches whose tillDate has not
		// passed, rows with no exitDate, active admissions, and users with no inactive reason who
		// are not temporarily inactive (null counts as active). The LEFT JOINs keep rows with no
		// payment term, section, approver or seat config, and those fields come back null.
		String sql = "SELECT pbs.id AS programBatchStudentId, s.id AS studentId, adm.id AS admissionId, s.code AS studentCode, s.printName AS studentName, adm.code AS admissionCode, b.batchName AS batchName, p.programName AS programName, "
				+ "per.programPeriodName AS periodName, per.id AS periodId, pbs.promotionEnrollmentStatus AS promotionPeriodStatus, per.registrationTermSetupDetailId AS registrationTermSetupDetailId, pt.id AS paymentTerm, pg.id AS paymentGroup, pbs.id AS programBatchStudentId, per.whetherOptionalPeriod AS whetherOptionalPeriod, "
				+ "pbs.requestReceivedDate AS requestReceivedDate, pbs.requestApprovedDate AS approvedDate, pbs.rejectedDate AS rejectedDate, pbs.remark AS remark, "
				+ "sec.sectionCode AS sectionCode, approvedBy.printName AS approvedBy, "
				+ "pbsc.id AS pbscId "
				+ "FROM program_batch_students pbs " + "JOIN admission adm ON pbs.admissionId = adm.id "+ "JOIN users s ON adm.studentId = s.id "
				+ "JOIN batches b ON pbs.programBatchId = b.id "
				+ "JOIN programs p ON b.programId = p.id " + "JOIN prog_batch_period_config per ON pbs.progBatchPeriodConfigId = per.id "
				+ "LEFT JOIN payment_term pt ON pbs.paymentTermId = pt.id " + "LEFT JOIN payment_group pg ON pt.groupId = pg.id "
				+ "LEFT JOIN sections sec ON sec.id = pbs.sectionId "
				+ "LEFT JOIN users approvedBy ON approvedBy.id = pbs.approvedBy "
				+ "LEFT JOIN prog_batch_seat_config pbsc ON pbsc.id = pbs.progBatchSeatConfigId "
				+ "WHERE per.registrationProcessReq = 1 "
				+ "AND b.tillDate >= CURRENT_DATE "
				+ "AND pbs.exitDate IS NULL "
				+ "AND s.inactiveReasonCode IS NULL "
				+ "AND adm.activeStatus = true "
				+ "AND (s.temporaryInActive = false OR s.temporaryInActive IS NULL)";
		if (periodId != null) {
			sql += " AND per.id = :periodId ";
		}
		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		if (programId != null) {
			sql += " AND p.id = :programId ";
		}
		if (sectionId != null) {
			sql += " AND pbs.sectionId = :sectionId ";
		}
		if (studentId != null) {
			sql += " AND s.id = :studentId ";
		}
		if (academicTermId != null) {
			sql += " AND per.academicTermId = :academicTermId ";
		}
		if (status != null) {
			sql += " AND pbs.promotionEnrollmentStatus = :status ";
		}
		if (academyLocationId != null) {
			sql += " AND p.academyLocationId = :academyLocationId ";
		}
		// Each optional filter above and its binding below sit under the same null check and use
		// the same name. Adding one without the other leaves a placeholder unbound or binds a name
		// the SQL lacks, and the query fails.
		SQLQuery query = (SQLQuery) this.getSQLQueryObject(sql);

		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (status != null) {
			// The column is compared as text, so the enum is bound by its name. The same column is
			// read back as a String into promotionPeriodStatus.
			query.setParameter("status", status.name());
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		// Paging is applied only when a page number and a positive page size are both given;
		// otherwise every matching row is returned. Pages are 1-based: page 3 with 20 per page
		// skips 40 rows and returns rows 41 to 60.
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getRecordPerPage() > 0) {
			int page = dataListCriteria.getPageNo().intValue();
			int limit = dataListCriteria.getRecordPerPage().intValue();
			query.setFirstResult((page - 1) * limit);
			query.setMaxResults(limit);
		}

		// aliasToBean fills OptionalPeriodEnrollmentModel through setters named after each scalar
		// alias. The SQL column aliases, these scalar names and the bean properties must agree.
		// Only columns declared here reach the bean.
		query.addScalar("studentId", new LongType()).addScalar("admissionId", new LongType()).addScalar("studentCode", new StringType())
		.addScalar("studentName", new StringType()).addScalar("admissionCode", new StringType()).addScalar("batchName", new StringType()).addScalar("programName", new StringType())
		.addScalar("sectionCode", new StringType()).addScalar("periodName", new StringType()).addScalar("periodId", new LongType())
		.addScalar("promotionPeriodStatus", new StringType()).addScalar("registrationTermSetupDetailId", new LongType()).addScalar("paymentTerm", new LongType())
		.addScalar("paymentGroup", new LongType()).addScalar("programBatchStudentId", new LongType()).addScalar("whetherOptionalPeriod", new BooleanType())
		.addScalar("requestReceivedDate", new DateType()).addScalar("approvedDate", new DateType()).addScalar("rejectedDate", new DateType())
		.addScalar("approvedBy", new StringType()).addScalar("remark", new StringType()).addScalar("programBatchStudentId", new LongType()).addScalar("pbscId", new LongType())
		.setResultTransformer(Transformers.aliasToBean(OptionalPeriodEnrollmentModel.class));

		return this.executeHQLSelectQuery(query);
	}

	@Override
	public List<Map> findProgramBatchStudents(Long studentId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This joins every period configured on the batch, not the row's own period. Each open
		// enrollment therefore yields one map per period of its batch.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodStart", "periodStart");
		projections.put("period.programPeriodEnd", "periodEnd");
		projections.put("period.enrollmentLastDate", "enrollmentLastDate");
		projections.put("id", "programBatchStudentId");
		projections.put("period.whetherOptionalPeriod", "whetherOptional");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("isPeriodCompleted", "isPeriodCompleted");
		projections.put("exitDate", "exitDate");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudents(Long periodId, Long admissionId) {
		// Ordered by id, so the oldest row comes first. An empty result is returned as null, not
		// an empty list.
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.addOrder(Order.asc("id"));
		List<ProgramBatchStudent> pbs = executeCriteria(criteria);
		if (pbs != null && !pbs.isEmpty()) {
			return pbs;
		}
		return null;
	}

	@Override
	public ProgramBatchStudent findCurrentProgramBatchStudent(Long admissionId) {
		// Only rows without an exitDate count as current. No order is set, so if an admission has
		// more than one open row, the database decides which one is returned.
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		List<ProgramBatchStudent> pbs = executeCriteria(criteria);
		if (pbs.size() > 0) {
			return pbs.get(0);
		}
		return null;
	}

	@Override
	public ProgramBatchPeriodConfiguration findPeriodByDate(Date receiptDate, Long studentId) {
		// The subquery collects the ids of the student's enrolled periods whose start and end
		// dates both include receiptDate, inclusive at both ends.
		DetachedCriteria query = DetachedCriteria.forClass(ProgramBatchStudent.class);
		query.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		query.add(Restrictions.le("period.programPeriodStart", receiptDate));
		query.add(Restrictions.ge("period.programPeriodEnd", receiptDate));
		query.add(Restrictions.eq("student.id", studentId));
		query.setProjection(Projections.property("period.id"));
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Property.forName("id").in(query));
		// Several enrolled periods can cover the same date. Limiting to one keeps uniqueResult
		// from throwing, and null is returned when none match.
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentsByCourseIdAndSectionId(Long courseId, Long sectionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Keeps only enrollments whose period has course params, limited to the given section when
		// one is passed. The inner joins drop rows without an admission or student.
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		if (sectionId != null) {
			subQuery.add(Restrictions.eq("section.id", sectionId));
		}
		subQuery.setProjection(Projections.distinct(Projections.property("programBatchPeriodConfiguration.id")));
		criteria.add(Restrictions.isNull("exitDate"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.asc("student.printName"));
		criteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentAcademicTopicsModel> findAllByCriteria(Long programId, Long batchId, Long periodId, Long sectionId, Boolean isSectionNotNullCheckRequired) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// The student join is inner even though the admission join is outer, so rows without a
		// student are dropped.
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Results are always limited to the logged-in user's academy location.
		criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		// The flag is unboxed here, so callers must pass a non-null value.
		if (isSectionNotNullCheckRequired) {
			criteria.add(Restrictions.isNotNull("section.id"));
		}
		criteria.addOrder(Order.asc("admission.code"));
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");

		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		if (periodId != null) {
			projections.put("period.id", "periodId");
			projections.put("period.programPeriodName", "periodName");
			projections.put("section.sectionCode", "sectionName");
			projections.put("section.id", "sectionId");
		} else {
			// Without a period filter, rows are grouped by admission so each student appears once
			// across periods. Period and section columns are left out because they would differ
			// within a group.
			proList.add(Projections.groupProperty("admission.id"));
		}

		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcademicTopicsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findStudentByAdmissionAndPeriodIds(List<Long> periodIds, List<Long> admissionIds, StudentResultStatusEnum resultStatusEnum, List<Long> sectionIds) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// A null or empty id list adds no filter, which widens the result rather than matching
		// nothing.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		// Rows without a section are always excluded, whether or not sectionIds is given.
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("studentResultStatus", resultStatusEnum));
		return executeCriteria(criteria);

	}

	@Override
	public List<StudentRelationshipModel> findAllRelationshipByBatchId(Long batchId, Long admissionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// These restrictions on the left-joined relationship drop students who have no undeleted
		// father or mother link. Each student yields one row per matching parent, so a student can
		// appear twice.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		List<Relationship> relationShip = new ArrayList<>();
		relationShip.add(Relationship.FATHER);
		relationShip.add(Relationship.MOTHER);
		criteria.add(Restrictions.in("personRelationship.relationship", relationShip));
		projections.put("relatedPerson.printName", "relatedPersonName");
		projections.put("relatedPerson.firstName", "relatedPersonFirstName");
		projections.put("relatedPerson.lastName", "relatedPersonLastName");
		projections.put("relatedPerson.middleName", "relatedPersonMiddleName");
		projections.put("personRelationship.relationship", "studentRelationship");
		// The student's person id is returned as the model's id, not the enrollment id.
		projections.put("person.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentRelationshipModel.class);
		return executeCriteria(criteria);
	}

/**
 * Report queries over ProgramBatchStudent (and, in one method, ProgramBatchPeriodConfiguration)
 * built with Hibernate Criteria. Every relation is joined as a left outer join, and a null filter
 * argument adds no restriction.
 */

	/**
	 * Demographic report for current period and section rows of active admissions and students.
	 * casteMandatory and religionMandatory must be non-null, because unboxing a null Boolean
	 * throws NullPointerException. Every other filter id may be null to skip that filter.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReport(Long academyLocationId,
	                                                                    Long intakeYearId, Long academicTermId, Long religionId,
	                                                                    Long studentCategoryId, Long programGroupId, Long programCategoryId,
	                                                                    Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
	                                                                    Long cityId, Boolean religionMandatory, Boolean casteMandatory,
	                                                                    DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition sits in the join itself, so only the primary address joins and
		// extra addresses do not multiply a person's rows. A person with no primary address still
		// appears, with null address, state, city and country columns, unless one of those is
		// filtered.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", Boolean.TRUE));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// These restrictions on joined aliases drop rows whose admission or student is missing, so
		// those left joins act as inner joins.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Runs the extra caste-mode setup before the common filters. Its orders are added ahead of
		// the programSequence order, so in this mode rows sort by period id, program print name
		// and category value first, and programSequence only breaks ties.
		if (casteMandatory) {
			stdDemographicReport(criteria, projections);
			// Students without a caste category are excluded only in this mode. Otherwise they
			// stay, with a null studentCategory.
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}

		// With religionMandatory, students without a religion are dropped. The projections added
		// here are put again below, so the column set is the same either way.
		if (religionMandatory) {
			criteria.add(Restrictions.isNotNull("religion.id"));
			projections.put("religion.id", "religionId");
			projections.put("religion.value", "religionName");
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if (studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (stateId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// The not-null checks on program, batch and period also drop rows whose left joins found
		// nothing.
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));

		criteria.addOrder(Order.asc("program.programSequence"));

		// projections is a Map keyed by property path, so putting a path again (for example
		// castCategory.id or batch.id, already added in caste mode) replaces the earlier entry and
		// yields one column.
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("religion.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("section.id", "sectionId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("program.programSequence", "programSequence");

		ProjectionList proList = Projections.projectionList();
		// Groups by admission.id so each admission comes back once, even when the joined
		// collections return several rows for it.
		proList.add(Projections.groupProperty("admission.id"));

		// Without dataListCriteria, no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		//mapping of projection list with class property
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds the caste-mode joins, not-null filters and sort orders. It refers to aliases the caller
	 * creates (intakeYear, academicTerm, genderCSM, programCategory, period, program,
	 * castCategory), so it only fits the criteria built in studentDemographicReport.
	 */
	private void stdDemographicReport(Criteria criteria, Map<String, String> projections) {
		criteria.createAlias("admission.batch", "firstBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("firstBatch.intakeYear", "admissionYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Rows missing any of these values are left out of the caste-mode report.
		criteria.add(Restrictions.isNotNull("admissionYear.id"));
		criteria.add(Restrictions.isNotNull("intakeYear.id"));
		criteria.add(Restrictions.isNotNull("academicTerm.id"));
		criteria.add(Restrictions.isNotNull("genderCSM.id"));
		criteria.add(Restrictions.isNotNull("programCategory.id"));
		projections.put("admissionYear.value", "admissionYear");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		// These orders come before any order the caller adds later, so they take sort precedence.
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("castCategory.value"));
	}

	/**
	 * Lists period configurations as id/value pairs, sorted by period name.
	 */
	@Override
	public List<NameValueModel> findAllPeriodsByEvaluationProgramBatch(Long academyLocationId, Long batchId, StudentResultStatusEnum studentTypeEnum, String name, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Only REGULAR selects current periods of the program. Null or any other status selects
		// the non-current ones.
		if ((studentTypeEnum != null) && studentTypeEnum.equals(StudentResultStatusEnum.REGULAR)) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		} else {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", false));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null or empty name adds no filter. Otherwise the match is a case-insensitive
		// substring, so "sem" matches "Semester 2".
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		criteria.addOrder(Order.asc("programPeriodName"));
		// Grouping by id keeps one row per period configuration.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Course-level report rows per student. wheatherPeriodWise must be non-null, because it is
	 * unboxed.
	 */
	@Override
	public List<StudentCourseReport> findByPeriodStudentCourseReport(Long programId,
	                                                                 Long batchId, Long periodId, Long admissionId,
	                                                                 DataListCriteria dataListCriteria, String resultStatus, Boolean wheatherPeriodWise,
	                                                                 Long studentId, Long academyLocationId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties each rank to the row's own period, so ranks from other periods
		// of the same admission do not join.
		criteria.createAlias("admission.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN
				, Restrictions.eqProperty("evaluationPeriodRank.period.id", "this.programBatchPeriodConfiguration.id"));
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Enrollments are likewise limited to the row's period. Rows with no enrollment in that
		// period keep null course columns.
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN
				, Restrictions.eqProperty("studentCourseEnrollment.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"));
		criteria.createAlias("studentCourseEnrollment.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
			// Both the admission's location and the program's location must equal the given
			// location.
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		// Only the exact, case-sensitive strings "FAIL" and "PASS" filter. Any other value returns
		// both. Filtering on whetherPassed also drops rows without an enrollment.
		if (resultStatus != null && resultStatus.equals("FAIL")) {
			criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollment.whetherPassed", false)));
		} else if (resultStatus != null && resultStatus.equals("PASS")) {
			criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollment.whetherPassed", true)));
		}
		//mapping of projection list with class property
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("evaluationPeriodRank.id", "periodRankId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("evaluationPeriodRank.obtainedMarks", "obtainedMarks");
		projections.put("studentCourseEnrollment.id", "studentCourseEnrollmentId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("studentCourseEnrollment.whetherOptional", "whetherOptional");
		projections.put("evaluationPeriodRank.status", "status");
		projections.put("evaluationPeriodRank.sgpa", "sgpa");
		projections.put("evaluationPeriodRank.accumulatedCGPA", "accumulatedCGPA");
		projections.put("course.courseCode", "courseCode");
		projections.put("evaluationPeriodRank.revisedSGPA", "revisedSGPA");
		projections.put("evaluationPeriodRank.revisedAccCGPA", "revisedAccCGPA");

		// Latest period first, by descending programPeriodSeq.
		criteria.addOrder(Order.desc("period.programPeriodSeq"));
		ProjectionList proList = Projections.projectionList();
		//calculation based on period wise /semester wise
		if (wheatherPeriodWise) {
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("courseVariant.id"));

		} else {
			criteria.add(Restrictions.isNotNull("section.id"));
			proList.add(Projections.groupProperty("studentCourseEnrollment.courseVariant.id"));
			proList.add(Projections.groupProperty("admission.id"));
		}
		// condition to check pagination criteria populated
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		//mapping of projection list with class property
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct course variants per admission. isMandatory true counts non-optional courses
	 * into noOfMandatoryCourse, and false counts optional ones into noOfOptionalCourse. For
	 * example, mandatory enrollments in variants 11, 11 and 12 give 2. Null adds neither the
	 * filter nor a count.
	 */
	@Override
	public List<StudentCourseReport> findOptionalAndMandetoryCourses(Long programId,
	                                                                 Long batchId, Long periodId, Long admissionId, Boolean isMandatory, Long studentCourseEnrollmentId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		//mapping of projection list with class property
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseEnrollment.id", "studentCourseEnrollmentId");
		if (isMandatory != null && isMandatory) {
			criteria.add(Restrictions.eq("studentCourseEnrollment.whetherOptional", false));
			proList.add(Projections.countDistinct("studentCourseEnrollment.courseVariant.id"), "noOfMandatoryCourse");
		}
		if (isMandatory != null && !isMandatory) {
			criteria.add(Restrictions.eq("studentCourseEnrollment.whetherOptional", true));
			proList.add(Projections.countDistinct("studentCourseEnrollment.courseVariant.id"), "noOfOptionalCourse");
		}
		// One row per admission, so each count covers all of that admission's matching
		// enrollments.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Marksheet and rank data for admissions whose marksheet is published. isMandatory selects the
	 * columns: true maps sgpa to SGPAORMarks, false maps obtainedMarks, and null maps the result
	 * status and marksheet path.
	 */
	@Override
	public List<StudentCourseReport> findAllMarksheetAndRankData(Long programId,
	                                                             Long batchId, Long periodId, Long admissionId, Boolean isMandatory, Long studentCourseEnrollmentId, String resultStatus) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Ranks join only for the row's own period.
		criteria.createAlias("admission.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.period.id", "this.programBatchPeriodConfiguration.id"));
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollment.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobDetail.marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		// Marksheet jobs join only when they belong to the row's period.
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("marksheetJob.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id"));

		if (studentCourseEnrollmentId != null) {
			criteria.add(Restrictions.eq("studentCourseEnrollment.id", studentCourseEnrollmentId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (resultStatus != null && !resultStatus.isEmpty()) {
			// like is given no wildcards here, so it matches the exact status unless resultStatus
			// itself contains % or _.
			criteria.add(Restrictions.like("evaluationPeriodRank.status", resultStatus));
		}
		//mapping of projection list with class property
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseEnrollment.id", "studentCourseEnrollmentId");
		// Every branch requires isPublishMarksheet true, so admissions without a published
		// marksheet detail never appear. Only one branch runs, because the else-if below is
		// reached only when isMandatory is not false.
		if (isMandatory != null && isMandatory) {
			criteria.add(Restrictions.eq("marksheetJobDetail.isPublishMarksheet", true));
			projections.put("evaluationPeriodRank.sgpa", "SGPAORMarks");

		}
		if (isMandatory != null && !isMandatory) {
			criteria.add(Restrictions.eq("marksheetJobDetail.isPublishMarksheet", true));
			projections.put("evaluationPeriodRank.obtainedMarks", "SGPAORMarks");
		} else if (isMandatory == null) {
			criteria.add(Restrictions.eq("marksheetJobDetail.isPublishMarksheet", true));
			projections.put("evaluationPeriodRank.status", "resultStatus");
			projections.put("marksheetJobDetail.marksheetPath", "marksheetPath");
		}
		// Grouping by admission.id returns one row per admission.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
		return executeCriteria(criteria);
	}

/**
 * Query methods for program batch students.
 */

	/**
	 * Returns the current-section, current-period records of active students. Each list filter
	 * applies only when the list is non-empty, and the location only when it is not null, so
	 * passing nothing returns every such record.
	 */
	@Override
	public List<ProgramBatchStudent> getStudents(List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> sectionIds, Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (CollectionUtils.isNotEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Student and admission are left-joined, but the equality and null checks on their columns
		// exclude any record with no admission or student, since a null column never equals true
		// or false.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		// The joins can return the same record on several rows, so the result is collapsed to
		// distinct root entities in memory. Paging on this criteria would count joined rows, not
		// records.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentCourseEnrollmentPdfReport> getPBSRecord(List<Long> admissionIds, long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// This inner join drops any record whose program has no academy location, even with no
		// admission ids given.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		    
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = org.hibernate.criterion.Projections.projectionList();
		
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");  
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");  
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "periodSection");
        projections.put("academyLocation.displayName", "academyName");
		projections.put("academicTerm.value", "academicTerm");
        projections.put("academyLocation.terminology", "terminologyEnum");
		
		// A null exit date means the student has not left the batch.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		
		if(admissionIds != null && admissionIds.size() > 0) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		// Each key in the map is a property path through the aliases above, and its value is the
		// name that column is read back under.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollmentPdfReport.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ParentDetailModel> getParentDetailInfo(List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> sectionIds) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Student and program are inner joins, so records missing either never appear.
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eqProperty("program.id", "batch.program.id"));

		if (!CollectionUtils.isEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!CollectionUtils.isEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (!CollectionUtils.isEmpty(periodIds)) {
			// The period and section aliases are created only when their filter is used, so no
			// projection or restriction may refer to them otherwise.
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		// This keeps one row per non-deleted relationship, so a student appears once per parent or
		// relative. A student with no relationship rows is dropped, because the null from the left
		// join fails this check.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.code", "code");
		projections.put("student.printName", "name");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.gender", "gender");
		projections.put("salutation.salutationName", "salutation");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.phoneNo", "phoneNo");
		projections.put("relatedPerson.phoneAreaCode", "phoneAreaCode");
		projections.put("relatedPerson.phoneCountryCode", "phoneCountryCode");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.id", "personId");
		projections.put("relatedPerson.birthDate", "birthDate");

		projections.put("relatedPerson.maritalStatus", "maritalStatus");
		projections.put("relatedPerson.occupation", "occupation");
		projections.put("relatedPerson.vehicleLicenseNo", "vehicleLicenseNo");
		projections.put("relatedPerson.parentDesignation", "parentDesignation");
		projections.put("relatedPerson.businessName", "businessName");

		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.isMobUseForCommunication", "isMobUseForCommunication");
		projections.put("relatedPerson.isPhoneUseForCommunication", "isPhoneUseForCommunication");
		projections.put("relatedPerson.isAlternateMobUseForCommunication", "isAlternateMobUseForCommunication");
		projections.put("relatedPerson.haveAccessToLearner", "haveAccessToLearner");
		projections.put("relatedPerson.isEmergencyContact", "isEmergencyContact");
		projections.put("relatedPerson.genderCSM", "genderCSM");
		projections.put("relatedPerson.maritalStatusId", "maritalStatusId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ParentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Batch is reached through the seat configuration, not the record's own batch, so batchId
	 * matches the seat configuration's batch. Every argument is optional; with all of them null
	 * this returns every current, uncompleted record of an active student.
	 */
	@Override
	public List<ProgramBatchStudent> getActiveStudentByCode(Long pbstId, Long batchId, String studentCode,
			Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		if (pbstId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		if (studentCode != null) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<Map> findAllActiveStudentsForDisciplinaryAddstudents(Long programId, List<Long> academyLocationList,
			String code) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		// These checks are grouped and joined with AND to the rest. The OR on temporaryInActive is
		// nested inside, so it cannot widen the other checks.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		// A null temporaryInActive counts the same as false, so students never flagged are kept.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		// An empty code means no search. Otherwise code matches anywhere in the student's print
		// name or student code, for example "12" matches "S1203". It uses like, not ilike, so case
		// handling follows the database.
		if (code != null && !code.equals("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", code, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", code, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("student.code", "studentCode");
		// The name is read from the person while the search uses the student's print name.
		projections.put("person.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("student.status", "status");

		ProjectionList projectionList = Projections.projectionList();
		// The student id is grouped so that the result is built around one row per student.
		projectionList.add(Projections.groupProperty("student.id"));

		// Results are sorted by the person's print name.
		criteria.addOrder(Order.asc("person.printName"));

		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllActiveStudents(Long programId, Long batchId, Long periodId, Long intakeYearId,
			Long academicTermId, List<Long> academyLocationList, String code) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Batch here comes from the admission, not from the record. Program, batch and intake year
		// filters therefore match the admission's batch.
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);

		criteria.add(conjuction);

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		// The search matches admission code here, not student code as in the disciplinary search.
		if (code != null && !code.equals("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", code, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("admission.code", code, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("admission.code", "code");

		// "code" is the alias under which admission.code is projected below.
		criteria.addOrder(Order.asc("code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Only the current period is required, not the current section. A student in several sections
	 * of that period can therefore appear once per section, even when filtered by studentId.
	 */
	@Override
	public List<WSViewSchduleModel> findStudentsByFilters(Long programId, Long batchId, Long periodId, Long intakeYearId,
			Long academicTermId, List<Long> academyLocationList, Long studentId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// The academy location comes from the admission, the same path the location list filter
		// uses.
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("section.sectionCode", "sectionName");
		// Sorting by student code keeps each student's rows together.
		criteria.addOrder(Order.asc("student.code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSViewSchduleModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Unlike the methods above, this does not require the current period or section, so all of a
	 * student's records without an exit date are returned. A null studentIds list applies no
	 * student filter.
	 */
	@Override
	public List<ProgramBatchStudent> findAllActiveRecords(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));
		// Boolean.TRUE is the same check as true in the other methods.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));

		if (studentIds != null) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		return executeCriteria(criteria);

	}

    @Override
    public List<WSDeleteStudentModel> findAllStudentRecordsForDeletion(List<Long> studentIds) {
        Criteria criteria = getCriteria();
        // Every join is a left outer join, so a row missing any of these links still appears and
        // its projected fields come back null.
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.eq("isCurrentPeriod", true));
        conjuction.add(Restrictions.eq("isCurrentSection", true));
        conjuction.add(Restrictions.eq("isPeriodCompleted", false));

        // A row qualifies when it is the open current period and section, or when the student is
        // inactive, in which case every row of that student is returned, not only the current one.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(conjuction);
        disjunction.add(Restrictions.eq("student.status", false));

        criteria.add(disjunction);

        // A null list applies no student filter and returns matching rows for all students.
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("student.code", "archivedStudentId");
        projections.put("person.printName", "studentName");

        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("intakeYear.id", "intakeYearId");
        projections.put("programGroup.id", "programGroupId");

        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");

        projections.put("student.status", "status");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSDeleteStudentModel.class);
        return executeCriteria(criteria);
    }

    // Gets the succeeding program based on admissionIds.
    @Override
    public List<CourseDetailAndDetailSeqIdModel> getSuccedingProgram(List<Long> admissionIds) {
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("succeedingProgram", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        // A null or empty list applies no admission filter.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Projections map onto the generic model fields: program id to longValue, succeeding
        // program name to value, admission id to secondId.
        projections.put("program.id", "longValue");
        projections.put("succeedingProgram.programNameToBePrint", "value");
        projections.put("succeedingProgram.id", "id");
        projections.put("admission.id", "secondId");
        projections.put("endorsmentCertificateName", "secondValue");
        projections.put("studentProgramExamStatus", "studentProgramExamStatus");
        // Grouping on admission id is meant to give one row per admission.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllTransferData(Set<Long> consolidatedStudentIds) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // Returns before querying when there are no ids, so no query runs with an empty IN list.
        if (consolidatedStudentIds == null || consolidatedStudentIds.isEmpty()) {
            return new ArrayList<>();
        }
        criteria.add(Restrictions.in("admission.student.id", consolidatedStudentIds));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("batch.id", "secondId");
        // Grouping on the period configuration id gives one row per period.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> getEnrollSectionStudent(Long sectionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.programExitCriteria", "programExitCriteria", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // A null section id returns enrolled students across all sections.
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));

        // A null temporaryInActive flag counts the same as false, so students whose flag was never
        // set are still enrolled.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);

        criteria.add(conjuction);
        return executeCriteria(criteria);

    }

    @Override
    public List<ProgramBatchStudent> getStudentPastData(Long phaseId, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Inner join: rows whose program has no phase are excluded even when phaseId is null.
        criteria.createAlias("program.programPhase", "programPhase", JoinType.INNER_JOIN);
        if (phaseId != null) {
            criteria.add(Restrictions.eq("programPhase.id", phaseId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // A set exit date and a section mark a past section assignment.
        criteria.add(Restrictions.isNotNull("exitDate"));
        criteria.add(Restrictions.isNotNull("section.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findMultipleSessionRecord(Long batchId, Long periodId, Long sectionId, Long admissionId,
                                                               Boolean onlyCurrentPeriod, Boolean onlyCurrentSection, Long intakeYearId,
                                                               Long academicTermId, Long academyLocationId, Long programGroupId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // onlyCurrentPeriod and onlyCurrentSection are unboxed here, so callers must pass non-null
        // values.
        if (onlyCurrentPeriod) {
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
        }
        if (onlyCurrentSection) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
        }
        if (intakeYearId != null) {
            // The batch alias is created only here, because the batch id filter above compares the
            // foreign key and needs no join.
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            // Aliased as period1 because the period configuration is not otherwise joined in this
            // query.
            criteria.createAlias("programBatchPeriodConfiguration", "period1", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period1.academicTerm.id", academicTermId));
        }
        // Only rows without an exit date, that is, assignments the student has not left, are
        // returned.
        criteria.add(Restrictions.isNull("exitDate"));
        return executeCriteria(criteria);
    }

    @Override
    public NameValueModel findSectionByAdmPeriodId(Long admissionId, Long periodId, Boolean isCurrentSection) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (Boolean.TRUE.equals(isCurrentSection)) {
            // When only the current section is asked for, this keeps either the open current row
            // (current period, current section, no exit date) or any row that has an exit date; a
            // plain past row with no exit date is left out.
            criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
                    Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")), Restrictions.isNotNull("exitDate")));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("section.alternateName", "value");
        projections.put("classTeacher.printName", "secondValue");
        projections.put("classTeacher.id", "longValue");
        // Newest row by id first, and with one result allowed, the latest matching assignment
        // wins; no match gives null.
        criteria.addOrder(Order.desc("this.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        criteria.setMaxResults(1);
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public NameValueModel findCurrentBatchOfStudent(Long studentId) {
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        // These aliases use inner joins, so rows without a batch or a program never match.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.add(Restrictions.eq("admission.student.id", studentId));
        // A row counts for the student when it is the open current row, its period is completed,
        // or the admission is inactive, so a student who has left or finished still resolves to a
        // batch.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
                        Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
                Restrictions.eq("isPeriodCompleted", true),
                Restrictions.eq("admission.activeStatus", false)));
        // Rows are ordered newest first and capped at one, so the most recent qualifying row is
        // returned, or null when none qualifies.
        criteria.addOrder(Order.desc("this.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("batch.id", "id");
        projections.put("batch.batchName", "secondValue");
        projections.put("admission.id", "secondId");
        projections.put("admission.code", "code");
        projections.put("batch.sgpaCgpaCalculationRule", "value");
        projections.put("program.id", "longValue");
        projections.put("program.programNameToBePrint", "otherLanguage");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        criteria.setMaxResults(1);
        return (NameValueModel) criteria.uniqueResult();
    }

    @Override
    public List<NameValueModel> findSectionByAdmBatchId(Long admissionId, Long batchId, String name) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // A blank name applies no filter; otherwise the section code matches case-insensitively
        // anywhere in the text.
        if (StringUtils.isNotBlank(name)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("section.sectionCode", name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The section join is a left join, so this drops rows without a section and keeps a null
        // id out of the result.
        criteria.add(Restrictions.isNotNull("section.id"));
        projections.put("section.id", "id");
        projections.put("section.sectionCode", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudent> findRecordForRegistration(Long batchId, List<Long> periodIds, Long sectionId, Long admissionId, Boolean onlyCurrentPeriod, Boolean onlyCurrentSection, Long intakeYearId, Long academicTermId, Long academyLocationId, Long programId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A null list skips the period filter.
        if (periodIds != null) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // These Boolean flags are unboxed, so null values must not be passed.
        if (onlyCurrentPeriod) {
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
        }
        if (onlyCurrentSection) {
            criteria.add(Restrictions.eq("isCurrentSection", true));
        }
        if (intakeYearId != null) {
            // The batch alias is only needed for the intake year path; the batch id filter above
            // compares the foreign key.
            criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.createAlias("programBatchPeriodConfiguration", "period1", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("period1.academicTerm.id", academicTermId));
        }
        // Only rows without an exit date are returned.
        criteria.add(Restrictions.isNull("exitDate"));
        return executeCriteria(criteria);
    }

    /**
     * @description To get PBS list for unmapped period or course variant with section or section-group passed
     */
    @Override
    public List<ProgramBatchStudent> findPBSListForUnmappedPeriodAndCourseVariant(List<Long> periodIds, Long sectionGroupId,
                                                                                  List<Long> admissionIds, Boolean isCurrentSection) {
        // The period and admission aliases use inner joins, so rows without either never match.
        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("admission", "admission");
        // The section must be the given one and flagged as a section group; a plain section with
        // that id does not match.
        if (sectionGroupId != null) {
            criteria.add(Restrictions.eq("section.id", sectionGroupId));
            criteria.add(Restrictions.eq("section.whetherSectionGroup", Boolean.TRUE));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Only rows of the current period are considered, whatever the section flag.
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
        // isCurrentSection is unboxed and must be non-null: true selects the current, unexited
        // section; false selects past sections that have an exit date.
        if (isCurrentSection) {
            criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
            criteria.add(Restrictions.isNull("exitDate"));
        } else {
            criteria.add(Restrictions.eq("isCurrentSection", Boolean.FALSE));
            criteria.add(Restrictions.isNotNull("exitDate"));
        }
        // Only active admissions without an inactive reason code are kept.
        criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        // A null or empty period list applies no period filter.
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        return executeCriteria(criteria);
    }

/**
 * Repository queries over ProgramBatchStudent rows, each built as a Hibernate Criteria with
 * aliases for the joined associations. A filter argument left null adds no restriction unless a
 * method states otherwise.
 */

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentDemographicReportModel> studentDemographicGenderWiseReport(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean religionMandatory,Boolean casteMandatory,DataListCriteria dataListCriteria,Long genderId,
			Boolean wheatherSchool,Long seatTypeId,Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory","castCategory",JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition sits in the join, not the WHERE clause, so a student with no
		// primary address still appears, with empty address, state and city columns.
		criteria.createAlias("person.personAddresses","personAddresses",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isPrimary", Boolean.valueOf(true)));
		criteria.createAlias("personAddresses.address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId","countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city","city",JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("person.genderCSM","genderCSM",JoinType.LEFT_OUTER_JOIN);
		// Only the current period and current section rows of each student are counted. Students
		// with no section are dropped further down.
		criteria.add(Restrictions.eq("isCurrentPeriod",true));
		criteria.add(Restrictions.eq("isCurrentSection",true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNotNull("section.id"));
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		
		criteria.createAlias("admission.batch","firstBatch" ,JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias("firstBatch.intakeYear","admissionYear" ,JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias("admission.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN );

		// The joins are outer, but these not-null tests drop rows lacking an intake year or a
		// gender. In effect those joins act as inner joins.
		criteria.add(Restrictions.isNotNull("intakeYear.id"));
		// wheatherSchool is unboxed and must not be null. When it is false, rows without an
		// academic term are dropped; when true, they are kept.
		if(!wheatherSchool)
			criteria.add(Restrictions.isNotNull("academicTerm.id"));
		criteria.add(Restrictions.isNotNull("genderCSM.id"));
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("program.programSequence", "programSequence");
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
			
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id",academyLocationId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id",intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
		}
		if(religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id",religionId));
		}
		if(studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id",studentCategoryId));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id",programGroupId));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(stateId != null) {
			criteria.add(Restrictions.eq("countryRegion.id",stateId));
		}
		if(cityId != null) {
			criteria.add(Restrictions.eq("city.id",cityId));
		}
		if(countryId != null) {
			criteria.add(Restrictions.eq("address.country.id",countryId));
		}
		if(genderId != null)
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		if(seatTypeId != null)
			criteria.add(Restrictions.eq("seatType.id",seatTypeId));
		if(sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		// This order is added after the name order, so program sequence only breaks ties between
		// equal printed program names.
		criteria.addOrder(Order.asc("program.programSequence"));
		// The projection map is keyed by property path. Putting a path that was already put above
		// replaces its alias; it does not add a column.
		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code","admissionCode");
		projections.put("student.code","studentCode");
		projections.put("person.printName","studentName");
		projections.put("seatType.seatName","seatType");
		projections.put("castCategory.value","studentCategory");
		projections.put("genderCSM.value","genderCSM");
		projections.put("genderCSM.id","genderId");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint","programName");
		projections.put("batch.printName","batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("section.id", "sectionId");
		ProjectionList proList = Projections.projectionList();
		// Groups on admission.id, so each admission yields one row even where the joins repeat it.
		proList.add(Projections.groupProperty("admission.id"));
		// Paging applies only when criteria are supplied. With null, every matching row is
		// returned.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
	    		StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public List<Map> findProgramBatchStudentsByPeriodAndSecton(Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.INNER_JOIN);
		criteria.createAlias("student.studentFinanceHolds","studentFinanceHold",JoinType.LEFT_OUTER_JOIN);
		// Only finance hold criteria of type COURSE_ENROLLMENT are joined. The condition sits in
		// the join, so students without such a hold are kept.
		criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("financeHoldCriteria.financeHoldType",FinanceHoldType.COURSE_ENROLLMENT));
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		if(sectionId!=null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if(periodId!=null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// Students with an exit date are left out.
		criteria.add(Restrictions.isNull("exitDate"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus",true));
		Disjunction disjunction=Restrictions.disjunction();
		// The null branch matters. An equality test on false does not match a null column, so
		// students whose flag was never set still count as active.
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("student.printName"));
		Map<String,String> projections=new HashMap<>();
		projections.put("id","id");
		projections.put("admission.code","code");
		projections.put("student.printName","printName");
		projections.put("student.code","studentId");
		projections.put("studentFinanceHold.financeHoldStatus","financeHoldStatus");
		projections.put("program.programName","programName");
		projections.put("batch.batchName","batchName");
		projections.put("period.programPeriodName","programPeriodName");
		projections.put("section.sectionCode","sectionCode");
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> getEligibleStudentPromotionList(Boolean passout) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		// These joins default to inner joins, so a row lacking any of these associations is never
		// returned, whichever branch runs.
		criteria.createAlias("programBatchPeriodConfiguration","period");
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.batchOfSucceedingProgram","batchOfSucceedingProgram");
		criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs","progBatchPeriodConfigs");
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.createAlias("succeedingProgram", "succeedingProgram");
		
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		// passout is unboxed and must not be null. A passout row needs a succeeding batch, seat
		// configuration and program. It is matched to the first period of the succeeding batch.
		if(passout) {
			criteria.add(Restrictions.isNotNull("batch.batchOfSucceedingProgram.id"));
			criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.succeedingSeatConfig.id"));
			criteria.add(Restrictions.isNotNull("succeedingProgram.id"));
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.programPeriodSeq", 1));
			// In SQL a null exam status also fails this NOT test, so only rows with a non-null
			// status other than FAIL pass.
			criteria.add(Restrictions.not(Restrictions.eq("studentProgramExamStatus", StudentProgramExamStatus.FAIL)));
		}else {
			criteria.add(Restrictions.isNull("batch.batchOfSucceedingProgram.id"));
			criteria.add(Restrictions.isNull("programBatchSeatConfiguration.succeedingSeatConfig.id"));
			criteria.add(Restrictions.isNull("succeedingProgram.id"));
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.programPeriodSeq", 1));
			criteria.add(Restrictions.not(Restrictions.eq("studentProgramExamStatus", StudentProgramExamStatus.FAIL)));
		}
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// The collection join to progBatchPeriodConfigs can repeat a student row. Duplicates are
		// removed in memory after the query, by root entity identity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentPhotoReportModel> studentPhotoReportEnrolledStudentList(Long sectionId,Long periodId) {
    	Criteria criteria = getCriteria(ProgramBatchStudent.class);
    	criteria.createAlias("section","section", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("section.classTeacher","classTeacher", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("classTeacher.person","teacher", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("programBatchPeriodConfiguration","period", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("batch","batch", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("batch.intakeYear","intakeYear", JoinType.LEFT_OUTER_JOIN);
    	criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
    	// A null sectionId does not widen the search. It selects students who have no section.
    	if(sectionId!=null) {
    		criteria.add(Restrictions.eq("section.id", sectionId));
    	}else{
    		criteria.add(Restrictions.isNull("section.id"));
    	}
    	if(periodId!=null) {
    		criteria.add(Restrictions.eq("period.id", periodId));
    	}
    	criteria.add(Restrictions.eq("isCurrentSection", true));
		// Inner joins: rows without an admission, student or person are dropped.
		criteria.createAlias("admission","admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.INNER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus",true));
		Disjunction disjunction=Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.photoUrl", "studentPhotoUrl");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("teacher.photoUrl", "classTeacherPhotoUrl");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("classTeacher.code", "employeeCode");
		projections.put("teacher.printName", "classTeacherName");
		projections.put("program.programName", "programName");
		projections.put("section.alternateName", "sectionPrintName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("academyLocation.displayName", "alDisplayName");
	    DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPhotoReportModel.class);
	    return executeCriteria(criteria);	
	}

	@Override
	public List<EvaluationPlanProgramsModel> findAllEligibleProgramList(DataListCriteria dataListCriteria,Long academyLocationId,
			Long programCategoryId, Long programId, Long batchId,
			Long periodId,String name,Long evaluationPlanId) {
		// periods already attached to the evaluation plan are left out
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationPlanPrograms.class);
		detachedCriteria.setProjection(Projections.property("period.id"));
		detachedCriteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		// NOT IN against the subquery. If any plan row has a null period id, the test is never
		// true and the list comes back empty.
		criteria.add(Property.forName("period.id").notIn(detachedCriteria));
		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction=Restrictions.disjunction();
			// Case-insensitive substring match. A row qualifies if any one of these fields
			// contains the text. A blank or null name adds no filter.
			nameDisjunction.add(Restrictions.ilike("program.programNameToBePrint",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programCode",name,MatchMode.ANYWHERE)).add(Restrictions.ilike("batch.printName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("period.programPeriodName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("period.printName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("academyLocation.academyLocationName",name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("section.sectionCode",name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Without an explicit location, the list is limited to the location of the logged-in user.
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}else {
			criteria.add(Restrictions.eq("academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
		}
		if(programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");	
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		// Grouped by period id, so each period appears once however many students it has.
		proList.add(Projections.groupProperty("period.id"));
		// Sort keys apply in this order: location, program, batch, then period name.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanProgramsModel.class);
		return executeCriteria(criteria);
	}	

	@Override
	public List<ParentDetailModel> getParentDetailInfoForBDU(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student" , "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program" , "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch" , "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration" , "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person" , "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// This filters on the left-joined relationship row, so a student with no relationship rows
		// gets a null here and is not returned.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("student.whetherDeleted",false));
		if(academyLocationId !=null ) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		// excludes sibling relationships
		criteria.add(Restrictions.ne("personRelationships.relationship",Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationships.relationship",Relationship.SISTER));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("student.code", "code");
		projections.put("student.printName", "name");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.id", "personId");
		
		// Each key is an aliased property path and each value the ParentDetailModel property it
		// fills. Keys must use the aliases created above.
		DAOUtil.transformResultListToBeanClass(criteria,projections, ParentDetailModel.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public List<ProgramBatchStudent> findAllStudentResultReportPrograms(Long studentId, Long admissionId,Boolean onlyCurrentRecords) {
		 Criteria criteria = getCriteria();
	     criteria.createAlias("admission" , "admission", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.academyLocation" , "academyLocation", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchPeriodConfiguration" , "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchSeatConfiguration" , "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("section" , "section", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch" , "batch", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch.program" , "program", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("program.programGroup" , "programGroup", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.student" , "student", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCurrentBatchPeriodByStudentId(List<Long> programIdIds,Long batchId, Long periodId ,
			 Long academyLocationId,	String filterType,	Long studentId,String name) {
		 // Unlike the left joins below, these two aliases use Hibernate's default inner join, so
		 // rows without an admission or student are excluded.
		 Criteria criteria = getCriteria();
	     criteria.createAlias("admission" , "admission");
	     criteria.createAlias("admission.student" , "student");
	     criteria.createAlias("admission.academyLocation" , "academyLocation",JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch" , "batch",JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch.program" , "program",JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchPeriodConfiguration" , "period",JoinType.LEFT_OUTER_JOIN);
	    // A null or empty list skips the filter, so no IN clause is ever built with zero values.
	    if(programIdIds!= null && !programIdIds.isEmpty()) {
	    	criteria.add(Restrictions.in("program.id", programIdIds));
	    }
	    if(batchId!= null) {
	    	criteria.add(Restrictions.eq("batch.id", batchId));
	    }
	    if(periodId!= null) {
	    	criteria.add(Restrictions.eq("period.id", periodId));
	    }
	    if(studentId!= null) {
	    	criteria.add(Restrictions.eq("student.id", studentId));
	    }
	    if(academyLocationId!= null) {
	    	criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
	    }
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		 // Only BATCH and PERIOD, matched case-insensitively, choose which columns fill id and
		 // code. Any other value adds no projection here.
		 if(filterType!= null && !filterType.equals("")) {
	    	if(filterType.equalsIgnoreCase("BATCH")) {
	    		projections.put("batch.id", "id");
	    		projections.put("batch.batchName", "code");
	    	}
	    	if(filterType.equalsIgnoreCase("PERIOD")) {
	    		projections.put("period.id", "id");
	    		projections.put("period.printName", "code");
	    		projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
	    	}
	    }
	    // The name matches case-insensitively anywhere in the program code, name or print name.
	    // Any one of the three is enough.
	    if(name!= null && !name.equalsIgnoreCase("")) {
	    	Disjunction disjunction = Restrictions.disjunction();
			 disjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
			   .add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
			   .add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));		
				     criteria.add(disjunction);
	    }
	    ProjectionList proList = Projections.projectionList();
		
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria,projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public WSProgramBatchStudents getStudentAcademicDetails(Long studentId) 
	{
		 Criteria criteria = getCriteria();
	     criteria.createAlias("admission" , "admission", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.academyLocation" , "academyLocation", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchPeriodConfiguration" , "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("programBatchSeatConfiguration" , "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("section" , "section", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch" , "batch", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("batch.program" , "program", JoinType.LEFT_OUTER_JOIN);
	     criteria.createAlias("admission.student" , "student", JoinType.LEFT_OUTER_JOIN);
	     // A student counts as active with no inactive reason and an active admission. A null
	     // temporaryInActive is treated the same as false.
	     Conjunction conjuction = Restrictions.conjunction();
		 conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		 conjuction.add(Restrictions.eq("admission.activeStatus", true));
		 Disjunction disjunction = Restrictions.disjunction();
		      disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		      disjunction.add(Restrictions.isNull("student.temporaryInActive"));
			  conjuction.add(disjunction);
		 criteria.add(conjuction);
		 criteria.add(Restrictions.eq("isCurrentSection", true));
		 criteria.add(Restrictions.eq("isCurrentPeriod", true));
		 // A null exitDate means the student has not left this enrollment.
		 criteria.add(Restrictions.isNull("exitDate"));
	
		// Without a studentId, several current enrollments can match, and uniqueResult then throws
		// instead of picking one. It returns null when nothing matches.
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("admission.id", "admissionId");
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("batch.id", "batchId");
			projections.put("batch.batchName", "batchName");
			projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			projections.put("section.id", "sectionId");
			projections.put("section.sectionCode", "sectionCode");
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSProgramBatchStudents.class);
		return (WSProgramBatchStudents) criteria.uniqueResult();
	}

	@Override
	public void updateEventMappingStatus(Set<Long> enrollmentIds) {
		// This is native SQL against the table, not HQL. Entities already loaded in the session
		// keep their old whetherMappedWithEvent value until they are reloaded.
		String hql="UPDATE program_batch_students SET whetherMappedWithEvent=:whetherMappedWithEvent WHERE id in(:enrollmentIds)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("whetherMappedWithEvent", true);
		query.setParameterList("enrollmentIds", enrollmentIds);
		query.executeUpdate();
		
	}

	/**
	 * Lookup list whose level depends on the arguments. Non-empty academyLocationIds returns
	 * programs. Otherwise programId returns that program's batches, batchId returns a batch's
	 * periods and periodId returns a period's sections.
	 */
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentIdAndQueryParam(String programName, Long studentId,
			List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId,
			Long sectionId, Long portalId,Long academicTermId,Long programGroupId,Long sectionGroupId, Long intakeYearId,
			Boolean studentStatus,String batchName,String periodName,String sectionName,Long admissionId, Long facultyId, String query) {
		    Criteria criteria = getCriteria();
			// All joins here are inner, so enrollments missing an admission, student, batch,
			// program or period never appear.
			criteria.createAlias("admission" , "admission", JoinType.INNER_JOIN);
			criteria.createAlias("admission.student" , "student",JoinType.INNER_JOIN );
			criteria.createAlias("batch" , "batch", JoinType.INNER_JOIN);
			criteria.createAlias("batch.program" , "program", JoinType.INNER_JOIN);
		    criteria.createAlias("programBatchPeriodConfiguration" , "period", JoinType.INNER_JOIN);
			if(studentId != null) {
				criteria.add(Restrictions.eq("admission.student.id", studentId));
			}
			if(admissionId!= null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
		    }
			if(academicTermId !=  null) {
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}
			if(intakeYearId != null) {
				criteria.add(Restrictions.eq("batch.intakeYear", intakeYearId));
			}
			if(sectionGroupId != null) {
				// This join is added only when a section group is requested, so queries without
				// one are not narrowed by section-group mappings.
				criteria.createAlias("period.sectionGroupPeriods" , "sectionGroupPeriods", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("sectionGroupPeriods.sectionGroup.id", sectionGroupId));
			}
			
			
	
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			 ProjectionList proList = Projections.projectionList();
			     if(academyLocationIds != null && !academyLocationIds.isEmpty())
			     {
			    	 criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
			    	 
			    	
			    	 // Only when portalId equals 1 are the programs further limited to those the
			    	 // helper reports as accessible for these locations.
			    	 if(portalId != null && portalId.equals(1L))	
			    	 { 
			    		 criteria.add(Restrictions.in("program.id", academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds)));
			    	 }
			    	 if(programGroupId != null)
			    	 {
			    		 criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
			    	 }
			    	 if(facultyId!= null)
			    	 {
			    		 // The section aliases are created in this branch and, separately, in the
			    		 // periodId branch. The two branches never both run, which avoids a
			    		 // duplicate alias error from Hibernate.
			    		 criteria.createAlias("section" , "section", JoinType.INNER_JOIN);
					     criteria.createAlias("section.classTeacher" , "classTeacher", JoinType.INNER_JOIN);
			    		 criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			    	 }
			    	 if (programName !=null && !programName.isEmpty())
						{
							Disjunction nameDisjunction = Restrictions.disjunction();;	
							nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
							nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
							criteria.add(nameDisjunction);
						}
			    	 // Grouping by program id gives one row per program however many students are
			    	 // enrolled. Rows are ordered by program sequence, then name.
			    	 criteria.setProjection(Projections.groupProperty("program.id"));
			    	 criteria.addOrder(Order.asc("program.programSequence"));
			    	 criteria.addOrder(Order.asc("program.programName"));
			    	 projections.put("program.id", "id");
					 projections.put("program.programName", "value");
					 projections.put("program.programCode", "code");
			     }
			     else
			     {
			    	 if(programId!=null)
					 {
						 criteria.add(Restrictions.eq("program.id",programId));
						 if(batchName !=null && !batchName.isEmpty())
							{
								Disjunction nameDisjunction = Restrictions.disjunction();;
								criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
								criteria.add(nameDisjunction);
							} 
						 // Newest batches come first, with ties broken by name.
						 criteria.addOrder(Order.desc("batch.startDate"));
						 criteria.addOrder(Order.asc("batch.batchName"));
						 criteria.setProjection(Projections.groupProperty("batch.id"));
					 
						projections.put("batch.id", "id");
						projections.put("batch.batchName", "value");
					 }
					 if(batchId != null)
					 {
						 criteria.add(Restrictions.eq("batch.id",batchId));
						 if(periodName !=null && !periodName.isEmpty())
						 {
						 Disjunction nameDisjunction = Restrictions.disjunction();;
						 nameDisjunction.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
						 nameDisjunction.add(Restrictions.ilike("period.printName", periodName, MatchMode.ANYWHERE));
						 criteria.add(nameDisjunction);
						 }
						 // setProjection replaces any projection set earlier, so when several of
						 // these ids are given, the last matching block decides the grouping.
						 criteria.setProjection(Projections.groupProperty("period.id"));
					 
						projections.put("period.id", "id");
				    	projections.put("period.programPeriodName", "value");
				    	projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
					 }
					 if(periodId != null)
					 {

							criteria.createAlias("section" , "section", JoinType.INNER_JOIN);
							criteria.createAlias("section.classTeacher" , "classTeacher", JoinType.INNER_JOIN);
							if(facultyId!= null)
						    	 {
							    	criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
						    	 }
							if(sectionName !=null && !sectionName.isEmpty())
							 {
								
								Disjunction nameDisjunction = Restrictions.disjunction();;
								criteria.add(Restrictions.ilike("section.sectionCode", sectionName, MatchMode.ANYWHERE));
								criteria.add(nameDisjunction);
							}
						 criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
						 criteria.setProjection(Projections.groupProperty("section.id"));
						 	projections.put("section.id", "id");
					    	projections.put("section.sectionCode", "value");
					    	projections.put("section.alternateName", "code");
					    	projections.put("classTeacher.id", "secondId");
					    	projections.put("classTeacher.printName", "secondValue");
					 }
			     }
			     // A null onlyCurrentRecords behaves like false and keeps past periods, sections
			     // and exited enrollments.
			     if(onlyCurrentRecords != null && onlyCurrentRecords)
			     {
			    	 criteria.add(Restrictions.eq("isCurrentPeriod", true));
				     criteria.add(Restrictions.eq("isCurrentSection", true));
				     criteria.add(Restrictions.isNull("exitDate"));
			     }
			     // A null studentStatus applies no status filter, so active and inactive students
			     // are both included.
			     if(studentStatus != null) 	{	criteria.add(Restrictions.eq("student.status", studentStatus)); 		}
			     if(query!=null)			{ 	criteria.add(Restrictions.ilike("batch.batchName", "%" + query + "%", MatchMode.ANYWHERE)); }
				DAOUtil.transformResultListToBeanClass(criteria,projections,proList, NameValueModel.class);
				return executeCriteria(criteria);
			}

	/**
	 * Returns one name/value level chosen by the arguments. A non-empty location list gives
	 * programs. Otherwise programId gives batches, batchId gives periods and periodId gives
	 * sections, each grouped by its id.
	 */
	@Override
	public List<NameValueModel> findAllProgramBatchByStudentId(String programName, Long studentId,
			List<Long> academyLocationIds, Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId,
			Long sectionId, Long portalId, Long academicTermId, Long programGroupId, Long sectionGroupId,
			Long intakeYearId, Boolean studentStatus, String batchName, String periodName, String sectionName,
			Long admissionId, Long facultyId) {
		Criteria criteria = getCriteria();
		// These inner joins drop rows that lack an admission, student, batch, program or period
		// configuration.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear", intakeYearId));
		}
		if (sectionGroupId != null) {
			// The alias is created only when filtering by section group, so that rows without
			// section group periods are kept otherwise.
			criteria.createAlias("period.sectionGroupPeriods", "sectionGroupPeriods", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("sectionGroupPeriods.sectionGroup.id", sectionGroupId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
			// Only for portal id 1 are programs further limited to those accessible from the given
			// locations.
			if (portalId != null && portalId.equals(1L)) {
				criteria.add(Restrictions.in("program.id", academiaHelper
						.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds)));
			}
			if (programGroupId != null)
				criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
			if (facultyId != null) {
				// The section alias is created here or in the periodId block, never both, since
				// the two sit on opposite sides of the if/else.
				criteria.createAlias("section", "section", JoinType.INNER_JOIN);
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
			}
			if (programName != null && !programName.isEmpty()) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}

			// setProjection replaces any earlier projection. In the else branch, when several of
			// programId, batchId and periodId are given, the last matching block decides what the
			// rows are grouped by.
			criteria.setProjection(Projections.groupProperty("program.id"));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));

			// Prepare Projection to convert results to Bean Class instance
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			projections.put("program.programNameToBePrint", "countryName");
		} else {
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
				if (batchName != null && !batchName.isEmpty()) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.desc("batch.startDate"));
				criteria.addOrder(Order.asc("batch.batchName"));

				criteria.setProjection(Projections.groupProperty("batch.id"));
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
			}

			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
				if (periodName != null && !periodName.isEmpty()) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
					nameDisjunction.add(Restrictions.ilike("period.printName", periodName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.setProjection(Projections.groupProperty("period.id"));
				// Prepare Projection to convert results to Bean Class instance
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
				projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
			}

			if (periodId != null) {
				// These inner joins apply even without facultyId, so sections with no class
				// teacher are left out.
				criteria.createAlias("section", "section", JoinType.INNER_JOIN);
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
				if (facultyId != null) {
					criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
				}
				if (sectionName != null && !sectionName.isEmpty()) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					criteria.add(Restrictions.ilike("section.sectionCode", sectionName, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
				criteria.setProjection(Projections.groupProperty("section.id"));
				// Prepare Projection to convert results to Bean Class instance
				projections.put("section.id", "id");
				projections.put("section.sectionCode", "value");
				projections.put("section.alternateName", "code");
				projections.put("classTeacher.id", "secondId");
				projections.put("classTeacher.printName", "secondValue");
			}
		}
		// A null flag is treated as false.
		if (onlyCurrentRecords != null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			// Rows with any exit date set are excluded.
			criteria.add(Restrictions.isNull("exitDate"));
		}
		// Applied only when a status is given, so null returns students of either status.
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		// When no branch filled the projection map, no query runs and a new empty list is
		// returned.
		if (!projections.isEmpty()) {
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	/**
	 * Returns whole ProgramBatchStudent entities filtered by the given ids and name, newest batch
	 * start date first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> findAllProgramsByStudentId(Long studentId, Long admissionId,
			Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name) {
		Criteria criteria = getCriteria();
		// Outer joins keep rows whose associations are missing. The student checks below still
		// pass for such rows because their student columns are null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.registrationTermSetupDetail",
				"registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
	
		// A null temporaryInActive counts the same as false.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
	
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		// Unboxed without a null check, so callers must pass a non-null value or a
		// NullPointerException is thrown.
		if (onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
			// This is added to a conjunction that is already attached to the criteria. It still
			// applies because the junction is only rendered to SQL when the query runs, so the
			// active-admission check is ANDed with the student checks.
			conjuction.add(Restrictions.eq("admission.activeStatus", true));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));

		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		// Blank names are skipped, so an empty string adds no filter.
		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction disjunctionForProgramName = Restrictions.disjunction();
			// The name is matched case-insensitively anywhere in the code, the name or the print
			// name.
			disjunctionForProgramName.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunctionForProgramName);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Counts current, active students with a section, grouped as set up below. Each id argument
	 * narrows the result only when it is non-null.
	 */
	@Override
	public List<StudentSeatTypeStatisticsReportModel> getStudentSeatTypeStatisticsData(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean castMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria,
			Long genderId, Boolean wheatherSchool, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// An inner join, so students without a person record are left out of every count even
		// though the other joins are outer.
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition goes into the join's ON clause rather than the WHERE clause.
		// People with no primary address therefore stay in the result with null address columns,
		// and non-primary addresses never add rows.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// Only current-period and current-section rows of active students with active admissions
		// are counted.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// With section joined as outer, this drops rows that have no section, leaving only rows
		// where a section is set.
		criteria.add(Restrictions.isNotNull("section.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));

		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		}
		if (religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));

		}
		if (studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));

		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));

		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}

		if (stateId != null) {
			// The state filter is matched against the address's parent region.
			criteria.add(Restrictions.eq("countryRegion.id", stateId));

		}
		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));

		}
		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));

		}
		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));

		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));

		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));

		}
		// Rows are ordered by program sequence, then by section id.
		criteria.addOrder(Order.asc("program.programSequence"));
		projections.put("program.programNameToBePrint", "programName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("seatType.seatName", "seatType");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("program.programSequence", "programSequence");
		ProjectionList proList = Projections.projectionList();
		// One row per program, intake year, section and seat type, carrying the number of student
		// ids in that group. For example, three current students in section A with the same seat
		// type give one row with studentCount 3.
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("intakeYear.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("seatType.id"));
		proList.add(Projections.count("student.id"), "studentCount");
		criteria.addOrder(Order.asc("section.id"));

		// Pagination is applied only when paging criteria are given. Otherwise all groups are
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentSeatTypeStatisticsReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds one roster row per admission in a section, ordered by last name and then first name.
	 */
	@Override
	public List<SectionRosterReportModel> getSectionRosterReport(List<Long> academyLocationIdList, Long batchId,
			Long periodId, Long sectionId, Long facultyId, Long intakeYearId, Date enrollmentStartDate,
			Date enrollmentEndDate, DataListCriteria dataListCriteria, List<Long> programIdList,
			List<Long> programGroupIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// Location here comes from the program, not from the admission as in the other queries.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// This joins every enrollment row of the same admission, so each result row is repeated
		// once per enrollment of that admission. The date filters below match if any of those
		// enrollments falls in range.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		
		if (programIdList != null && !programIdList.isEmpty())
			criteria.add(Restrictions.in("program.id", programIdList));
		if (programGroupIdList != null && !programGroupIdList.isEmpty())
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (facultyId != null)
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		if (intakeYearId != null)
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		// Between is inclusive at both ends. With only a start date the range runs up to the
		// moment of the call, and with only an end date there is no lower bound.
		if (enrollmentStartDate != null && enrollmentEndDate != null) {
			criteria.add(Restrictions.between("programBatchStudents.requestApprovedDate", enrollmentStartDate,
					enrollmentEndDate));
		} else if (enrollmentStartDate != null)
			criteria.add(Restrictions.between("programBatchStudents.requestApprovedDate", enrollmentStartDate,
					new Date()));
		else if (enrollmentEndDate != null)
			criteria.add(Restrictions.le("programBatchStudents.requestApprovedDate", enrollmentEndDate));
		// Only rows with a section, an active admission and no exit date appear in the roster.
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("genderCSM.value", "gender");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("classTeacherName.printName", "facultyName");
		projections.put("programBatchStudents.requestApprovedDate", "enrollmentDate");
		projections.put("programBatchStudents.promotionEnrollmentStatus", "enrollmentStatus");

		criteria.addOrder(Order.asc("student.lastName"));
		criteria.addOrder(Order.asc("student.firstName"));
		// Grouping by admission id is what collapses the rows multiplied by the
		// programBatchStudents join.
		proList.add(Projections.groupProperty("admission.id"), "admissionId");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SectionRosterReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<SectionRosterReportModel> findAllForSectionRosterReport(List<Long> academyLocationIdList,
			List<Long> programIdList, List<Long> programGroupIdList, Long batchId, Long periodId, Long sectionId,
			Long facultyId, Long inTakeYearId, List<Long> studentId) {
		Criteria criteria = getCriteria();
		// Left joins keep rows whose optional associations are missing. Any filter below on an
		// aliased id still removes those rows when it is set.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "classTeacherName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list applies no filter. The same holds for the other id lists below.
		if(studentId!=null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}
		
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		
		
		if (inTakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", inTakeYearId));
		}

		// The roster lists only rows that have a section, an active admission and no exit date.
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.path", "academyLocationPath");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("program.programSequence", "programSequence");
		projections.put("batch.printName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("genderCSM.value", "gender");
		projections.put("person.birthDate", "birthDate");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("classTeacherName.printName", "facultyName");


		criteria.addOrder(Order.asc("academyLocationName"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.asc("student.lastName"));
		criteria.addOrder(Order.asc("student.firstName"));

		criteria.setProjection(Projections.groupProperty("academyLocation.id"));
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.setProjection(Projections.groupProperty("section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SectionRosterReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentSDModel> getStudentParentDetail(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student","student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships","personRelationship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson","relatedPerson",JoinType.LEFT_OUTER_JOIN);	

		// This equality sits in the WHERE clause of a left join. A student with no relationship
		// rows has a null isDeleted here and is dropped.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));	
		// Only rows in the current section with no exit date are read, so past section members are
		// not listed.
		criteria.add(Restrictions.eq("section.id",sectionId));	
		criteria.add(Restrictions.isNull("exitDate"));	
		criteria.add(Restrictions.eq("isCurrentSection", true));	

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id","studentId");
		projections.put("relatedPerson.printName", "Name");
		projections.put("relatedPerson.salutation", "salutation");
		projections.put("personRelationship.relationship", "relationship");

		// Students are kept only with no inactive reason and an active admission, and they must
		// also pass the temporary-inactive check below.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		// A null temporaryInActive counts the same as false. Only an explicit true excludes the
		// student.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent getLatestRecord(Long admissionId) {
		Criteria criteria=getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		// The highest id counts as the latest record. If the admission has no rows, get(0) throws
		// IndexOutOfBoundsException.
		return (ProgramBatchStudent) criteria.list().get(0);
	}

	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForReligion(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean religionMandatory, Boolean casteMandatory, DataListCriteria dataListCriteria,
			Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// The join condition admits only primary addresses. Non-primary addresses add no rows and
		// cannot satisfy the state, city or country filters below. Persons with no primary address
		// are still kept unless one of those filters is set.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		// Only the current period and current section rows count, so each admission contributes
		// its present placement.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNotNull("section.id"));
		// This applies whatever religionMandatory says, so students without a religion are left
		// out of every run.
		criteria.add(Restrictions.isNotNull("religion.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// casteMandatory and religionMandatory are unboxed here, so a null for either throws
		// NullPointerException.
		if (casteMandatory) {
			stdDemographicReport(criteria, projections);
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}

		if (religionMandatory) {
			stdDemographicReport(criteria, projections);
			criteria.add(Restrictions.isNotNull("religion.id"));
			projections.put("religion.id", "religionId");
			projections.put("religion.value", "religionName");
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		if (intakeYearId != null) {			
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (religionId != null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}

		if (studentCategoryId != null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (stateId != null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}

		if (cityId != null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}

		if (countryId != null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}

		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}

		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// These checks exclude rows whose program, batch or period left join found nothing, even
		// though those joins are outer.
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));

		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("religion.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName","periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName","state");
		projections.put("city.cityName","city");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("batch.id", "batchId");		
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("religion.id", "religionId");
		projections.put("section.id", "sectionId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));

		// Pagination is applied only when criteria are passed. With null, every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findActiveStudentsInFacultyPrograms(String name, List<Long> academyLocationIds,
			Long academicTermId, List<Long> programGroupIds, Long programId, Long batchId, Long periodId, Long sectionId,
			Long facultyId,Boolean whetherShowWithAdmissionCode) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		// Inner joins drop rows that lack a batch, program, admission, student, person, section or
		// period, unlike the left joins in the report queries.
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		// A null or empty name applies no text filter. Otherwise each field is matched
		// case-insensitively as a substring, e.g. "ann" matches "Joanna".
		if (name != null && !name.equalsIgnoreCase("")) {
			// Admission codes are searched only in this mode.
			if(whetherShowWithAdmissionCode != null && whetherShowWithAdmissionCode) {				
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
				.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("person.externalSysRefOne", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));

				criteria.add(nameDisjunction);				
			}else {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction
				.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("person.externalSysRefOne", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));

				criteria.add(nameDisjunction);
			}
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// An empty program list means none of the given locations reach any accessible
			// program, so an empty result is returned without running the query.
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			if (programIds == null || programIds.isEmpty()) {
				return new ArrayList<>();
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (facultyId != null) {
			// The class-teacher alias is created only when filtering by faculty. Its inner join
			// would otherwise drop sections that have no class teacher.
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");
		projections.put("student.status", "activeStatus");
		projections.put("admission.code", "secondValue");
		projections.put("admission.id", "secondId");

		ProjectionList proList = Projections.projectionList();

		// When admission codes are shown, only active admissions qualify and admission.id is the
		// grouping, so a student can appear once per admission. Otherwise student.id is the
		// grouping, so each student appears once.
		if(whetherShowWithAdmissionCode != null && whetherShowWithAdmissionCode) {
			criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
			proList.add(Projections.groupProperty("admission.id"));
		}else {
			proList.add(Projections.groupProperty("student.id"));
		}	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

/**
 * Criteria queries rooted at ProgramBatchStudent. Most of them keep only current rows:
 * isCurrentSection true and exitDate null, often with isCurrentPeriod true as well.
 */

	/**
	 * Return program, batch, period, section and program group of the students
	 *
	 * @param academyLocationId : academy location ids, optional set to null for all academy location
	 * @param onlyCurrentRecords : true : find only current active student
	 * @param facultyId : optional set to null for find all batch period section assigned to faculty
	 * @param programGroupId : optional set to null
	 * @return List<AttendanceProgramModel>
	 *
	 */
	@Override
	public List<AttendanceProgramModel> findAllProgramBatchPeriodSectionByStudentId(Long studentId, List<Long> academyLocationId, Boolean onlyCurrentRecords, Long facultyId, Long academicTermId, Long programGroupId) {

		// Admission, batch, program and section are inner joins, so a row missing any of them is
		// never returned. Period and program group are left outer joins, so rows without them
		// still appear, with null periodId or programGroupId, unless a later filter compares a
		// period column.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

		Map<String,String> projections = new HashMap<>();
		ProjectionList projectionList = Projections.projectionList();

		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("batch.startDate", "startDate");
		projections.put("batch.tillDate", "tillDate");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");

		criteria.add(Restrictions.eq("program.status",'O'));
		criteria.add(Restrictions.le("batch.startDate", new Date())); //filter out future batches
		// An empty location list is treated like null, meaning all locations. Otherwise both the
		// admission location and the programs accessible at those locations must match.
		if(academyLocationId!=null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationId));
			//Restrict to programs accessible at the locations
			criteria.add(Restrictions.in("program.id", this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId)));
		}
		// Current means in the current period and the current section, with no exit date.
		if (onlyCurrentRecords!=null &&  onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentPeriod",true));
			criteria.add(Restrictions.eq("isCurrentSection",true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		if(facultyId!=null) {
			criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
		}
		// This compares a column of the left-joined period, so rows with no period configuration
		// are dropped whenever academicTermId is given.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(studentId!=null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		
		// Like the academic term filter, this drops rows that have no period configuration, but
		// only when onlyCurrentRecords is true.
		if(onlyCurrentRecords!=null && onlyCurrentRecords) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AttendanceProgramModel.class);
		return criteria.list();

	}

	@Override
	public List<StudentSDModel> getStudentsForResourceBooking(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementCampusStudentsModel> getStudentListForProgramAndCourseReport(Long programId, Long batchId,
			Long periodId, Long sectionId, Long programGroupId, Long studentId) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join. Rows lacking an admission, student,
		// person, batch, program, period configuration or section are therefore excluded by the
		// joins alone.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("section", "section");
		criteria.add(Restrictions.isNotNull("section.id"));

		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.programNameToBePrint", "programCode");
		projections.put("batch.printName", "batchName");
		projections.put("programBatchPeriodConfiguration.printName", "periodName");
		projections.put("person.id", "personId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("entryDate", "entryDate");
		projections.put("exitDate", "exitDate");
		
		// Grouping by section and admission gives one row per admission per section. The same
		// admission appears once for each section it has rows in.
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("admission.id"));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCampusStudentsModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAdmissionPeriodEndDateStudents(Long studentId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This reaches every period configured for the batch, not the row's own period. The
		// current-period filter below narrows it to the program's current period and turns the
		// outer join into an effective inner join.
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
				
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("exitDate"));
		// Each result map holds the admission date and the end of the batch's current period.
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", Boolean.TRUE));
		//If admission is not active dont fetch
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("period.programPeriodEnd", "periodEnd");
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findStudentIdsBySection(FeeReportModel feeReportModel) {

		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		
		if(feeReportModel.getSectionId()!=null) {
			criteria.add(Restrictions.eq("section.id", feeReportModel.getSectionId()));
		}
		// Current-section rows only, applied whether or not a section id is given. Without a
		// section id, the result covers all sections.
		criteria.add(Restrictions.eq("isCurrentSection", true));

		// Distinct student ids, so a student with several matching rows is returned once.
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));

		// On the fee head wise collection report, the active-student rules below are skipped. The
		// studentStatus string picks the status instead: "TRUE" in any case selects true, any
		// other non-empty value selects false, and null or empty applies no status filter.
		if(feeReportModel.getScreenName()!=null && (feeReportModel.getScreenName().equalsIgnoreCase("feeheadwisecollectionreportform"))) {

			if(feeReportModel.getStudentStatus()!=null && !feeReportModel.getStudentStatus().isEmpty()) {
				if(feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				}else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}

		}
		else {
			//Student inactive
			Conjunction conjuction = Restrictions.conjunction();
			//If student is not inactive
			conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
			//If admission is not active dont fetch
			conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
			// A null temporaryInActive must be listed on its own because an equality test never
			// matches NULL. Without it, students with no value would be dropped.
			Disjunction disjunction = Restrictions.disjunction();
			// If student is not temporary in active
			disjunction.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
			disjunction.add(Restrictions.isNull("student.temporaryInActive"));
			conjuction.add(disjunction);
			criteria.add(conjuction);	
		}
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findStudentCurrentSectionByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.isNull("exitDate"));
		
		// Limiting to one row keeps uniqueResult from throwing when several rows match. With no
		// ordering, which matching row comes back is not fixed. No match returns null.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findFacultyTeachingStudents(String name, Long academyLocationId, Long facultyId) {
		List<NameValueModel> valueModels = new ArrayList<>();
		
		//1.  Get students of programs (nonsubject students)
		
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		
		// An empty name applies no name filter. A non-empty name matches case-insensitively
		// anywhere in first, middle, last or print name, or in the code.
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		//academy location
		if (academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			List<Long> programIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			// If no programs are accessible at the location, no program restriction is added and
			// students of all programs are included.
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			}
		}
		//Faculty
		if(facultyId != null) {
			// The class teacher alias is created only when filtering by faculty, as an inner join.
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		//Active students only
		Conjunction conjuction = Restrictions.conjunction();
		//If student is not inactive
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		//If admission is not active dont fetch
		conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		Disjunction disjunction = Restrictions.disjunction();
		// If student is not temporary in active
		disjunction.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);	
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("student.code", "code");
		projections.put("person.id", "secondId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		// The program list and the course list below are concatenated without de-duplication. A
		// student found by both queries appears twice.
		valueModels.addAll(executeCriteria(criteria));
		
		//2.  Get students of courses (subject students) from course enrollments
		Criteria courseCriteria = getCriteria(StudentCourseEnrollment.class);
		courseCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		courseCriteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Left join so that courses without assigned faculty still match when no faculty is given.
		// Rows repeated once per assigned faculty are collapsed by the grouping on student.id.
		courseCriteria.createAlias("param.programBatchCourseFacultys", "assignFaculty", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		courseCriteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		courseCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		courseCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		courseCriteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		courseCriteria.add(Restrictions.isNull("exitDate"));
		courseCriteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		//academy location
		if (academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			Set<Long> courseIds = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
			// As with programs, an empty accessible-course set adds no course restriction.
			if(courseIds != null && !courseIds.isEmpty()) {
				Disjunction courseDisjunction = Restrictions.disjunction();
				//Fetch Course id in course variant -> course id
				courseDisjunction.add(Restrictions.in("course.id", courseIds));
				//Fetch Course id in course variant -> parent id
				courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
				courseCriteria.add(courseDisjunction);
			}
		}
		//Faculty
		if(facultyId != null) {
			// For subject students, faculty means a faculty assigned to the course, not the
			// section's class teacher used in the program query.
			courseCriteria.add(Restrictions.eq("assignFaculty.facultyId.id", facultyId));
		}
		
		//Filter
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE));
			courseCriteria.add(nameDisjunction);
		}
		
		//Active students only
		courseCriteria.add(conjuction);
		
		Map<String, String> courseProjections = DAOUtil.getProjectionInstance();
		ProjectionList courseProList = Projections.projectionList();
		courseProList.add(Projections.groupProperty("student.id"));
		courseProjections.put("student.id", "id");
		courseProjections.put("student.printName", "value");
		courseProjections.put("student.code", "code");
		courseProjections.put("person.id", "secondId");
		DAOUtil.transformResultListToBeanClass(courseCriteria, courseProjections, courseProList, NameValueModel.class);
		valueModels.addAll(executeCriteria(courseCriteria));
		
		return valueModels;
	}

	@Override
	public List<StudentPunchTimeDetailModel> findStudentForBiometricPunch(Long academyLocationId, Long studentId, Long programId, Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		
		/*
		 * Student Status
		 */
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", Boolean.FALSE));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		// With status true in this disjunction, a temporarily inactive student still passes when
		// status is true. This differs from the rule used in the other methods.
		disjunction.add(Restrictions.eq("student.status", Boolean.TRUE));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("student.id"),"studentId");
		projectionList.add(Projections.property("student.code"),"studentCode");
		projectionList.add(Projections.property("student.printName"),"studentName");
		projectionList.add(Projections.property("program.programName"),"programName");
		projectionList.add(Projections.property("batch.batchName"),"batchName");
		projectionList.add(Projections.property("seatType.seatCode"),"seatType");
		// Grouping by student.id gives one row per student. aliasToBean maps each aliased column
		// to the StudentPunchTimeDetailModel property of the same name.
		projectionList.add(Projections.groupProperty("student.id"));
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentPunchTimeDetailModel.class));
		return criteria.list();
	}

	@Override
	public Long findCalendarIdByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// With studentId null there is no student filter, so uniqueResult throws as soon as more
		// than one current row exists. The same happens for a student with several current rows.
		if(studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id",studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		// The calendar is left-joined, so the result is null when the batch has no calendar, as
		// well as when no row matches.
		criteria.setProjection(Projections.property("calendar.id"));

		return (Long) criteria.uniqueResult();
	}

/**
 * All three reports run the same join graph from ProgramBatchStudent and take the same nineteen
 * arguments. They differ only in the demographic joined (nationality, citizenship flag or
 * religion), in how the two Boolean flags are used, and in a few projection aliases.
 */

	/**
	 * Nationality report. A null filter argument adds no restriction, but casteMandatory and
	 * religionMandatory are unboxed, so passing null for either throws NullPointerException.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForNationality(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean casteMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		// The isPrimary condition sits in the join's ON clause, not the WHERE clause. A student
		// with no primary address is still returned, with null address, state, city and country
		// columns. Moving it into criteria.add would drop such students.
		criteria.createAlias("person.personAddresses", "personAddresses",JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address",JoinType.LEFT_OUTER_JOIN);
		// This alias is what stateId filters on and what is projected as "state". It is reached
		// through countryRegionByParentRegionId, not through a field named state.
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);

		// Only the student's current period and current section rows are read. Without these, a
		// student with history would appear once per past period or section.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// Restricting on the left-joined admission and student aliases also removes rows with no
		// admission or student, so these joins act as inner joins.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		// Students with no section are excluded here. The category report has no such check.
		criteria.add(Restrictions.isNotNull("section.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// stdDemographicReport runs before the castCategory entry is put. An entry put later under
		// the same property path replaces the earlier value in the map.
		if(casteMandatory) {
			stdDemographicReport(criteria, projections);
			
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}
		
		if(religionMandatory) {
			// Under religionMandatory this report requires a nationality, not a religion.
			// Nationality id and value are carried in the bean's religionId and religionName
			// properties.
			criteria.add(Restrictions.isNotNull("nationality.id"));
			projections.put("nationality.id", "religionId");
			projections.put("nationality.value", "religionName");
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(religionId!=null) {
			// person.religion.id is read from the person's foreign key, so no religion alias is
			// needed in this report.
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if(studentCategoryId!=null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Filtering on the left-joined address aliases drops students whose primary address has no
		// matching state, city or country.
		if(stateId!=null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if(cityId!=null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if(countryId!=null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if(genderId!=null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		if(seatTypeId!=null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Together these make program, batch and period effectively required, so students without
		// a batch or period configuration never appear.
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		// Results are ordered by program sequence only. Rows within one program have no defined
		// order, which matters when paging.
		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("nationality.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("programCategory.id", "programCategoryId");
		// This repeats the castCategory.id entry put under casteMandatory with the same alias, so
		// the map holds it once either way.
		projections.put("castCategory.id", "castCategoryId");
		projections.put("nationality.id", "religionId");
		projections.put("section.id", "sectionId");
		
		ProjectionList proList = Projections.projectionList();
		// admission.id is the group key passed alongside the projection map. Without grouping, the
		// collection join to personAddresses could return one admission more than once.
		proList.add(Projections.groupProperty("admission.id"));
		

		// Pagination, when requested
		if(dataListCriteria != null) {
			// With a null dataListCriteria every matching row is returned in one list.
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		// The projection map must be complete before this call. Entries put after it are not part
		// of the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Citizenship report. It has the same filters and joins as the nationality report but no
	 * nationality join. religionMandatory is accepted but never read, while casteMandatory is
	 * still unboxed and must not be null.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForCitizenship(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean casteMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses",JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNotNull("section.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// As in the nationality report, castCategory becomes required only when casteMandatory is
		// true. The studentCategoryId filter below has the same effect for one category.
		if(casteMandatory) {
			stdDemographicReport(criteria, projections);
			
			criteria.add(Restrictions.isNotNull("castCategory.id"));
			projections.put("castCategory.id", "castCategoryId");
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(religionId!=null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if(studentCategoryId!=null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(stateId!=null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if(cityId!=null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if(countryId!=null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if(genderId!=null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		
		if(seatTypeId!=null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("program.programSequence", "programSequence");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		// The person's citizenship flag is delivered in the bean's isReligionName property.
		projections.put("person.isLearnerSACitizen", "isReligionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		// The person's own id is delivered in the bean's religionId property.
		projections.put("person.id", "religionId");
		projections.put("section.id", "sectionId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		

		// Pagination, when requested
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Category report. It joins religion instead of nationality, and casteMandatory only adds a
	 * non-null restriction here, with no call to stdDemographicReport. Both Boolean flags are
	 * unboxed and must not be null.
	 */
	@Override
	public List<StudentDemographicReportModel> studentDemographicReportForCategory(Long academyLocationId,
			Long intakeYearId, Long academicTermId, Long religionId, Long studentCategoryId, Long programGroupId,
			Long programCategoryId, Long programId, Long batchId, Long periodId, Long countryId, Long stateId,
			Long cityId, Boolean casteMandatory, Boolean religionMandatory, DataListCriteria dataListCriteria, Long genderId, Long seatTypeId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses",JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isPrimary", true));
		criteria.createAlias("personAddresses.address", "address",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegion.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);

		// Unlike the other two reports there is no section.id non-null check. Students without a
		// section are kept unless sectionId is given.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		if(casteMandatory) {
			criteria.add(Restrictions.isNotNull("castCategory.id"));
		}
		
		if(religionMandatory) {
			criteria.add(Restrictions.isNotNull("religion.id"));
			
			// religionId is projected only when religionMandatory is true, so otherwise the bean's
			// religionId stays unset. religionName is projected in both cases because it is put
			// again below.
			projections.put("religion.id", "religionId");
			projections.put("religion.value", "religionName");
		}
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// This filters on the person's foreign key rather than the religion alias. It gives the
		// same result as religion.id because both refer to the same association.
		if(religionId!=null) {
			criteria.add(Restrictions.eq("person.religion.id", religionId));
		}
		if(studentCategoryId!=null) {
			criteria.add(Restrictions.eq("castCategory.id", studentCategoryId));
		}
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(programCategoryId!=null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(stateId!=null) {
			criteria.add(Restrictions.eq("countryRegion.id", stateId));
		}
		if(cityId!=null) {
			criteria.add(Restrictions.eq("city.id", cityId));
		}
		if(countryId!=null) {
			criteria.add(Restrictions.eq("country.id", countryId));
		}
		if(genderId!=null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		if(seatTypeId!=null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.isNotNull("id"));
		criteria.add(Restrictions.isNotNull("program.id"));
		criteria.add(Restrictions.isNotNull("batch.id"));
		criteria.add(Restrictions.isNotNull("period.id"));
		criteria.addOrder(Order.asc("program.programSequence"));

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("castCategory.value", "studentCategory");
		// This puts the same path and alias as the religionMandatory branch, so the map keeps a
		// single entry.
		projections.put("religion.value", "religionName");
		projections.put("programCategory.categoryName", "programCategory");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("countryRegion.countryRegionName", "state");
		projections.put("city.cityName", "city");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("period.id", "periodId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("section.id", "sectionId");
		
		projections.put("programCategory.id", "programCategoryId");
		projections.put("castCategory.id", "castCategoryId");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		// Unlike the other two reports, programSequence is put last here. The map is keyed by
		// path, so only the key set matters to the query, not the order of the calls.
		projections.put("program.programSequence", "programSequence");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		

		// Pagination, when requested
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDemographicReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns live enrolments of active students with an active admission, optionally narrowed to
	 * one section.
	 */
	@Override
	public List<ProgramBatchStudent> findByProgramIdOrBatchId(List<Long> programList, List<Long> batchList, Long sectionList,
															  Boolean isSharedWithParents, List<Long> alList, List<Long> userids, Boolean isSharedWithStudent) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",  JoinType.LEFT_OUTER_JOIN);

		// The parent joins add no filter of their own. They only widen the result rows, which
		// DISTINCT_ROOT_ENTITY collapses at 58.
		if(isSharedWithParents != null && isSharedWithParents) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		}

		// sectionList holds a single section id. When it is null, all sections are included.
		if(sectionList != null) {
			criteria.add(Restrictions.eq("section.id", sectionList));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true)); // Student active check
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		// Together these conditions keep only live enrolments: current period and section, period
		// not completed, and not exited.
		criteria.add(Restrictions.isNull("exitDate"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the current-period, current-section record for an admission, with batch, program and
	 * seat type joined.
	 */
	@Override
	public ProgramBatchStudent findRecordByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",  JoinType.LEFT_OUTER_JOIN);

		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		// uniqueResult has no row limit here, so it assumes at most one current-period,
		// current-section row per admission. If there are more, Hibernate throws. With a null
		// admissionId no admission filter is applied.
		return (ProgramBatchStudent) criteria.uniqueResult();

	}

	/**
	 * Lists students who are in the last period of a program with auto promotion set, paired with
	 * the first period of the succeeding batch. The default inner joins below drop any row that
	 * lacks a period, seat configuration, batch, succeeding batch or succeeding program.
	 */
	@Override
	public List<ProgramBatchStudentPromotionModel> getEligibleStudentPromotionModel(Set<Long> admissionIds) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","period");
		criteria.createAlias("programBatchSeatConfiguration","programBatchSeatConfiguration");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.batchOfSucceedingProgram","batchOfSucceedingProgram");
		criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs","progBatchPeriodConfigs");
		criteria.createAlias("admission","admission");
		criteria.createAlias("succeedingProgram","succeedingProgram");


		if (admissionIds != null && !admissionIds.isEmpty()) {
			// Excludes the given admissions. A null or empty set applies no exclusion.
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
		}

		criteria.add(Restrictions.eq("isCurrentPeriod",Boolean.TRUE));
		criteria.add(Restrictions.eq("period.isLastPeriodOfProgram",Boolean.TRUE));
		// The flag is compared as the character 'Y', not as a boolean.
		criteria.add(Restrictions.eq("period.programPeriodAutoPromotion",'Y'));

		criteria.add(Restrictions.eq("isCurrentSection",Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("batch.batchOfSucceedingProgram.id"));
		criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.succeedingSeatConfig.id"));

		criteria.add(Restrictions.isNotNull("succeedingProgram.id"));
		// Keeps only the first period (sequence 1) of the succeeding batch, so each student gets
		// one target period rather than one row per period.
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.programPeriodSeq",1));

		// Only an explicit FAIL is excluded. Other exam statuses pass this check.
		criteria.add(Restrictions.not(Restrictions.eq("studentProgramExamStatus", StudentProgramExamStatus.FAIL)));
		criteria.add(Restrictions.isNull("admission.inactiveReasonCode"));
		criteria.add(Restrictions.eq("admission.activeStatus",Boolean.TRUE));

		Map<String,String> projections = DAOUtil.getProjectionInstance();

		//From current PBS
		projections.put("id","pbsId");
		projections.put("admission.id","admissionId");
		projections.put("admission.admissionDate","admissionDate");
		projections.put("admission.student.id","studentId");

		//From Succeeding Program
		projections.put("succeedingProgram.id","succeedingProgramId");

		//From Succeeding Batch
		projections.put("batchOfSucceedingProgram.id","succeedinBatchId");

		//Succeeding Period from Succeeding Batch
		projections.put("progBatchPeriodConfigs.id","succeedingPeriodId");

		//From Succeeding Seat Type
		projections.put("programBatchSeatConfiguration.succeedingSeatConfig.id","succeedingSeatTypeId");

		//From Section
		projections.put("section.succedingSection.id","succeedingSectionId");
		projections.put("period.id","periodId");
		projections.put("section.id","sectionId");
		projections.put("succeedingProgram.academyLocation.id","academyLocationId");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchStudentPromotionModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Closes the given records: clears the current flags, marks the period completed and stamps
	 * the exit date.
	 */
	@Override
	public void updateAllObject(List<Long> oldPBSIds) {
		// This native update bypasses the Hibernate session, so ProgramBatchStudent objects
		// already loaded in it keep their old flags. exitDate is taken from the database clock.
		// Callers must pass a non-empty list, because an empty IN list does not form valid SQL on
		// most databases.
		String oldPBSRecord = "UPDATE program_batch_students SET isCurrentPeriod = false, isCurrentSection = false,isPeriodCompleted = true, exitDate = now() WHERE id in (:oldPBSIds);";
		final SQLQuery query = getCrntSession().createSQLQuery(oldPBSRecord);
		query.setParameterList("oldPBSIds",oldPBSIds);
		query.executeUpdate();
	}

	/**
	 * Returns the sections of an admission as id, alternate name, class teacher name and period
	 * id.
	 */
	@Override
	public List<NameValueModel> findSectionByAdmissionId(Long admissionId, Long periodId, Boolean isCurrentSection) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher",  JoinType.LEFT_OUTER_JOIN);
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// A null or false flag applies no current-record filter, so sections from every period of
		// the admission are returned.
		if(Boolean.TRUE.equals(isCurrentSection)) {
			criteria.add(Restrictions.and(
					Restrictions.eq("isCurrentPeriod", true),
					Restrictions.eq("isCurrentSection", true),
					Restrictions.isNull("exitDate")
			));
		}

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id","id");
		projections.put("section.alternateName","value");
		projections.put("classTeacher.printName","secondValue");
		projections.put("programBatchPeriodConfiguration.id","longValue");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentDetailModel> getStudentProgramBatchSeatTypeOtherInfo(List<Long> programIds,
																			List<Long> batchIds, List<Long> programBatchSeatConfigurationIds, Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",  JoinType.LEFT_OUTER_JOIN);
		// This joins every programBatchStudents row of the admission. The current-section and
		// current-period checks at 210 and 211 therefore test those rows, not necessarily the root
		// row.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student",	"student",	JoinType.LEFT_OUTER_JOIN);
		// This seat configuration filter is always applied, unlike the optional program, batch and
		// location filters below.
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));

		if(programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status",true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted",false));

		Map<String,String> projections = DAOUtil.getProjectionInstance();

		projections.put("admission","admission");
		projections.put("admission.student","student");
		projections.put("batch.program","program");
		projections.put("batch","batch");
		projections.put("programBatchSeatConfiguration","programBatchSeatConfiguration");
		// The seatType and programBatchStudents collection joins can repeat a root row, which is
		// why distinct root entities are requested.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentDetailModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the live records of the given admissions. The id list has no null or empty guard.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentCurrentPeriodSection(List<Long> admissionIds)  {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the newest matching record for an admission. It uses the period filter when periodId
	 * is given, otherwise the live record.
	 */
	@Override
	public ProgramBatchStudent findCurrentRecordByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm.paymentGroup", "paymentGroup",  JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
			// When a period is given, a row matches if it is the live record for that period or if
			// it has any section. A completed or exited row of that period can therefore be
			// returned.
			criteria.add(Restrictions.or(
					Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
							Restrictions.eq("isCurrentSection", true),
							Restrictions.eq("isPeriodCompleted", false),
							Restrictions.isNull("exitDate")),
					Restrictions.isNotNull("section.id")
			));
		}else {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		// Limiting to one row and ordering by descending id returns the newest match. This also
		// keeps uniqueResult from failing when several rows match.
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("id"));

		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public List<Map> getPlacementPeriodStudentList(Long academicTermId, Long intakeYearId,List<Long> academyLocationIds) {
		//Step 1. Get all the equivalent period from placement period
		DetachedCriteria subQuery = DetachedCriteria.forClass(PlacementCampusPeriod.class);
		subQuery.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig",  JoinType.LEFT_OUTER_JOIN);
		// The subquery yields the equivalent-period ids of every placement campus period. A
		// student row qualifies when its own period is one of them.
		subQuery.setProjection(Projections.property("progBatchPeriodConfig.equivalentPeriod.id"));

		//Step 2. Get the PBS whose period is in 'subQuery' list
		Criteria placementCriteria = getCriteria(ProgramBatchStudent.class);
		placementCriteria.add(Property.forName("programBatchPeriodConfiguration.id").in(subQuery));
		placementCriteria.createAlias("programBatchPeriodConfiguration","period");
		placementCriteria.createAlias("period.batch","batch");
		placementCriteria.createAlias("batch.program","program");

		if (academicTermId != null)
			placementCriteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		if (intakeYearId != null)
			placementCriteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			placementCriteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		// Only rows with a section assigned are counted.
		placementCriteria.add(Restrictions.isNotNull("section.id"));

		ProjectionList projectionList = Projections.projectionList();
		// Counts student rows per program. For example, 40 qualifying rows in one program give
		// totalStudent 40 for that programId.
		projectionList.add(Projections.count("program.id"), "totalStudent");
		projectionList.add(Projections.groupProperty("program.id"),"programId");
		Map<String,String> projections = new HashMap<>();
		projections.put("program.programNameToBePrint","programName");
		DAOUtil.createProjection(placementCriteria,projections,projectionList);

		return executeCriteria(placementCriteria);
	}

	/**
	 * Returns one record with a section for the admission and period. Null ids skip their filter,
	 * and no order is set.
	 */
	@Override
	public ProgramBatchStudent findPBSByAdmPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null ) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public NameValueModel findStudentCurrentProgramMarkGrade(String admissionCode, String studentName, Long programId, Long periodId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isCurrentSection",true));
		criteria.add(Restrictions.eq("isCurrentPeriod",true));
		criteria.add(Restrictions.eq("isPeriodCompleted",false));

		// Program and period filters apply only when both ids are given. Otherwise the lookup
		// falls back to the record that has not exited.
		if(periodId != null && programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}else {
			criteria.add(Restrictions.eq("isCurrentPeriod",true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		criteria.add(Restrictions.eq("admission.code",admissionCode));
		// The student name matches anywhere in printName, so a partial name is accepted. The
		// admission code must still match exactly.
		criteria.add(Restrictions.like("student.printName",studentName, MatchMode.ANYWHERE));

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		//Projection
		Map<String,String> projections = new HashMap<>();
		projections.put("batch.id", "id");
		projections.put("program.programMarkGrade", "value");

		// Only the first match is returned, and no sort order is set.
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns display details of the student's current enrolment, including the roll number from
	 * the hall ticket.
	 */
	@Override
	public StudentCurrentEducationDetailModel findByStudent(Long studentId, Boolean isInactiveCheck) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("period.academicTerm","academicTerm",JoinType.LEFT_OUTER_JOIN);
		// The join condition limits hall tickets to this row's period and admission, so rollNumber
		// is the ticket for the current period. The left join keeps students with no ticket, and
		// rollNumber is then null.
		criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "evaluationGroupHallTicket.period.id"),
						Restrictions.eqProperty("this.admission.id", "evaluationGroupHallTicket.admission.id")));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// A null or false flag hides exited records. True also allows records that have an
		// exitDate.
		if(isInactiveCheck == null || isInactiveCheck.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.isNull("exitDate"));
		}

		Map<String,String> projections = new HashMap<>();
		projections.put("student.code", "studentRegistrationNumber");
		projections.put("program.programNameToBePrint", "progrmme");
		projections.put("section.sectionCode", "section");
		projections.put("evaluationGroupHallTicket.hallTicketNumber", "rollNumber");
		projections.put("period.printName", "semester");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("batch.id", "batchId");
		// Only the first row is taken and no order is set, so if several current rows match, which
		// one is returned is not fixed.
		criteria.setMaxResults(1);

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentCurrentEducationDetailModel.class);

		return (StudentCurrentEducationDetailModel) criteria.uniqueResult();
	}

/**
 * Query methods that find program batch students, periods, and academy locations
 * by student, admission, batch, and academic term.
 */

	/**
	 * Finds the open current period of one admission in a batch. A period that is not yet
	 * completed and has no exit date is what counts as open here.
	 */
	@Override
	public NominateStudentModel findPeriodAcademicTermIdByBatchAdnAdmissionId(Long batchId, Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        // Left join on the term so a period with no academic term still matches. academicTermId
        // and academicTermName are then null.
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (admissionId != null)
            criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // Capping at one row makes uniqueResult return the first match, or null, instead of
        // throwing when several rows match. That can happen when both ids are null, since each
        // null id drops its filter.
        criteria.setMaxResults(1);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("academicTerm.value", "academicTermName");
        projections.put("student.id", "studentId");
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, NominateStudentModel.class);
        return (NominateStudentModel) criteria.uniqueResult();
    }

	/**
	 * Lists the current, uncompleted, open period of every admission the student holds. Each
	 * admission can therefore contribute one entry.
	 */
	@Override
	public List<NameValueModel> findCurrentPeriodByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join, so rows lacking an admission, student
		// or period are never returned.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));

		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "code");
		projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String name, List<Long> academyLocationIds,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// The batch and program are reached through the period, not through the row's own batch.
		// These inner joins drop rows that have no period, batch or program.
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");

		// A null or empty name adds no filter. Otherwise the text must appear anywhere in the
		// admission code, the student print name or the student code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// A null or empty location list means no location filter. The same holds for a null
		// academicTermId.
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("student.code", "value");
		projections.put("admission.code", "code");
		projections.put("student.printName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByStudentProgramBatch(Long studentId, Long oldProgramId, Long fromBatchId,
			Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (oldProgramId != null)
			criteria.add(Restrictions.eq("program.id", oldProgramId));

		if (fromBatchId != null)
			criteria.add(Restrictions.eq("batch.id", fromBatchId));

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// No row limit is set, so uniqueResult throws if more than one row matches. The current
		// period, current section and open exit date filters are what keep this at most one.
		// Unlike the other lookups, completed periods are not excluded here.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Gives the batch, its till date and the admission id of the student's current open placement,
	 * optionally narrowed by program and admission.
	 */
	@Override
	public NameValueModel findByBatchByAdmIdAndProgId(Long studentId, Long programId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("batch.tillDate", "date");
		projections.put("admission.id", "longValue");
		// Capped at one row so uniqueResult returns the first match or null, even when studentId,
		// programId and admissionId are all null.
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudent> getStudentsByPeriodIdsAndAdmissionId(List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		return executeCriteria(criteria);
	}

	/**
	 * Builds period details for active students, optionally filtered by student, batch, admission
	 * location and period.
	 */
	@Override
	public List<ProgramBatchPeriodStudentModel> getProgramBatchPeriodByStudentId(Long studentId,
			Boolean onlyCurrentRecords, Long academyLocationId, Long periodId, Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations",
				JoinType.LEFT_OUTER_JOIN);

		// Active means no inactive reason code and an active admission. A null temporaryInActive
		// counts as not temporarily inactive, the same as false.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		// When onlyCurrentRecords is null or false, historical rows are returned too. The only
		// requirement is that the row has a section.
		if (onlyCurrentRecords != null && onlyCurrentRecords == Boolean.TRUE) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
		} else
			criteria.add(Restrictions.isNotNull("section"));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("program.programShortName", "code");
		projections.put("section.id", "sectionId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfiId");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("periodYear.id", "periodYearId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("period.registrationProcessReq", "registrationProcessReq");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchPeriodStudentModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the distinct program locations of open placements, optionally filtered by admissions
	 * and student.
	 */
	@Override
	public List<AcademyLocation> findAcademyLocationsByAdmissionId(List<Long> admissionIdList, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Rows with an exit date are left out. An empty admission list and a null studentId each
		// drop their filter, so with neither given every open row is considered.
		criteria.add(Restrictions.isNull("exitDate"));
		if (admissionIdList != null && !admissionIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdList));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.displayName", "displayName");
		ProjectionList proList = Projections.projectionList();
		// Grouping on academyLocation.id yields one row per location. The location comes from the
		// batch's program, not from the admission.
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademyLocation.class);
		return criteria.list();
	}

	/**
	 * Finds students placed in periods where the given faculty teaches at least one mapped course.
	 */
	@Override
	public List<NameValueModel> findStudentByMappedPeriodFacultyId(String name, List<Long> academyLocationIds,
			Long academicTermId, Long facultyId, Boolean isCurrentRecord) {

		// Periods that have at least one course mapped to the given faculty
		DetachedCriteria progBatchCourseParamSubQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		progBatchCourseParamSubQuery.createAlias("programBatchCourseFacultys", "programBatchCourseFaculty",
				JoinType.LEFT_OUTER_JOIN);
		progBatchCourseParamSubQuery.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		if (facultyId != null)
			progBatchCourseParamSubQuery
					.add(Restrictions.eq("programBatchCourseFaculty.facultyId.id", facultyId));
		progBatchCourseParamSubQuery
				.setProjection(Projections.distinct(Projections.property("programBatchPeriodConfiguration.id")));

		Criteria criteria3 = getCriteria(ProgramBatchStudent.class);
		criteria3.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria3.createAlias("period.batch", "batch");
		criteria3.createAlias("batch.program", "program");
		// Only periods returned by the subquery qualify. With facultyId null the subquery lists
		// every period that has at least one course param, because the faculty join is a left
		// outer join and no faculty filter is added.
		criteria3.add(Property.forName("period.id").in(progBatchCourseParamSubQuery));

		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria3.add(disjunction);
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria3.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		if (academicTermId != null)
			criteria3.add(Restrictions.eq("period.academicTerm.id", academicTermId));

		// If isCurrentRecord is null or false, past and completed period rows also match. The
		// grouping then still reduces the output to one row per admission.
		if (isCurrentRecord != null && isCurrentRecord) {
			criteria3.add(Restrictions.eq("isCurrentPeriod", true));
			criteria3.add(Restrictions.eq("isCurrentSection", true));
			criteria3.add(Restrictions.eq("isPeriodCompleted", false));
			criteria3.add(Restrictions.isNull("exitDate"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("student.code", "value");
		projections.put("admission.code", "code");
		projections.put("student.printName", "secondValue");
		projections.put("student.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		// Grouping on admission.id yields one row per admission, however many current or past
		// period rows the admission has.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria3, projections, proList, NameValueModel.class);
		return executeCriteria(criteria3);
	}

	/**
	 * Gives the current academic placement, seat and bill details of active students.
	 */
	@Override
	public List<WSProgramBatchStudents> getStudentAllAcademicDetails(Long academyLocationId, Long studentId,
			Long admissionId) {
		Criteria criteria = getCriteria();
		// All joins are left outer joins, so a row with no seat configuration, seat type, bill or
		// term still appears, with those fields null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		// Unlike getProgramBatchPeriodByStudentId, this method always restricts to the current
		// section and period with no exit date.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));

		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("seatType.seatName", "seatName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");
		projections.put("billHeader.id", "billId");
		projections.put("id", "pbsId");
		projections.put("academicTerm.isAllowProgramTransfer", "isCurrentPeriod");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchStudents.class);
		return executeCriteria(criteria);
	}

/**
 * Queries over ProgramBatchStudent rows. Each row ties an admission to a batch, a period
 * configuration and a section, with flags for current period and section and an exit date.
 */

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#getAdmissionIdByStudentId(Long, Long, Long, Long)}
     */
    @Override
    public Long getAdmissionIdByStudentId(Long studentId, Long programId, Long batchId, Long periodId) {
        Criteria criteria = this.getCriteria();
        // Inner joins: rows missing the batch, program, period or the admission's student are
        // excluded rather than returned with nulls.
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // These conditions select the live enrollment row: current period, current section, period
        // not completed and no exit date.
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));
        // section.id reads the foreign key held on this row, so no join to section is needed. Only
        // rows assigned to a section are kept.
        criteria.add(Restrictions.isNotNull("section.id"));
        criteria.setProjection(org.hibernate.criterion.Projections.property("admission.id"));
        // uniqueResult returns null when no row matches and throws NonUniqueResultException when
        // several do, so leaving studentId or the other ids null can make this fail.
        return (Long) criteria.uniqueResult();
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findByAdmissionIdAndBatchId(Long, Long)}
     */
    @Override
    public NameValueModel findByAdmissionIdAndBatchId(Long admissionId, Long batchId) {
        Criteria programMapCriteria = this.getCriteria();
        // Outer joins keep the row when the section, program group or period is missing; those ids
        // come back null.
        programMapCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            programMapCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (batchId != null) {
            programMapCriteria.add(Restrictions.eq("batch.id", batchId));
        }
        programMapCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        programMapCriteria.add(Restrictions.eq("isCurrentSection", true));
        programMapCriteria.add(Restrictions.eq("isPeriodCompleted", false));
        programMapCriteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "id");
        projections.put("section.id", "secondId");
        projections.put("programGroup.id", "longValue");
        projections.put("programBatchPeriodConfiguration.id", "periodYearId");
        // Capping at one row keeps uniqueResult from throwing when several live rows match, for
        // example when admissionId or batchId is null. There is no ordering, so which row comes
        // back is not fixed.
        programMapCriteria.setMaxResults(1);
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(programMapCriteria, projections, proList,
                NameValueModel.class);
        return (NameValueModel) programMapCriteria.uniqueResult();
    }

    @Override
    public List<Map> findByProgramId(Long studentId, Long programId) {
        Criteria programMapCriteria = this.getCriteria();
        programMapCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            programMapCriteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programId != null) {
            programMapCriteria.add(Restrictions.eq("program.id", programId));
        }
        programMapCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        programMapCriteria.add(Restrictions.eq("isCurrentSection", true));
        programMapCriteria.add(Restrictions.eq("isPeriodCompleted", false));
        programMapCriteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id", "programId");
        projections.put("section.id", "sectionId");
        projections.put("admission.id", "admissionId");
        projections.put("batch.id", "batchId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        DAOUtil.createProjection(programMapCriteria, projections);
        return executeCriteria(programMapCriteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findAllActiveStudentsForExtracurricularAddstudents(Long, List, String)}
     */
    @Override
    public List<Map> findAllActiveStudentsForExtracurricularAddstudents(Long programId,
                                                                        List<Long> academyLocationList, String code) {
        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));

        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        // An eq on false does not match NULL in SQL, so NULL is accepted explicitly and counts as
        // not temporarily inactive.
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));

        conjuction.add(disjunction);
        criteria.add(conjuction);

        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        // A null or empty list adds no location filter, and Restrictions.in is never given an
        // empty collection.
        if (academyLocationList != null && academyLocationList.size() > 0) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
        }
        // A null or empty code adds no text filter. Otherwise the code may appear anywhere in the
        // student's print name or code, so "12" matches code "A1203".
        if (code != null && !code.equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.like("student.printName", code, MatchMode.ANYWHERE));
            nameDisjunction.add(Restrictions.like("student.code", code, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("student.code", "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("person.id", "personId");
        projections.put("student.status", "status");

        ProjectionList projectionList = Projections.projectionList();
        // A student with several matching enrollment rows, for example in two batches, appears
        // once because results are grouped on student.id.
        projectionList.add(Projections.groupProperty("student.id"));
        criteria.addOrder(Order.asc("person.printName"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findSectionEnrolledStudent(Long, Long, List)}
     */
    @Override
    public List<ProgramBatchStudent> findSectionEnrolledStudent(Long periodId, Long sectionId,
                                                                List<Long> admissionIds) {

        Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // A null or empty list means every admission in the period and section, not none.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        return executeCriteria(criteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findAllCurrentPeriodsByStudentId(Long, Long, Long)}
     */
    @Override
    public List<NameValueModel> findAllCurrentPeriodsByStudentId(Long periodId, Long studentId, Long admissionId) {
        Criteria studentCriteria = this.getCriteria();
        // createAlias without a join type makes an inner join, so rows missing the admission,
        // period or student are excluded.
        studentCriteria.createAlias("admission", "admission");
        studentCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        studentCriteria.createAlias("admission.student", "student");
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        // NULL temporaryInActive is accepted alongside false, so a student with no value set is
        // kept.
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));

        conjuction.add(disjunction);
        studentCriteria.add(conjuction);
        if (periodId != null) {
            studentCriteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (admissionId != null) {
            studentCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            studentCriteria.add(Restrictions.eq("student.id", studentId));
        }
        studentCriteria.add(Restrictions.eq("isCurrentSection", true));
        studentCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        studentCriteria.add(Restrictions.isNull("exitDate"));
        studentCriteria.add(Restrictions.eq("isPeriodCompleted", false));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        ProjectionList proList = Projections.projectionList();
        // Grouped so each period appears once even if the student has several matching rows in it.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(studentCriteria, projections, proList, NameValueModel.class);
        return executeCriteria(studentCriteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findCurrentProgramBatchByAdmissionId(Long)}
     */
    @Override
    public ProgramBatchStudent findCurrentProgramBatchByAdmissionId(Long admissionId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        criteria.add(Restrictions.eq("isCurrentPeriod", true));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.eq("isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("exitDate"));

        // Returns null if no row matches and throws if several do, which a null admissionId makes
        // likely.
        return (ProgramBatchStudent) criteria.uniqueResult();
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findRecordForCourseRegistration(Long, List, Long, Long, Boolean, Boolean)}
     */
    @Override
    public List<NameValueModel> findRecordForCourseRegistration(Long batchId, List<Long> periodIds,
                                                                Long sectionId, Long admissionId,
                                                                Boolean onlyCurrentPeriod, Boolean onlyCurrentSection) {
        Criteria programMapCriteria = this.getCriteria();

        programMapCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        programMapCriteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);

        // batch.id, section.id and programBatchPeriodConfiguration.id use this row's foreign keys,
        // so no joins to those tables are made.
        if (batchId != null) {
            programMapCriteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (admissionId != null) {
            programMapCriteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A null list skips the period filter.
        if (periodIds != null) {
            programMapCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (sectionId != null) {
            programMapCriteria.add(Restrictions.eq("section.id", sectionId));
        }
        // Both flags are unboxed here, so callers must pass non-null values; a null Boolean throws
        // NullPointerException before the query runs.
        if (onlyCurrentPeriod) {
            programMapCriteria.add(Restrictions.eq("isCurrentPeriod", true));
        }
        if (onlyCurrentSection) {
            programMapCriteria.add(Restrictions.eq("isCurrentSection", true));
        }
        // The exitDate filter always applies, while the current period and section filters apply
        // only on request. Period completion is not checked here.
        programMapCriteria.add(Restrictions.isNull("exitDate"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        // paymentTerm.id is also read from this row's foreign key; rows without a payment term
        // give a null longValue.
        projections.put("paymentTerm.id", "longValue");
        projections.put("programBatchSeatConfiguration.id", "secondId");
        projections.put("programBatchSeatConfiguration.seatType.id", "seatTypeId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(programMapCriteria, projections, proList,
                NameValueModel.class);
        return executeCriteria(programMapCriteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findStudentAcademyLocationDetails(List, Long)}
     */
    @Override
    public List<StudentAttendanceReportModel> findStudentAcademyLocationDetails(List<Long> admissionIds,
                                                                                Long academyLocationId) {

        Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas",
                JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

        // Being current is taken from the period's isCurrentPeriodOfProgram flag, not this row's
        // isCurrentPeriod flag, and exitDate is not checked.
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", Boolean.TRUE));
        // As above, section.id is this row's foreign key; rows without a section are dropped.
        criteria.add(Restrictions.isNotNull("section.id"));
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // This WHERE filter drops locations that lack an address of type id 10, even though the
        // address chain is outer-joined. City, country and region can still come back null.
        criteria.add(Restrictions.eq("addressType.id", 10L));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("batch.id", "batchId");
        projections.put("program.id", "programId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("academyLocation.academyCode", "academyLocationCode");
        projections.put("address.addressText", "academyLocationAddress");
        projections.put("address.phoneNo", "phoneNo");
        projections.put("address.phoneCountryCode", "phoneCountryCode");
        projections.put("address.phoneAreaCode", "phoneAreaCode");
        projections.put("address.faxNumber", "fax");
        projections.put("address.primaryeEmailId", "email");
        projections.put("city.cityName", "city");
        projections.put("country.countryName", "country");
        projections.put("countryRegion.countryRegionName", "countryRegion");
        projections.put("address.pincode", "pincode");
        projections.put("address.cellNo", "mobileNumber");
        projections.put("address.cellCountryCode", "mobileCountryCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("program.programCode", "programCode");
        projections.put("person.printName", "studentName");
        projections.put("person.externalSysRefOne", "sancNumber");
        projections.put("person.nationalID", "nationalId");
        projections.put("admission.admissionDate", "admissionDate");
        projections.put("batch.tillDate", "batchEndDate");
        projections.put("programBatchPeriodCustomDatas.cf1", "moduleYearName");

        ProjectionList proList = Projections.projectionList();
        // The custom-data join can repeat a row once per custom data entry; grouping on
        // admission.id returns one row per admission.
        proList.add(Projections.groupProperty("admission.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                StudentAttendanceReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findPaymentTermIdByPeriodIdAndStudentId(List, Long)}
     */
    @Override
    public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long studentId) {
        Criteria programMapCriteria = this.getCriteria();
        programMapCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        programMapCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.INNER_JOIN);
        programMapCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // This inner join excludes enrollment rows that have no payment term.
        programMapCriteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
        if (periodIds != null && !periodIds.isEmpty()) {
            programMapCriteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (studentId != null) {
            programMapCriteria.add(Restrictions.eq("student.id", studentId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchPeriodConfiguration.id", "id");
        projections.put("paymentTerm.id", "secondId");

        ProjectionList proList = Projections.projectionList();
        // Grouping yields one row per period id, even when a student has several rows for the same
        // period.
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(programMapCriteria, projections, proList,
                NameValueModel.class);
        return executeCriteria(programMapCriteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findStudentDetailsForDashlet(Long)}
     */
    @Override
    public List<StudentDashletModel> findStudentDetailsForDashlet(Long studentId) {
        // This query runs against Admission, not ProgramBatchStudent, so every property path here
        // is relative to an admission.
        Criteria criteria = this.getCriteria(Admission.class);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        // Only active admissions are returned. A null studentId returns every active admission.
        criteria.add(Restrictions.eq("activeStatus", true));

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "grade");
        projections.put("batch.batchName", "batch");
        projections.put("academy.shortCode", "academyCode");
        projections.put("location.shortCode", "locationCode");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDashletModel.class);
        return executeCriteria(criteria);
    }

    /**
     * The method is implementation of
     * {@link ProgramBatchStudentDAO#findSectionByAdmissionsPeriodId(List, Long, Boolean)}
     */
    @Override
    public List<NameValueModel> findSectionByAdmissionsPeriodId(List<Long> admissionIds, Long periodId,
                                                                Boolean isCurrentSection) {
        Criteria criteria = this.getCriteria();

        // These default inner joins drop rows without a section. The class teacher is
        // outer-joined, so a missing teacher leaves secondValue null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("section", "section");
        criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (Boolean.TRUE.equals(isCurrentSection)) {
            // With the flag set, a row qualifies if it is the live one (current period, current
            // section, no exit date) or if it has any exit date, so exited admissions still report
            // their section. A null or false flag adds no filter here.
            criteria.add(Restrictions.or(
                    Restrictions.and(Restrictions.eq("isCurrentPeriod", true),
                            Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
                    Restrictions.isNotNull("exitDate")));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.id", "id");
        projections.put("admission.id", "secondId");
        projections.put("section.alternateName", "value");
        projections.put("classTeacher.printName", "secondValue");

        // Rows with higher ids come first.
        criteria.addOrder(Order.desc("this.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

/**
 * Criteria queries over ProgramBatchStudent rows. Each method joins the related configuration,
 * admission and student data and projects selected columns into a flat result class through
 * DAOUtil, rather than returning entities.
 */

	/**
	 * Returns the period of the admission's active enrolment, or null when there is none. Active
	 * means the current period and the current section, not completed, and not exited.
	 */
	@Override
	public NameValueModel findCurrentPeriodByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		// createAlias defaults to an inner join, so an enrolment without an admission or a period
		// configuration is never returned.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// uniqueResult throws when the query yields more than one row. Capping the result at one
		// row keeps a duplicated current flag from failing the lookup, but which row wins is then
		// unspecified.
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "code");
		projections.put("period.isCurrentPeriodOfProgram", "secondCheck");
		projections.put("period.programPeriodStart", "fromDate");
		projections.put("period.programPeriodEnd", "tillDate");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return (NameValueModel) criteria.uniqueResult();
	};

	/**
	 * Feed for integration: enrolments of active admissions, narrowed by whichever codes are
	 * supplied. A null, empty or whitespace-only argument is ignored, so with every argument blank
	 * this returns every qualifying enrolment of every active admission.
	 */
	@Override
	public List<WSEnrolledPeriodForIntegration> getEnrolledProgramPeriodsForStudent(String studentId,
			String academicTermCode, String periodCode, String intakeYearCode, String admissionId) {
		Criteria criteria = getCriteria();
		// Every join except admission and student is a left outer join, so a missing period,
		// batch, program, seat or section leaves those fields null instead of dropping the row.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		// Inner joins here: an enrolment must have both an admission and a student to appear.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		// The returned subcriteria is not kept; the join is still registered on the root criteria.
		criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

		// A row qualifies when it is the open current period and section (no exit date), or when
		// it has any section at all. Rows matching the second branch may be past, exited or
		// non-current enrolments. section.id is null only because of the left join on section, so
		// enrolments without a section must satisfy the first branch.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.eq("isCurrentPeriod", true), Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
				Restrictions.isNotNull("section.id")
		));

		criteria.add(Restrictions.eq("admission.activeStatus", true));

		// The code filters below compare against left-joined aliases. Once one is applied, rows
		// whose joined entity is missing no longer match, even though the join itself would have
		// kept them.
		if(StringUtils.isNotBlank(studentId))
			criteria.add(Restrictions.eq("student.code", studentId));

		if(StringUtils.isNotBlank(academicTermCode))
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));

		if(StringUtils.isNotBlank(periodCode))
			criteria.add(Restrictions.eq("period.programPeriodName", periodCode));

		if(StringUtils.isNotBlank(intakeYearCode))
			criteria.add(Restrictions.eq("intakeYear.code", intakeYearCode));

		if(StringUtils.isNotBlank(admissionId))
			criteria.add(Restrictions.eq("admission.code", admissionId));

		// Each put maps a property path to an alias in the target class. A path can be put only
		// once, so proList carries the second alias of the paths mapped twice.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodCode");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("id", "periodEnrolmentID");
		projections.put("promotionEnrollmentStatus", "periodEnrolmentStatus");
		projections.put("requestApprovedDate", "perEnrollDate");
		projections.put("academicTerm.id", "periodAcademicTermID");
		projections.put("academicTerm.value", "periodAcademicTermValue");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("program.programCode", "programmeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programmeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("admission.id", "admissionID");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.admissionDate", "admDate");
		projections.put("seatType.seatCode", "admissionSeatTypeCode");
		projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("computerUserArea.itemCode", "programCUA");
		proList.add(Projections.property("period.programPeriodName"), "periodCode");
		proList.add(Projections.property("batch.batchName"), "intakeCode");
		proList.add(Projections.property("programGroup.groupName"), "programmeGroupCode");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEnrolledPeriodForIntegration.class);
		return executeCriteria(criteria);
	};

	/**
	 * Loads the given enrolment rows for event publishing. Unlike the integration queries, it has
	 * no current-period, exit or active-admission filter, so exited and inactive enrolments are
	 * returned as long as their id is in pbsIds.
	 */
	@Override
	public List<StudentEnrollmentModel> findStudentPeriodEnrollmentEvent(Set<Long> admissionIds, Set<Long> pbsIds) {
		Criteria criteria = getCriteria();
		// These joins are inner, unlike the integration queries. An enrolment missing its
		// admission, seat configuration, period, batch, intake year, program, academy location,
		// student or person is silently left out even when its id is requested.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
		
		// admissionIds is optional: when null or empty, only the id restriction applies.
		if(admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		// pbsIds is applied unconditionally, so callers must always pass it.
		criteria.add(Restrictions.in("id", pbsIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodCode");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("program.programCode", "programeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("id", "periodEnrolmentID");
		projections.put("entryDate", "enrollDate");
		projections.put("promotionEnrollmentStatus", "periodEnrolmentStatus");
		// Here periodAcademicTermID carries the term code and admissionID the admission code. The
		// integration queries fill these same names with the database ids.
		projections.put("academicTerm.code", "periodAcademicTermID");
		projections.put("academicTerm.value", "periodAcademicTermValue");
		projections.put("admission.code", "admissionID");
		projections.put("admission.admissionDate", "admDate");
		projections.put("seatType.seatCode", "admissionSeatTypeCode");
		projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("exitDate", "exitDate");
		projections.put("computerUserArea.itemCode", "programCUA");
		
		 // The projection list starts with a group-by on the enrolment id. The mapped columns are
		 // passed to DAOUtil alongside it.
		 ProjectionList proList = Projections.projectionList();
		 proList.add(Projections.groupProperty("id"));
		 proList.add(Projections.property("period.programPeriodName"), "periodCode");
		 proList.add(Projections.property("batch.batchName"), "intakeCode");
		 proList.add(Projections.property("programGroup.groupName"), "programmeGroupCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same filtering and columns as getEnrolledProgramPeriodsForStudent, but selected by program,
	 * term, intake year, period, intake and section instead of by student or admission. Blank
	 * arguments are ignored.
	 */
	@Override
	public List<WSEnrolledPeriodForIntegration> getEnrolledStudentsForProgramPeriod(String programCode, String academicTermCode, String intakeYearCode, String periodCode, String intakeCode, String sectionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty.userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("ual.academyLocation", "ual_al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

		// Same eligibility rule as the per-student query: either the open current enrolment, or
		// any enrolment that has a section.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.eq("isCurrentPeriod", true), Restrictions.eq("isCurrentSection", true), Restrictions.isNull("exitDate")),
				Restrictions.isNotNull("section.id")
		));

		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if(StringUtils.isNotBlank(programCode))
			criteria.add(Restrictions.eq("program.programCode", programCode));

		if(StringUtils.isNotBlank(academicTermCode))
			criteria.add(Restrictions.eq("academicTerm.code", academicTermCode));

		if(StringUtils.isNotBlank(intakeYearCode))
			criteria.add(Restrictions.eq("intakeYear.code", intakeYearCode));

		if(StringUtils.isNotBlank(periodCode))
			criteria.add(Restrictions.eq("period.programPeriodName", periodCode));

		if(StringUtils.isNotBlank(intakeCode))
			criteria.add(Restrictions.eq("batch.batchName", intakeCode));

		// Filtering by section code drops rows without a section, so this effectively keeps only
		// the second branch of the rule above, plus current rows that have a section.
		if(StringUtils.isNotBlank(sectionCode))
			criteria.add(Restrictions.eq("section.sectionCode", sectionCode));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("period.programPeriodName", "periodCode");
		projections.put("period.programPeriodName", "periodNameEng");
		projections.put("id", "periodEnrolmentID");
		projections.put("promotionEnrollmentStatus", "periodEnrolmentStatus");
		projections.put("requestApprovedDate", "perEnrollDate");
		projections.put("academicTerm.id", "periodAcademicTermID");
		projections.put("academicTerm.value", "periodAcademicTermValue");
		projections.put("period.programPeriodStart", "perStartDate");
		projections.put("period.programPeriodEnd", "perEndDate");
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		projections.put("batch.batchName", "intakeCode");
		projections.put("batch.batchName", "intakeNameEng");
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		projections.put("program.programCode", "programmeCode");
		projections.put("program.programName", "programmeNameEng");
		projections.put("programGroup.groupName", "programmeGroupCode");
		projections.put("programGroup.groupName", "programmeGroupNameEng");
		projections.put("academyLocation.displayName", "facultyCampusNameEng");
		projections.put("academyLocation.academyCode", "facultyCode");
		projections.put("academyLocation.academyName", "facultyNameEng");
		projections.put("academyLocation.locationCode", "campusCode");
		projections.put("academyLocation.locationName", "campusNameEng");
		projections.put("academyLocation.id", "facultyCampusCode");
		projections.put("department.shortCode", "departmentCode");
		projections.put("department.deptName", "departmentNameEng");
		projections.put("admission.id", "admissionID");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.admissionDate", "admDate");
		projections.put("seatType.seatCode", "admissionSeatTypeCode");
		projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("computerUserArea.itemCode", "programCUA");
		proList.add(Projections.property("period.programPeriodName"), "periodCode");
		proList.add(Projections.property("batch.batchName"), "intakeCode");
		proList.add(Projections.property("programGroup.groupName"), "programmeGroupCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEnrolledPeriodForIntegration.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the section of the admission's active enrolment, using the same definition of active
	 * as findCurrentPeriodByAdmissionId, or null when there is none.
	 */
	@Override
	public NameValueModel findStudentCurrentSection(Long admissionId) {
		Criteria criteria = getCriteria();
		// Inner join: an active enrolment without a section yields null here, not a model with an
		// empty section.
		criteria.createAlias("section", "section");

		// No alias is created for admission. The restriction works on the identifier of the
		// association.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Field roles differ from findCurrentPeriodByAdmissionId: here value holds the section
		// code and code holds the alternate name.
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		projections.put("section.alternateName", "code");

		// Limits the result to one row before uniqueResult, for the same reason as in
		// findCurrentPeriodByAdmissionId.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

/**
 * Hibernate DAO for program batch student records.
 */

	/**
	 * Returns one row per period for the given admissions, and only where a payment term is set.
	 * periodIds narrows the query only when it has entries. admissionIds narrows it whenever it is
	 * not null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EnrollmentModel> findPaymentTermByAdmissionIdAndPeriodId(List<Long> admissionIds, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		if (admissionIds != null)
			criteria.add(Restrictions.in("admission.id", admissionIds));
		// The payment term join is a left outer join, but this check drops rows that have no
		// payment term, so it acts as an inner join.
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		ProjectionList proList = Projections.projectionList();
		// Grouping by period id gives each period at most one row in the result.
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Single-admission, single-period variant that also returns the seat configuration id.
	 * uniqueResult throws if more than one row comes back. That happens when periodId is null and
	 * the admission has payment terms in more than one period.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EnrollmentModel findPaymentTermByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);

		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Same lookup, limited to the admission's live enrollment record. It must be in the current
	 * period and section, the period must not be completed, and there must be no exit date.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EnrollmentModel findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(Long admissionId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);

		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Like the lookups above, but without the payment term join or check, so records with no
	 * payment term are also found.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public EnrollmentModel findPBSCByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");

		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);

		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Lists batch id and name pairs for a student's enrollment records. onlyCurrentRecords is
	 * unboxed, so it must not be null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllStudentBatches(Long studentId, Long admissionId, Boolean onlyCurrentRecords,
			Long periodId, String query) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		// A null temporaryInActive counts the same as false, so students with the flag unset are
		// kept.
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		// Current records are those with the current section, the current period and no exit date.
		// Otherwise any record with a section assigned counts.
		if (onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNotNull("section"));
		}
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		// An admissionId of 0 is treated as "no admission filter", the same as null.
		if (admissionId != null && admissionId != 0)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		// search batch by name on the student's program batch period mapping

		if (!StringUtil.isNullOrEmpty(query)) {
			// Any % or _ in the query also acts as a wildcard in the LIKE pattern.
			criteria.add(Restrictions.ilike("batch.batchName", "%" + query + "%", MatchMode.ANYWHERE));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");

		// Nothing is added to this projection list, so no grouping is applied. A batch appears
		// once per matching record and can repeat.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids from studentIds whose student has no active admission. The values are
	 * student ids, not admission ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> inActiveAdmissionFromStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);

		DetachedCriteria subQuery = DetachedCriteria.forClass(Admission.class);

		// The subquery holds the given students that do have an active admission. The outer query
		// keeps the rest of the list.
		subQuery.add(Restrictions.in("student.id", studentIds));
		subQuery.add(Restrictions.eq("activeStatus", true));
		subQuery.setProjection(Projections.property("student.id"));

		criteria.add(Property.forName("id").notIn(subQuery));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public void updateAllStudentToInactive(List<Long> inactiveStudentIds) {
		// Native SQL skips the Hibernate session, so Student objects already loaded in this
		// session keep their old status.
		String inactiveStudent = "UPDATE users SET  status = 0 WHERE id in(:inactiveStudentIds)";
		SQLQuery studentStatusQuery = getCrntSession().createSQLQuery(inactiveStudent);
		studentStatusQuery.setParameterList("inactiveStudentIds", inactiveStudentIds);
		studentStatusQuery.executeUpdate();

	}

	/**
	 * Marks the admissions inactive with reason code '7' and closes their open enrollment records.
	 * Both statements are native SQL, so entities already loaded in this session are not
	 * refreshed.
	 */
	@Override
	public void updateAllAdmissionToInactive(List<Long> inactiveAdmissionIds) {
		String inactiveAdmission = "UPDATE admission SET activeStatus = false , inactiveReasonCode = '7'  WHERE id in (:inactiveAdmissionIds);";
		// Only rows without an exit date are touched. Records that were already exited keep their
		// original exit date and flags. current_date() is the database server's date.
		String inactiveStudentRecord = "UPDATE program_batch_students SET  isCurrentSection =1,isCurrentPeriod = 1,isPeriodCompleted =1,exitDate =current_date() WHERE exitDate is null  and admissionId in (:inactiveAdmissionIds) ;";
		SQLQuery query = getCrntSession().createSQLQuery(inactiveAdmission);
		SQLQuery pbsUpdateQuery = getCrntSession().createSQLQuery(inactiveStudentRecord);
		query.setParameterList("inactiveAdmissionIds", inactiveAdmissionIds);
		pbsUpdateQuery.setParameterList("inactiveAdmissionIds", inactiveAdmissionIds);
		query.executeUpdate();
		pbsUpdateQuery.executeUpdate();

	}

	/**
	 * Each id list filters only when it has entries, and a null location means all locations. Only
	 * current-section, current-period records of active, non-deleted students with no inactive
	 * reason are returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentDetailModel> getStudentDetailsForLoader(List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds, Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(programIds))
			criteria.add(Restrictions.in("program.id", programIds));
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (CollectionUtils.isNotEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// These conditions on student columns also drop any record whose admission has no student,
		// even though the join is outer.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("admission.admissionDate", "admissionDate");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectonName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * admissionIds and admissionId are combined with AND when both are given.
	 */
	@Override
	public ProgramBatchStudent findByAdmissionProgram(List<Long> admissionIds, Long admissionId, Long programId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Limiting to one row keeps uniqueResult from throwing when several open records match.
		// With no ordering, the row chosen among them is not fixed. Returns null when nothing
		// matches.
		criteria.setMaxResults(1);

		return (ProgramBatchStudent) criteria.uniqueResult();

	}

	/**
	 * Lists a student's program, batch, period and section records with their location and
	 * registration setup. onlyCurrentRecords is unboxed, so it must not be null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodStudentModel> findAllProgramsOfStudent(Long studentId, Long admissionId,
			Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.registrationTermSetupDetail",
				"registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		if (onlyCurrentRecords) {
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("exitDate"));
			// This condition goes into the conjunction after the conjunction was added to the
			// criteria. It still applies because the conjunction is only turned into SQL when the
			// query runs. An active admission is required only when onlyCurrentRecords is set.
			conjuction.add(Restrictions.eq("admission.activeStatus", true));
		}
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		// Batches with the newest start date come first. Batch name breaks ties.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		// match the name against program code, name or print name
		if (name != null && !name.equalsIgnoreCase("")) {
			// A record matches if the name appears anywhere in the program code, the program name
			// or the print name, ignoring case.
			Disjunction disjunctionForProgramName = Restrictions.disjunction();
			disjunctionForProgramName.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunctionForProgramName);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection", "isCurrentSection");
		projections.put("exitDate", "exitDate");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("programBatchPeriodConfiguration.registrationProcessReq", "registrationProcessReq");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");


		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchPeriodStudentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the live enrollment entities (current period and section, period not completed, no
	 * exit date) for the given batch, period and section. Each null id leaves its filter off.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> findEnrolledStudentForQRCode(Long batchId, Long periodId, Long sectionId,
			List<Long> admissionLst) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		// The listed admissions are excluded from the result. A null or empty list excludes
		// nothing.
		if (admissionLst != null && !admissionLst.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionLst)));
		}
		return executeCriteria(criteria);
	}

/**
 * Data access for ProgramBatchStudent rows. A current placement is marked by isCurrentPeriod and
 * isCurrentSection with no exitDate. A past one is marked by isPeriodCompleted and a set exitDate.
 */

	/** {@inheritDoc} */
	@Override
	public NameValueModel findCurrentProgramOfStudent(Long studentId) {
		// Finds the student's current, unexited placement under an active admission. Returns null
		// when there is none.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Descending id with a single-row limit picks the newest matching record. This keeps
		// uniqueResult from failing when several current rows exist.
		criteria.addOrder(Order.desc("this.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("admission.id", "secondId");
		projections.put("batch.sgpaCgpaCalculationRule", "value");
		projections.put("program.id", "longValue");
		projections.put("batch.batchName", "code");
		projections.put("program.programNameToBePrint", "otherLanguage");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		criteria.setMaxResults(1);
		return (NameValueModel) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public Map<Long, List<User>> findStudentAndParentsBySectionIds(Boolean isStudent, Boolean isParent, List<Long> list) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (isParent != null && isParent) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			// This is an inner join, so when parents are requested, students with no parent record
			// drop out of the whole result, including the student ids collected below.
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		}
		// A null list applies no section filter, so current students of every section are
		// returned.
		if (list != null) {
			criteria.add(Restrictions.in("section.id", list));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("student.id", "studentId");
		if (isParent != null && isParent) {
			projections.put("parents.id", "parentId");
		}
		DAOUtil.createProjection(criteria, projections);
		List<Map> map = executeCriteria(criteria);
		// Group parent and/or student users by section id
		Map<Long, List<User>> userMapList = new HashMap<>();
		// Boolean.TRUE.equals treats a null flag as false. With neither flag set, the returned map
		// is empty.
		if (Boolean.TRUE.equals(isParent)) {
			for (Map map1 : map) {
				if (userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
				} else {
					List<User> user = new ArrayList<>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}
		// Student ids come from the same rows as parent ids. With both flags set, a student with
		// two parents is added twice to the section's list.
		if (Boolean.TRUE.equals(isStudent)) {
			for (Map map1 : map) {
				if (userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
				} else {
					List<User> user = new ArrayList<>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}
		return userMapList;
	}

	/** {@inheritDoc} */
	@Override
	public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentIdForStudentResponsivePortal(List<Long> periodIds,
			Long studentId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// Each null or empty argument drops its filter. Only current, unexited rows are
		// considered.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("paymentTerm.id", "secondId");
		projections.put("feePayerDetail.id", "longValue");
		ProjectionList proList = Projections.projectionList();
		// Grouping by period configuration id yields one row per period for the student.
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(Long batchId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		// A single-row limit lets uniqueResult return one current period even when several rows
		// match.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodDetailModel.class);
		PeriodDetailModel periodDetailModel = (PeriodDetailModel) criteria.uniqueResult();
		Long futurePeriodId = null;
		// The future period is looked up only once a current period is found; otherwise it stays
		// null.
		if (periodDetailModel != null && periodDetailModel.getId() != null) {
			Criteria studentPeriodEnrollmentCriteria = getCriteria(StudentPeriodEnrollment.class);
			studentPeriodEnrollmentCriteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.add(Restrictions.eq("batch.id", batchId));
			// A later period must be greater both in id and in programPeriodSeq than the current
			// one. For example, with current id 40 and seq 3, a period with id 45 and seq 2 is
			// excluded.
			studentPeriodEnrollmentCriteria.add(Restrictions.gt("period.id", periodDetailModel.getId()));
			studentPeriodEnrollmentCriteria
					.add(Restrictions.gt("period.programPeriodSeq", periodDetailModel.getProgramPeriodSeq()));
			studentPeriodEnrollmentCriteria.add(Restrictions.eq("student.id", studentId));
			// The result is grouped by period id, and uniqueResult expects at most one distinct
			// later period. Hibernate's uniqueResult throws when several remain.
			studentPeriodEnrollmentCriteria.setProjection(Projections.groupProperty("period.id"));
			futurePeriodId = (Long) studentPeriodEnrollmentCriteria.uniqueResult();
		}
		Map<String, Long> currentAndFuturePeriodIdMap = new HashMap<>();
		// Callers must read these exact keys; "CurrentPeriodId" starts with a capital letter and
		// "futurePeriodId" does not. Either value is null when no matching period was found.
		currentAndFuturePeriodIdMap.put("CurrentPeriodId", periodDetailModel != null ? periodDetailModel.getId() : null);
		currentAndFuturePeriodIdMap.put("futurePeriodId", futurePeriodId);
		return currentAndFuturePeriodIdMap;
	}

	/** {@inheritDoc} */
	@Override
	public List<Map> findByAdmissionIdBatchIdPeriodId(Long admissionId, Long batchId, Set<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Only completed periods that have an exit date are returned. Null or empty filters are
		// skipped, so all completed rows can match.
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("id", "pbsId");
		projections.put("section.id", "sectionId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public Map<Long, ProgramBatchStudent> findStudentCurrentPeriodSectionMap(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Distinct root entities remove duplicates caused by the joins.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<ProgramBatchStudent> programBatchStudents = executeCriteria(criteria);
		Map<Long, ProgramBatchStudent> map = new HashMap<>();
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			// If an admission still has several current rows, the last one iterated replaces the
			// earlier ones in the map.
			map.put(programBatchStudent.getAdmission().getId(), programBatchStudent);
		}
		return map;
	}

	/** {@inheritDoc} */
	@Override
	public ProgramBatchStudent findProgramBatchStudentsByAdmissionId(Long admissionId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// This matches a past placement: not current, completed, and exited. The first row found
		// is returned.
		criteria.add(Restrictions.eq("isCurrentPeriod", false));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public ProgramBatchStudent findProgramBatchStudentsByAdmissionIdAndBatchId(Long admissionId, Long batchId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// The newest current, uncompleted row for the admission is returned.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public ProgramBatchStudent findByAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// There is no row limit and no section filter here. uniqueResult throws if the admission
		// has more than one current row for the period.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public NominateStudentModel findPeriodAcademicTermByBatchAndStudentId(Long batchId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("student.id", "studentId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NominateStudentModel.class);
		return (NominateStudentModel) criteria.uniqueResult();
	}

	@Override
	public List<Long> findAllAdmissionsByPromotionStatus(String academicStanding) {
		Criteria criteria = getCriteria();
		// A null or empty standing applies no filter, and every distinct admission id is returned.
		if (academicStanding != null && !academicStanding.isEmpty()) {
			criteria.add(Restrictions.eq("studentProgramExamStatus",
					StudentProgramExamStatus.fromCodeName(academicStanding)));
		}
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public List<Map> findProgramBatchStudentsByPeriodId(Long periodId, List<Long> cvIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (cvIds != null && !cvIds.isEmpty()) {
			// Keep admissions without a course enrollment or with one outside the given course variants
			criteria.createAlias("admission.studentCourseEnrollments", "sce", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.isNull("sce.id"),
					Restrictions.not(Restrictions.in("sce.courseVariant.id", cvIds))));
		}
		// Only rows that have been exited and have a section are listed.
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		// Only active students count here: the admission is active and there is no inactive
		// reason. temporaryInActive must be false or unset, and null is treated as not inactive.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		ProjectionList proList = Projections.projectionList();
		// Rows are sorted by the student's print name.
		criteria.addOrder(Order.asc("student.printName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("admission.code", "code");
		projections.put("admission.id", "admId");
		projections.put("student.code", "stdCode");
		projections.put("student.printName", "printName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.sectionCode", "sectionCode");
		// Grouping by period and admission gives one row per admission per period, even when the
		// course enrollment join yields several rows for it.
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	@Override
	public ProgramBatchStudent findAdmissionByAdmissionCodeandId(String admissionCodeFromFS, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.code", admissionCodeFromFS));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		// Only rows with a section match. The single-row limit returns the first one when the code
		// and period match several.
		criteria.add(Restrictions.isNotNull("section"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

/**
 * Hibernate Criteria queries over ProgramBatchStudent, the placement of an admission in a batch,
 * period and section, plus a related query over StudentCourseEnrollment.
 */

	/**
	 * Returns current, not-completed placements of active students. Every id argument is optional,
	 * and a null id means no restriction on that field.
	 */
	@Override
	public List<ProgramBatchStudent> findByStudentByAcademyLocationId(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Current placement only: not exited, the current period and section, and the period not
		// yet completed.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		// Active student: no inactive reason and an active admission. A null temporaryInActive
		// counts as active, just like false.
		Conjunction conjuction=Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjuction.add(disjunction);
		criteria.add(conjuction);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the list from two independent queries: students in sections where the faculty is
	 * class teacher, then students enrolled in courses the faculty is assigned to. The results are
	 * appended without merging, so an admission that matches both appears twice.
	 */
	@Override
	public List<WSStudentDetails> findFacultyTeachingStudentDetails(String name, Long academyLocationId, Long facultyId) {
		List<WSStudentDetails> valueModels = new ArrayList<>();
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// Only a non-empty name filters. ilike with ANYWHERE is a case-insensitive substring
		// match, so "ann" matches "Joanna" and any code containing "ann".
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			List<Long> programIds  = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			// A null or empty result from the helper adds no program filter, so every program's
			// students stay in the result rather than none.
			if(programIds != null && !programIds.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIds));
			}
		}
		
		if(facultyId != null) {
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("student.code", "studentCode");
		projections.put("student.printName","studentName");
		projections.put("person.id", "personId");
		projections.put("student.id", "studentId");
		projections.put("admission.code","admissionCode");
		projections.put("admission.activeStatus","admissionActiveStatus");
		projections.put("student.status","status");
		ProjectionList proList = Projections.projectionList();
		// Grouping by admission id gives at most one row per admission within this first query.
		proList.add(Projections.groupProperty("admission.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentDetails.class);
		valueModels.addAll(executeCriteria(criteria));
		
		Criteria courseCriteria = getCriteria(StudentCourseEnrollment.class);
		courseCriteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		courseCriteria.createAlias("courseVariant.programBatchCourseParams", "param", JoinType.INNER_JOIN);
		// Left join so that, when no facultyId is given, enrollments whose course has no assigned
		// faculty are still returned. When facultyId is given, the equality below drops those rows
		// anyway.
		courseCriteria.createAlias("param.programBatchCourseFacultys", "assignFaculty", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		courseCriteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		courseCriteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		courseCriteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		courseCriteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		courseCriteria.createAlias("param.course", "course", JoinType.INNER_JOIN);
		
		if(academyLocationId != null) {
			List<Long> academyLocationIds = new ArrayList<>();
			academyLocationIds.add(academyLocationId);
			Set<Long> courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
			if(courseIds != null && !courseIds.isEmpty()) {
				Disjunction courseDisjunction = Restrictions.disjunction();
				courseDisjunction.add(Restrictions.in("course.id", courseIds));
				// A course passes if it, or its parent course, is among the accessible courses for
				// the location.
				courseDisjunction.add(Restrictions.in("course.parentCourse.id", courseIds));
				courseCriteria.add(courseDisjunction);
			}
		}
		
		if(facultyId != null) {
			courseCriteria.add(Restrictions.eq("assignFaculty.facultyId.id", facultyId));
		}
		
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
		    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
			courseCriteria.add(nameDisjunction);
		}
		
		Map<String, String> courseProjections = DAOUtil.getProjectionInstance();
		ProjectionList courseProList = Projections.projectionList();
		// Grouping by admission id gives at most one row per admission within this query, even
		// when several enrollments or faculty rows join to it.
		courseProList.add(Projections.groupProperty("admission.id"));
		courseProjections.put("admission.id", "id");
		courseProjections.put("student.code", "studentCode");
		courseProjections.put("student.printName","studentName");
		courseProjections.put("person.id", "personId");
		courseProjections.put("student.id", "studentId");
		courseProjections.put("admission.code","admissionCode");
		courseProjections.put("admission.activeStatus","admissionActiveStatus");
		courseProjections.put("student.status","status");
		
		DAOUtil.transformResultListToBeanClass(courseCriteria, courseProjections, courseProList, WSStudentDetails.class);
		valueModels.addAll(executeCriteria(courseCriteria));
		return valueModels;
	}

	/**
	 * Same activity and current-placement filters as findByStudentByAcademyLocationId, but the
	 * joins are outer, so missing section or program data does not drop a row. The location is
	 * matched on the admission.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramByAdmissionAndAlId(Long studentId,Long academyLocationId,Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		// No join type given, so this is an inner join. Rows without a period configuration are
		// excluded even though the other joins are outer.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
		Conjunction conjuction=Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive",false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		
		
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(studentId != null ) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if(admissionId != null ) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Joins can repeat the root row. This transformer removes the duplicates after loading.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Unlike findProgramByAdmissionAndAlId, applies no activity, exit or current-period filters,
	 * so past placements are included. The location is matched on the program, not the admission.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramByAdmissionAndAlIds(Long studentId,Long academyLocationId,Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		// Default inner join, so rows without a period configuration are excluded.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		// Highest id first.
		criteria.addOrder(Order.desc("id"));
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(studentId != null ) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if(admissionId != null ) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns flattened student rows for export. Every filter is optional, and a null or empty
	 * value leaves that field unfiltered.
	 */
	@Override
	public List<WSAADStudentDetails> getAADStudentDetails(String companyName, Boolean studentIDStatus,
			String enrollmentStatus, String academicTerm, Date lastUpdateDateFrom, Date lastUpdateDateTo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission",JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.INNER_JOIN);
		// The extra join condition keeps only journey rows belonging to this same admission, so
		// rows from other students on the same period do not multiply the result.
		criteria.createAlias("period.studentJourney", "studentJourney", JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("studentJourney.admission.id", "admission.id"));
		criteria.createAlias("studentJourney.academyLocationCampus", "academylocationcampus", JoinType.INNER_JOIN);
		criteria.createAlias("academylocationcampus.campus", "campus", JoinType.INNER_JOIN);
		
		if(companyName != null && !companyName.isEmpty()) {
			criteria.add(Restrictions.eq("academy.academyName", companyName));
		}
		if(studentIDStatus != null) {
			// Compared against the Boolean as passed, so only true or false narrows the result.
			criteria.add(Restrictions.eq("student.status", studentIDStatus));
		}
		if(academicTerm != null && !academicTerm.isEmpty()) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}
		
		// between is inclusive at both ends. With only one bound, the range is open on the other
		// side, and with neither, no date filter is applied.
		if (lastUpdateDateFrom != null && lastUpdateDateTo != null) {
			criteria.add(Restrictions.between("admission.admissionDate", lastUpdateDateFrom, lastUpdateDateTo));
		} else if (lastUpdateDateFrom != null) {
			criteria.add(Restrictions.ge("admission.admissionDate", lastUpdateDateFrom));
		} else if (lastUpdateDateTo != null) {
			criteria.add(Restrictions.le("admission.admissionDate", lastUpdateDateTo));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academy.academyName", "companyName");
		projections.put("admission.activeStatus", "admissionIDStatus");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.emailId", "studentEmail");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("campus.value", "campus");
		projections.put("person.externalSysRefOne", "inStudentIdGIHE");
		projections.put("person.externalSysRefTwo", "inStudentIDLRCM");
		projections.put("person.externalSysRefThree", "inStudentIDLRM");
		projections.put("person.firstNameOtherLanguage", "nickName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programName", "program");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "programBatchPeriod");
		projections.put("student.code", "studentId");
		projections.put("admission.inactiveReasonCode", "admissionInactiveReason");
		projections.put("person.nationalID", "nationalId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrintLanguageThree", "programIdentifier");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("admission.id"));
		// Grouped by admission and period together, so an admission spread over several periods
		// yields one row per period.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAADStudentDetails.class);
		return executeCriteria(criteria);

	}

	/*
	 * This method is used to get Student Details with their added status by companyName,
	 * studentIdStatus, enrollmentStatus, academicTerm and last update date range
	 */
	@Override
	public List<WSAADStudentDetails> getAADStudentDetailsWithAddedStatus(String companyName, Boolean studentIdStatus,
		String enrollmentStatus, String academicTerm, Date lastUpdateDatefrom, Date lastUpdateDateto) {

		StringBuffer hql = new StringBuffer();
		// Starts at -1 so the first increment gives index 0, the first positional placeholder.
		// With all four filters and both dates set, the filters take 0 to 3 and the dates take 4
		// to 23.
		int param=-1;

		// The alias admissionIDStatus has no "as" and is split across two appends. Keep the
		// trailing space on the previous line or the column and alias run together.
		hql.append(" select GROUP_CONCAT(distinct addsts.itemValue) as addedStatus, p.programName as program, p.programNameToBePrintLanguageThree as programIdentifier, ");
		hql.append(" p.programCode as programCode, u.code as studentId, u.status as studentIdStatus, per.firstName as firstName, per.externalSysRefOne as inStudentIdGIHE, ");
		hql.append(" per.nationalID as nationalId, per.lastName as lastName, per.firstNameOtherLanguage as nickName, per.externalSysRefTwo as inStudentIDLRCM, ");
		hql.append(" per.externalSysRefThree as inStudentIDLRM, per.emailId as studentEmail,  a.inactiveReasonCode as admissionInactiveReason, a.activeStatus ");
		hql.append(" admissionIDStatus, acdterm.itemValue as academicTerm, concat(al.academyName,'-',al.locationName) as academyLocation, campus.value as campus, ");
		hql.append(" sj.resultStatus as enrollmentStatus, b.printName as batch, academies.academyName as companyName, period.printName as programBatchPeriod, ifnull(per.motivation,'') as classNumber,per.isAutomateExchange as isAutomaticExchange ");
		hql.append(" from student_journey sj  ");
		hql.append(" inner join admission a  on sj.admissionId=a.id  ");
		hql.append(" inner join batches b  on sj.programBatchId=b.id  ");
		hql.append(" inner join prog_batch_period_config period  on sj.periodId=period.id  ");
		hql.append(" inner join academic_term acdterm  on period.academicTermId=acdterm.id  ");
		hql.append(" inner join programs p  on sj.programId=p.id  ");
		hql.append(" inner join academy_location al  on p.academyLocationId=al.id  ");
		hql.append(" inner join academies academies  on al.academyId=academies.id  ");
		hql.append(" inner join students s  on sj.studentId=s.userId  ");
		hql.append(" inner join persons per  on s.personId=per.id ");
		hql.append(" left outer join academy_location_campus alcamp  on sj.academyCampusId=alcamp.id  ");
		hql.append(" left outer join drop_down campus  on alcamp.campusId=campus.id ");
		hql.append(" left outer join users u  on s.userId=u.id  ");
		hql.append(" left outer join student_journey_added_status_details addstsdet  on sj.id=addstsdet.studentJourneyId  ");
		hql.append(" left outer join student_journey_added_status addsts  on addstsdet.studentJourneyAddedStatusId=addsts.id  ");
		// always present so every optional filter below can start with "and"
		hql.append(" where 1=1 ");

		if(companyName != null && !companyName.isEmpty())
			hql.append(" and academies.academyName=? ");

		// u is left-joined, but a condition on u.status in the where clause drops journeys with no
		// matching users row whenever this filter is given.
		if(studentIdStatus != null)
			hql.append(" and u.status = ? ");

		if(academicTerm != null && !academicTerm.isEmpty())
			hql.append(" and acdterm.itemValue = ?");

		// A value beginning with "null" is treated like an absent filter, as is an empty one.
		if(enrollmentStatus != null && !enrollmentStatus.isEmpty() && !enrollmentStatus.startsWith("null"))
			hql.append(" and sj.resultStatus = ?");

		// A journey qualifies when any one of the ten joined rows changed in the range. Only one
		// of the three branches applies, so a missing bound turns the range into an open-ended
		// check.
		if(lastUpdateDatefrom != null && lastUpdateDateto != null) {
			hql.append(" and ( ");
			hql.append("( sj.lastUpdate between ? and ? )");
			hql.append(" or (a.lastUpdate between ? and ? )");
			hql.append(" or (b.lastUpdate between ? and ? )");
			hql.append(" or (period.lastUpdate between ? and ? )");
			hql.append(" or (acdterm.lastUpdate between ? and ? )");
			hql.append(" or (p.lastUpdate between ? and ? )");
			hql.append(" or (al.lastUpdate between ? and ? )");
			hql.append(" or (academies.lastUpdate between ? and ? )");
			hql.append(" or (per.lastUpdate between ? and ? )");
			hql.append(" or (u.lastUpdate between ? and ? )");
			hql.append(" ) ");
		}else if(lastUpdateDatefrom != null) {
			hql.append(" and ( ");
			hql.append(" sj.lastUpdate >= ? ");
			hql.append(" or a.lastUpdate >= ? ");
			hql.append(" or b.lastUpdate >= ? ");
			hql.append(" or period.lastUpdate >= ? ");
			hql.append(" or acdterm.lastUpdate >= ? ");
			hql.append(" or p.lastUpdate >= ? ");
			hql.append(" or al.lastUpdate >= ? ");
			hql.append(" or academies.lastUpdate >= ? ");
			hql.append(" or per.lastUpdate >= ? ");
			hql.append(" or u.lastUpdate >= ? ");
			hql.append(" ) ");
		}else if(lastUpdateDateto != null) {
			hql.append(" and ( ");
			hql.append(" sj.lastUpdate <= ? ");
			hql.append(" or a.lastUpdate <= ? ");
			hql.append(" or b.lastUpdate <= ? ");
			hql.append(" or period.lastUpdate <= ? ");
			hql.append(" or acdterm.lastUpdate <= ? ");
			hql.append(" or p.lastUpdate <= ? ");
			hql.append(" or al.lastUpdate <= ? ");
			hql.append(" or academies.lastUpdate <= ? ");
			hql.append(" or per.lastUpdate <= ? ");
			hql.append(" or u.lastUpdate <= ? ");
			hql.append(" ) ");
		}

		// The added-status left joins give one row per status. Grouping by journey collapses them
		// into one row, with the distinct status values joined by GROUP_CONCAT.
		hql.append(" group by sj.id ");

		// Although the buffer is named hql, this runs as a native SQL query; GROUP_CONCAT and
		// ifnull go to the database as written. Each select alias must match a property of
		// WSAADStudentDetails, because aliasToBean fills the bean by alias name.
		Query query = getCrntSession().createSQLQuery(hql.toString());

		// Bindings are positional, so these blocks must test the same conditions in the same order
		// as the appends above. If one is added, removed or reordered on only one side, values
		// shift into the wrong placeholders.
		if (companyName != null && !companyName.isEmpty()) {
			param++;
			query.setString(param, companyName);
		}
		if (studentIdStatus != null) {
			param++;
			query.setBoolean(param, studentIdStatus);
		}
		if (academicTerm != null && !academicTerm.isEmpty()) {
			param++;
			query.setString(param, academicTerm);
		}
		if(enrollmentStatus != null && !enrollmentStatus.isEmpty() && !enrollmentStatus.startsWith("null")) {
			param++;
			query.setString(param, enrollmentStatus);
		}
		if(lastUpdateDatefrom != null && lastUpdateDateto != null) {
			// Ten iterations, one for each of the ten tables compared above. Each between needs
			// the from date and then the to date, so 20 values are bound in alternating order. The
			// count must change whenever a table is added to or dropped from that list.
			for(int i = 0; i < 10; i++) {
				param++;
				query.setDate(param, lastUpdateDatefrom);
				param++;
				query.setDate(param, lastUpdateDateto);
			}
		}else if(lastUpdateDatefrom != null) {
			for(int i = 0; i < 10; i++) {
				param++;
				query.setDate(param, lastUpdateDatefrom);
			}
		}else if(lastUpdateDateto != null) {
			for(int i = 0; i < 10; i++) {
				param++;
				query.setDate(param, lastUpdateDateto);
			}
		}
		return query.setResultTransformer(Transformers.aliasToBean(WSAADStudentDetails.class)).list();
	}

	/*
	 * Fetch Period start and end date by student id
	 */
	@Override
	public WSBatchStartEndDate findPeriodStartEndDateByStudentId(Long studentId){
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.calendar", "calendar", JoinType.INNER_JOIN);

		// A null studentId adds no student filter. The single-row limit then returns whichever
		// qualifying row comes first.
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(conjuction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("calendar.id", "id");
		projections.put("period.programPeriodStart", "startDate");
		projections.put("period.programPeriodEnd", "tillDate");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBatchStartEndDate.class);
		// Limiting to one row means a student with several current, incomplete periods still
		// yields a single result instead of an error.
		return (WSBatchStartEndDate) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Get Student Id by Batch and Admission Id
	 */
	@Override
	public Long getStudentIdByAdmissionId(Long admissionId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission","admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);

		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setProjection(Projections.property("student.id"));
		// uniqueResult returns null when nothing matches and throws if more than one row matches.
		// A batch and admission pair must therefore have at most one current, unexited record.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<PeriodBasicModel> findAllPBSCurrentRecord(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// Section is left-joined, so courseCode is null for records without a section.
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		// A null or empty list adds no admission filter, so every current, unexited record is
		// returned.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "programId");
		projections.put("section.sectionCode", "courseCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodBasicModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Student details for fly out by id for Fee
	 */
	@Override
	public WSStudentDetails studentProgramDetailsForFlyOutByIdForFee(Long admissionId, Boolean admissionActiveStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", "section",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// The exit-date check applies only when TRUE is passed. With null or FALSE, exited records
		// that are still flagged current also match.
		if(admissionActiveStatus != null && admissionActiveStatus.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.isNull("exitDate"));
		}
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("batch.batchName", "batch");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "period");
		projections.put("seatType.seatName", "seatType");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("section.sectionCode", "sectionCode");

		// Only the first matching row is turned into the result.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria,projections, WSStudentDetails.class);
		return (WSStudentDetails) criteria.uniqueResult();
	}

	@Override
	public List<Map> getStudentListByOptService(Long serviceId, Date date, List<Long> batchIds, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.INNER_JOIN);
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("service.serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		// The extra join condition keeps only seat configurations whose batch is the same batch as
		// the root record. Without it the student would be paired with every batch offering the
		// service.
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN, Restrictions.eqProperty("programBatchSeatConfiguration.batch", "this.batch.id"));
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("service.id", serviceId));
		
		if(programId != null ) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		// Together with the next check, this keeps opted services whose period covers the date, so
		// fromDate <= date <= tillDate. A null date skips both checks.
		if(date != null) {
			criteria.add(Restrictions.ge("personServiceOpteds.tillDate", date));
		}
		if(date != null) {
			criteria.add(Restrictions.le("personServiceOpteds.fromDate", date));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("this.batch.id", batchIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.valueOf("ACTIVE")));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by the root id gives one row per record, however many service locations
		// matched.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = new HashMap<String, String>();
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
		projections.put("batch.id", "batchId");
		projections.put("person.birthDate", "birthDate");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("this.programBatchSeatConfiguration.id", "seatConfigId");
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("student.printName"));
		DAOUtil.createProjection(criteria,projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findPBSForPeriodSequence(Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		// Only records with an exit date are returned, meaning periods the student has left. A
		// null admissionId returns them for every admission.
		criteria.add(Restrictions.isNotNull("exitDate"));
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<AIMStudentDetailsModel> getStudentDetailsForSalesOrder(String academyLocationCode, String intake,
																	   Boolean admissionStatus, String academicTerm) {
		Criteria criteria =getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (academyLocationCode != null && !academyLocationCode.isEmpty()) {
			criteria.add(Restrictions.eq("academyLocation.displayName", academyLocationCode));
		}

		if (intake != null && !intake.isEmpty()) {
			criteria.add(Restrictions.eq("intakeYear.value", intake));
		}

		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}

		if (academicTerm != null && !academicTerm.isEmpty()) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code","studentId");
		projections.put("person.externalSysRefOne","lnStudentIdGIHE");
		projections.put("person.externalSysRefTwo","lnStudentIDLRCM");
		projections.put("person.externalSysRefThree","lnStudentIDLRM");
		projections.put("person.firstName","studentFirstName");
		projections.put("person.lastName","studentLastName");
		projections.put("program.programCode","programCode");
		projections.put("period.printName", "levelOfStudy");
		projections.put("program.programNameToBePrintLanguageThree", "programIdentifier");
		projections.put("admission.activeStatus","adStatus");
		projections.put("intakeYear.value","intakeYear");
		projections.put("academicTerm.value","academicTerm");

		ProjectionList proList = Projections.projectionList();
		// One row per admission and period pair. Inner joins drop any record missing a person,
		// intake year, academic term or academy location.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMStudentDetailsModel.class);
		return executeCriteria(criteria);
	}

	/*
		Find by admission and period
	 */
	@Override
	public ProgramBatchStudent findProgramBatchPeriodByAdmissionIds(Long admissionIds,Long periodId,Boolean whetherCurrent) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);

		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(admissionIds!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionIds));
		}
		// whetherCurrent is unboxed here, so it must not be null or this throws
		// NullPointerException.
		if(whetherCurrent) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}else {
			criteria.add(Restrictions.eq("isCurrentPeriod", false));
			criteria.add(Restrictions.eq("isCurrentSection", false));
			criteria.add(Restrictions.eq("isPeriodCompleted", true));
			criteria.add(Restrictions.isNotNull("exitDate"));
			// Newest id first, so the single-row limit picks the most recent completed record.
			criteria.addOrder(Order.desc("id"));
		}
		// In the current branch there is no ordering, so if several rows match, the one returned
		// is not defined.
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

/**
 * Hibernate Criteria queries over ProgramBatchStudent, a student's placement in a batch, period
 * and section under an admission.
 */

	@Override
	public PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Inner join: a period configuration without a registration term setup detail yields no
		// result for the admission.
		criteria.createAlias("programBatchPeriodConfiguration.registrationTermSetupDetail", "registrationTermSetupDetail",
				JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("programBatchPeriodConfiguration.programPeriodStart", "periodStartDate");
		projections.put("programBatchPeriodConfiguration.programPeriodEnd", "periodEndDate");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("registrationTermSetupDetail.id", "registrationSetupId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodEnrollmentDeatailsModel.class);
		// uniqueResult throws if more than one row matches. This relies on an admission having at
		// most one record that is current, not completed and not exited.
		PeriodEnrollmentDeatailsModel periodEnrollmentDeatailsModel = (PeriodEnrollmentDeatailsModel) criteria.uniqueResult();

		// Null is returned when no current enrolment exists; the status is set only on a found
		// row.
		if (periodEnrollmentDeatailsModel != null) {
			periodEnrollmentDeatailsModel.setStatus(PeriodEnrollmentStatus.ENROLLED);
		}
		return periodEnrollmentDeatailsModel;
	}

	@Override
	public List<ExamEligibleStudentModel> findAllByEvalPlanIdForLoader(Long evaluationPlanId, Long programId,
			Long batchId, Long periodId, List<Long> sectionId, Long academdemyLocationId, List<Long> eventId,Long admissionId) {
		Criteria criteria = getCriteria();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// With no location passed, results are limited to the logged-in user's academy location.
		if (academdemyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academdemyLocationId));
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		// Evaluation plan, admission and event filters apply only when a non-empty section list is
		// given. With no program, batch, period or sections, only the location, exit and
		// active-admission filters remain.
		if (programId != null || batchId != null || periodId != null || sectionId != null) {

			if (sectionId != null && !sectionId.isEmpty() ) {
				criteria.add(Restrictions.in("section.id", sectionId));
				criteria.createAlias("section.evaluationTypePrograms", "evaluationTypePrograms",
						JoinType.LEFT_OUTER_JOIN);
				if (evaluationPlanId != null) {
					// The evaluationPlan alias is created further down; Criteria resolves aliases
					// when the query runs, so this order works.
					criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
				}
				if (admissionId != null) {
					criteria.add(Restrictions.eq("admission.id", admissionId));
				}
				criteria.createAlias("evaluationTypePrograms.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationTypePrograms.courseVariantEventMappings", "courseVariantEventMapping",
						JoinType.LEFT_OUTER_JOIN,Restrictions.in("courseVariantEventMapping.evaluationSequenceDetail.id", eventId));
				// Compared case-insensitively. A student whose section has no pending mapping for
				// the requested events is excluded, since a null status never matches.
				criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
				criteria.createAlias("courseVariantEventMapping.evaluationSequenceDetail", "evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN,
						Restrictions.in("evaluationSequenceDetail.id", eventId));
			}

			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
		}

		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.printName", "periodName");
		projections.put("batch.printName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");

		// Grouping yields one row per event, admission and section, so a student appears once for
		// each pending event in each section.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("section.id"));
		// Rows come out event by event, then by section code, then by admission code within a
		// section.
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		criteria.addOrder(Order.asc("admission.code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findProgramsByStudentAndAcademyLocation(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Inner joins leave out records lacking an admission, student, batch, program or period.
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		// Grouping on program id returns each program once, even when the student has several
		// batches or periods in it.
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.addOrder(Order.asc("program.programName"));
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findProgBatchStudentByStudentId(Long studentId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		// The newest admission date wins when a student has more than one matching record; with
		// one result at most, uniqueResult cannot fail on duplicates.
		criteria.addOrder(Order.desc("admission.admissionDate"));
		// only the record of the latest admission
		criteria.setMaxResults(1);
		ProgramBatchStudent programBatchStudent = (ProgramBatchStudent) criteria.uniqueResult();

		return programBatchStudent;

	}

	@Override
	public List<ProgramBatchStudent> findByInactiveStudent(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// This alias has no join type, so it is an inner join and records without a period
		// configuration are left out.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Returns matching records whatever their activeStatus, exitDate or current-period flags.
		// Duplicate root rows are collapsed.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> getServicesOptedStudentListForLoader(Long academyLocationId, Long serviceId, Date date,
			List<Long> batchIds, List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.INNER_JOIN);
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("service.serviceLocations", "serviceLocations", JoinType.INNER_JOIN);
		criteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchSeatConfiguration.batch", "this.batch.id"));
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("service.id", serviceId));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		// With a date, the opted service must cover it: fromDate <= date <= tillDate, both ends
		// inclusive. With no date, any opted period matches.
		if (date != null) {
			criteria.add(Restrictions.ge("personServiceOpteds.tillDate", date));
		}
		if (date != null) {
			criteria.add(Restrictions.le("personServiceOpteds.fromDate", date));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			// Filters on the root's batch through "this" because the alias "batch" here names the
			// seat configuration's batch; the join condition makes the two equal.
			criteria.add(Restrictions.in("this.batch.id", batchIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.valueOf("ACTIVE")));

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the record id gives one row per ProgramBatchStudent even when the service
		// has several matching locations.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("service.serviceName", "serviceName");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("student.printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAutomatedHoldConfiguredBathesStudents(Long academyLocationId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch.batchSubHoldCategory", "batchSubHoldCategory", JoinType.INNER_JOIN);
		criteria.createAlias("batchSubHoldCategory.manageSubHoldCategory", "manageSubHoldCategory",
				JoinType.INNER_JOIN);
		criteria.createAlias("manageSubHoldCategory.manageHoldCategory", "manageHoldCategory", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Only batches with a completion time set are included.
		criteria.add(Restrictions.isNotNull("batch.completionTime"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "secondId");
		projections.put("programBatchPeriodConfiguration.id", "longValue");
		// The NameValueModel fields carry other meanings here. Callers must read
		// programBatchStudentId as the sub-hold category id, periodYearId as the hold category id,
		// sequence as the batch completion time, and feePlanRuleStageId as the seat configuration
		// id.
		projections.put("manageSubHoldCategory.id", "programBatchStudentId");
		projections.put("manageHoldCategory.id", "periodYearId");
		projections.put("batch.completionTime", "sequence");
		projections.put("batch.startDate", "date");
		projections.put("batch.id", "batchId");
		projections.put("programBatchSeatConfiguration.id", "feePlanRuleStageId");

		criteria.addOrder(Order.asc("student.id"));

		ProjectionList proList = Projections.projectionList();
		// One row per student and sub-hold category, so a student appears once for each sub-hold
		// category configured on the batch.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("manageSubHoldCategory.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findPassOutRecordByadmIdSectionIdAndBatchId(Set<Long> admissionIds, Set<Long> batchIds,
			Set<Long> programIds, Set<Long> sectionIds) {
		
		// Each empty or null set means no filter on that field; with all four empty, every
		// record's id is returned.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Only ProgramBatchStudent ids are returned, not entities.
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

/**
 * DAO for ProgramBatchStudent placements. Queries return projected models rather than entities.
 */

	/**
	 * Finds the student by external reference and birth date, both exact matches. Only placements
	 * in the given term code with no exit date qualify.
	 */
	@Override
	public List<WStudentInfoStatusModel> findCurrPeriodStudentDetail(String sunumber, Date dateofbirth,String academicTerm) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// This joins back from the term to every period configuration in it. A course enrollment
		// in any period of the requested term therefore counts, not only one in the student's own
		// period.
		criteria.createAlias("academicTerm.programBatchPeriodConfigurations", "academicTermPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "idtype", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		// The type check sits in the join condition rather than the where clause. A non-matching
		// dropdown therefore leaves disabilityIndicator null instead of dropping the student.
		criteria.createAlias("personDisability.haveDisabilities", "dropdown", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eq("dropdown.type","HaveDisabilities")));
		// The enrollment is tied to this row's admission, so other students' enrollments in the
		// same periods cannot produce a match. Because this is an inner join, a student with no
		// course enrollment in the term gets no row at all.
		criteria.createAlias("academicTermPeriod.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id","admission.id")));
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		criteria.add(Restrictions.eq("academicTerm.code", academicTerm));
		criteria.add(Restrictions.isNull("exitDate"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.externalSysRefOne"),"suNumber");
		projectionList.add(Projections.property("person.firstName"),"names");
		projectionList.add(Projections.property("person.lastName"),"surname");
		projectionList.add(Projections.property("person.birthDate"), "dob");
		projectionList.add(Projections.property("gender.code"),"gender");	
		projectionList.add(Projections.property("castCategory.code"),"race");
		projectionList.add(Projections.property("person.mobileNumber"),"mobileNumber");
		projectionList.add(Projections.property("salutation.salutationName"),"title");
		projectionList.add(Projections.property("idtype.idTypeCode"),"idType");
		projectionList.add(Projections.property("person.nationalID"),"idTypeNumber");
		projectionList.add(Projections.property("person.identityExpiryDate"),"idTypeExpiryDate");
		projectionList.add(Projections.property("person.alternateEmailId"),"alternateEmailId");
		projectionList.add(Projections.property("nationality.code"),"nationality");
		projectionList.add(Projections.property("correspondenceLanguage.itemValue"),"correspondenceLanguage");
		projectionList.add(Projections.property("person.emailId"),"email");
		projectionList.add(Projections.property("dropdown.name"),"disabilityIndicator");
		projectionList.add(Projections.property("person.isWheelChairRequired"),"isWheelChairRequired");
		projectionList.add(Projections.property("currentActivity.value"),"currentActivity");
		projectionList.add(Projections.property("student.id"),"studentid");
		projectionList.add(Projections.property("academicTerm.whetherCurrentAcademicTerm"),"whetherCurrentAcademicTerm");
		criteria.setProjection(projectionList);
		// Only one row is kept, and there is no ordering. If several rows match, the query does
		// not fix which one is returned.
		criteria.setMaxResults(1);
		// Each alias above must match a property name of WStudentInfoStatusModel for the bean
		// transformer to fill it.
		criteria.setResultTransformer(Transformers.aliasToBean(WStudentInfoStatusModel.class));
		return executeCriteria(criteria);	
	}

	/**
	 * Same lookup as the current-period query, but only for placements in terms whose code sorts
	 * before the given one.
	 */
	@Override
	public List<WStudentInfoStatusModel> findPrePeriodStudentDetail(String sunumber, Date dateofbirth,String academicTerm) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "idtype", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "dropdown", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eq("dropdown.type","HaveDisabilities")));
		// Enrollments are reached through the student's own period, not through every period of
		// the term.
		criteria.createAlias("period.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id","admission.id")));
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		// The term code is compared as a string. A term counts as earlier only if its code sorts
		// before the given code, for example "2023" before "2024". Unlike the current-term query,
		// there is no exitDate filter here.
		criteria.add(Restrictions.lt("academicTerm.code", academicTerm));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.externalSysRefOne"),"suNumber");
		projectionList.add(Projections.property("person.firstName"),"names");
		projectionList.add(Projections.property("person.lastName"),"surname");
		projectionList.add(Projections.property("person.birthDate"), "dob");
		projectionList.add(Projections.property("gender.code"),"gender");	
		projectionList.add(Projections.property("castCategory.code"),"race");
		projectionList.add(Projections.property("person.mobileNumber"),"mobileNumber");
		projectionList.add(Projections.property("salutation.salutationName"),"title");
		projectionList.add(Projections.property("idtype.idTypeCode"),"idType");
		projectionList.add(Projections.property("person.nationalID"),"idTypeNumber");
		projectionList.add(Projections.property("person.identityExpiryDate"),"idTypeExpiryDate");
		projectionList.add(Projections.property("person.alternateEmailId"),"alternateEmailId");
		projectionList.add(Projections.property("nationality.code"),"nationality");
		projectionList.add(Projections.property("correspondenceLanguage.itemValue"),"correspondenceLanguage");
		projectionList.add(Projections.property("person.emailId"),"email");
		projectionList.add(Projections.property("dropdown.name"),"disabilityIndicator");
		projectionList.add(Projections.property("person.isWheelChairRequired"),"isWheelChairRequired");
		projectionList.add(Projections.property("currentActivity.value"),"currentActivity");
		projectionList.add(Projections.property("student.id"),"studentid");
		projectionList.add(Projections.property("academicTerm.whetherCurrentAcademicTerm"),"whetherCurrentAcademicTerm");
		criteria.setProjection(projectionList);
		criteria.setMaxResults(1);
		criteria.setResultTransformer(Transformers.aliasToBean(WStudentInfoStatusModel.class));
		return executeCriteria(criteria);	
	}

	@Override
	public Boolean isHoldByStudentIdHoldCat(Long studentid, List<String> holdcat) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Holds with isRemoval set are treated as lifted and ignored.
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.add(Restrictions.eq("student.id", studentid));
		criteria.add(Restrictions.in("manageHoldCategory.holdCatCode", holdcat));
		criteria.setProjection(Projections.property("id"));
		List<Long> list = criteria.list();
		// Any hold in the given categories whose isRemoval is still null counts as an active hold.
		return list != null ?list.size()>0 : false;
	}

	/**
	 * Finds the student by external reference and birth date across all terms, including course
	 * variant and enrollment exit date.
	 */
	@Override
	public List<WStudentInfoStatusModel> findSignUpStudentInfo(String sunumber, Date dateofbirth) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// The period must belong to the same batch as this row, so a period configuration from
		// another batch is never joined.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN,Restrictions.and(Restrictions.eqProperty("batch","period.batch")));
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "idtype", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "dropdown", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eq("dropdown.type","HaveDisabilities")));
		// This is an outer join, so a signed-up student with no enrollment in the period is still
		// returned. In that case courseVariantId and exitDate come back null.
		criteria.createAlias("period.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id","admission.id")));
		criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("person.externalSysRefOne","suNumber");
		projections.put("person.firstName","names");
		projections.put("person.lastName","surname");
		projections.put("person.birthDate", "dob");
		projections.put("gender.code","gender");	
		projections.put("castCategory.code","race");
		projections.put("person.mobileNumber","mobileNumber");
		projections.put("salutation.salutationName","title");
		projections.put("idtype.idTypeCode","idType");
		projections.put("person.nationalID","idTypeNumber");
		projections.put("person.identityExpiryDate","idTypeExpiryDate");
		projections.put("person.alternateEmailId","alternateEmailId");
		projections.put("nationality.code","nationality");
		projections.put("correspondenceLanguage.itemValue","correspondenceLanguage");
		projections.put("person.emailId","email");
		projections.put("dropdown.name","disabilityIndicator");
		projections.put("person.isWheelChairRequired","isWheelChairRequired");
		projections.put("currentActivity.value","currentActivity");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("student.id","studentid");
		projections.put("academicTerm.whetherCurrentAcademicTerm","whetherCurrentAcademicTerm");
		projections.put("studentCourseEnrollments.exitDate", "exitDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WStudentInfoStatusModel.class);
		return executeCriteria(criteria);	
	}

	/**
	 * Lists distinct batches, ordered by name, where the student has an active admission. A null
	 * student or program id drops that filter.
	 */
	@Override
	public List<NameValueModel> findBatchsByStudentAndProgram(Long studentId, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch","batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Grouping by batch id gives one entry per batch, even when the student has several
		// placements in it.
		criteria.setProjection(Projections.groupProperty("batch.id"));
		criteria.addOrder(Order.asc("batch.batchName"));
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the periods of a batch from both placement records and period enrollments. A null
	 * batch or student id drops that filter.
	 */
	@Override
	public List<NameValueModel> findPeriodsByBatch(Long batchId, Long studentId) {
		// Results from both entities are appended without removing duplicates. A period found in
		// both sources appears twice, with ProgramBatchStudent rows first.
		List<NameValueModel> model = getPeriodsByBatch(batchId, studentId, ProgramBatchStudent.class);
		List<NameValueModel> returnList = getPeriodsByBatch(batchId, studentId, StudentPeriodEnrollment.class);
		if (!returnList.isEmpty())
			model.addAll(returnList);
		return model;
	}

	/**
	 * Shared query for both entity types. Only active admissions are considered.
	 */
	private <T>List<NameValueModel> getPeriodsByBatch(Long batchId, Long studentId,Class<T> entityClass) {
	    Criteria criteria = getCriteria(entityClass);
	    setupAliases(criteria, entityClass);
	    criteria.add(Restrictions.eq("admission.activeStatus", true));
	    if (studentId != null) {
	        criteria.add(Restrictions.eq("student.id", studentId));
	    }
	    if (batchId != null) {
	        criteria.add(Restrictions.eq("batch.id", batchId));
	    }
	    // Set up projections and transform results
	    setupProjections(criteria);
	    return executeCriteria(criteria);
	}

	private void setupAliases(Criteria criteria, Class<?> entityClass) {
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
	    criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
	    // ProgramBatchStudent holds batch and period directly, while StudentPeriodEnrollment
	    // reaches batch through its period. Both branches create aliases named "period" and
	    // "batch", so the shared filter and projections work for either entity. The "program"
	    // alias exists only in the first branch.
	    if (entityClass == ProgramBatchStudent.class) {
	        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
	        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
	        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
	    } else {
	        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
	        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
	    }
	}

	private void setupProjections(Criteria criteria) {
		// Grouping by period id gives one entry per period within each entity's query.
		criteria.setProjection(Projections.groupProperty("period.id"));
	    criteria.addOrder(Order.asc("period.printName"));

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("period.id", "id");
	    projections.put("period.printName", "value");

	    DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	}

	/**
	 * Finds the admission for the student's current open placement in the given program and
	 * period. Null ids are not filtered on.
	 */
	@Override
	public Long findadmIdByProgramIdandPeriodId(Long programId, Long periodId, Long studentId) {
		Criteria criteria = getCriteria();
		// These are outer joins, but a filter on student, program or period id keeps only rows
		// where that join found something.
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only the current, open placement qualifies: the current section and current period, a
		// period not yet completed, and no exit date.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));	
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		if (programId != null){
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));	
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));	
		}
		criteria.setProjection(Projections.groupProperty("admission.id"));
		criteria.setProjection(Projections.property("admission.id"));
		// Returns null when no row matches. Hibernate's uniqueResult throws if more than one row
		// comes back, so the filters above must narrow the match to a single admission.
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists students for statement-of-account emails. Each filter applies only when its list is
	 * non-empty.
	 */
	@Override
	public List<WSNameValue> findStudentForStatementAccountEmail(List<Long> academyLocationsIds, List<Long> programIds,
			List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds,Boolean isActive) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		// Inner joins here mean only students whose seat configuration has a statement email
		// setting mapping are returned.
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("seatConfig.statementEmailSettingMapping","emailMapping", JoinType.INNER_JOIN);
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "periodConfig", JoinType.LEFT_OUTER_JOIN);

		// A null or empty id list applies no filter on that dimension.
		if (batchIds != null && batchIds.isEmpty() == false){
			criteria.add(Restrictions.in("batch.id",batchIds));
		}
		// add program filter 
		if (programIds != null && programIds.isEmpty() == false){
			criteria.add(Restrictions.in("program.id",programIds));
		}	
		// add location filter 
		if (academyLocationsIds != null && academyLocationsIds.isEmpty() == false) {
			criteria.add(Restrictions.in("admission.academyLocation.id",academyLocationsIds));
		}
		// add seat type filter 
		if (seatTypeIds != null && seatTypeIds.isEmpty() == false) {
			criteria.add(Restrictions.in("seatType.id",seatTypeIds));
		}
		// add period filter 
		if (periodIds != null && periodIds.isEmpty() == false) {
			criteria.add(Restrictions.in("periodConfig.id",periodIds));
		}
		// A null isActive applies no status filter. TRUE also requires the current open placement.
		// FALSE checks only the admission and student flags.
		if (Boolean.TRUE.equals(isActive)) {
			criteria.add(Restrictions.eq("admission.activeStatus", true));
			criteria.add(Restrictions.eq("student.status", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}else if (Boolean.FALSE.equals(isActive)) {
			criteria.add(Restrictions.eq("admission.activeStatus", false));
			criteria.add(Restrictions.eq("student.status", false));
		}
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("student.id"),"id")
				.add(Projections.property("student.code"),"code")
				.add(Projections.property("student.printName"),"value");
		// Distinct is needed because one student can match through several rows, such as periods
		// or email mappings, and would otherwise repeat.
		criteria.setProjection(Projections.distinct(projectionList));
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Lists admission ids of placements matching any non-null combination of student, batch and
	 * period.
	 */
	@Override
	public List<Long> findByStdIdAndBatchIdAndPeriodId(Long studentId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));	
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));	
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));	
		}
		// There is one id per matching row, so the same admission id can repeat. With all
		// arguments null, every row's admission id is returned.
		criteria.setProjection(Projections.property("admission.id"));
		return criteria.list();
	}

/**
 * Criteria queries over program batch student rows. A current enrollment is usually a row with
 * isCurrentSection and isCurrentPeriod true, isPeriodCompleted false and no exitDate, but some
 * methods check only part of this.
 */

	/**
	 * checks whether any of the admissions has a current, not completed enrollment in one of the periods
	 * @param admissionIds
	 * @param periodIds
	 * @return Boolean
	 */
	@Override
	public Boolean findByPeriodIdsByAdmissionId(List<Long> admissionIds, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// These inner joins drop rows without a student, period, seat configuration or seat type.
		// That makes the left join on admission behave as an inner join.
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		// Null or empty lists add no condition. With both empty, the check is whether any current
		// enrollment exists at all.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		// One row is enough to answer the existence check, and it keeps uniqueResult from throwing
		// on several matches.
		criteria.setMaxResults(1);
		return criteria.uniqueResult() != null;
	}

	/**
	 * Returns the student's earliest admission as admission id, student id and entry date, or null
	 * when the student has no admission.
	 */
	@Override
	public ProgramBatchStudentModel findAdmissionDateByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id").as("admissionId"))
				.add(Projections.property("student.id").as("studentId"))
				.add(Projections.property("admissionDate").as("entryDate")));

		// Ascending order with one row keeps the earliest admission date.
		criteria.addOrder(Order.asc("admissionDate"));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(Transformers.aliasToBean(ProgramBatchStudentModel.class));
		return (ProgramBatchStudentModel) criteria.uniqueResult();
	}

	/**
	 * to get program batch students current AdmissionId
	 */
	@Override
	public Long findCurrentProgramBatchByAdmissionId(Long studentId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setProjection(Projections.property("admission.id"));
		// There is no row limit, so the filters must match at most one current enrollment;
		// uniqueResult throws if more than one row comes back. If every argument is null, any
		// single current enrollment matches.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findPeriodEnrollmentByAdmissionIdAndPeriodId(Long admissionId, Long studentId,
			List<Long> periodIds, Boolean isCureentRecord) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			// The active-admission condition is applied only when an admission id is given.
			criteria.add(Restrictions.eq("admission.activeStatus", true));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// isCureentRecord is unboxed here, so a null value throws NullPointerException. When true,
		// rows only need the current-period flag and no exit date; the section and completion
		// flags are not checked.
		if (isCureentRecord) {
			criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.eq("isCurrentPeriod", false));
			criteria.add(Restrictions.eq("isCurrentSection", false));
			criteria.add(Restrictions.eq("isPeriodCompleted", true));
			criteria.add(Restrictions.isNotNull("exitDate"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Grouping on the period id gives one entry per period, listed by print name.
		criteria.setProjection(Projections.groupProperty("period.id"));
		criteria.addOrder(Order.asc("period.printName"));
		projections.put("period.id", "id");
		projections.put("period.printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<BuzzProgramDetailModel> findPBSByStudentId(Collection<Long> programIds, Long studentID) {
		Criteria criteria = getCriteria();

		// Default aliases are inner joins, so rows lacking an admission, student, period, batch or
		// program are left out. heqfLevel is outer joined, so nqfLevel may be null.
		criteria.createAlias("admission", "admission")
				.createAlias("admission.student", "student")
				.createAlias("programBatchPeriodConfiguration", "period")
				.createAlias("batch", "batch")
				.createAlias("batch.program", "program")
				.createAlias("program.heqfLevel", "heqfLevel", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", programIds));
		}
		if (studentID != null) {
			criteria.add(Restrictions.eq("student.id", studentID));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("heqfLevel.value", "nqfLevel");
		projections.put("program.saqaId", "saqaId");
		projections.put("batch.minProgramCredits", "minProgramCredits");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("period.programPeriodEnd", "periodEndDate");
		projections.put("exitDate", "exitDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, BuzzProgramDetailModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ProgramBatchPeriodStudentModel> getProgramBatchForSP(Long studentId, Boolean onlyCurrentRecords,
			Long academyLocationId, Long periodId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// Without the current-only flag, every row that has a section is included, whatever its
		// exit or period state.
		if (onlyCurrentRecords != null && onlyCurrentRecords == Boolean.TRUE) {
			criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNotNull("section"));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("program.programShortName", "code");
		projections.put("section.id", "sectionId");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfiId");
		projections.put("period.registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		ProjectionList proList = Projections.projectionList();
		// Results are grouped by program and batch.
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchPeriodStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findProgramEnrollmentBillGeneratedByAdmissionId(Long admissionId, Boolean status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Inner join: enrollments whose period has no academic term are dropped even when status
		// is not false.
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// A null status adds neither block, so the only conditions are the admission and an
		// existing bill header.
		if (Boolean.TRUE.equals(status)) {
			criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		if (Boolean.FALSE.equals(status)) {
			criteria.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
			criteria.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		}
		criteria.add(Restrictions.isNotNull("billHeader"));
		// Takes the first matching bill header id with no ordering, or null when none exists.
		return (Long) criteria.setProjection(Projections.property("billHeader.id")).setMaxResults(1).uniqueResult();
	}

	@Override
	public ProgramBatchStudent findInActiveStudentRecord(Long admissionId, Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);

		// The association id can be used without an alias because Hibernate resolves admission.id
		// from the foreign key column.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		}

		// There is no filter on active or exit state; the highest id among the matches is
		// returned.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public ProgressionStatusModel findByAdmissionCode(String admissionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		// evaluationPeriodRanks is a collection, so this join can return several rows per
		// enrollment. setMaxResults(1) then keeps one, and with no ordering passFailStatus may
		// come from any of the ranks.
		criteria.createAlias("programBatchPeriodConfiguration.evaluationPeriodRanks", "evaluationPeriodRanks",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);

		// A null admission code adds no filter, so the first current enrollment found is returned.
		if (admissionCode != null) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("intakeYear.value", "batchYear");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "currentPeriod");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("id", "pbsId");
		projections.put("evaluationPeriodRanks.status", "passFailStatus");
		projections.put("programGroup.groupName", "programGroup");
		// Limiting to one row keeps uniqueResult from failing when the joins produce several rows.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgressionStatusModel.class);
		return (ProgressionStatusModel) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudent> findProgBatchStudentForDemotion(Long periodDemotedId, Long fromAdmissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (fromAdmissionId != null) {
			criteria.add(Restrictions.eq("admission.id", fromAdmissionId));
		}
		if (periodDemotedId != null) {
			criteria.add(Restrictions.eq("period.id", periodDemotedId));
		}
		// These are the reverse of the current-enrollment flags and select periods already
		// completed and exited.
		criteria.add(Restrictions.eq("isCurrentPeriod", false));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		// The admission must be active with no inactive reason. The student must also be not
		// temporarily inactive (false or null) or have no inactive reason code.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findProgBatchStdByPeriodAndAdmission(Long periodId, List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		// admissionIds must not be null. An empty list means every admission enrolled in the
		// period.
		if (!admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudentModel> findEnrolledStudentByPeriodIds(List<Long> programBatchPeriodIds,
			String studentNameOrCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("period.id", programBatchPeriodIds));
		// A null studentNameOrCode is concatenated as the text "null", so it does not act as "no
		// filter". The match is case-insensitive and accepts either the code or the print name.
		criteria.add(Restrictions.or(
				Restrictions.conjunction().add(Restrictions.ilike("student.code", "%" + studentNameOrCode + "%")),
				(Restrictions.disjunction().add(Restrictions.ilike("student.printName", "%" + studentNameOrCode + "%"))))

		);
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		// Both the admission and the student must be active, on top of the current-enrollment
		// flags.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "programBatchPeriodConfigurationId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		ProjectionList proList = Projections.projectionList();
		// The projection list is empty, so there is no grouping and each enrollment yields its own
		// row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean isStudentEnrollenrdInAcadmicTerm(Long admissionId, Long acadmicTermId, Long periodYearId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// periodYearId takes precedence; the academic term is compared only when no period year is
		// given. Enrollments count whatever their current or completed flags are.
		if (periodYearId != null) {
			criteria.add(Restrictions.eq("period.periodYear.id", periodYearId));
		} else {
			criteria.add(Restrictions.eq("period.academicTerm.id", acadmicTermId));
		}

		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null && count > 0;
	}

	@Override
	public List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule(List<Long> ids) {

		Criteria criteria = getCriteria();
		// A null or empty list adds no filter and loads every row.
		if (ids != null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("id", ids));

		}

		return executeCriteria(criteria);
	}

/**
 * Repository for ProgramBatchStudent rows. Most queries treat a row as a student's current
 * enrolment only when isCurrentPeriod and isCurrentSection are true, isPeriodCompleted is false
 * and exitDate is null.
 */

	/**
	 * Period-by-period rank data (program, period, location, cpa, credit sum), ordered by
	 * ascending period id. A null studentId or programId adds no filter on that field.
	 */
	@Override
	public List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(Long studentId, Long programId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN);

		// Only enrolments that have a section assigned.
		criteria.add(Restrictions.isNotNull("section"));
		// The rank alias joins through the period, so it brings in ranks of every admission in
		// that period. This keeps only the student's own rank. Because the check runs in the where
		// clause, a period with no rank row for the admission is dropped despite the left join.
		criteria.add(Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.programCode", "programName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.locationName", "academyLocationName");
		// The rank's cpa is exposed as the model's spa field.
		projections.put("evaluationPeriodRank.cpa", "spa");
		projections.put("evaluationPeriodRank.obtainedCreditSum", "obtainedCreditSum");
		criteria.addOrder(Order.asc("period.id"));
		// Grouping by rank id gives one row per rank, however many rows the joins produce for it.
		proList.add(Projections.groupProperty("evaluationPeriodRank.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankCourseModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Current open enrolment of an admission in the last period of a program that is not a
	 * succeeding program, with pass-out and award details. Returns null when nothing matches.
	 */
	@Override
	public PassOutDataModel findByStudentAdmissionCode(String admissionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programCompletionDetails", "programCompletionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCompletionDetails.awardTypeId", "awardTypeId", JoinType.LEFT_OUTER_JOIN);
		// A null code adds no admission filter.
		if (admissionCode != null) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isLastPeriodOfProgram", true));
		criteria.add(Restrictions.eq("program.whetherSucceedingProgram", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("intakeYear.value", "batchYear");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "currentPeriod");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("id", "pbsId");
		projections.put("evaluationPeriodRanks.status", "passFailStatus");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("completions.passingOutStatus", "passingOutStatus");
		projections.put("awardTypeId.id", "awardTypeId");
		projections.put("awardTypeId.value", "awardType");
		// Hibernate's uniqueResult throws when more than one row comes back. The outer joins to
		// completions, completion details and ranks can yield several rows, so the result is
		// capped at one.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, PassOutDataModel.class);
		PassOutDataModel model = (PassOutDataModel) criteria.uniqueResult();
		// The textual pass-out status is set only when a status was found.
		if (model != null && model.getPassingOutStatus() != null) {
			model.setCurrentPassoutStatus(model.getPassingOutStatus().toString());
		}
		return model;
	}

	/**
	 * Current period, batch and section of a student's active enrolment. Each null argument leaves
	 * its filter out.
	 */
	@Override
	public ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(
			Long academyLocationId, Long studentId, Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		// Left join, so an enrolment without a section is still returned, with null section
		// fields.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// The disjunction holds one term, so this requires both an active admission and an active
		// student.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.status", true));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.desc("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.printName", "batchPrintName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.printName", "periodPrintName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.alternateName", "alternateName");

		// Together with the descending id order, this returns the matching row with the highest
		// id.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodStudentSectionModel.class);
		return (ProgramBatchPeriodStudentSectionModel) criteria.uniqueResult();
	}

	/**
	 * Current period, batch and program of an enrolment, found by admission id, enrolment id or
	 * both.
	 */
	@Override
	public NameValueModel findStudentCurrentPeriodSectionByAdmissionOrId(Long admissionId, Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		// Inner join, so enrolments without a section are never returned.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// NameValueModel fields are reused here: id carries the period configuration id, longValue
		// the program id, and programBatchStudentId the admission id.
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "longValue");
		projections.put("admission.id", "programBatchStudentId");

		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		// Grouping by period configuration id, with the one-row cap below, yields a single current
		// period.
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * With both arguments null every row is returned. The inner joins drop rows that lack a period
	 * or seat configuration.
	 */
	@Override
	public List<ProgramBatchStudent> findByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Current sectioned enrolment per admission, with batch, program and period joined.
	 */
	@Override
	public Map<Long, ProgramBatchStudent> findStudentCurrentSectionByAdmissionId(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.isNull("exitDate"));
		// The outer joins can repeat a root row. This collapses them to distinct entities.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<ProgramBatchStudent> results = criteria.list();
		Map<Long, ProgramBatchStudent> map = new HashMap<Long, ProgramBatchStudent>();
		// Keyed by admission id. If an admission has more than one matching row, the later one in
		// the list replaces the earlier.
		for (ProgramBatchStudent programBatchStudent : results) {
			Long admissionId = programBatchStudent.getAdmission().getId();
			map.put(admissionId, programBatchStudent);
		}
		return map;

	}

	@Override
	public List<ExamEligibleStudentModel> getElibleStudentForOtherType(Long evaluationPlanId, Long eventId, Long academicTermId, Long admissionId,
			Long studentId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Boolean isMap) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		// The term check sits in the join condition. Because the join is inner, periods of other
		// academic terms drop out.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN, Restrictions.eq("period.academicTerm.id", academicTermId));
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Only enrolments whose section matches the EvaluationTypeProgram's own section are
		// joined.
		criteria.createAlias("period.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("this.section.id", "programBatchStudents.section.id"));

		criteria.createAlias("programBatchStudents.admission", "admission");

		// Results count only for this event and for the enrolment's own period and section. The
		// left join keeps students without one, and their result fields then project as null.
		criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eq("examinationResults.evaluationSequenceDetail.id", eventId),
				Restrictions.eqProperty("examinationResults.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
				Restrictions.eqProperty("examinationResults.section.id", "programBatchStudents.section.id")));

		criteria.add(Restrictions.eq("this.evaluationPlan.id", evaluationPlanId));
		// isMap selects students without (true) or with (false) a result; null applies no result filter
		if (isMap != null) {
			criteria.add(isMap ? Restrictions.isNull("examinationResults.id") : Restrictions.isNotNull("examinationResults.id"));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudents.admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// A null or empty list applies no section filter.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examinationResults.id", "id");
		projections.put("period.id", "periodId");
		projections.put("programBatchStudents.section.id", "sectionId");
		projections.put("examinationResults.evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("examinationResults.finalGrade", "finalGrade");
		projections.put("examinationResults.finalMarks", "finalMarks");
		projections.put("examinationResults.whetherExamAttended", "whetherExamCompleted");
		projections.put("examinationResults.examResultStatus", "examResultStatus");
		projections.put("admission.activeStatus", "activeStatus");

		ProjectionList proList = Projections.projectionList();
		// One row per admission, period and section, so several results do not repeat a student.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("programBatchStudents.section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, ProgramBatchStudent> findCurrentSectionOnlyByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// An empty id list returns an empty map before an in restriction is built from it.
		if (admissionIds.isEmpty()) {
			return new HashMap<Long, ProgramBatchStudent>();
		}
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<ProgramBatchStudent> results = criteria.list();
		Map<Long, ProgramBatchStudent> map = new HashMap<Long, ProgramBatchStudent>();
		// Keyed by admission id. A later row for the same admission replaces an earlier one.
		for (ProgramBatchStudent programBatchStudent : results) {
			Long admissionId = programBatchStudent.getAdmission().getId();
			map.put(admissionId, programBatchStudent);
		}
		return map;
	}

	@Override
	public List<ProgramBatchStudentPromoModel> getEnrolledStudentPromo(Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Outer joins here keep students whose program has no succeeding program, no phase or no
		// exit criteria, with those ids projected as null.
		criteria.createAlias("program.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programExitCriteria", "droolRules", JoinType.LEFT_OUTER_JOIN);
		// A current enrollment is the current period and section, not completed and not exited;
		// the other lookups below repeat this set of conditions.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		// A null section id returns current enrollments from all sections.
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// Active means no inactive reason, an active admission, and temporaryInActive either false
		// or null; a null flag is treated the same as false.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "programBatchStudentId");
		projections.put("entryDate", "entryDate");
		projections.put("exitDate", "exitDate");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection",
				"isCurrentSection");
		projections.put("isPeriodCompleted",
				"isPeriodCompleted");
		projections.put("studentProgramExamStatus",
				"studentProgramExamStatus");
		projections.put("endorsmentCertificateName", "endorsmentCertificateName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("programPhase.id", "programPhaseId");
		projections.put("programPhase.value", "programPhaseValue");
		projections.put("period.id", "periodId");
		projections.put("succeedingProgram.id", "succeedingProgramId");
		projections.put("seatConfig.id", "progBatchSeatConfigId");
		// This key repeats the one put above for periodId, and the HashMap keeps only this later
		// alias, so period.id is projected as progBatchPeriodConfigId.
		projections.put("period.id", "progBatchPeriodConfigId");
		projections.put("batch.isAdvanceConfig", "isAdvanceConfig");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("batch.minProgramCourses", "batchMinCourses");
		projections.put("batch.maxProgramCourses", "batchMaxCourses");
		projections.put("batch.minProgramCredits", "batchMinCredits");
		projections.put("batch.maxProgramCredits", "batchMaxCredits");
		projections.put("period.minCourses", "periodMinCourses");
		projections.put("period.maxCourses", "periodMaxCourses");
		projections.put("period.minCredits", "periodMinCredits");
		projections.put("period.maxCredit", "periodMaxCredits");
		projections.put("droolRules.id", "droolId");
		projections.put("droolRules.droolCode", "droolCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ProgramBatchStudentPromoModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudentPromoModel> getStudentPastDataForPromo(Long phaseId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		// An inner join here, unlike the enrolled query, drops records whose program has no phase.
		criteria.createAlias("program.programPhase", "programPhase", JoinType.INNER_JOIN);
		if (phaseId != null) {
			criteria.add(Restrictions.eq("programPhase.id", phaseId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A set exit date restricts this to past enrollments; the enrolled query above uses the
		// opposite condition.
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "programBatchStudentId");
		projections.put("entryDate", "entryDate");
		projections.put("exitDate", "exitDate");
		projections.put("isCurrentPeriod", "isCurrentPeriod");
		projections.put("isCurrentSection",
				"isCurrentSection");
		projections.put("isPeriodCompleted",
				"isPeriodCompleted");
		projections.put("studentProgramExamStatus",
				"studentProgramExamStatusString");
		projections.put("endorsmentCertificateName", "endorsmentCertificateName");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "programId");
		projections.put("section.id", "sectionId");
		projections.put("programPhase.id", "programPhaseId");
		projections.put("programPhase.value", "programPhaseValue");
		projections.put("seatConfig.id", "progBatchSeatConfigId");
		projections.put("period.id", "progBatchPeriodConfigId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ProgramBatchStudentPromoModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findProgramIdByAdmissionIdd(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.property("program.id"));
		// Limiting to one row keeps uniqueResult from throwing when an admission has several batch
		// records.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchStudent findByInactiveAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// The join condition ties the period to the one stored on the admission itself, so
		// completed rows from any other period of the same admission are never matched.
		criteria.createAlias("programBatchPeriodConfiguration", "pbsc",
				JoinType.INNER_JOIN,
				Restrictions.and(new Criterion[] {
						Restrictions.eqProperty(
								"admission.programBatchPeriodConfiguration.id",
								"pbsc.id") }));
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("pbsc.id", periodId));
		}
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		// Newest exit date first, so with the row limit below the most recently completed record
		// is returned.
		criteria.addOrder(Order.desc("exitDate"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllProgramBatchByStudentId(ProgramParamModel model) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		if (model.getStudentId() != null)
			criteria.add(Restrictions.eq(
					"admission.student.id",
					model.getStudentId()));
		if (model.getAcademicTermId() != null)
			criteria.add(Restrictions.eq(
					"period.academicTerm.id",
					model.getAcademicTermId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		// A null or empty list adds no filter, so an empty IN clause is never built.
		if (model.getAcademyLocationIds() != null && !model.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", model.getAcademyLocationIds()));
		}
		if (StringUtils.isNotBlank(model.getProgramName())) {
			// The search text matches anywhere in either the program name or the program code.
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", model.getProgramName(), MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", model.getProgramName(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Grouping by program id gives one row per program even when a student has several records
		// in it.
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		// The countryName field of NameValueModel carries the printable program name.
		projections.put("program.programNameToBePrint", "countryName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria); 
	}

	@Override
	public List<ProgramBatchStudentModel> findUnMatchedStudentForPaymentPlanByPBSTIds(List<Long> unMatchedPBSTIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias(
				"admission.student",
				"student",
				JoinType.INNER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration", "pbst", JoinType.INNER_JOIN);
		
		// Outer joins keep students with no payment plan enrollment, with paymentPlanId null; a
		// student with several plan enrollments yields one row per plan.
		criteria.createAlias(
				"admission.studentPaymentPlanEnrollments",
				"studentPaymentPlanEnrollments", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("studentPaymentPlanEnrollments.paymentPlan",
				"paymentPlan", JoinType.LEFT_OUTER_JOIN);

		// The id list goes straight into an IN clause and is expected to hold at least one id.
		criteria.add(Restrictions.in("pbst.id", unMatchedPBSTIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Student active status check
		criteria.add(Restrictions.eq("student.status",true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("paymentPlan.id", "paymentPlanId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long admissionId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Filters and projections use the root property path admission.id, not the admissions
		// alias.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName",
				"periodName");
		projections.put(
				"programBatchPeriodConfiguration.programPeriodStart",
				"periodStartDate");
		projections.put("programBatchPeriodConfiguration.programPeriodEnd",
				"periodEndDate");
		projections.put(
				"programBatchPeriodConfiguration.programPeriodSeq",
				"programPeriodSeq");
		projections.put(
				"programBatchSeatConfiguration.id",
				"programBatchSeatConfigId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PeriodEnrollmentDeatailsModel.class);
		// uniqueResult expects at most one current enrollment per admission and throws if there
		// are more.
		PeriodEnrollmentDeatailsModel periodEnrollmentDeatailsModel = (PeriodEnrollmentDeatailsModel) criteria
				.uniqueResult();
		// No current enrollment for this admission
		if (periodEnrollmentDeatailsModel == null) {
			return null;
		}
		// ENROLLED holds for every row found, since the query only matches current, incomplete,
		// not-exited records.
		periodEnrollmentDeatailsModel.setStatus(PeriodEnrollmentStatus.ENROLLED);
		return periodEnrollmentDeatailsModel;
	}

	@Override
	public List<Long> findCompletedPeriodByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		// One period id per completed record, without de-duplication; a null student id returns
		// completed periods of all students.
		criteria.setProjection(Projections.property("programBatchPeriodConfiguration" + ".id"));
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodModel findProgramBatchPeriodByStudentId(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only the period join is inner, so records without a period are dropped while the other
		// associations may be missing.
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = new HashMap<>();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.printName", "PeriodName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("admission.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodModel.class);
		// When a student has several current records, the one with the highest admission id wins.
		criteria.addOrder(Order.desc("admission.id"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodModel) criteria.uniqueResult();
	}

	@Override
	public Map<Long, Float> findCreditRequiredByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);
		// A null or empty list adds no filter, so every current, incomplete enrollment is
		// returned.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.minResidenceCredits", "credit");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, Float> creditRequiredByAdmissionId = new HashMap<>(0);
		// If an admission has more than one matching row, the later row overwrites the earlier
		// credit; a null credit is stored as null.
		for (Map map : listOfMap) {
			// The cast needs minResidenceCredits to be mapped as Float, otherwise a
			// ClassCastException is thrown.
			creditRequiredByAdmissionId.put((Long)map.get("admissionId"), (Float)map.get("credit"));
		}
		
		return creditRequiredByAdmissionId;
	}

	@Override
	public ProgramBatchStudent findProgramBatchStudentDetailsForDirectTransfer(Long admissionId, Long batchId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.INNER_JOIN);
		// The inner join on seat type drops seat configurations that have no seat type.
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Distinct root entities with a one-row limit make sure a single ProgramBatchStudent comes
		// back for uniqueResult.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

/**
 * Spring registers this under the bean name "programBatchStudentDAO", so lookups by that name
 * depend on it. Every query here starts from a Criteria and returns ids, a section code or
 * projected models, never managed rows, except AdmissionToInactiveWithAudit, which loads Admission
 * entities.
 */

    @Override
    public List<WSLmsStudentDetails> getLmsProgramStudentDetails(String studentId, String academyLocation, String programCode, String programName,
                                                                 String academicTerm) {
        // Blank filter arguments are skipped, so with every argument blank this returns every row
        // without an exit date.
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // person is an inner join, so rows whose admission, student or person is missing are
        // dropped even though the joins before it are left outer.
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        // Only rows with no exit date are returned.
        criteria.add(Restrictions.isNull("exitDate"));
        if (StringUtils.isNotBlank(studentId)) {
            criteria.add(Restrictions.eq("student.code", studentId));
        }
        if (StringUtils.isNotBlank(academicTerm)) {
            criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
        }
        if (StringUtils.isNotBlank(academyLocation)) {
            criteria.add(Restrictions.eq("academyLocation.displayName", academyLocation));
        }

        if (StringUtils.isNotBlank(programCode)) {
            criteria.add(Restrictions.eq("program.programCode", programCode));
        }
        if (StringUtils.isNotBlank(programName)) {
            criteria.add(Restrictions.eq("program.programName", programName));
        }
        // Keys are property paths and values are the property names on the result bean; ids sit
        // alongside display values so callers can match on either.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentId");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("person.birthDate", "dateOfBirthDate");
        projections.put("genderCSM.value", "gender");
        projections.put("nationality.value", "nationality");
        projections.put("admission.admissionDate", "admissionDateDate");
        projections.put("person.emailId", "email");
        projections.put("person.mobileCountryCode", "countryCode");
        projections.put("person.mobileNumber", "phone");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("academicTerm.value", "academicTerm");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("program.id", "programId");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSLmsStudentDetails.class, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsales(Set<Long> admissionIds, Set<Long> pbsIds) {
        Criteria criteria = getCriteria();
        // Aliases created without a join type are inner joins, so a row missing its admission,
        // seat configuration, period, batch, intake year, program, location, student or person is
        // left out. modeOfDelivery, programGroup and seatType are left joins, so those fields may
        // come back null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.in("id", pbsIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentNumber");
        projections.put("person.externalSysRefThree", "contactId");
        projections.put("admission.extReferenceNo", "opportunityId");
        projections.put("period.programPeriodName", "period");
        projections.put("batch.batchName", "batch");
        projections.put("batch.batchPartTime", "batchPartTime");
        projections.put("modeOfDelivery.value", "modeOfDelivery");
        projections.put("student.status", "stdStatus");
        projections.put("program.programName", "program");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("academyLocation.academyName", "brand");
        projections.put("academyLocation.locationName", "campus");
        projections.put("promotionEnrollmentStatus", "periodEnrollmentStatusEnum");
        projections.put("admission.code", "admissionNumber");
        projections.put("admission.activeStatus", "activeStatus");
        projections.put("seatType.seatName", "seatType");
        projections.put("exitDate", "dateExitDate");
        projections.put("admission.inactiveReasonCode", "inactiveReasonCode");
        ProjectionList proList = Projections.projectionList();
        // Grouping on the row id keeps one result per row.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                AcademiaFreshsalesStudentModelExtended.class);
        return executeCriteria(criteria);
    }

    @Override
    public String findLatestSectionCodeByAdmissionAndPeriod(Long admissionId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        // Rows without a section are ignored, so the result is the section code of the highest-id
        // row that has one, or null if none match.
        criteria.add(Restrictions.isNotNull("section.id"));
        criteria.addOrder(Order.desc("id"));
        criteria.setProjection(Projections.property("section.sectionCode"));
        // Limiting to one row keeps uniqueResult from seeing more than one row.
        criteria.setMaxResults(1);

        return (String)criteria.uniqueResult();
    }

    @Override
    public Set<Long>  findPbsIdsByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        // Returns an empty set when the admission has no rows; the set also removes duplicate ids.
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.setProjection(Projections.property("id"));

        List<Long> result = criteria.list();
        return new HashSet<>(result);
    }

    @Override
    public List<Long> findAdmissionIdsByStudentIdAndProgramIds(Long studentId, Set<Long> programIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        if (studentId != null)
            criteria.add(Restrictions.eq("student.id", studentId));

        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));
        }

        criteria.setProjection(Projections.property("admission.id"));
        return criteria.list();
    }

    @Override
    public Long findCurrentPBSIdByAdmissionId(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.isNotNull("section"));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Long> findCurrentPBSIdByAdmissionIds(List<Long> admissionIds) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("admission.id", admissionIds));
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));

        criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("exitDate"));

        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);

        List<Long> result = criteria.list();
        return result != null ? result : Collections.emptyList();
    }

    @Override
    public Long findCurrentPBSIdByPBSIds(List<Long> pbsIds) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", pbsIds));
        criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
        criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
        criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.setProjection(Projections.property("id"));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<AcademiaFreshsalesStudentModelExtended> findStudentDataForFreshsalesPassOut(Set<Long> admissionIds, Set<Long> pbsIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.in("id", pbsIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentNumber");
        projections.put("person.externalSysRefThree", "contactId");
        projections.put("admission.extReferenceNo", "opportunityId");
        projections.put("period.programPeriodName", "period");
        projections.put("batch.batchName", "batch");
        projections.put("batch.batchPartTime", "batchPartTime");
        projections.put("modeOfDelivery.value", "modeOfDelivery");
        projections.put("student.status", "stdStatus");
        projections.put("program.programName", "program");
        projections.put("programGroup.groupName", "programGroup");
        projections.put("academyLocation.academyName", "brand");
        projections.put("academyLocation.locationName", "campus");
        projections.put("promotionEnrollmentStatus", "periodEnrollmentStatusEnum");
        projections.put("admission.code", "admissionNumber");
        projections.put("admission.status", "admissionStatusEnum");
        projections.put("seatType.seatName", "seatType");
        projections.put("exitDate", "dateExitDate");
        projections.put("admission.inactiveReasonCode", "inactiveReasonCode");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                AcademiaFreshsalesStudentModelExtended.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchStudentAPIModel> findProgramBatchStudentByAdmissionIdsForAngularPortal(Set<Long> admissionIds, Boolean isCurrentPeriod, Boolean fromDocument) {

        Criteria criteria = getCriteria(ProgramBatchStudent.class);

        // Every join but studentStatus is inner, so rows missing a batch, program, program group,
        // period, seat configuration, seat type or academy location are excluded.
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("admission.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);


        if (admissionIds != null && !admissionIds.isEmpty() && isCurrentPeriod != null && isCurrentPeriod) {
            // This branch uses an inner join on section, so only rows with a section are returned.
            criteria.createAlias("section", "section", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("admission.id", admissionIds));
            criteria.add(Restrictions.eq("isCurrentPeriod", true));
            criteria.add(Restrictions.eq("isCurrentSection", true));
            criteria.add(Restrictions.eq("isPeriodCompleted", false));
            // Only an explicit false adds the current-period-of-program filter; null behaves like
            // true.
            if (fromDocument != null && !fromDocument) {
                criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
            }
            Restrictions.eq("admission.activeStatus", true);
            criteria.add(Restrictions.isNotNull("section.id"));

            Map<String, String> projections = new HashMap<>();
            projections.put("program.id", "programId");
            projections.put("program.programCode", "programCode");
            projections.put("program.programName", "programName");
            projections.put("batch.id", "batchId");
            projections.put("batch.batchName", "batchName");
            projections.put("batch.printName", "batchPrintName");
            projections.put("period.id", "periodId");
            projections.put("period.printName", "periodPrintName");
            projections.put("period.programPeriodName", "programPeriodName");
            projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
            projections.put("admission.id", "admissionId");
            projections.put("academyLocation.id", "academyLocationId");
            projections.put("academyLocation.academyName", "academyLocationName");
            projections.put("section.id", "sectionId");
            projections.put("section.sectionCode", "section");
            projections.put("isCurrentSection", "isCurrentSection");
            projections.put("studentStatus.code", "studentStatusCode");
            projections.put("seatType.id", "seatTypeId");
            projections.put("seatType.seatCode", "seatTypeName");
            projections.put("programGroup.id", "programGroupId");
            projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");

            ProjectionList proList = Projections.projectionList();

            // Grouping on period id and sequence collapses the result to one row per period.
            proList.add(Projections.groupProperty("period.id"));
            proList.add(Projections.groupProperty("period.programPeriodSeq"));

            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentAPIModel.class);

            return executeCriteria(criteria);
        }

        if (admissionIds != null && !admissionIds.isEmpty()) {
            // This branch uses a left join on section, so rows without one are kept unless
            // fromDocument is explicitly false.
            criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("admission.id", admissionIds));
            if (fromDocument != null && !fromDocument) {
                criteria.add(Restrictions.isNotNull("section.id"));
            }
            Map<String, String> projections = new HashMap<>();
            projections.put("program.id", "programId");
            projections.put("program.programCode", "programCode");
            projections.put("program.programName", "programName");
            projections.put("batch.id", "batchId");
            projections.put("batch.batchName", "batchName");
            projections.put("batch.printName", "batchPrintName");
            projections.put("period.id", "periodId");
            projections.put("period.printName", "periodPrintName");
            projections.put("period.programPeriodName", "programPeriodName");
            projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
            projections.put("admission.id", "admissionId");
            projections.put("academyLocation.id", "academyLocationId");
            projections.put("academyLocation.academyName", "academyLocationName");
            projections.put("section.id", "sectionId");
            projections.put("section.sectionCode", "section");
            projections.put("isCurrentSection", "isCurrentSection");
            projections.put("studentStatus.code", "studentStatusCode");
            projections.put("seatType.id", "seatTypeId");
            projections.put("seatType.seatCode", "seatTypeName");
            projections.put("programGroup.id", "programGroupId");
            projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");

            ProjectionList proList = Projections.projectionList();
            // Adding section id to the grouping gives one row per period and section pair, so a
            // period can appear more than once.
            proList.add(Projections.groupProperty("period.id"));
            proList.add(Projections.groupProperty("section.id"));
            proList.add(Projections.groupProperty("period.programPeriodSeq"));

            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentAPIModel.class);
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    @Override
    public Map<Admission, ProgramBatchStudent> AdmissionToInactiveWithAudit(List<Long> inactiveAdmissionIds) {
        Criteria criteria = getCriteria(Admission.class);
        Map<Admission, ProgramBatchStudent> resultMap = new HashMap<>();
        // Default inner join, so admissions with no program batch student rows never appear.
        criteria.createAlias("programBatchStudents", "programBatchStudents");

        // With a null or empty list no filter is added, and every admission that has at least one
        // row is loaded.
        if (CollectionUtils.isNotEmpty(inactiveAdmissionIds)) {
            criteria.add(Restrictions.in("id", inactiveAdmissionIds));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            Restrictions.eq("activeStatus", true);
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        }
        // The join can return the same admission once per matching row; repeats land on the same
        // map key.
        List<Admission> admissions = criteria.list();

        for (Admission admission : admissions) {
            for (ProgramBatchStudent pbs : admission.getProgramBatchStudents()) {
                // The row conditions are checked again here because the loop walks the admission's
                // own collection rather than the joined rows the query matched.
                if (Boolean.TRUE.equals(pbs.getIsCurrentPeriod()) && Boolean.TRUE.equals(pbs.getIsCurrentSection()) && Boolean.FALSE.equals(pbs.getIsPeriodCompleted()) && pbs.getExitDate() == null) {
                    resultMap.put(admission, pbs);
                    // Only the first matching row in the collection's iteration order is kept for
                    // each admission.
                    break;
                }
            }
        }
        return resultMap;
    }

    @Override
    public Long findLastSemByAdmissionIds(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.isNotNull("exitDate"));
        criteria.setProjection(Projections.property("id"));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        List<Long> result = criteria.list();
        return result != null && !result.isEmpty() ? result.get(0) : null;
    }

	@Override
	public Long countProgramBatchStudentsList(Long periodId, Long sectionId, PromotionEnrollmentStatus status, 
			Long academicTermId, Long academyLocationId, Long programId, Long batchId, Long studentId) {
		// Every optional filter below adds a named parameter to the SQL, and the later block binds
		// it under the same null check. When adding a filter, change both blocks together: an
		// unbound placeholder, or a value bound to a name the SQL lacks, makes the query fail. The
		// fixed conditions always apply: the batch has not ended, the record has no exit date, the
		// student is not inactive or temporarily inactive, and the admission is active.
		String sql = "SELECT count(*)"
				+ "FROM program_batch_students pbs " + "JOIN admission adm "
				+ "ON pbs.admissionId = adm.id " + "JOIN users s "
				+ "ON adm.studentId = s.id " + "JOIN batches b "
				+ "ON pbs.programBatchId = b.id " + "JOIN programs p "
				+ "ON b.programId = p.id " + "JOIN prog_batch_period_config per "
				+ "ON pbs.progBatchPeriodConfigId = per.id "
				+ "LEFT JOIN sections sec " + "ON sec.id = pbs.sectionId "
				+ "WHERE per.registrationProcessReq = 1 "
				+ "AND b.tillDate >= CURRENT_DATE "
				+ "AND pbs.exitDate IS NULL "
				+ "AND s.inactiveReasonCode IS NULL "
				+ "AND adm.activeStatus = true "
				+ "AND (s.temporaryInActive = false OR s.temporaryInActive IS NULL)";
		
		if (periodId != null) {
			sql += " AND per.id = :periodId ";
		}

		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		
		if (programId != null) {
			sql += " AND p.id = :programId ";
		}

		if (sectionId != null) {
			sql += " AND pbs.sectionId = :sectionId ";
		}

		if (studentId != null) {
			sql += " AND s.id = :studentId ";
		}

		if (academicTermId != null) {
			sql += " AND per.academicTermId = :academicTermId ";
		}
		
		if (status != null) {
			sql += " AND pbs.promotionEnrollmentStatus = :status ";
		}
		
		if (academyLocationId != null) {
			sql += " AND p.academyLocationId = :academyLocationId ";
		}

		SQLQuery query = (SQLQuery) this.getSQLQueryObject(sql);
		
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}

		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}

		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}

		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		
		if (status != null) {
			// The status is bound by its enum name, so the column is compared against the
			// constant's name.
			query.setParameter("status", status.name());
		}
		
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}

		Number result  = (Number) query.uniqueResult();
		// A null count comes back as 0, so callers never get null.
		return result != null ? result.longValue() : 0;
	}

	@Override
	public List<ProgramBatchStudent> getStudentListByPeriodaAndSection(DataListCriteria dataListCriteria,
			Long programId, Long batchId, Long periodId, Long sectionId, List<Long> sectionIds, Set<Long> admissionIdNotIn,
			Boolean studentStatus, Boolean isCurrentSection, Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("section", "section");
		criteria.createAlias("dispatchFormDocument", "dispatchFormDocument", JoinType.LEFT_OUTER_JOIN);
		
		// Skipped when empty, so an empty set excludes nothing.
		if (null != admissionIdNotIn && !admissionIdNotIn.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdNotIn)));
		}

		// sectionIds and sectionId can both be given. A row must then satisfy both.
		if (null != sectionIds && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (null != programId) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (null != batchId) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (null != periodId) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if (null != sectionId) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if (null != studentStatus) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		
		if (null != admissionStatus) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}

		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// These conditions apply whatever the arguments are: only records with a section, in the
		// current period and section, and not exited.
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));
		
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.desc("isCurrentSection"));

		// The joins can repeat the root row, and this collapses the duplicates to one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findByInactiveStudentNew(Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords, Long admissionId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		// A left join, so when no locations are given, admissions without a location are still
		// returned.
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if (null != academyLocationIds && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if (null != admissionId) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// The student alias is only created when filtering by student, which avoids that join
		// otherwise.
		if (null != studentId) {
			criteria.createAlias("admission.student", "student");
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programShortName", "programShortName");
		// The admission id is carried back in the scholarshipAmount field of WSNameValue. Readers
		// of this result take it from there.
		projections.put("admission.id", "scholarshipAmount");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping by program and batch gives one row per program and batch pair of the matching
		// records.
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findAllActiveStudentsForDisciplinaryAddstudentsNew(Long programId,
			List<Long> academyLocationList, String code, Integer limit, Set<Long> excludedStudentIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		if (programId != null) {
			// Batch and program are only joined when filtering by program.
			criteria.createAlias("batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (null != academyLocationList && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		// Matches the text anywhere in the student's print name or code. A null or empty string
		// applies no text filter.
		if (null != code && !code.equals("")) {
			criteria.add(Restrictions.or(Restrictions.like("student.printName", code, MatchMode.ANYWHERE),
					Restrictions.like("student.code", code, MatchMode.ANYWHERE)));
		}

		if (null != excludedStudentIds && !excludedStudentIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", excludedStudentIds)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("student.code", "studentCode");
		// The name returned comes from the person, while the search above matches the student's
		// print name.
		projections.put("person.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("student.status", "status");

		ProjectionList projectionList = Projections.projectionList();

		// A null, zero or negative limit leaves the result unlimited.
		if (limit != null) {
			if (limit > 0) {
				criteria.setMaxResults(limit);
			}
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds program batch students with a section, filtered by academy locations,
	 * programs, batches, periods and admission codes.
	 */
	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentForLegacy(Collection<Long> academyLocationIds,
			Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> periodIds,
			Collection<String> admissionCode) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission");
		// Batch, program and location are reached through the period and the program, not through
		// the record's own batch or the admission. All of these are inner joins, so records
		// missing any link in that chain are left out.
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");

		criteria.add(Restrictions.isNotNull("this.section"));
		// An empty or null collection means no filter on that field, not "match nothing".
		if (null != academyLocationIds && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (null != programIds && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (null != batchIds && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (null != periodIds && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (null != admissionCode && !admissionCode.isEmpty()) {
			criteria.add(Restrictions.in("admission.code", admissionCode));
		}

		return this.executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findStudentCurrentPeriodSectionForProgressionPanel(Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section"));
		// Limiting to one row means uniqueResult returns the first match, or null if none, instead
		// of failing when several rows match. No order is set, so which row comes back when
		// several match is not fixed.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public Long findWeatherProgramBillGeneratedForAcademicTerm(Long admissionId, Long academicTermId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// These equality filters on left-joined aliases drop rows where the join finds nothing, so
		// only enrolled records in that term that have a bill are considered.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));
		criteria.add(Restrictions.isNotNull("billHeader"));
		// Returns the bill header id of one such record, or null when none has been billed.
		return (Long) criteria.setProjection(Projections.property("billHeader.id")).setMaxResults(1).uniqueResult();
	}

	@Override
	public Long findPBSForPeriodSequenceCount(Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		// Counts records that have an exit date. With a null admissionId, the count covers all
		// admissions.
		criteria.add(Restrictions.isNotNull("exitDate"));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A row count always yields a number, so the result is not null.
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudentModel> findProgramDetailsByStudentId(Long studentId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admissionStudent", JoinType.INNER_JOIN);
		criteria.createAlias("admissionStudent.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admissionStudent.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("batch.id", "intakeYearId");
		// The entry date is returned in the model's exitDate field, and the batch id in
		// intakeYearId.
		projections.put("entryDate", "exitDate");
		// Grouping by batch id gives one row per batch. With a null studentId, every record is
		// included.
		proList.add(Projections.groupProperty("batch.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,  ProgramBatchStudentModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<BuzzProgramDetailModel> findPBSDetailByStudentId(Collection<Long> batchIds, Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission")
		.createAlias("admission.student", "student")
		.createAlias("batch", "batch") 
		.createAlias("batch.program", "program") 
		.createAlias("batch.progBatchCourseSpecials", "progBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN)
		.createAlias("progBatchCourseSpecials.specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		
		if (null != batchIds && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (null != studentId) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("admission.id", "admissionId");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName","batchName");
		// Specializations are left-joined, so a batch without one still yields a row with a null
		// nqfLevel. A batch with several specializations yields one row per specialization.
		projections.put("specialization.specializationName","nqfLevel");
		projections.put("batch.startDate","batchStartDate");
		projections.put("admission.code","admissionCode");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, BuzzProgramDetailModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByStudentIdandPeriodId(Long studentId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section"));
		// Same rule as the admission lookup: the first current, unexited, sectioned record for the
		// student and period, or null.
		criteria.setMaxResults(1);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public WSProformaInvoice findStudentDetailsForPerforma(Long studentId,Long periodId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);  
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// Every join is inner, so a record without a payment term, academic term, batch or program
		// gives no result, and null is returned.
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section"));

		Map<String, String> projections = new HashMap<String, String>();
		projections.put("student.code","studentCode");
		projections.put("student.printName","studentPrintName");
		projections.put("academicTerm.value","academicTerm");
		projections.put("program.programNameToBePrint","qualification");
		projections.put("paymentTerm.name","paymentTerm");
		projections.put("period.printName","periodprintName");
		// At most one row is read, so uniqueResult does not fail when several records match.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProformaInvoice.class);

		return (WSProformaInvoice) criteria.uniqueResult();
	} 

	@Override
	public List<ProgramBatchStudentAPIModel> getProgramAndPeriodForProforma(Long studentId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
	
		// A null student id returns an empty list without querying.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId)); 
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			Restrictions.eq("admission.activeStatus",true);
			criteria.add(Restrictions.isNull("exitDate"));
			Map<String, String> projections = new HashMap<String, String>();
			projections.put("program.id","programId");
			projections.put("program.programCode","programCode");
			projections.put("program.programName","programName");
			projections.put("batch.id","batchId");
			projections.put("batch.batchName","batchName");
			projections.put("batch.printName","batchPrintName");
			projections.put("period.id","periodId");
			projections.put("period.printName","periodPrintName");
			projections.put("period.programPeriodName","programPeriodName");
			projections.put("period.isCurrentPeriodOfProgram","isCurrentPeriodOfProgram");
			projections.put("admission.id","admissionId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.academyName", "academyLocationName");
			projections.put("section.id","sectionId");
			projections.put("section.sectionCode","section");
			projections.put("isCurrentSection","isCurrentSection");
			projections.put("promotionEnrollmentStatus","enrollmentStatus");
			ProjectionList proList = Projections.projectionList();
			// Grouping by program and batch gives one row per program and batch pair for the
			// student.
			proList.add(Projections.groupProperty("program.id"));
			proList.add(Projections.groupProperty("batch.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections,proList,  ProgramBatchStudentAPIModel.class);
			return executeCriteria(criteria);
		} else {
			return Collections.emptyList();
		}
	}

/**
 * Finder methods that build Hibernate criteria queries for program batch students.
 */

	/**
	 * Returns an empty list unless both programId and batchId are given, and in that case no query
	 * runs at all. periodId and sectionId only narrow the result when they are non-null. The rows
	 * are also limited to the logged-in academy location.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramBatchStudentAPIModel> getStudentDetailsForIncident(Long programId, Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person","person",JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		// The section join is a left outer join, so students with no section are still returned. A
		// non-null sectionId filter then drops them, because a missing section has no matching id.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		List<ProgramBatchStudentAPIModel> result;
		if(programId != null && batchId != null)	{
			criteria.add(Restrictions.eq("program.id", programId));
			criteria.add(Restrictions.eq("batch.id", batchId));
			if(periodId != null)	{
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if(sectionId != null)	{
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			//Only students of the logged-in academy location
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			// The admission must be active and carry no inactive reason code. The student passes
			// if any one of the three conditions below holds. A student flagged temporaryInActive
			// = true is therefore still included when student.inactiveReasonCode is null.
			Conjunction conjuction = Restrictions.conjunction();
			conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
			conjuction.add(Restrictions.eq("admission.activeStatus", true));

			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("student.temporaryInActive", false));
			disjunction.add(Restrictions.isNull("student.temporaryInActive"));
			disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));

			conjuction.add(disjunction);
			criteria.add(conjuction);
			// Together these keep only the live enrolment row: the current period and section, the
			// period not completed, and no exit date.
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));

			// Keys are Hibernate property paths and values are bean properties on the result
			// model. Because this is a map, each path can feed only one bean property.
			Map<String, String> projections = new HashMap<>();
			projections.put("program.id", "programId");
			projections.put("program.programCode", "programCode");
			projections.put("program.programName", "programName");
			projections.put("batch.id", "batchId");
			projections.put("batch.batchName", "batchName");
			projections.put("batch.printName", "batchPrintName");
			projections.put("period.id", "periodId");
			projections.put("period.printName", "periodPrintName");
			projections.put("period.programPeriodName", "programPeriodName");
			projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
			projections.put("admission.id", "admissionId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.academyName", "academyLocationName");
			projections.put("section.id", "sectionId");
			projections.put("section.sectionCode", "section");
			projections.put("student.printName", "studentName");
			projections.put("admission.code", "admissionCode");
			projections.put("student.code", "studentCode");
			projections.put("person.id", "personId");
			projections.put("student.id", "studentId");
			projections.put("student.firstName", "studentFirstName");
			projections.put("student.lastName", "studentLastName");
			
			// Results are grouped by program, batch, period and admission ids.
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("program.id"));
			proList.add(Projections.groupProperty("batch.id"));
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("admission.id"));
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentAPIModel.class);
			result = executeCriteria(criteria);
		}else	{
			// Collections.emptyList() is immutable, so callers must not add to the returned list.
			result = Collections.emptyList();
		}
		return result;
	}

	/**
	 * Returns one entry per academy location (grouped by location id) for rows with no exit date.
	 * A null or empty admissionIdList drops the admission filter, and a null studentId drops the
	 * student filter. With both absent, every location that has an open row is returned.
	 */
	@Override
	public List<WSNameValue> findAcademyLocationsByAdmissionIdOptimized(List<Long> admissionIdList, Long studentId) 
	{
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.add(Restrictions.isNull("exitDate"));
		if(admissionIdList != null && !admissionIdList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdList));
		}
		if(studentId != null) {
			// The student join is only created when a student filter is needed.
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.academyLocationName", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("academyLocation.id"));		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return criteria.list();
	}

	/**
	 * Picks the most recent closed row, meaning the highest id. Such a row is not current, is
	 * completed, has an exit date, has a section, and belongs to an active admission. Null
	 * arguments drop their filter. The list holds at most one element.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramBatchStudent> findProgBatchStudentForDemotionForLoader(Long periodDemotedId, Long fromAdmissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if(fromAdmissionId != null) {
			criteria.add(Restrictions.eq("admission.id", fromAdmissionId));
		}
		if(periodDemotedId != null) {
			criteria.add(Restrictions.eq("period.id", periodDemotedId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", false));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));

		conjuction.add(disjunction);
		criteria.add(conjuction);
		// Max results of 1 combined with the descending id order means only the latest matching
		// row comes back.
		criteria.setMaxResults(1);
		criteria.addOrder(org.hibernate.criterion.Order.desc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Looks up the open, uncompleted current row in the last period of a non-succeeding program
	 * whose passing-out status is PENDING or IN_PROCESS. A null admissionCode removes the code
	 * filter, so any matching row may come back.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public PassOutDataModel findByStudentAdmissionCodeForPassOutRejectionLoader(String admissionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		// The completions join is a left outer join, but the status restriction below needs a
		// completion row. Admissions with no completion record are therefore excluded.
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programCompletionDetails", "programCompletionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCompletionDetails.awardTypeId", "awardTypeId", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionCode != null) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isLastPeriodOfProgram", true));
		criteria.add(Restrictions.eq("program.whetherSucceedingProgram", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Both enum values are compared with OR, so either status qualifies. Any other status, or
		// no status, excludes the row.
		criteria.add(Restrictions.or(Restrictions.eq("completions.passingOutStatus", PassingOutStatus.PENDING), 
				Restrictions.eq("completions.passingOutStatus", PassingOutStatus.IN_PROCESS)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("intakeYear.value", "batchYear");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "currentPeriod");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("id", "pbsId");
		projections.put("evaluationPeriodRanks.status", "passFailStatus");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("completions.passingOutStatus", "passingOutStatus");
		projections.put("awardTypeId.id", "awardTypeId");
		projections.put("awardTypeId.value", "awardType");
		
		// Several joins are to-many (ranks, completions, completion details) and can multiply
		// rows. The limit of 1 keeps uniqueResult from failing on more than one row. With no
		// ordering, which of the duplicate rows is returned is not fixed.
		criteria.setMaxResults(1);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, PassOutDataModel.class);
		
		PassOutDataModel model = (PassOutDataModel) criteria.uniqueResult();
		
		// Copies the enum into its string form for currentPassoutStatus. The field stays unset
		// when the model is null or has no status.
		if(model != null && model.getPassingOutStatus() != null)	{
			model.setCurrentPassoutStatus(model.getPassingOutStatus().toString());
		}
		return model;
	}

	/**
	 * Reads period configurations of the batch, not student rows. A term appears once for each
	 * period configuration of the batch that uses it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findAllAcademicTermByStudentId(Long studentId, Long batchId) {
		Criteria periodCriteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		periodCriteria.createAlias("academicTerm", "academicTerm");
		periodCriteria.createAlias("batch", "batch");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		periodCriteria.add(Restrictions.eq("batch.id", batchId));
		DAOUtil.transformResultListToBeanClass(periodCriteria, projections, WSNameValue.class);
		return executeCriteria(periodCriteria);
	}

	/**
	 * Distinct period ids of the student's current, uncompleted rows with no exit date. The list
	 * is empty when there are none.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findCurrentPeriodsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		
		criteria.setProjection(Projections.distinct(Projections.property("period.id")));
		List<Long> periodIds = criteria.list();
		
		return periodIds;
	}

	/**
	 * The inner joins require an academic term, a seat configuration and a program group, while
	 * the section is optional. The student must have no inactive reason code, and
	 * temporaryInActive must be false or null. Null academyLocationId or studentId drops that
	 * filter.
	 */
	@Override
	public List<WSProgramBatchStudents> findAllPrograms(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		
		criteria.createAlias("admission.student", "student");
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		
		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (academyLocationId != null)	{
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Programs are listed by programSequence, with programName breaking ties.
		criteria.addOrder(org.hibernate.criterion.Order.asc("program.programSequence"));
		criteria.addOrder(org.hibernate.criterion.Order.asc("program.programName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("program.programSubMerchantId", "programSubMerchantId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("academyLocation.terminology", "terminology");
		projections.put("programBatchPeriodConfiguration.printName", "periodPrintName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchStudents.class);

		return executeCriteria(criteria);
	}

	/**
	 * All joins are left outer joins, so a row missing a batch or period still comes back with
	 * nulls. Null studentId or programId drops that filter.
	 */
	@Override
	public List<ProgramBatchStudentModel> findCurrentBatchAndPeriodByProgramId(Long studentId, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The model's property names differ from the source paths. The period id lands in id,
		// batch.id in intakeYearId, batch.batchName in intakeValue, and the period print name in
		// intakeCode.
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "intakeYearId");
		projections.put("batch.batchName", "intakeValue");
		projections.put("programBatchPeriodConfiguration.printName", "intakeCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Only admission.activeStatus is checked here, not the inactive reason codes used elsewhere.
	 * specializationReq is returned under the property name requireacademicStanding.
	 */
	@Override
	public List<WSResponseModel> findPbsForProfileLink(Long studentId, boolean onlyCurrentRecords) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("programBatchPeriodConfiguration.specializationReq", "requireacademicStanding");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSResponseModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct programs reachable through the period's batch that have rows with a
	 * section. Null alId or studentId drops that filter. Results are ordered by program code.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ExamGroupFilterModel> getProgramsForAssessmentGroup(Long alId, Long studentId, Long courseId, String query){
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.isNotNull("section.id"));
		// A blank or null query skips the text filter. Otherwise the match is case-insensitive and
		// can fall anywhere in the name or code, so "eng" matches a name such as "B.Eng Civil".
		if(StringUtils.isNotBlank(query)) {
			criteria.add(Restrictions.or(Restrictions.ilike("program.programName", query, MatchMode.ANYWHERE), Restrictions.ilike("program.programCode", query, MatchMode.ANYWHERE)));
		}
		
		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// programCode is returned in programName and programName in batchName, so callers must
		// read them from those properties.
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programName");
		projections.put("program.programName", "batchName");
		proList.add(Projections.distinct(Projections.property("program.id")));
		
		criteria.addOrder(org.hibernate.criterion.Order.asc("program.programCode"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Provides distinct BATCH ID & NAME of sectioned students, ordered by batch name.
	 *
	 * @param programId
	 * @param studentId
	 * @param batchNameAndPrintName
	 * @return List<ExamGroupFilterModel>
	 */
	@Override
	public List<ExamGroupFilterModel> getBatchesForAssessmentGroup(Long programId, Long studentId, String batchNameAndPrintName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		// Each null argument leaves out its filter. With every argument null, the batches of all
		// sectioned students are returned.
		if (programId != null){
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// Section is outer-joined only so this test can keep students that have a section;
		// unsectioned students are filtered out here.
		criteria.add(Restrictions.isNotNull("section.id"));

		// A blank search text is ignored. Otherwise it matches, ignoring case, anywhere in either
		// the batch name or the print name.
		if (StringUtils.isNotBlank(batchNameAndPrintName)) {
			criteria.add(Restrictions.or(
					Restrictions.ilike("batch.batchName", batchNameAndPrintName, MatchMode.ANYWHERE),
					Restrictions.ilike("batch.printName", batchNameAndPrintName, MatchMode.ANYWHERE)));
		}

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		proList.add(Projections.distinct(Projections.groupProperty("batch.id")));
		criteria.addOrder(Order.asc("batch.batchName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Provides distinct PERIOD PROGRAM CONFIGURATION ID & NAME of sectioned students, ordered by period name.
	 *
	 * @param batchId
	 * @param studentId
	 * @return List<ExamGroupFilterModel>
	 */
	@Override
	public List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(Long batchId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		criteria.add(Restrictions.isNotNull("section.id"));

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		proList.add(Projections.distinct(Projections.groupProperty("period.id")));
		criteria.addOrder(Order.asc("period.programPeriodName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Provides distinct EVALUATION GROUP ID & CODE open for assessment group registration
	 * in the period's academic term, ordered by group code.
	 *
	 * @param periodId
	 * @param studentId
	 * @param examGrouptNameAndPrintName
	 * @return List<ExamGroupFilterModel>
	 */
	@Override
	public List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(Long periodId, Long studentId, String examGrouptNameAndPrintName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("period.academicTerm", "periodAT");
		// These joins are left outer, but the restrictions on evaluationGroup that follow fail on
		// null, so batches with no evaluation group drop out as with an inner join.
		criteria.createAlias("batch.evaluationGroupProgramBatches", "evaluationGroupProgramBatches",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.evaluationGroup", "evaluationGroup",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.academicTerm", "groupAT",	JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("evaluationGroup.applicationFlag", "REGISTER_FOR_ASSESSMENT_GROUP"));
		// In SQL a null status never passes a not-equal test, so groups with no status are
		// excluded along with CLOSED ones.
		criteria.add(Restrictions.ne("evaluationGroup.evaluationGroupStatus", "CLOSED"));
		// Only groups registered in the same academic term as the student's period are offered,
		// which ties each group to the period filter below.
		criteria.add(Restrictions.eqProperty("periodAT.id", "groupAT.id"));
		criteria.add(Restrictions.isNotNull("section.id"));

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		// A blank search text is ignored. Otherwise it matches, ignoring case, anywhere in the
		// group code or its print name.
		if (StringUtils.isNotBlank(examGrouptNameAndPrintName)) {
			criteria.add(Restrictions.or(
					Restrictions.ilike("evaluationGroup.evaluationGroupCode", examGrouptNameAndPrintName, MatchMode.ANYWHERE),
					Restrictions.ilike("evaluationGroup.evaluationGroupCodePrintName", examGrouptNameAndPrintName, MatchMode.ANYWHERE)));
		}
		
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		proList.add(Projections.distinct(Projections.groupProperty("evaluationGroup.id")));
		criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Provides the program and student names in the other language for the given filters.
	 */
	@Override
	public ProgramStudentOtherLangModel findProgramAndStudentNameOtherLang(Long programId, Long batchId, Long studentId, Long academyLocationId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		// This reaches the batch directly from the record, not through the period configuration as
		// the assessment group queries do.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Each null argument leaves out its filter, so with several of them null more than one row
		// may match.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrintLanguageOne", "programNameOther");
		projections.put("student.id", "studentId");
		projections.put("person.printNameOtherLanguage", "studentNameOther");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.groupProperty("student.id"));
		projectionList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgramStudentOtherLangModel.class);
		// The rows are grouped by program, student and batch. If the filters leave more than one
		// such combination, for example one student in two batches, uniqueResult throws instead of
		// choosing one. It returns null when nothing matches.
		return (ProgramStudentOtherLangModel) criteria.uniqueResult();

	}

	/**
	 * Provides the enrolled courses' names in language one (Arabic) and default language, per period.
	 */
	@Override
	public List<CourseArabicNameModel> findCourseNameInArabic(Long programId, Long batchId, Long studentId, Long academyLocationId) {
		// This query starts from course enrollments, not from the program batch student records
		// this class otherwise reads.
		Criteria courseCriteria = getCriteria(StudentCourseEnrollment.class);

		courseCriteria.createAlias("courseVariant", "courseVariant");
		courseCriteria.createAlias("courseVariant.course", "course");
		courseCriteria.createAlias("programBatchPeriodConfiguration", "period");
		courseCriteria.createAlias("period.batch", "batch");
		courseCriteria.createAlias("batch.program", "program");
		courseCriteria.createAlias("admission", "admission");
		courseCriteria.createAlias("admission.student", "student");
		
		if (academyLocationId != null) {
			courseCriteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			courseCriteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			courseCriteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			courseCriteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrintedLanguageOne", "courseNameArabic");
		projections.put("course.courseShortNameLanguageOne", "courseShortNameArabic");
		projections.put("course.nameToBePrinted", "nameToBePrinted");
		projections.put("course.courseShortName", "courseShortName");
		
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "periodSequenceId");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by course and period returns a course once for each period it is enrolled in,
		// not once overall.
		projectionList.add(Projections.groupProperty("course.id"));
		projectionList.add(Projections.groupProperty("period.id"));
		
		DAOUtil.transformResultListToBeanClass(courseCriteria, projections, projectionList, CourseArabicNameModel.class);
		return executeCriteria(courseCriteria);
	}

	/**
	 * Finds the PROGRAM BATCH SEAT CONFIGURATION ID of the latest record for the admission ID.
	 */
	@Override
	public Long findProgBatchSeatConfigIdByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Because this is a left outer join, a latest record with no seat configuration returns
		// null rather than the seat configuration of an earlier record.
		criteria.createAlias("programBatchSeatConfiguration", "pbsc", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// Descending id with a single result treats the highest id as the latest record for the
		// admission.
		criteria.addOrder(Order.desc("id"));
		criteria.setProjection(Projections.property("pbsc.id"));
		criteria.setMaxResults(1);
		return (Long)criteria.uniqueResult();
	}

	/**
	 * Loader form of the period enrollment list: the same rows and base filter as the
	 * nine-argument form, with the period, section, program and batch filters given as id lists
	 * and the statuses as promotion enrollment status names.
	 */
	@Override
	public List<OptionalPeriodEnrollmentModel> findProgramBatchStudentsList(List<Long> periodIds, List<Long> sectionIds,
			List<String> status, Long academicTermId, Long academyLocationId, List<Long> programIds, List<Long> batchIds) {
		String sql = "SELECT pbs.id AS programBatchStudentId, s.id AS studentId, adm.id AS admissionId, s.code AS studentCode, s.printName AS studentName, adm.code AS admissionCode, b.batchName AS batchName, p.programName AS programName, "
				+ "per.programPeriodName AS periodName, per.id AS periodId, pbs.promotionEnrollmentStatus AS promotionPeriodStatus, per.registrationTermSetupDetailId AS registrationTermSetupDetailId, pt.id AS paymentTerm, pg.id AS paymentGroup, per.whetherOptionalPeriod AS whetherOptionalPeriod, "
				+ "pbs.requestReceivedDate AS requestReceivedDate, pbs.requestApprovedDate AS approvedDate, pbs.rejectedDate AS rejectedDate, pbs.remark AS remark, "
				+ "sec.sectionCode AS sectionCode, sec.id AS sectionId, approvedBy.printName AS approvedBy, "
				+ "pbsc.id AS pbscId, p.id AS programId, per.academicTermId AS academicTermId "
				+ "FROM program_batch_students pbs " + "JOIN admission adm ON pbs.admissionId = adm.id " + "JOIN users s ON adm.studentId = s.id "
				+ "JOIN batches b ON pbs.programBatchId = b.id "
				+ "JOIN programs p ON b.programId = p.id " + "JOIN prog_batch_period_config per ON pbs.progBatchPeriodConfigId = per.id "
				+ "LEFT JOIN payment_term pt ON pbs.paymentTermId = pt.id " + "LEFT JOIN payment_group pg ON pt.groupId = pg.id "
				+ "LEFT JOIN sections sec ON sec.id = pbs.sectionId "
				+ "LEFT JOIN users approvedBy ON approvedBy.id = pbs.approvedBy "
				+ "LEFT JOIN prog_batch_seat_config pbsc ON pbsc.id = pbs.progBatchSeatConfigId "
				+ "WHERE per.registrationProcessReq = 1 "
				+ "AND b.tillDate >= CURRENT_DATE "
				+ "AND pbs.exitDate IS NULL "
				+ "AND s.inactiveReasonCode IS NULL "
				+ "AND adm.activeStatus = true "
				+ "AND (s.temporaryInActive = false OR s.temporaryInActive IS NULL)";
		if (periodIds != null && !periodIds.isEmpty()) {
			sql += " AND per.id IN (:periodIds) ";
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			sql += " AND pbs.sectionId IN (:sectionIds) ";
		}
		if (status != null && !status.isEmpty()) {
			sql += " AND pbs.promotionEnrollmentStatus IN (:status) ";
		}
		if (academicTermId != null) {
			sql += " AND per.academicTermId = :academicTermId ";
		}
		if (academyLocationId != null) {
			sql += " AND p.academyLocationId = :academyLocationId ";
		}
		if (programIds != null && !programIds.isEmpty()) {
			sql += " AND p.id IN (:programIds) ";
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			sql += " AND b.id IN (:batchIds) ";
		}
		SQLQuery query = (SQLQuery) this.getSQLQueryObject(sql);
		if (periodIds != null && !periodIds.isEmpty()) {
			query.setParameterList("periodIds", periodIds);
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			query.setParameterList("sectionIds", sectionIds);
		}
		if (status != null && !status.isEmpty()) {
			query.setParameterList("status", status);
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		if (programIds != null && !programIds.isEmpty()) {
			query.setParameterList("programIds", programIds);
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			query.setParameterList("batchIds", batchIds);
		}
		query.addScalar("studentId", new LongType()).addScalar("admissionId", new LongType()).addScalar("studentCode", new StringType())
		.addScalar("studentName", new StringType()).addScalar("admissionCode", new StringType()).addScalar("batchName", new StringType()).addScalar("programName", new StringType())
		.addScalar("sectionCode", new StringType()).addScalar("sectionId", new LongType()).addScalar("periodName", new StringType()).addScalar("periodId", new LongType())
		.addScalar("promotionPeriodStatus", new StringType()).addScalar("registrationTermSetupDetailId", new LongType()).addScalar("paymentTerm", new LongType())
		.addScalar("paymentGroup", new LongType()).addScalar("programBatchStudentId", new LongType()).addScalar("whetherOptionalPeriod", new BooleanType())
		.addScalar("requestReceivedDate", new DateType()).addScalar("approvedDate", new DateType()).addScalar("rejectedDate", new DateType())
		.addScalar("approvedBy", new StringType()).addScalar("remark", new StringType()).addScalar("pbscId", new LongType())
		.addScalar("programId", new LongType()).addScalar("academicTermId", new LongType())
		.setResultTransformer(Transformers.aliasToBean(OptionalPeriodEnrollmentModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Students of a period (and section when given) with their optional period enrollment, if
	 * any. status filters on the optional period enrollment status; rows without one come back
	 * with a null status.
	 */
	@Override
	public List<OptionalPeriodEnrollmentModel> findProgramBatchStudents(Long periodId, Long sectionId,
			PeriodEnrollmentStatus status, DataListCriteria dataListCriteria) {
		StringBuilder hql = new StringBuilder("select pbs.id as programBatchStudentId, student.id as studentId, student.code as studentCode, "
				+ "student.printName as studentName, admission.id as admissionId, admission.code as admissionCode, batch.batchName as batchName, "
				+ "program.id as programId, program.programCode as programCode, program.programName as programName, period.id as periodId, "
				+ "period.programPeriodName as periodName, period.whetherOptionalPeriod as whetherOptionalPeriod, section.id as sectionId, "
				+ "section.sectionCode as sectionCode, ope.id as optionalPeriodEnrollmentId, ope.status as status "
				+ "from ProgramBatchStudent pbs join pbs.admission admission join admission.student student join pbs.batch batch "
				+ "join batch.program program join pbs.programBatchPeriodConfiguration period left join pbs.section section "
				+ "left join pbs.optionalPeriodEnrollments ope "
				+ "where pbs.exitDate is null and admission.activeStatus = true");
		if (periodId != null) {
			hql.append(" and period.id = :periodId");
		}
		if (sectionId != null) {
			hql.append(" and section.id = :sectionId");
		}
		if (status != null) {
			hql.append(" and ope.status = :status");
		}
		hql.append(" order by student.printName");
		Query query = getQueryObject(hql.toString());
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (status != null) {
			query.setParameter("status", status);
		}
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getRecordPerPage() > 0) {
			int page = dataListCriteria.getPageNo().intValue();
			int limit = dataListCriteria.getRecordPerPage().intValue();
			query.setFirstResult((page - 1) * limit);
			query.setMaxResults(limit);
		}
		query.setResultTransformer(Transformers.aliasToBean(OptionalPeriodEnrollmentModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Current students of the selected location, program, batch, period and sections, for class
	 * teacher remarks. A faculty id keeps sections whose class teacher it is, except for reports.
	 */
	@Override
	public List<EvaluationStudentRemarkModel> findAllStudentByCriteria(Long academyLocationId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, DataListCriteria dataListCriteria, Long facultyId, Boolean whetherReport,
			Long admissionId) {
		StringBuilder hql = new StringBuilder("select admission.id as admissionId, admission.code as admissionCode, student.id as studentId, "
				+ "student.code as studentCode, student.printName as studentName, person.firstName as firstName, person.lastName as lastName, "
				+ "program.programName as programName, program.programCode as programCode, batch.id as batchId, batch.batchName as batchName, "
				+ "period.id as periodId, period.programPeriodName as periodName, section.id as sectionId, section.sectionCode as sectionName, "
				+ "location.academyLocationName as locationName "
				+ "from ProgramBatchStudent pbs join pbs.admission admission join admission.student student left join student.person person "
				+ "join pbs.batch batch join batch.program program left join program.academyLocation location "
				+ "join pbs.programBatchPeriodConfiguration period left join pbs.section section left join section.classTeacher classTeacher "
				+ "where pbs.isCurrentPeriod = true and pbs.exitDate is null and admission.activeStatus = true");
		if (academyLocationId != null) {
			hql.append(" and location.id = :academyLocationId");
		}
		if (programId != null) {
			hql.append(" and program.id = :programId");
		}
		if (batchId != null) {
			hql.append(" and batch.id = :batchId");
		}
		if (periodId != null) {
			hql.append(" and period.id = :periodId");
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			hql.append(" and section.id in (:sectionIds)");
		}
		boolean facultyFilter = facultyId != null && !Boolean.TRUE.equals(whetherReport);
		if (facultyFilter) {
			hql.append(" and classTeacher.id = :facultyId");
		}
		if (admissionId != null) {
			hql.append(" and admission.id = :admissionId");
		}
		hql.append(" order by student.printName");
		Query query = getQueryObject(hql.toString());
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			query.setParameterList("sectionIds", sectionIds);
		}
		if (facultyFilter) {
			query.setParameter("facultyId", facultyId);
		}
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}
		if (dataListCriteria != null && dataListCriteria.getPageNo() != null && dataListCriteria.getRecordPerPage() != null && dataListCriteria.getRecordPerPage() > 0) {
			int page = dataListCriteria.getPageNo().intValue();
			int limit = dataListCriteria.getRecordPerPage().intValue();
			query.setFirstResult((page - 1) * limit);
			query.setMaxResults(limit);
		}
		query.setResultTransformer(Transformers.aliasToBean(EvaluationStudentRemarkModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Student data report rows, one per current batch student row, for the export. Arguments as
	 * the student service passes them: academy location, admission, student, program group,
	 * program, batch, period, seat type, course, section, admission active status, student
	 * active status, phone number, email and gender.
	 */
	@Override
	public List<StudentDataReportModel> generateExcelReportData(List<Long> programIds, Long academyLocationId, Long admissionId, //NOSONAR
			Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId,
			Long sectionId, Boolean admissionStatus, Boolean activeStudent, String phoneNo, String emailId, Gender gender) {
		StringBuilder hql = new StringBuilder("select student.printName as studentName, student.code as studentCode, person.printName as printName, "
				+ "person.gender as gender, person.emailId as emailId, person.mobileNumber as mobileNo, location.academyLocationName as academyLocation, "
				+ "programGroup.groupName as programGroup, program.programName as programName, batch.batchName as batchnName, "
				+ "period.programPeriodName as periodName, batch.id as batchId, program.id as programId, period.id as periodId, "
				+ "batch.maxPeriod as maxPeriod, person.id as personId, period.programPeriodSeq as programPeriodSeq, "
				+ "pbs.isCurrentPeriod as isCurrentPeriod, admission.id as admissionId, batch.maxProgramCredits as programCredits, "
				+ "(select min(firstPeriod.programPeriodSeq) from ProgramBatchStudent firstPbs join firstPbs.programBatchPeriodConfiguration firstPeriod "
				+ "where firstPbs.admission.id = admission.id) as firstPeriodSeq "
				+ "from ProgramBatchStudent pbs join pbs.admission admission join admission.student student left join student.person person "
				+ "join pbs.batch batch join batch.program program left join program.programGroup programGroup "
				+ "left join program.academyLocation location join pbs.programBatchPeriodConfiguration period "
				+ "left join pbs.section section left join pbs.programBatchSeatConfiguration seatConfig "
				+ "where pbs.isCurrentPeriod = true");
		if (programIds != null && !programIds.isEmpty()) {
			hql.append(" and program.id in (:programIds)");
		}
		if (academyLocationId != null) {
			hql.append(" and location.id = :academyLocationId");
		}
		if (admissionId != null) {
			hql.append(" and admission.id = :admissionId");
		}
		if (studentId != null) {
			hql.append(" and student.id = :studentId");
		}
		if (programGroupId != null) {
			hql.append(" and programGroup.id = :programGroupId");
		}
		if (programId != null) {
			hql.append(" and program.id = :programId");
		}
		if (batchId != null) {
			hql.append(" and batch.id = :batchId");
		}
		if (periodId != null) {
			hql.append(" and period.id = :periodId");
		}
		if (seatTypeId != null) {
			hql.append(" and seatConfig.id = :seatTypeId");
		}
		if (courseId != null) {
			hql.append(" and exists (select sce.id from StudentCourseEnrollment sce where sce.admission.id = admission.id "
					+ "and sce.programBatchPeriodConfiguration.id = period.id and sce.courseVariant.course.id = :courseId)");
		}
		if (sectionId != null) {
			hql.append(" and section.id = :sectionId");
		}
		if (admissionStatus != null) {
			hql.append(" and admission.activeStatus = :admissionStatus");
		}
		if (activeStudent != null) {
			hql.append(activeStudent ? " and student.inactiveReasonCode is null" : " and student.inactiveReasonCode is not null");
		}
		if (StringUtils.isNotBlank(phoneNo)) {
			hql.append(" and person.mobileNumber like :phoneNo");
		}
		if (StringUtils.isNotBlank(emailId)) {
			hql.append(" and person.emailId like :emailId");
		}
		if (gender != null) {
			hql.append(" and person.gender = :gender");
		}
		hql.append(" order by student.printName");
		Query query = getQueryObject(hql.toString());
		if (programIds != null && !programIds.isEmpty()) {
			query.setParameterList("programIds", programIds);
		}
		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (programGroupId != null) {
			query.setParameter("programGroupId", programGroupId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (seatTypeId != null) {
			query.setParameter("seatTypeId", seatTypeId);
		}
		if (courseId != null) {
			query.setParameter("courseId", courseId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		if (admissionStatus != null) {
			query.setParameter("admissionStatus", admissionStatus);
		}
		if (StringUtils.isNotBlank(phoneNo)) {
			query.setParameter("phoneNo", "%" + phoneNo.trim() + "%");
		}
		if (StringUtils.isNotBlank(emailId)) {
			query.setParameter("emailId", "%" + emailId.trim() + "%");
		}
		if (gender != null) {
			query.setParameter("gender", gender);
		}
		query.setResultTransformer(Transformers.aliasToBean(StudentDataReportModel.class));
		return this.executeHQLSelectQuery(query);
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentByProgramBatchPeriodConfigIdAndAdmissionId(Long configId, Long admissionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", configId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return executeCriteria(criteria);
	}

	/**
	 * Current students of the program, batch, period and section, whichever are given.
	 */
	@Override
	public List<StudentDetailModel> getByCriteria(Long programId, Long batchId, Long periodId, Long sectionId) {
		StringBuilder hql = new StringBuilder(STUDENT_DETAIL_SELECT + "where pbs.isCurrentPeriod = true and pbs.exitDate is null");
		if (programId != null) {
			hql.append(" and program.id = :programId");
		}
		if (batchId != null) {
			hql.append(" and batch.id = :batchId");
		}
		if (periodId != null) {
			hql.append(" and period.id = :periodId");
		}
		if (sectionId != null) {
			hql.append(" and section.id = :sectionId");
		}
		hql.append(" order by student.printName");
		Query query = getQueryObject(hql.toString());
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (sectionId != null) {
			query.setParameter("sectionId", sectionId);
		}
		query.setResultTransformer(Transformers.aliasToBean(StudentDetailModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Student details of the admission with this code, from its current batch student row.
	 */
	@Override
	public StudentDetailModel findStudentDeatilsByAdmissionCode(String admissionCode) {
		Query query = getQueryObject(STUDENT_DETAIL_SELECT + "where admission.code = :admissionCode order by pbs.isCurrentPeriod desc, period.programPeriodSeq desc");
		query.setParameter("admissionCode", admissionCode);
		query.setMaxResults(1);
		query.setResultTransformer(Transformers.aliasToBean(StudentDetailModel.class));
		return (StudentDetailModel) query.uniqueResult();
	}

	private static final String STUDENT_DETAIL_SELECT = "select student.id as studentId, student.code as studentCode, student.printName as studentName, "
			+ "person.firstName as firstName, person.lastName as lastName, admission.code as admissionCode, admission.admissionDate as admissionDate, "
			+ "program.programName as programName, program.programCode as programCode, batch.batchName as batchName, "
			+ "period.programPeriodName as periodName, section.sectionCode as sectonName "
			+ "from ProgramBatchStudent pbs join pbs.admission admission join admission.student student left join student.person person "
			+ "join pbs.batch batch join batch.program program join pbs.programBatchPeriodConfiguration period left join pbs.section section ";

	@Override
	public ProgramBatchStudent findPBSByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		// The latest row wins when the admission has been in the period more than once.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Current batch student rows of the student, optionally limited to programs and to active
	 * admissions.
	 */
	@Override
	public List<ProgramBatchStudent> findByStudentIdPatch(Long studentId, List<Long> programIds, Boolean activeStudent) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (activeStudent != null && activeStudent) {
			criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		}
		return executeCriteria(criteria);
	}

	/**
	 * The current batch student row of the admission.
	 */
	@Override
	public ProgramBatchStudent findProgBatchStudentByStudentIdPatch(Long admissionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Program, batch and period rows of the student in the given programs, in period order. The
	 * service groups them by program code.
	 */
	@Override
	public List<UwcProgramDetailModel> fetchPBSByStudentId(Collection<Long> programIds, Long studentId) {
		StringBuilder hql = new StringBuilder("select program.id as programId, batch.id as batchId, period.id as periodId, "
				+ "program.programCode as programCode, batch.batchName as batchName, period.programPeriodName as periodName, "
				+ "program.saqaId as saqaId, batch.minProgramCredits as minProgramCredits, batch.startDate as batchStartDate, "
				+ "period.programPeriodEnd as periodEndDate, pbs.exitDate as exitDate "
				+ "from ProgramBatchStudent pbs join pbs.admission admission join pbs.batch batch join batch.program program "
				+ "join pbs.programBatchPeriodConfiguration period where admission.student.id = :studentId");
		if (programIds != null && !programIds.isEmpty()) {
			hql.append(" and program.id in (:programIds)");
		}
		hql.append(" order by program.id, period.programPeriodSeq");
		Query query = getQueryObject(hql.toString());
		query.setParameter("studentId", studentId);
		if (programIds != null && !programIds.isEmpty()) {
			query.setParameterList("programIds", programIds);
		}
		query.setResultTransformer(Transformers.aliasToBean(UwcProgramDetailModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * Academic standing (the batch student remark) of the student in the given periods: batch id
	 * in secondId, period year in value and the standing in cityName.
	 */
	@Override
	public List<NameValueModel> findAcademicStandingbyAdmission(Long studentId, Set<Long> periodIds) {
		if (periodIds == null || periodIds.isEmpty()) {
			return new ArrayList<>();
		}
		Query query = getQueryObject("select pbs.id as id, batch.id as secondId, periodYear.itemValue as value, pbs.remark as cityName "
				+ "from ProgramBatchStudent pbs join pbs.admission admission join pbs.batch batch "
				+ "join pbs.programBatchPeriodConfiguration period left join period.periodYear periodYear "
				+ "where admission.student.id = :studentId and period.id in (:periodIds) and pbs.remark is not null "
				+ "order by pbs.id desc");
		query.setParameter("studentId", studentId);
		query.setParameterList("periodIds", periodIds);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return this.executeHQLSelectQuery(query);
	}

	/**
	 * The last period (highest sequence) of the program in the given period year: period id in
	 * id, its name in value and its sequence in sequence.
	 */
	@Override
	public NameValueModel findLastPeriodbyYearId(Long yearId, Long programId) {
		Query query = getQueryObject("select period.id as id, period.programPeriodName as value, period.programPeriodSeq as sequence, "
				+ "batch.id as secondId from ProgramBatchPeriodConfiguration period join period.batch batch "
				+ "where period.periodYear.id = :yearId and batch.program.id = :programId order by period.programPeriodSeq desc");
		query.setParameter("yearId", yearId);
		query.setParameter("programId", programId);
		query.setMaxResults(1);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return (NameValueModel) query.uniqueResult();
	}
}
