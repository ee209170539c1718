/*
 * Gathers data for graduation certificates and for buzz distinction checks. It reads saved
 * certificate records, PassingOut rows, EvaluationPlanRank results and the course groups of each
 * program. Only findAllByStudentAndPrograms reads GraduationRecordsforCertificate itself; the
 * other methods open criteria on PassingOut, EvaluationPlanRank or ProgramCourseGroupMapping.
 * Several queries project into NameValueModel and reuse its general fields for unrelated values,
 * so each method's projection map is the key to reading its results. An empty id collection means
 * no rows in some methods and no filter in others.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.wsentity.GraduationCertificateModel;
import in.oblaro.academia.server.dao.GraduationRecordsforCertificateDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.GraduationRecordsforCertificate;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramCourseGroupMapping;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class GraduationRecordsforCertificateDAOImpl extends GenericDAOImpl<GraduationRecordsforCertificate, Long>
		implements GraduationRecordsforCertificateDAO {

	public GraduationRecordsforCertificateDAOImpl() {
		super(GraduationRecordsforCertificate.class);
	}

	@Override
	public List<GraduationRecordsforCertificate> findAllByStudentAndPrograms(Collection<Long> studentIds,
			Collection<Long> programIds) {
		Criteria criteria = getCriteria();
		// createAlias without a join type makes an inner join, so records lacking an admission or
		// a batch for that admission are dropped.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.batch", "batch");
		// Both collections are required. A null or empty one returns an empty list before any
		// query runs, and programs are checked first.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		} else {
			return Collections.emptyList();
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.student.id", studentIds));
		} else {
			return Collections.emptyList();
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<GraduationCertificateModel> findAllStudentsForGraduationCertificate() {
		// Queries PassingOut rather than this DAO's own entity, using inner joins that drop any
		// row missing its admission, student, person, program, batch or location.
		Criteria criteria = getCriteria(PassingOut.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("program.academyLocation", "academyLocation");
		// Only PassingOut rows whose admission is active are returned.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Fills GraduationCertificateModel with the PassingOut id and effective date, the linked
		// student, admission, program and batch ids, their codes, and the program's graduation
		// certificate field.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("effectiveDate", "effectiveDate");
		projections.put("student.id", "studentId");

		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");

		projections.put("student.code", "studentCode");
		projections.put("program.programCode", "programCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("program.graduationCertificateToBePrint", "graduationCertificate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, GraduationCertificateModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getDataForBuzzDistinction(Collection<Long> studentIds, Collection<Long> batchIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// this.status refers to the root EvaluationPlanRank row; only statuses listed in
		// buzzResultCodeIncludingF are read.
		criteria.add(Restrictions.in("this.status", ExamBuzzConstant.buzzResultCodeIncludingF));
		// Unlike findAllByStudentAndPrograms, a null or empty filter collection here means no
		// restriction rather than no rows.
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		// NameValueModel fields are reused as follows: id holds the student, secondId the course,
		// programBatchStudentId the batch, longValue the program, periodYearId the admission,
		// doubleValue the effective marks, value the status and code the program code.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("course.id", "secondId");
		projections.put("batch.id", "programBatchStudentId");
		projections.put("program.id", "longValue");
		projections.put("admission.id", "periodYearId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("status", "value");
		projections.put("program.programCode", "code");

		// Grouping is by batch, student and course variant, and is handed to DAOUtil together with
		// the projection map.
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCourseGroupByProgramId(Collection<Long> programIds) {
		Criteria criteria = getCriteria(ProgramCourseGroupMapping.class);
		criteria.createAlias("courseGroup", "courseGroup");
		criteria.createAlias("courseGroup.courseGroupsCourse", "courseGroupsCourse");
		criteria.createAlias("courseGroupsCourse.course", "course");

		// A null or empty program collection returns an empty list without querying.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		} else {
			return Collections.emptyList();
		}

		// Each result row carries the program id in id, the course group id in secondId, the
		// course id in longValue, the group name in value and the course name in secondValue.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("courseGroup.id", "secondId");
		projections.put("course.id", "longValue");

		projections.put("courseGroup.groupName", "value");
		projections.put("course.courseName", "secondValue");
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("courseGroup.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<NameValueModel> findAllFailedCourseGroupByProgramId(Long programId,Long studentId, Set<Long> courseIds,
			Long batchId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// All joins are left outer, so ranks whose course has no equivalence still come back, with
		// longValue null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseEquivalence", "courseEquivalence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseEquivalence.equivalenceCourseId", "courseequiId", JoinType.LEFT_OUTER_JOIN);

		// Every filter is optional. With all four arguments null or empty, every rank row whose
		// status is outside the pass list is returned.
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		// A status counts as failing when it is not in buzzPassCodeUpdated. Under SQL NOT IN, a
		// row with a null status is not matched and is left out.
		criteria.add(Restrictions.not(Restrictions.in("this.status", ExamBuzzConstant.buzzPassCodeUpdated)));

		// id carries the course, longValue the equivalent course id from the equivalence join, and
		// obtainedMarks the marks on the root rank row.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("courseequiId.id", "longValue");
		projections.put("this.obtainedMarks", "obtainedMarks");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

}
