/*
 * Holds one course's group, credit, fee, language, offering type, delivery mode and program term,
 * plus a total amount and a part-time flag.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WsProofOfRegistrationModel {

	private Double totalAmount;
	private Float courseCredit;
	private String physicalAddress;
	private String courseGroupName;
	private String language;
	private String offeringType;
	/**
	 * Nesting the same type lets one instance head a list of course rows; nothing here sums their
	 * courseFee values into totalAmount.
	 */
	private List<WsProofOfRegistrationModel> proofOfRegistrationModel;
	private Boolean batchPartTime;
	private Long courseGroupId;
	private Long courseVariantId;
	private String modeOfDelivery;
	private Double courseFee;
	private String programTerm;
}
