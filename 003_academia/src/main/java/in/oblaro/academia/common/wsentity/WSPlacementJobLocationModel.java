/*
 * Declares the same six fields, with the same types, as WSPlacementJobLocation but separately, so
 * a field added to one class is not added to the other.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobLocationModel extends WSBaseEntity {

	private WSNameValue placementDesignation;
	private WSNameValue placementJob;
	private WSNameValue placementJobLocationMaster;
	private WSNameValue coordinator;
	private Integer noOfPosition;
	private WSNameValue placementSalaryRange;
}
