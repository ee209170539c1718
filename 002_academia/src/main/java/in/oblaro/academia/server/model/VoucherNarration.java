/*
 * Credit and debit narration texts for one accounting key.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VoucherNarration {

	private String accountingKey;
	private String creditNarration;
	private String debitNarration;
}
