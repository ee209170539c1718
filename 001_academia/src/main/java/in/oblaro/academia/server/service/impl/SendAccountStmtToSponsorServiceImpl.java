/*
 * Turns a saved sponsor statement-email filter into pending send records, one per sponsor email
 * entry and student, and passes two report lookups through to the DAO. sendBulkEmailToSponsor
 * reads the filter and parses its JSON criteria. It then checks that the scholarship's financing
 * institution has at least one contact address flagged for communication, and resolves the
 * students through the filter service. Last, it bulk-inserts the records and marks the filter
 * processed. Both writes happen in one transaction at the very end, after every validation step
 * has passed.
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.CriteriaJsonListModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AccountingYearDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipDAO;
import in.oblaro.academia.server.dao.SendAccountStmtToSponsorDAO;
import in.oblaro.academia.server.dao.SponsorContactDAO;
import in.oblaro.academia.server.dao.StatementSponserEmailTabFilterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.SendAccountStmtToSponsor;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.entity.StatementSponserEmailTabFilter;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.academia.server.service.SendAccountStmtToSponsorService;
import in.oblaro.academia.server.service.StatementSponserEmailTabFilterService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sendAccountStmtToSponsorService")
public class SendAccountStmtToSponsorServiceImpl extends GenericServiceImpl<SendAccountStmtToSponsor>
        implements SendAccountStmtToSponsorService {

    /**
     * Injected lazily by bean name; it stores the send records and is also the base DAO returned
     * by getBaseDAO for inherited CRUD.
     */
    @Autowired
    @Qualifier("sendAccountStmtToSponsorDAO")
    @Lazy
    private SendAccountStmtToSponsorDAO sendAccountStmtToSponsorDAO;

    @Autowired
    private StatementSponserEmailTabFilterDAO statementSponserEmailTabFilterDAO;

    /**
     * Resolves the student ids that match a parsed criteria model; this service does no student
     * filtering of its own.
     */
    @Autowired
    private StatementSponserEmailTabFilterService statementSponserEmailTabFilterService;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private ScholarshipDAO scholarshipDAO;

    @Autowired
    private AccountingYearDAO accountingYearDAO;

    /**
     * Supplies both the institution's contact list and the per-entry reload of each contact when
     * records are built.
     */
    @Autowired
    private SponsorContactDAO sponsorContactDAO;

    SendAccountStmtToSponsorServiceImpl() {
    }

    @Override
    public GenericDAO<SendAccountStmtToSponsor, Long> getBaseDAO() {
        return this.sendAccountStmtToSponsorDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String sendBulkEmailToSponsor(Long statementEmailFilterId) throws Exception {
        String returnMsg = "SUCCESS";
        List<SendAccountStmtToSponsor> sendAccountStmtToSponsorList = new ArrayList<SendAccountStmtToSponsor>();
        StatementSponserEmailTabFilter statementSponserEmailTabFilter = this.statementSponserEmailTabFilterDAO
                .findById(statementEmailFilterId);
        if (statementSponserEmailTabFilter != null && statementSponserEmailTabFilter.getTotalResult() > 0) {
            // Criteria dates must be yyyy-MM-dd; a blank value becomes null and a malformed one
            // throws ParseException out of the method.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String jsonString = statementSponserEmailTabFilter.getCriteria();
            ObjectMapper objectMapper = new ObjectMapper();
            // the stored criteria wraps a single JSON object in enclosing brackets
            CriteriaJsonListModel criteriaJsonListModel = objectMapper.readValue(jsonString.substring(1, jsonString.length() - 1), CriteriaJsonListModel.class);
            Date statementFrom = StringUtils.isNotBlank(criteriaJsonListModel.getStatementFrom())
                    ? formatter.parse(criteriaJsonListModel.getStatementFrom()) : null;
            Date statementTo = StringUtils.isNotBlank(criteriaJsonListModel.getStatementTo())
                    ? formatter.parse(criteriaJsonListModel.getStatementTo()) : null;
            // Language and both dates are copied unchanged onto every record built below.
            String language = StringUtils.isNotBlank(criteriaJsonListModel.getLanguage())
                    ? criteriaJsonListModel.getLanguage() : null;
            // A non-numeric scholarship id throws NumberFormatException before any lookup.
            Long scholarshipId = StringUtils.isNotBlank(criteriaJsonListModel.getScholarshipId())
                    ? Long.valueOf(Long.parseLong(criteriaJsonListModel.getScholarshipId())) : null;
            Scholarship scholarship = scholarshipDAO.findById(scholarshipId);
            // Contacts are found through the financing institution, so a scholarship without one
            // that has an id fails here, before contacts or students are queried.
            if (scholarship.getFinancingInstitution() == null || scholarship.getFinancingInstitution().getId() == null) {
                throw new AcademiaApplicationException("COMMUNICATION_EMAIL_FOR_SPONSOR_IS_NOT_CONFIGURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            List<SponsorContact> sponsorContactList = sponsorContactDAO.findAll(null, null,
                    scholarship.getFinancingInstitution().getId());
            List<WSNameValue> sponsorContactFinalList = new ArrayList<WSNameValue>();
            if (CollectionUtils.isNotEmpty(sponsorContactList)) {
                // Each contact yields zero, one or two entries: one tagged PRIMARY and one tagged
                // ALTERNATE, depending on which of its address's email flags is TRUE; contacts
                // without a saved address add nothing.
                sponsorContactList.stream().forEach(action -> {
                    if (action.getAddress() != null && action.getAddress().getId() != null
                            && action.getAddress().getPrimaryeEmailUseForComm().equals(Boolean.TRUE)) {
                        WSNameValue wsNameValue = new WSNameValue();
                        wsNameValue.setId(action.getId());
                        wsNameValue.setCode("PRIMARY");
                        sponsorContactFinalList.add(wsNameValue);
                    }
                    if (action.getAddress() != null && action.getAddress().getId() != null
                            && action.getAddress().getAlternateEmailUseForComm().equals(Boolean.TRUE)) {
                        WSNameValue wsNameValue = new WSNameValue();
                        wsNameValue.setId(action.getId());
                        wsNameValue.setCode("ALTERNATE");
                        sponsorContactFinalList.add(wsNameValue);
                    }
                });
            }
            // Also thrown when contacts exist but none has an email flagged for communication.
            if (CollectionUtils.isEmpty(sponsorContactFinalList)) {
                throw new AcademiaApplicationException("COMMUNICATION_EMAIL_FOR_SPONSOR_IS_NOT_CONFIGURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            Long accountingYearId = StringUtils.isNotBlank(criteriaJsonListModel.getAccountingYearId())
                    ? Long.valueOf(Long.parseLong(criteriaJsonListModel.getAccountingYearId())) : null;
            AccountingYear accountingYear = accountingYearDAO.findById(accountingYearId);
            // The student list is recomputed from the criteria now, so it can differ from the
            // count stored when the filter was saved.
            List<Long> studentIdList = statementSponserEmailTabFilterService.findStudentIdsForSOAEmailTab(criteriaJsonListModel);
            List<Student> studentList = studentDAO.findAll(studentIdList);
            if (CollectionUtils.isNotEmpty(studentList)) {
                // Builds the cross product of entries and students: two contacts, one with both
                // flags and one with only the primary flag, give three entries, and ten students
                // then give thirty PENDING records.
                sponsorContactFinalList.stream().forEach(sponsorContact -> {
                    // The contact is reloaded once per entry, so a contact with both flags is
                    // fetched twice; each record points at it with the entry's code as its email
                    // type.
                    SponsorContact sponsorContactObj = sponsorContactDAO.findById(sponsorContact.getId());
                    studentList.stream().forEach(student -> {
                        SendAccountStmtToSponsor sendAccountStmtToSponsor = new SendAccountStmtToSponsor();
                        sendAccountStmtToSponsor.setStudent(student);
                        sendAccountStmtToSponsor.setSponsorContact(sponsorContactObj);
                        sendAccountStmtToSponsor.setScholarship(scholarship);
                        sendAccountStmtToSponsor.setAccountingYear(accountingYear);
                        sendAccountStmtToSponsor.setStatementEmailFilterId(statementSponserEmailTabFilter.getId());
                        sendAccountStmtToSponsor.setStatementFrom(statementFrom);
                        sendAccountStmtToSponsor.setStatementTo(statementTo);
                        sendAccountStmtToSponsor.setEmailType(sponsorContact.getCode());
                        sendAccountStmtToSponsor.setLanguage(language);
                        sendAccountStmtToSponsor.setStatus("PENDING");
                        sendAccountStmtToSponsorList.add(sendAccountStmtToSponsor);
                    });
                });
                // All records are inserted together before the filter is updated.
                this.sendAccountStmtToSponsorDAO.createAll(sendAccountStmtToSponsorList);
                statementSponserEmailTabFilter.setCriteriaStatus("PROCESSED");
                // The stored total counts students, not records: if it was 12 and 10 students now
                // match, the message becomes SOA_COUNT_UPDATED_ON_BULK_EMAIL Old Count:12 New
                // Count:10 and the total is set to 10.
                Long totalResult = Long.valueOf(studentList.size());
                if (!statementSponserEmailTabFilter.getTotalResult().equals(totalResult)) {
                    returnMsg = "SOA_COUNT_UPDATED_ON_BULK_EMAIL Old Count:" + statementSponserEmailTabFilter.getTotalResult() + " New Count:" + totalResult;
                    statementSponserEmailTabFilter.setTotalResult(totalResult);
                }
                this.statementSponserEmailTabFilterDAO.update(statementSponserEmailTabFilter);
            }
        }
        return returnMsg;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StatementEmailSettingJapserModel> findSponsorDataToSendStatementReport(String language) {
        return this.sendAccountStmtToSponsorDAO.findSponsorDataToSendStatementReport(language);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findDocumentPathForSameStudent(Long studentId, Long statementEmailFilterId) {
        return this.sendAccountStmtToSponsorDAO.findDocumentPathForSameStudent(studentId, statementEmailFilterId);
    }

}
