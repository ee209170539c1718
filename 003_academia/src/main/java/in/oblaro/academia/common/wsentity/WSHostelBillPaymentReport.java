/*
 * Four report columns, batch, program, occupant id and city, with no logic.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelBillPaymentReport {

	private String batchName;
	private String programName;
	private Long occupantId;
	private String city;
}
