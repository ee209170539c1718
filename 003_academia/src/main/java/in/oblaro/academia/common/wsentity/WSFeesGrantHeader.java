/*
 * Data holder with Lombok-generated accessors that pairs grant totals with a set of detail
 * entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class WSFeesGrantHeader extends WSBaseEntity {
	private WSNameValue student;
	private Boolean activeStatus;

	private Long programId;
	private Long batchId;
	private Long programBatchSeatConfigId;
	private WSNameValue tuitionCreditGrantedBy;

	private Double grantedCU;
	private Double availableCU;
	private Double totalUsedCU;
	private Double perUnitAmount;

	private Double bufferCU;
	private Double bufferPerUnitAmount;
	private Double availableBufferCU;
	/**
	 * Both dates default to the moment the object is created, so they are never null unless a
	 * setter clears them.
	 */
	private Date startDate = new Date();
	private Date endDate = new Date();
	private WSDocument document;
	private String documentName;
	private WSNameValue addedBy;

	/**
	 * Starts empty rather than null. The HashSet uses the details' Lombok equals, so entries with
	 * identical fields are stored once.
	 */
	private Set<WSFeesGrantDetails> feesGrantDetails = new HashSet<>();

}
