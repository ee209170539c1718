/*
 * A user id with its print name, academy location and roles held in one String.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademyRolesModel {

	private String roles;
	private Long userId;
	private String printName;
	private String academyLocation;
}
