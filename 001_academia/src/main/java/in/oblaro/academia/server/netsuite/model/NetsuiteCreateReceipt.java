package in.oblaro.academia.server.netsuite.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Receipt (customer payment) pushed to NetSuite; apply lists the invoices it pays.
 */
@Getter
@Setter
@ToString
public class NetsuiteCreateReceipt {

	private String externalId;
	private String student;
	private String account;
	private Date date;
	private String memo;
	private String warehouse;
	private String batch;
	private String course;
	private String studyLocation;
	private List<NetsuiteCreateReceiptItems> apply;

}
