/*
 * Maps one role on one portal, both by id, to a list of dashlet entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRolePortalDashletsMapping {

	private Long portalId;
	private Long roleId;
	private List<WSRolePortalDashlets> wsRolePortalDashlets;
}
