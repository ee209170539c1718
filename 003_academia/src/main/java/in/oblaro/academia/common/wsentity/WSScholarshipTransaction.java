/*
 * Represents one money movement against a scholarship awardee: its type, date, amount and note,
 * its payment instrument and its voucher reference, on top of what WSVersionableEntity provides.
 * It is a JAXB root element mapped through bean accessors, and both date setters parse JSON input
 * with DateDeserializer. Some fields hold data like WSScholarshipReceiptDetail under different
 * property names (instrumentNo against instrumentNumber, voucherReference against
 * voucherReferenceNumber), so copying between the two needs each field mapped by hand.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSScholarshipTransaction extends WSVersionableEntity {
	/**
	 * Both the awardee id and the scholarship id are stored, and nothing here checks that the
	 * awardee belongs to that scholarship.
	 */
	private Long scholarshipAwardeeId;
	private Long scholarshipId;
	private ScholarshipTransactionTypeEnum transactionType;
	private Date transactionDate;
    /**
     * Nothing here checks sign or range, so negative, zero or null amounts pass through as set.
     */
    private Double transactionAmount;
    private String transactionNote;
    private String instrumentNo;
    private String instrumentDrawnOn;
    private Date instrumentDate;
    private String voucherReference;
    
    
    
    public Long getScholarshipId() {
		return scholarshipId;
	}
	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	public Long getScholarshipAwardeeId() {
		return scholarshipAwardeeId;
	}
	public void setScholarshipAwardeeId(Long scholarshipAwardeeId) {
		this.scholarshipAwardeeId = scholarshipAwardeeId;
	}
	public ScholarshipTransactionTypeEnum getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(ScholarshipTransactionTypeEnum transactionType) {
		this.transactionType = transactionType;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * The annotation sits on the setter, so it affects only the reading of JSON; writing uses the
	 * mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public Double getTransactionAmount() {
		return transactionAmount;
	}
	public void setTransactionAmount(Double transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public String getTransactionNote() {
		return transactionNote;
	}
	public void setTransactionNote(String transactionNote) {
		this.transactionNote = transactionNote;
	}
	public String getInstrumentNo() {
		return instrumentNo;
	}
	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}
	public String getInstrumentDrawnOn() {
		return instrumentDrawnOn;
	}
	public void setInstrumentDrawnOn(String instrumentDrawnOn) {
		this.instrumentDrawnOn = instrumentDrawnOn;
	}
	public Date getInstrumentDate() {
		return instrumentDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}
	public String getVoucherReference() {
		return voucherReference;
	}
	public void setVoucherReference(String voucherReference) {
		this.voucherReference = voucherReference;
	}
}
