package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

    @Autowired
    @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private ApplicationDAO applicationDAO;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    // Builds the receipt-with-head fee report: loads student or applicant receipts, converts amounts
    // between currencies, attaches parent names, and totals fee heads overall and per receipt.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeReportModel> findAllReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        List<FeeReportModel> studentCollectionList = new ArrayList<>();
        List<FeeReportModel> applicantCollectionList = new ArrayList<>();
        // Only one of the two lists is ever filled, depending on the student flag; the other stays
        // empty, so finalList holds one kind of row.
        if (feeReportModel.getIsStudent()) {
            studentCollectionList =this.findAllStudentReceiptWithHeadDetails(feeReportModel);
        } if (!feeReportModel.getIsStudent()) {
            applicantCollectionList = this.findAllApplicantReceiptWithHeadDetails(feeReportModel);
        }
        final List<FeeReportModel> finalList = new ArrayList<>();
        finalList.addAll(applicantCollectionList);
        finalList.addAll(studentCollectionList);
        // Orders the combined rows by FeeReportModel's own natural ordering, so the returned list
        // follows that ordering rather than the order in which the DAOs returned the rows.
        Collections.sort(finalList);
        // Sets keep each student or applicant id once, however many receipt rows it has, so each
        // parent lookup below receives distinct ids.
        Set<Long> studentsIds = new HashSet<>();
        Set<Long> applicantsIds = new HashSet<>();
        // student collection list
        for(FeeReportModel student : studentCollectionList){
            AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
            if(academyLocation.getCurrency() != null){
                // With exactly one selected location, amounts are reported in that location's
                // currency (AL). With more than one, they are reported in the organization's
                // currency (ORG). With an empty id list, neither branch runs, but the id is still
                // collected.
                if(feeReportModel.getAcademyLocationIds().size() == 1) {
                    if(student.getAcadLocExchangeRate() != null){
                        if (student.getCurrencyId() == academyLocation.getCurrency().getId()) {
                            // A "-" rate marks a receipt already in the target currency; the
                            // receipt amount is used unchanged as the converted amount.
                            student.setCurrencyExchangeRate("-");
                            student.setConvertedReceiptAmount(student.getReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInALBaseCurrency());
                            student.setCurrencyId(student.getCurrencyId());
                        } else {
                            // Builds a readable rate such as "1 USD = 82.5 INR" from the receipt
                            // currency, the stored rate and the location currency name.
                            student.setCurrencyExchangeRate("1 " + student.getCurrencyName() + " = " + student.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                            student.setConvertedReceiptAmount(student.getConvertedReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInALBaseCurrency());
                            student.setBaseCurrencyId(student.getBaseCurrencyId());
                        }
                    }
                    student.setConversionType(CurrencyConversionType.AL.toString());
                    student.setBaseCurrencyId(student.getBaseCurrencyId());
                    student.setCurrencyName(student.getBaseCurrencyName());
                } else if(feeReportModel.getAcademyLocationIds().size() > 1){
                    if(student.getOrgExchangeRate() != null){
                        if (student.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                            student.setCurrencyExchangeRate("-");
                            student.setConvertedReceiptAmount(student.getReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInOrgCurrency());
                            student.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        } else {
                            student.setCurrencyExchangeRate("1 " + student.getCurrencyName() + " = " + student.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                            student.setConvertedReceiptAmount(student.getConvertedOrgReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInOrgCurrency());
                            student.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        }
                    }
                    student.setConversionType(CurrencyConversionType.ORG.toString());
                    student.setCurrencyId(student.getCurrencyId());
                    student.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                }
                studentsIds.add(student.getStudentId());
            } else {
                // When the location has no currency of its own, rows are marked EX and keep their
                // own currency, with the organization currency attached for reference.
                student.setConversionType(CurrencyConversionType.EX.toString());
                student.setCurrencyId(student.getCurrencyId());
                student.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                studentsIds.add(student.getStudentId());
            }
        }

        // applicant collection list
        for(FeeReportModel applicant : applicantCollectionList){
            AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
            if(academyLocation.getCurrency() != null){
                if(feeReportModel.getAcademyLocationIds().size() == 1) {
                    if(applicant.getAcadLocExchangeRate() != null){
                        if (applicant.getCurrencyId() == academyLocation.getCurrency().getId()) {
                            applicant.setCurrencyExchangeRate("-");
                            applicant.setConvertedReceiptAmount(applicant.getReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInALBaseCurrency());
                            applicant.setCurrencyId(applicant.getCurrencyId());
                        } else {
                            applicant.setCurrencyExchangeRate("1 " + applicant.getCurrencyName() + " = " + applicant.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                            applicant.setConvertedReceiptAmount(applicant.getConvertedReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInALBaseCurrency());
                            applicant.setBaseCurrencyId(applicant.getBaseCurrencyId());
                        }
                    }
                    applicant.setConversionType(CurrencyConversionType.AL.toString());
                    applicant.setCurrencyName(applicant.getBaseCurrencyName());
                    applicant.setBaseCurrencyId(applicant.getBaseCurrencyId());
                } else if(feeReportModel.getAcademyLocationIds().size() > 1){
                    if(applicant.getOrgExchangeRate() != null){
                        if (applicant.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                            applicant.setCurrencyExchangeRate("-");
                            applicant.setConvertedReceiptAmount(applicant.getReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInOrgCurrency());
                            applicant.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        } else {
                            applicant.setCurrencyExchangeRate("1 " + applicant.getCurrencyName() + " = " + applicant.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                            applicant.setConvertedReceiptAmount(applicant.getConvertedOrgReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInOrgCurrency());
                            applicant.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        }
                    }
                    applicant.setConversionType(CurrencyConversionType.ORG.toString());
                    applicant.setCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                    applicant.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                }
                applicantsIds.add(applicant.getApplicantId());
            } else {
                applicant.setConversionType(CurrencyConversionType.EX.toString());
                applicant.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                applicantsIds.add(applicant.getApplicantId());
            }
        }

        List<Long> stdIds = new ArrayList<>();
        List<Long> appIds =new ArrayList<>();
        stdIds.addAll(studentsIds);
        appIds.addAll(applicantsIds);
        List<ParentDetailModel> parents = new ArrayList<>();
        List<ParentDetailModel> appliacantParents = new ArrayList<>();
        // The parent DAO lookups are skipped when there are no ids, so they are never called with
        // an empty list.
        if(stdIds.size() > 0) {
            parents = studentDAO.findStudentParents(stdIds);
        }
        if(appIds.size() > 0) {
            appliacantParents = applicationDAO.findParents(appIds);
        }
        Map<Long,NameValueModel> parentMap = new HashMap<>();
        Map<Long,NameValueModel> applicantParentMap = new HashMap<>();
        // NameValueModel is reused as a pair: code holds the father's first name and value holds
        // the mother's. Other relationships are ignored. A second parent of the same relationship
        // overwrites the first.
        for(ParentDetailModel parent : parents) {
            if (parentMap.get(parent.getStudentId()) == null) {
                parentMap.put(parent.getStudentId(), new NameValueModel());
            }
            NameValueModel values = parentMap.get(parent.getStudentId());
            if(parent.getRelationShip().equals(Relationship.FATHER)) {
                values.setCode(parent.getFirstName());
            } else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
                values.setValue(parent.getFirstName());
            }
        }
        // Applicant parents use the same code/value pairing as students, but take the parent's
        // name instead of the first name.
        for(ParentDetailModel parent : appliacantParents) {
            if (applicantParentMap.get(parent.getApplicantId()) == null) {
                applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
            }
            NameValueModel values = applicantParentMap.get(parent.getApplicantId());
            if(parent.getRelationShip().equals(Relationship.FATHER)) {
                values.setCode(parent.getName());
            } else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
                values.setValue(parent.getName());
            }
        }
        Map<Long, Double> feeHeadAmountMap = new HashMap<>();
        Map<String, Double> receiptHeadAmountMap = new HashMap<>();
        // First pass: sums fee head amounts across the whole report and per receipt plus fee head.
        // For example, two rows for head 5 with 100.0 and 50.0 give 150.0. These totals must be
        // complete before the second pass reads them.
        for(FeeReportModel model : finalList) {
            if (feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
                feeHeadAmountMap.put(model.getFeeHeadId(), 0.0);
            }
            Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
            Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
            feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
            // student parent
            NameValueModel parent = parentMap.get(model.getStudentId());
            if(parent != null) {
                model.setFatherName(parent.getCode());
                model.setMotherName(parent.getValue());
            }

            // applicant parent
            NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
            // This runs after the student parent lookup, so for a row that matches both maps, the
            // applicant's parents replace the student's.
            if(applicantParent != null) {
                model.setFatherName(applicantParent.getCode());
                model.setMotherName(applicantParent.getValue());
            }

            // total per receipt and fee head
            String feeHeadKey = model.getReceiptNo()+model.getFeeHeadId();
            if (receiptHeadAmountMap.get(feeHeadKey) == null) {
                receiptHeadAmountMap.put(feeHeadKey, 0.0);
            }
            Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
            Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
            receiptHeadAmountMap.put(feeHeadKey, sumAmt);
        }
        // Second pass: every row gets the report-wide total for its fee head and the total for its
        // receipt and head.
        for(FeeReportModel model : finalList) {
            Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
            model.setFeeHeadSumAmount(feeHeadSumAmount);
            // The row's own amount is copied to FeeHeadAmountRWHD before feeHeadAmount is
            // overwritten with the receipt-and-head total. Reversing these two lines would lose
            // the per-row amount.
            model.setFeeHeadAmountRWHD(model.getFeeHeadAmount());
            String feeHeadKey = model.getReceiptNo()+model.getFeeHeadId();
            Double feeReceiptHeadSumAmount = receiptHeadAmountMap.get(feeHeadKey);
            model.setFeeHeadAmount(feeReceiptHeadSumAmount);
        }
        return finalList;
    }

    /**
     * Applicant receipt rows come straight from the DAO in a read-only transaction. When called
     * from the report method it joins the existing transaction.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<FeeReportModel> findAllApplicantReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        return receiptHeaderDAO.findAllApplicantReceiptWithHeadDetails(feeReportModel);
    }

    /**
     * Student receipt rows come straight from the DAO in a read-only transaction. When called from
     * the report method it joins the existing transaction.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<FeeReportModel> findAllStudentReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        return receiptHeaderDAO.findAllStudentReceiptWithHeadDetails(feeReportModel);
    }

}
