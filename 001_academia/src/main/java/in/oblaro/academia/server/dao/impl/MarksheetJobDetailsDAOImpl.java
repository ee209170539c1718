/*
 * Reads and updates marksheet job detail rows, each tying an admission to a marksheet job
 * sub-level, optionally a section, a generated file path and print and publish flags. Most methods
 * build a Hibernate Criteria rooted at MarksheetJobDetails and join out through aliases: sub-level
 * to job, batch and program, and admission to student and person. They add one restriction per
 * non-null argument, then return entities or pass a map of property path to bean field name to
 * DAOUtil, which shapes rows into MarksheetJobDetailsModel or NameValueModel. Publish flags are
 * changed in two ways: updatePublish loads entities and saves them through the inherited
 * updateAll, while updatePublishForAdmission runs a native SQL UPDATE. The class holds no fields
 * of its own and relies on the session behind the inherited helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PendingClosedStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name marksheetJobDetailsDAO; every query below starts from
 * MarksheetJobDetails, and related tables are reached only through aliases created per query.
 */
@Repository("marksheetJobDetailsDAO")
public class MarksheetJobDetailsDAOImpl extends GenericDAOImpl<MarksheetJobDetails, Long> implements MarksheetJobDetailsDAO {
	
	public MarksheetJobDetailsDAOImpl() {
		// Gives the entity class to GenericDAOImpl so the inherited getCriteria, executeCriteria
		// and updateAll work on MarksheetJobDetails.
		super(MarksheetJobDetails.class);
	}

	/**
	 * findAllExamJobDetails
	 */
	@Override
	public List<MarksheetJobDetailsModel> findAllExamJobDetails(Long jobId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> admissionIds, Long marksheetLevelId, 
			Boolean isConsiderProgramTransfer, Set<Long> studentIds, Boolean studentStatus, Boolean admissionStatus){

		// createAlias joins default to inner joins, so details missing a sub-level, job, batch,
		// program, admission, student, person, template configuration or template are dropped;
		// only period and section are left outer, so details without them still appear with null
		// periodId or sectionId.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createAlias("marksheetJob.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobSubLevel.reportTemplateConfiguration", "reportTemplateConfiguration");
		criteria.createAlias("reportTemplateConfiguration.reportTemplate", "reportTemplate");
		
		// The sub-level columns join the projection only when a level id is given, so callers that
		// pass null get models with those fields not filled.
		if (marksheetLevelId != null) {
			criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetLevelId));
			
			projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "marksheetLevelName");
			projections.put("marksheetJobSubLevel.id", "marksheetLevelId");
			projections.put("marksheetJobSubLevel.whetherFixedDate", "whetherFixedDate");
			projections.put("marksheetJobSubLevel.publishDate", "publishDate");
			projections.put("marksheetJobSubLevel.examResultDate", "examResultDate");
			projections.put("marksheetJobSubLevel.marksheetFilePattern", "marksheetFilePattern");
			projections.put("marksheetJobSubLevel.additionalParameters", "additionalParameters");
			projections.put("marksheetJobSubLevel.autoSchemeSelection", "autoSchemeSelection");

		}
		// When the flag is TRUE, studentIds must be non-null because isEmpty is called on it; an
		// empty set adds no student restriction and leaves the job flag as the only filter from
		// this block.
		if(isConsiderProgramTransfer != null) {
			criteria.add(Restrictions.eq("marksheetJob.isConsiderProgramTransfer", isConsiderProgramTransfer));
			if(isConsiderProgramTransfer && !studentIds.isEmpty()) {
				criteria.add(Restrictions.in("student.id", studentIds));
			}
		}
		
		if (jobId != null) {
			criteria.add(Restrictions.eq("marksheetJob.id", jobId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// The admission list is ignored for transfer-aware jobs. For example, flag TRUE,
		// studentIds {5, 7} and admissionIds [10] gives only student.id in (5, 7); flag FALSE or
		// null with the same inputs gives admission.id in (10).
		if (admissionIds != null && !admissionIds.isEmpty() && (isConsiderProgramTransfer == null || !isConsiderProgramTransfer)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}
		// Each key is a property path through the aliases above and each value is the
		// MarksheetJobDetailsModel field DAOUtil fills from it.
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("person.printName", "studentName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("marksheetPath", "marksheetPath");
		projections.put("marksheetJob.id", "marksheetJobId");
		projections.put("marksheetJob.marksheetJobName", "marksheetJobName");
		projections.put("isMarksheetPrint", "isMarksheetPrint");
		projections.put("person.id", "personId");
		projections.put("reportTemplateConfiguration.id", "templateId");
		projections.put("reportTemplate.id", "previewTemplateId");
		projections.put("reportTemplate.templateName", "templateName");
		projections.put("isPublishMarksheet", "isPublishMarksheet");
		projections.put("id", "marksheetJobDetailsId");
		projections.put("marksheetJob.isConsolidated", "isConsolidated");
		projections.put("marksheetJob.isConsiderProgramTransfer", "isConsiderProgramTransfer");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		
		// The group-by on admission id is handed to DAOUtil with the map so each admission yields
		// one row; rows come back sorted by student code ascending.
		proList.add(Projections.groupProperty("admission.id"));
		criteria.addOrder(Order.asc("student.code"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);	
		return executeCriteria(criteria);	
	}
	
	/**
	 * findJobDetailsToPrintAllMarksheet
	 */
	@Override
	public List<MarksheetJobDetailsModel> findJobDetailsToPrintAllMarksheet() {
		// Builds the generation queue: details whose sub-level is still pending and that have no
		// marksheet file yet. createCriteria without a join type is an inner join, so all four
		// associations must exist.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createCriteria("admission", "admission");
		criteria.createCriteria("admission.student", "student");
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		// Paths such as admission.academyLocation.id and section.id end in an id, so Hibernate
		// reads the foreign key column instead of needing another join; a detail without a section
		// yields a null sectionId.
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("student.person.id", "personId");
		projections.put("section.id", "sectionId");
		projections.put("student.id", "studentId");
		projections.put("marksheetJob.programBatchPeriodConfiguration.id", "periodId");
		projections.put("marksheetJob.batch.id", "batchId");
		projections.put("marksheetJobSubLevel.id", "marksheetLevelId");
		projections.put("marksheetJobSubLevel.reportTemplateConfiguration.id", "templateId");
		projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "marksheetLevelName");
		projections.put("marksheetJob.marksheetJobName", "marksheetJobName");
		projections.put("marksheetJobSubLevel.publishDate", "publishDate");
		projections.put("marksheetJobSubLevel.examResultDate", "examResultDate");
		projections.put("marksheetJobSubLevel.marksheetFilePattern", "marksheetFilePattern");
		projections.put("marksheetJob.isConsiderProgramTransfer", "isConsiderProgramTransfer");
		projections.put("marksheetJob.isConsolidated", "isConsolidated");
		projections.put("marksheetJobSubLevel.additionalParameters", "additionalParameters");

		
		// The status is compared as the literal string, so it must match the stored value exactly.
		criteria.add(Restrictions.eq("marksheetJobSubLevel.jobStatus", "PENDING"));
		criteria.add(Restrictions.isNull("marksheetPath"));
		
		// The most recently updated detail comes first; ties are broken by the sub-level's own
		// last update time.
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.addOrder(Order.desc("marksheetJobSubLevel.lastUpdate"));
	
		DAOUtil.transformResultListToBeanClass(criteria, projections, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * findAllStudentWhichMarksheetNotPrinted
	 */
	@Override
	public List<MarksheetJobDetails> findAllStudentWhichMarksheetNotPrinted(Long marksheetJobsubLevelId) {
		
		// Returns full entities rather than a projection; a null level id drops the level filter
		// and returns every detail without a marksheet path across all sub-levels.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		if (marksheetJobsubLevelId != null) {
			criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobsubLevelId));
		}
		criteria.add(Restrictions.isNull("marksheetPath"));
		return executeCriteria(criteria);
	}
	
	/**
	 * findAllPendingMarksheetJob
	 */
	@Override
	public List<NameValueModel> findAllPendingMarksheetJob() {
		
		// Produces one id/value pair per pending sub-level: id is the sub-level id and value its
		// name. The group-by collapses the many per-admission details of a level into one entry.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		
		projections.put("marksheetJobSubLevel.id", "id");
		projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "value");
		
		criteria.add(Restrictions.eq("marksheetJobSubLevel.jobStatus", PendingClosedStatusEnum.PENDING.toValue()));
		
		proList.add(Projections.groupProperty("marksheetJobSubLevel.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * findAllMarksheetJobs
	 */
	@Override
	public List<NameValueModel> findAllMarksheetJobs(String query, Long locationId) {

		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Every join is left outer, so a detail with no admission or location still counts unless
		// locationId is given, because that equality then excludes null locations.
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// The match is case-insensitive and anywhere in the name; for example query "term" matches
		// a job named "Mid Term Exam". A blank or null query adds no name filter.
		if (StringUtils.isNotBlank(query)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("marksheetJob.marksheetJobName", query, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (locationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", locationId));
		}
		projections.put("marksheetJobSubLevel.marksheetJob.id", "id");
		projections.put("marksheetJob.marksheetJobName", "value");

		// Grouping by job id returns each job once, however many details and sub-levels it has.
		proList.add(Projections.groupProperty("marksheetJobSubLevel.marksheetJob.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * findJobAndSectionsByProgAndBatch
	 */
	@Override
	public List<MarksheetJobDetailsModel> findJobAndSectionsByProgAndBatch(Long periodId) {
		// With a null periodId every sub-level is returned. Only the level name is projected,
		// grouped by sub-level id, so the other model fields stay empty.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", "section", JoinType.LEFT_OUTER_JOIN);
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
				
		projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "marksheetLevelName");
		proList.add(Projections.groupProperty("marksheetJobSubLevel.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * findAllPBPSByJobId
	 */
	@Override
	public List<MarksheetJobDetailsModel> findAllPBPSByJobId(Long jobId) {
		// Job, batch and program are inner joins while period and section are left outer, so
		// sectionless details still produce a row.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createCriteria("marksheetJob.batch", "batch");
		criteria.createCriteria("batch.program", "program");
		criteria.createCriteria("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (jobId != null) {
			criteria.add(Restrictions.eq("marksheetJob.id", jobId));
		}

		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("marksheetJob.isConsolidated", "isConsolidated");
		projections.put("marksheetJob.isConsiderProgramTransfer", "isConsiderProgramTransfer");
		// intakeYear and academicTerm ids are read through the batch and period foreign keys
		// without extra aliases.
		projections.put("batch.intakeYear.id", "intakeYearId");
		projections.put("programBatchPeriodConfiguration.academicTerm.id", "academicTermId");

		// Returns one row per section used in the job; details without a section fall into a
		// single row whose section fields are null. Rows are sorted by job name.
		proList.add(Projections.groupProperty("section.id"));
		criteria.addOrder(Order.asc("marksheetJob.marksheetJobName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * findByAdmissionId
	 */
	@Override
	public List<MarksheetJobDetails> findByAdmissionId(List<Long> admissionIdss) {

		// A null or empty list adds no filter, so every detail is returned. The left joins carry
		// no projection and do not narrow the result.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (admissionIdss != null && !admissionIdss.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIdss));
		}
		return executeCriteria(criteria);

	}

	/**
	 * findAllMarksheetJobSections
	 */
	@Override
	public List<NameValueModel> findAllMarksheetJobSections(Long jobId) {
		// Lists the sections a job's details use as id/value pairs of section id and section code.
		// A null jobId lists sections across all jobs.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (jobId != null) {
			criteria.add(Restrictions.eq("marksheetJob.id", jobId));
		}
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");

		proList.add(Projections.groupProperty("section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * findDetailById
	 */
	@Override
	public MarksheetJobDetails findDetailById(Long examMarksheetId) {
		// uniqueResult returns null when no detail has this id; an id filter cannot match more
		// than one row.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", examMarksheetId));

		return (MarksheetJobDetails) criteria.uniqueResult();
	}

	/**
	 * findMarksheets
	 */
	@Override
	public List<MarksheetJobDetails> findMarksheets(Long sectionId) {
		// Only published details in the given section are returned, because both restrictions
		// always apply.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		criteria.createCriteria("section", "section", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("section.id", sectionId));

		// Flag should be true to get the published status exams
		criteria.add(Restrictions.eq("isPublishMarksheet", true));

		// Only the id is projected, so the returned MarksheetJobDetails objects carry their id and
		// nothing else.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, MarksheetJobDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * findAllMarksheetJobDetailsByAdmissionId
	 */
	@Override
	public List<MarksheetJobDetailsModel> findAllMarksheetJobDetailsByAdmissionId(Long admissionId, Long studentId) {

		// All joins are left outer and each id filter is optional; with both ids null every
		// published detail in the table is returned.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		criteria.createCriteria("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJob.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Flag should be true to get the published status exams
		criteria.add(Restrictions.eq("isPublishMarksheet", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("marksheetPath", "marksheetPath");
		projections.put("admission.id", "admissionId");
		projections.put("marksheetJob.isConsolidated", "isConsolidated");

		// Newest publish date first, then higher period sequence first; for example two details
		// published on the same day come out with the later period ahead.
		criteria.addOrder(Order.desc("marksheetJobSubLevel.publishDate"));
		criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, MarksheetJobDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * checkMarksheetPublishStatus
	 */
	@Override
	public List<NameValueModel> checkMarksheetPublishStatus(Long programId, Long batchId, Long periodId, Long studentId,
			Long admissionId, Long academyLocationId) {

		// Admission, sub-level and job are inner joins and batch is left outer. Filtering on
		// batch.program.id still removes batchless details once programId is given.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		criteria.createCriteria("admission", "admission");
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createCriteria("marksheetJob.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isPublishMarksheet", true));

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("marksheetJob.programBatchPeriodConfiguration.id", periodId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		criteria.addOrder(Order.asc("lastUpdate"));

		// NameValueModel fields are reused: id holds the admission id, secondId the period id,
		// code the sub-level name and value the marksheet path. Rows are oldest first.
		Map<String, String> projections = new HashMap<>();
		projections.put("admission.id", "id");
		projections.put("marksheetJob.programBatchPeriodConfiguration.id", "secondId");
		projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "code");
		projections.put("marksheetPath", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * updatePublish
	 */
	@Override
	public Long updatePublish(List<Long> marksheetJobDetailsIdss, Set<Boolean> distinctBooleans) {
		// A null or empty id list returns 0 without querying.
		if (marksheetJobDetailsIdss != null && !marksheetJobDetailsIdss.isEmpty()) {
			Criteria criteria = getCriteria(MarksheetJobDetails.class);

			if (!marksheetJobDetailsIdss.isEmpty() && marksheetJobDetailsIdss != null) {
				criteria.add(Restrictions.in("id", marksheetJobDetailsIdss));
			}
			// Ids with no matching row are simply absent, and the returned count is the number of
			// rows loaded. For example, three ids with one unknown returns 2.
			List<MarksheetJobDetails> listModel = executeCriteria(criteria);
			// Any TRUE in the set flips every loaded row to unpublished. For example {true, false}
			// unpublishes all, while {false}, an empty set or null publishes all.
			boolean shouldUnpublish = (distinctBooleans != null && !distinctBooleans.isEmpty() && distinctBooleans.contains(Boolean.TRUE));
			if (!marksheetJobDetailsIdss.isEmpty() && marksheetJobDetailsIdss != null && shouldUnpublish) {
				listModel.stream().forEach(model -> model.setIsPublishMarksheet(false));
			} else {
				listModel.stream().forEach(model -> model.setIsPublishMarksheet(true));
			}
			// Changes reach the database only through updateAll; setting the flag alone only
			// alters the loaded entities.
			updateAll(listModel);
			return (long) listModel.size();
		}
		return 0L;
	}

	/**
	 * findFatherByStudentMarksheetJobId
	 */
	@Override
	public Long findFatherByStudentMarksheetJobId(Long jobId) {
		// Walks from the detail through admission, student, person and its relationships to the
		// related person's parents record and returns that record's id.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);

		// Only relationships marked FATHER and not deleted count. These equality filters on
		// left-joined aliases drop rows where no relationship exists.
		criteria.add(Restrictions.eq("personRelationships.relationship", Relationship.FATHER));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		// The argument is compared with the detail's own id. A null value removes the id filter,
		// so the first father found among all details is returned.
		if (jobId != null) {
			criteria.add(Restrictions.eq("id", jobId));
		}

		criteria.setProjection(Projections.property("parents.id"));

		// At most one row is fetched, so the list size is 0 or 1.
		criteria.setMaxResults(1);

		List<Long> personIdList = criteria.list();
		// Returns 0L when no father matches. If the father has no parents record, the single
		// element is null and null is returned.
		if (personIdList.size() == 1) {
			return personIdList.get(0);
		}
		return 0L;
	}

	/**
	 * getDataSetForWhatsapp
	 */
	@Override
	public NameValueModel getDataSetForWhatsapp(Long jobDetailId, Long periodId) {
		// All joins up to the program's academy location are inner, so each must exist; only the
		// period is left outer. The periodId argument adds no restriction.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		criteria.createCriteria("admission", "admission");
		criteria.createCriteria("admission.student", "student");
		criteria.createCriteria("student.person", "person");
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createCriteria("marksheetJob.batch", "batch");
		criteria.createCriteria("batch.program", "program");
		criteria.createCriteria("program.academyLocation", "academyLocation");

		Map<String, String> projections = new HashMap<>();
		criteria.createCriteria("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		// With a null jobDetailId there is no filter, and uniqueResult throws
		// NonUniqueResultException if more than one detail matches.
		if (jobDetailId != null) {
			criteria.add(Restrictions.eq("id", jobDetailId));
		}

		criteria.addOrder(Order.asc("lastUpdate"));
		// NameValueModel fields are reused: value holds the person's print name, secondValue the
		// program print name, addressText the marksheet path and pincode the mobile country code.
		projections.put("programBatchPeriodConfiguration.printName", "printName");
		projections.put("student.code", "code");
		projections.put("person.printName", "value");
		projections.put("program.programNameToBePrint", "secondValue");
		projections.put("academyLocation.displayName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("marksheetPath", "addressText");
		projections.put("person.mobileCountryCode", "pincode");
		projections.put("person.mobileNumber", "mobileNumber");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
		
	}

	/**
	 * findAllDetailsByStudentAndPeriod
	 */
	@Override
	public List<MarksheetJobDetailsModel> findAllDetailsByStudentAndPeriod(ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
		
		// The argument is dereferenced unconditionally, so it must not be null; its null period or
		// admission id just skips that filter.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		// This inner join on the variant-levels collection excludes details whose sub-level has no
		// variant level.
		criteria.createAlias("marksheetJobSubLevel.marksheetJobVariantLevels", "marksheetJobVariantLevels");
		criteria.createAlias("marksheetJob.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobSubLevel.reportTemplateConfiguration", "reportTemplateConfiguration");
		criteria.createAlias("reportTemplateConfiguration.reportTemplate", "reportTemplate");

		if (examStudentSpecificCalculationModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", examStudentSpecificCalculationModel.getPeriodId()));
		}
		if(examStudentSpecificCalculationModel.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admission.id", examStudentSpecificCalculationModel.getAdmissionId()));
		}
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("student.person.id", "personId");
		projections.put("section.id", "sectionId");
		projections.put("student.id", "studentId");
		projections.put("marksheetJob.programBatchPeriodConfiguration.id", "periodId");
		projections.put("marksheetJob.batch.id", "batchId");
		projections.put("marksheetJobSubLevel.id", "marksheetLevelId");
		projections.put("marksheetJobSubLevel.reportTemplateConfiguration.id", "templateId");
		projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "marksheetLevelName");
		projections.put("marksheetJob.marksheetJobName", "marksheetJobName");
		projections.put("marksheetJobSubLevel.publishDate", "publishDate");
		projections.put("marksheetJobSubLevel.examResultDate", "examResultDate");
		projections.put("marksheetJobSubLevel.marksheetFilePattern", "marksheetFilePattern");
		projections.put("marksheetJob.isConsiderProgramTransfer", "isConsiderProgramTransfer");
		projections.put("marksheetJob.isConsolidated", "isConsolidated");
		projections.put("marksheetJobSubLevel.additionalParameters", "additionalParameters");

		// Only non-consolidated jobs are returned, newest detail first, in the same order as the
		// generation queue.
		criteria.add(Restrictions.eq("marksheetJob.isConsolidated", false));
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.addOrder(Order.desc("marksheetJobSubLevel.lastUpdate"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * updatePublishForAdmission
	 */
	@Override
	public Long updatePublishForAdmission(List<Long> marksheetJobDetailsIdss) {
		
		// update marks publish
		String hql = "UPDATE marksheet_job_details as mjd SET mjd.isPublishMarksheet = true WHERE mjd.id IN (:marksheetJobDetailsIdss)";
		// This is a native SQL update on the table and column names, so it bypasses the session.
		// MarksheetJobDetails instances already loaded keep their old flag until refreshed. The
		// result is the number of rows changed.
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameterList("marksheetJobDetailsIdss", marksheetJobDetailsIdss);
		return (long) query.executeUpdate();
	}

	/**
	 * findAllRecordsForMarksheetPublish
	 */
	@Override
	public List<MarksheetJobDetails> findAllRecordsForMarksheetPublish(List<Long> marksheetJobDetailsIds) {
		// Without ids, a new empty mutable list is returned and no query runs.
		if(marksheetJobDetailsIds != null && !marksheetJobDetailsIds.isEmpty()) {
			Criteria criteria = getCriteria(MarksheetJobDetails.class);
			criteria.add(Restrictions.in("id", marksheetJobDetailsIds));
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	/**
	 * findAllMarksheetJobSubLevel
	 */
	@Override
	public List<NameValueModel> findAllMarksheetJobSubLevel(Long admissionId, Long programId, Long batchId, Long periodId) {
		// Admission, sub-level, job, batch and program are inner joins; the period is left outer,
		// so its filter and printName may be null.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		
		criteria.createCriteria("admission", "admission");
		criteria.createCriteria("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createCriteria("marksheetJobSubLevel.marksheetJob", "marksheetJob");
		criteria.createCriteria("marksheetJob.batch", "batch");
		criteria.createCriteria("batch.program", "program");

		Map<String, String> projections = new HashMap<>();
		criteria.createCriteria("marksheetJob.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.LEFT_OUTER_JOIN);
		
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		// Only details that already have a generated marksheet file are listed, newest first.
		criteria.add(Restrictions.isNotNull("this.marksheetPath"));

		criteria.addOrder(Order.desc("lastUpdate"));
		// Field reuse: id is the detail id, value the job name, code the sub-level name and
		// addressText the marksheet path.
		projections.put("this.id", "id");
		projections.put("programBatchPeriodConfiguration.printName", "printName");
		projections.put("marksheetJob.marksheetJobName", "value");
		projections.put("marksheetJobSubLevel.marksheetJobSubLevelName", "code");
		projections.put("marksheetPath", "addressText");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * findBulkMarksheetStatus
	 */
	@Override
	public boolean findBulkMarksheetStatus(Set<Long> studentIds, boolean isPublished) {
		
		// Counts matching rows instead of loading them. For example, studentIds {3} and
		// isPublished true return true if student 3 has at least one published detail.
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		criteria.createCriteria("admission", "admission");
		criteria.createAlias("admission.student", "student");
		
		criteria.add(Restrictions.eq("isPublishMarksheet", isPublished));
		
		// A null or empty set adds no student filter, so the check spans all students.
		if(!CollectionUtils.isEmpty(studentIds)) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		// A null count from uniqueResult is treated as no matches.
		return count != null && count > 0;
	}

	/**
	 * findPathsOfAllMarksheets
	 */
	@Override
	public List<NameValueModel> findPathsOfAllMarksheets(Set<Long> studentIds, boolean isPublished) {
		
		// A null or empty set returns the immutable Collections.emptyList without querying.
		if(studentIds != null && !studentIds.isEmpty()) {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			
			Criteria criteria = getCriteria(MarksheetJobDetails.class);
			criteria.createCriteria("admission", "admission");
			criteria.createAlias("admission.student", "student");
			
			criteria.add(Restrictions.eq("isPublishMarksheet", isPublished));
			// Details without a generated file are skipped, so each returned row has a path.
			criteria.add(Restrictions.isNotNull("marksheetPath"));
			criteria.add(Restrictions.in("student.id", studentIds));
			proList.add(Projections.groupProperty("this.id"));
			
			// Field reuse: id is the detail id, printName and value come from the student's
			// printName and code, and code holds the marksheet path.
			projections.put("this.id", "id");
			projections.put("student.printName", "printName");
			projections.put("student.code", "value");
			projections.put("marksheetPath", "code");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}
}
