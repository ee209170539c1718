/*
 * Plain event with name, purpose and a fromDate to toDate range; nothing checks their order.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvent {

	private String eventName;
	private Date fromDate;
	private Date toDate;
	private String purpose;
}
