/*
 * Assigns a number of positions for a placement job at a location master, with designation, salary
 * range and coordinator references.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobLocation extends WSBaseEntity {

	private WSNameValue placementDesignation;
	private WSNameValue placementJob;
	private WSNameValue placementJobLocationMaster;
	private WSNameValue coordinator;
	/**
	 * An Integer wrapper that is null until set.
	 */
	private Integer noOfPosition;
	private WSNameValue placementSalaryRange;
}
