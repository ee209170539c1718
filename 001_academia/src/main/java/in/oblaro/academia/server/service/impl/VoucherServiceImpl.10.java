package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.VoucherService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher>implements VoucherService {
	@Autowired
	private UserService userService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private SponsorService sponsorService;

	/**
	 * Builds the narration text of a voucher from the bill, receipt and payment
	 * headers given to it. A later header overrides the text of an earlier one.
	 */
	@Override
	public String findNarration(BillHeader billHeader, ReceiptHeader receiptHeader, PaymentHeader paymentHeader) {
		// Stays empty when all three headers are null or no branch below matches, so callers can
		// receive an empty narration.
		String narration = "";
		if (billHeader != null) {
			// The branches are tried in order, so an applicant takes precedence over a student,
			// sponsor or user on the same bill. A category other than receivable or payable leaves
			// the narration unchanged.
			if (billHeader.getApplicant() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				Application application = applicationService.findApplicantBasicInfo(billHeader.getApplicant().getId());
				// The code and slash are written only when the application code is non-empty.
				// Otherwise only the printed name appears.
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the bill generated for " + application.getCode() + "/"
							+ application.getPerson().getPrintName();

				} else {
					narration = "The voucher is created against the bill generated for "
							+ application.getPerson().getPrintName();

				}
			} else if (billHeader.getApplicant() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Application application = applicationService.findApplicantBasicInfo(billHeader.getApplicant().getId());
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the payable bill generated for "
							+ application.getCode() + "/" + application.getPerson().getPrintName();

				} else {
					narration = "The voucher is created against the payable bill generated for "
							+ application.getPerson().getPrintName();

				}
			} else if (billHeader.getStudent() != null && billHeader.getApplicant() == null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// The applicant-null test repeats what the earlier branches already ensure,
				// because any bill with an applicant was handled above.
				Student student = studentService.findStudentById(billHeader.getStudent().getId());
				narration = "The voucher is created against the bill generated for " + student.getCode() + "/"
						+ student.getPrintName();

			} else if (billHeader.getStudent() != null && billHeader.getApplicant() == null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Student student = studentService.findStudentById(billHeader.getStudent().getId());
				narration = "The voucher is created against the payable bill generated for " + student.getCode() + "/"
						+ student.getPrintName();

			} else if (billHeader.getSponsor() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				// Sponsor is checked before user, so a bill carrying both is narrated for the
				// sponsor.
				Sponsor sponsor = sponsorService.findById(billHeader.getSponsor().getId());
				narration = "The voucher is created against the bill generated for " + sponsor.getSponsorCodeName();
			} else if (billHeader.getSponsor() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				Sponsor sponsor = sponsorService.findById(billHeader.getSponsor().getId());
				narration = "The voucher is created against the payable bill generated for "
						+ sponsor.getSponsorCodeName();
			} else if (billHeader.getUser() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
				User user = userService.findById(billHeader.getUser().getId());
				narration = "The voucher is created against the bill generated for " + user.getCode() + "/"
						+ user.getPrintName();

			} else if (billHeader.getUser() != null
					&& billHeader.getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
				User user = userService.findById(billHeader.getUser().getId());
				narration = "The voucher is created against the payable bill generated for " + user.getCode() + "/"
						+ user.getPrintName();

			}

		}
		// Runs after the bill step and replaces its text whenever the receipt has any party, so
		// receipt wording outranks bill wording.
		if (receiptHeader != null) {
			// These are separate ifs, not an else chain, so each matching party overwrites the
			// previous one. The last present of student, applicant, user and sponsor decides. For
			// a receipt with both a student and a sponsor, the sponsor text is returned.
			if (receiptHeader.getStudent() != null) {

				Student student = studentService.findStudentById(receiptHeader.getStudent().getId());
				narration = "The voucher is created against the receipt created for " + student.getCode() + "/"
						+ student.getPrintName();

			}
			if (receiptHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantBasicInfo(receiptHeader.getApplicant().getId());
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the receipt created for " + application.getCode() + "/"
							+ application.getPerson().getPrintName();
				} else {
					narration = "The voucher is created against the receipt created for "
							+ application.getPerson().getPrintName();
				}
			}
			if (receiptHeader.getUser() != null) {
				User user = userService.findById(receiptHeader.getUser().getId());
				narration = "The voucher is created against the receipt created for " + user.getCode() + "/"
						+ user.getPrintName();

			}

			if (receiptHeader.getSponsor() != null) {
				Sponsor sponsor = sponsorService.findById(receiptHeader.getSponsor().getId());
				// The receipt's own narration is appended after a space. Java string concatenation
				// writes a null narration as the text "null".
				narration = "The voucher is created against the receipt created for " + sponsor.getSponsorCodeName()
						+ " " + receiptHeader.getNarration();
			}

		}

		// Runs last, so payment wording overrides both bill and receipt text. Within it, the same
		// student, applicant, user, sponsor overwrite order applies.
		if (paymentHeader != null) {
			if (paymentHeader.getStudent() != null) {

				Student student = studentService.findStudentById(paymentHeader.getStudent().getId());
				narration = "The voucher is created against the payment generated for " + student.getCode() + "/"
						+ student.getPrintName();

			}
			if (paymentHeader.getApplicant() != null) {
				Application application = applicationService
						.findApplicantBasicInfo(paymentHeader.getApplicant().getId());
				if (application.getCode() != null && !application.getCode().isEmpty()) {
					narration = "The voucher is created against the payment generated for " + application.getCode() + "/"
							+ application.getPerson().getPrintName();
				} else {
					narration = "The voucher is created against the payment generated for "
							+ paymentHeader.getApplicant().getPerson().getPrintName();
				}
			}
			if (paymentHeader.getUser() != null) {
				User user = userService.findById(paymentHeader.getUser().getId());
				narration = "The voucher is created against the payment generated for " + user.getCode() + "/"
						+ user.getPrintName();

			}

			if (paymentHeader.getSponsor() != null) {
				Sponsor sponsor = sponsorService.findById(paymentHeader.getSponsor().getId());
				narration = "The voucher is created against the payment generated for " + sponsor.getSponsorCodeName();
			}

		}
		return narration;

	}

}
