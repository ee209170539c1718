/*
 * A waiting list type with code, value, a start and end date, and flags named for three portals.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelWaitingListType extends WSBaseEntity {

	private String itemCode;
	private String itemValue;
	private Date startDate;
	private Date endDate;
	private Boolean studentPortal;
	private Boolean applicantPortal;
	private Boolean coreErp;
}
