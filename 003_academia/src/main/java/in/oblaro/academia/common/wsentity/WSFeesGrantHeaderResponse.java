/*
 * Holds a fee grant header: program and batch, CU amounts, validity dates, an attached document
 * and its detail rows, with Lombok generating the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashCode ignore fields inherited from WSBaseEntity because callSuper is false.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class WSFeesGrantHeaderResponse extends WSBaseEntity {

    private String program;
    private Long programId;
    private String batch;
    private Long batchId;
    private Boolean activeStatus;

    private Long programBatchSeatConfigId;

    private Long tuitionCreditGrantedById;
    private String tuitionCreditGrantedByName;

    private Double grantedCU;
    private Double availableCU;
    private Double totalUsedCU;
    private Double perUnitAmount;

    private Double bufferCU;
    private Double bufferPerUnitAmount;
    private Double availableBufferCU;

    /**
     * Both dates default to the object's creation time, so they start non-null.
     */
    private Date startDate = new Date();
    private Date endDate =  new Date();

    private WSNameValue addedBy;

    private Long documentId;
    private String documentName;
    private String encryptedDocId;

    /**
     * Starts empty rather than null.
     */
    private Set<WSFeesGrantDetails> feesGrantDetails = new HashSet<>(0);
}
