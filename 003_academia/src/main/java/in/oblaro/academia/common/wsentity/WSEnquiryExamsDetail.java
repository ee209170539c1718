package in.oblaro.academia.common.wsentity;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over these four fields.
 */
@Data
public class WSEnquiryExamsDetail {
	private WSNameValue examPassed;
	private String examConductedBy;
	private String instituteName;
	private String yearOfExamination;
}
