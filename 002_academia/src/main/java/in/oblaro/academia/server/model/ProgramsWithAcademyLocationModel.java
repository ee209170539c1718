/*
 * Adds program, academy and location names and codes to the fields inherited from BaseEntity,
 * exposed through Lombok getters and setters.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramsWithAcademyLocationModel  extends BaseEntity{
	private String programName;
	private String academyName;
	private String locationName;
	private String programCode;
	private String academyCode;
	private String locationCode;
}
