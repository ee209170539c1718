package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBillHeaderModel extends WSBaseEntity {

	private Long billLabelId;
	private String cancellationNarration;
	private String ids;
	private String labelText;
	private String transactionType;
}
