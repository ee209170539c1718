/*
 * Builds the rows for a DTEF invoice grid and sends the chosen invoices to DTEF over REST, storing
 * each reply as a DTEFBills record. gridDataForDtefInvoice loads invoice rows, fetches fee head
 * names and amounts for their bill ids, groups those into one map per bill and adds a combined
 * first and middle name. sendInvoiceDataToDTEF runs only when the integration's active property
 * reads "true". It passes each model through generateInvoiceJsonForDtef, which uses the two static
 * map walkers for the fee section, then posts the JSON. The replies are saved in two batches at
 * the end of one transaction.
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.DTEFBillsDAO;
import in.oblaro.academia.server.dtef.DTEFRestClient;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DTEFBills;
import in.oblaro.academia.server.model.DTEFBillsDataModel;
import in.oblaro.academia.server.model.ResponseStatus;
import in.oblaro.academia.server.schedular.job.DtefIntegrationProperties;
import in.oblaro.academia.server.service.DTEFBillsService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dtefBillsService")
public class DTEFBillsServiceImpl extends GenericServiceImpl<DTEFBills> implements DTEFBillsService {

	@Autowired
	private DTEFBillsDAO dTEFBillsDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	@Autowired
	private DTEFRestClient dtefRestClient;
	@Autowired
	private DtefIntegrationProperties dtefIntegrationProperties;

	DTEFBillsServiceImpl(){
		
	}
	@Override
	public List<DTEFBills> findByBillHeaderId(Long billHeaderId) {
		return null;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllResponse(String name) {
		
		return dTEFBillsDAO.findAllResponse(name);
	}

	/**
	 * SimpleDateFormat keeps mutable state and is not thread-safe, so this one shared instance is
	 * only used under the lock in formatDdMmmYyyy. It gives a two-digit day, the short month name
	 * in the default locale and a four-digit year.
	 */
	private static final SimpleDateFormat DD_MMM_YYYY = new SimpleDateFormat("dd MMM yyyy");

	private static String formatDdMmmYyyy(Date date) {
		synchronized (DD_MMM_YYYY) {
			return DD_MMM_YYYY.format(date);
		}
	}

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DTEFBillsDataModel> gridDataForDtefInvoice(DTEFBillsDataModel dTEFBillsDataModel) {
		// The ids are taken from this list with an ordered collect, so billIds follows the DAO's
		// row order even though the stream runs in parallel.
		List<DTEFBillsDataModel> DTEFBillsDataModelData = dTEFBillsDAO.gridDataForDtefInvoice(dTEFBillsDataModel);
		List<Long> billIds = DTEFBillsDataModelData.parallelStream().map(model -> model.getBillId()).collect(Collectors.toList());
        // Each returned map is read by the keys billId, feeHeadName and billableAmount.
        List<Map> feeAmountData = billFeePlanRuleStageDAO.findFeeHeadNameAndAmount(billIds);
        Map<Long, Map<String, Object>> feeAmountMap = new ConcurrentHashMap<>();
        feeAmountData.forEach(map -> {
            Long billId = (Long) map.get("billId");
            String feeHeadName = (String) map.get("feeHeadName");
            Object billableAmount = map.get("billableAmount");
            // Rows lacking any of the three values are dropped, and ConcurrentHashMap would reject
            // a null value anyway. If a bill has the same fee head twice, the later row overwrites
            // the earlier one. Example: rows (7, "Tuition", 500) and (7, "Levy", 50) give
            // {7={Tuition=500, Levy=50}}.
            if (billId != null && feeHeadName != null && billableAmount != null) {
                feeAmountMap.compute(billId, (key, childMap) -> {
                if (childMap == null) {
                    childMap = new ConcurrentHashMap<>();
                }
                childMap.put(feeHeadName, billableAmount);
                return childMap;
            }); 
            }
        });
        // feeAmountMap is only read from here on, and each task writes only to its own model, so
        // the parallel forEach does not race on shared data.
        DTEFBillsDataModelData.parallelStream().forEach(model -> {
            // Bills with no usable fee rows get an empty map here, so their invoice JSON carries
            // no fees.
            model.setInvoiceFees(feeAmountMap.getOrDefault(model.getBillId(), new ConcurrentHashMap<>()));
            // Null parts are skipped and trim removes the leading space. Examples: "Ann" and "B"
            // give "Ann B"; a null first name and "B" give "B"; both null give "".
            String fullName = "";
            if( model.getStudentFirstName() != null) {
                fullName = fullName + model.getStudentFirstName();
            }
            if( model.getStudentMiddleName() != null) {
                fullName = fullName + " " +model.getStudentMiddleName();
            }
            model.setStudentFirstAndMiddleName(fullName.trim());
        });
        return DTEFBillsDataModelData;
	}

	// Section for sendInvoiceDataToDTEF
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean sendInvoiceDataToDTEF(List<DTEFBillsDataModel> dtefInvoiceDataModelList) {
		// getActive() must not be null; any casing of "true" enables sending. Otherwise nothing is
		// posted or stored and the method returns false.
		if( dtefIntegrationProperties.getActive().equalsIgnoreCase("true") ) {
		List<DTEFBills> dtefBillsCreateList = new ArrayList<>();
		List<DTEFBills> dtefBillsUpdateList = new ArrayList<>();
		for (DTEFBillsDataModel invoiceModel : dtefInvoiceDataModelList) {
			String jsonString = generateInvoiceJsonForDtef(invoiceModel);
			// The REST call is made for every model before the create-or-update choice, so a
			// resend is also posted.
			ResponseStatus response = dtefRestClient.dtefRestClientExecute(jsonString);
			// A model whose earlier status was FAILED has its existing DTEFBills rows for that
			// bill overwritten with the new reply. If there are no such rows, this reply is not
			// recorded.
			if( invoiceModel.getResponseStatus()!= null && invoiceModel.getResponseStatus().equalsIgnoreCase("FAILED") ) {
				List<DTEFBills> exitingRecords = dTEFBillsDAO.findByBillHeaderId(invoiceModel.getBillId());
				if( !exitingRecords.isEmpty() ) {
					for( DTEFBills exitingRecord : exitingRecords ) {
						exitingRecord.setRespStatus(response.getStatus());
						exitingRecord.setResponse(response.getMessage());
						exitingRecord.setRespDate( new Date() );
						dtefBillsUpdateList.add(exitingRecord);
					}
				}
			} else {
				// Every other model gets a new record, linked through a BillHeader that holds only
				// the bill id.
				DTEFBills dtefBill = new DTEFBills();
				BillHeader bh = new BillHeader();
				bh.setId(invoiceModel.getBillId());
				dtefBill.setBillHeaderId(bh);
				dtefBill.setRespStatus(response.getStatus());
				dtefBill.setResponse(response.getMessage());
				dtefBill.setRespDate( new Date()  );
				dtefBillsCreateList.add(dtefBill);
			}
		}
		// Writes are batched after the loop, so every DAO call runs inside this method's
		// transaction.
		if( !dtefBillsCreateList.isEmpty() ) {
			dTEFBillsDAO.createAll(dtefBillsCreateList);
		}
		if( !dtefBillsUpdateList.isEmpty() ) {
			dTEFBillsDAO.updateAll(dtefBillsUpdateList);
		}
		return true;
		} else {
			System.out.println("INFO : sendToDTEF is not enabled!");
			return false;
		}

	}
	

	
	
	/**
	 * getInvoiceStage() must not be null. A stage other than the three listed leaves the type
	 * empty, and its fees go to the "invoice_fees" branch. Every field is wrapped as an array
	 * holding one object, for example "omang_id": [{"value": ...}].
	 */
	public String generateInvoiceJsonForDtef(DTEFBillsDataModel invoiceModel) {
		String invoiceTypeValue = "";
		
		if( invoiceModel.getInvoiceStage().equalsIgnoreCase("Course Enrollment") ) {
			invoiceTypeValue = "tuition";
		} else if (invoiceModel.getInvoiceStage().equalsIgnoreCase("Course Execution") ) {
			invoiceTypeValue = "equipment";
		} else if (invoiceModel.getInvoiceStage().equalsIgnoreCase("Default stage") ) {
			invoiceTypeValue = "hostel";
		}

		// Create an ObjectMapper
		ObjectMapper mapper = new ObjectMapper();

		// Create the JSON structure
		ObjectNode rootNode = mapper.createObjectNode();

		// "invoice_type" array
		ArrayNode invoiceTypeNode = mapper.createArrayNode();
		ObjectNode invoiceTypeValueNode = mapper.createObjectNode();
		// Put values
		invoiceTypeValueNode.put("value", invoiceTypeValue);
		// Add to array
		invoiceTypeNode.add(invoiceTypeValueNode);
		// Add "invoice_type" to root
		rootNode.set("invoice_type", invoiceTypeNode);

		// "omang_id" array
		ArrayNode omangIdNode = mapper.createArrayNode();
		ObjectNode omangIdValueNode = mapper.createObjectNode();
		// Put values
		omangIdValueNode.put("value", invoiceModel.getNationalId());
		// Add to array
		omangIdNode.add(omangIdValueNode);
		// Add "omang_id" to root
		rootNode.set("omang_id", omangIdNode);

		// "student_names" array
		ArrayNode studentNamesNode = mapper.createArrayNode();
		ObjectNode studentNamesValueNode = mapper.createObjectNode();
		// Put values
		studentNamesValueNode.put("value", invoiceModel.getStudentFirstAndMiddleName());
		// Add to array
		studentNamesNode.add(studentNamesValueNode);
		// Add "student_names" to root
		rootNode.set("student_names", studentNamesNode);

		// "student_surname" array
		ArrayNode studentSurnameNode = mapper.createArrayNode();
		ObjectNode studentSurnameValueNode = mapper.createObjectNode();
		// Put values
		studentSurnameValueNode.put("value", invoiceModel.getStudentLastName());
		// Add to array
		studentSurnameNode.add(studentSurnameValueNode);
		// Add "student_surname" to root
		rootNode.set("student_surname", studentSurnameNode);

		// "study_year" array
		ArrayNode studyYearNode = mapper.createArrayNode();
		ObjectNode studyYearValueNode = mapper.createObjectNode();
		// Put values
		studyYearValueNode.put("value", invoiceModel.getStudyYear());
		// Add to array
		studyYearNode.add(studyYearValueNode);
		// Add "study_year" to root
		rootNode.set("study_year", studyYearNode);

		// "study_semester" array
		ArrayNode studySemesterNode = mapper.createArrayNode();
		ObjectNode studySemesterValueNode = mapper.createObjectNode();
		// Put values
		studySemesterValueNode.put("value", invoiceModel.getStudySemester());
		// Add to array
		studySemesterNode.add(studySemesterValueNode);
		// Add "study_semester" to root
		rootNode.set("study_semester", studySemesterNode);

		// "modules_codes" array
		ArrayNode modulesCodesNode = mapper.createArrayNode();
		ObjectNode modulesCodesValueNode = mapper.createObjectNode();
		// Put values
		modulesCodesValueNode.put("value", invoiceModel.getCourseCode());
		// Add to array
		modulesCodesNode.add(modulesCodesValueNode);
		// Add "modules_codes" to root
		rootNode.set("modules_codes", modulesCodesNode);

		// "invoice_period" array
		ArrayNode invoicePeriodNode = mapper.createArrayNode();
		ObjectNode invoicePeriodValueNode = mapper.createObjectNode();
		// Put values
		invoicePeriodValueNode.put("from", formatDdMmmYyyy(invoiceModel.getSemesterStartDate()));
		invoicePeriodValueNode.put("to", formatDdMmmYyyy(invoiceModel.getSemesterEndDate()));
		// Add to array
		invoicePeriodNode.add(invoicePeriodValueNode);
		// Add "invoice_period" to root
		rootNode.set("invoice_period", invoicePeriodNode);

		// "invoice_date" array
		ArrayNode invoiceDateNode = mapper.createArrayNode();
		ObjectNode invoiceDateValueNode = mapper.createObjectNode();
		// Put values
		invoiceDateValueNode.put("value", formatDdMmmYyyy(invoiceModel.getInvoiceDate()));
		// Add to array
		invoiceDateNode.add(invoiceDateValueNode);
		// Add "invoice_date" to root
		rootNode.set("invoice_date", invoiceDateNode);
		
		// Equipment invoices list one object per fee in "equipment_and_clothing",
		// all others put every fee into a single "invoice_fees" object
		if( invoiceTypeValue.equalsIgnoreCase("equipment") ) {
			// "equipment_and_clothing" array
			ArrayNode invoiceFeesNode = mapper.createArrayNode();
			// In this branch the node is used only as a node factory by iterateEquipTypeMap and is
			// never added to the output. An empty fee map gives "equipment_and_clothing": [].
			ObjectNode invoiceFeesValueNode = mapper.createObjectNode();
			// Put values
			iterateEquipTypeMap( invoiceModel.getInvoiceFees(), invoiceFeesValueNode, invoiceFeesNode  );
			// Add "equipment_and_clothing" to root
			rootNode.set("equipment_and_clothing", invoiceFeesNode);
		} else {
			// "invoice_fees" array
			ArrayNode invoiceFeesNode = mapper.createArrayNode();
			// All fees go into this one object, so an empty fee map gives "invoice_fees": [{}].
			ObjectNode invoiceFeesValueNode = mapper.createObjectNode();
			// Put values
			iterateUnknownTypeMap( invoiceModel.getInvoiceFees(), invoiceFeesValueNode);
			// Add to array
			invoiceFeesNode.add(invoiceFeesValueNode);
			// Add "invoice_fees" to root
			rootNode.set("invoice_fees", invoiceFeesNode);
		}

		// Convert JSON to String
		String jsonString;
		// If serialization fails, the stack trace is printed and "{}" is returned, and the caller
		// still posts that to DTEF.
		try {
			jsonString = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(rootNode);
		} catch (Exception e) {
			e.printStackTrace();
			jsonString = "{}";
		}
		return jsonString;
	}

	/**
	 * Writes each map entry as a string property on the given node, using the key's and value's
	 * toString. Example: {Tuition=500, Levy=50} gives "Tuition": "500", "Levy": "50". Keys and
	 * values must be non-null.
	 */
	public static void iterateUnknownTypeMap(Map<?, ?> map, ObjectNode invoiceFeesValueNode) {
		// Iterate over Map.Entry (key-value pairs)
		Set<?> entrySet = map.entrySet();
		for (Object entryObject : entrySet) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entryObject;
			Object key = entry.getKey();
			Object value = entry.getValue();
			invoiceFeesValueNode.put(key.toString(), value.toString());
		}
	}

	/**
	 * Adds one object per fee to invoiceFeesNode. invoiceFeesValueNode only supplies new nodes and
	 * gets no fields itself.
	 */
	public static void iterateEquipTypeMap(Map<?, ?> map, ObjectNode invoiceFeesValueNode, ArrayNode invoiceFeesNode) {
		// Iterate over Map.Entry (key-value pairs)
		Set<?> entrySet = map.entrySet();
		for (Object entryObject : entrySet) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entryObject;
			Object key = entry.getKey();
			Object value = entry.getValue();
			// Key is "name - equipment type", value is the price
			String[] parts = key.toString().split("-");
			ObjectNode newNode = invoiceFeesValueNode.objectNode();
			newNode.put("name", parts[0].trim());
			newNode.put("price", value.toString());
			newNode.put("equipment_type", parts[1].trim());
			// The quantity is fixed at "1" for every fee, and the price is the whole billable
			// amount.
			newNode.put("quantity", "1");
			invoiceFeesNode.add(newNode);
		}
	}



}
