/*
 * Builds Hibernate Criteria queries over evaluation-group hall tickets and, for one method,
 * tabulation-register period reports and a stored procedure of published student documents. Most
 * methods join the ticket to admission, evaluation group, period and program-batch-student rows,
 * and each null or empty argument drops its filter instead of matching null. Some methods return
 * entities; others project columns into model beans through DAOUtil, using a map from query path
 * to model property. No state is shared between calls beyond the string constants.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupHallTicketDAO;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.EvaluationPeriodReport;
import in.oblaro.academia.server.entity.StudentMyDocumentsView;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Repository("evaluationGroupHallTicketDAO")
public class EvaluationGroupHallTicketDAOImpl extends GenericIDGenDAOImpl<EvaluationGroupHallTicket, Long> implements EvaluationGroupHallTicketDAO {

	/**
	 * Property paths and alias names shared by the queries below; each alias is created with the
	 * same name as its property, so a path such as "admission.id" resolves through that alias.
	 */
	public static final String PERIOD = "period";
	public static final String PERIOD_ID = "period.id";
	public static final String ADMISSION = "admission";
	public static final String REPORT_TYPE = "reportType";
	public static final String ADMISSION_ID = "admission.id";
	public static final String LAST_UPDATED_BY = "lastUpdatedBy";
	public static final String HALL_TICKET_PATH = "hallTicketPath";
	public static final String EVALUATION_GROUP = "evaluationGroup";
	public static final String HALL_TICKET_NUMBER = "hallTicketNumber";
	public static final String EVALUATION_GROUP_ID = "evaluationGroup.id";
	public static final String EVALUATION_GROUP_EVALUATION_GROUP_CODE = "evaluationGroup.evaluationGroupCode";

	public EvaluationGroupHallTicketDAOImpl() {
		super(EvaluationGroupHallTicket.class);

	}

	/**
	 * Fetches one hall ticket of the given report type, narrowed by whichever ids and number are
	 * supplied. Setting max results to 1 lets uniqueResult return the first match instead of
	 * failing when several tickets fit, for example when only the report type is given.
	 */
	@Override
	public EvaluationGroupHallTicket getHallTicket(Long evaluationGroupId, Long admissionId,
			PreExaminationReportEnum reportEnum, Long periodId, String hallTicketNumber) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);
		// Left joins keep tickets whose admission or evaluation group is absent, unlike the inner
		// joins used in the listing methods.
		criteria.createAlias(ADMISSION, ADMISSION, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP, JoinType.LEFT_OUTER_JOIN);

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq(EVALUATION_GROUP_ID, evaluationGroupId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}

		if (StringUtils.isNotBlank(hallTicketNumber)) {
			criteria.add(Restrictions.eq(HALL_TICKET_NUMBER, hallTicketNumber));
		}
		criteria.add(Restrictions.eq(REPORT_TYPE, reportEnum));
		criteria.setMaxResults(1);
		return (EvaluationGroupHallTicket) criteria.uniqueResult();
	}

	/**
	 * Lists hall tickets of one report type, filtered by any combination of group, admission,
	 * period, batch, program and ticket number. The student type decides which
	 * program-batch-student rows a ticket must join to.
	 */
	@Override
	public List<EvaluationGroupHallTicket> getAllHallTicket(Long evaluationGroupId, Long admissionId,
			List<Long> admissionIds, PreExaminationReportEnum reportEnum, Long periodId, List<Long> batchIds,
			Long programId, StudentResultStatusEnum studentTypeEnum, String hallTicketNumber) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);
		// Default inner joins drop tickets without an admission or evaluation group; the batch
		// joins are left outer so that the batch filters alone decide.
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// REGULAR keeps tickets whose admission has an active enrolment row: current period and
		// section, not completed, no exit date, and enrolled in the same period configuration as
		// the ticket. Any other type, including null, keeps only admissions with an enrolment row
		// that has an exit date.
		if (studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.REGULAR)) {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(
					Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", PERIOD_ID));
		} else {
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
		}
		
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq(EVALUATION_GROUP_ID, evaluationGroupId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		
		// An empty id list is treated like null and applies no filter, since an empty IN clause
		// would match nothing.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		
		if (StringUtils.isNotBlank(hallTicketNumber)) {
			criteria.add(Restrictions.eq(HALL_TICKET_NUMBER, hallTicketNumber));
		}
		criteria.add(Restrictions.eq(REPORT_TYPE, reportEnum));
		// Joining the programBatchStudents collection repeats a ticket once per matching enrolment
		// row; the distinct-root transformer collapses these back to one entity each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists published hall tickets as listing models for an admission, student or evaluation
	 * group, all optional. Left joins through period, batch and program keep a ticket even when
	 * those are missing, leaving the names null.
	 */
	@Override
	public List<ApplyForEvaluationGroupListingModel> getAllPublishedHallTicketByAdmissionId(Long admissionId,
			PreExaminationReportEnum reportEnum, Long studentId, Long evaluationGroupId) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);
		criteria.createAlias(ADMISSION, ADMISSION, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PERIOD, PERIOD, JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq(ADMISSION_ID, admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq(EVALUATION_GROUP_ID, evaluationGroupId));
		}
		criteria.add(Restrictions.eq("isPublishHallTicket", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put(EVALUATION_GROUP_EVALUATION_GROUP_CODE, "evaluationGroupCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put(HALL_TICKET_PATH, "hallTicketPath");
		projections.put(HALL_TICKET_NUMBER, "hallticket");
		projections.put(ADMISSION_ID, "admissionId");
		// Most recent period first by its sequence, then ticket numbers in descending order within
		// a period.
		criteria.addOrder(Order.desc("period.programPeriodSeq"));
		criteria.addOrder(Order.desc(HALL_TICKET_NUMBER));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupListingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads hall tickets of a report type for the given admissions and periods so the caller can
	 * update them. Only id paths are used, so no aliases are needed. With both lists empty or
	 * null, every ticket of that report type is returned.
	 */
	@Override
	public List<EvaluationGroupHallTicket> publishHallTkt(List<Long> admissionIds, List<Long> periodIds,
			PreExaminationReportEnum reportEnum) {
		Criteria criteria = this.getCriteria();
		if(!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in(ADMISSION_ID, admissionIds));
		}
		if(!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in(PERIOD_ID, periodIds));

		}
		criteria.add(Restrictions.eq(REPORT_TYPE, reportEnum));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<StudentMyDocumentsView> getStudentMyDocumentsDashlet(DataListCriteria dataListCriteria, Long studentId,
			Date startDate, Date endDate) {
		// Paging stays null when all records are requested (record per page of -1)
		Integer firstResult = null;
		Integer maxResult = null;
		// Page numbers start at 1: page 3 with 10 per page gives firstResult (3 - 1) * 10 = 20 and
		// maxResult 10.
		if (dataListCriteria != null && !dataListCriteria.getRecordPerPage().equals(-1L)) {
			firstResult = (dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue();
			maxResult = dataListCriteria.getRecordPerPage().intValue();
		}
		// The stored procedure does the filtering and paging; its rows are mapped onto the
		// StudentMyDocumentsView entity.
		Query query = this.getCrntSession()
				.createSQLQuery("call student_publish_data(:studentId, :firstResult, :maxResult)")
				.addEntity(StudentMyDocumentsView.class).setParameter("studentId", studentId)
				.setParameter("firstResult", firstResult).setParameter("maxResult", maxResult);
		return query.list();
	}

	/**
	 * Lists tabulation-register reports from EvaluationPeriodReport, not from hall tickets,
	 * optionally for one period, newest first. The inner joins drop reports lacking a period,
	 * group or last updater.
	 */
	@Override
	public List<TabulationRegisterReportModel> getTabulationRegisterReportGrid(Long periodId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(EvaluationPeriodReport.class);
		criteria.createAlias("period", "period");
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy");
		criteria.add(Restrictions.eq("reportType", PreExaminationReportEnum.TABULATION_REGISTER));

		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put(EVALUATION_GROUP_EVALUATION_GROUP_CODE, "evaluationGroupName");
		projections.put("reportType", "tabulationRegisterName");
		projections.put(EVALUATION_GROUP_ID, "evaluationGroupId");
		projections.put("lastUpdatedBy.printName", "generatedBy");
		projections.put("lastUpdate", "generatedDate");
		projections.put("filePath", "path");

		criteria.addOrder(Order.desc("lastUpdate"));

		// Grouping on period, file path, group and update time merges rows that repeat the same
		// generated file for the same group and time.
		proList.add(Projections.groupProperty(PERIOD_ID));
		proList.add(Projections.groupProperty("filePath"));
		proList.add(Projections.groupProperty(EVALUATION_GROUP_ID));
		proList.add(Projections.groupProperty("this.lastUpdate"));
		// Paging is applied only when criteria are passed; otherwise all rows are returned.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TabulationRegisterReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists unpublished hall tickets of a report type whose admission is actively enrolled in the
	 * ticket's own period, using the same enrolment conditions as the REGULAR branch above. Both
	 * id lists are optional and skipped when empty.
	 */
	@Override
	public List<EvaluationGroupHallTicket> getAllHallTicketForRemovingHold(List<Long> admissionIds,
			List<Long> periodIds, PreExaminationReportEnum reportEnum) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);
		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", PERIOD_ID));
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in(PERIOD_ID, periodIds));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", admissionIds));
		}
		criteria.add(Restrictions.eq(REPORT_TYPE, reportEnum));
		// Only tickets still held back (not yet published) are candidates for release.
		criteria.add(Restrictions.eq("isPublishHallTicket", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Reports whether at least one hall ticket is published, counting rows instead of loading
	 * them. With a null group id the count spans every evaluation group, so any published ticket
	 * yields TRUE.
	 */
	@Override
	public Boolean isHallTicketPublish(Long evaluationGroupId) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq(EVALUATION_GROUP_ID, evaluationGroupId));
		}
		criteria.add(Restrictions.eq("isPublishHallTicket", true));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		if (totalRecord != null && totalRecord > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;

	}

	/**
	 * Collects the hall ticket path and the student's contact and academy details for one ticket
	 * into a NameValueModel, with the path in its value field. Inner joins return null when the
	 * ticket lacks an admission, student, person or academy location.
	 */
	@Override
	public NameValueModel getHallTicketDetailsForWhatsapp(Long evalGroupHallTicketId) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("admission.academyLocation", "academyLocation");

		if (evalGroupHallTicketId != null) {
			criteria.add(Restrictions.eq("id", evalGroupHallTicketId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put(HALL_TICKET_PATH, "value");
		projections.put("student.code", "code");
		projections.put("student.printName", "printName");
		projections.put("person.mobileCountryCode", "pincode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("academyLocation.displayName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		// With a null id no filter is applied, and the limit of 1 makes uniqueResult return a
		// single row from all tickets.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Single-student, single-period form of the list-based overload, run in a read-only
	 * transaction that joins any existing one. Unlike the other queries it calls criteria.list()
	 * directly.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EvaluationGroupHallTicket> getAllHallTicketForRemovingHold(Long studentId, Long periodId,
			PreExaminationReportEnum reportEnum) {
		Criteria criteria = this.getCriteria(EvaluationGroupHallTicket.class);

		criteria.createAlias(ADMISSION, ADMISSION);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias(EVALUATION_GROUP, EVALUATION_GROUP);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", PERIOD_ID));

		if (periodId != null) {
			criteria.add(Restrictions.eq(PERIOD_ID, periodId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		criteria.add(Restrictions.eq(REPORT_TYPE, reportEnum));
		criteria.add(Restrictions.eq("isPublishHallTicket", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	

}
