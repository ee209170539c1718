/*
 * Holds one row of an enrollment-status report: admission date, id and status flag, batch and
 * program ids, the student's id, code and name, and starting, leaving and exit dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentEnrollmentStatusReportDetailModel {

	private Date admissionDate;
	private Long admissionId;
	/**
	 * admissionStatus is a boxed Boolean, so Lombok names its getter getAdmissionStatus, and it
	 * may return null.
	 */
	private Boolean admissionStatus;
	private Long batchId;
	private Date exitDate;
	private String firstName;
	private String lastName;
	private Date leavingDate;
	private Long programId;
	private Long studentId;
	private String studentCode;
	private Date startingDate;
}
