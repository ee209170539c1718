/*
 * Serves lookup lists and grid data for a yearly average screen through Hibernate criteria
 * queries. The lookups chain together: programs for an academy location, then the batches of a
 * chosen program, then the period years configured for a batch, then the students with rank rows
 * in that batch and year. Each lookup returns NameValueModel rows. gridData and
 * getYearlyAverageCalculationsCourseData both start from EvaluationPlanRank and join period,
 * batch, program, period year, admission, student and person into CalculateAverageYearlyModel
 * rows: the first gives one row per admission, the second one row per admission and course variant
 * with its effective marks. Every method builds a map from property path to result field, plus a
 * projection list, and passes both to DAOUtil before running the criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CalculateAverageYearlyModel;
import in.oblaro.academia.server.dao.CalculateAverageYearlyDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CalculateAverageYearly;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class CalculateAverageYearlyDAOImpl extends GenericDAOImpl<CalculateAverageYearly, Long> implements CalculateAverageYearlyDAO {

    /**
     * Property paths and result field names shared by the queries below. In the EvaluationPlanRank
     * queries the dotted paths resolve only through the aliases created first, e.g. "batch.id"
     * needs the "batch" alias for period.batch.
     */
    private static final String ID = "id";
    private static final String BATCH_NAME = "batchName";
    private static final String PERIOD_YEAR_ID = "periodYear.id";
    private static final String BATCH_ID = "batch.id";
    private static final String PERIOD = "period";
    private static final String ADMISSION = "admission";
    private static final String ADMISSION_CODE = "admission.code";
    private static final String STUDENT_CODE = "student.code";
    private static final String ADMISSION_ID = "admission.id";
    private static final String PROGRAM_NAME = "programName";
    private static final String BATCH = "batch";
    private static final String PERIOD_YEAR = "periodYear";
    private static final String VALUE = "value";

    /**
     * Gives the generic base the entity class, so its inherited criteria helpers work on
     * CalculateAverageYearly.
     */
    public CalculateAverageYearlyDAOImpl() {
        super(CalculateAverageYearly.class);
    }

    /**
     * With no academy location nothing is queried and an empty list comes back. Only programs with
     * status 'O' match. A non-empty programName is matched case-insensitively anywhere in the
     * program code, name or print name, so "sci" finds "Science". A string of spaces is not
     * treated as empty and is still applied. Results are ordered by program sequence, then by
     * name.
     */
    @Override
    public List<NameValueModel> findAllPrograms(String programName, Long academyLocationId) {

        final Criteria criteria = this.getCriteria(Program.class);
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
            criteria.add(Restrictions.eq("status", 'O'));
            final Disjunction disjunction = Restrictions.disjunction();
            if (programName != null && !programName.equalsIgnoreCase("")) {
                disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
                criteria.add(disjunction);
            }

            // Keys are Program properties and values are the names they take in each
            // NameValueModel row; for example programCode becomes secondValue and programSequence
            // becomes sequence.
            final Map<String, String> projections = DAOUtil.getProjectionInstance();
            final ProjectionList proList = Projections.projectionList();
            projections.put(ID, ID);
            projections.put("programMarkGrade", "code");
            projections.put(PROGRAM_NAME, VALUE);
            projections.put("programSequence", "sequence");
            projections.put("programCode", "secondValue");
            criteria.addOrder(Order.asc("programSequence"));
            criteria.addOrder(Order.asc(PROGRAM_NAME));
            // Grouping on the program id keeps each program to a single row even though several
            // properties are projected.
            proList.add(Projections.groupProperty(ID));
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return this.executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Returns an empty list when programId is null. Otherwise it returns the program's batches,
     * newest start date first, with ties ordered by batch name. Unlike the other lookups, no group
     * property is added to the projection list.
     */
    @Override
    public List<NameValueModel> findAllBatchByProgram(Long programId) {
        final Criteria criteria = this.getCriteria(Batch.class);
        criteria.createAlias("program", "program");
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
            final Map<String, String> projections = new HashMap<>();
            projections.put(ID, ID);
            projections.put(BATCH_NAME, VALUE);
            criteria.addOrder(Order.desc("startDate"));
            criteria.addOrder(Order.asc(BATCH_NAME));
            final ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return this.executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Lists the period years configured for a batch through ProgramBatchPeriodConfiguration,
     * giving each year's id, item value and item code. A null batchId yields an empty list. No
     * order is set, so rows come back in whatever order the database returns them.
     */
    @Override
    public List<NameValueModel> findAllPeriodYearByBatch(Long batchId) {

        final Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias(BATCH, BATCH);
        criteria.createAlias(PERIOD_YEAR, PERIOD_YEAR);
        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
            final Map<String, String> projections = DAOUtil.getProjectionInstance();
            final ProjectionList proList = Projections.projectionList();
            projections.put(PERIOD_YEAR_ID, ID);
            projections.put("periodYear.itemValue", VALUE);
            projections.put("periodYear.itemCode", "code");
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return this.executeCriteria(criteria);
        }
        return Collections.emptyList();
    }

    /**
     * Every filter is optional: with null ids and a blank name, students from all rank rows are
     * listed. A name is matched anywhere, case-insensitively, against the first, middle, last and
     * print names, the student code and the admission code.
     */
    @Override
    public List<NameValueModel> findAllStudents(Long batchId, Long periodYearId, String name) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias(PERIOD, PERIOD);
        criteria.createAlias("period.batch", BATCH);
        criteria.createAlias("period.periodYear", PERIOD_YEAR);
        criteria.createAlias(ADMISSION, ADMISSION);
        criteria.createAlias("admission.student", "student");
        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (periodYearId != null) {
            criteria.add(Restrictions.eq(PERIOD_YEAR_ID, periodYearId));
        }

        if (StringUtils.isNotBlank(name)) {

            final Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike(STUDENT_CODE, name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike(ADMISSION_CODE, name, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        final ProjectionList proList = Projections.projectionList();
        // The row id is the admission id, not the student id, so callers pick admissions from this
        // list.
        projections.put(ADMISSION_ID, ID);
        projections.put("student.printName", VALUE);
        projections.put(ADMISSION_CODE, "code");
        projections.put(STUDENT_CODE, "secondValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * The batch, period year and admission filters each apply only when given. Paging from
     * dataListCriteria is applied only when it is not null. Grouping by admission id collapses all
     * rank rows of an admission into a single grid row.
     */
    @Override
    public List<CalculateAverageYearlyModel> gridData(Long batchId,Long periodYearId,Long admissionId,DataListCriteria dataListCriteria) {
        final  Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias(PERIOD, PERIOD);
        criteria.createAlias("period.batch", BATCH);
        criteria.createAlias(BATCH+".program", "program");
        criteria.createAlias("period.periodYear", "periodYear");
        criteria.createAlias(ADMISSION, ADMISSION);
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (periodYearId != null) {
            criteria.add(Restrictions.eq(PERIOD_YEAR_ID, periodYearId));
        }
        if(admissionId !=null){
            criteria.add(Restrictions.eq( ADMISSION_ID, admissionId));
        }
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        final ProjectionList proList = Projections.projectionList();
        projections.put("student.id", "id");
        projections.put(ADMISSION_ID, "admissionId");
        projections.put(ADMISSION_CODE, "admissionCode");
        projections.put(STUDENT_CODE, "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("program.programName","programName");
        projections.put("batch.batchName","batchName");
        projections.put("batch.id","batchId");
        projections.put("periodYear.id","periodYearId");
        projections.put("periodYear.itemCode","periodYearName");
        projections.put("periodYear.itemCode","periodYearName");
        projections.put("program.id","programId");
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        proList.add(Projections.groupProperty(ADMISSION_ID));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CalculateAverageYearlyModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Returns per-course effective marks feeding the yearly averages. Only courses flagged
     * includeinPromotion and rank rows with non-null effectiveMarks are kept. A null or empty
     * admissionIds list adds no admission filter, so every admission matching the batch and year
     * filters is returned.
     */
    @Override
    public List<CalculateAverageYearlyModel> getYearlyAverageCalculationsCourseData(Long programId, Long batchId, Long periodYearId, String periodYearName, List<Long> admissionIds) {

        final  Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias(PERIOD, PERIOD);
        criteria.createAlias("period.batch", BATCH);
        criteria.createAlias(BATCH+".program", "program");
        // Outer joins keep rank rows whose period lacks a period year, or whose course lacks a
        // parent course or subject type. The matching projections then come back null, e.g. a
        // top-level course gets a null parentCourseType. A given periodYearId still excludes rows
        // without a year.
        criteria.createAlias("period.periodYear", PERIOD_YEAR, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(ADMISSION, ADMISSION);
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse.subjectType", "parentCourseSubjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);

        if (batchId != null) {
            criteria.add(Restrictions.eq(BATCH_ID, batchId));
        }
        if (periodYearId != null) {
            criteria.add(Restrictions.eq(PERIOD_YEAR_ID, periodYearId));
        }
        if(admissionIds !=null && !admissionIds.isEmpty()){
            criteria.add(Restrictions.in( ADMISSION_ID, admissionIds));
        }
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        final ProjectionList proList = Projections.projectionList();
        projections.put("student.id", "id");
        projections.put(ADMISSION_ID, "admissionId");
        projections.put(ADMISSION_CODE, "admissionCode");
        projections.put(STUDENT_CODE, "studentCode");
        projections.put("person.printName", "studentName");
        projections.put("program.programName","programName");
        projections.put("batch.batchName","batchName");
        projections.put("batch.id","batchId");
        projections.put("periodYear.id","periodYearId");
        projections.put("periodYear.itemCode","periodYearName");
        projections.put("effectiveMarks","effectiveMarks");
        projections.put("subjectType.value","courseType");
        projections.put("parentCourseSubjectType.value","parentCourseType");
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
        criteria.add(Restrictions.isNotNull("effectiveMarks"));
        // Grouping by admission and course variant gives one row per student per course variant.
        // For example, two admissions each taking three qualifying variants yield six rows.
        proList.add(Projections.groupProperty(ADMISSION_ID));
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CalculateAverageYearlyModel.class);
        return this.executeCriteria(criteria);
    }

}
