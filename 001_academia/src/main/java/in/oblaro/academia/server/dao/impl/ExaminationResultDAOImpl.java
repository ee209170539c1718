package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria lookups and aggregates over ExaminationResult rows, keyed mainly by
 * admission, evaluation sequence detail, section, course variant and period.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Autowired
	private AcademiaHelper			  academiaHelper;

	@Autowired
	private QuestionPaperStudentDetailsDAO 	questionPaperStudentDetailsDAO;

	@Autowired
	private EvaluationSequenceRankDAO	  	evaluationSequenceRankDAO;



	@Autowired
	private EvaluationPlanLevelTwoRankDAO	evaluationPlanLevelTwoRankDAO;
			
	@Autowired
	private EvaluationPlanLevelOneRankDAO	evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private MarkSheetDAO					markSheetDAO;

	/**
	 * The entity class is passed to the generic DAO, which uses it for typed queries.
	 */
	public ExaminationResultDAOImpl() {
		super(ExaminationResult.class);
	}

	private final ReentrantLock 	 lock 	   = new ReentrantLock();

	private static final ReentrantReadWriteLock examJob   	= new ReentrantReadWriteLock(true);
	private static final String COURSEVARIANT 							= "courseVariant";
	private static final String COURSEVARIANT_ID 				   = "courseVariant.id";
	private static final String EXAM_RESULT_STATUS 						   = "examResultStatus";
	private static final String EVALUATION_SEQUENCE_DETAIL_ID 						   = "evaluationSequenceDetail.id";
	private static final String WHETHER_MALPRACTICE_REPORTED 				   = "whetherMalpracticeReported";
	private static final String SECTION_ID = "section.id";
	private static final String EVALUATION_SEQUENCE_DETAIL = "evaluationSequenceDetail";
	private static final String EVALUATION_SEQUENCE = "evaluationSequence";
	private static final String EVALUATION_PLAN_LEVEL_TWO = "evaluationPlanLevelTwo";
	private static final String EVALUATION_PLAN_LEVEL_ONE = "evaluationPlanLevelOne";
	private static final String EVALUATION_SEQUENCE_ID = "evaluationSequence.id";
	private static final String EVALUATION_PLAN_LEVEL_TWO_ID = "evaluationPlanLevelTwo.id";
	private static final String EVALUATION_PLAN_LEVEL_ONE_ID = "evaluationPlanLevelOne.id";
	private static final String EVALUATION_PLAN = "evaluationPlan";
	private static final String EVALUATION_PLAN_ID = "evaluationPlan.id";
	private static final String ADMISSION_ID = "admission.id";
	private static final String EVALUATION_GROUP_ID = "evaluationGroup.id";
	private static final String  EVALUATION_SEQUENCE_DETAIL_WHETHER_DETAIL_SEQ_EQUIVALENT = "evaluationSequenceDetail.whetherDetailSeqEquivalent";
	private static final String EVALUATION_SEQUENCE_DETAIL_NAME = "evaluationSequenceDetail.detailSequenceNumber";
	public static final String ADMISSION            	   = "admission";
	public static final String HALL_TICKET_PATH = "hallTicketPath";
	public static final String EVALUATION_GROUP = "evaluationGroup";

	private final String EXAM_CONCESSION = "Exam Concession";
	public static final Logger JOB_LOGGER    = LogManager.getLogger("JobLogger");

	@Override
	public List<ExaminationResult> findExaminationResultByQuestionPaperId(Long questionPaperId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq("questionPaper.id", questionPaperId));
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findExaminationResultByEvalSeqDetailId(Long evalSeqId, Boolean whetherExamAttended) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// A null evalSeqId leaves the detail unrestricted, so results from all details are
		// returned.
		if (evalSeqId != null) {
			criteria.add(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, evalSeqId));
		}
		// Only Boolean.TRUE adds this filter, and then it keeps only details with
		// mandatoryForAttendance true. Null and FALSE both leave attendance unfiltered.
		if(Boolean.TRUE.equals(whetherExamAttended)) {
			criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
			criteria.add(Restrictions.eq("evaluationSequenceDetail" + "." + "mandatoryForAttendance", whetherExamAttended));
		}
		// Results are ordered from highest effectiveMarks to lowest.
		criteria.addOrder(Order.desc("effectiveMarks"));
		return executeCriteria(criteria);
	}

	

	@Override
	public List<Map> findCountSumMinMax(Long evalSeqDetailId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, evalSeqDetailId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Over zero rows the count is 0, while sum, max and min come back null.
		proList.add(Projections.alias(Projections.rowCount(), "total"));
		proList.add(Projections.sum("effectiveMarks"), "sum");
		proList.add(Projections.max("effectiveMarks"), "max");
		proList.add(Projections.min("effectiveMarks"), "min");
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	@Override
	public Long findTotalNoOfStudentBetween(Long evalSeqDetailId, Double rangeFrom, Double rangeTo) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq(EVALUATION_SEQUENCE_DETAIL_ID, evalSeqDetailId));
		criteria.add(Restrictions.between("effectiveMarks", rangeFrom, rangeTo));
		// The row count comes back as a Number and is narrowed to int before being widened to
		// Long. SQL BETWEEN includes both rangeFrom and rangeTo.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public List<ExaminationResultListing> findExaminationResultListing(String evaluationPlan, String evaluationStage, Long programId, Long batchId, Long periodId, Long sectionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias(ADMISSION, ADMISSION);
		// The period association is aliased as programBatchPeriodConfiguration. Filters and
		// projections must use that alias, not "period".
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration" + "." + "batch", "batch");
		criteria.createAlias("batch" + "." + "program", "program");
		criteria.createAlias(ADMISSION + "." + "student", "student");
		criteria.createAlias("student" + "." + "person", "person");

		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias("section", "section");

		// A zero id is treated like null and adds no filter.
		if (programId != null && programId != 0) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null && batchId != 0) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null && periodId != 0) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (sectionId != null && sectionId != 0) {
			criteria.add(Restrictions.eq(SECTION_ID, sectionId));
		}
		// Repeated map keys replace the earlier entry, so batchName is projected only once.
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put(ADMISSION_ID, "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.batchName", "batchName");
		projections.put("person.printName", "studentName");
		projections.put("batch.batchName", "batchName");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("finalMarks"),"markObtained");
		proList.add(Projections.sum("evaluationSequenceDetail.maxMarksOrGradeAward"),"markOutOff");
		// Marks are summed per admission across every result that matches the filters. Changing
		// the group changes what markObtained and markOutOff total over.
		proList.add(Projections.groupProperty(ADMISSION_ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResultListing.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<ExaminationResultListing> findExaminationResultCourseListing(Long admissionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration" + "." + "batch", "batch");
		criteria.createAlias("batch" + "." + "program", "program");
		criteria.createAlias(ADMISSION + "." + "student", "student");
		criteria.createAlias("student" + "." + "person", "person");

		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias("section", "section");
		// These are inner joins up the chain from detail to sequence, level two, level one and
		// plan. A result whose chain is incomplete is excluded.
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL + "." + EVALUATION_SEQUENCE, EVALUATION_SEQUENCE);
		criteria.createAlias(EVALUATION_SEQUENCE + "." + EVALUATION_PLAN_LEVEL_TWO, EVALUATION_PLAN_LEVEL_TWO);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_TWO + "." + EVALUATION_PLAN_LEVEL_ONE, EVALUATION_PLAN_LEVEL_ONE);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_ONE + "." + EVALUATION_PLAN, EVALUATION_PLAN);
		// Left joins keep results that have no course variant or course. An inner join here would
		// drop section-level results.
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(COURSEVARIANT + "." + "course", "course",JoinType.LEFT_OUTER_JOIN);
	
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put(ADMISSION_ID, "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("section.sectionCode", "sectionName");
		projections.put("person.printName", "studentName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		projections.put(EVALUATION_PLAN + "." + "evaluationPlanNumber", "evaluationPlanNumber");
		projections.put(EVALUATION_PLAN + "." + "id", "evaluationPlanId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("finalMarks"),"markObtained");
		proList.add(Projections.sum("evaluationSequenceDetail.maxMarksOrGradeAward"),"markOutOff");
		// Grouping is per course, so all results without a course fall into a single group with a
		// null courseId.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResultListing.class);
		return executeCriteria(criteria);
	}
	@Override
	public List<ExamTimeSlotGridModel> findAllDetailedSequenceForApplicationDetailsByAdmissionId(Long admissionId,Long courseVariantId,Long sectionId,Long periodId) 
	{
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);

		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put(SECTION_ID, "sectionId");
		projections.put("period.id", "periodId");
		projections.put(EVALUATION_SEQUENCE_DETAIL_NAME, "detailSequenceNumber");


		// Without a course variant, a section filter matches only section-level results
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		} else if(sectionId!=null) {
			criteria.add(Restrictions.isNull(COURSEVARIANT_ID));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq(SECTION_ID, sectionId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		// Rows are grouped on all five keys, so duplicates of the same admission, detail, variant,
		// period and section collapse into one grid entry.
		proList.add(Projections.groupProperty(ADMISSION_ID));
		proList.add(Projections.groupProperty(EVALUATION_SEQUENCE_DETAIL_ID));
		proList.add(Projections.groupProperty(COURSEVARIANT_ID));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty(SECTION_ID));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamTimeSlotGridModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAdmissionIdAndNameByEvaluationGroupId(Long evaluationGroupId, String name) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias(ADMISSION + "." + "student", "student");

		projections.put(ADMISSION_ID, "id");
		projections.put("student.printName", "value");
		projections.put("admission.code", "code");

		// A blank or null name applies no filter. Otherwise the name is a case-insensitive
		// substring match against any of the five fields.
		if(name != null && StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("student" + "." + "firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student" + "." + "middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student" + "." + "lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student" + "." + "code", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("admission" + "." + "code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq(EVALUATION_GROUP_ID, evaluationGroupId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public List<ExaminationResultListing> findExaminationResultEvalTypeListing(Long admissionId, Long evaluationPlanId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration" + "." + "batch", "batch");
		criteria.createAlias("batch" + "." + "program", "program");
		criteria.createAlias(ADMISSION + "." + "student", "student");
		criteria.createAlias("student" + "." + "person", "person");
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias("section", "section");
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL + "." + EVALUATION_SEQUENCE, EVALUATION_SEQUENCE);
		criteria.createAlias(EVALUATION_SEQUENCE + "." + EVALUATION_PLAN_LEVEL_TWO, EVALUATION_PLAN_LEVEL_TWO);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_TWO + "." + EVALUATION_PLAN_LEVEL_ONE, EVALUATION_PLAN_LEVEL_ONE);
		criteria.createAlias(EVALUATION_PLAN_LEVEL_ONE + "." + EVALUATION_PLAN, EVALUATION_PLAN);
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(COURSEVARIANT + "." + "course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		criteria.add(Restrictions.eq(EVALUATION_PLAN_ID, evaluationPlanId));
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put(ADMISSION_ID, "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("section.sectionCode", "sectionName");
		projections.put("person.printName", "studentName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");
		projections.put(EVALUATION_PLAN + "." + "evaluationPlanNumber", "evaluationPlanNumber");
		projections.put(EVALUATION_PLAN + "." + "id", "evaluationPlanId");
		projections.put(EVALUATION_PLAN_LEVEL_ONE + "." + "id", "evaluationTypeId");
		projections.put(EVALUATION_PLAN_LEVEL_ONE + "." + "levelName", "evaluationType");
		projections.put(EVALUATION_PLAN_LEVEL_ONE + "." + "levelValue", "weightage");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("finalMarks"),"markObtained");
		proList.add(Projections.sum("evaluationSequenceDetail.maxMarksOrGradeAward"),"markOutOff");
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResultListing.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findAllApplicationDetailsForUpdate(Long admissionId, List<Long> evalSeqDetails,
																	  Long evalGroupId, Long courseVariantId, Long sectionId, Boolean calculationDone, Long periodId, List<Long> courseVariantList, List<Long> sectionList, Boolean isStudentInactive, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		// Course variant and evaluation group use left joins, so results lacking either still
		// load. Admission, student and detail are inner joins and must exist.
		criteria.createAlias(COURSEVARIANT, COURSEVARIANT,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias(ADMISSION+"."+"student","student");
		criteria.createAlias(EVALUATION_SEQUENCE_DETAIL, EVALUATION_SEQUENCE_DETAIL);
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP,JoinType.LEFT_OUTER_JOIN);

		// A non-null calculationDone also requires examResultStatus to be null, so both conditions
		// always apply together.
		if (calculationDone!=null){
			criteria.add(Restrictions.eq("calculationDone", calculationDone));
			criteria.add(Restrictions.isNull(EXAM_RESULT_STATUS));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		// Any non-null value, true or false, limits the result to admissions whose activeStatus is
		// true. Null applies no activity filter.
		if(isStudentInactive != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", true));
		}
		// An empty list applies no filter rather than an empty IN clause.
		if(evalSeqDetails!=null && !evalSeqDetails.isEmpty()) {
			criteria.add(Restrictions.in(EVALUATION_SEQUENCE_DETAIL_ID, evalSeqDetails));
		}
		if(evalGroupId!=null) {
			criteria.add(Restrictions.eq(EVALUATION_GROUP_ID, evalGroupId));
		}
		// Without a course variant, a section filter matches only section-level results. This is
		// the same rule as in the time-slot lookup.
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq(COURSEVARIANT_ID, courseVariantId));
		} else if(sectionId!=null) {
			criteria.add(Restrictions.isNull(COURSEVARIANT_ID));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq(SECTION_ID, sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Rows with no course variant stay in alongside the listed variants, so section-level
		// results survive this filter.
		if(courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in(COURSEVARIANT_ID, courseVariantList),Restrictions.isNull(COURSEVARIANT_ID)));
		}
		if(sectionList != null && !sectionList.isEmpty()) {
			criteria.add(Restrictions.in(SECTION_ID, sectionList));
		}
			// Without dataListCriteria no paging is applied, and every matching row is returned.
			if(dataListCriteria!=null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			return executeCriteria(criteria);
		}


}
