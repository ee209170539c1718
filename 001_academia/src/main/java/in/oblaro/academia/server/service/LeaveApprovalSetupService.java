/*
 * Extends the generic ApprovalLevel service with leave-approval setup: a bulk update that takes
 * levels plus a set of approval-group ids, a bulk delete by level ids, and two read queries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ApprovalLevelReportModel;
import in.oblaro.academia.common.wsentity.WSApprovalLevel;
import in.oblaro.academia.server.entity.ApprovalLevel;

import java.util.List;
import java.util.Set;

public interface LeaveApprovalSetupService extends GenericService<ApprovalLevel> {
    void updateLeaveConfigurationSetup(List<ApprovalLevel> approvalLevels, Set<Long> approvallevelApprovalGroupId);
    List<WSApprovalLevel> findApprovalTypesByUserId(Long userId, String stageType);
    /**
     * Returns report rows rather than entities; categoryIds is a list, so several categories go in
     * one call, and isMydelegation is a boxed Boolean.
     */
    List<ApprovalLevelReportModel> findAllLeaveApprovalByCriteria(Long academyId, Long academicTermId,
             Long departmentRoleId, List<Long> categoryIds, Boolean isMydelegation);

    void deleteLeaveConfigurationSetup(List<Long> approvalLevelIds);
}
