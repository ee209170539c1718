/*
 * Pairs an exam center id with its evaluation-group center id, plus the center's code and name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvalGroupCenterIdAndCenterId {

	private Long examCenterId;
	private Long evalGroupCenterId;
	private String centerCode;
	private String centerName;
}
