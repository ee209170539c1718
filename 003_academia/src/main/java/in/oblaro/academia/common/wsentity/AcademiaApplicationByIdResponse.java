package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademiaApplicationByIdResponse {

	private Date birthDate;
	private Boolean isSponsored;
	private Boolean isHostelRequried;
	private String disabilityIds;
	private String enquiryModeIds;
	private Long applicantPersonId;
	private Long applicationId;
	private Date dob;
	private String sponsoredName;
}
