/*
 * Flat parameter bundle for a user's academy-location role. Lombok @Data generates its accessors,
 * and callSuper = false keeps inherited WSVersionableEntity fields out of equals and hashCode.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSUserAcademyLocationRoleParam extends WSVersionableEntity {
	private Long    roleId;
	private Long    academyLocationId;
	private Date    alStartDate;
	private Date    alTillDate;
	private Date    roleStartDate;
	private Date    roleTillDate;
	private Long    userId;
	private Long    userAcademyLocationId;
	private boolean wheatherPrimary;

}
