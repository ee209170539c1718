/*
 * Mutable bean of registration identifiers, student name and two dates; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Data;

@Data
public class RegistrationDetailModel {
	
	private Long id;
	private Long admissionId;
	private String studentName;
	private Date contractAcceptanceDate;
	private Date enrolmentDate;
	private Long programBatchStudentId;

}
