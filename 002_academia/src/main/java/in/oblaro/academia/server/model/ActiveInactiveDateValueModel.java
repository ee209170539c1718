package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActiveInactiveDateValueModel {

	private Date activeDate;
	private Date inActiveDate;
	private String code;
	private Long id;
	private Date tempDate;
	private String value;
}
