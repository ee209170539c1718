/*
 * Maps one row of the bulk inward upload into an FDManagementItems entity for a Spring Batch step,
 * checking each column against master data and per-column loader settings. On the first row it
 * loads the loader header records for the logged-in academy location's terminology and caches them
 * in the instance. Each later row reuses that map for column labels and mandatory flags.
 * mapFieldSet reads sixteen columns by fixed index and looks up category, receiver, staff and
 * service provider through their services. It builds contact numbers, splits dockets into detail
 * records, checks the receiving date and bill fields, and returns the entity with a Pending
 * status.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FDItemDetails;
import in.oblaro.academia.server.entity.FDManagementItems;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FDItemDetailsService;
import in.oblaro.academia.server.service.InventoryTypeMasterService;
import in.oblaro.academia.server.service.InvtServiceProviderMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class FDMInwardItemMapper extends CommonLoaderMapper implements FieldSetMapper<FDManagementItems> {

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private InventoryTypeMasterService inventoryTypeMasterService;
	
	@Autowired
	private UserService userService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private InvtServiceProviderMasterService invtServiceProviderMasterService;
	
	@Autowired
	private FDItemDetailsService fdItemDetailsService;
	
	/**
	 * Loaded lazily by the first mapFieldSet call and never cleared, so every later row on this
	 * instance uses the labels and mandatory flags chosen for the first caller's terminology. Keys
	 * are string literals that spell the column constant names, so renaming a constant does not
	 * change its lookup key.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Loader code that selects this upload's header definitions; SUCCESS is compared with the
	 * duplicate-docket check result, and YES and NO are the only accepted values of the bill
	 * column, matched case-sensitively.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Inward Item";
	private static final String SUCCESS = "SUCCESS";
	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final String PENDING = "Pending";

	/**
	 * Zero-based column positions in the uploaded row; reordering the file's columns means
	 * changing these indexes. BILL_NO_HEADER is the Yes/No bill-received flag, and
	 * BILL_NUMBER_HEADER holds the bill number itself.
	 */
	private static final int ENTRY_TYPE_HEADER = 0;
	private static final int ITEM_CATEGORY_HEADER = 1;
	private static final int SENDER_NAME_HEADER = 2;
	private static final int CELL_COUNTRY_CODE_HEADER = 3;
	private static final int SENDER_CONTACT_NUMBER_HEADER = 4;
	private static final int RECEIVER_NAME_HEADER = 5;
	private static final int CELL_COUNTRY_CODE_HEADER2 = 6;
	private static final int RECEIVER_CONTACT_NUMBER_HEADER = 7;
	private static final int INWARD_ENTRY_BY_HEADER = 8;
	private static final int SERVICE_PROVIDER_HEADER = 9;
	private static final int DOCKET_NUMBER_HEADER = 10;
	private static final int RECEIVING_DATE_HEADER = 11;
	private static final int BILL_NO_HEADER = 12;
	private static final int BILL_NUMBER_HEADER = 13;
	private static final int BILL_AMOUNT_HEADER = 14;
	private static final int REMARK_HEADER = 15;
	
	@Override
	public FDManagementItems mapFieldSet(FieldSet fieldSet) throws BindException {
		// The choice between school and non-school headers depends only on whether the location's
		// terminology code name equals "School", ignoring case; any other value loads the
		// non-school set.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			
			String terminology = academyLocation.getTerminology().getCodeName();

			boolean isSchool = "School".equalsIgnoreCase(terminology);

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
			
		}
		// Runs before any column is parsed, so the six columns it covers are checked first by the
		// inherited emptyString, using their configured labels.
		vaildHeaderNameValue(fieldSet);
		String entryType = fieldSet.readString(ENTRY_TYPE_HEADER);
		String itemCategory = fieldSet.readString(ITEM_CATEGORY_HEADER);
		String senderName = fieldSet.readString(SENDER_NAME_HEADER);
		String senderContactCodeNo = fieldSet.readString(CELL_COUNTRY_CODE_HEADER);
		String senderContactNo = fieldSet.readString(SENDER_CONTACT_NUMBER_HEADER);
		// receiver column is "code/print name"
		String[] receiverParts = fieldSet.readString(RECEIVER_NAME_HEADER).trim().split("/");
		// Trims only the whole value, not the parts: "T01/Asha" gives code "T01" and print name
		// "Asha", "T01 / Asha" keeps the spaces around both parts, and "A/B/C" uses "A" and "B"
		// and ignores the rest.
		if (receiverParts.length < 2) {
			throwBindException(loaderHeaderCodeMap.get("RECEIVER_NAME_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(RECEIVER_NAME_HEADER));
		}
		String receiverName = receiverParts[0];
		String receiverPrintName = receiverParts[1];
		String receiverCellCode = fieldSet.readString(CELL_COUNTRY_CODE_HEADER2);
		String receiverContactNo = fieldSet.readString(RECEIVER_CONTACT_NUMBER_HEADER);
		String inwardEntryByUser = fieldSet.readString(INWARD_ENTRY_BY_HEADER);
		String serviceProvider = fieldSet.readString(SERVICE_PROVIDER_HEADER);
		String docketNo = fieldSet.readString(DOCKET_NUMBER_HEADER);
		String receivingDate = fieldSet.readString(RECEIVING_DATE_HEADER);
		String isbillNo = fieldSet.readString(BILL_NO_HEADER);
		String billNumber = fieldSet.readString(BILL_NUMBER_HEADER);
		String billAmount = fieldSet.readString(BILL_AMOUNT_HEADER);
		String remark = fieldSet.readString(REMARK_HEADER);

		FDManagementItems fdManagementItems = new FDManagementItems();
		
		// Only the exact, case-sensitive value "Inward" is accepted; "inward" or "Outward" are
		// reported as invalid.
		if ("Inward".equals(entryType)) {
			fdManagementItems.setEntryType(entryType);
		} else {
			throwBindException(loaderHeaderCodeMap.get("ENTRY_TYPE_HEADER").getHeaderLabel() + " is invalid",fieldSet.readString(ENTRY_TYPE_HEADER));
		}
		
		// A blank category is skipped here with no mandatory check of its own; only a non-blank
		// value must match an inventory type master.
		if (itemCategory != null && !itemCategory.isEmpty()) {
			InvtTypeMaster itemCategoryMaster = inventoryTypeMasterService.findItemCategoryByValue(itemCategory);
			if (null != itemCategoryMaster) {
				fdManagementItems.setItemCategory(itemCategoryMaster);
			} else {
				throwBindException(loaderHeaderCodeMap.get("ITEM_CATEGORY_HEADER").getHeaderLabel() + " is invalid",
						fieldSet.readString(ITEM_CATEGORY_HEADER));
			}
		}	
		
		if (senderName != null && !senderName.isEmpty()) {
			fdManagementItems.setSenderName(senderName);
		}	
		
		// isValidCellCountryCode returns the code to store, which becomes the prefix of the
		// combined sender number; a blank result means the code is rejected.
		String mobileNo = null;
		if (senderContactCodeNo != null && !"".equals(senderContactCodeNo.trim())) 
		{
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(senderContactCodeNo);
			if(StringUtils.isNotBlank(validCellCountryCode)) {
				mobileNo = validCellCountryCode;
			} else {
				  throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(CELL_COUNTRY_CODE_HEADER));
			}
		} else {
			if (loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER").getHeaderLabel() + " can not be empty or null", fieldSet.readString(CELL_COUNTRY_CODE_HEADER));
			}
		}
		
		// Combines the two columns as prefix-number; for example, a validated code "+91" with
		// number "9876543210" gives "+91-9876543210", and a number with no code is stored alone.
		if (senderContactNo != null && !"".equals(senderContactNo.trim())) {
		    Boolean isValidMobile  = commonCodeImportUtility.isValidMobile(senderContactNo);
		     if(isValidMobile) {
		    	 if (mobileNo != null && !"".equals(mobileNo.trim())) {
		    	  	mobileNo = mobileNo + "-" + senderContactNo;
		    	 } else {
		    	   mobileNo = senderContactNo;
		    	 }
		     } else {
			  	throwBindException(loaderHeaderCodeMap.get("SENDER_CONTACT_NUMBER_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(SENDER_CONTACT_NUMBER_HEADER));
			 }
		} else {
			if ( loaderHeaderCodeMap.get("SENDER_CONTACT_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("SENDER_CONTACT_NUMBER_HEADER").getHeaderLabel() + " can not be empty or null",fieldSet.readString(SENDER_CONTACT_NUMBER_HEADER));
			} else {
				// When the number is blank but optional, the raw code column text, not the
				// validated value, is stored with a trailing dash, such as "+91-".
				if (senderContactCodeNo != null && !"".equals(senderContactCodeNo.trim())) {
					mobileNo = senderContactCodeNo + "-";
				}
			}
		}
		
		if (null != mobileNo && !mobileNo.isEmpty()) 
		{
			fdManagementItems.setSenderContactNo(mobileNo);
		}
		
		// The receiver must exist by code, and the user's print name must equal the second part of
		// the column exactly, including case and spacing.
		User user = userService.findUsersByCode(receiverName);
		if(user != null) {
			if(user.getPrintName().equals(receiverPrintName)) {
				fdManagementItems.setReceiver(user);
			} else {
				throwBindException(loaderHeaderCodeMap.get("RECEIVER_NAME_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(RECEIVER_NAME_HEADER));
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get("RECEIVER_NAME_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(RECEIVER_NAME_HEADER));
		}
		
		// Same rules as the sender number, but using the second country-code column and the
		// receiver number column.
		String receiverMobileNo = null;
		if (receiverCellCode != null && !"".equals(receiverCellCode.trim())) {
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(receiverCellCode);
			if(StringUtils.isNotBlank(validCellCountryCode)) {
				receiverMobileNo = validCellCountryCode;
			} else {
				  throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER2").getHeaderLabel() + " is invalid", fieldSet.readString(CELL_COUNTRY_CODE_HEADER2));
			}
		} else {
			if (loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER2").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER2").getHeaderLabel() + "  can not be empty or null",	fieldSet.readString(CELL_COUNTRY_CODE_HEADER2));
			}
		}
		
		if (receiverContactNo != null && !"".equals(receiverContactNo.trim())) {
		    Boolean isValidMobile  = commonCodeImportUtility.isValidMobile(receiverContactNo);
		     if(isValidMobile.equals(Boolean.TRUE)) {
		    	 if (receiverMobileNo != null && !"".equals(receiverMobileNo.trim()))
		    					receiverMobileNo = receiverMobileNo + "-" + receiverContactNo;
		    	 else
		    		 receiverMobileNo = receiverContactNo;
		     } else {
				throwBindException(loaderHeaderCodeMap.get("RECEIVER_CONTACT_NUMBER_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(RECEIVER_CONTACT_NUMBER_HEADER));
			 }
		} else {
			if (loaderHeaderCodeMap.get("RECEIVER_CONTACT_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("RECEIVER_CONTACT_NUMBER_HEADER").getHeaderLabel() + " can not be empty or null",fieldSet.readString(RECEIVER_CONTACT_NUMBER_HEADER));
			} else {
				if (receiverCellCode != null && !"".equals(receiverCellCode.trim())) {
					receiverMobileNo = receiverCellCode + "-";
				}
			}
		}
		
		if (null != receiverMobileNo && !receiverMobileNo.isEmpty()) 
		{
			fdManagementItems.setReceiverContactNo(receiverMobileNo);
		}
		
		// Unlike the other lookups, the entry-by staff value has no blank or mandatory branch
		// here; any value the staff search cannot resolve is reported as invalid.
		Staff staff = staffService.findUserByCodeAndNameSearch(inwardEntryByUser);
		if (staff!= null) {
			fdManagementItems.setEntryBy(staff);
		} else {
			throwBindException(loaderHeaderCodeMap.get("INWARD_ENTRY_BY_HEADER").getHeaderLabel() + " is invalid", fieldSet.readString(INWARD_ENTRY_BY_HEADER));
		}
		
		// Optional unless the loader header marks it mandatory; a non-blank name must match a
		// service provider master.
		if (null!=serviceProvider && !serviceProvider.isEmpty()) {
			InvtServiceProviderMaster invtServiceProviderMaster = invtServiceProviderMasterService.findServiceProviderByServiceName(serviceProvider);
			if (null != invtServiceProviderMaster) {
				fdManagementItems.setServiceProvider(invtServiceProviderMaster);
			} else {
				throwBindException(loaderHeaderCodeMap.get("SERVICE_PROVIDER_HEADER").getHeaderLabel() + " is invalid",
						fieldSet.readString(SERVICE_PROVIDER_HEADER));
			}
		}else {
			if (loaderHeaderCodeMap.get("SERVICE_PROVIDER_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("SERVICE_PROVIDER_HEADER").getHeaderLabel() + " can not be empty or null",fieldSet.readString(SERVICE_PROVIDER_HEADER));
			}
		}
		
		// Splits on commas without trimming, so "D1, D2" yields "D1" and " D2". Each piece becomes
		// an FDItemDetails linked back to this item. The packet count is the number of pieces, so
		// "D1,D2,D3" gives 3.
		if (null != docketNo && !docketNo.isEmpty() ) {
			Set<FDItemDetails> fdItemDetailsList = new HashSet<>();
			List<String> docketNoList = new ArrayList<>();
			String[] docketNoLists = docketNo.split(",");
			for (String docket : docketNoLists) {
				FDItemDetails fdItemDetails = new FDItemDetails();
					docketNoList.add(docket);
					fdItemDetails.setDocketNo(docket); 
					fdItemDetails.setItem(fdManagementItems);
					fdItemDetailsList.add(fdItemDetails);
				}
			fdManagementItems.setNoOfPackets(docketNoList.size());
			WSNameValue wsNameValue = new WSNameValue();
			if (docketNoList != null && !docketNoList.isEmpty()) {
				// The list goes to the duplicate check with null as the first argument. A result
				// whose code is not SUCCESS rejects the row, and the returned value is appended
				// straight after the column label in the message.
				wsNameValue = fdItemDetailsService.checkDuplicateDocketForInward(null, docketNoList);
			}
			
			if (wsNameValue != null && wsNameValue.getCode().equals(SUCCESS)) {
				fdManagementItems.setFdItemDetails(fdItemDetailsList);
			} else {
				throwBindException(loaderHeaderCodeMap.get("DOCKET_NUMBER_HEADER").getHeaderLabel() + wsNameValue.getValue() + " already exist in system", fieldSet.readString(DOCKET_NUMBER_HEADER));
			}
			
		}else {
			if (loaderHeaderCodeMap.get("DOCKET_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("DOCKET_NUMBER_HEADER").getHeaderLabel() + " can not be empty or null",fieldSet.readString(DOCKET_NUMBER_HEADER));
			}
		}
		
		// Today is formatted and parsed back so that d1 is midnight of the current day, letting a
		// receiving date of today compare equal instead of earlier. SimpleDateFormat is lenient by
		// default, so an out-of-range day such as 32 rolls into the next month instead of failing
		// to parse.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String CurrentDate = sdf.format(new Date());
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(CurrentDate);
            d2 = sdf.parse(receivingDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Boolean validDate = Boolean.FALSE;
        // Today and past dates are accepted, and a date after today is reported as future; for
        // example, the day after the current date fails.
        if (d2 == null) {
        	throwBindException("Format Invalid. Please enter in DD-MM-YYYY format", fieldSet.readString(RECEIVING_DATE_HEADER));
        } else if (d1.compareTo(d2) == 0) {
        	validDate = Boolean.TRUE;
        }else if(d1.compareTo(d2) > 0) {
        	validDate = Boolean.TRUE;	
        } else {
        	throwBindException("Future Date is not Allowed", fieldSet.readString(RECEIVING_DATE_HEADER));
        }
        if(validDate.equals(Boolean.TRUE)) {
        	// The stored date comes from the import utility's own conversion of the raw text, not
        	// from d2, and a null result is reported as a format error.
        	Date receivingDate2 = commonCodeImportUtility.getConvertedDateFromFieldSet(receivingDate);
        	if (null != receivingDate2) {
        		fdManagementItems.setDeliveryDate(receivingDate2);
        	} else {
        		throwBindException("Format Invalid. Please enter in DD-MM-YYYY format", fieldSet.readString(RECEIVING_DATE_HEADER));
        	}
        }
	    
		// "Yes" marks the bill received and requires both bill number and amount. "No" marks it
		// not received and keeps either value if present. Any other text, including "yes", is
		// invalid. A blank value is rejected only when the column is mandatory.
		if (null != isbillNo && !isbillNo.isEmpty()) {
			if (isbillNo.equals(YES)) {
				fdManagementItems.setIsBillReceived(Boolean.TRUE);
				if (null != billNumber && !billNumber.isEmpty()) {
					fdManagementItems.setBillNo(billNumber);
				}
				else {
					throwBindException(
							loaderHeaderCodeMap.get("BILL_NUMBER_HEADER").getHeaderLabel() + "  can not be empty or null",
							fieldSet.readString(BILL_NUMBER_HEADER));
				}
				
				if (null != billAmount && !billAmount.isEmpty()) {
					// A non-numeric amount rejects the row with a bind error.
					try {
						// Parses with Double.parseDouble, so "1500.50" is stored as 1500.5 and
						// "1,500" is reported as invalid.
						fdManagementItems.setBillAmount(Double.parseDouble(billAmount));
					} catch (NumberFormatException e) {
						throwBindException(
								loaderHeaderCodeMap.get("BILL_AMOUNT_HEADER").getHeaderLabel() + " is invalid",
								fieldSet.readString(BILL_AMOUNT_HEADER));
					}
				}
				else {
					throwBindException(
							loaderHeaderCodeMap.get("BILL_AMOUNT_HEADER").getHeaderLabel() + " can not be empty or null",
							fieldSet.readString(BILL_AMOUNT_HEADER));
				}
			} else if (isbillNo.equals(NO)) {
				fdManagementItems.setIsBillReceived(Boolean.FALSE);
				if (null != billNumber && !billNumber.isEmpty()) {
					fdManagementItems.setBillNo(billNumber);
				} 
				
				// With no bill received, the amount is optional, but a non-blank amount must still
				// parse as a number.
				if (null != billAmount && !billAmount.isEmpty()) {
					try {
						fdManagementItems.setBillAmount(Double.parseDouble(billAmount));
					} catch (NumberFormatException e) {
						throwBindException(
								loaderHeaderCodeMap.get("BILL_AMOUNT_HEADER").getHeaderLabel() + " is invalid",
								fieldSet.readString(BILL_AMOUNT_HEADER));
					}
				} 
			} else {
				throwBindException(
						loaderHeaderCodeMap.get("BILL_NO_HEADER").getHeaderLabel() + " is Invalid",
						fieldSet.readString(BILL_NO_HEADER));
			}
		} else {
			if ( loaderHeaderCodeMap.get("BILL_NO_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("BILL_NO_HEADER").getHeaderLabel() + " can not be empty or null",fieldSet.readString(BILL_NO_HEADER));
			}
		}
		
		// Optional unless its loader header is mandatory; a blank remark leaves the entity's
		// remark unset.
		if (null != remark && !remark.isEmpty()) {
			fdManagementItems.setRemark(remark);
		}else {
			if (loaderHeaderCodeMap.get("REMARK_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get("REMARK_HEADER").getHeaderLabel() + " can not be empty or null",fieldSet.readString(REMARK_HEADER));
			}
		}
	
		// Every imported item starts unacknowledged with the Pending status.
		fdManagementItems.setAcknowledgeStatus(PENDING);
		
		// Only the id is set on a new AcademyLocation rather than loading it, so the entity
		// carries a reference to the logged-in location. That location is fetched again here
		// rather than reused from the first-row lookup.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		fdManagementItems.setAcademyLocation(academyLocation);
		
		return fdManagementItems;
	}

	/**
	 * Passes the configured label and raw value of the entry type, category, sender, receiver,
	 * entry-by and receiving date columns to the inherited emptyString. Each key must exist in the
	 * cached map, or getHeaderLabel is called on null.
	 */
	private void vaildHeaderNameValue(FieldSet fieldSet) throws BindException {

		emptyString(loaderHeaderCodeMap.get("ENTRY_TYPE_HEADER").getHeaderLabel(), fieldSet.readString(ENTRY_TYPE_HEADER));
		emptyString(loaderHeaderCodeMap.get("ITEM_CATEGORY_HEADER").getHeaderLabel(), fieldSet.readString(ITEM_CATEGORY_HEADER));
		emptyString(loaderHeaderCodeMap.get("SENDER_NAME_HEADER").getHeaderLabel(), fieldSet.readString(SENDER_NAME_HEADER));
		emptyString(loaderHeaderCodeMap.get("RECEIVER_NAME_HEADER").getHeaderLabel(), fieldSet.readString(RECEIVER_NAME_HEADER));
		emptyString(loaderHeaderCodeMap.get("INWARD_ENTRY_BY_HEADER").getHeaderLabel(), fieldSet.readString(INWARD_ENTRY_BY_HEADER));
		emptyString(loaderHeaderCodeMap.get("RECEIVING_DATE_HEADER").getHeaderLabel(), fieldSet.readString(RECEIVING_DATE_HEADER));
	}
}
