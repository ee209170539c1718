/*
 * Spring Batch writer that applies bulk access-right rows. Each row's role privilege is looked up
 * by role and feature privilege id, and its granted and override flags are set and saved. One try
 * wraps the loop, so the first failure stops the rest of the chunk and is reported without a row
 * number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.model.BulkRoleAccessRightModel;
import in.oblaro.academia.server.service.RolePrivilegeService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class BulkRoleAccessRightWriter extends CommonLoaderMapper implements ItemWriter<BulkRoleAccessRightModel> {

	@Autowired
	private RolePrivilegeService rolePrivilegeService;

	@Override
	public void write(List<? extends BulkRoleAccessRightModel> items) throws Exception {
		try {
			for (BulkRoleAccessRightModel item : items) {
				RolePrivilege rolePrivilege = rolePrivilegeService.getRolePrivilegeForBulkRoleAccessRight(
						item.getRoleId(), item.getFeaturePrivillegeId());
				// Rows with no existing privilege for that role and feature are skipped; no new
				// privilege is created for them.
				if (rolePrivilege != null) {
					rolePrivilege.setGranted(item.getWheatherGranted());
					rolePrivilege.setWhetherOverrideAllowed(item.getWheatherOverride());
					rolePrivilegeService.update(rolePrivilege);
				}
			}
		} catch (Exception e) {
			throwBindException("Error in Line Number:", e.getMessage());
		}
	}
}
