/*
 * A student's admission, person, user and seat config ids, with the father's and mother's first,
 * middle and last names and a full-name field for each.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentBasicDetail {

	private Long progamBatchSeatConfigId;
	private Long admissionId;
	private Long personId;
	private Long userId;
	private String fatherFirstName;
	private String fatherMiddleName;
	private String fatherLasteName;
	private String fatherFullName;
	private String motherFirstName;
	private String motherMiddleName;
	private String motherLasteName;
	private String motherFullName;
}
