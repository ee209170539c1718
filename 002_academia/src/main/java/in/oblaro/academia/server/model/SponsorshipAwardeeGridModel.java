/*
 * One grid row that pairs a sponsor with a sponsored student. It holds settled, total and balance
 * amounts, codes and names, location, program, batch, department and currency ids.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SponsorshipAwardeeGridModel {

	private Double settledAmount;
	/**
	 * The only Float amount. Mixing it with the Double fields widens it, but any precision lost
	 * when it was stored does not come back.
	 */
	private Float totalAmount;
	private Double balanceAmount;
	private Long sponsorshipAwardedItemId;
	private Long sponsorId;
	private String sponsorCode;
	private String sponsorName;
	private Long studentId;
	private Long admissionId;
	private String studentCode;
	private String studentPrintName;
	private Long academyLocationId;
	private String academyLocationName;
	private String batchName;
	private String programName;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private Long currencyId;
	private Long acadLocBaseCurrencyId;
	private Long orgCurrencyId;
	private String department;
	private String subDepartment;
	private String nationalID;
}
