/*
 * Records one fuel refill of a vehicle with odometer, fuel and cost figures; Lombok names the
 * boxed Boolean accessors getIsEditable and setIsEditable, keeping the is prefix.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVehicleFuelConsumption extends WSBaseEntity {

	private WSNameValue vehicle;
	private Boolean isEditable;
	private Date refillDate;
	private Double odometerReading;
	private Double approximateAvailableFuel;
	private Double currentRefill;
	private Double amount;
	private String refillBy;
	private String refillStation;
	private Double fuelConsumptionAverage;
}
