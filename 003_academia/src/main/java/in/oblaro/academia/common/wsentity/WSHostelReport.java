/*
 * Hostel room report row: room type, ownership, restriction, fee plan, bed counts, location codes,
 * dates and status.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelReport extends WSBaseEntity {

	private String roomType;
	private String ownership;
	private Date startDate;
	private Date closureDate;
	private String restrictionType;
	private String feePlan;
	private Integer noOfBeds;
	/**
	 * Stored as given, not derived from noOfBeds.
	 */
	private Integer noOfAvailableBeds;
	private String roomNo;
	private String hostelCode;
	private String hostelName;
	private String buildingCode;
	private String buildingName;
	private String floorNo;
	private String status;
}
