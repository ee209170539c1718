/*
 * Holds four request counters for a mobile dashlet: applied and closed totals for leave requests
 * and for general requests. They are plain get/set properties on top of WSBaseEntity. Nothing here
 * computes or checks the counts, so whoever fills the object sets them.
 */
package in.oblaro.academia.common.wsentity;

public class WSMyRequestMobileDashlet extends WSBaseEntity{
	/**
	 * The counters are boxed Long, so an unset count reads as null rather than 0.
	 */
	private Long totalAppliedLeaveCount;
	private Long totalClosedLeaveCount;
	
	private Long totalAppliedGeneralCount;
	
	private Long totalClosedGeneralCount;

	public Long getTotalAppliedGeneralCount() {
		return totalAppliedGeneralCount;
	}

	public void setTotalAppliedGeneralCount(Long totalAppliedGeneralCount) {
		this.totalAppliedGeneralCount = totalAppliedGeneralCount;
	}

	public Long getTotalClosedGeneralCount() {
		return totalClosedGeneralCount;
	}

	public void setTotalClosedGeneralCount(Long totalClosedGeneralCount) {
		this.totalClosedGeneralCount = totalClosedGeneralCount;
	}

	public Long getTotalAppliedLeaveCount() {
		return totalAppliedLeaveCount;
	}

	public void setTotalAppliedLeaveCount(Long totalAppliedLeaveCount) {
		this.totalAppliedLeaveCount = totalAppliedLeaveCount;
	}

	public Long getTotalClosedLeaveCount() {
		return totalClosedLeaveCount;
	}

	public void setTotalClosedLeaveCount(Long totalClosedLeaveCount) {
		this.totalClosedLeaveCount = totalClosedLeaveCount;
	}
}
