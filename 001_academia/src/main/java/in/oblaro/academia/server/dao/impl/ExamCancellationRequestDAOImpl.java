/*
 * Reads and counts exam cancellation requests raised by students, plus one count over examination
 * results, using Hibernate Criteria. Each method creates a new criteria and joins associations by
 * alias, then adds a restriction for each argument that is supplied. Depending on the method it
 * ends with an existence flag, a row count, a raw id list, whole entities, or model beans
 * projected through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.entity.ExamCancellationRequest;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamCancellationRequestModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examCancellationRequestDAO")
public class ExamCancellationRequestDAOImpl
		extends GenericDAOImpl<ExamCancellationRequest, Long>
		implements ExamCancellationRequestDAO {

	public ExamCancellationRequestDAOImpl() {
		super(ExamCancellationRequest.class);
	}

	@Override
	public Boolean findRequestedExamCancellationById(Long admissionId,
			Long courseId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("courses", "courses");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courses.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		return !executeCriteria(criteria).isEmpty();
	}

	@Override
	public Long findTotalCountCoursesApplyForRequestByStudentId(Long batchId,
			Long admissionId) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);

		criteria.createAlias("batch", "batch");
		criteria.createAlias("admission", "admission");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// rowCount returns a Number, which is narrowed to int and then widened to Long; the result
		// is the number of request rows for the admission in the batch, so two requests give 2.
		final Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
						.intValue();

		return totalRecord.longValue();
	}

	@Override
	public Long findIsMarkEntryIsDoneForRequestByStudentId(Long admissionId,
			Long courseVariantId) {
		// This count runs on ExaminationResult rather than on requests. It counts result rows for
		// the admission and course variant where final marks or a final grade is recorded, so a
		// value above zero means marks are already entered.
		Criteria criteria = getCriteria(ExaminationResult.class);

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("admission", "admission");

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		criteria.add(Restrictions.or(Restrictions.isNotNull("finalMarks"),
				Restrictions.isNotNull("finalGrade")));

		final Integer totalRecord = ((Number) criteria
				.setProjection(Projections.rowCount()).uniqueResult())
						.intValue();

		return totalRecord.longValue();
	}

	@Override
	public List<WSExamCancellationRequestModel> gridData(
			final DataListCriteria dataListCriteria, Long academyLocationId,
			Long academicTermId, Long programId, Long batchId, Long admissionId,
			ExamCancellationRequestStatusEnum approvalStatus, String fromDate,
			String tillDate, List<Long> batchIds) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Courses and course variants are collection joins, so one request can yield one row per
		// variant. admission.student uses the default inner join, so requests whose admission has
		// no student are left out.
		criteria.createAlias("courses", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courses.courseVariantses", "courseVariant",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");

		// The location filter goes through the program's academy location path, which is joined by
		// alias above.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id",
					academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// batchId and batchIds both apply when given, so a single batch that is outside the list
		// returns nothing.
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (approvalStatus != null) {
			criteria.add(Restrictions.eq("status", approvalStatus));
		}
		// With both dates the range is inclusive at each end; with only one date it becomes an
		// open lower or upper bound. DAOUtil converts the strings, so they must be in the format
		// it parses.
		if (fromDate != null && tillDate != null && !fromDate.isEmpty()
				&& !tillDate.isEmpty()) {
			criteria.add(Restrictions.between("examCancellationRequestDate",
					DAOUtil.stringToDateConvertion(fromDate),
					DAOUtil.stringToDateConvertion(tillDate)));
		} else if (fromDate != null && !fromDate.isEmpty()) {
			criteria.add(Restrictions.ge("examCancellationRequestDate",
					DAOUtil.stringToDateConvertion(fromDate)));
		} else if (tillDate != null && !tillDate.isEmpty()) {
			criteria.add(Restrictions.le("examCancellationRequestDate",
					DAOUtil.stringToDateConvertion(tillDate)));
		}
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// Each key is an entity path reachable through the aliases above, and each value is the
		// matching WSExamCancellationRequestModel property alias.
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("remark", "remark");
		projections.put("documentId", "documentId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("status", "status");
		projections.put("examCancellationRequestDate",
				"examCancellationRequestDate");
		projections.put("approvalRemark", "approvalRemark");
		ProjectionList proList = Projections.projectionList();
		// Grouping by request id is added to the projection list alongside the mapped properties,
		// because the collection joins above can repeat a request across rows.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSExamCancellationRequestModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExamCancellationRequest> findAllByIds(List<Long> ids) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);
		criteria.createAlias("courses", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		// A null or empty id list adds no restriction, so every request is loaded with its joins.
		if (ids != null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("id", ids));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllStudentCountIds(List<Long> batchIds,
			ExamCancellationRequestStatusEnum examCanReqEnum) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);

		criteria.add(Restrictions.in("batch.id", batchIds));

		if (examCanReqEnum != null) {
			criteria.add(Restrictions.eq("status", examCanReqEnum));
		}
		// Returns the distinct request ids for the given batches, optionally limited to one
		// status; these are request ids, not student ids.
		criteria.setProjection(
				Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllByStudentId(Long studentId,
			Long batchId) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");

		// Only approved requests of the student in the batch are returned. Each row carries the
		// course id as id and the period id as secondId, grouped by request id.
		criteria.add(Restrictions.eq("batch.id", batchId));

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("status",
				ExamCancellationRequestStatusEnum.APPROVED));

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "secondId");
		projections.put("courses.id", "id");

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findRequestedExamCancellationByAdmissionIdAndCourseId(
			Long admissionId, List<Long> courseIdList) {
		Criteria criteria = getCriteria(ExamCancellationRequest.class);
		criteria.createAlias("courses", "courses");
		criteria.createAlias("admission", "admission");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("courses.id", courseIdList));
		}

		criteria.add(Restrictions.eq("status",
				ExamCancellationRequestStatusEnum.APPROVED));

		// Returns the course ids of approved requests for the admission, limited to the given
		// courses when a list is passed. The projection is not distinct, so a course that appears
		// in two approved requests is returned twice.
		criteria.setProjection(Projections.property("courses.id"));
		List<Long> ids = executeCriteria(criteria);

		return ids;
	}

}
