/*
 * Minimal staff record holding a code, a department name and a print name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStaffForHRM extends WSBaseEntity {

	private String code;
	private String deptName;
	private String printName;
}
