/*
 * Grid row of a membership period, with from and to dates, a Boolean status and the membership
 * type.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMembershipDetailGrid {

	private Date fromDate;
	private Date toDate;
	private Boolean membershipStatus;
	private WSNameValue membershipType;
}
