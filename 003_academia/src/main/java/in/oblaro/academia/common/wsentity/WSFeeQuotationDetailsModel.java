package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFeeQuotationDetailsModel {

	private String firstName;
	private String lastName;
	private String userName;
}
