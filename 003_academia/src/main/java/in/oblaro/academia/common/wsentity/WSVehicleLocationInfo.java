/*
 * Gives one vehicle's number, location text and coordinates, all held as plain strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVehicleLocationInfo {

	private String vehicleNo;
	private String location;
	private String latitude;
	private String longitude;
}
