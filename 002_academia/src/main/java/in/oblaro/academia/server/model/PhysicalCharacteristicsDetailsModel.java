package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PhysicalCharacteristicsDetailsModel {

	private Long id;
}
