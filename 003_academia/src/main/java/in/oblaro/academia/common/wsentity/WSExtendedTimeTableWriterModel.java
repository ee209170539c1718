/*
 * Bundles a server-side CourseCoveragePlan entity and ResourceBooking entity with a row number. It
 * holds the entity objects themselves rather than ids, unlike the id-based WSExtendedTimeTable.
 * There is no logic: all three fields start null and the setters store references as given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.ResourceBooking;

public class WSExtendedTimeTableWriterModel {

	private CourseCoveragePlan courseCoveragePlan;
	private ResourceBooking resourceBooking;
	private Long rowNumber;

	
	public CourseCoveragePlan getCourseCoveragePlan() {
		return courseCoveragePlan;
	}

	public void setCourseCoveragePlan(CourseCoveragePlan courseCoveragePlan) {
		this.courseCoveragePlan = courseCoveragePlan;
	}

	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	public Long getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(Long rowNumber) {
		this.rowNumber = rowNumber;
	}

	
	
}
