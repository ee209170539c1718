/*
 * Carries one row of a student enrollment status report for a program, batch, program group and
 * location: student counts for the current and succeeding enrollment, batch dates, intake year and
 * row flags. Lombok generates the accessors, except the two date setters, which are written out so
 * Jackson can read them with DateDeserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@Getter
@Setter
public class StudentEnrollmentStatusReportModel {

	private Long programId;
	
	private String programName;
	
	private Long batchId;
	
	private String batchName;

	private Long programGroupId;
	
	private String programGroupName;
	
	private Long academyLocationId;
	
	private String academyLocationName;
	
	private Long leftStudents;
	
	private Long currentStudents;
	
	private Long leavingStudents;
	
	private Long repeatStudents;
	
	private Long startingStudents;
	
	private Long totalCurrentEnrollments;
	
	private Long confirmedStudents;
	
	private Long projectedPromotions;
	
	private Long totalSucceedingEnrollments;
	
	private Date batchStartDate;
	
	private Date batchEndDate;
	
	private Long intakeYearId;
	
	private String intakeYearCode;
	
	private String intakeYearValue;

	private Boolean isCurrentBatch; 
	
	private List<Long> currentBatches;
	
	private List<Long> succeedingBatches;
	
	private Long programBatchSeatConfigId;
	
	/**
	 * Starts as FALSE rather than null, so a row counts as a total only when a caller sets it.
	 */
	private Boolean isTotalRecord = Boolean.FALSE;
	
	private Long studentId;
	
	private Boolean admissionStatus;
	
	private Long admissionId;

	/**
	 * Lombok skips generating a setter that already exists, so this annotated one is the setter
	 * Jackson calls to parse the incoming date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBatchStartDate(Date batchStartDate) {
		this.batchStartDate = batchStartDate;
	}

	/**
	 * Uses the same deserializer as the start date, so both batch dates parse alike.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBatchEndDate(Date batchEndDate) {
		this.batchEndDate = batchEndDate;
	}
}
