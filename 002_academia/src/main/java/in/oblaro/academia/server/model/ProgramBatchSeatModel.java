/*
 * Holds a program batch seat combination, with Lombok getters and setters: location, batch, intake
 * year, mode of delivery, program and program group, seat type and registration type ids and
 * names.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramBatchSeatModel {

	private Long academyLocationId;
	private Long batchId;
	private String batchName;
	/**
	 * Boolean wrapper, so it may be null, and the getter is getBatchPartTime.
	 */
	private Boolean batchPartTime;
	private Long intakeYearId;
	private String intakeYearName;
	private Long modeOfDeliveryId;
	private String modeOfDeliveryValue;
	private Long progBatchSeatTypeId;
	private String programCode;
	private Long programGroupId;
	private String programGroupNOLang;
	private String programGroupName;
	private Long programId;
	private String programName;
	private String seatNameOtherLanguage;
	private String seatTypeCode;
	private Long seatTypeId;
	private String seatTypeName;
	private String programShortName;
	private Long registrationTypeId;
	private String registrationTypeValue;
}
