/*
 * Sponsor service whose methods mostly hand their arguments to sponsorDAO inside read-only
 * transactions. Three paths add their own logic. The master-grid search filters the DAO's page by
 * an amount range in memory. The student sponsorship details path gathers rows for each
 * non-dependent fee stage of a bill and computes the pending amount. The billing report fills in
 * program, batch and section for each row from one batched student query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.SponsorAcademyLocationDAO;
import in.oblaro.academia.server.dao.SponsorDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorBillReportSearchModel;
import in.oblaro.academia.server.model.SponsorBillReportGridModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorFlyoutModel;
import in.oblaro.academia.server.model.SponsorMasterGridModel;
import in.oblaro.academia.server.model.SponsorMasterGridSearchModel;
import in.oblaro.academia.server.model.StudentCurrentInfoModel;
import in.oblaro.academia.server.service.SponsorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sponsorService")
public class SponsorServiceImpl extends GenericIDGenServiceImpl<Sponsor> implements SponsorService {

    /**
     * Injected DAOs are package-private fields, set by Spring after the package-private
     * constructor runs.
     */
    @Autowired
    @Qualifier("sponsorDAO")
    SponsorDAO sponsorDAO;

    @Autowired
    BillHeaderDAO billHeaderDAO;

    @Autowired
    StudentDAO studentDAO;
    @Autowired
    private SponsorAcademyLocationDAO sponsorAcademyLocationDAO;

    SponsorServiceImpl() {
    }

    @Override
    public GenericIDGenDAO<Sponsor, Long> getBaseDAO() {
        return sponsorDAO;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findSponsorDetails(String sponsorNameOrCode, Long sponsorId, List<Long> academyLocationIds) {
        return sponsorDAO.findSponsorDetails(sponsorNameOrCode, sponsorId,academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SponsorFlyoutModel sponsorFlyout(Long id) {
        return sponsorDAO.sponsorFlyout(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer noOfSponsoredStudent(Long sponsorId) {
        return sponsorDAO.noOfSponsoredStudent(sponsorId);
    }



    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Sponsor findSponsorBycode(String codeFromFS) {
        return sponsorDAO.findSponsorBycode(codeFromFS);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Sponsor findSponsorByCodeAndNameSearch(String sponsorCodeOrNameFromFS) {
        return sponsorDAO.findSponsorByCodeAndNameSearch(sponsorCodeOrNameFromFS);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Sponsor> findAllSponsorSS(String qry) {
        return sponsorDAO.findAllSponsorSS(qry);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Sponsor> findSponsorsByNameOrCode(String sponsorNameOrCode, List<Long> alId, Boolean sponsorStatus) {
        return sponsorDAO.findSponsorsByNameOrCode(sponsorNameOrCode, alId, sponsorStatus);
    }

    /**
     * Search Sponsor Master Grid
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorMasterGridModel> searchSponsorMasterGrid(SponsorMasterGridSearchModel searchModel, DataListCriteria paginationCriteria) {
        // The range filter runs after the DAO has paged, so a page can hold fewer rows than the
        // page size. It applies only when both bounds are set and keeps both ends. Example: with
        // 1000 to 5000, a row of exactly 5000 stays and 5000.5 is dropped; the bounds are
        // converted to float before comparing.
        List<SponsorMasterGridModel> sponsorMasters = sponsorDAO.searchSponsorMasterGrid(searchModel, paginationCriteria);
        if (searchModel.getAmountRangeFrom() != null && searchModel.getAmountRangeTo() != null) {
            return sponsorMasters.stream().filter(data -> (data.getAmountSponsored() >= searchModel.getAmountRangeFrom().floatValue() && (data.getAmountSponsored() <= searchModel.getAmountRangeTo().floatValue())))
                    .collect(Collectors.toList());
        } else {
            return sponsorMasters;
        }

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorBillingDetailsModel> sponsoredAmountDetailsForStudent(Long studentId, Long sponsorId, Long billHeaderId, DataListCriteria paginationCriteria) {
        // The bill header's fee stages drive the query: each stage whose fee head is not dependent
        // adds its own DAO result.
        BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
        Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
        List<SponsorBillingDetailsModel> sponsorDetails = new ArrayList<>();
        for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
            if (billFeePlanRuleStage.getFeeStageHeadConfiguration().getFeeHead().getWhetherDependentFeeHead().equals(false)) {
                Long feeStageHeadId = billFeePlanRuleStage.getFeeStageHeadConfiguration().getId();
                // The paging criteria go to every per-stage query, so paging applies to each stage
                // separately and the combined list can be longer than one page.
                sponsorDetails.addAll(sponsorDAO.sponsoredAmountDetailsForStudent(studentId, sponsorId, feeStageHeadId, paginationCriteria));

            }
        }
        for (SponsorBillingDetailsModel model : sponsorDetails) {
            // Pending is sponsored minus billed, for example 10000 − 4000 = 6000; nothing here
            // stops it from going negative when billed exceeds sponsored.
            model.setPendingAmount(model.getAmountSponsored() - model.getGeneratedBillAmount());

        }
        return sponsorDetails;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<SponsorBillReportGridModel> searchSponsorBillingReport(SponsorBillReportSearchModel searchModel, DataListCriteria paginationCriteria) {
        List<SponsorBillReportGridModel> sponsorBills = sponsorDAO.searchSponsorBillingReport(searchModel, paginationCriteria);
        setStudentRelatedInfo(sponsorBills);
         return sponsorBills;
    }


/**
 * Uses one query for all students in the report rather than one query per row. An empty report
 * skips the lookup entirely. Rows with no student info keep their program, batch and section
 * fields as they were.
 */
private void setStudentRelatedInfo(List<SponsorBillReportGridModel> sponsorBills){
    if(!sponsorBills.isEmpty()){
        List<Long> studentIds = new ArrayList<>(0);
        for(SponsorBillReportGridModel sponsorBill :sponsorBills){
        studentIds.add(sponsorBill.getStudentId());
    }
    List<StudentCurrentInfoModel> studentCurrentInfos = studentDAO.searchCurrentProgBatchSection(studentIds);
    // MultiValueMap keeps a collection of values per key, so a student returned more than once
    // maps to a list, and get returns null for a missing key.
    MultiMap studentInfoMap = new MultiValueMap();
        for (StudentCurrentInfoModel model : studentCurrentInfos) {
        studentInfoMap.put(model.getStudentId(), model);
    }
        for (SponsorBillReportGridModel sponsorBill : sponsorBills) {
        if (studentInfoMap.get(sponsorBill.getStudentId()) != null) {
            List<StudentCurrentInfoModel> models = (List<StudentCurrentInfoModel>) studentInfoMap.get(sponsorBill.getStudentId());
            // When a student has several current entries, only the first one in the DAO's order is
            // used.
            StudentCurrentInfoModel studentInfoModel = models.get(0);
            sponsorBill.setProgramId(studentInfoModel.getCurrentProgramId());
            sponsorBill.setProgramName(studentInfoModel.getCurrentProgram());
            sponsorBill.setBatchId(studentInfoModel.getCurrentBatchId());
            sponsorBill.setBatchName(studentInfoModel.getCurrentBatch());
            sponsorBill.setSectionId(studentInfoModel.getCurrentSectionId());
            sponsorBill.setSectionsName(studentInfoModel.getCurrentSection());

        }
    }
}
}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findSponsorList(String sponsorNameOrCode, Long sponsorId, List<Long> academyLocationIds) {
    return sponsorDAO.findSponsorList(sponsorNameOrCode, sponsorId,academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllSponsor() {
        return sponsorDAO.findAllSponsor();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllActiveSponsor(String sponsorNameOrCode) {
        return sponsorDAO.findAllActiveSponsor(sponsorNameOrCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Sponsor> findNotSuspenseSponsorsByNameOrCode(String sponsorNameOrCode) {
        return sponsorDAO.findNotSuspenseSponsorsByNameOrCode(sponsorNameOrCode);
    }

    @Override
    public List<WSNameValue> getSponsorMap() {
        return sponsorDAO.getSponsorMap();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> getSponsorForScholarship(String qry) {
        return sponsorDAO.getSponsorForScholarship(qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> getSponsorByCode(String sponsorshipCode) {
        return sponsorDAO.getSponsorByCode(sponsorshipCode);
    }

    /**
     * The DAO's answer is returned unchanged; the sponsor id goes along with the name.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findUniqueSponsorName(String sponsorName, Long sponsorId) {
        return sponsorDAO.findUniqueSponsorName(sponsorName, sponsorId);
    }
}
