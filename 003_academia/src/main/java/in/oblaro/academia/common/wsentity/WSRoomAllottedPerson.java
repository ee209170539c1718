/*
 * One person allotted a room: user id, code, name and type, with room number, room type, bed,
 * hotel and fee-payment status as text.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRoomAllottedPerson {

	private Long userId;
	private String code;
	private String name;
	private String userType;
	private String roomNo;
	private String roomTypeName;
	private String feePaymentStatus;
	private String bedNo;
	private String hotelName;
}
