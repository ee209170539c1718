package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillType;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * An invoice line the Sage X3 jobs send ({"StudentInvoice":{...}}, by Gson under these field names); Dozer fills it
 * from the WStudentInvoiceDetails of BillHeaderDAO.fetchStudentInvoiceDetailsForSageX3.
 */
@Getter
@Setter
public class StudentInvoice {

	private Long billHeaderId;
	private String StudentCode;
	private String StudentName;
	private RaiseBillType RaiseBillType;
	private String DocumentNumber;
	private Date BillDate;
	private String Description1;
	private String Campus;
	private Double Amount;
}
