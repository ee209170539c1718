/*
 * Lombok-accessed account number and beneficiary name tied to a student id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAccountDetails extends WSBaseEntity {

	private String accountNo;
	private String beneficiaryName;
	private Long studentId;
}
