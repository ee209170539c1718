/*
 * Holds a saved filter criteria together with the values of one statement row: bill, credit note,
 * receipt and payment dates, ids, statuses and amounts. Lombok generates the accessors and object
 * methods.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class StatementEmailTabFilterModel {
	private List<CriteriaJsonListModel> criteriaJsonList;

	private Long criteriaId;

	private String criteriaJson;

	private String appliedBy;

	private Date lastDateAndTime;

	private Long totalResult;

	private Long studentId;

	private String status;

	private RaiseBillCategory raiseBillCategory;

	/**
	 * Boxed amounts start at 0.00 rather than null, though a setter can still store null.
	 */
	private Double billAmount = 0.00;

	private Double receiptAmount = 0.00;

	private Double paymentAmount = 0.00;

	private Double amount = 0.00;

	private Double debitAmount = 0.00;

	private Double creditAmount = 0.00;

	private Double totalBalanceCr = 0.00;

	private Double totalBalanceDr = 0.00;

	private Date billDate;

	private Date creditNoteDate;

	private Date receiptDate;

	private Date paymentDate;

	private Long billId;

	private Long paymentId;

	private Long receiptId;

	private BillStatus billStatus;

	private ReceiptStatus receiptStatus;

	private PaymentStatus paymentStatus;

	/**
	 * Unlike the amounts above, these three have no default and stay null until set.
	 */
	private Double cancelledBillAmount;
	private Double cancelledReceiptAmount;
	private Double cancelledPaymentAmount;
}
