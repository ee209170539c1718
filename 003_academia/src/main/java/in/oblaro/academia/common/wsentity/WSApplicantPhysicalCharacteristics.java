package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPhysicalCharacteristics {

	private String eyeColor;
	private String hairColor;
	private Integer height;
	private String weight;
}
