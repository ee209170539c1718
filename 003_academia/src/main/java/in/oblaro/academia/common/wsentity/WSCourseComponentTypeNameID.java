/*
 * Holds a component type's id and name with an assigned section type, on top of the inherited base
 * fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseComponentTypeNameID extends WSBaseEntity {

	private Long componentTypeId;
	private String assignSectionType;
	private String componentTypeName;
}
