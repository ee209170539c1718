package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNetsuiteCreateReceiptModel {

	private List<WSNetsuiteCreateReceiptItemsModel> apply;
	private String account;
	private Double amount;
	private Boolean applyTrue;
	private String batch;
	private Long billId;
	private String course;
	private Date date;
	private String doc;
	private String externalid;
	private String memo;
	private Long receiptId;
	private String student;
	private String studyLocation;
	private String warehouse;
}
