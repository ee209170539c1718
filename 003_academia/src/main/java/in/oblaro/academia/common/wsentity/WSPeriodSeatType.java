/*
 * Pairs a seat type id with a period id as boxed Longs on top of WSBaseEntity; both stay null
 * until set, and neither is checked.
 */
package in.oblaro.academia.common.wsentity;

/**
 * This class is for Period Seat Type. 
 * 
 *
 */
public class WSPeriodSeatType extends WSBaseEntity {
	private Long seatTypeId;
	private Long periodId;
	public Long getSeatTypeId() {
		return seatTypeId;
	}
	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	
}
