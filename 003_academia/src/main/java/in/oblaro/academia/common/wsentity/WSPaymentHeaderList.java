/*
 * Holds payment header amounts as Doubles: total balance and adjustment, amounts in AL base
 * currency, the converted amount, temporary balances and a currency id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPaymentHeaderList {

	private Double totalBalanceAmount;
	private Double totalAdjustmentAmount;
	private Double adjustedAmountInALBaseCurrency;
	private Long currencyId;
	private Double amount;
	private Double balanceAmountInALBaseCurrency;
	private Double convertedAmount;
	private Double tempBalance;
	private Double tempBalanceAmountInALBaseCurrency;
}
