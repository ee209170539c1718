/*
 * Records whether the personal-detail fields named in one string are locked, with a display name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPersonalDetailLock extends WSBaseEntity {

	private String fieldNames;
	private Boolean isLocked;
	private String displayName;
}
