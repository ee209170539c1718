/*
 * Room capacity row on WSBaseEntity with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamRoomCapacityListing extends WSBaseEntity {

	private Long centerId;
	private String centerType;
	private String centerName;
	private Long centerRoomDetailId;
	private Long resourceId;
	private String roomNo;
	private String roomLocation;
	private Integer roomCapacity;
	/**
	 * booked and balance are primitive ints, so they read 0 when unset, unlike the nullable
	 * Integer roomCapacity; nothing here computes balance from them.
	 */
	private int booked;
	private int balance;
	private Long examRoomAllocationId;
	private String groupScheduleBatch;
	private Date scheduleDate;
}
