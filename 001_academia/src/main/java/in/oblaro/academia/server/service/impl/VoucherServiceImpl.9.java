package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillVoucher;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentVoucher;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.TallyConfigModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherDetailService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Voucher service that builds statement-of-account rows with a running balance, assigns sub-ledger
 * accounting keys to voucher parties, and moves vouchers to posted status.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {
    @Autowired
    @Qualifier("voucherDAO")
    private VoucherDAO voucherDAO;

    @Autowired
    private IAUAccountingService iauAccountingService;

    @Autowired
    private VoucherDetailService voucherDetailService;

    @Autowired
    private ApplicationService applicationService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private PersonAddressService personAddressService;

    @Autowired
    private ApplicantAddressService applicantAddressService;

    /**
     * Builds one statement list from bill rows, then receipt rows, then payment rows, in that
     * fixed order. The balance runs across all three lists, so a row's balance depends on every
     * row placed before it.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StatementOfAccountReportModel> fetchTheStatementOfAccountReportView(DataListCriteria dataListCriteria, Long id, Date statementFrom, Date statementTo, String billedUserType, Long programId, Long batchId, boolean isAddressRequired) {
        List<StatementOfAccountReportModel> mainModel = new ArrayList<>();
        // The balance is shared by all three loops and is never reset between them. Starting from
        // 0.0, a bill with debit 500 gives 500, and a following receipt with credit 200 gives 300.
        Double balanceAmount = 0.0;
        List<StatementOfAccountReportModel> statementOfAccountBillHeader = voucherDAO.fetchTheStatementOfAccountReportView(dataListCriteria, id, statementFrom, statementTo, billedUserType, programId, batchId);
        for (StatementOfAccountReportModel billHeaderAccount : statementOfAccountBillHeader) {
            // The balance is cumulative debit minus credit. A positive value means more has been
            // billed than has been credited so far.
            balanceAmount = balanceAmount + (billHeaderAccount.getDebit() - billHeaderAccount.getCredit());
            billHeaderAccount.setStatementFrom(statementFrom);
            billHeaderAccount.setStatementTo(statementTo);
            billHeaderAccount.setBalanceAmount(balanceAmount);

            // Addresses are looked up only when the caller asks for them and the user type is
            // STUDENT, ignoring case. A blank or null type skips every address lookup.
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
                // Student addresses are keyed by the row's admission-side id, while applicant rows
                // below use the row's own id.
                List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(billHeaderAccount.getAdmissioId());

                // Each address overwrites the previous one on the row, so when a person has
                // several addresses, the last one returned is the one shown.
                for (PersonAddress personAddress : personAddresses) {
                    Address address = personAddress.getAddress();
                    StringBuffer personAddressBuffer = new StringBuffer();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        // A missing cell number leaves a trailing comma placeholder in the address
                        // text. A present number is stored in the mobile field, not in the
                        // address.
                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            billHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }
                        billHeaderAccount.setAddress(personAddressBuffer.toString());
                    }
                }
            }
            // Applicant rows read addresses from the applicant address table rather than from
            // person addresses.
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
                List<ApplicantAddress> applicantAddresses = this.applicantAddressService.findByPersonId(billHeaderAccount.getId());
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }

                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            billHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }

                    }
                    // This runs even when the list entry is null, so a null entry sets the row's
                    // address to an empty string.
                    billHeaderAccount.setAddress(personAddressBuffer.toString());
                }
            }

            mainModel.add(billHeaderAccount);
        }

        // Receipt rows continue the balance left by the last bill row.
        List<StatementOfAccountReportModel> statementOfAccountReceiptHeader = voucherDAO.findReceiptHeaderStatementAccount(dataListCriteria, id, statementFrom, statementTo, billedUserType, programId, batchId);
        for (StatementOfAccountReportModel receiptHeaderAccount : statementOfAccountReceiptHeader) {
            balanceAmount = balanceAmount + (receiptHeaderAccount.getDebit() - receiptHeaderAccount.getCredit());
            receiptHeaderAccount.setBalanceAmount(balanceAmount);
            receiptHeaderAccount.setStatementFrom(statementFrom);
            receiptHeaderAccount.setStatementTo(statementTo);

            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
                List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(receiptHeaderAccount.getAdmissioId());

                for (PersonAddress personAddress : personAddresses) {
                    Address address = personAddress.getAddress();
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            receiptHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }
                        receiptHeaderAccount.setAddress(personAddressBuffer.toString());
                    }
                }
            }
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
                List<ApplicantAddress> applicantAddresses = this.applicantAddressService.findByPersonId(receiptHeaderAccount.getId());
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }


                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            receiptHeaderAccount.setMobile(String.valueOf(address.getCellNo()));
                        }
                    }
                    // As in the bill branch, a null entry sets the address to an empty string.
                    receiptHeaderAccount.setAddress(personAddressBuffer.toString());
                }
            }
            mainModel.add(receiptHeaderAccount);
        }

        // Payment rows continue the balance left by the last receipt row.
        List<StatementOfAccountReportModel> statementOfAccountPaymentHeader = voucherDAO.findPaymentHeaderStatementAccount(dataListCriteria, id, statementFrom, statementTo, billedUserType, programId, batchId);
        for (StatementOfAccountReportModel paymentHeaderAccount : statementOfAccountPaymentHeader) {
            balanceAmount = balanceAmount + (paymentHeaderAccount.getDebit() - paymentHeaderAccount.getCredit());
            paymentHeaderAccount.setBalanceAmount(balanceAmount);
            paymentHeaderAccount.setStatementFrom(statementFrom);
            paymentHeaderAccount.setStatementTo(statementTo);
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
                List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(paymentHeaderAccount.getAdmissioId());

                for (PersonAddress personAddress : personAddresses) {
                    Address address = personAddress.getAddress();
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            // Payment rows put the phone into the address text as country code, a
                            // hyphen, then the number, and do not set the mobile field.
                            personAddressBuffer.append("," + address.getCellCountryCode() + "-" + address.getCellNo());
                        }
                        // The email is appended straight after the address text, with no
                        // separator.
                        paymentHeaderAccount.setAddress(personAddressBuffer.toString() + "" + paymentHeaderAccount.getEmail());

                    }
                }
            }
            if (isAddressRequired && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
                List<ApplicantAddress> applicantAddresses = this.applicantAddressService.findByPersonId(paymentHeaderAccount.getId());
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        personAddressBuffer.append(address.getAddressText());
                        if (address.getCity() != null) {
                            personAddressBuffer.append(", " + address.getCity().getCityName());
                        }

                        if (address.getCountry() != null) {
                            personAddressBuffer.append(", " + address.getCountry().getCountryName());
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }

                        if (address.getCellNo() == null) {
                            personAddressBuffer.append(",  ");
                        } else {
                            personAddressBuffer.append("," + address.getCellCountryCode() + "-" + address.getCellNo());
                        }

                    }
                    // For applicants, the email follows the address after a comma. It is appended
                    // even when the address entry is null.
                    paymentHeaderAccount.setAddress(personAddressBuffer.toString() + "," + paymentHeaderAccount.getEmail());
                }
            }
            mainModel.add(paymentHeaderAccount);
        }
        return mainModel;
    }

    /**
     * For every tally configuration with sub-ledger accounting, assigns sub-ledger accounting keys to the
     * student, applicant or staff behind each voucher and copies them into the matching voucher details.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void importLedgerNameInVoucherDetails() {

        Date currentDate = new Date();
        // Only tally configurations returned for the current date are processed.
        List<TallyConfigModel> tallyConfigModels = this.iauAccountingService.findAllTallyConfiguration(currentDate);
        for (TallyConfigModel tallyConfigModel : tallyConfigModels) {
            IAUAccounting iauAccounting = this.iauAccountingService.findById(tallyConfigModel.getIauAccountingId());
            Boolean whetherSubLedgerAccounting = iauAccounting.getWhetherSubLedgerAccounting();
            // A null sub-ledger flag counts as false, so that configuration's vouchers are left
            // untouched.
            if (whetherSubLedgerAccounting != null && whetherSubLedgerAccounting) {
                List<Voucher> vouchList = voucherDAO.findAllVoucherByIauId(tallyConfigModel.getIauId());

                for (Voucher voucher : vouchList) {
                    // Zero means no party of this kind was found. Only ids greater than zero
                    // trigger a lookup below.
                    Long studentId = 0L;
                    Long applicationId = 0L;
                    Long userId = 0L;


                    String studentSubLedgerAccountingKey = null;
                    String applicantSubLedgerAccountingKey = null;
                    String userSubLedgerAccountingKey = null;


                    Set<BillVoucher> billVouchers = voucher.getBillVouchers();
                    Set<ReceiptVoucher> receiptVouchers = voucher.getReceiptVouchers();
                    Set<PaymentVoucher> paymentVouchers = voucher.getPaymentVouchers();

                    if (billVouchers != null) {
                        for (BillVoucher billVoucher : billVouchers) {
                            BillHeader billHeader = billVoucher.getBillHeader();
                            if (billHeader != null) {
                                Student student = billHeader.getStudent();
                                Application application = billHeader.getApplicant();
                                Staff staff = billHeader.getUser();
                                // An applicant takes precedence over a student on the same header.
                                // Staff is used only when the header has neither. With several
                                // headers, a later header overwrites an id of the same kind, while
                                // ids of different kinds can all be set at once.
                                if ((application != null && student != null) || (application != null && student == null)) {
                                    applicationId = application.getId();
                                } else if ((application == null && student != null)) {
                                    studentId = student.getId();
                                } else if (staff != null) {
                                    userId = staff.getId();
                                }
                            }
                        }
                    }
                    if (receiptVouchers != null) {
                        for (ReceiptVoucher receiptVoucher : receiptVouchers) {
                            ReceiptHeader receiptHeader = receiptVoucher.getReceiptHeader();

                            if (receiptHeader != null) {
                                Student student = receiptHeader.getStudent();
                                Application application = receiptHeader.getApplicant();
                                Staff staff = receiptHeader.getUser();

                                if ((application != null && student != null) || (application != null && student == null)) {
                                    applicationId = application.getId();
                                } else if ((application == null && student != null)) {

                                    studentId = student.getId();
                                } else if (staff != null) {
                                    userId = staff.getId();
                                }
                            }
                        }
                    }
                    if (paymentVouchers != null) {
                        for (PaymentVoucher paymentVoucher : paymentVouchers) {
                            PaymentHeader paymentHeader = paymentVoucher.getPaymentHeader();
                            if (paymentHeader != null) {
                                Student student = paymentHeader.getStudent();
                                Application application = paymentHeader.getApplicant();
                                Staff staff = paymentHeader.getUser();
                                if ((application != null && student != null) || (application != null && student == null)) {
                                    applicationId = application.getId();
                                } else if ((application == null && student != null)) {
                                    studentId = student.getId();
                                } else if (staff != null) {
                                    userId = staff.getId();
                                }
                            }
                        }
                    }

                    // A key is taken or created only when the student has an active admission.
                    // Without one, the student's key stays null for this voucher, but the student
                    // is still updated.
                    if (studentId > 0L) {
                        Student student = this.studentService.findById(studentId);
                        Set<Admission> admissions = student.getAdmissions();
                        for (Admission admission : admissions) {
                            if (admission.getActiveStatus()) {
                                String accountingKey = student.getAccountingKey();
                                // An existing non-empty key is reused and never replaced, so keys
                                // stay stable across runs.
                                if (accountingKey != null && !accountingKey.equals("")) {
                                    studentSubLedgerAccountingKey = accountingKey;
                                } else {
                                    // A new key is "STD/" followed by the print name and the id.
                                    // For example, print name "X" with id 42 gives "STD/X42".
                                    studentSubLedgerAccountingKey = "STD/" + student.getPrintName() + student.getId();
                                    student.setAccountingKey(studentSubLedgerAccountingKey);
                                }
                            }
                        }
                        this.studentService.update(student);
                    }

                    if (applicationId > 0L) {
                        Application application = this.applicationService.findById(applicationId);
                        ApplicantPerson applicantPerson = application.getPerson();
                        String accountingKey = applicantPerson.getAccountingKey();
                        if (accountingKey != null && !accountingKey.equals("")) {
                            applicantSubLedgerAccountingKey = accountingKey;
                        } else {
                            // Same scheme with the "APP/" prefix, built from the applicant person
                            // rather than the application.
                            applicantSubLedgerAccountingKey = "APP/" + applicantPerson.getPrintName() + applicantPerson.getId();
                            application.getPerson().setAccountingKey(applicantSubLedgerAccountingKey);
                        }
                        // The application is updated even when its existing key was reused.
                        this.applicationService.update(application);
                    }
                    if (userId > 0L) {
                        Staff staff = this.staffService.findById(userId);
                        String accountingKey = staff.getAccountingKey();
                        if (accountingKey != null && !accountingKey.equals("")) {
                            userSubLedgerAccountingKey = accountingKey;
                        } else {
                            // Same scheme with the "STF/" prefix. Staff are updated only when a
                            // new key is created.
                            userSubLedgerAccountingKey = "STF/" + staff.getPrintName() + staff.getId();
                            staff.setAccountingKey(userSubLedgerAccountingKey);
                            this.staffService.update(staff);
                        }
                    }
                    Set<VoucherDetail> voucherDetailList = voucher.getVoucherDetails();

                    // Only ORIGINAL vouchers get their detail lines rewritten. Vouchers with other
                    // flags are still marked as sub-ledger created below.
                    if (voucher.getVoucherFlag().equals(VoucherFlag.ORIGINAL)) {
                        for (VoucherDetail voucherDetail : voucherDetailList) {

                            String controlAccountKey = voucherDetail.getControlAccountKey();
                            // Only details posted to these four control accounts carry a party
                            // sub-ledger key. All other lines keep whatever key they had.
                            if (controlAccountKey.equals("Student Account") || controlAccountKey.equals("Applicant Account") || controlAccountKey.equals("User Payment Account Teaching") || controlAccountKey.equals("User Payment Account Non Teaching")) {
                                // The assignments run in order, so when several keys are present
                                // the staff key wins over the applicant key, and the applicant key
                                // wins over the student key.
                                if (studentSubLedgerAccountingKey != null) {
                                    voucherDetail.setSubLedgerAccountKey(studentSubLedgerAccountingKey);
                                }
                                if (applicantSubLedgerAccountingKey != null) {
                                    voucherDetail.setSubLedgerAccountKey(applicantSubLedgerAccountingKey);
                                }
                                if (userSubLedgerAccountingKey != null) {
                                    voucherDetail.setSubLedgerAccountKey(userSubLedgerAccountingKey);
                                }
                                // A detail matching a control account is saved even when no key
                                // was set, which leaves its sub-ledger key unchanged.
                                this.voucherDetailService.update(voucherDetail);
                            }
                        }
                    }
                    // Every voucher of a sub-ledger configuration is flagged here, whether or not
                    // any key or detail changed.
                    voucher.setSubLedgerCreated(true);
                    voucherDAO.update(voucher);
                }
            }
        }
    }

    /**
     * Marks every voucher returned for the given ids as POSTED and saves them together within one
     * transaction. The result is always true when no exception is thrown.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean setVoucherStatusToPosted(List<Long> ids) {
        List<Voucher> vouchers = this.voucherDAO.findAll(ids);
        for (Voucher voucher : vouchers) {
            voucher.setVoucherStatus(VoucherStatus.POSTED);
        }
        this.updateAll(vouchers);
        return true;
    }
}
