/*
 * Holder for one certificate, with program, department, grade, serial and student.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CertificateModel {

	private Date completionDate;
	private String departmentName;
	private String grade;
	private Long id;
	/**
	 * A String, unlike completionDate, which is a Date.
	 */
	private String passOutDate;
	private Long programId;
	private String programName;
	private Long serialId;
	private String studentName;
	private Long userId;
}
