/*
 * Room number with a RoomStatus, the date that status changed, a from-to window and remarks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RoomStatus;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRoomStatusDetail extends WSBaseEntity {

	private String roomNumber;
	private RoomStatus roomStatus;
	private Date statusChnageDate;
	private Date fromDate;
	private Date toDate;
	private String remarks;
}
