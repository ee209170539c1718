package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFlagGridModel {

	private Long id;
	private String bookingId;
	private Long flagId;
}
