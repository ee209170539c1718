/*
 * Maps one transaction type id to a set of certificate ids.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTransactionTypeCertificateList {

	/**
	 * Duplicates collapse: adding 5, 5 and 7 leaves two ids.
	 */
	private Set<Long> certificates;
	private Long transactionTypeId;
}
