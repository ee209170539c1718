/*
 * Lists exam-result grid rows and their course details for admissions on one fixed seat type,
 * using Hibernate criteria queries. gridDataForExamDTEF starts from EvaluationPeriodRank and joins
 * through admission, student, period, batch, program and seat configuration. It adds each filter
 * only when its argument is given and projects the joined columns into WSDTEFExamDataModel.
 * courseDataForExamDTEF reads EvaluationPlanRank rows for sets of admission and period ids and
 * returns course code, name and result keyed by the same admissionId and periodId, so callers can
 * attach courses to grid rows. findResponceForExam returns the distinct response values,
 * optionally narrowed by a substring.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCoursesModelExam;
import in.oblaro.academia.common.wsentity.WSDTEFExamDataModel;
import in.oblaro.academia.server.dao.DTEFExamModuleResultDAO;
import in.oblaro.academia.server.entity.DTEFExamResultMapping;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation to get resultData from the database
 */
@Repository
public class DTEFExamModuleResultDAOImpl extends GenericIDGenDAOImpl<DTEFExamResultMapping, Long> implements DTEFExamModuleResultDAO {

    /**
     * Binds the generic base DAO to DTEFExamResultMapping as its entity type, with Long ids.
     */
    public DTEFExamModuleResultDAOImpl() {
        super(DTEFExamResultMapping.class);
    }

    /**
     * Every filter argument is optional: a null or empty value adds no restriction, so a call with
     * all filters null returns every rank row on the fixed seat type. Because the collection joins
     * are not collapsed, one rank row can appear once per joined mapping or seat row.
     */
    @Override
    public List<WSDTEFExamDataModel> gridDataForExamDTEF(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, String responceStatus, String responce,
                                                         String admissionStatus, Date fDate, Date tDate, Long intakeYearId, Long admissionId, String nationalId, String periodResult, DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(EvaluationPeriodRank.class);
        // The left outer join keeps rank rows that have no result mapping yet, and their response
        // fields come back null. A responce, responceStatus or date filter below compares against
        // these nullable columns, so using any of them drops unmapped rows.
        criteria.createAlias("dtefExamResultMappings", "dtefExamResultMapping", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        // Unlike the left joins above it, this alias uses the default inner join. Together with
        // the seat-name restriction further down, it removes admissions without a seat
        // configuration.
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // periodResult matches the status of the EvaluationPeriodRank row itself, which is the
        // same field returned as periodStatus.
        if (StringUtils.isNotEmpty(periodResult)) {
            criteria.add(Restrictions.eq("this.status", periodResult));
        }
        //Get by Academy Location Id wise.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }

        //Get by admission Id wise.
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        //Get by admission Status wise.
        if (StringUtils.isNotEmpty(admissionStatus)) {

            // The comparison ignores case, so "active" and "Inactive" both work. Any other
            // non-empty value adds no restriction.
            if (admissionStatus.equalsIgnoreCase("ACTIVE")) {
                criteria.add(Restrictions.eq("admission.activeStatus", true));
            } else if (admissionStatus.equalsIgnoreCase("INACTIVE")) {
                criteria.add(Restrictions.eq("admission.activeStatus", false));
            }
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
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (nationalId != null && !nationalId.isEmpty()) {
            criteria.add(Restrictions.eq("person.nationalID", nationalId));
        }

        if (StringUtils.isNotEmpty(responce)) {
            criteria.add(Restrictions.eq("dtefExamResultMapping.responce", responce));
        }

        if (StringUtils.isNotEmpty(responceStatus)) {
            criteria.add(Restrictions.eq("dtefExamResultMapping.responceStatus", responceStatus));
        }

        // With both bounds, the response date must fall in the range, inclusive at both ends. With
        // only one bound, the check becomes open-ended, e.g. passing only fDate yields
        // responceDate >= fDate.
        if (fDate != null && tDate != null) {
            criteria.add(Restrictions.between("dtefExamResultMapping.responceDate", fDate, tDate));
        } else if (tDate != null) {
            criteria.add(Restrictions.le("dtefExamResultMapping.responceDate", tDate));
        } else if (fDate != null) {
            criteria.add(Restrictions.ge("dtefExamResultMapping.responceDate", fDate));
        }

        // Always applied: only admissions whose joined seat type carries exactly this name are
        // listed.
        criteria.add(Restrictions.eq("seatType.seatName", "DTEF/Government of Botswana"));

        // Each entry maps a property path over the aliases above to the name under which it is
        // returned in WSDTEFExamDataModel.
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        //Student Info
        projections.put("id", "id");
        projections.put("student.printName", "studentName");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.middleName", "studentMidName");
        projections.put("student.lastName", "studentLastName");
        projections.put("person.nationalID", "nationalId");
        projections.put("periodYear.itemValue", "studyYear");
        projections.put("period.programPeriodSeq", "studySemester");
        projections.put("student.code", "studentCode");

        //Program Info
        projections.put("academyLocation.academyName", "academy");
        projections.put("academyLocation.locationName", "location");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "programPeriodName");
        projections.put("seatType.seatName", "seatTypeName");

        //DTEFMapping Info
        projections.put("dtefExamResultMapping.id", "dtefExamResultMapId");
        // This uses the same key as the first entry, so the put replaces it and the root id is
        // returned only as evalPeriodRankId.
        projections.put("id", "evalPeriodRankId");
        projections.put("dtefExamResultMapping.responceStatus", "responceStatus");
        projections.put("dtefExamResultMapping.responce", "responce");
        projections.put("dtefExamResultMapping.responceDate", "responceDate");

        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("status", "periodStatus");

        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSDTEFExamDataModel.class, projectionList);

        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> findResponceForExam(Long programId, Long batchId, Long periodId, String responceStatus, String name) {
        Criteria criteria = getCriteria(DTEFExamResultMapping.class);

        ProjectionList proList = Projections.projectionList();

        if (StringUtils.isNotEmpty(name)) {
            // The pattern is wrapped in percent signs and MatchMode.ANYWHERE, so a name of "abc"
            // matches any response that contains it.
            criteria.add(Restrictions.like("responce", "%" + name + "%", MatchMode.ANYWHERE));
        }

        criteria.setProjection(Projections.property("responce"));
        proList.add(Projections.groupProperty("responce"));
        // This second setProjection replaces the one above, so the query groups by responce and
        // returns each distinct value once.
        criteria.setProjection(proList);
        return criteria.list();
    }

    /**
     * A null or empty id collection skips its filter rather than matching nothing, so passing both
     * empty returns course rows for every plan rank.
     */
    @Override
    public List<WSCoursesModelExam> courseDataForExamDTEF(Collection<Long> admissionIds, Collection<Long> periodIds) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period");
        criteria.createAlias("courseVariant", "courseVariant");
        // The left join keeps plan ranks whose course variant has no course, and their course code
        // and name come back null.
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        // This is the status of the EvaluationPlanRank row, returned as periodResult.
        projections.put("this.status", "periodResult");

        ProjectionList projectionList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, WSCoursesModelExam.class, projectionList);

        return executeCriteria(criteria);
    }
}
