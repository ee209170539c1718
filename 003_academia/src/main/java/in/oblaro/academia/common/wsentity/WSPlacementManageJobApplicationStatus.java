/*
 * Ties admission, student, placement campus and seat configuration references to a free-text
 * status String, over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementManageJobApplicationStatus extends WSBaseEntity {

	private WSNameValue admission;
	private WSNameValue placementCampus;
	private String status;
	private WSNameValue student;
	private WSNameValue progBatchSeatConfig;
}
