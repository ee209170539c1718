/*
 * Flat row linking an academy and location to a setup name, with @Data accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSAlumniPortalMappingModel extends WSBaseEntity {

	private String academyName;
	private String setupName;
	private Long academyLocationId;
	private String locationName;
	
}
