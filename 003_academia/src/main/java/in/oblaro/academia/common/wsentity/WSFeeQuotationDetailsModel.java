/*
 * Quotation row where the sponsor is a Long sponsorId rather than a WSNameValue, beside user name
 * fields and ApprovalStatus.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ApprovalStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFeeQuotationDetailsModel extends WSBaseEntity {

	private String firstName;
	private String lastName;
	private String userName;
	private String quotationCode;
	private String quotationName;
	private Date quotationDate;
	private ApprovalStatus approvalStatus;
	private Long sponsorId;
}
