package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStatementEmailSettingGrid {

	private String academyName;
	private String locationName;
	private String academyLocationName;
}
