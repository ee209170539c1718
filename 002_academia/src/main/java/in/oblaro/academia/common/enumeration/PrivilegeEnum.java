/*
 * Lists the privileges that can be granted, each with a numeric id and a display name. Two
 * lookups, one by id and one by exact name, scan the constants in declaration order and throw
 * NoSuchElementException when nothing matches.
 */
package in.oblaro.academia.common.enumeration;

import java.util.NoSuchElementException;

public enum PrivilegeEnum {
	CREATE(1L, "Create"), 
	UPDATE(2L, "Edit"), 
	DELETE(3L, "Delete"), 
	VIEW(4L, "View"), 
	EXPORT(5L, "Export"),
    EXECUTE(6L, "Execute"),
    IMPORT(7L,"Import"),
	NEW(8L, "New");
	
	private Long privilegeId;

	private String privilegeName;
	
	
	 PrivilegeEnum(Long privilegeId, String privilegeName) {
		this.privilegeName = privilegeName;
		this.privilegeId = privilegeId;
	}

	public static PrivilegeEnum getPrivilegeById(Long privilegeId) {
		PrivilegeEnum privilegeEnum = null;

		for (PrivilegeEnum privilege : PrivilegeEnum.values()) {
			// Compares unboxed long values, so equal ids held in distinct Long objects still
			// match. A null privilegeId throws NullPointerException on unboxing. For example, 2
			// returns UPDATE.
			if (privilege.getPrivilegeId().longValue() == privilegeId.longValue()) {
				privilegeEnum = privilege;
				break;
			}
		}
		if (null == privilegeEnum) {
			throw new NoSuchElementException("No privilege exist");
		}
		return privilegeEnum;
	}

	public static PrivilegeEnum getPrivilegeByPrivilegeName(String privilegeName) {
		PrivilegeEnum privilegeEnum = null;
		for (PrivilegeEnum privilege : PrivilegeEnum.values()) {
			// Matches the display name exactly and case-sensitively: "Edit" returns UPDATE, while
			// "Update" or "edit" throws. A null name matches nothing and ends in
			// NoSuchElementException.
			if (privilege.getPrivilegeName().equals(privilegeName)) {
				privilegeEnum = privilege;
				break;
			}
		}
		if (null == privilegeEnum) {
			throw new NoSuchElementException("No privilege exist");
		}
		return privilegeEnum;
	}

	public Long getPrivilegeId() {
		return privilegeId;
	}

	public String getPrivilegeName() {
		return privilegeName;
	}
}
