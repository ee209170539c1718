package in.oblaro.academia.server.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * One row of the netsuiteFetchReceiptToBePushed procedure: a receipt and one bill it settles (so the
 * receipt and bill ids together identify a row); apply is filled by the job, not read.
 */
@Entity
@Table(name = "netsuiteFetchReceiptToBePushed")
@EqualsAndHashCode(of = { "receiptId", "billId" })
@Getter
@Setter
public class WSNetsuiteCreateReceiptModel implements Serializable {

	@Transient
	private List<WSNetsuiteCreateReceiptItemsModel> apply;
	private String account;
	private Double amount;
	private Boolean applyTrue;
	private String batch;
	@Id
	private Long billId;
	private String course;
	private Date date;
	private String doc;
	private String externalid;
	private String memo;
	@Id
	private Long receiptId;
	private String student;
	private String studyLocation;
	private String warehouse;
}
