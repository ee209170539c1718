/*
 * One grid row of a flag set on a student. It holds student, program, batch, location and campus
 * identity, the flag's code, name and colour as text beside flagColorId, its publish status, and
 * an aggregation id, code and value.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFlagGridModel {

	private Long id;
	private String bookingId;
	private Long flagId;
	private Long studentId;
	private String studentCode;
	private String studentName;
	private String location;
	private String campus;
	private Long programId;
	private String programName;
	private Long batchId;
	private String batchName;
	private String flagCode;
	private String flagName;
	private String flagColor;
	private Long personId;
	private Long admissionId;
	private Long seatConfigId;
	private Boolean flagPublishStatus;
	private Long aggregationId;
	private String aggregationCode;
	private String aggegationValue;
	private Long flagColorId;
}
