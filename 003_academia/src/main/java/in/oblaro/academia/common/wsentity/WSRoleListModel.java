/*
 * Role listing row with a name, a description, a serial number, restricted-IP text and a creation
 * date. It also holds nullable flags for editable, deletable, deleted, locked and concurrent
 * login.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRoleListModel extends WSBaseEntity {

	private String roleName;
	private String roleDesc;
	private Boolean whetherDeletable;
	private Boolean whetherEditable;
	private Boolean whetherDeleted;
	private String serialNumber;
	private String restrictedIPs;
	private Boolean isConcurrentLoginAllow;
	private Date createdOn;
	private Boolean isLocked;
}
