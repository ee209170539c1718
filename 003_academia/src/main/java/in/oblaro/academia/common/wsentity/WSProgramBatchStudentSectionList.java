/*
 * One student row for section assignment in a program batch: names, ids, section, enrolled date, a
 * transfer-allowed flag and a score String.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchStudentSectionList extends WSBaseEntity {

	private String studentName;
	/**
	 * admissionId is a String, while admissionIds below is a single Long, not a collection.
	 */
	private String admissionId;
	private String section;
	private Boolean sectionTransferAllowed;
	private String studentId;
	private Date enrolledDate;
	private Long admissionIds;
	private String firstName;
	private String middleName;
	private String lastName;
	private Long personId;
	private Long userId;
	private Long sectionId;
	private String score;
}
