/*
 * Holds one user id paired with a financial aid amount granted to that user.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentOtherInformation {

	private Long userId;
	private Float financialAidGranted;
}
