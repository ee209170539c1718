/*
 * Builds the daily NetSuite journal export. It merges today's receipts with today's credit notes
 * and invoices and groups the rows by currency code. For each currency it turns every row into a
 * journal line plus a mirrored line, writes them to one CSV under the report location and logs the
 * file as not yet sent. Fixed columns come from NetSuitProperties and the rest from each row.
 * After all files are written, it raises one TRANSACTION_DETAILS_NETSUITE event per e-mail
 * drop-down entry that has an id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.TransactionFileLogger;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.NetSuitTransactionService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.TransactionFileLoggerService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service(value = "netSuitTransactionService")
public class NetSuitTransactionServiceImpl implements NetSuitTransactionService {

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private TransactionFileLoggerService transactionFileLoggerService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Value("${document.constant.report.location}")
	private String reportPath;
	
	@Autowired
	private NetSuitProperties netSuitProperties;


	@Override
	public void generateTransactionCSV() {
		// Called first, before any file of this run is logged.
		transactionFileLoggerService.updateUnsentFiles();
		// Both queries receive today's date with the time cut to midnight by
		// getTodaysDateYYYYMMDD.
		List<HashMap<String, Object>> receiptsList = receiptHeaderService
				.getReceiptDataByDate(getTodaysDateYYYYMMDD());

		
		List<HashMap<String, Object>> creditNotesAndInvoicesList = billHeaderService
				.getCreditNotesAndInvoices(getTodaysDateYYYYMMDD());

		System.out.println("creditNotesAndInvoicesList size >>" + creditNotesAndInvoicesList.size());
		// Receipts come before bills inside each currency group, which sets the row order in every
		// file.
		Map<String, List<HashMap<String, Object>>> combineAndGroupByCurrencyCode = combineAndGroupByCurrencyCode(
				receiptsList, creditNotesAndInvoicesList);

		mapFieldsAndGenerateCSV(combineAndGroupByCurrencyCode);
		
		// Notify each configured NetSuite e-mail entry
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("Netsuite_EmailID");
		for (DropDown dropDownRecord : dropDownList) {
			// Entries without an id are skipped; for each other entry, its id is the only context
			// value passed to the event.
			if(dropDownRecord.getId() != null) {
				Object[] contextData = { dropDownRecord.getId() };
				userTriggeredEventProcessorService.processEvent("TRANSACTION_DETAILS_NETSUITE",
						contextData);
			}
		}
		
	}

	/**
	 * Copies dataOne before adding, so neither input list is changed. Records keep their input
	 * order within a group, but the order of groups follows HashMap and is unspecified. A record
	 * with no currencyCode falls under the null key, which later gives a file name containing
	 * 'null' and an empty currency_id.
	 */
	public static Map<String, List<HashMap<String, Object>>> combineAndGroupByCurrencyCode(
			List<HashMap<String, Object>> dataOne, List<HashMap<String, Object>> dataTwo) {
		// Combine both lists into a single list
		List<HashMap<String, Object>> combinedData = new ArrayList<>(dataOne);
		combinedData.addAll(dataTwo);

		// Group by currencyCode
		Map<String, List<HashMap<String, Object>>> groupedData = new HashMap<>();
		for (HashMap<String, Object> record : combinedData) {
			String currencyCode = (String) record.get("currencyCode");
			if (!groupedData.containsKey(currencyCode)) {
				groupedData.put(currencyCode, new ArrayList<>());
			}
			groupedData.get(currencyCode).add(record);
		}
		return groupedData;
	}

	public void mapFieldsAndGenerateCSV(Map<String, List<HashMap<String, Object>>> groupedRecords) {
		
		for (Map.Entry<String, List<HashMap<String, Object>>> entry : groupedRecords.entrySet()) {
			String currencyCode = entry.getKey();
			// The name is made once per group, so all rows of one currency share it in their
			// filename column.
			String fileName = generateReportFileName(currencyCode);
			// Generate a relative path
			String relativePath = "/NetSuit/" + fileName;
	

			List<HashMap<String, Object>> records = entry.getValue();

			List<Map<String, String>> stringRecords = new ArrayList<>();
			for (HashMap<String, Object> record : records) {
				 
				HashMap<String, String> newMap = new HashMap<>();
				
				// A record that matches no branch keeps these defaults: its amount goes in the
				// credit column and its account is empty. Each test calls equals on the stored
				// values, so 'catagory' and 'receiptBillStatus' must be present and must hold the
				// enum constants themselves; a String with the same text matches nothing.
				Boolean isCredit = true;
				String account_id = "";
				// Bills map to fixed accounts by category and cancellation, and receipts map to
				// their bank code. Example: an active BILL_RECEIVABLE of 500 reaches the second
				// branch and gets credit '500', debit '0' and account 3083; its mirror row gets
				// debit '500' and account 3341.
				if(record.get("catagory").equals(RaiseBillCategory.BILL_RECEIVABLE) && record.get("receiptBillStatus").equals(BillStatus.CANCELLED)) {
					isCredit = false;
					account_id = "3341";
				}
				else if(record.get("catagory").equals(RaiseBillCategory.BILL_RECEIVABLE) && !record.get("receiptBillStatus").equals(BillStatus.CANCELLED)) {
					isCredit = true;
					account_id = "3083";
				}
				else if(record.get("catagory").equals(RaiseBillCategory.BILL_PAYABLE) && record.get("receiptBillStatus").equals(BillStatus.CANCELLED)) {
					isCredit = true;
					account_id = "3341";
				}
				else if(record.get("catagory").equals(RaiseBillCategory.BILL_PAYABLE) && !record.get("receiptBillStatus").equals(BillStatus.CANCELLED)) {
					isCredit = false;
					account_id = "3083";
				} 
				else if(record.get("catagory").equals(VoucherType.RECEIPT) && !record.get("receiptBillStatus").equals(ReceiptStatus.CANCELLED)) {
					// An active receipt is a debit on its bank code account; a missing bankCode
					// leaves the account empty.
					isCredit = false;
					account_id =  record.get("bankCode") != null ? record.get("bankCode").toString() : "";
				}
				else if(record.get("catagory").equals(VoucherType.RECEIPT) && record.get("receiptBillStatus").equals(ReceiptStatus.CANCELLED)) {
					isCredit = true;
					account_id =  record.get("bankCode") != null ? record.get("bankCode").toString() : "";
					
				}
				
				// Only the chosen column gets the amount, as toString text, and the other column
				// gets the literal '0'. A null amount leaves the chosen column empty.
				if(isCredit) {
					newMap.put("trans_amount_cr", record.get("amount") != null ? record.get("amount").toString() : "");
					newMap.put("trans_amount_dr", "0");
				} else {
					newMap.put("trans_amount_dr", record.get("amount") != null ? record.get("amount").toString() : "");
					newMap.put("trans_amount_cr", "0");
				}

				newMap.put("account_id", account_id);
				
				// format(Object) accepts only a Date or a Number, so transactionDate must be one
				// of these. The same dd.MM.yyyy text also fills header_comments.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
				String formattedTransDate = dateFormat.format(record.get("transactionDate"));
				
				newMap.put("trans_date", formattedTransDate);
				newMap.put("header_comments", formattedTransDate);
				newMap.put("sub_account_id", record.get("programNameLanguageTwo") != null
						? record.get("programNameLanguageTwo").toString()
						: "");
				// A record's own value wins over the defaults in generateCsv, so this empty string
				// blanks the configured allocation id in every row.
				newMap.put("allocation_id", "");
				newMap.put("description", generateComment(record));
				// A currency code outside the table stores null here, which writes an empty cell.
				newMap.put("currency_id", getCurrencyId(currencyCode));
				newMap.put("currency_rate",
						record.get("exchangeRate") != null ? record.get("exchangeRate").toString() : "");
				newMap.put("line_class_id",
						record.get("programNameLanguageOne") != null ? record.get("programNameLanguageOne").toString()
								: "");

				newMap.put("filename", fileName);
				stringRecords.add(newMap);
				// Each mirror row is added right after its original, so a group of n records
				// writes 2n data rows in pairs.
				addReverseEntry(stringRecords, newMap);
			}//End of for - bill data

			// The defaults are rebuilt from NetSuitProperties for each file. An IO failure throws
			// UncheckedIOException, which skips this log entry, the remaining currency groups and
			// the e-mail events.
			generateCsv(getReportFileHeaders(), getDefaultFieldValues(), stringRecords, relativePath);
			// Logged even when the directory could not be created.
			logReportDetails(relativePath);

		}// End of for - groupedRecords
	
	}
	
	/**
	 * Builds the mirror of one journal row: a copy with the debit and credit amounts exchanged and
	 * a different account, leaving originalMap as it was. All three account tests read
	 * originalMap, not the copy, so a 3083 turned into 3341 by the first test is not turned back
	 * by the second. 3083 and 3341 swap with each other, and any other account, such as a bank
	 * code or an empty string, becomes 3341. account_id must not be null when present.
	 */
	public void addReverseEntry(List<Map<String, String>> stringRecords, HashMap<String, String> originalMap) {
        // Create a new HashMap from the original map's entries
		HashMap<String, String> swappedMap = new HashMap<>(originalMap);

        // Swap the values of trans_amount_dr and trans_amount_cr
        if (originalMap.containsKey("trans_amount_dr") && originalMap.containsKey("trans_amount_cr")) {
            String accountDr = originalMap.get("trans_amount_dr");
            String accountCr = originalMap.get("trans_amount_cr");

            swappedMap.put("trans_amount_dr", accountCr);
            swappedMap.put("trans_amount_cr", accountDr);
        }

        // Swap the values of account_id entries
        if (originalMap.containsKey("account_id")) {
        	if(originalMap.get("account_id").toString().equalsIgnoreCase("3083")) {
        		swappedMap.put("account_id", "3341");
        	}
        	if(originalMap.get("account_id").toString().equalsIgnoreCase("3341")) {
        		swappedMap.put("account_id", "3083");
        	}
        	if(!originalMap.get("account_id").toString().equalsIgnoreCase("3341") && !originalMap.get("account_id").toString().equalsIgnoreCase("3083")) {
        		swappedMap.put("account_id", "3341");
        	}
           
        }

        // Add the modified map to the stringRecords list
		stringRecords.add(swappedMap);
    }

	 /**
	  * Writes the header line, then one line per record in header order. A record's own value wins
	  * over the default. getOrDefault falls back only for absent keys, so a key mapped to null
	  * writes an empty cell. Values containing a comma, quote or line break are quoted, with inner
	  * quotes doubled. An existing file at the path is overwritten.
	  */
	 public void generateCsv(List<String> headers, Map<String, String> defaultValues,  List<Map<String, String>> inputValues, String filePath) {
	        String absoluteFilePath = reportPath + filePath;
	        // If the directory cannot be created, nothing is written and no error is raised.
	        if (generatePathIfNotExists(absoluteFilePath)) {
	            // FileWriter(String) writes in the platform default charset; try-with-resources
	            // closes the file on success and on failure.
	            try (FileWriter csvWriter = new FileWriter(absoluteFilePath)) {
	                // Write header row
	                for (int i = 0; i < headers.size(); i++) {
	                    csvWriter.append(headers.get(i));
	                    if (i < headers.size() - 1) {
	                        csvWriter.append(",");
	                    }
	                }
	                csvWriter.append("\n");
	                
	         
	                for (Map<String, String> record : inputValues) {
	                    for (int i = 0; i < headers.size(); i++) {
	                        String header = headers.get(i);
	                        String value = record.getOrDefault(header, defaultValues.get(header));
	                        if (value != null) {
	                            csvWriter.append(escapeCsv(value));
	                        }

	                        if (i < headers.size() - 1) {
	                            csvWriter.append(",");
	                        }
	                    }
	                    csvWriter.append("\n");
	                }
	            } catch (IOException e) {
	                // IO errors are printed and rethrown so the caller does not log the file.
	                e.printStackTrace();
	                throw new UncheckedIOException(e);
	            }
	        }
	    }

	 /**
	  * Example: the value a,"b" is written as "a,""b""". A value with no comma, quote, CR or LF
	  * comes back unchanged.
	  */
	 private static String escapeCsv(String value) {
	        if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
	            return "\"" + value.replace("\"", "\"\"") + "\"";
	        }
	        return value;
	    }
	    
	 /**
	  * Stores the relative path rather than the absolute one, together with the current time,
	  * isSent false and a User that holds only id 1 as last updater.
	  */
	 private void logReportDetails(String relativePath) {
			TransactionFileLogger tfl = new TransactionFileLogger();
			tfl.setFilePath(relativePath);
			tfl.setTransactionDate(new Date());

			User user = new User();
			user.setId(1l);
			tfl.setLastUpdatedBy(user);
			tfl.setIsSent(false);

			transactionFileLoggerService.create(tfl);
	    }

	 /**
	  * This order is the column order of every file. Each of the 19 columns is filled by a record
	  * value or a default, and record keys that are not in this list are not written.
	  */
	 private List<String> getReportFileHeaders() {
	        List<String> headerList = new ArrayList<>();
	        headerList.add("tran_id");
	        headerList.add("rectype");
	        headerList.add("trans_date");
	        headerList.add("subsidiary_id");
	        headerList.add("header_comments");
	        headerList.add("account_id");
	        headerList.add("sub_account_id");
	        headerList.add("allocation_id");
	        headerList.add("description");
	        headerList.add("currency_id");
	        headerList.add("currency_rate");
	        headerList.add("trans_amount_dr");
	        headerList.add("trans_amount_cr");
	        headerList.add("name_id");
	        headerList.add("line_department_id");
	        headerList.add("line_class_id");
	        headerList.add("line_location_id");
	        headerList.add("interface_source");
	        headerList.add("filename");
	        return headerList;
	    }
	 
	 /**
	  * Called once per currency file. Values come from NetSuitProperties, except interface_source,
	  * which is fixed. A null property value leaves that column empty in rows that do not set it.
	  */
	 public Map<String, String> getDefaultFieldValues() {
	        Map<String, String> defaultFieldValues = new HashMap<>();
	        defaultFieldValues.put("tran_id", netSuitProperties.getTransid()); 
	        defaultFieldValues.put("rectype", netSuitProperties.getRectype());           
	        defaultFieldValues.put("subsidiary_id", netSuitProperties.getSubsidiaty());  
	        defaultFieldValues.put("allocation_id", netSuitProperties.getAllocationId());
	        defaultFieldValues.put("name_id", netSuitProperties.getNameId());
	        defaultFieldValues.put("line_department_id", netSuitProperties.getLineDepartment());
	        defaultFieldValues.put("line_location_id", netSuitProperties.getLineLocation());                 
	        defaultFieldValues.put("interface_source", "ACADEMIA_SIS");           
	        return defaultFieldValues;
	    }
	 
	 
	 /**
	  * Maps the eight listed codes to the ids 1 through 8; for example, EUR gives '4'. The lookup
	  * is case-sensitive, so 'eur' is treated like any unlisted code.
	  */
	 public static String getCurrencyId(String currencyCode) {
		    HashMap<String, String> currencyMap = new HashMap<>();
		    currencyMap.put("MUR", "1");
		    currencyMap.put("USD", "2");
		    currencyMap.put("CAD", "3");
		    currencyMap.put("EUR", "4");
		    currencyMap.put("GBP", "5");
		    currencyMap.put("ZAR", "6");
		    currencyMap.put("CHF", "7");
		    currencyMap.put("AUD", "8");

		    return currencyMap.get(currencyCode); // Returns null if the currency is not found
		}
	 
	 /**
	  * The SS pattern prints milliseconds with at least two digits, so 7 ms gives '07' and 123 ms
	  * gives '123', and the name length can vary. For USD the name is
	  * NS_journal_cashdeposit_Fcp_USD_, then 14 date-time digits, then the milliseconds, then
	  * .csv.
	  */
	 public static String generateReportFileName(String currencyCode) {
         SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
         String timestamp = sdf.format(new Date());
         return "NS_journal_cashdeposit_Fcp_" + currencyCode + "_" + timestamp + ".csv";
     }
	 
	
	 /**
	  * Student fields take priority over applicant fields, and the code and the name fall back
	  * separately. So studentCode S1, no studentPrintName and applicantPrintName Ann give 'S1 &
	  * Ann'. The result is empty only when both parts are empty; one empty part still keeps the
	  * separator, as in 'S1 & '.
	  */
	 public static String generateComment(HashMap<String, Object> record) {
	        String code = record.get("studentCode") != null ? record.get("studentCode").toString() : 
	                      (record.get("applicantCode") != null ? record.get("applicantCode").toString() : "");
	        String printName = record.get("studentPrintName") != null ? record.get("studentPrintName").toString() : 
	                           (record.get("applicantPrintName") != null ? record.get("applicantPrintName").toString() : "");

	        if (code.isEmpty() && printName.isEmpty()) {
	            return "";
	        }
	        
	        return code + " & " + printName;
	    }
		


	 public Date convertStringToDate() {
		 String dateString = "2024-10-16";
		// Define the format of the date string
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	    try {
	      // Parse the string into a Date object
	      Date datee = formatter.parse(dateString);

	      // Now you can use the Date object as needed
	      System.out.println("Converted Date: " + datee);
	      return datee;

	    } catch (ParseException e) {
	      e.printStackTrace();
	      return null;
	    }
		  
	 }
		/**
		 * Takes the parent directory of filePath and creates it, with any missing ancestors, when
		 * absent. It returns false only when that creation fails. filePath must contain a
		 * separator, because a path with no parent gives a null directory.
		 */
		public Boolean generatePathIfNotExists(String filePath) {
			File reportDir = new File(filePath).getParentFile();
			if (!reportDir.exists()) {
				if(reportDir.mkdirs())
					return true;
				else
					return false;
			}
			return true;
		}
		
		
		/**
		 * Formats the current time as yyyy-MM-dd and parses it back, which drops the time of day
		 * and gives midnight today in the default time zone. The catch returns null only if that
		 * parse fails.
		 */
		public static Date getTodaysDateYYYYMMDD() {
			// Get today's date
			Date todaysDate = new Date();

			// Define the date format you want
			SimpleDateFormat sdm = new SimpleDateFormat("yyyy-MM-dd");

			// Format the date as a string
			String todaysDateString = sdm.format(todaysDate);
			
			try {
				return sdm.parse(todaysDateString);
			}catch (Exception e) {
				return null;
			}
		}
}
