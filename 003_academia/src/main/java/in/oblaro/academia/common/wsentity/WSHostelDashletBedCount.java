/*
 * Location codes down to bed level, with a list of allotment report rows; nothing links the list
 * to the codes.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelDashletBedCount {

	private List<WSHostelAllotmentReport> beds;
	private String hostelCode;
	private String buildingCode;
	private String floorNo;
	private String roomNo;
	private String roomType;
	private String bedNo;
	private String bedDetail;
}
