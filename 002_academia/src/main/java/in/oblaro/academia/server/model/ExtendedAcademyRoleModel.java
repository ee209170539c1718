/*
 * Extends NameValueModel with portal, module, feature, privilege and user fields, with accessors
 * generated by Lombok.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExtendedAcademyRoleModel extends NameValueModel {

	private String portal;
	private String module;
	private String feature;
	private String privilege;
	private Long userId;
	private String printName;
	private String academyLocation;
	/**
	 * Roles are kept as a single string rather than a list.
	 */
	private String roles;
}
