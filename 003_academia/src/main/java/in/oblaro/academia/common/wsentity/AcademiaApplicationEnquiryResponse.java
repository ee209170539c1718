package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademiaApplicationEnquiryResponse {

	private Date birthDate;
	private String enquiryModeIds;
	private Date dob;
	private Long enquiryId;
}
