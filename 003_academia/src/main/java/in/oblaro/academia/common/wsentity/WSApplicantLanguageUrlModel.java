package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantLanguageUrlModel {

	private WSNameValue createdBy;
	private Date submissionDate;
}
