/*
 * Lombok-built bean carrying one loan's program, batch and lender ids with their names, status,
 * amount, terms and attached-document references; @Data writes its accessors, equals, hashCode and
 * toString.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipStatus;

import java.util.Date;

import lombok.Data;

@Data
public class WSLoanHeaderResponse extends WSBaseEntity {

	private String program;
	private Long programId;
	private String batch;
	private Long batchId;
	private Long financialInstitutionId;
	private String financialInstitution;
	private ScholarshipStatus loanStatus;
	/**
	 * Defaults to the moment the object is built, so it is not null unless a caller sets null.
	 */
	private Date loanDate = new Date();
	private Double loanAmount;
	private Long billHeaderId;
	private Long programBatchSeatConfigId;
	private Double interestRate;
	private Double subsidy;
	private Long tenure;
	private Long documentId;
	private String documentName;
	private String loanNumber;
	private String loanAccount;
	private String encryptedDocId;
}
