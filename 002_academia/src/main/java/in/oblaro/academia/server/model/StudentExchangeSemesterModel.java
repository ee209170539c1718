/*
 * Describes a student's exchange-semester move between locations, programs and batches, tied to a
 * service request, term and execution date, and whether it is a return.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentExchangeSemesterModel {

	private Long studentId;	
	
	private Long fromAcademyLocation;
	
	private Long toAcademyLocation;
	
	private Long toCampus;
	
	private Long fromProgram;
	
	private Long toProgram;

	private Long toBatch;

	private Long toSeatType;

	private Long toPeriod;
	
	private Long serviceRequestId;
	
	private String studentReturnStatus;
	
	private Date executionDate;
	
	private Long academicTermId;
	
	private String academicTermSeq;
	
	private Integer periodSeq;
	
	private Long id;
	
	private Long admissionId;
	
	/**
	 * Being a primitive, it defaults to false and is never null; Lombok names its accessors
	 * isReturn() and setReturn().
	 */
	private boolean isReturn;

	/**
	 * The text omits fromAcademyLocation, toAcademyLocation, toCampus and fromProgram.
	 */
	@Override
	public String toString() {
		return "StudentExchangeSemesterModel [studentId=" + studentId + ", toProgram=" + toProgram + ", toBatch="
				+ toBatch + ", toSeatType=" + toSeatType + ", toPeriod=" + toPeriod + ", serviceRequestId="
				+ serviceRequestId + ", studentReturnStatus=" + studentReturnStatus + ", executionDate=" + executionDate
				+ ", academicTermId=" + academicTermId + ", academicTermSeq=" + academicTermSeq + ", periodSeq="
				+ periodSeq + ", id=" + id + ", admissionId=" + admissionId + ", isReturn=" + isReturn + "]";
	}
}
