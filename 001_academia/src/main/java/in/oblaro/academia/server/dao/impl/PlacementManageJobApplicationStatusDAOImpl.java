/*
 * Queries the application status records kept against a placement campus. One method builds a flat
 * PlacementCampusStudentsModel per record by joining the admission, the student, and the seat
 * configuration with its batch, program and period configurations. The other returns only the
 * admission ids. Both take an optional campus id and return records of every campus when it is
 * null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementManageJobApplicationStatusDAO;
import in.oblaro.academia.server.entity.PlacementManageJobApplicationStatus;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementManageJobApplicationStatusDAO")
public class PlacementManageJobApplicationStatusDAOImpl
		extends GenericDAOImpl<PlacementManageJobApplicationStatus, Long>
		implements PlacementManageJobApplicationStatusDAO {

	public PlacementManageJobApplicationStatusDAOImpl() {
		super(PlacementManageJobApplicationStatus.class);
	}

	@Override
	public List<PlacementCampusStudentsModel> findRecordByPlacementCampusId(Long placementCampusId) {
		Criteria criteria = getCriteria(PlacementManageJobApplicationStatus.class);
		// Every join is left outer, so a record missing an admission, student or seat
		// configuration still appears, with nulls in those fields.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This joins a collection, so one record can yield a row for each period configuration of
		// its batch.
		criteria.createAlias("batch.progBatchPeriodConfigs", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus", "placementCampus", JoinType.LEFT_OUTER_JOIN);

		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "appStatusId");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		// Reaches the person id through the student path without a separate alias.
		projections.put("student.person.id", "personId");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		// The record's status value is returned under the selectionProcessName field.
		projections.put("status", "selectionProcessName");

		// The grouping is on the record id alone, the key that the period-configuration join
		// repeats.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PlacementCampusStudentsModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAdmissionIdsByPlacementCampusId(Long placementCampusId) {

		Criteria criteria = getCriteria(PlacementManageJobApplicationStatus.class);
		criteria.createAlias("placementCampus", "placementCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		// Returns one admission id per matching record, so an admission with several records
		// repeats, and a record without an admission yields null.
		criteria.setProjection(Projections.property("admission.id"));
		return executeCriteria(criteria);
	}
}
