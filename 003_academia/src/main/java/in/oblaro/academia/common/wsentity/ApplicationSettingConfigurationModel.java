package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationSettingConfigurationModel {

	private String batchName;
	private Date formSubmissionEndDate;
	private String programName;
	private WSNameValue seatType;
}
