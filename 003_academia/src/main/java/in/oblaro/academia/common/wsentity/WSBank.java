package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBank extends WSBaseEntity {

	private Boolean defaultBank;
	private Boolean isOnlineBankAccount;
	private String merchantId;
}
