/*
 * Holds the options for a program transfer; Lombok @Data generates the accessors, equals/hashCode
 * and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class ProgramTransferModel {
	/**
	 * All three flags start as false, not null; courseEnrollmentStatus starts as null.
	 */
	private Boolean whetherRetainAcademiaData = false;
	private Boolean whetherCalculateSeparateCGPAndSGPA = false;
	private Boolean whetherRetainExaminationData = false;
	private String courseEnrollmentStatus;

}
