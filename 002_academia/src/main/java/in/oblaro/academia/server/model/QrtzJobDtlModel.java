package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QrtzJobDtlModel {

	private String endDateTime;
	private String jobName;
	private String report;
	private String startDateTime;
	private String status;
	private String triggeredBy;
}
