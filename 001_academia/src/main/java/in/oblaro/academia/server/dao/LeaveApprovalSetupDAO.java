/*
 * Declares data access keyed by Long whose entity type is ApprovalLevel. Its queries return
 * WSNameValue pairs, ApprovalLevelModel or ApprovalLevelReportModel projections, and one method
 * deletes by a list of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ApprovalLevelModel;
import in.oblaro.academia.common.model.ApprovalLevelReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApprovalLevel;

import java.util.List;

public interface LeaveApprovalSetupDAO extends GenericDAO<ApprovalLevel,Long>
{
	List<WSNameValue> findAllLeaveApprovalByUserIds(List<Long> useIds);
	public void deleteLeaveApprovalByEmpId(List<Long> ids);
	public List<ApprovalLevelModel> findApprovalTypesByUserId(Long departmentId, String leaveTypes);
	/**
	 * Takes single location, department and user ids, a list of leave type ids, and a boxed
	 * Boolean enableAll flag.
	 */
	List<ApprovalLevelReportModel> findAllLeaveApprovalByCriteria(Long academyLocationId, Long departmentId, Long userId, List<Long> leaveTypesIds, Boolean enableAll);

	
}
