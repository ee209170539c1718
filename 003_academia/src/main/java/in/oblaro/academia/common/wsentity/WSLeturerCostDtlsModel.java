package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSLeturerCostDtlsModel {

	private Date fromDate;
	private Date tillDate;
}
