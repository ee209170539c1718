/*
 * Links a graduation certificate value to the student, admission, program, batch and location it
 * belongs to, with an effective date. Both an id and a code are carried for the student and for
 * the program.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GraduationCertificateModel {

	private Long admissionId;
	private Long batchId;
	private Date effectiveDate;
	private String locationCode;
	private String programCode;
	private Long programId;
	private String studentCode;
	private Long studentId;
	private Long id;
	private String graduationCertificate;
}
