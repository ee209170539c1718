package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A credit note's fee head row for GET /billHeader/getCreditNotesList (BillHeaderDAOImpl.getCreditNotesList,
 * aliasToBean): the fields WSCreditNoteIntegrationResponse carries for a credit note.
 */
@Getter
@Setter
public class WSCreditNotes {

	private String studentID;
	private String externalReference1;
	private String billNo;
	private String feeHeadName;
	private Date billDate;
	private String reason;
	private Double feeAmount;
	private Double totalAmount;
}
