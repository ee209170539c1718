/*
 * Runs MarksheetJob queries for a duplicate-name check, a filtered list of jobs, and the list of
 * programs that have jobs. Jobs reach their program and academy location through their batch. The
 * list queries flatten rows into NameValueModel or Program beans through DAOUtil, grouping on the
 * job or program id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MarksheetJobDAO;
import in.oblaro.academia.server.entity.MarksheetJob;
import in.oblaro.academia.server.entity.Program;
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

@Repository("marksheetJobDAO")
public class MarksheetJobDAOImpl extends GenericDAOImpl<MarksheetJob, Long> implements MarksheetJobDAO {

	public MarksheetJobDAOImpl() {
		super(MarksheetJob.class);
	}

	@Override
	public List<MarksheetJob> checkUniqueness(String jobName, Long marksheetJobId, Long periodId, Long academyLocationId) {
		Criteria criteria = getCriteria(MarksheetJob.class);
		// An empty name is treated as absent. The match is exact but ignores case, so "Term 1" and
		// "term 1" clash.
		if (jobName != null && !jobName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("marksheetJobName", jobName).ignoreCase());
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		if (marksheetJobId != null) {
			// Excludes the job being edited so it does not match itself.
			criteria.add(Restrictions.ne("id", marksheetJobId));
		}
		
		// The location joins are created only when a location is given. The equality on
		// academyLocation.id then drops jobs whose batch, program or location is missing, despite
		// the outer joins.
		if (academyLocationId != null) {
			criteria.createAlias("batch", "batch",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllMarksheetJobs(String jobName, Long programId, Long batchId, Long periodId,
			Boolean isConsolidated, Long locationId, Long facultyId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		// createCriteria without a join type is an inner join, so jobs without a batch or program
		// are never listed. The period join is outer, so jobs without a period stay in the list.
		criteria.createCriteria("batch", "batch");
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program");
		if (jobName != null && !jobName.equalsIgnoreCase("")) {
			// Substring match that ignores case: "mid" finds "Midterm Marksheet".
			criteria.add(Restrictions.ilike("marksheetJobName", jobName, MatchMode.ANYWHERE));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (facultyId != null) {
			// Joins through the batch's course params to their faculty. A job matches if any
			// faculty on any course of its batch has this id.
			criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		// Worked cases: false with periodId 5 filters on period 5 and non-consolidated jobs. False
		// with no period adds no filter at all. True filters on consolidated jobs and ignores
		// periodId. Null adds neither filter.
		if (isConsolidated != null && !isConsolidated) {
			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
				criteria.add(Restrictions.eq("isConsolidated", isConsolidated));
			}
		} else if (isConsolidated != null) {
			criteria.add(Restrictions.eq("isConsolidated", isConsolidated));
		}
		if (locationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", locationId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// An empty list is treated as absent, so it does not restrict locations at all.
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// The job name is carried as value and the consolidated flag as check.
		projections.put("marksheetJobName", "value");
		projections.put("isConsolidated", "check");
		// Grouping on the job id goes with the projections, since the faculty joins can match one
		// job on several rows.
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("marksheetJobName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Program> findAllMakrhseetProgramsList(String programName,List<Long> academyLocationIdss) {
		Criteria criteria = getCriteria(MarksheetJob.class);
		criteria.createCriteria("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Blank or whitespace-only text adds no filter. Otherwise the text may appear anywhere in
		// the program name or code. This uses LIKE rather than ilike, so case sensitivity is left
		// to the database.
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE))
			.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		// Many jobs share one program, so grouping on program.id gives rows grouped per program.
		proList.add(Projections.groupProperty("program.id"));

		// Sorted by program sequence, with the program name breaking ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Program.class);
		return executeCriteria(criteria);
	}

}
