/*
 * Plain Lombok bean carrying a Status, a community name-value pair, joining and exit dates and a
 * remark.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPersonCommunity extends WSBaseEntity {

	/**
	 * Lombok names this Boolean's accessors getIsOpted and setIsOpted.
	 */
	private Boolean isOpted;
	private Status status;
	private Date exitDate;
	private WSNameValue community;
	private Date joiningDate;
	private String remark;
}
