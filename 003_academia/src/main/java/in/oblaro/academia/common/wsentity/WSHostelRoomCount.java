/*
 * A floor's code with its building and hostel, its warden, and its rooms held in a GridData of
 * hostel resources.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.GridData;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelRoomCount {

	private String floorCode;
	private String buildingCode;
	private String buildingName;
	private String hostelCode;
	private String hostelName;
	private GridData<WSHostelResource> rooms;
	private String warden;
}
