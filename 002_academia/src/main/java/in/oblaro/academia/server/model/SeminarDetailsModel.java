package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SeminarDetailsModel {

	private String docStatus;
	private Long id;
}
