package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for vouchers: delegates lookups to VoucherDAO and builds reversal vouchers when
 * receipts, bills or payments are cancelled.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	@Autowired
	@Qualifier("voucherDAO")
	private VoucherDAO voucherDAO;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private StudentService studentService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForStatementOfAccountReport(Long id, Date statementFrom, Date statementTo,
			String billedUserType, Long programId, Long batchId) {
		return voucherDAO.totalCountForStatementOfAccountReport(id, statementFrom, statementTo, billedUserType,
				programId, batchId);
	}

	@Override
	public Long nextVoucherNumber() {
		return voucherDAO.nextVoucherNumber();
	}

	/**
	 * Builds a default narration from whichever headers are non-null. Checks run in order and a
	 * later match overwrites an earlier one. Within a bill header, user beats sponsor, sponsor
	 * beats applicant, and applicant beats student. A receipt header overrides a bill header, and
	 * a payment header overrides both. With no match, the result is "".
	 */
	@Override
	public String findSystemDefaultNarration(BillHeader billHeader, ReceiptHeader receiptHeader,
			PaymentHeader paymentHeader) {
		String narration = "";
		if (billHeader != null) {
			// Student, applicant and sponsor narrations need a category of BILL_RECEIVABLE or
			// BILL_PAYABLE. Any other category leaves the narration unchanged for that party.
			if (billHeader.getStudent() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// The student is reloaded by id for its print name, and the applicant's person
				// details are loaded through the application service. Sponsor and user names are
				// read straight from the header.
				Student student = studentService.findById(billHeader.getStudent().getId());
				narration = "Bill for student " + student.getPrintName();
			}

			if (billHeader.getStudent() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Student student = studentService.findById(billHeader.getStudent().getId());
				narration = "Refund for Student " + student.getPrintName();
			}

			if (billHeader.getApplicant() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				Application application = applicationService
						.findApplicantPersonDetails(billHeader.getApplicant().getId());
				narration = "Bill for applicant " + application.getPerson().getPrintName();
			}

			if (billHeader.getApplicant() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Application application = applicationService
						.findApplicantPersonDetails(billHeader.getApplicant().getId());
				narration = "Refund for applicant " + application.getPerson().getPrintName();
			}

			if (billHeader.getSponsor() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				narration = "Bill for sponsor " + billHeader.getSponsor().getSponsorName();
			}

			if (billHeader.getSponsor() != null && billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				narration = "Refund for sponsor " + billHeader.getSponsor().getSponsorName();
			}

			if (billHeader.getUser() != null) {
				narration = "Bill for user " + billHeader.getUser().getPrintName();
			}
		}

		// Within a receipt header, sponsor beats user, user beats applicant, and applicant beats
		// student.
		if (receiptHeader != null) {
			if (receiptHeader.getStudent() != null) {
				Student student = studentService.findById(receiptHeader.getStudent().getId());
				narration = "Receipt for student " + student.getPrintName();
			}

			if (receiptHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantPersonDetails(receiptHeader.getApplicant().getId());
				narration = "Receipt for applicant " + application.getPerson().getPrintName();
			}
			if (receiptHeader.getUser() != null) {
				narration = "Receipt for user " + receiptHeader.getUser().getPrintName();
			}
			if (receiptHeader.getSponsor() != null) {
				narration = "Receipt for sponsor " + receiptHeader.getSponsor().getSponsorName();
			}

		}

		// Within a payment header, sponsor beats user, user beats applicant, and applicant beats
		// student.
		if (paymentHeader != null) {
			if (paymentHeader.getStudent() != null) {
				Student student = studentService.findById(paymentHeader.getStudent().getId());
				narration = "Payment for student " + student.getPrintName();
			}

			if (paymentHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantPersonDetails(paymentHeader.getApplicant().getId());
				narration = "Bill for applicant " + application.getPerson().getPrintName();
				narration = "Payment for applicant " + paymentHeader.getApplicant().getPerson().getPrintName();

			}
			if (paymentHeader.getUser() != null) {
				narration = "Payment for user " + paymentHeader.getUser().getPrintName();
			}
			if (paymentHeader.getSponsor() != null) {
				narration = "Payment for sponsor " + paymentHeader.getSponsor().getSponsorName();
			}

		}

		return narration;
	}

	/**
	 * Saves a REVERSAL voucher that mirrors the given voucher with debits and credits swapped,
	 * linked to the receipt header. The original voucher is only read, never changed.
	 */
	@Override
	public void createVoucherOnDeletion(Voucher voucher, ReceiptHeader receiptHeader, String cancellationNarration) {
		Double debitAmount = 0.0;
		Double creditAmount = 0.0;
		Set<VoucherDetail> voucherDetails = new HashSet<VoucherDetail>(0);
		/* Creating voucher at cancellation */
		Voucher newVoucher = new Voucher();
		newVoucher.setAccountingReference(voucher.getAccountingReference());
		newVoucher.setBillType(voucher.getBillType());
		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
		newVoucher.setCurrency(voucher.getCurrency());
		newVoucher.setIau(voucher.getIau());
		newVoucher.setPaymentType(voucher.getPaymentType());
		newVoucher.setReceiptType(voucher.getReceiptType());
		newVoucher.setTotalAmount(voucher.getTotalAmount());
		newVoucher.setVoucherAmount(voucher.getVoucherAmount());
		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
		newVoucher.setVouchercurrency(voucher.getCurrency());
		newVoucher.setVoucherDate(voucher.getVoucherDate());
		newVoucher.setVoucherDetails(null);
		newVoucher.setVoucherFlag(VoucherFlag.REVERSAL);
		newVoucher.setVoucherID(voucher.getVoucherID());
		newVoucher.setVoucherMode(voucher.getVoucherMode());
		if (cancellationNarration == null) {
			cancellationNarration = "";
		}
		// A null message becomes "" so the narration does not end in "null". A null narration on
		// the original voucher still concatenates as "null".
		newVoucher.setVoucherNarration(voucher.getVoucherNarration() + " " + cancellationNarration);
		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
		newVoucher.setVoucherType(voucher.getVoucherType());
		newVoucher.setId(null);
		// The setters below run after the copied values above and override them. The voucher gets
		// a fresh number, today's date and CREATED status, while the REVERSAL flag stays. The
		// original voucher's ID, date and status are not kept.
		newVoucher.setVoucherID(String.valueOf(nextVoucherNumber()));
		newVoucher.setVoucherDate(new Date());
		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
		newVoucher.setVoucherDetails(null);
		// Adding receiptVoucher
		ReceiptVoucher receiptVoucher = new ReceiptVoucher();
		receiptVoucher.setReceiptHeader(receiptHeader);
		// The link is attached to the new voucher before it is saved, so create receives the
		// voucher, its receipt link and its details together.
		receiptVoucher.setVoucher(newVoucher);
		Set<ReceiptVoucher> receiptVouchers = new HashSet<ReceiptVoucher>(0);
		receiptVouchers.add(receiptVoucher);
		newVoucher.setReceiptVouchers(receiptVouchers);
		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
		// Two passes over the original lines. The first pass only records amounts: creditAmount
		// ends up as the debit of the last debit-only line seen, and debitAmount as the credit of
		// the last credit-only line. The second pass writes those single values onto every
		// matching line. For example, debit-only lines of 100 and 40, seen in that order, both
		// become credits of 40. The original voucher's details must be loaded here, because a null
		// set throws.
		for (VoucherDetail vd : vdSet) {
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				creditAmount = vd.getDebit();
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				debitAmount = vd.getCredit();
			}
		}
		for (VoucherDetail vd : vdSet) {
			VoucherDetail newVd = new VoucherDetail();
			newVd.setConfigurationControlAccount(vd.getConfigurationControlAccount());
			newVd.setControlAccountKey(vd.getControlAccountKey());
			newVd.setId(null);
			if (cancellationNarration == null) {
				cancellationNarration = "";
			}
			newVd.setNarration(vd.getNarration() + " " + cancellationNarration);
			newVd.setSubLedgerAccountKey(vd.getSubLedgerAccountKey());
			newVd.setVoucher(newVoucher);
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				newVd.setCredit(creditAmount);
				newVd.setDebit(0.0);
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				newVd.setDebit(debitAmount);
				newVd.setCredit(0.0);
			}
			voucherDetails.add(newVd);
		}

		newVoucher.setVoucherDetails(voucherDetails);
		long voucherid = 0;
		voucherid = voucherDAO.create(newVoucher);
		// After a successful create, the voucherID taken from nextVoucherNumber is replaced with
		// the generated row id, so the stored voucherID always matches the id. If create returns
		// 0, the sequence number stays.
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Voucher findVoucherbyReceiptIdBillidPaymentId(Long receiptVoucherId, Long billVoucherId,
			Long paymentVoucherId) {
		return voucherDAO.findVoucherbyReceiptIdBillidPaymentId(receiptVoucherId, billVoucherId, paymentVoucherId);
	}

	/**
	 * Same reversal as for receipts but linked to the bill header, with the swap computed per line
	 * in a single pass.
	 */
	@Override
	public void createVoucherOnDeletionOfBillHeader(Voucher voucher, BillHeader billHeader, String message) {
		Double debitAmount = 0.0;
		Double creditAmount = 0.0;
		Set<VoucherDetail> voucherDetails = new HashSet<VoucherDetail>(0);
		/* Creating voucher at cancellation */
		Voucher newVoucher = new Voucher();
		newVoucher.setAccountingReference(voucher.getAccountingReference());
		newVoucher.setBillType(voucher.getBillType());
		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
		newVoucher.setCurrency(voucher.getCurrency());
		newVoucher.setIau(voucher.getIau());
		newVoucher.setPaymentType(voucher.getPaymentType());
		newVoucher.setReceiptType(voucher.getReceiptType());
		newVoucher.setTotalAmount(voucher.getTotalAmount());
		newVoucher.setVoucherAmount(voucher.getVoucherAmount());
		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
		newVoucher.setVouchercurrency(voucher.getCurrency());
		newVoucher.setVoucherDate(voucher.getVoucherDate());
		newVoucher.setVoucherDetails(null);
		newVoucher.setVoucherFlag(VoucherFlag.REVERSAL);
		newVoucher.setVoucherID(voucher.getVoucherID());
		newVoucher.setVoucherMode(voucher.getVoucherMode());
		if (message == null) {
			message = "";
		}
		newVoucher.setVoucherNarration(voucher.getVoucherNarration() + " " + message);
		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
		newVoucher.setVoucherType(voucher.getVoucherType());
		newVoucher.setId(null);
		newVoucher.setVoucherID(String.valueOf(nextVoucherNumber()));
		newVoucher.setVoucherDate(new Date());
		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
		newVoucher.setVoucherDetails(null);
		// Adding billVoucher
		BillVoucher billVoucher = new BillVoucher();
		billVoucher.setBillHeader(billHeader);
		billVoucher.setVoucher(newVoucher);
		Set<BillVoucher> billVouchers = new HashSet<BillVoucher>(0);
		billVouchers.add(billVoucher);
		newVoucher.setBillVouchers(billVouchers);
		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
		// One pass: each line's amount is read just before it is copied, so a debit-only line of
		// 100 becomes a credit of 100 and a credit-only line of 60 becomes a debit of 60. A line
		// with both sides non-zero or both zero gets neither setter.
		for (VoucherDetail vd : vdSet) {
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				creditAmount = vd.getDebit();
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				debitAmount = vd.getCredit();
			}
			VoucherDetail newVd = new VoucherDetail();
			newVd.setConfigurationControlAccount(vd.getConfigurationControlAccount());
			newVd.setControlAccountKey(vd.getControlAccountKey());
			newVd.setId(null);
			newVd.setNarration(vd.getNarration() + " " + message);
			newVd.setSubLedgerAccountKey(vd.getSubLedgerAccountKey());
			newVd.setVoucher(newVoucher);
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				newVd.setCredit(creditAmount);
				newVd.setDebit(0.0);
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				newVd.setDebit(debitAmount);
				newVd.setCredit(0.0);
			}
			voucherDetails.add(newVd);
		}

		newVoucher.setVoucherDetails(voucherDetails);
		long voucherid = 0;
		voucherid = voucherDAO.create(newVoucher);
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}

	}// end of createVoucherOnDeletionOfBillHeader

	/**
	 * Same reversal linked to the payment header. The narration comes from a generated
	 * cancellation message rather than from a parameter.
	 */
	@Override
	public void createVoucherOnDeletionOfPaymentHeader(Voucher voucher, PaymentHeader paymentHeader, Long id) {
		Double debitAmount = 0.0;
		Double creditAmount = 0.0;
		Set<VoucherDetail> voucherDetails = new HashSet<VoucherDetail>(0);
		/* Creating voucher at cancellation */
		Voucher newVoucher = new Voucher();
		newVoucher.setAccountingReference(voucher.getAccountingReference());
		newVoucher.setBillType(voucher.getBillType());
		newVoucher.setConsolidationDate(voucher.getConsolidationDate());
		newVoucher.setCurrency(voucher.getCurrency());
		newVoucher.setIau(voucher.getIau());
		newVoucher.setPaymentType(voucher.getPaymentType());
		newVoucher.setReceiptType(voucher.getReceiptType());
		newVoucher.setTotalAmount(voucher.getTotalAmount());
		newVoucher.setVoucherAmount(voucher.getVoucherAmount());
		newVoucher.setVoucherCreatedFrom(voucher.getVoucherCreatedFrom());
		newVoucher.setVouchercurrency(voucher.getCurrency());
		newVoucher.setVoucherDate(voucher.getVoucherDate());
		newVoucher.setVoucherDetails(null);
		newVoucher.setVoucherFlag(VoucherFlag.REVERSAL);
		newVoucher.setVoucherID(voucher.getVoucherID());
		newVoucher.setVoucherMode(voucher.getVoucherMode());
		newVoucher.setVoucherNarration(paymentHeader.getCancellationNarration());
		// This overwrites the cancellation narration on the caller's payment header, so the header
		// leaves this method with the generated text. The narration set just above from the old
		// header value is replaced on the next line.
		paymentHeader.setCancellationNarration(
				"The " + paymentHeader.getPaymentVoucherNo() + " dated " + paymentHeader.getTransactionDate()
						+ " is cancelled.");
		newVoucher.setVoucherNarration(voucher.getVoucherNarration() + " " + paymentHeader.getCancellationNarration());
		newVoucher.setVoucherStatus(voucher.getVoucherStatus());
		newVoucher.setVoucherType(voucher.getVoucherType());
		newVoucher.setId(null);
		newVoucher.setVoucherID(String.valueOf(nextVoucherNumber()));
		newVoucher.setVoucherDate(new Date());
		newVoucher.setVoucherStatus(VoucherStatus.CREATED);
		newVoucher.setVoucherDetails(null);
		// Adding paymentVoucher
		PaymentVoucher paymentVoucher = new PaymentVoucher();
		paymentVoucher.setPaymentHeader(paymentHeader);
		paymentVoucher.setVoucher(newVoucher);
		Set<PaymentVoucher> paymentVouchers = new HashSet<PaymentVoucher>(0);
		paymentVouchers.add(paymentVoucher);
		newVoucher.setPaymentVouchers(paymentVouchers);
		Set<VoucherDetail> vdSet = voucher.getVoucherDetails();
		for (VoucherDetail vd : vdSet) {
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				creditAmount = vd.getDebit();
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				debitAmount = vd.getCredit();
			}
		}
		for (VoucherDetail vd : vdSet) {
			VoucherDetail newVd = new VoucherDetail();
			newVd.setConfigurationControlAccount(vd.getConfigurationControlAccount());
			newVd.setControlAccountKey(vd.getControlAccountKey());
			newVd.setId(null);
			// Each detail narration is followed by the generated cancellation text built above,
			// not the header's earlier value.
			newVd.setNarration(vd.getNarration() + "" + paymentHeader.getCancellationNarration());
			newVd.setSubLedgerAccountKey(vd.getSubLedgerAccountKey());
			newVd.setVoucher(newVoucher);
			if (vd.getDebit() != 0.0 && vd.getCredit() == 0.0) {
				newVd.setCredit(creditAmount);
				newVd.setDebit(0.0);
			}
			if (vd.getCredit() != 0.0 && vd.getDebit() == 0.0) {
				newVd.setDebit(debitAmount);
				newVd.setCredit(0.0);
			}
			voucherDetails.add(newVd);
		}

		newVoucher.setVoucherDetails(voucherDetails);
		long voucherid = 0;
		voucherid = voucherDAO.create(newVoucher);
		if (voucherid != 0) {
			Voucher voucherTemp = voucherDAO.findById(voucherid);
			voucherTemp.setVoucherID(String.valueOf(voucherid));
			voucherDAO.update(voucherTemp);
		}
	}// end of createVoucherOnDeletionOfPaymentHeader

	@Override
	public List<Voucher> findVoucherbyBillId(Long billVoucherId) {
		return voucherDAO.findVoucherbyBillId(billVoucherId);
	}// end of findVoucherbyBillId

	@Override
	public Voucher findVoucherbyBillHeaderId(Long billHeaderId) {
		return voucherDAO.findVoucherbyBillHeaderId(billHeaderId);
	}// end of findVoucherbyBillHeaderId

}// end of VoucherServiceImpl
