/*
 * Summarizes one pending bill: its number, generation type, category, total amount, status,
 * billing and due dates, and a head-wise breakdown.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.model.StudentPendingPaymentHeadWiseDetails;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPendingPaymentDetails extends WSBaseEntity {

	private String billNo;
	private BillGenerationType billGenerationType;
	private RaiseBillCategory raiseBillCategory;
	private Double totalAmount;
	private BillStatus billStatus;
	private Date billingDate;
	private Date dueDate;
	/**
	 * Element type comes from the server model package, not this package, so that package must be
	 * on the classpath wherever this class is used.
	 */
	private List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails;
}
