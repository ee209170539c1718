/*
 * Carries one amount received against a sponsor invoice, linked by sponsorInvoiceId. It also has a
 * deletion flag and a list of record ids to delete, with Lombok-generated accessors and JAXB root
 * binding.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSSponsorInvoiceReceivedAmountModel extends WSBaseEntity {

	private Long sponsorInvoiceId;
	private Date receivedDate;
	private Date preFilledReceivedDate;
	private Double receivedAmount;
	/**
	 * Starts as false, not null, so a model built without this value set reads as not deleted.
	 */
	private Boolean isRecordToBeDeleted = false;
	private List<String> recordIdToBeDeleted;
}
