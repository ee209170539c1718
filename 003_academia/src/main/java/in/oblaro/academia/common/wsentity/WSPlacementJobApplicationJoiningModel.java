/*
 * Records the joining date for a placement job application and a reference to the user who
 * confirmed it, over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobApplicationJoiningModel extends WSBaseEntity {

	private WSNameValue placementJobApplication;
	private WSNameValue usersByConfirmedBy;
	private Date joiningDate;
}
