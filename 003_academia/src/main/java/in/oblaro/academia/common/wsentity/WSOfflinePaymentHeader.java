/*
 * Carries one offline payment for entry or display. It holds the amount as text, the proof and
 * receipt numbers, status and voucher mode enums, the ids and names of the application, student,
 * program and batch, the attached documents and a receipt-for choice. Lombok generates every
 * accessor.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;
import java.util.Set;

import in.oblaro.academia.common.enumeration.OfflinePaymentStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.OfflinePaymentInstrument;
import in.oblaro.academia.server.entity.Student;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSOfflinePaymentHeader extends WSBaseEntity {

	private String amount;
	private Date createdOn;
	private Long noOfDocuments;
	private String proofno;
	private String receiptNo;
	private OfflinePaymentStatus status;
	private VoucherMode voucherMode;
	private Long applicationId;
	/**
	 * Unlike the other reference fields, currency, academyLocation, offlinePaymentInstrument and
	 * student hold server entity types rather than WS types, so a reader gets whatever entity
	 * objects were set on them.
	 */
	private Currency currency;
	private AcademyLocation academyLocation;
	private Set<OfflinePaymentInstrument> offlinePaymentInstrument;
	private List<WSAngularDocument> documents;
	private Student student;
	private String programName;
	private String batch;
	private String applicationCode;
	private String applicantName;
	private WSNameValue receiptFor;
}
