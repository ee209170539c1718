/*
 * Gives an exam centre's id, code and name with the id of its evaluation group link.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvalGroupCenterIdAndCenterIdModel {

	private Long examCenterId;
	private Long evalGroupCenterId;
	private String centerCode;
	private String centerName;
}
