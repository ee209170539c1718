package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries over evaluation plan ranks, mostly projected into flat model beans. Every
 * filter argument is optional, and a null argument leaves that condition out.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {
	/**
	 * Logs go to the shared "ExaminationLogger" category rather than to a per-class logger.
	 */
	private static final Logger log = LogManager.getLogger("ExaminationLogger");

	/**
	 * Returns admissions that have a non-null calculationDone, filtered by program, batch and
	 * period. The sectionIdss argument is never applied.
	 */
	@Override
	public List<NameValueModel> findAllAdmissionIdsForNotNullCalculationDone(Long programId, Long batchId, Long periodId, List<Long> sectionIdss) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.isNotNull("calculationDone"));
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("calculationDone", "check");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Rows are ordered by student code, period sequence, course code and plan number, so callers
	 * see one student's results together.
	 */
	@Override
	public List<BulkExamResultPublishModel> findPlanLevelExamResultPublish(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel, Boolean wheatherResultPublish) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		// Left joins keep rank rows whose student, course variant, plan or publisher is missing.
		// The program batch student join below is an inner join and still drops rows.
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		// The enrollment row must belong to this rank's own period and have a section. Ranks
		// without such a row are dropped, and several matching rows repeat the rank.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		}

		// An empty course list means no course filter, not "match nothing".
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));

		}
		// A null flag is treated as false, so by default only unpublished ranks are returned.
		wheatherResultPublish = (wheatherResultPublish == null) ? Boolean.FALSE : wheatherResultPublish;
		if (Boolean.TRUE.equals(wheatherResultPublish)) {
			criteria.add(Restrictions.eq("resultPublishStatus", wheatherResultPublish));

		} else {
			criteria.add(Restrictions.eq("resultPublishStatus", wheatherResultPublish));

		}

		// Keeps a student only if they exited with the period completed, or are still active in
		// their current section and the period is not completed.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();
		projections.put("id", "levelId");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns only rank ids. The filters come from the web service model, and the location and
	 * course filters are given as strings.
	 */
	@Override
	public List<Long> findPlanLevelExamResultPublish(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		if (publishModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));

		}
		if (publishModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));

		}
		if (publishModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));

		}
		if (publishModel.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));

		}
		if (publishModel.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));

		}
		if (publishModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", publishModel.getAcademyLocationId()));

		}
		List<Long> locationIds = new ArrayList<>();
		// An empty string skips the filter. If a single location id is also set, both conditions
		// apply together.
		if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
			locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
			if (locationIds != null && !locationIds.isEmpty()) {
				criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
			}
		}


		List<Long> courseId = new ArrayList<>();
		if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));
			if (courseId != null && !courseId.isEmpty()) {
				// The course variant and course joins are created only here, so a course filter
				// cannot be referenced elsewhere in this query unless these aliases exist.
				criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("course.id", courseId));
			}
		}
		if (Boolean.TRUE.equals(whetherResultUnpublish)) {
			criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));

		} else {
			// When not unpublishing, ranks that no user ever published (resultPublishBy is null)
			// also match, whatever their isResultPublish value.
			criteria.add(Restrictions.or(Restrictions.eq("isResultPublish", whetherResultUnpublish), Restrictions.isNull("resultPublishBy")));

		}

		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		criteria.setProjection(Projections.property("id"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllStudentBatchDetails(Collection<Long> batchIds) {
		org.hibernate.Criteria criteria = getCriteria(Batch.class);
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sgpaCgpaCalculationRule", "value");

		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * All filters are optional. If several rows match, only one is returned and which one is not
	 * defined. If none match, the result is null.
	 */
	@Override
	public EvaluationPlanRank getPlanDataForUWCResitDrool(Long admissionId, Long courseVariantId, Long periodId, Long sectionId, Long planId) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Limiting to one row keeps uniqueResult from failing when the filters match more than one
		// rank.
		criteria.setMaxResults(1);
		return (EvaluationPlanRank) criteria.uniqueResult();
	}

	/**
	 * One row per admission and course for the marksheet, with course codes in descending order.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateBoitekaneloMarksheetTemplate(Long studentId, Long batchId, Long periodId) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("periodYear.id", "portalId");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("course.courseShortName", "courseShortName");
		projections.put("grade", "grade");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.programPeriodName", "periodName");
		// The bean's gradePoint receives obtainedMarks, and gradePointObtained receives the rank's
		// gradePoint.
		projections.put("this.obtainedMarks", "gradePoint");
		projections.put("this.gradePoint", "gradePointObtained");
		projections.put("evaluationPlan.remarkOnlyAssessment", "whetherPublish");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("absentDashStatus", "planAbsentDashStatus");
		projections.put("grade", "grade");
		projections.put("admission.code", "admissionCode");

		projections.put("marksObtainedFrom", "sgpa");

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		projections.put("course.courseCodeToBePrinted", "paperCode");
		criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Runs three queries: exam results, remark codes, then the ranks. It joins the results onto
	 * each rank in memory as an event marks string.
	 */
	@Override
	public List<EvaluationPlanRankCourseModel> findAllCurrentCourseData(Long admissionId, Long studentId, Long periodId) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// The period's course parameter rows are narrowed to this course variant by the
		// restriction below, not by the join itself.
		criteria.createAlias("period.programBatchCourseParams", "param");
		// Only ranks with an enrollment for the same admission and period survive. More than one
		// enrollment repeats the rank.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.conjunction()
				.add(Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"))
				.add(Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")));
		criteria.add(Restrictions.eqProperty("param.courseVariant.id", "courseVariant.id"));
		
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		org.hibernate.Criteria criteria21 = getCriteria(ExaminationResult.class);
		criteria21.createAlias("admission", "admission");
		criteria21.createAlias("admission.student", "student");
		criteria21.createAlias("period", "period");
		criteria21.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// A result counts only if it has marks or a final grade.
		criteria21.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("finalGrade")));

		// Attended exams need both statuses set, and non-attended ones need both null. Mixed rows
		// are excluded.
		criteria21.add(
		    Restrictions.or(
		        Restrictions.and(
		            Restrictions.isNull("examResultStatus"),
		            Restrictions.isNull("status"),
		            Restrictions.eq("whetherExamAttended", false)
		        ),
		        Restrictions.and(
		            Restrictions.isNotNull("examResultStatus"),
		            Restrictions.isNotNull("status"),
		            Restrictions.eq("whetherExamAttended", true)
		        )
		    )
		);
		if (admissionId != null) {
			criteria21.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria21.add(Restrictions.eq("student.id", studentId));
		}
		if (periodId != null) {
			criteria21.add(Restrictions.eq("period.id", periodId));
		}

		ProjectionList proList2 = Projections.projectionList();
		proList2.add(Projections.property("id"), "id");
		proList2.add(Projections.property("admission.id"), "secondId");
		proList2.add(Projections.property("period.id"), "longValue");
		// programBatchStudentId carries the course variant id here, so the join key below lines up
		// with the rank's course variant.
		proList2.add(Projections.property("courseVariant.id"), "programBatchStudentId");
		proList2.add(Projections.property("finalMarks"), "doubleValue");
		proList2.add(Projections.property("status"), "value");
		proList2.add(Projections.property("finalDescription"), "code");
		proList2.add(Projections.property("whetherSpecialGrade"), "check");
		proList2.add(Projections.property("finalGrade"), "sequenceNo");
		proList2.add(Projections.property("evaluationSequenceDetail.marksOrGrade"), "emailAddress");
		criteria21.setProjection(proList2);
		criteria21.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> examinationResult = executeCriteria(criteria21);

		org.hibernate.Criteria criteria31 = getCriteria(EventLevelRemark.class);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("remarkName"));
		projectionList.add(Projections.property("remarkCode"));
		criteria31.setProjection(projectionList);

		List<Object[]> resultRemarkList = criteria31.list();

		Map<String, String> resultRemarkMap = new HashMap<>();
		Map<String, String> remarkCodeMap = new HashMap<>();
		// When names repeat, the later code wins. remarkCodeMap maps each code to itself, so the
		// lookup further down always yields the code.
		for (Object[] row : resultRemarkList) {
			String remarkName = (String) row[0];
			String remarkCode = (String) row[1];
			resultRemarkMap.put(remarkName, remarkCode);
			remarkCodeMap.put(remarkCode, remarkCode);
		}

		// Build Map of List for Examination Results
		Map<String, List<NameValueModel>> examinationResultMap = new HashMap<>();
		for (NameValueModel mod : examinationResult) {
		    // The key is admission-courseVariant-period, for example "12-34-5". It must be built
		    // in the same order at the rank lookup below, and a null id becomes the text "null".
		    String key = mod.getSecondId() + "-" + mod.getProgramBatchStudentId() + "-" + mod.getLongValue();
		    examinationResultMap.computeIfAbsent(key, k -> new ArrayList<>()).add(mod);
		}
		
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "evaluationPlanRankId");
		proList.add(Projections.property("admission.id"), "admissionId");
		proList.add(Projections.property("courseVariant.id"), "courseVariantId");
		proList.add(Projections.property("period.id"), "periodId");
		proList.add(Projections.property("course.courseName"), "courseName");
		proList.add(Projections.property("course.courseCode"), "courseCode");
		proList.add(Projections.property("course.ectsCredits"), "ectsCredits");
		proList.add(Projections.property("param.courseCredits"), "courseCredit");
		proList.add(Projections.property("effectiveMarks"), "effectiveMarks");
		proList.add(Projections.property("minMarksOrGrade"), "minMarksOrGrade");
		proList.add(Projections.property("status"), "status");
		proList.add(Projections.property("studentCourseEnrollments.enrollCourseStatus"), "enrollCourseStatus");
		proList.add(Projections.property("marksOrGrade"), "marksOrGrade");
		proList.add(Projections.property("grade"), "grade");
		proList.add(Projections.property("whetherSpecialGrade"), "whetherSpecialGrade");
		criteria.setProjection(proList);
		// Descending course name order is applied to the rank rows. The order within each rank's
		// event marks follows the result query.
		criteria.addOrder(Order.desc("course.courseName"));
		criteria.setResultTransformer(Transformers.aliasToBean(EvaluationPlanRankCourseModel.class));
		List<EvaluationPlanRankCourseModel> returnList = executeCriteria(criteria);
		for (EvaluationPlanRankCourseModel model : returnList) {
		    String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-" + model.getPeriodId();
		    List<NameValueModel> matchedResults = examinationResultMap.get(key);
		    // Ranks with no matching exam results keep their event marks unset.
		    if (matchedResults == null || matchedResults.isEmpty()) continue;
		    StringBuilder sb = new StringBuilder();
		    for (NameValueModel mod : matchedResults) {
		    	String value = "";
	            // Special grade results add nothing and no separator.
	            if (Boolean.TRUE.equals(mod.getCheck())) {
	            	sb.append("");
	            	continue;
	            } else {
	                String code = mod.getCode();
	                if ("MARK".equalsIgnoreCase(mod.getEmailAddress())) {
	                	// Marks are cut down to a whole number, so 67.8 becomes "67". Missing
	                	// marks show "AB".
	                	value = mod.getDoubleValue() != null ? String.valueOf(mod.getDoubleValue().intValue()) : "AB";
	                } else if ("GRADE".equalsIgnoreCase(mod.getEmailAddress())) {
	                	// A blank or missing grade shows "AB". A marksOrGrade that is neither MARK
	                	// nor GRADE leaves the value empty, apart from any remark.
	                	value = (mod.getSequenceNo() != null && !mod.getSequenceNo().trim().isEmpty()) ? mod.getSequenceNo() : "AB";
	                }
	                
	                if (code != null && !code.trim().isEmpty()) {
	                    String remark = remarkCodeMap.containsKey(code) ? remarkCodeMap.get(code) : code;
	                    log.debug("findAllCurrentCourseData log... :: remark = {} :: data = {", remark);
	                    if(remark != null && !remark.isEmpty()) {
	                    	value = value+"("+remark+")";
	                    }
	                }
	            }
	            
	            
	            sb.append(value)
	              .append(" - ");
	        }
	        // Drops the last " - " separator, so "45(R) - B - " becomes "45(R) - B". If every
	        // result was a special grade, the string stays empty.
	        if (sb.length() >= 3) {
	            sb.setLength(sb.length() - 3);
	        }
	        
	        model.setEventMarks(sb.toString());
		}
		return returnList;
	    
	}
}
