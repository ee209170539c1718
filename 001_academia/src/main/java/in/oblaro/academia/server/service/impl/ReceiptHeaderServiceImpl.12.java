package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for receipt-header reports. It converts each receipt row's amount into either the
 * academy location's currency or the organization's currency and sets the display code and name
 * for the payer type.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

    @Autowired @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private StudentService studentService;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeReportModel> findAllReceiptInstrumentDetails(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        List<FeeReportModel> collectionList = new ArrayList<>(0);
        List<Long> list = new ArrayList<>();
        List<FeeReportModel> collectionSettled = new ArrayList<>(0);
        // Settled bills are fetched for every status except FULLY_PENDING, including a null
        // status.
        if (feeReportModel.getStatus() == null || !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            collectionSettled = receiptHeaderDAO.findAllBillsSettledIntakeWithMultiplePrograms(feeReportModel, dataListCriteria);
        }
        // This stores the student ids on the caller's filter model, which the not-settled query
        // receives next. The call must stay before that query, and the caller sees the changed
        // model afterwards.
        list = studentService.findStudentIdsByIntakeYear(feeReportModel);
        feeReportModel.setStudentIds(list);
        List<FeeReportModel> collectionNotSettled = new ArrayList<>(0);
        // Not-settled bills are fetched only when the status is non-null, equals FULLY_PENDING,
        // and at least one student id was found. A null status therefore yields settled rows only.
        if ((feeReportModel.getStatus() != null) && (feeReportModel.getStatus() == null || feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) && !list.isEmpty()) {
            collectionNotSettled = receiptHeaderDAO.findAllBillsNotSettled(feeReportModel, dataListCriteria);
        }
        // Settled rows come before not-settled rows, and the output keeps this order.
        collectionList.addAll(collectionSettled);
        collectionList.addAll(collectionNotSettled);
        List<FeeReportModel> collectionWithAdmission = collectionListwithAdmissionData(collectionList);
        List<FeeReportModel> feeReportList = new ArrayList<>();
        for (FeeReportModel fReportModel : collectionWithAdmission) {
            // userType must be non-null. Rows whose type is not STUDENT, APPLICANT, SPONSOR or
            // USER skip all conversion and are still added to the result.
            if (fReportModel.getUserType().equalsIgnoreCase("STUDENT")) {
                // Every row is converted against the location named by the request's
                // academyLocationId, not a location taken from the row. The result of findById is
                // dereferenced without a check, so that id must resolve.
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    // With exactly one location selected, amounts are shown in that location's
                    // currency (AL). With more than one, they are shown in the organization
                    // currency (ORG). An empty id list matches neither branch, and the row keeps
                    // its fetched values apart from narration.
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        // When the row has no location exchange rate, the rate text and converted
                        // amount are left unset. Code, name and conversion type are still filled
                        // in.
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            // If the receipt is already in the location currency, there is no
                            // conversion: the rate shows "-" and the converted amount equals the
                            // instrument amount.
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                // The rate text uses the receipt currency name before the AL block
                                // below overwrites that name with the base currency name. For
                                // currency name X, rate 0.5 and location currency Y, the text is
                                // "1 X = 0.5 Y".
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setAdmissionCode(fReportModel.getAdmissionCode());
                        fReportModel.setAdmissionDate(fReportModel.getAdmissionDate());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {

                        if (fReportModel.getOrgExchangeRate() != null) {
                            // If the receipt is already in the organization currency, the rate
                            // shows "-" and the amount is not converted.
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                // The receipt currency name is read here, before it is replaced
                                // with the organization currency name further down. Moving the
                                // rename above this line would print the organization currency on
                                // both sides.
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setAdmissionCode(fReportModel.getAdmissionCode());
                        fReportModel.setAdmissionDate(fReportModel.getAdmissionDate());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());

                    }
                } else {
                    // A location without its own currency marks the row EX and records the
                    // organization currency id. This needs the academy, its organization and that
                    // organization's currency to be present.
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getStudentCode());
                    fReportModel.setPrintName(fReportModel.getStudentName());
                    fReportModel.setProgramName(fReportModel.getProgramName());
                    fReportModel.setAdmissionCode(fReportModel.getAdmissionCode());
                    fReportModel.setAdmissionDate(fReportModel.getAdmissionDate());
                    fReportModel.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("APPLICANT")) {
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        // Applicant rows take applicant code and name and carry no admission code
                        // or date.
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {

                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                    fReportModel.setCode(fReportModel.getApplicantCode());
                    fReportModel.setPrintName(fReportModel.getApplicantName());
                    fReportModel.setProgramName(fReportModel.getProgramName());
                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("SPONSOR")) {
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        // Sponsor rows take sponsor code and name and set no program name.
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        // Unlike the other ORG branches, sponsor rows have their currency id
                        // replaced with the organization currency id.
                        fReportModel.setCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                    fReportModel.setCode(fReportModel.getSponserCode());
                    fReportModel.setPrintName(fReportModel.getSponserName());
                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("USER")) {
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        // For USER rows the ORG branch leaves the currency id as fetched.
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                    }
                } else {
                    // Unlike the other EX branches, USER rows do not record the organization
                    // currency id.
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getUserCode());
                    fReportModel.setPrintName(fReportModel.getUserName());
                }
            }
            fReportModel.setNarration(fReportModel.getNarration());
            // Rows are changed in place and added in input order, so the returned list holds the
            // same objects that were fetched.
            feeReportList.add(fReportModel);
        }

        return feeReportList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeReportModel> findAllApplicantConlidatedReceipts(FeeReportModel feeReportModel,
                                                                   DataListCriteria dataListCriteria) {
        // Pure delegation; the DAO applies the filter and criteria.
        return receiptHeaderDAO.findAllApplicantConlidatedReceipts(feeReportModel, dataListCriteria);
    }

}
