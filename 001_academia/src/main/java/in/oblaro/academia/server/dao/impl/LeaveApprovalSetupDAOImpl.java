/*
 * Reads and deletes ApprovalLevel rows, each pairing a staff user with an approver at a numbered
 * level. The lookups join the user under the alias staff, along with the approver and other
 * related rows, and add the optional filters. They then hand DAOUtil a map of property paths to
 * result names, so rows come back as flat model or name-value beans rather than entities. Deletion
 * is a bulk HQL statement keyed by user ids.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.model.ApprovalLevelModel;
import in.oblaro.academia.common.model.ApprovalLevelReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.LeaveApprovalSetupDAO;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaveApprovalSetupDAO")
public class LeaveApprovalSetupDAOImpl extends GenericDAOImpl<ApprovalLevel, Long> implements LeaveApprovalSetupDAO {

	public LeaveApprovalSetupDAOImpl() {
		super(ApprovalLevel.class);
	}

	@Override
	public List<WSNameValue> findAllLeaveApprovalByUserIds(List<Long> ids) {
		// Aliasing user as staff lets filters and projections address staff fields through the
		// short path staff.
		Criteria criteria = getCriteria(ApprovalLevel.class);
		criteria.createAlias("user", "staff", JoinType.LEFT_OUTER_JOIN);
		// An empty id list adds no restriction, so every approval level is returned, and ids must
		// not be null.
		if(ids.size() > 0){
			criteria.add(Restrictions.in("staff.id", ids));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public void deleteLeaveApprovalByEmpId(List<Long> ids) {
		// Runs as one bulk delete in the database, so ApprovalLevel objects already loaded in the
		// session are not removed or updated by it.
		String hql = "DELETE FROM ApprovalLevel c  WHERE c.user.id in( :empId)";
		Query query = getCrntSession().createQuery(hql);
		// setParameterList binds the whole list to empId, and each id becomes one value of the in
		// clause.
		query.setParameterList("empId", ids);
		query.executeUpdate();
	}

	@Override
	public List<ApprovalLevelModel> findApprovalTypesByUserId(final Long UserId, final String status) {
		Criteria criteria = getCriteria(ApprovalLevel.class);
		criteria.createAlias("user", "staff", JoinType.LEFT_OUTER_JOIN);
		// Both joins are left outer, so a level with no approver is still returned, with null
		// approver fields.
		criteria.createAlias("approver", "approver", JoinType.LEFT_OUTER_JOIN);
		if(UserId != null ){
			criteria.add(Restrictions.eq("staff.id", UserId));
		}
		if(StringUtils.isNotBlank(status)){
			// Any non-blank status other than the string form of CONFIGURED, ignoring case,
			// selects NOT_CONFIGURED. For example, "configured" filters on CONFIGURED while
			// "pending" filters on NOT_CONFIGURED, and a blank or null status adds no filter.
			if(status.equalsIgnoreCase(ConfigurationStatusEnum.CONFIGURED.toString())){
				criteria.add(Restrictions.eq("staff.configurationStatus", ConfigurationStatusEnum.CONFIGURED));
			}else{
				criteria.add(Restrictions.eq("staff.configurationStatus", ConfigurationStatusEnum.NOT_CONFIGURED));
			}
			
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("approverType", "approverType");
		projections.put("levelId", "levelId");
		projections.put("slaDays", "slaDays");
		// Entries on the joined aliases flatten staff and approver fields into named result
		// properties such as staffId and approverPrintName.
		projections.put("staff.id","staffId");
		projections.put("staff.printName","staffPrintName");
		projections.put("approver.id","approverId");
		projections.put("approver.printName","approverPrintName");
		// Sorting by levelId returns a user's levels in order, with 1 before 2 before 3.
		criteria.addOrder(Order.asc("levelId"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApprovalLevelModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApprovalLevelReportModel> findAllLeaveApprovalByCriteria(final Long employeeId, final Long departmentId,
			final Long designationId, final List<Long> academyLocationIdses, final Boolean status) {
		Criteria criteria = getCriteria(ApprovalLevel.class);
		criteria.createAlias("user", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approver", "approver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staff.designation", "designation", JoinType.LEFT_OUTER_JOIN);
		// The location filter inner-joins the staff's location collection, so when ids are given
		// only staff linked to a listed location remain. With a null or empty list that collection
		// is not joined at all.
		if(academyLocationIdses != null && ! academyLocationIdses.isEmpty()){
			criteria.createAlias("staff.userAcademyLocations", "ual", JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}
		// Each filter below applies only when its argument is non-null, so with no locations and
		// all other arguments null every approval level is returned.
		if (employeeId != null) {
			criteria.add(Restrictions.eq("staff.id", employeeId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (designationId != null) {
			criteria.add(Restrictions.eq("designation.id", designationId));
		}
		// status is compared with the staff's own status field, not with the configuration status
		// used in findApprovalTypesByUserId.
		if (status != null) {
			criteria.add(Restrictions.eq("staff.status", status));
		}
		// Rows are grouped by employee code and, within one employee, ordered by level.
		criteria.addOrder(Order.asc("staff.code"));
		criteria.addOrder(Order.asc("levelId"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("staff.code", "code");
		projections.put("staff.printName", "staffPrintName");
		projections.put("approver.id", "approverId");
		projections.put("approver.printName", "approverPrintName");
		projections.put("approverType", "approverType");
		projections.put("levelId", "levelId");
		projections.put("slaDays", "slaDays");
		projections.put("fromDate", "fromDate");
		projections.put("toDate", "toDate");
		// Department and designation are reported by name and code rather than by id, and
		// lastUpdatedBy by print name.
		projections.put("department.deptName", "department");
		projections.put("designation.code", "designation");
		projections.put("lastUpdate", "lastUpdate");
		projections.put("lastUpdatedBy.printName", "lastUpdatedBy");
		criteria.addOrder(Order.asc("levelId"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApprovalLevelReportModel.class);

		return executeCriteria(criteria);
	}

}
