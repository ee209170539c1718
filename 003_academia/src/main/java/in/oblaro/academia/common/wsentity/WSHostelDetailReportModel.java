package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelDetailReportModel {

	private Double totalNoOfDays;
	private Double totalNoOfWorkingDays;
	private WSNameValue admission;
	private Long calendarId;
	private Date checkInDate;
	private Date checkOutDate;
	private Long studentId;
}
