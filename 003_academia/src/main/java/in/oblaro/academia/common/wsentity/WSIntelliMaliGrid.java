/*
 * Grid row of a funding transaction, with fund allocation, type and status as Strings, a sequence
 * number, a date and creator, and the four type flags.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIntelliMaliGrid {

	private String fundAllocation;
	private WSNameValue accountingYear;
	private WSNameValue scholarship;
	private WSNameValue program;
	private WSNameValue instituteCSM;
	private Date transactionDate;
	private WSNameValue createdBy;
	private WSNameValue allowanceProposed;
	private String transactionType;
	private Long sequenceNumber;
	private WSNameValue student;
	private Double totalAmount;
	/**
	 * A String here, unlike the enum in WSIntelliMali.
	 */
	private String transactionStatus;
	private Boolean transactionTypeAdditional;
	private Boolean transactionTypeNew;
	private Boolean transactionTypeStop;
	private Boolean transactionTypeSubstract;
}
