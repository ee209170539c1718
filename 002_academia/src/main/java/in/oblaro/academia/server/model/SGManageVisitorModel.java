package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SGManageVisitorModel {

	private String bookingId;
	private String visitorName;
	private Date visitTime;
}
