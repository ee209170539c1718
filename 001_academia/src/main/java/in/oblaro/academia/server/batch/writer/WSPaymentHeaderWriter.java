/*
 * Spring Batch writer that turns incoming payment headers into stored payment vouchers. Each item
 * is mapped with Dozer and given the next unique payment number, a FULLY_PENDING status and, when
 * none is set, a default organisation unit. Its instruments are linked back to the header and
 * summed into the header amount. The header is then created through PaymentHeaderDAO, linked to
 * the applicant's student when one is found, and turned into a payment voucher. For auto-settled
 * cash payments, or regular bank payments, it is finally run through the auto-adjustment step.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.WSPaymentHeader;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.VoucherService;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is used to map the WSPaymentHeader object data to the PaymentHeader entity and then
 * it is added to db table of PaymentHeader.
 *
 */
public class WSPaymentHeaderWriter implements ItemWriter<WSPaymentHeader> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private PaymentHeaderService paymentHeaderService;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Started the writer";

	@Override
	public void write(List<? extends WSPaymentHeader> wsPaymentHeaderList) throws Exception {
		LOGGER.info(LOGGER_INFO);

		for (WSPaymentHeader wsPaymentHeader : wsPaymentHeaderList) {
			// A null auto-settle flag counts as false.
			boolean autosettle = false;
			Boolean autoSettleValue = wsPaymentHeader.getAutoSettle();

			if (autoSettleValue != null && autoSettleValue) {
				autosettle = true;
			}
			PaymentHeader paymentHeader = mapper.map(wsPaymentHeader, PaymentHeader.class);

			Long academyLocationId =wsPaymentHeader.getAcademyLocationId();

			// The location is attached as a new object that carries only the id from the input.
			AcademyLocation academyLocation =new AcademyLocation();
			academyLocation.setId(academyLocationId);
			paymentHeader.setAcademyLocation(academyLocation);

			// Fetch Next Unique Payment Receipt Number
			Integer uniqueReceiptNumber = paymentHeaderService.findPaymentUniqueNumber();
			// The number is the value from findPaymentUniqueNumber plus one, so 1041 gives 1042,
			// and it is read again for every item.
			paymentHeader.setPaymentUniqueNumber(++uniqueReceiptNumber);
			paymentHeader.setPaymentStatus(PaymentStatus.FULLY_PENDING); // default status of payment.
			paymentHeader.setIntegratedWithTally(false);

			Long totalInstrument = 0L;
			Set<ReceiptPaymentInstrument> receiptPaymentInstrumentsLIst = paymentHeader
					.getReceiptPaymentInstruments();
			// Snapshot of the instruments used by the auto-adjustment loop after the voucher is
			// created; it is filled only when auto-settling.
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<>();
			Boolean toBeAutoSettled = Boolean.valueOf(Boolean.FALSE);

			// Auto-settle applies to CASH with any payment type but to BANK only when the type is
			// REGULAR, and other voucher modes never auto-settle.
			if (autosettle && paymentHeader.getVoucherMode() == VoucherMode.CASH)
				toBeAutoSettled = true;
			if (autosettle && paymentHeader.getVoucherMode() == VoucherMode.BANK
					&& paymentHeader.getPaymentType() == ReceiptType.REGULAR)
				toBeAutoSettled = true;
			if (toBeAutoSettled) {
				// The instrument count decides below whether auto-adjustment runs once per
				// instrument or once with a null instrument.
				totalInstrument = (long) receiptPaymentInstrumentsLIst.size();
				Double totalPaymentAmount = 0.0;
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstrumentsLIst) {
					receiptPaymentInstruments2.add(receiptPaymentInstrument);

					totalPaymentAmount += receiptPaymentInstrument.getAmount();
					receiptPaymentInstrument.setPaymentHeader(paymentHeader);
					receiptPaymentInstrument.setPaymentInstrumentBank(paymentHeader.getPaymentBank());
				}
				// A zero total leaves the mapped amount in place. Instruments of 500.0 and 250.0
				// set the amount to 750.0, but no instruments keeps the input amount.
				if (totalPaymentAmount != 0.0) {
					paymentHeader.setAmount(totalPaymentAmount);
				}
			} else {
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = paymentHeader
						.getReceiptPaymentInstruments();
				Double totalPaymentAmount = 0.0;
				// This branch does the same linking and summing without the snapshot, and an empty
				// set leaves the amount as mapped.
				if (receiptPaymentInstruments.size() != 0) {
					for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
						totalPaymentAmount += receiptPaymentInstrument.getAmount();
						receiptPaymentInstrument.setPaymentHeader(paymentHeader);
						receiptPaymentInstrument.setPaymentInstrumentBank(paymentHeader.getPaymentBank());
					}
					if (totalPaymentAmount != 0.0) {
						paymentHeader.setAmount(totalPaymentAmount);
					}
				}
			}

			Long defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);

			// The default unit is used only when the input gave none and the lookup returned a
			// positive id.
			if (paymentHeader.getIau() == null && defaultOrganizationUnitId > 0) {
				OrganizationUnit orgUnit = new OrganizationUnit();
				orgUnit.setId(defaultOrganizationUnitId);
				paymentHeader.setIau(orgUnit);
			}

			// Any voucher type that came from the input is overwritten with PAYMENT.
			paymentHeader.setVoucherType(VoucherType.PAYMENT);

			Long paymentHeaderId = paymentHeaderDAO.create(paymentHeader);

			// The generated id is copied back so that the update and the voucher call below refer
			// to the stored row.
			paymentHeader.setId(paymentHeaderId);

			Application application = paymentHeader.getApplicant();

			if (application != null) {
				Student student = paymentHeader.getStudent();
				if (student == null) {
					student = new Student();
					Long studentId = 0L;
					List<StudentModel> studentModels = applicationService
							.findStudentIdByApplicationId(application.getId());
					if ((studentModels != null) && (studentModels.size() != 0)) {

						// When the application maps to several student models, only the first one
						// is used.
						Iterator iterator = studentModels.iterator();
						if (iterator.hasNext()) {
							StudentModel studentModel = (StudentModel) iterator.next();
							studentId = studentModel.getStudentId();
						}

						if (studentId != 0) {
							student.setId(studentId);
						}

						// The header is updated a second time only when a nonzero student id was
						// found; otherwise it stays without a student.
						if (student.getId() != null && student.getId() != 0) {
							paymentHeader.setStudent(student);
							paymentHeaderDAO.update(paymentHeader);
						}
					}
				}

			}

			// The voucher is created after the header has its final student link and before any
			// auto-adjustment.
			voucherService.createPaymentVoucher(paymentHeader);

			if (toBeAutoSettled) {
				// With no instruments, auto-adjustment still runs once with a null instrument. A
				// currency conversion on the header selects the multi-currency variant in both
				// cases.
				if (totalInstrument > 0) {
					for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
						if (paymentHeader.getAcadLocCurrencyConvertion() != null) {
							paymentHeaderService.paymentAutoAdjustmentsForMultiCurrency(paymentHeader,
									receiptPaymentInstrument);
						} else {
							paymentHeaderService.paymentAutoAdjustments(paymentHeader, receiptPaymentInstrument);
						}
					}
				} else {
					if (paymentHeader.getAcadLocCurrencyConvertion() != null) {
						paymentHeaderService.paymentAutoAdjustmentsForMultiCurrency(paymentHeader, null);
					} else {
						paymentHeaderService.paymentAutoAdjustments(paymentHeader, null);
					}
				}
			}
		}
	}

}
