/*
 * Sponsor invoice data for web-service exchange: invoice number, date, sponsor, amount, sent flag,
 * attached documents, received total and balance, plus ids of records to delete. Lombok generates
 * accessors, toString, equals and hashCode, and @XmlRootElement lets JAXB marshal it as a root
 * element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper is false, so equals and hashCode compare only the fields declared here and ignore any
 * state inherited from WSBaseEntity.
 */
@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSSponsorInvoiceModel extends WSBaseEntity {

	private String sponsorInvoiceNo;
	private Date invoiceDate;
	private WSNameValue sponsor;
	private Double invoiceAmount;
	private Boolean isInvoiceSent;
	private List<WSDocument> documents;
	private String documentCount;
	private String sponsorCode;
	private String sponsorName;
	private Long documentId;
	private String encryptedDocId;
	private Double totalInvoiceReceivedAmount;
	private Double balanceAmount;
	private WSNameValue academyLocation;
	private RaiseBillCategory raiseBillCategory;
	private List<String> recordIdToBeDeleted;
}
