package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPhysicalCharacteristics {

	private String eyeColor;
	private String hairColor;
	private String height;
	private String weight;
}
