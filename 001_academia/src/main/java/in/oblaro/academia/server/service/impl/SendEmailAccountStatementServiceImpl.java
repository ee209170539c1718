/*
 * Turns a saved student statement-email filter into one pending send record per matching student.
 * It also assembles the rows for an excel report that combines each row's statement status with
 * its message delivery status. sendBulkEmailToStudent parses the filter's JSON criteria, resolves
 * students through the filter service, bulk-inserts the records and marks the filter processed in
 * one transaction. findCriteriaWiseDataForExcel relabels rows in two passes, so a delivered
 * message overrides a generated statement. The remaining methods pass straight through to the DAO
 * in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.wsentity.CriteriaJsonListModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SendEmailAccountStatementDAO;
import in.oblaro.academia.server.dao.StatementEmailTabFilterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.SendEmailAccountStatement;
import in.oblaro.academia.server.entity.StatementEmailTabFilter;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StatementEmailGeneralModel;
import in.oblaro.academia.server.service.SendEmailAccountStatementService;
import in.oblaro.academia.server.service.StatementEmailTabFilterService;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.enumeration.StatusCode;
import in.oblaro.messaging.model.MessageReportModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sendEmailAccountStatementService")
public class SendEmailAccountStatementServiceImpl extends GenericServiceImpl<SendEmailAccountStatement>
        implements SendEmailAccountStatementService {

    /**
     * Lazily injected by bean name; stores the send records and is the base DAO returned for
     * inherited CRUD.
     */
    @Autowired
    @Qualifier("sendEmailAccountStatementDAO")
    @Lazy
    private SendEmailAccountStatementDAO sendEmailAccountStatementDAO;

    @Autowired
    private StatementEmailTabFilterDAO statementEmailTabFilterDAO;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private StatementEmailTabFilterService statementEmailTabFilterService;

    /**
     * Messaging-side log, used here only to look up delivery status for the excel report.
     */
    @Autowired
    private MsgRecipientLogDAO msgRecipientLogDAO;

    SendEmailAccountStatementServiceImpl() {
    }

    @Override
    public GenericDAO<SendEmailAccountStatement, Long> getBaseDAO() {
        return this.sendEmailAccountStatementDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SendEmailAccountStatement> findPaindingAurFailureStudentIds() {
        return this.sendEmailAccountStatementDAO.findPaindingAurFailureStudentIds();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String sendBulkEmailToStudent(Long statementEmailTabFilterId) throws Exception {
        String returnMsg = "SUCCESS";
        List<SendEmailAccountStatement> sendEmailAccountStatementList = new ArrayList<SendEmailAccountStatement>();
        StatementEmailTabFilter statementEmailTabFilter = this.statementEmailTabFilterDAO
                .findStatementEmailTabFilterById(statementEmailTabFilterId);
        if (statementEmailTabFilter != null && statementEmailTabFilter.getTotalResult() > 0) {
            // Dates must be yyyy-MM-dd; a blank value gives null and a malformed one throws
            // ParseException.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String jsonString = statementEmailTabFilter.getCriteria();
            ObjectMapper objectMapper = new ObjectMapper();
            // the stored criteria wraps a single JSON object in enclosing brackets
            CriteriaJsonListModel criteriaJsonListModel = objectMapper.readValue(jsonString.substring(1, jsonString.length() - 1), CriteriaJsonListModel.class);
            Date statementFrom = StringUtils.isNotBlank(criteriaJsonListModel.getStatementFrom())
                    ? formatter.parse(criteriaJsonListModel.getStatementFrom()) : null;
            Date statementTo = StringUtils.isNotBlank(criteriaJsonListModel.getStatementTo())
                    ? formatter.parse(criteriaJsonListModel.getStatementTo()) : null;
            // With no address in the criteria, every record gets the address type DEFAULT.
            String addressType = StringUtils.isNotBlank(criteriaJsonListModel.getAddress())
                    ? criteriaJsonListModel.getAddress() : "DEFAULT";
            // Students are resolved again from the criteria, so their count can differ from the
            // stored total.
            List<Long> studentIdList = this.statementEmailTabFilterService.findStudentIdsForSOAEmailTab(criteriaJsonListModel);
            List<Student> studentList = this.studentDAO.findAll(studentIdList);
            if (CollectionUtils.isNotEmpty(studentList)) {
                studentList.stream().forEach(action -> {
                    SendEmailAccountStatement sendEmailAccountStatement = new SendEmailAccountStatement();
                    sendEmailAccountStatement.setStudent(action);
                    sendEmailAccountStatement.setStatementEmailTabFilterId(statementEmailTabFilter.getId());
                    sendEmailAccountStatement.setStatementFrom(statementFrom);
                    sendEmailAccountStatement.setStatementTo(statementTo);
                    sendEmailAccountStatement.setAddressType(addressType);
                    sendEmailAccountStatement.setStatus("PENDING");
                    sendEmailAccountStatementList.add(sendEmailAccountStatement);
                });
                this.sendEmailAccountStatementDAO.createAll(sendEmailAccountStatementList);
                statementEmailTabFilter.setCriteriaStatus("PROCESSED");
                // A mismatch between the student count and the stored total puts both counts in
                // the message and stores the new count: 8 stored and 7 found gives Old Count:8 New
                // Count:7.
                Long totalResult = Long.valueOf(studentList.size());
                if(!statementEmailTabFilter.getTotalResult().equals(totalResult)) {
                	returnMsg = "SOA_COUNT_UPDATED_ON_BULK_EMAIL Old Count:"+statementEmailTabFilter.getTotalResult()+" New Count:"+totalResult;
                	statementEmailTabFilter.setTotalResult(totalResult);
                }
                this.statementEmailTabFilterDAO.update(statementEmailTabFilter);
            }
        }
        return returnMsg;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SendEmailAccountStatement> findSuccessStudentIds() {
        return this.sendEmailAccountStatementDAO.findSuccessStudentIds();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StatementEmailGeneralModel> findCriteriaWiseDataForSendingSOAEmail() {
        return this.sendEmailAccountStatementDAO.findCriteriaWiseDataForSendingSOAEmail();
    }
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StatementEmailGeneralModel> findCriteriaWiseDataForExcel(Long criteriaId) {
		
		List<StatementEmailGeneralModel>  listForExcel = this.sendEmailAccountStatementDAO.findCriteriaWiseDataForExcel(criteriaId);
		
		 // Keyed by msgEventConfigId; when several rows share an id, the last row's email wins, so
		 // the delivery lookup receives one email per id.
		 Map<Long, String> emailMap = new HashMap<>();
		 listForExcel.forEach(a -> {
			 String s = emailMap.put(a.getMsgEventConfigId(), a.getEmailId());
			 
		 });
				 
		  listForExcel.forEach(a -> {
				 if("SUCCESS".equalsIgnoreCase(a.getStatus())) {
					 a.setStatus("Statement Generated");
				 }	
				 
				 });
		 
		  
       // Delivery records for the id-to-email pairs collected above.
       List<MessageReportModel> messageModel = this.msgRecipientLogDAO.findMessageDeliveryStatusForEmailSOA(emailMap);
         
        
      // finished deliveries keyed by "<id>|<contact>" to match rows of the excel list
      Map<String, String> deliveredMap = messageModel.stream().filter(m -> m.getQueueStatus()== StatusCode.FINISH)
    			.collect(Collectors.toMap(m -> m.getMsgRcpntLogId() + "|"+ m.getContact(), m -> m.getQueueStatus().name(), (a, b) -> a));
    			
     
      // The row side of the key uses msgEventConfigId while the log side uses msgRcpntLogId. A row
      // for id 42 and email value E therefore matches only a FINISH record with log id 42 and
      // contact E. On duplicate keys the first record is kept, and unmatched rows keep their
      // label.
      listForExcel.forEach(a -> {
				String key = a.getMsgEventConfigId() + "|"+ a.getEmailId() ;
				if(deliveredMap.containsKey(key)) {
					a.setStatus("Delivered");
				}
			});
	
		// Rows are relabelled in place and returned in the order the DAO gave them.
		return listForExcel;
	}
    

}
