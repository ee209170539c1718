/*
 * Builds and resolves fee payment links for students and applicants. The generate methods group
 * the requested bills by payer and sum each bill's outstanding stage balances into one link per
 * payer. They then mark that payer's earlier active links expired and save each new link with a
 * URL carrying its id and payer id, each passed through DAOUtil.encryptData. The resolve methods
 * take those two encrypted values back and check that the link exists, matches the payer, is not
 * expired and has no receipt; they then create an online payment record from the link's still-open
 * bills for the checkout. updatePaymentLinkExpire closes a link after a transaction and can tie it
 * to the receipt found by the transaction id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.wsentity.WSOnlinePayment;
import in.oblaro.academia.common.wsentity.WSOnlinePaymentMaster;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentLinkDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import in.oblaro.academia.server.entity.PaymentLink;
import in.oblaro.academia.server.entity.PaymentLinkBill;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.OnlinePaymentLinkResponseModel;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.PaymentLinkService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentLinkService")
public class PaymentLinkServiceImpl extends GenericServiceImpl<PaymentLink> implements PaymentLinkService {
    /**
     * Logs each step of link generation and resolution, including the encrypted and decrypted ids
     * and the built URLs.
     */
    private Logger logger = LogManager.getLogger(getClass());
    /**
     * Supplies link persistence plus the active-link, bill and academy-location queries used here;
     * it is also returned as the base DAO.
     */
    @Autowired
    @Qualifier(value = "paymentLinkDAO")
    private PaymentLinkDAO paymentLinkDAO;

    /**
     * Receives one send event per newly created link when the links are not returned for WhatsApp.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggerEventProcessorService;

    /**
     * Persists the online payment record built when a link is opened and supplies the payee
     * details for it.
     */
    @Autowired
    private OnlinePaymentMasterService onlinePaymentMasterService;

    /**
     * Re-reads each linked bill when a link is opened, so the cancelled or settled check sees the
     * bill's current status rather than its state at link creation.
     */
    @Autowired
    private BillHeaderService billHeaderService;

    /**
     * Maps the WSOnlinePaymentMaster built from a link into the OnlinePaymentMaster entity before
     * it is saved.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Gives the student's academy location when a student link is opened.
     */
    @Autowired
    private AdmissionService admissionService;

    /**
     * Finds the receipt instrument by transaction id so a closed link can point at its receipt.
     */
    @Autowired
    private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

    /**
     * Path appended directly after the host of the caller's URL to form the base of each link; the
     * concatenation adds no separator between host and this path.
     */
    @Value("${paymentlink.api.baseURL}")
    private String paymentlinkBaseURL;

    PaymentLinkServiceImpl() {
    }

    /**
     * Hands paymentLinkDAO to GenericServiceImpl as the DAO for PaymentLink.
     */
    @Override
    public GenericDAO<PaymentLink, Long> getBaseDAO() {
        return this.paymentLinkDAO;
    }

    /**
     * Read-only lookup used by both generate methods to load all requested bills in one call.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<BillHeader> findBillHeadersByIds(List<Long> billHeaderIds) {
        return paymentLinkDAO.findBillHeadersByIds(billHeaderIds);
    }

    /**
     * Builds the student link as hostURL?id=...&studentId=..., with each id passed through
     * DAOUtil.encryptData and appended as returned. studentPaymentTransactionPaymentLink decrypts
     * the same two values with DAOUtil.decryptData, so both sides must keep using the matching
     * pair.
     */
    private String encryptPaymentLink(String hostURL, Long paymentLinkId, Long studentId) {
        return hostURL + "?id=" + DAOUtil.encryptData(paymentLinkId) + "&studentId=" + DAOUtil.encryptData(studentId);
    }

    /**
     * Same layout as encryptPaymentLink, but the second parameter is named applicantId, which is
     * what applicantPaymentTransactionPaymentLink receives and decrypts.
     */
    private String encryptPaymentLinkForApplicant(String hostURL, Long paymentLinkId, Long applicantId) {
        return hostURL + "?id=" + DAOUtil.encryptData(paymentLinkId) + "&applicantId=" + DAOUtil.encryptData(applicantId);
    }

    /**
     * Resolves an opened student link into a new online payment record plus the payee data a
     * checkout needs. Otherwise it returns a map whose single "status" entry gives the reason:
     * "Link has been Expired", "Amount already paid" or "Invalid Link". Failed decryption, a
     * missing link, a student mismatch, bills that are all cancelled or settled, and any exception
     * all end as "Invalid Link", so callers cannot tell them apart from the result.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Object studentPaymentTransactionPaymentLink(String id, String studentId) {
        logger.info("--------------studentPaymentTransactionPaymentLink Method start--------------");
        logger.info("Encrypted PaymentLinkId: " + id);
        logger.info("Encrypted studentId: " + studentId);
        Map<String, String> statusMap = new HashMap<>();

        try {
            Long paymentLinkId = DAOUtil.decryptData(id);
            Long studentIdDecrypt = DAOUtil.decryptData(studentId);

            // Written from inside the stream lambdas, which cannot assign a local variable. It
            // ends up holding the cost centre id of whichever stage with a cost centre was mapped
            // last, and stays 0 when no stage has one.
            AtomicReference<Long> costCenterId = new AtomicReference<>(0L);

            logger.info("Decrypted PaymentLinkId: " + paymentLinkId);
            logger.info("Decrypted studentId: " + studentIdDecrypt);

            // Both ids must decrypt to non-null values; otherwise control falls through to
            // "Invalid Link" at the end.
            if (paymentLinkId != null && studentIdDecrypt != null) {
                Optional<PaymentLink> paymentLinkOpt = Optional.ofNullable(paymentLinkDAO.findById(paymentLinkId));

                if (paymentLinkOpt.isPresent()) {
                    PaymentLink paymentLink = paymentLinkOpt.get();

                    // The decrypted student id must equal the link's owner, so a valid link id
                    // paired with another student's id is refused.
                    if (paymentLink.getStudent().getId().equals(studentIdDecrypt)) {
                        // Expiry is checked before payment. A link that is both paid and expired
                        // therefore reports "Link has been Expired", whether a later generate call
                        // or updatePaymentLinkExpire expired it.
                        if (Boolean.TRUE.equals(paymentLink.getIsExpired())) {
                            statusMap.put("status", "Link has been Expired");
                            logger.info("--------------Link has been Expired--------------");
                            logger.info("Encrypted studentId: " + studentId);
                            return statusMap;
                        }
                        if(paymentLink.getReceiptHeader() != null){
                            statusMap.put("status", "Amount already paid");
                            logger.info("--------------Amount already paid--------------");
                            return statusMap;
                        }

                        WSOnlinePaymentMaster onlinePaymentMaster = new WSOnlinePaymentMaster();
                        // The amount charged is the link total fixed when the link was generated,
                        // not a sum of the stage balances read below.
                        onlinePaymentMaster.setReceiptAmount(paymentLink.getTotalOutstandingAmount());
                        onlinePaymentMaster.setTransactionDate(new Date());

                        // Each still-open bill contributes one WSOnlinePayment per fee plan rule
                        // stage, carrying the stage id, bill id, adjusted and balance amounts,
                        // student and cost centre. Example: a link over two bills, one open with
                        // three stages and one settled with two, yields entries for the three
                        // stages of the open bill only.
                        Set<WSOnlinePayment> wsOnlinePaymentList = paymentLink.getPaymentLinkBill().stream()
                                .filter(paymentLinkBill -> {
                                    BillHeader billHeader = billHeaderService.findById(paymentLinkBill.getBillHeader().getId());
                                    // Bills cancelled or settled since the link was created are
                                    // dropped here, so a bill settled elsewhere no longer takes
                                    // part in this link's payment.
                                    return billHeader.getBillStatus() != BillStatus.CANCELLED && billHeader.getBillStatus() != BillStatus.SETTLED;
                                })
                                .flatMap(paymentLinkBill -> {
                                    // The bill is fetched again because the filter step's lookup
                                    // result is not carried into flatMap.
                                    BillHeader billHeader = billHeaderService.findById(paymentLinkBill.getBillHeader().getId());
                                    return billHeader.getBillFeePlanRuleStages().stream()
                                            .map(billFeePlanRuleStage -> {
                                                WSOnlinePayment wsOnlinePayment = new WSOnlinePayment();
                                                wsOnlinePayment.setBillFeePlanRuleStageId(billFeePlanRuleStage.getId());
                                                wsOnlinePayment.setBillId(billFeePlanRuleStage.getBillHeader().getId());
                                                wsOnlinePayment.setAdjustedAmount(billFeePlanRuleStage.getAdjustedAmount());
                                                wsOnlinePayment.setBalanceAmount(billFeePlanRuleStage.getBalanceAmount());
                                                wsOnlinePayment.setStudentId(billHeader.getStudent().getId());

                                                final FeeStageHeadConfiguration config = billFeePlanRuleStage.getFeeStageHeadConfiguration();
                                                // A stage without a fee stage configuration or cost
                                                // centre leaves the cost centre fields unset on its
                                                // entry.
                                                if (config != null && config.getCostCentre() != null) {
                                                    wsOnlinePayment.setCostCenterId(config.getCostCentre().getId());
                                                    costCenterId.set(config.getCostCentre().getId());
                                                    wsOnlinePayment.setCostCenterName(config.getCostCentre().getValue());
                                                }
                                                return wsOnlinePayment;
                                            });
                                }).collect(Collectors.toSet());

                        // When every linked bill has been cancelled or settled, no entries remain,
                        // and the link is reported as "Invalid Link" instead of creating an empty
                        // payment record.
                        if (wsOnlinePaymentList.size() > 0 && !wsOnlinePaymentList.isEmpty()) {
                            onlinePaymentMaster.setOnlinePayments(wsOnlinePaymentList);

                            // Convert onlinePaymentMaster to OnlinePaymentMaster
                            OnlinePaymentMaster onlinePaymentMaster2 = mapper.map(onlinePaymentMaster, OnlinePaymentMaster.class);
                            // The payment record must be saved first, because the payee lookup
                            // below is keyed by its generated id.
                            Long onlinePaymentMasterId = onlinePaymentMasterService.create(onlinePaymentMaster2);

                            // find PayeeInformation
                            OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel =
                                    onlinePaymentMasterService
                                            .findPayeeInformationByOnlinePyamentMasterIdAndStudentId(onlinePaymentMasterId, studentIdDecrypt);

                            OnlinePaymentLinkResponseModel onlinePaymentLinkResponseModel = new OnlinePaymentLinkResponseModel();
                            onlinePaymentLinkResponseModel.setOnlinePaymentId(onlinePaymentMasterId);
                            onlinePaymentLinkResponseModel.setPaymentLinkId(paymentLinkId);
                            onlinePaymentLinkResponseModel.setFullName(onlinePaymentPayeeInfoModel.getFullName());
                            onlinePaymentLinkResponseModel.setFirstName(onlinePaymentPayeeInfoModel.getFirstName());
                            onlinePaymentLinkResponseModel.setLastName(onlinePaymentPayeeInfoModel.getLastName());
                            onlinePaymentLinkResponseModel.setStudentcode(onlinePaymentPayeeInfoModel.getCode());
                            onlinePaymentLinkResponseModel.setStudentId(onlinePaymentPayeeInfoModel.getStudentId());
                            onlinePaymentLinkResponseModel.setPhonecode(onlinePaymentPayeeInfoModel.getCellCountryCode());
                            onlinePaymentLinkResponseModel.setPhoneNo(onlinePaymentPayeeInfoModel.getPhoneNo());
                            onlinePaymentLinkResponseModel.setEmailId(onlinePaymentPayeeInfoModel.getEmailId());
                            onlinePaymentLinkResponseModel.setReceiptAmount(onlinePaymentPayeeInfoModel.getReceiptAmount());
                            onlinePaymentLinkResponseModel.setCurrencyCode(onlinePaymentPayeeInfoModel.getCurrencyCode());
                            // Taken from the shared reference filled during mapping, not from the
                            // payee model, unlike the cost centre name on the next line.
                            onlinePaymentLinkResponseModel.setCostCenterId(costCenterId.get());
                            onlinePaymentLinkResponseModel.setCostCenterName(onlinePaymentPayeeInfoModel.getCostCenterName());
                            // Only the first location returned is used; if the list is empty, the
                            // location stays unset on the response.
                            List<Long> academyLocationId = admissionService.findAcademyLocationIdByStudentId(Arrays.asList(studentIdDecrypt));
                            if (academyLocationId.size() > 0 && !academyLocationId.isEmpty()) {
                                onlinePaymentLinkResponseModel.setAcademyLocationId(academyLocationId.get(0));
                            }

                            logger.info("onlinePaymentLinkResponseModel Response: " + onlinePaymentLinkResponseModel);
                            return onlinePaymentLinkResponseModel;
                        }
                        statusMap.put("status", "Invalid Link");
                        logger.info("--------------Invalid Link--------------");
                        return statusMap;
                    }
                    statusMap.put("status", "Invalid Link");
                    logger.info("--------------Invalid Link--------------");
                    return statusMap;
                }
            }
            statusMap.put("status", "Invalid Link");
            logger.info("--------------Invalid Link--------------");
            return statusMap;

        } catch (Exception e) {
            // The exception is printed and turned into a status map, so nothing is rethrown to the
            // caller from this method.
            e.printStackTrace();
            statusMap.put("status", "Invalid Link");
            logger.info("--------------Invalid Link--------------");
            return statusMap;
        }
    }

    /**
     * Creates one payment link per student across the given bills and expires each such student's
     * previously active links. With isForWhatsapp FALSE it raises a send event per link and
     * returns "SUCCESS". Any other value, including null, returns the links joined by "|" as
     * studentId$$$$$total#####url. Other results are "INVALID_URL" for an unparsable URL,
     * "FAILURE" if a bill has no student, and "LIMIT_EXCEED" once a student has more than ten
     * bills.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String generatePaymentLink(String applicationUrl, List<Long> billIds, Boolean isForWhatsapp) {
        StringJoiner sj = new StringJoiner("|");
        logger.info("--------------generatePaymentLink Method start--------------");

        try {
            URL url1 = new URL(applicationUrl); // Convert the string to a URL object
            logger.info("application Host: " + applicationUrl);
            // Only the scheme and host of the caller's URL are kept; its port, path and query are
            // dropped before the configured base path is appended.
            applicationUrl = url1.getProtocol()+"://"+url1.getHost()+paymentlinkBaseURL;
        } catch (Exception e) {
            // Returns before any bill is read, so nothing is written.
            return "INVALID_URL";
        }

        List<BillHeader> billHeaderList = findBillHeadersByIds(billIds);

        // Use a Map to store PaymentLink entities by studentId
        Map<Long, PaymentLink> studentBillMap = new HashMap<>();
        for (BillHeader billHeader : billHeaderList) {
            // This return, like "LIMIT_EXCEED" below, happens before any save call, so a rejected
            // request writes no links and expires none.
            if(billHeader.getStudent() == null){return "FAILURE";}
            Long studentId = billHeader.getStudent().getId();
            logger.info("studentId: " + studentId);

            if (studentBillMap.containsKey(studentId)) {
                // Update the existing PaymentLink entity
                PaymentLink currentPaymentLink = studentBillMap.get(studentId);
                Double totalOutstandingAmount = currentPaymentLink.getTotalOutstandingAmount();
                // Example: a bill whose stages have balances 10.125 and 20.25 sums to 30.375 and
                // rounds HALF_UP to 30.38; a second bill for the same student totalling 5.5 brings
                // the link to 35.88.
                Double billTotalOutstandingAmount = calculateTotalOutstandingAmount(billHeader);
                // Each addend was already rounded to 2 places; the combined link total is added in
                // BigDecimal and rounded to 2 places again.
                totalOutstandingAmount = BigDecimal.valueOf(totalOutstandingAmount).add(BigDecimal.valueOf(billTotalOutstandingAmount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                currentPaymentLink.setTotalOutstandingAmount(totalOutstandingAmount);

                PaymentLinkBill paymentLinkBill = new PaymentLinkBill();
                // Each PaymentLinkBill keeps its own bill's rounded outstanding amount, while the
                // link holds the running total.
                paymentLinkBill.setTotalOutstandingAmount(billTotalOutstandingAmount);
                paymentLinkBill.setBillHeader(billHeader);
                paymentLinkBill.setPaymentLink(currentPaymentLink); // Set the relationship
                currentPaymentLink.getPaymentLinkBill().add(paymentLinkBill);

                // Checked after the bill is added, so up to ten bills per student pass and the
                // eleventh trips it. A student's first bill goes through the other branch and
                // never reaches this check.
                if (currentPaymentLink.getPaymentLinkBill().size() > 10) {
                    return "LIMIT_EXCEED";
                }

                studentBillMap.put(studentId, currentPaymentLink);
            } else {
                // Create a new PaymentLink entity
                Double totalOutstandingAmount = calculateTotalOutstandingAmount(billHeader);

                PaymentLink paymentLink = new PaymentLink();
                // Holds only the base URL until the link has an id; the save loop below replaces
                // it with the full link.
                paymentLink.setEncryptedlink(applicationUrl);
                paymentLink.setTotalOutstandingAmount(totalOutstandingAmount);
                paymentLink.setStudent(billHeader.getStudent());

                // Create a PaymentLinkBill entity
                PaymentLinkBill paymentLinkBill = new PaymentLinkBill();
                paymentLinkBill.setTotalOutstandingAmount(totalOutstandingAmount);
                paymentLinkBill.setBillHeader(billHeader);
                paymentLinkBill.setPaymentLink(paymentLink); // Set the relationship
                paymentLink.getPaymentLinkBill().add(paymentLinkBill);

                studentBillMap.put(studentId, paymentLink);
            }
        }

        // Retrieve the list of studentIds
        Set<Long> studentIds = studentBillMap.keySet();

        // Fetch the active payment links of these students
        List<PaymentLink> paymentLinksToExpire = paymentLinkDAO.findActiveByStudentIds(studentIds);

        // Update the isExpired field for each entity
        for (PaymentLink expirePaymentLink : paymentLinksToExpire) {
            // Only links that existed before this call can be expired here, since the new links in
            // the map are not saved until the loop below; those are then created active.
            expirePaymentLink.setIsExpired(true);
        }
        // Save the updated entities
        paymentLinkDAO.updateAll(paymentLinksToExpire);

        Collection<PaymentLink> values = studentBillMap.values();
        List<PaymentLink> paymentLinkList = new ArrayList<>(values);

        // Save the entities using the iterator
        for (PaymentLink paymentLink : paymentLinkList) {
            // The id is only known after create. The link is therefore saved once, its URL is
            // built from the new id, and it is saved again with the URL and isExpired FALSE.
            Long paymentLinkId = paymentLinkDAO.create(paymentLink);
            logger.info("paymentLinkId: " + paymentLinkId);

            String encryptPaymentLink = encryptPaymentLink(applicationUrl, paymentLinkId, paymentLink.getStudent().getId());
            logger.info("Encrypted URL: " + encryptPaymentLink);

            paymentLink.setId(paymentLinkId);
            paymentLink.setEncryptedlink(encryptPaymentLink);
            paymentLink.setIsExpired(Boolean.FALSE);
            paymentLinkDAO.update(paymentLink);
            if (Boolean.FALSE.equals(isForWhatsapp)) {
                Object[] contextData = {paymentLinkId};
                // Only the link id is passed as event context, and the link already holds its
                // final URL when the event is raised.
                userTriggerEventProcessorService.processEvent("SEND_ONLINE_PAYMENT_LINK", contextData);
            } else {
                // Example entry: student 7 with a total of 30.38 gives 7$$$$$30.38#####<link>, and
                // entries for several students are separated by "|". Order follows the HashMap's
                // iteration order, which need not match the order of billIds.
                sj.add(paymentLink.getStudent().getId() + "$$$$$" + paymentLink.getTotalOutstandingAmount() + "#####" + encryptPaymentLink);
            }
        }

        logger.info("--------------generatePaymentLink Method End--------------");
        if(Boolean.FALSE.equals(isForWhatsapp)) {
            return "SUCCESS";
        }else{
            return sj.toString();
        }
    }

    /**
     * Read-only delegate to the DAO's uniqueness check for a bill and student pair.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean isUniquePaymentLink(Long billId, Long studentId) {
        return paymentLinkDAO.isUniquePaymentLink(billId, studentId);
    }
  
    /**
     * Sums the balance amount of every fee plan rule stage on the bill in double arithmetic, then
     * rounds once to two places HALF_UP through BigDecimal. A bill with no stages gives 0.0.
     */
    private Double calculateTotalOutstandingAmount(BillHeader billHeader){
        Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
        Double sum = 0d;

        for(BillFeePlanRuleStage record : billFeePlanRuleStages) {
            sum += record.getBalanceAmount();
        }

        // BigDecimal.valueOf works from the double's shortest decimal text, so a sum printing as
        // 30.375 rounds to 30.38.
        BigDecimal roundedAmount = BigDecimal.valueOf(sum).setScale(2, RoundingMode.HALF_UP);
        sum = roundedAmount.doubleValue();
        return sum;
    }

    /**
     * Marks the link expired and, when a transaction id is given, attaches the receipt header of
     * the payment instrument whose instrument number matches it. A link id that is not found is
     * ignored. After this call the resolve methods report the link as expired, since expiry is
     * checked before the receipt.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updatePaymentLinkExpire(Long paymentLinkId, String txnId) {
        try {
            PaymentLink paymentLink = paymentLinkDAO.findById(paymentLinkId);
            if (paymentLink != null) {
                paymentLink.setIsExpired(Boolean.TRUE);
                if(txnId != null){
                    ReceiptPaymentInstrument receiptPaymentInstrument = receiptPaymentInstrumentService.findReceiptPaymentInstrumentByinstrumentNo(txnId);
                    if(receiptPaymentInstrument.getReceiptHeader() != null) {
                        paymentLink.setReceiptHeader(receiptPaymentInstrument.getReceiptHeader());
                    }
                }
                paymentLinkDAO.update(paymentLink);
            }
        } catch (Exception e) {
            // The failure is rethrown as a RuntimeException, which under Spring's default rules
            // marks this transaction for rollback, so the link is left unchanged.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Applicant counterpart of generatePaymentLink with the same results, output format and
     * ten-bill limit. Bills are grouped by applicant, a bill without an applicant gives "FAILURE",
     * earlier links come from findActiveByApplicantIds, and sends use the
     * "SEND_ONLINE_PAYMENT_LINK_APPLICANT" event.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String generatePaymentLinkForApplicant(String applicationUrl, List<Long> billIds, Boolean isForWhatsapp) {
        StringJoiner sj = new StringJoiner("|");
        logger.info("--------------generatePaymentLink Method start--------------");

        try {
            URL url1 = new URL(applicationUrl); // Convert the string to a URL object
            logger.info("application Host: " + applicationUrl);
            // As in generatePaymentLink, only the scheme and host of the caller's URL survive.
            applicationUrl = url1.getProtocol()+"://"+url1.getHost()+paymentlinkBaseURL;
        } catch (Exception e) {
            return "INVALID_URL";
        }

        List<BillHeader> billHeaderList = findBillHeadersByIds(billIds);

        // Use a Map to store PaymentLink entities by applicantId
        Map<Long, PaymentLink> applicantBillMap = new HashMap<>();
        for (BillHeader billHeader : billHeaderList) {
            if(billHeader.getApplicant() == null){return "FAILURE";}
            Long applicantId = billHeader.getApplicant().getId();
            logger.info("applicantId: " + applicantId);

            if (applicantBillMap.containsKey(applicantId)) {
                // Update the existing PaymentLink entity
                PaymentLink currentPaymentLink = applicantBillMap.get(applicantId);
                Double totalOutstandingAmount = currentPaymentLink.getTotalOutstandingAmount();
                // Same two-step rounding as the student path: the bill total is rounded in
                // calculateTotalOutstandingAmount, then the running link total is rounded again
                // after the BigDecimal addition.
                Double billTotalOutstandingAmount = calculateTotalOutstandingAmount(billHeader);
                totalOutstandingAmount = BigDecimal.valueOf(totalOutstandingAmount).add(BigDecimal.valueOf(billTotalOutstandingAmount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
                currentPaymentLink.setTotalOutstandingAmount(totalOutstandingAmount);

                PaymentLinkBill paymentLinkBill = new PaymentLinkBill();
                paymentLinkBill.setTotalOutstandingAmount(billTotalOutstandingAmount);
                paymentLinkBill.setBillHeader(billHeader);
                paymentLinkBill.setPaymentLink(currentPaymentLink); // Set the relationship
                currentPaymentLink.getPaymentLinkBill().add(paymentLinkBill);

                // Allows at most ten bills per applicant, checked after the new bill is added.
                if (currentPaymentLink.getPaymentLinkBill().size() > 10) {
                    return "LIMIT_EXCEED";
                }

                applicantBillMap.put(applicantId, currentPaymentLink);
            } else {
                // Create a new PaymentLink entity
                Double totalOutstandingAmount = calculateTotalOutstandingAmount(billHeader);

                PaymentLink paymentLink = new PaymentLink();
                paymentLink.setEncryptedlink(applicationUrl);
                paymentLink.setTotalOutstandingAmount(totalOutstandingAmount);
                paymentLink.setApplicant(billHeader.getApplicant());

                // Create a PaymentLinkBill entity
                PaymentLinkBill paymentLinkBill = new PaymentLinkBill();
                paymentLinkBill.setTotalOutstandingAmount(totalOutstandingAmount);
                paymentLinkBill.setBillHeader(billHeader);
                paymentLinkBill.setPaymentLink(paymentLink); // Set the relationship
                paymentLink.getPaymentLinkBill().add(paymentLinkBill);

                applicantBillMap.put(applicantId, paymentLink);
            }
        }

        // Retrieve the list of applicantIds
        Set<Long> applicantIds = applicantBillMap.keySet();

        // Fetch the active payment links of these applicants
        List<PaymentLink> paymentLinksToExpire = paymentLinkDAO.findActiveByApplicantIds(applicantIds);

        // Update the isExpired field for each entity
        for (PaymentLink expirePaymentLink : paymentLinksToExpire) {
            // Expires only links created before this call; the links built above are not yet
            // saved.
            expirePaymentLink.setIsExpired(true);
        }
        // Save the updated entities
        paymentLinkDAO.updateAll(paymentLinksToExpire);

        Collection<PaymentLink> values = applicantBillMap.values();
        List<PaymentLink> paymentLinkList = new ArrayList<>(values);

        // Save the entities using the iterator
        for (PaymentLink paymentLink : paymentLinkList) {
            // Saved once to obtain the id, then updated with the applicant URL that embeds it.
            Long paymentLinkId = paymentLinkDAO.create(paymentLink);
            logger.info("paymentLinkId: " + paymentLinkId);

            String encryptPaymentLink = encryptPaymentLinkForApplicant(applicationUrl, paymentLinkId, paymentLink.getApplicant().getId());
            logger.info("Encrypted URL: " + encryptPaymentLink);

            paymentLink.setId(paymentLinkId);
            paymentLink.setEncryptedlink(encryptPaymentLink);
            paymentLink.setIsExpired(Boolean.FALSE);
            paymentLinkDAO.update(paymentLink);
            if (Boolean.FALSE.equals(isForWhatsapp)) {
                Object[] contextData = {paymentLinkId};
                userTriggerEventProcessorService.processEvent("SEND_ONLINE_PAYMENT_LINK_APPLICANT", contextData);
            } else {
                // Entries read applicantId$$$$$total#####url and are joined by "|".
                sj.add(paymentLink.getApplicant().getId() + "$$$$$" + paymentLink.getTotalOutstandingAmount() + "#####" + encryptPaymentLink);
            }
        }

        logger.info("--------------generatePaymentLink Method End--------------");
        if(Boolean.FALSE.equals(isForWhatsapp)) {
            return "SUCCESS";
        }else{
            return sj.toString();
        }
    }

    /**
     * Applicant counterpart of studentPaymentTransactionPaymentLink with the same status strings.
     * It differs in taking the academy location from a DAO lookup by link and applicant, and in
     * using applicant ids on the entries and in the payee lookup.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Object applicantPaymentTransactionPaymentLink(String id, String applicantId) {
        logger.info("--------------ApplicantPaymentTransactionPaymentLink Method start--------------");
        logger.info("Encrypted PaymentLinkId: " + id);
        logger.info("Encrypted applicantId: " + applicantId);
        Map<String, String> statusMap = new HashMap<>();

        try {
            Long paymentLinkId = DAOUtil.decryptData(id);
            Long applicantIdDecrypt = DAOUtil.decryptData(applicantId);

            AtomicReference<Long> costCenterId = new AtomicReference<>(0L);
            // Default academy location, used in the response when the DAO lookup finds none.
            Long academyLocationId = 1L;

            logger.info("Decrypted PaymentLinkId: " + paymentLinkId);
            logger.info("Decrypted applicantId: " + applicantIdDecrypt);

            if (paymentLinkId != null && applicantIdDecrypt != null) {
                Optional<PaymentLink> paymentLinkOpt = Optional.ofNullable(paymentLinkDAO.findById(paymentLinkId));

                // Looked up before the link's presence is checked, so it runs for any decryptable
                // pair even when the link is missing.
                Long acadlocation = paymentLinkDAO.findAcademyLocationIdByPaymentLinkId(paymentLinkId, applicantIdDecrypt);

                if(acadlocation != null)
                    academyLocationId = acadlocation;

                if (paymentLinkOpt.isPresent()) {
                    PaymentLink paymentLink = paymentLinkOpt.get();

                    // The link's applicant must match the decrypted applicant id; a mismatch gives
                    // "Invalid Link".
                    if (paymentLink.getApplicant().getId().equals(applicantIdDecrypt)) {
                        if (Boolean.TRUE.equals(paymentLink.getIsExpired())) {
                            statusMap.put("status", "Link has been Expired");
                            logger.info("--------------Link has been Expired--------------");
                            logger.info("Encrypted applicantId: " + applicantId);
                            return statusMap;
                        }
                        if(paymentLink.getReceiptHeader() != null){
                            statusMap.put("status", "Amount already paid");
                            logger.info("--------------Amount already paid--------------");
                            return statusMap;
                        }

                        WSOnlinePaymentMaster onlinePaymentMaster = new WSOnlinePaymentMaster();
                        onlinePaymentMaster.setReceiptAmount(paymentLink.getTotalOutstandingAmount());
                        onlinePaymentMaster.setTransactionDate(new Date());
                        
                        // Same bill filtering and per-stage mapping as the student path, with the
                        // applicant id set on each entry.
                        Set<WSOnlinePayment> wsOnlinePaymentList = paymentLink.getPaymentLinkBill().stream()
                                .filter(paymentLinkBill -> {
                                    BillHeader billHeader = billHeaderService.findById(paymentLinkBill.getBillHeader().getId());
                                    return billHeader.getBillStatus() != BillStatus.CANCELLED && billHeader.getBillStatus() != BillStatus.SETTLED;
                                })
                                .flatMap(paymentLinkBill -> {
                                    BillHeader billHeader = billHeaderService.findById(paymentLinkBill.getBillHeader().getId());
                                    return billHeader.getBillFeePlanRuleStages().stream()
                                            .map(billFeePlanRuleStage -> {
                                                WSOnlinePayment wsOnlinePayment = new WSOnlinePayment();
                                                wsOnlinePayment.setBillFeePlanRuleStageId(billFeePlanRuleStage.getId());
                                                wsOnlinePayment.setBillId(billFeePlanRuleStage.getBillHeader().getId());
                                                wsOnlinePayment.setAdjustedAmount(billFeePlanRuleStage.getAdjustedAmount());
                                                wsOnlinePayment.setBalanceAmount(billFeePlanRuleStage.getBalanceAmount());
                                                wsOnlinePayment.setApplicantId(billHeader.getApplicant().getId());

                                                final FeeStageHeadConfiguration config = billFeePlanRuleStage.getFeeStageHeadConfiguration();
                                                if (config != null && config.getCostCentre() != null) {
                                                    wsOnlinePayment.setCostCenterId(config.getCostCentre().getId());
                                                    costCenterId.set(config.getCostCentre().getId());
                                                    wsOnlinePayment.setCostCenterName(config.getCostCentre().getValue());
                                                }
                                                return wsOnlinePayment;
                                            });
                                }).collect(Collectors.toSet());

                        // If no open stage is left, no payment record is created and "Invalid
                        // Link" is returned.
                        if (wsOnlinePaymentList.size() > 0 && !wsOnlinePaymentList.isEmpty()) {
                            onlinePaymentMaster.setOnlinePayments(wsOnlinePaymentList);

                            // Convert onlinePaymentMaster to OnlinePaymentMaster
                            OnlinePaymentMaster onlinePaymentMaster2 = mapper.map(onlinePaymentMaster, OnlinePaymentMaster.class);
                            // Saved first so its generated id can key the applicant payee lookup.
                            Long onlinePaymentMasterId = onlinePaymentMasterService.create(onlinePaymentMaster2);

                            // find PayeeInformation
                            OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel=
                                    onlinePaymentMasterService.findPayeeInfoByOnlinePaymentMasterIdAndApplicantId(onlinePaymentMasterId, applicantIdDecrypt);
                         
                            OnlinePaymentLinkResponseModel onlinePaymentLinkResponseModel = new OnlinePaymentLinkResponseModel();
                            onlinePaymentLinkResponseModel.setOnlinePaymentId(onlinePaymentMasterId);
                            onlinePaymentLinkResponseModel.setPaymentLinkId(paymentLinkId);
                            onlinePaymentLinkResponseModel.setFullName(onlinePaymentPayeeInfoModel.getFullName());
                            onlinePaymentLinkResponseModel.setFirstName(onlinePaymentPayeeInfoModel.getFirstName());
                            onlinePaymentLinkResponseModel.setLastName(onlinePaymentPayeeInfoModel.getLastName());
                            onlinePaymentLinkResponseModel.setApplicantCode(onlinePaymentPayeeInfoModel.getCode());
                            onlinePaymentLinkResponseModel.setApplicantId(onlinePaymentPayeeInfoModel.getApplicantId());
                            onlinePaymentLinkResponseModel.setPhonecode(onlinePaymentPayeeInfoModel.getCellCountryCode());
                            onlinePaymentLinkResponseModel.setPhoneNo(onlinePaymentPayeeInfoModel.getPhoneNo());
                            onlinePaymentLinkResponseModel.setEmailId(onlinePaymentPayeeInfoModel.getEmailId());
                            onlinePaymentLinkResponseModel.setReceiptAmount(onlinePaymentPayeeInfoModel.getReceiptAmount());
                            onlinePaymentLinkResponseModel.setCurrencyCode(onlinePaymentPayeeInfoModel.getCurrencyCode());
                            onlinePaymentLinkResponseModel.setCostCenterId(costCenterId.get());
                            onlinePaymentLinkResponseModel.setCostCenterName(onlinePaymentPayeeInfoModel.getCostCenterName());
                            // Unlike the student path, the location is always set, falling back to
                            // the default when the lookup returned null.
                            onlinePaymentLinkResponseModel.setAcademyLocationId(academyLocationId);

                            logger.info("onlinePaymentLinkResponseModel Response: " + onlinePaymentLinkResponseModel);
                            return onlinePaymentLinkResponseModel;
                        }
                        statusMap.put("status", "Invalid Link");
                        logger.info("--------------Invalid Link--------------");
                        return statusMap;
                    }
                    statusMap.put("status", "Invalid Link");
                    logger.info("--------------Invalid Link--------------");
                    return statusMap;
                }
            }
            statusMap.put("status", "Invalid Link");
            logger.info("--------------Invalid Link--------------");
            return statusMap;

        } catch (Exception e) {
            // Any exception, including a failed decryption, is reported as "Invalid Link" rather
            // than rethrown.
            e.printStackTrace();
            statusMap.put("status", "Invalid Link");
            logger.info("--------------Invalid Link--------------");
            return statusMap;
        }
    }

}
