/*
 * Versionable ad hoc resource request with a type, a name, a quantity, a requesting user, a remark
 * and a nullable confirmation flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceBookingAdhocResource extends WSVersionableEntity {

	private WSNameValue internalUser;
	private WSNameValue resourceType;
	private String description;
	private String resourceName;
	private Boolean isConfirmed;
	private Integer quantity;
	private String remark;
}
