package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationPeriodReportDTO {

	private Date date;
	private String reportType;
	private String generatedDate;
}
