/*
 * Lombok's @Data generates accessors, equals, hashCode and toString over this location id and
 * name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSEventRemarkAcademyLocation {

	private Long academyLocationId;
	private String academyLocationName;

}
