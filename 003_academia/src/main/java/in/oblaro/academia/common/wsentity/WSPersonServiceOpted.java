package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonServiceOpted extends WSBaseEntity {

	private Boolean whetherBillGeneratedOrNot;
	private Boolean isOpted;
	private WSNameValue person;
	private String remarks;
	private Date tillDate;
	private Long feePlanRuleId;
}
