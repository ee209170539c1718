/*
 * Fee quotation on WSBaseEntity with code, name, date, description, ApprovalStatus, location and
 * sponsor references, and its attached WSDocument list.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.ApprovalStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSFeeQuotationDetails extends WSBaseEntity {

	private List<WSDocument> documents;
	private String quotationCode;
	private String quotationName;
	private Date quotationDate;
	private WSNameValue academyLocation;
	private ApprovalStatus approvalStatus;
	private String description;
	private WSNameValue sponsor;
}
