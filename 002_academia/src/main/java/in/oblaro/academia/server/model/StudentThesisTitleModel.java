package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentThesisTitleModel {

	private List<Long> researchActivityMultiselectId;
	private String researchActivityMultiselect;
	private Long id;
}
