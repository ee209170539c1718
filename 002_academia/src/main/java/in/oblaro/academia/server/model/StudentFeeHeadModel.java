/*
 * Holds one fee head's amounts for a student: id, name, sequence, summed amount, total adjusted
 * amount and balance. Each is stored as given, with no check that the balance matches the other
 * two.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentFeeHeadModel {

	private Long feeHeadId;
	private String feeHeadName;
	private Long feeHeadSequence;
	private Double feeHeadSumAmount;
	private Double totalAdjustedAmount;
	private Double balanceAmount;
}
