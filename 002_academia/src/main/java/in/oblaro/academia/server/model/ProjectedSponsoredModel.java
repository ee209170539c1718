/*
 * Holds one projected sponsorship row: the sponsor, currency, billing date, fee head, student
 * details and amounts.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProjectedSponsoredModel {

	private String sponsorshipCode;
	private String sponsorName;
	private String currencyCode;
	private String currencyName;
	private Long feeCurrencyId;
	private Date billingDate;
	private String feeHead;
	private String studentIntake;
	private String studentCode;
	private String studentName;
	private String studentProgram;
	/**
	 * specificAmount is a Float, while amount is a Double. Each is set independently.
	 */
	private Float specificAmount;
	private Long admissionCount;
	private Double amount;
}
