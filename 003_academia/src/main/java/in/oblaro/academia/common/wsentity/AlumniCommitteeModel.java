/*
 * Holds one alumni committee's code, name, coordinator, validity dates, status, type and
 * description on top of the base entity; Lombok equality and hashing compare only fields declared
 * here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AlumniCommitteeModel extends WSBaseEntity{

	private String committeeCode;
	private Long committeeId;
	private String committeeName;
	private String committeeCoordinatorName;
	private Date validFromDate;
	private Date validTillDate;
	private Boolean status;
	private String description;
	private Long committeeCoordinatorId;

	private String committeeTypeValue;
}
