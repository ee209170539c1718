/*
 * Reads the approval records of one person for one program batch seat configuration and returns
 * them as flat WSStudentAdmissionApprover rows instead of entities. A single query joins the
 * approver, reason and acting-user associations, filters on both ids and sorts newest first. A
 * projection map then names which joined columns go into which result field.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSStudentAdmissionApprover;
import in.oblaro.academia.server.dao.StudentAdmissionApproverDao;
import in.oblaro.academia.server.entity.StudentAdmissionApprover;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentAdmissionApproverDao")
public class StudentAdmissionApproverDaoImpl extends GenericDAOImpl<StudentAdmissionApprover, Long> implements StudentAdmissionApproverDao {

	public StudentAdmissionApproverDaoImpl() {
		super(StudentAdmissionApprover.class);
	}

	@Override
	public List<WSStudentAdmissionApprover> findStudentAdmissionApproverDetails(Long id, Long programBatchSeatConfigId) {
		Criteria criteria = getCriteria(StudentAdmissionApprover.class);
		// Every association is joined as a left outer join so that a record whose second or third
		// approver, reason or actioning user is still unset comes back with those fields null; an
		// inner join would drop the whole record.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionApproverId", "admissionApproverId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("secondApproverId", "secondApproverId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thirdApproverId", "thirdApproverId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfigId", "programBatchSeatConfigId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reasonId", "reasonId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thirdReasonId", "thirdReasonId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("actionedPerformUser", "actionedPerformUser", JoinType.LEFT_OUTER_JOIN);
		// Both ids must match, so the result holds only rows for that one person within that one
		// seat configuration.
		criteria.add(Restrictions.eq("person.id", id));
		criteria.add(Restrictions.eq("programBatchSeatConfigId.id", programBatchSeatConfigId));
		// Rows come newest first by lastUpdate, so the first element is the most recently changed
		// record.
		criteria.addOrder(Order.desc("lastUpdate"));

		// Each entry maps a property path, reached through the aliases above, to the field it
		// fills in the result bean; e.g. admissionApproverId.printName fills
		// admissionApproverName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.id", "personId");
		projections.put("programBatchSeatConfigId.id", "programBatchSeatConfigId");
		projections.put("admissionApproverId.id", "admissionApproverId");
		projections.put("admissionApproverId.printName", "admissionApproverName");
		projections.put("secondApproverId.id", "secondApproverId");
		projections.put("secondApproverId.printName", "secondApproverName");
		projections.put("status", "status");
		projections.put("reasonId.id", "reasonId");
		projections.put("reasonId.value", "reasonValue");
		projections.put("inspectionDate", "inspectionDate");
		projections.put("comment", "comment");

		// The third-stage fields follow the same pattern as those above: approver id and name,
		// status, reason id and value, inspection date and comment.
		projections.put("thirdApproverId.id", "thirdApproverId");
		projections.put("thirdApproverId.printName", "thirdApproverName");
		projections.put("thirdStatus", "thirdStatus");
		projections.put("thirdReasonId.id", "thirdReasonId");
		projections.put("thirdReasonId.value", "thirdReasonValue");
		projections.put("thirdInspectionDate", "thirdInspectionDate");
		projections.put("thirdComment", "thirdComment");

		// For the final action only the acting user's printName is taken, not its id.
		projections.put("actioned", "actioned");
		projections.put("actionedPerformUser.printName", "actionedPerformUser");
		projections.put("actionedPerformDate", "actionedPerformDate");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentAdmissionApprover.class);

		return executeCriteria(criteria);
	}
}
