/*
 * Only adds a planName String to WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFacultyFeePlan extends WSBaseEntity {

	private String planName;
}
