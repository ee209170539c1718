/*
 * Holds two faculty portal counts under one display name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSUserLoginHistory {

	private Long facultyPortalCount;
	private Long resFacultyPortalCount;
	private String displayName;
}
