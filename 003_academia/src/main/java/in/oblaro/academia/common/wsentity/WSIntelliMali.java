/*
 * A funding transaction: institution, program, student and scholarship links, fund allocation
 * flags, amount and installments, transaction type flags and a status enum.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIntelliMali extends WSBaseEntity {

	private WSNameValue academyLocation;
	private WSNameValue accommodationProvider;
	private WSNameValue accountingYear;
	private WSNameValue allowanceProposed;
	private String comments;
	/**
	 * Stored as given; nothing here derives it from totalAmount and numberOfInstallment.
	 */
	private Double estMonthlyInstallment;
	private Boolean fundAllocationAccommodation;
	private Boolean fundAllocationBooks;
	private Boolean fundAllocationCash;
	private Boolean fundAllocationMeals;
	private Long numberOfInstallment;
	private Date paymentStartDate;
	private WSNameValue program;
	private WSNameValue scholarship;
	private WSNameValue student;
	private Double totalAmount;
	/**
	 * The transaction type is split across four independent Boolean flags; nothing here ensures
	 * only one is set.
	 */
	private Boolean transactionTypeNew;
	private WSNameValue instituteCSM;
	private String suNumber;
	private String passPortNumber;
	private Boolean transactionTypeAdditional;
	private Boolean transactionTypeSubstract;
	private Boolean transactionTypeStop;
	private IntellimaliTransactionStatus transactionStatus;
}
