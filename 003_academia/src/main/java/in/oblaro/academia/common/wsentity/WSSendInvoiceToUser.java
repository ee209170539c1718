/*
 * Request fields for sending invoices: location id, code, report title, target user id, and the
 * invoice ids held in one string.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSendInvoiceToUser {

	private Long academyLocationId;
	private String code;
	private String ids;
	private String reportTitle;
	private String userId;
}
