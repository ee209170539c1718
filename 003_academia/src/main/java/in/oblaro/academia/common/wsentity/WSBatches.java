package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBatches {

	private Date startDate;
	private Date tillDate;
	private String batchStartDate;
	private String batchTillDate;
}
