/*
 * Summary of one resource: code, name, type text, capacity and parent reference, plus enum-typed
 * availability, status, group and category. WSResourceBooking holds lists of it for facilities,
 * equipment and external resources.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceOverview extends WSBaseEntity {

	private ResourceAvailabilityStatus availabilityStatus;
	private Integer capacity;
	private String code;
	private String name;
	private ResourceStatus status;
	private String type;
	private ResourceGroup resourceGroup;
	private ResourceCategory category;
	private WSNameValue parent;
}
