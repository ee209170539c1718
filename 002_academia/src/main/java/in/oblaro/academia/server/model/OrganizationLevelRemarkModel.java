/*
 * Holds three values behind Lombok accessors; remarkAsHostFaculty may be null.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrganizationLevelRemarkModel {

	private String evaluationplanTypeValue;
	private Boolean remarkAsHostFaculty;
	private Long academyLocationId;
}
