package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Receipt report service. Every method here runs in a read-only transaction, joining any
 * transaction already active.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

    @Autowired
    @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    /**
     * Builds the fee collection report: it fetches settled or unsettled bills, adds admission
     * data, then fills in the display code, name and currency conversion for each row by user type
     * and by how many locations are selected.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSFeeReportModel> findAllReceiptInstrumentDetailsOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // Starting with empty lists keeps the addAll calls valid when a query branch is skipped.
        List<WSFeeReportModel> collectionList = new ArrayList<>(0);
        List<Long> list = new ArrayList<>();
        List<WSFeeReportModel> collectionSettled = new ArrayList<>(0);
        // This condition and the one for the unsettled query are exact opposites, so exactly one
        // of the two queries runs. A null status counts as settled.
        if (feeReportModel.getStatus() == null || !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            collectionSettled = receiptHeaderDAO.findAllBillsSettledIntakeWithMultipleProgramsOptimized(feeReportModel, dataListCriteria);

        }

        List<WSFeeReportModel> collectionNotSettled = new ArrayList<>(0);
        if (feeReportModel.getStatus() != null && feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            if (feeReportModel.getBilledUserType() != null && feeReportModel.getBilledUserType().equals("STUDENT")) {
                list = studentService.findStudentIdsByIntakeYearOptimized(feeReportModel);
            }
            // For STUDENT the unsettled query runs only if the intake-year lookup found ids;
            // finding none gives an empty result, not an unfiltered one. Other billed user types
            // query with an empty id list. A null billed user type skips the query.
            if ((!list.isEmpty()) || (list.isEmpty() && feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().equals("STUDENT"))) {
                // Setting the student ids writes them back into the caller's criteria object.
                // findTotalCountOptimized reads the same field and counts unsettled bills only
                // when it is non-empty, so the list and the count depend on this write.
                feeReportModel.setStudentIds(list);
                collectionNotSettled = receiptHeaderDAO.findAllBillsNotSettledOptimized(feeReportModel, dataListCriteria);
            }
        }

        // Settled rows come before unsettled ones, although only one of the two lists can be
        // non-empty.
        collectionList.addAll(collectionSettled);
        collectionList.addAll(collectionNotSettled);
        // This adds admission code, date and program to the rows in place. An empty input comes
        // back as an empty immutable list.
        List<WSFeeReportModel> feeReportModels = collectionListwithAdmissionDataOptimized(collectionList);
        // Currency details are loaded once for the whole report. Every row is converted against
        // this one location, even when several location ids are selected.
        WSNameValue academyLocation = academyLocationDAO.findCurrencyDetails(feeReportModel.getAcademyLocationId());
        List<WSFeeReportModel> feeReportList = new ArrayList<>();
        for (WSFeeReportModel fReportModel : feeReportModels
        ) {
            // The user type picks which code/name pair fills code and printName. Types other than
            // the four handled here pass through unchanged. A null user type throws here.
            if (fReportModel.getUserType().equalsIgnoreCase("STUDENT")) {
                // A location without a currency id gets EX and no conversion. academyLocation
                // itself must be non-null, because every user-type branch dereferences it.
                if (academyLocation.getId() != null) {
                    // The number of selected locations picks the rate: one location uses the
                    // academy-location rate (AL), more than one uses the organisation rate (ORG).
                    // An empty id list matches neither branch, so the row keeps its code, name and
                    // currency fields as fetched. A null list throws.
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        // With no rate, the converted amount and the exchange-rate text stay
                        // unset, but the code, name and conversion type below are still filled.
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                // "-" marks a payment already in the target currency. The amount
                                // is copied over unconverted.
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                // The currency name is read here before the end of this branch
                                // replaces it with the base currency name, so this line must stay
                                // ahead of that one. Example: name "USD", rate 83.2 and location
                                // value "INR" give "1 USD = 83.2 INR".
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        // This overwrites the row's own currency name, which the exchange-rate
                        // text above has already used.
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());
                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {

                                // The text must be built before the currency name is replaced with
                                // the location item value at the end of this branch.
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getStudentCode());
                    fReportModel.setPrintName(fReportModel.getStudentName());
                    fReportModel.setOrgCurrency(academyLocation.getPersonId());

                }

            } else if (fReportModel.getUserType().equalsIgnoreCase("APPLICANT")) {
                if (academyLocation.getId() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());
                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            // These branches compare the currency with the location's person id,
                            // the same value later stored as the base currency id.
                            if (fReportModel.getCurrencyId() == academyLocation.getPersonId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getPersonId());
                    fReportModel.setCode(fReportModel.getApplicantCode());
                    fReportModel.setPrintName(fReportModel.getApplicantName());
                }


            } else if (fReportModel.getUserType().equalsIgnoreCase("SPONSOR")) {
                if (academyLocation.getId() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                            }
                        }
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getPersonId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        // Only the sponsor ORG branch also replaces currencyId with the location's
                        // person id.
                        fReportModel.setCurrencyId(academyLocation.getPersonId());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getPersonId());
                    fReportModel.setCode(fReportModel.getSponserCode());
                    fReportModel.setPrintName(fReportModel.getSponserName());
                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("USER")) {
                if (academyLocation.getId() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                            }
                        }

                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getPersonId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getUserCode());
                    fReportModel.setPrintName(fReportModel.getUserName());
                }
            }

            fReportModel.setNarration(fReportModel.getNarration());
            feeReportList.add(fReportModel);
        }
        // The returned list holds the same row objects that the loop has just modified in place.
        return feeReportModels;
    }

    /**
     * Adds admission code, active admission date and active program to each row using three bulk
     * lookups keyed by distinct student ids, not one query per row. A null or empty input returns
     * an empty immutable list. When no row has a student id, the input comes back untouched.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSFeeReportModel> collectionListwithAdmissionDataOptimized(List<WSFeeReportModel> feeReportModels) {
        if (feeReportModels == null || feeReportModels.isEmpty()) {
            return Collections.emptyList();
        }

        // Collect unique student IDs
        List<Long> studentIds = feeReportModels.stream()
                .map(WSFeeReportModel::getStudentId)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());

        // Returning here skips the bulk queries, which would otherwise be called with an empty id
        // list.
        if (studentIds.isEmpty()) {
            return feeReportModels;
        }

        // Fetch all required data in bulk
        Map<Long, String> studentIdToAdmissionCode = billHeaderDAO.findActiveInactiveAdmissionCodeByStudentIds(studentIds);
        Map<Long, Date> studentIdToActiveAdmissionDate = billHeaderDAO.findActiveAdmissionDateByStudentIds(studentIds);
        Map<Long, String> studentIdToProgram = billHeaderDAO.findActiveProgramsByStudentIds(studentIds);

        // Update model
        for (WSFeeReportModel model : feeReportModels) {
            // A row whose student id is null or missing from a map gets null for that field,
            // replacing any value it already had.
            Long studentId = model.getStudentId();
            model.setAdmissionCode(studentIdToAdmissionCode.getOrDefault(studentId, null));
            model.setAdmissionDate(studentIdToActiveAdmissionDate.getOrDefault(studentId, null));
            model.setProgramName(studentIdToProgram.getOrDefault(studentId, null));
        }

        return feeReportModels;
    }

    /**
     * Must agree with findAllReceiptInstrumentDetailsOptimized on which query applies. Unsettled
     * bills are counted only for FULLY_PENDING with a non-empty student id list, and settled bills
     * only otherwise, so at most one term is non-zero.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCountOptimized(FeeReportModel feeReportModel) {
        Long notSettledCount = 0L;
        // This relies on studentIds having been set on the criteria beforehand. If it is null or
        // empty, the unsettled count is 0.
        if (feeReportModel.getStatus() != null && feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING) && feeReportModel.getStudentIds() != null && !feeReportModel.getStudentIds().isEmpty()) {
            notSettledCount = receiptHeaderDAO.findAllBillsNotSettledCount(feeReportModel);
        }

        Long settledCount = 0L;
        if (feeReportModel.getStatus() == null || !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            settledCount = receiptHeaderDAO.findAllBillsSettledIntakeWithMultipleProgramsCount(feeReportModel);
        }
        return notSettledCount + settledCount;
    }
}
