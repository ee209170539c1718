/*
 * Carries a batch's settings flat and declares its own id instead of extending WSBaseEntity, so it
 * is not Serializable.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBatches {

	private Date startDate;
	private Date tillDate;
	/**
	 * These text dates are separate fields: setting startDate or tillDate leaves batchStartDate
	 * and batchTillDate as they were.
	 */
	private String batchStartDate;
	private String batchTillDate;
	private Boolean batchPartTime;
	private String calendar;
	private Boolean enquiryEnable;
	private Long id;
	private Boolean isAdvanceConfig;
	private Boolean isFeeApplicable;
	private String maxPeriod;
	private String modeOfDelivery;
	private String name;
	private String printName;
	private Integer programBatchSeq;
	private Long programId;
	private Integer seatCapacity;
	private Boolean specializationPossible;
}
