/*
 * Builds a zip of Excel sheets listing sent messages, filtered by the export's report parameters,
 * and returns it as a download; the create, update, find and delete operations are stubs.
 * generateSystemMsgEventReport turns the parameter map into a message filter and a recipient
 * filter. When any recipient filter is set, it resolves recipient e-mails or mobile numbers
 * through MsgRecipientLogService, then pages through MsgRecipientLogDAO 25,000 rows at a time.
 * Each page gets SNS e-mail status via consolidateEmailStatus and attachment names, and is written
 * to a temporary .xls file; every file is then copied into the zip and deleted with cleanUp.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.service.MessageSentReportService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.dao.MsgRecipientLogDAO;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings({ "unchecked", "unused" })
@Service("messageSentReportService")
public class MessageSentReportServiceImpl implements MessageSentReportService {

	// Supplies the paged report queries, the SNS status lookup and the attachment lookups.
	@Autowired
	private MsgRecipientLogDAO msgRecipientLogDAO;
	
	// Renders each page of report rows into Excel bytes.
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	// Used for the contact lookups that narrow the report to a set of recipients.
	@Autowired
	MsgRecipientLogService msgRecipientLogService;
	
		// Package-private no-argument constructor with no setup; the three fields are filled by
		// autowiring.
		MessageSentReportServiceImpl(){
		//do nothing
	}

	// Persistence operations do nothing here: create, update and findById return null, the deletes
	// and createAll are empty, and findAll returns a new empty list.
	@Override
	public Long create(MsgRecipientLog entity) throws MessageCentralException {
		return null;
	}

	@Override
	public MsgRecipientLog update(MsgRecipientLog entity) throws MessageCentralException {
		return null;
	}

	@Override
	public void delete(MsgRecipientLog entity) throws MessageCentralException {
		//do nothing
	}

	public void delete(Long id) throws MessageCentralException {
		//do nothing		
	}

	@Override
	public MsgRecipientLog findById(Long id) throws MessageCentralException {
		return null;
	}

	public List<MsgRecipientLog> findAll() throws MessageCentralException {
		return new ArrayList<MsgRecipientLog>();
	}
	
	public void createAll(Collection<MsgRecipientLog> entities) {
		//do nothing
	}
	
	public void deleteAllInstance(List<MsgRecipientLog> obj) {
		//do nothing
	}
	
	// Runs in a read-write transaction that joins any open one; a null parameter map leaves both
	// filters unset.
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Response generateSystemMsgEventReport(ExportDocumentData exportDocumentData) throws Exception {
		// pageNo starts at 0 and is raised before each query, so the first page requested is 1.
		Long pageNo = 0L;
		Long limit = 0L;
		DataListCriteria dataListCriteria = new DataListCriteria();
		List<File> files = new ArrayList<>();
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();

		MessageReportFilterModel messageFilterModel = new MessageReportFilterModel();
		RecipientEmailAndMobNoModel recModel = new RecipientEmailAndMobNoModel();
		if (paramsMap != null) {
			if (paramsMap.get("contact") != null)
				messageFilterModel.setContact(paramsMap.get("contact").toString());
			// Numeric ids must arrive as Integer, as the casts require, and are widened to Long; a
			// blank value is skipped.
			if (paramsMap.get("deliveryModeId") != null
					&& StringUtils.isNotBlank(paramsMap.get("deliveryModeId").toString()))
				messageFilterModel.setDeliveryModeId(((Integer) paramsMap.get("deliveryModeId")).longValue());
			if (exportDocumentData.getReportParams().get("fromDate") != null
					&& !exportDocumentData.getReportParams().get("fromDate").equals("")) {
				messageFilterModel.setFromDate(DateUtil.parseDate((String) paramsMap.get("fromDate")));
			}
			if (exportDocumentData.getReportParams().get("toDate") != null
					&& !exportDocumentData.getReportParams().get("toDate").equals("")) {
				Date endDate = DAOUtil.stringToDateConvertion((String) paramsMap.get("toDate"));
				// Adding 86,400,000 ms moves the end to the start of the following day, so a
				// toDate parsed as midnight includes the messages sent during that day.
				long ltime = endDate.getTime() + 24 * 60 * 60 * 1000L;
				messageFilterModel.setToDate(new Date(ltime));
			}
			if (paramsMap.get("eventName") != null && !paramsMap.get("eventName").toString().isEmpty())
				messageFilterModel.setEventName((String) paramsMap.get("eventName"));
			if (paramsMap.get("sentBy") != null && !paramsMap.get("sentBy").toString().isEmpty())
				messageFilterModel.setSentBy(((Integer) paramsMap.get("sentBy")).longValue());
			if (paramsMap.get("recipientName") != null && !paramsMap.get("recipientName").toString().isEmpty())
				messageFilterModel.setRecipientFullName((String) paramsMap.get("recipientName"));
			if (paramsMap.get("status") != null && !paramsMap.get("status").toString().isEmpty()) {
				String status = (String) paramsMap.get("status");
				// Empty values are skipped above, so substring(0, 1) has a character; "BLOCKED" or
				// "blocked" becomes "Blocked", the form tested before each page query.
				status = status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
				messageFilterModel.setStatus(status);
			}
			if (paramsMap.get("academyLocationId") != null && !paramsMap.get("academyLocationId").toString().isEmpty())
				recModel.setAcademyLocationId(((Integer) paramsMap.get("academyLocationId")).longValue());
			if (paramsMap.get("studentId") != null && !paramsMap.get("studentId").toString().isEmpty())
				recModel.setStudentId(((Integer) paramsMap.get("studentId")).longValue());
			if (paramsMap.get("intakeYearId") != null && !paramsMap.get("intakeYearId").toString().isEmpty())
				recModel.setIntakeYearId(((Integer) paramsMap.get("intakeYearId")).longValue());
			if (paramsMap.get("programGroupId") != null && !paramsMap.get("programGroupId").toString().isEmpty())
				recModel.setProgramGroupId(((Integer) paramsMap.get("programGroupId")).longValue());
			if (paramsMap.get("programId") != null && !paramsMap.get("programId").toString().isEmpty())
				recModel.setProgramId(((Integer) paramsMap.get("programId")).longValue());
			if (paramsMap.get("batchId") != null && !paramsMap.get("batchId").toString().isEmpty())
				recModel.setBatchId(((Integer) paramsMap.get("batchId")).longValue());
			if (paramsMap.get("periodId") != null && !paramsMap.get("periodId").toString().isEmpty())
				recModel.setPeriodId(((Integer) paramsMap.get("periodId")).longValue());
			if (paramsMap.get("sectionId") != null && !paramsMap.get("sectionId").toString().isEmpty())
				recModel.setSectionId(((Integer) paramsMap.get("sectionId")).longValue());

			// The comma-separated contacts are not trimmed, so "a, b" yields "a" and " b".
			if (paramsMap.get("contactList") != null) {
				String contactList = (String) paramsMap.get("contactList");
				String contactArray[] = contactList.split(",");
				List<String> contactList1 = new ArrayList<String>();
				for (String contactData : contactArray) {
					contactList1.add(contactData);
				}
				contactList1.addAll(contactList1);
				messageFilterModel.setContactList(contactList1);
			}

		}
		Set<String> emailIds = new HashSet<>();
		Set<String> mobNos = new HashSet<>();
		String emails = "";
		List<MessageReportModel> messageReportModelsTemp = null;
		Set<String> emailIdsTemp = new HashSet<>();
		// When academyLocationId is the only recipient filter set, the contacts found by the
		// temporary report query are collected so they can later be intersected with that
		// location's recipients.
		if (recModel.getAcademyLocationId() != null && recModel.getStudentId() == null
				&& recModel.getIntakeYearId() == null && recModel.getProgramGroupId() == null
				&& recModel.getProgramId() == null && recModel.getBatchId() == null && recModel.getPeriodId() == null
				&& recModel.getSectionId() == null) {

			messageReportModelsTemp = msgRecipientLogService.findSystemMsgEventReportTemp(messageFilterModel);
			for (MessageReportModel msg : messageReportModelsTemp) {
				emailIdsTemp.add(msg.getContact());
			}
		}
		Set<String> commonEmailIds = new HashSet<>(emailIdsTemp);
		List<MessageReportFilterModel> emailMobModel = null;
		// Any recipient filter triggers a lookup of student, parent and fpd e-mail addresses and
		// mobile numbers; the sets drop duplicates and null values are skipped.
		if (recModel.getAcademyLocationId() != null || recModel.getStudentId() != null
				|| recModel.getIntakeYearId() != null || recModel.getProgramGroupId() != null
				|| recModel.getProgramId() != null || recModel.getBatchId() != null || recModel.getPeriodId() != null
				|| recModel.getSectionId() != null) {
			emailMobModel = msgRecipientLogService.findRecipientEmailAndMobileNumber(recModel);

			if (emailMobModel != null) {
				for (MessageReportFilterModel model : emailMobModel) {
					if (model.getStudentEmailId() != null)
						emailIds.add(model.getStudentEmailId());
					if (model.getStudentAltEmailId() != null)
						emailIds.add(model.getStudentAltEmailId());
					if (model.getParentEmailId() != null)
						emailIds.add(model.getParentEmailId());
					if (model.getParentAltEmailId() != null)
						emailIds.add(model.getParentAltEmailId());
					if (model.getFpdHomeEmail() != null)
						emailIds.add(model.getFpdHomeEmail());
					if (model.getFpdWorkEmail() != null)
						emailIds.add(model.getFpdWorkEmail());
					if (model.getFpdEmpEmail() != null)
						emailIds.add(model.getFpdEmpEmail());
					if (model.getStudentMobileNumber() != null)
						mobNos.add(model.getStudentMobileNumber());
					if (model.getParentMobileNumber() != null)
						mobNos.add(model.getParentMobileNumber());
					if (model.getFpdMobile() != null)
						mobNos.add(model.getFpdMobile());
				}
			}
			if (recModel.getAcademyLocationId() != null && recModel.getStudentId() == null
					&& recModel.getIntakeYearId() == null && recModel.getProgramGroupId() == null
					&& recModel.getProgramId() == null && recModel.getBatchId() == null && recModel.getPeriodId() == null
					&& recModel.getSectionId() == null) {
				// Keeps only contacts that both appeared in sent messages and belong to the
				// location; for example {a, b} and {b, c} leave {b}.
				commonEmailIds.retainAll(emailIds);
			}
			// Delivery mode 1 filters by e-mail addresses, using the intersected set in the
			// location-only case; any other mode, including none, filters by mobile numbers.
			if (Long.valueOf(1L).equals(messageFilterModel.getDeliveryModeId())) {
				if (recModel.getAcademyLocationId() != null && recModel.getStudentId() == null
						&& recModel.getIntakeYearId() == null && recModel.getProgramGroupId() == null
						&& recModel.getProgramId() == null && recModel.getBatchId() == null
						&& recModel.getPeriodId() == null && recModel.getSectionId() == null) {
					List<String> commonEmailId = new ArrayList<>(commonEmailIds);
					messageFilterModel.setEmailIds(commonEmailId);
					if (!commonEmailIds.isEmpty()) {
						for (String email : commonEmailIds) {
							emails += "'" + email + "',";
						}
						emails = emails.substring(0, emails.lastIndexOf(','));
					}
				} else {
					List<String> emailId = new ArrayList<>(emailIds);
					messageFilterModel.setEmailIds(emailId);
					if (!emailIds.isEmpty()) {
						for (String email : emailIds) {
							emails += "'" + email + "',";
						}
						emails = emails.substring(0, emails.lastIndexOf(','));
					}
				}
			} else if (!Long.valueOf(1L).equals(messageFilterModel.getDeliveryModeId())) {
				List<String> mobNo = new ArrayList<>(mobNos);
				messageFilterModel.setMobNos(mobNo);
			}
		}
		// At most 1000 pages of 25,000 rows are read, and the loop ends early at the first empty
		// page.
		for (int k = 1; k <= 1000; k++) {
			limit = 25000L;

			pageNo = pageNo + 1;

			dataListCriteria.setPageNo(pageNo);
			dataListCriteria.setRecordPerPage(limit);

			List<MessageReportModel> messageReportModels = null;
			// An empty or "Blocked" status uses the query whose rows get SNS delivery status
			// merged in; any other status uses the ForJasper query, which skips the status merge.
			if (StringUtils.isEmpty(messageFilterModel.getStatus()) || messageFilterModel.getStatus().equals("Blocked"))
			{
			messageReportModels = msgRecipientLogDAO.findSystemMsgEventReport(messageFilterModel, dataListCriteria);
			

			// Stopping here skips the status and attachment steps once the pages run out.
			if (messageReportModels.isEmpty()) {
				break;
			}
			List<String> msgIds = new ArrayList<>();
			for (MessageReportModel obj :  messageReportModels) {
				if (obj.getMessageId() != null) {
					msgIds.add(obj.getMessageId());
				}
			}
			
			// large id lists are queried in chunks of 2000
			if(!msgIds.isEmpty()) {
				// Above 5,000 ids the lookup is grouped by index / 2000; 6,500 ids give groups of
				// 2,000, 2,000, 2,000 and 500, each merged into the same page.
				if(msgIds.size() > 5000) {
					int chunkSize = 2000;
					AtomicInteger counter = new AtomicInteger();
					Collection<List<String>> partitionedList = msgIds.stream().collect
					(Collectors.groupingBy(i -> counter.getAndIncrement()/chunkSize)).values();
					for(List<String> str :partitionedList){
						List<MessageReportModel> snsStatus = msgRecipientLogDAO.findSNSEmailStatusByMessageId(str,null);
						consolidateEmailStatus(messageReportModels, snsStatus);
					}
				} else {
					List<MessageReportModel> snsStatus = msgRecipientLogDAO.findSNSEmailStatusByMessageId(msgIds, null);
					consolidateEmailStatus(messageReportModels, snsStatus);
				}
			}
			
		}else {
			messageReportModels = msgRecipientLogDAO.findSystemMsgEventReportForJasper(messageFilterModel, dataListCriteria);
		}
			// split ids into system and adhoc messages to fetch their attachments
			List<Long> sysMsgEventIdList = new ArrayList<>();
			List<Long> adhocEventIdList = new ArrayList<>();
			for (MessageReportModel messageReporModel : messageReportModels) {
				// For e-mail rows, the non-greedy pattern removes each HTML tag separately, and
				// "&nbsp;" becomes a plain space.
				if (Long.valueOf(1L).equals(messageFilterModel.getDeliveryModeId()) && messageReporModel.getMsgContent() != null)
					messageReporModel.setMsgContent(messageReporModel.getMsgContent().replaceAll("\\<.*?\\>", "").replaceAll("&nbsp;", " "));
				// Each underscore-separated part is capitalised and followed by a space, so
				// "FEE_DUE" becomes "Fee Due " with a trailing space; an empty part would make
				// substring throw.
				String eventName = messageReporModel.getEventName();
				if (eventName != null) {
					String eventarr[] = eventName.split("_");
					String newEventName = "";
					for (int i = 0; i < eventarr.length; i++) {
						String remainStr = eventarr[i].substring(1).toLowerCase();
						String beginStr = eventarr[i].substring(0, 1).toUpperCase();
						newEventName += beginStr + remainStr + " ";
					}
					messageReporModel.setEventName(newEventName);
					// Rows with an event name count as system messages and the rest as adhoc ones,
					// which decides which attachment query receives their ids.
					sysMsgEventIdList.add(messageReporModel.getMsgRcpntLogId());
				} else {
					adhocEventIdList.add(messageReporModel.getMsgRcpntLogId());
				}
			}
			// Attachment names are only looked up for delivery mode 1.
			if (Long.valueOf(1L).equals(messageFilterModel.getDeliveryModeId())) {
				MessageReportFilterModel sysMsgFilterModel = new MessageReportFilterModel();
				sysMsgFilterModel.setMsgRcpntLogIds(sysMsgEventIdList);
				MessageReportFilterModel adhocMsgFilterModel = new MessageReportFilterModel();
				adhocMsgFilterModel.setMsgRcpntLogIds(adhocEventIdList);
				List<WSEmailDocument> sysMsgDocList = msgRecipientLogDAO.findSystemMsgEventReportDocuments(sysMsgFilterModel);
				List<WSEmailDocument> adhocMsgDocList = msgRecipientLogDAO.findAdhocMsgEventReportDocuments(adhocMsgFilterModel);

				// Every matching document name is appended, so a row with two attachments ends as
				// "a.pdf,b.pdf", system documents before adhoc ones.
				for (MessageReportModel msgModel : messageReportModels) {
					for (WSEmailDocument sysDocList : sysMsgDocList) {
						if (msgModel.getMsgRcpntLogId().equals(sysDocList.getMsgRcpntLogId())) {
							String docName = msgModel.getDocumentName();
							msgModel.setDocumentName(docName != null ? (docName + "," + sysDocList.getName()) : sysDocList.getName());
						}
					}
					for (WSEmailDocument adhocDocList : adhocMsgDocList) {
						if (msgModel.getMsgRcpntLogId().equals(adhocDocList.getMsgRcpntLogId())) {
							String docName = msgModel.getDocumentName();
							msgModel.setDocumentName(docName != null ? (docName + "," + adhocDocList.getName()) : adhocDocList.getName());
						}
					}
				}

			}
			// This second check ends the loop for the ForJasper branch, which has no earlier empty
			// check.
			if (messageReportModels.isEmpty()) {
				break;
			}

			byte[] XlsFile = reportTemplateService.generateXcelReport(exportDocumentData,
					messageReportModels, null);

            // Each page becomes its own temporary .xls file named from the report title, which
            // File.createTempFile requires to be at least three characters long.
            File tempFile = File.createTempFile(exportDocumentData.getReportTitle(), ".xls");
            try(FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(XlsFile);
            }
			files.add(tempFile);
		}

		// The zip is built entirely in memory from the temporary files.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);

		String fileName = null;
		byte[] bytes = new byte[10240];
        for (File file : files) {
            try (FileInputStream fis = new FileInputStream(file.getPath())) {
                fileName = file.getName();
                // Each temp file name becomes one zip entry, so the download holds one sheet per
                // page read.
                zos.putNextEntry(new ZipEntry(fileName));
                int bytesRead = 0;
                int bytesBuffered = 0;
                while ((bytesRead = fis.read(bytes)) != -1) {
                    zos.write(bytes, 0, bytesRead);
                    bytesBuffered += bytesRead;
                    if (bytesBuffered > 5120) { //if you wrote more than 5K, flush
                        bytesBuffered = 0;
                        zos.flush();
                    }
                }
                zos.closeEntry();
			}
            // cleanup is done here
            Path path = Paths.get(file.getPath());
            // The file is deleted only after try-with-resources has closed its input stream.
            cleanUp(path);
		}
		zos.flush();
		baos.flush();
		// Closing the zip stream writes the archive's central directory, so toByteArray must come
		// after it; reading earlier would give an incomplete archive.
		zos.close();
		baos.close();
		Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// Spaces in the formatted timestamp become underscores and slashes become dashes, keeping
		// the attachment name usable as a file name.
		sb.append("attachment; filename=").append("Msg_Sent_Report_Zip").append("_")
				.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	// Files.delete throws NoSuchFileException when the file is already gone and
	// DirectoryNotEmptyException for a non-empty directory; both propagate to the report call.
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		// cleanup is done here
		Files.delete(path);
	}
	
	// Groups the SNS rows by message id and writes one upper-cased delivery status and one
	// diagnostic code onto each matching report row; rows without SNS data are left unchanged.
	private void consolidateEmailStatus(List<MessageReportModel> messageReportModels,
			List<MessageReportModel> snsStatus) {
		
		Map<String,List<String>> map = new HashMap<>();
		// Holds only the diagnostic code of the last SNS row seen for each message id.
		Map<String,String> map1 = new HashMap<>();
		
		for(MessageReportModel obj : snsStatus) {
			 String key = obj.getMessageId();
			 if(map.containsKey(key)) {
				 List<String> newList = map.get(key);
				 newList.add(obj.getSnsStatus());
				 map1.put(key, obj.getDiagnosticCode());
			 } else {
				 List<String> newList = new ArrayList<>();
				 newList.add(obj.getSnsStatus());
				 map.put(key, newList);
				 map1.put(key, obj.getDiagnosticCode());
				}
		}
		
		for (MessageReportModel list : messageReportModels) {
			
			List<String> snsListMap = map.get(list.getMessageId());
			if(null!=snsListMap) {
				// With several statuses, "Delivery" wins wherever it appears; otherwise the last
				// one is kept, so [Send, Bounce] gives BOUNCE and [Bounce, Delivery, Send] gives
				// DELIVERY.
				if(snsListMap.size() > 1) {
					for(String obj : snsListMap) {
						if("Delivery".equals(obj)) {
							list.setDeliveryStatus(obj.toUpperCase());
							break;
						} else {
							list.setDeliveryStatus(obj.toUpperCase());
						}
					}
					if(map1.containsKey(list.getMessageId())) {
						list.setDiagnosticCode(map1.get(list.getMessageId()));
					}
				} else {
					// A single null status leaves the delivery status untouched, but the
					// diagnostic code is still copied.
					String tempStr = snsListMap.get(0);
					if(null!=tempStr) {
					list.setDeliveryStatus(tempStr.toUpperCase());
					}if(map1.containsKey(list.getMessageId())) {
					list.setDiagnosticCode(map1.get(list.getMessageId()));
					}
				}
			}
		}
	}
}
