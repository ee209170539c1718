/*
 * Queries placement job application stages for the selection screens. gridData walks from each
 * stage to its application, job, drive, recruiting organization and admission, and on to the
 * student's program batch record. It filters by whichever ids are given and projects flat
 * PlacementCampusStudentsModel rows for a grid. findAllByIds loads full stage entities, with their
 * application, job and selection stage joined, for callers that then work on those entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementJobApplicationStageDAO;
import in.oblaro.academia.server.entity.PlacementJobApplicationStage;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Stage records of placement job applications: one row per application in a selection stage.
 */
@Repository("placementJobApplicationStageDAO")
public class PlacementJobApplicationStageDAOImpl extends GenericDAOImpl<PlacementJobApplicationStage, Long> implements PlacementJobApplicationStageDAO {

	public PlacementJobApplicationStageDAOImpl() {
		super(PlacementJobApplicationStage.class);
	}

	/**
	 * The service passes placement campus id, recruiting organization (academy location) id, job
	 * id and placement selection stage id; a null one adds no restriction. Each row is one
	 * application stage with the student's current period record and the marks of that stage.
	 */
	@Override
	public List<PlacementCampusStudentsModel> gridData(DataListCriteria dataListCriteria, Long selectionProcessStageId,
			Long applicationId, Long jobId, Long userId) {
		// Each argument is copied into a local named for the filter it drives, and the code below
		// reads only the locals. The second parameter filters the drive, the third the recruiting
		// organization, the fourth the job and the fifth the selection stage.
		Long placementCampusId = selectionProcessStageId;
		Long academyLocationId = applicationId;
		Long jobTitleId = jobId;
		Long selectionStageId = userId;

		Criteria criteria = getCriteria(PlacementJobApplicationStage.class);
		// Inner joins on application, selection stage, job and admission drop any stage that is
		// missing one of them. The other joins are left joins, so a job without a drive,
		// organization or selection process still yields a row.
		criteria.createAlias("placementJobApplication", "placementJobApplication", JoinType.INNER_JOIN);
		criteria.createAlias("placementSelectionStage", "placementSelectionStage", JoinType.INNER_JOIN);
		criteria.createAlias("placementJobApplication.placementJob", "placementJob", JoinType.INNER_JOIN);
		criteria.createAlias("placementJob.placementCampus", "placementCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJob.slctnProcess", "slctnProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplication.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// programBatchStudents is left-joined, but the isCurrentPeriod test below rejects null
		// rows, so admissions without a current period record are not listed.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

		// Only the current period record of the student, so older periods do not repeat the row.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		// A null filter adds nothing; with all four null, every current-period application stage
		// is returned.
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (jobTitleId != null) {
			criteria.add(Restrictions.eq("placementJob.id", jobTitleId));
		}
		if (selectionStageId != null) {
			criteria.add(Restrictions.eq("placementSelectionStage.id", selectionStageId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.person.id", "personId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("programBatchStudents.entryDate", "entryDate");
		projections.put("programBatchStudents.exitDate", "exitDate");
		// marks comes from the stage's own stageMarks property; the per-parameter marks are held
		// in PlacementJobApplicationStageMarks.
		projections.put("stageMarks", "marks");
		projections.put("slctnProcess.name", "selectionProcessName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PlacementCampusStudentsModel.class);
		// With list criteria, the grid's paging applies and no default order is added; without it,
		// rows sort by student code.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.asc("student.code"));
		}
		return executeCriteria(criteria);
	}

	/**
	 * The stages with these ids, with their application, job and selection stage loaded.
	 */
	@Override
	public List<PlacementJobApplicationStage> findAllByIds(List<Long> appStageIds) {
		Criteria criteria = getCriteria(PlacementJobApplicationStage.class);
		criteria.createAlias("placementJobApplication", "placementJobApplication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobApplication.placementJob", "placementJob", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementSelectionStage", "placementSelectionStage", JoinType.LEFT_OUTER_JOIN);
		// Each given id selects its stage, and ids with no stage are simply absent from the
		// result.
		criteria.add(Restrictions.in("id", appStageIds));
		// DISTINCT_ROOT_ENTITY folds result rows that share a root stage into one entity, so each
		// matched stage appears once in the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
