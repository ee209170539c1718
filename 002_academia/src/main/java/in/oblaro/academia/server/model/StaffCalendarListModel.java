package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCalendarListModel {

	private Date endDate;
	private Long id;
	private Date startDate;
}
