package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AnonymousEventReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Queries over ExaminationResult built with Hibernate Criteria. Each finder adds an equality
 * filter only for non-null ids, so a null id means any value.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    @Override
    public List<ExaminationResult> findExaminationResultByPlanAndCV(Long evaluationPlanId, Long courseVariantId) {
        Criteria criteria = getCriteria(ExaminationResult.class);

        //Create Aliases
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // This chain of inner joins up to evaluationPlan drops any result whose event is not
        // linked through every level to a plan, even when evaluationPlanId is null.
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        // The outer join keeps results with no course variant while courseVariantId is null. Once
        // an id is given, only results with that variant remain.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        //Add Filters
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        //Check whether result status is null
        criteria.add(Restrictions.isNull("examResultStatus"));
        return executeCriteria(criteria);
    }

    /**
     * Lists id/value options for one filter over anonymous evaluations that have an exam unique
     * code. filterType picks which entity is listed, and the other ids narrow the rows it is drawn
     * from.
     */
    @Override
    public List<NameValueModel> findAllFilterForAnonymous(List<Long> academyLocationIdss, String filterType, String searchText, Long courseVariantId, Long programId,
                                                          Long batchId, Long periodId, Long admissionId, Long examinationResultId, Long evaluationGroupId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("period", "period");
        // evaluationGroup and courseVariant are outer joined, so results without them still
        // appear. The other aliases are inner joins, which drop any result lacking a period,
        // batch, program, location, event or admission.
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission");

        //Only fetch anonymous data
        criteria.add(Restrictions.isNotNull("evaluationSequenceDetail.whetherEvalAnonymous"));
        // Only events flagged true pass. The eq already rejects null flags, and the isNotNull
        // above says so explicitly.
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", true));
        //Not Null In examUniqueCode
        criteria.add(Restrictions.isNotNull("examUniqueCode"));

        // A null or empty location list adds no restriction, so results from all locations come
        // back rather than none.
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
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
        if (examinationResultId != null) {
            criteria.add(Restrictions.eq("id", examinationResultId));
        }
        // filterType must not be null, since it is dereferenced here. The branches are separate
        // ifs, each matched case-insensitively against its enum value, and only the matching one
        // adds a text filter, projections, ordering and grouping.
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.STUDENT.toValue())) {
            // The student alias is joined only for this filter type, as an inner join, so
            // admissions without a student drop out here but not under the other filter types.
            criteria.createAlias("admission.student", "student");
            // An empty searchText is treated the same as null, and no text filter is added.
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                // ilike with MatchMode.ANYWHERE is a case-insensitive substring match, so "ab"
                // matches the code "XAB12". A match on any one of these fields is enough.
                nameDisjunction.add(Restrictions.ilike("admission.code", searchText, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("student.firstName", searchText, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("student.middleName", searchText, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("student.printName", searchText, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("student.code", searchText, MatchMode.ANYWHERE))
                        .add(Restrictions.ilike("student.lastName", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            projections.put("admission.id", "id");
            projections.put("student.printName", "value");
            projections.put("student.code", "code");
            criteria.addOrder(Order.asc("student.printName"));
            // Grouping on admission.id collapses the many exam results of one admission into a
            // single option, so each student is listed once.
            proList.add(Projections.groupProperty("admission.id"));
        }

        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAMINATION_UNIQUE_CODE.toValue())) {
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("examUniqueCode", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            // This branch sets no grouping or ordering, so every matching result row yields its
            // own option.
            projections.put("id", "id");
            projections.put("examUniqueCode", "value");
        }

        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("program.programCode", searchText, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.ilike("program.programName", searchText, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.ilike("program.programShortName", searchText, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.ilike("program.programNameToBePrint", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            projections.put("program.id", "id");
            projections.put("program.programNameToBePrint", "value");
            projections.put("program.programCode", "code");
            criteria.addOrder(Order.asc("program.programNameToBePrint"));
            proList.add(Projections.groupProperty("program.id"));
        }
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.BATCH.toValue())) {
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("batch.batchName", searchText, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.ilike("batch.printName", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            projections.put("batch.id", "id");
            projections.put("batch.batchName", "value");
            projections.put("batch.printName", "code");
            criteria.addOrder(Order.asc("batch.printName"));
            proList.add(Projections.groupProperty("batch.id"));
        }
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("period.programPeriodName", searchText, MatchMode.ANYWHERE));
                nameDisjunction.add(Restrictions.ilike("period.printName", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            projections.put("period.id", "id");
            projections.put("period.printName", "value");
            projections.put("period.programPeriodName", "code");
            criteria.addOrder(Order.asc("period.printName"));
            proList.add(Projections.groupProperty("period.id"));
        }
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE_VARIANT.toValue())) {
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            projections.put("courseVariant.id", "id");
            projections.put("courseVariant.courseVariantCode", "value");
            criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
            proList.add(Projections.groupProperty("courseVariant.id"));
        }
        if (filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVENT.toValue())) {
            if ((searchText != null) && !searchText.equalsIgnoreCase("")) {
                Disjunction nameDisjunction = Restrictions.disjunction();
                nameDisjunction.add(Restrictions.ilike("evaluationSequenceDetail.detailSequenceNumber", searchText, MatchMode.ANYWHERE));
                criteria.add(nameDisjunction);
            }
            projections.put("evaluationSequenceDetail.id", "id");
            projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
            criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
            proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        }
        // This runs after every branch has filled the projections, so the options come back as
        // NameValueModel with id, value and, where set, code.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns one grid row per anonymous exam result that has a unique code and matches the given
     * filters. The rows are paged when dataListCriteria is given.
     */
    @Override
    public List<AnonymousEventReportModel> findGridForAnonymous(List<Long> academyLocationIdss, Long courseVariantId, Long programId, Long batchId, Long periodId,
                                                                Long admissionId, Long examinationResultId, Long eventId, DataListCriteria dataListCriteria,
                                                                Long evaluationGroupId) {
        Criteria criteria = getCriteria(ExaminationResult.class);

        //Create Aliases
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        // section is an inner join even though it is neither filtered nor projected, so results
        // without a section are left out of the grid.
        criteria.createAlias("section", "section");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // course is reached through the outer-joined course variant, so it must be outer joined
        // too. An inner join here would drop rows without a course variant, whose course columns
        // come back null instead.
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);

        //Only fetch anonymous data
        criteria.add(Restrictions.isNotNull("evaluationSequenceDetail.whetherEvalAnonymous"));
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", true));
        //Not Null In examUniqueCode
        criteria.add(Restrictions.isNotNull("examUniqueCode"));

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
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
        if (examinationResultId != null) {
            criteria.add(Restrictions.eq("id", examinationResultId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdss));
        }
        //Add Admission Filter
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        //Add Event Filter
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("examUniqueCode", "uniqueCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "evaluationEventName");
        projections.put("finalMarks", "totalMarksObtained");
        projections.put("finalGrade", "totalGradeAward");
        projections.put("evaluationSequenceDetail.marksOrGrade", "evalInMarksOrGrade");
        projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
        projections.put("student.code", "studentCode");
        projections.put("whetherExamAttended", "whetherExamAttended");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("courseVariant.id", "courseVariantId");
        // Rows are ordered by student code, so pages follow that order.
        criteria.addOrder(Order.asc("student.code"));
        //Transform Result
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AnonymousEventReportModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }
}
