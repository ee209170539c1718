/*
 * Spring Batch writer whose items are maps that split approval levels into a "DELETE" set and an
 * "UPDATE" set. For each map it first deletes the DELETE levels. It then marks the staff member on
 * the UPDATE levels as CONFIGURED and saves all UPDATE levels, with both steps going through
 * LeaveApprovalSetupService. Either key may be missing or hold an empty set, and in that case its
 * step is skipped.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.LeaveApprovalSetupService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSLeaveApprovalFlowWriter implements ItemWriter<Map<String, Set<ApprovalLevel>>> {

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	LeaveApprovalSetupService leaveApprovalSetupService;

	@Autowired
	StaffService staffService;

	@Override
	public void write(List<? extends Map<String, Set<ApprovalLevel>>> items) throws Exception {

		for (Map<String, Set<ApprovalLevel>> item : items) {
			// The sets are copied into lists because the service calls below take lists.
			List<ApprovalLevel> deleteApprovalLevels = new ArrayList<>();
			List<ApprovalLevel> updateApprovalLevels = new ArrayList<>();

			Set<ApprovalLevel> updateApprovalLevelsSet = item.get("UPDATE");
			Set<ApprovalLevel> deleteApprovalLevelsSet = item.get("DELETE");

			if (deleteApprovalLevelsSet != null && deleteApprovalLevelsSet.size() > 0) {
				for (ApprovalLevel approvalLevel : deleteApprovalLevelsSet) {
					deleteApprovalLevels.add(approvalLevel);
				}

				leaveApprovalSetupService.deleteAllInstance(deleteApprovalLevels);
			}

			if (updateApprovalLevelsSet != null && updateApprovalLevelsSet.size() > 0) {
				for (ApprovalLevel approvalLevel : updateApprovalLevelsSet) {
					updateApprovalLevels.add(approvalLevel);
				}

				// Only the user of the first level returned by the set's iterator is marked
				// CONFIGURED, and the users on other levels in the set are not touched.
				Staff requesterUser = updateApprovalLevelsSet.iterator().next().getUser();

				requesterUser.setConfigurationStatus(ConfigurationStatusEnum.CONFIGURED);
				// The staff status is saved before the approval levels are updated.
				staffService.update(requesterUser);

				leaveApprovalSetupService.updateAll(updateApprovalLevels);

			}
		}

	}

}
