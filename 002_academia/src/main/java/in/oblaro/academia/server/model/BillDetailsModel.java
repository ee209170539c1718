/*
 * Holder for one bill's summary.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillDetailsModel {

	/**
	 * billAmount and balanceAmount are Double, while discount, netAmount and feeAmount below are
	 * Strings.
	 */
	private Double billAmount;
	private Date billDate;
	private String billNo;
	private String billType;
	private Double balanceAmount;
	private String discount;
	private String netAmount;
	private String feeAmount;
	private String currency;
}
