/*
 * Turns each parsed row of a bulk outward-item import into an InvtStudentDistribution, checking
 * every column against lookup services and per-location header rules. The first mapFieldSet call
 * loads those rules (a label and a mandatory flag per column key) into loaderHeaderCodeMap. Every
 * later check and error message reads from that map, so it must be filled before
 * vaildHeaderNameValue runs. Columns are read by fixed index, resolved or checked, then copied
 * onto the new entity. Packet and docket lists are split, paired and checked for duplicates before
 * the entity is returned with status "Sent".
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.entity.InvtStudentDistribution;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FDOutwardItemDetailsService;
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

/**
 * Spring Batch passes this mapper one FieldSet per input line. Collaborators are injected, and
 * throwBindException and emptyString are inherited rather than defined here.
 */
public class FDMOutwardItemMapper extends CommonLoaderMapper implements FieldSetMapper<InvtStudentDistribution> {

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
	private FDOutwardItemDetailsService fdOutwardItemDetailsService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Cache of header rules keyed by the column constant's name as a string, e.g.
	 * "DOCKET_NUMBER_HEADER". It is null until the first mapFieldSet call fills it, and it is then
	 * reused for every later row this instance maps.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code that selects this import's header rows in loaderHeaderService.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Outward Item";

	/**
	 * Zero-based column positions in each input row. The header-rule keys in loaderHeaderCodeMap
	 * are these constant names as strings, so renaming a constant also means changing those lookup
	 * strings.
	 */
	private static final int ENTRY_TYPE_HEADER = 0;
	private static final int ITEM_CATEGORY_HEADER = 1;
	private static final int SENDER_NAME_HEADER = 2;
	private static final int CELL_COUNTRY_CODE_HEADER = 3;
	private static final int SENDER_CONTACT_NUMBER_HEADER = 4;
	private static final int DELIVER_TO_HEADER = 5;
	private static final int DELIVERY_ADDRESS_HEADER = 6;
	private static final int CELL_COUNTRY_CODE_HEADER2 = 7;
	private static final int RECEIVER_CONTACT_NUMBER_HEADER= 8;
	private static final int OUTWARD_ENTRY_BY_HEADER = 9;
	private static final int SERVICE_PROVIDER_HEADER = 10;
	private static final int INTERNAL_PACKET_NUMBER_HEADER = 11;
	private static final int DOCKET_NUMBER_HEADER = 12;
	private static final int SENT_DATE_HEADER = 13;
	private static final int ITEM_INSURED_HEADER =14;
	private static final int INSURED_BY_HEADER =15;
	private static final int POLICY_NUMBER_HEADER =16;
	private static final int INSURANCE_AMOUNT_HEADER =17;
	private static final int REMARK_HEADER = 18;

	/**
	 * Result code compared with WSNameValue.getCode() to decide that a duplicate check passed. It
	 * is also set locally when a list is empty and the service check is skipped.
	 */
	private static final String SUCCESS = "SUCCESS";
	/**
	 * Exact, case-sensitive values accepted in the item-insured column.
	 */
	private static final String YES = "Yes";
	private static final String NO = "No";
	/**
	 * Packet status stamped on every row that maps successfully.
	 */
	private static final String SENT = "Sent";


	@Override
	public InvtStudentDistribution mapFieldSet(FieldSet fieldSet) throws BindException {

		// Loads the header rules once. The logged-in location's terminology, compared
		// case-insensitively with "School", decides which label set is fetched.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		// Runs emptyString over the seven columns listed in vaildHeaderNameValue before any field
		// is interpreted.
		vaildHeaderNameValue(fieldSet);

		String entryType = fieldSet.readString(ENTRY_TYPE_HEADER);
		String itemCategory = fieldSet.readString(ITEM_CATEGORY_HEADER);
		// sender column holds "code/print name"
		String senderName = fieldSet.readString(SENDER_NAME_HEADER).trim().split("/")[0];
		// The sender column is split again to get the print name. With "E12/Front Desk",
		// senderName is "E12" and senderPrintName is "Front Desk". With no slash, senderPrintName
		// stays null, so the print-name match further down cannot succeed.
		String[] senderParts = fieldSet.readString(SENDER_NAME_HEADER).trim().split("/");
		String senderPrintName = senderParts.length > 1 ? senderParts[1] : null;
		String senderContactCodeNo  = fieldSet.readString(CELL_COUNTRY_CODE_HEADER);
		String senderContactNo = fieldSet.readString(SENDER_CONTACT_NUMBER_HEADER);
		String deliverTo = fieldSet.readString(DELIVER_TO_HEADER);
		String deliverAddress = fieldSet.readString(DELIVERY_ADDRESS_HEADER);
		String receiverCellCode = fieldSet.readString(CELL_COUNTRY_CODE_HEADER2);
		String receiverContactNo = fieldSet.readString(RECEIVER_CONTACT_NUMBER_HEADER);
		String outwardEntryByUser = fieldSet.readString(OUTWARD_ENTRY_BY_HEADER);
		String serviceProvider = fieldSet.readString(SERVICE_PROVIDER_HEADER);
		String internalPcktNo = fieldSet.readString(INTERNAL_PACKET_NUMBER_HEADER);
		String docketNo = fieldSet.readString(DOCKET_NUMBER_HEADER);
		String sentDate = fieldSet.readString(SENT_DATE_HEADER);
		String isItemInsured = fieldSet.readString(ITEM_INSURED_HEADER);
		String insuredBy = fieldSet.readString(INSURED_BY_HEADER);
		String policyNo = fieldSet.readString(POLICY_NUMBER_HEADER);
		String insuranceAmount = fieldSet.readString(INSURANCE_AMOUNT_HEADER);
		String remark =fieldSet.readString(REMARK_HEADER);
		
		InvtStudentDistribution fdOutItemManagementItems = new InvtStudentDistribution();

		// Only the exact text "Outward" is accepted as entry type. Any other value, including a
		// different letter case, is reported as invalid.
		if ("Outward".equals(entryType)) {
			fdOutItemManagementItems.setEntryType(entryType);}else {
				throwBindException(loaderHeaderCodeMap.get("ENTRY_TYPE_HEADER").getHeaderLabel()+ " is invalid", fieldSet.readString(ENTRY_TYPE_HEADER));}

		// Item category is optional. When given, it must resolve to an InvtTypeMaster by value.
		if (itemCategory != null && !itemCategory.isEmpty()) { 
			InvtTypeMaster itemCategoryMaster = this.inventoryTypeMasterService.findItemCategoryByValue(itemCategory);
			if (null != itemCategoryMaster) {
				fdOutItemManagementItems.setItemCategory(itemCategoryMaster);}else {
					throwBindException(loaderHeaderCodeMap.get("ITEM_CATEGORY_HEADER").getHeaderLabel()+ " is invalid", fieldSet.readString(ITEM_CATEGORY_HEADER));}}

		// The sender code must match a User, and that user's print name must equal the text after
		// the slash exactly. Either mismatch is reported against the sender column.
		User user = userService.findUsersByCode(senderName);
		if(user!=null) {
			if(user.getPrintName().equals(senderPrintName)) {
				fdOutItemManagementItems.setSentBy(user);}else {
					throwBindException(loaderHeaderCodeMap.get("SENDER_NAME_HEADER").getHeaderLabel()+ " is invalid", fieldSet.readString(SENDER_NAME_HEADER));}}else{
						throwBindException(loaderHeaderCodeMap.get("SENDER_NAME_HEADER").getHeaderLabel()
								+ " is invalid",fieldSet.readString(SENDER_NAME_HEADER));}
		// Builds the sender phone string from the country-code and number columns. A present code
		// is replaced by whatever isValidCellCountryCode returns, and a blank result counts as
		// invalid. A blank code is rejected only when its header rule is mandatory.
		String	mobileNo =null;
		if(senderContactCodeNo!=null && !("".equals(senderContactCodeNo.trim()))) {
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(senderContactCodeNo);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				mobileNo = validCellCountryCode;
			} else {
				throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER").getHeaderLabel()
						+ " is invalid", fieldSet.readString(CELL_COUNTRY_CODE_HEADER));}
		} else if (loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
			throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER").getHeaderLabel()
					+ " can not be empty or null", fieldSet.readString(CELL_COUNTRY_CODE_HEADER));}

		// A valid number is joined after a hyphen when a validated code exists, so code C and
		// number N give "C-N". Without a code, the number stands alone.
		if (senderContactNo!=null && !("".equals(senderContactNo.trim()))) {
			Boolean isValidMobile =commonCodeImportUtility.isValidMobile(senderContactNo);
			if (isValidMobile.equals(Boolean.TRUE)) {
				if(mobileNo!=null && !("".equals(mobileNo.trim()))) {
					mobileNo = mobileNo + "-" +senderContactNo;}else { 
						mobileNo=senderContactNo;}}else {
							throwBindException(loaderHeaderCodeMap.get("SENDER_CONTACT_NUMBER_HEADER").getHeaderLabel()
									+ " is invalid", fieldSet.readString(SENDER_CONTACT_NUMBER_HEADER));}
		}else if (loaderHeaderCodeMap.get("SENDER_CONTACT_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
			throwBindException(loaderHeaderCodeMap.get("SENDER_CONTACT_NUMBER_HEADER").getHeaderLabel()
					+ " can not be empty or null",fieldSet.readString(SENDER_CONTACT_NUMBER_HEADER));
		}else if(senderContactCodeNo!=null && !("".equals(senderContactCodeNo.trim()))) {
			// When there is no number, it is not mandatory, and a code is present, the raw code
			// text (not the validated value) is kept with a trailing hyphen, giving "C-".
			mobileNo =senderContactCodeNo+"-";}
		// When both phone columns were blank, nothing is set and the sender contact stays unset.
		if(null !=mobileNo && !mobileNo.isEmpty()) {
			fdOutItemManagementItems.setSenderContactNo(mobileNo);}

		// Deliver-to is copied only when non-empty and has no mandatory rule here.
		if(deliverTo!=null && !deliverTo.isEmpty()) {
			fdOutItemManagementItems.setDeliverTo(deliverTo);}


		// The delivery address goes into the studentAddress field. It may be blank unless its
		// header rule makes it mandatory.
		if(deliverAddress!=null && !deliverAddress.isEmpty()) {
			fdOutItemManagementItems.setStudentAddress(deliverAddress);}else {
				if (loaderHeaderCodeMap.get("DELIVERY_ADDRESS_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap.get("DELIVERY_ADDRESS_HEADER").getHeaderLabel()
							+ " can not be empty or null", fieldSet.readString(DELIVERY_ADDRESS_HEADER));}}

		// The receiver phone follows the same rules as the sender phone, using the second
		// country-code column and the receiver number column.
		String	receiverMobileNo =null;
		if(receiverCellCode!=null && !("".equals(receiverCellCode.trim()))) {
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(receiverCellCode);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				receiverMobileNo = validCellCountryCode;
			} else {
				throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER2").getHeaderLabel()
						+ " is invalid", fieldSet.readString(CELL_COUNTRY_CODE_HEADER2));}
		} else if (loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER2").getIsMandatory().equals(Boolean.TRUE)) {
			throwBindException(loaderHeaderCodeMap.get("CELL_COUNTRY_CODE_HEADER2").getHeaderLabel()
					+ " can not be empty or null",fieldSet.readString(CELL_COUNTRY_CODE_HEADER2));}

		if (receiverContactNo!=null && !("".equals(receiverContactNo.trim()))) {
			Boolean isValidMobile =commonCodeImportUtility.isValidMobile(receiverContactNo);
			if (isValidMobile.equals(Boolean.TRUE)) {
				if(receiverMobileNo!=null && !("".equals(receiverMobileNo.trim()))) {
					receiverMobileNo = receiverMobileNo + "-" +receiverContactNo;}else { 
						receiverMobileNo=receiverContactNo;}}else {
							throwBindException(loaderHeaderCodeMap.get("RECEIVER_CONTACT_NUMBER_HEADER").getHeaderLabel()
									+ " is invalid", fieldSet.readString(RECEIVER_CONTACT_NUMBER_HEADER));}
		} else if (loaderHeaderCodeMap.get("RECEIVER_CONTACT_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
			throwBindException(loaderHeaderCodeMap.get("RECEIVER_CONTACT_NUMBER_HEADER").getHeaderLabel()
					+ " can not be empty or null",fieldSet.readString(RECEIVER_CONTACT_NUMBER_HEADER));}else if(receiverCellCode!=null && !("".equals(receiverCellCode.trim()))) {
						// As with the sender, a code with no number yields the raw code plus a
						// hyphen.
						receiverMobileNo =receiverCellCode+"-";}
		if(null !=receiverMobileNo && !receiverMobileNo.isEmpty()) {
			fdOutItemManagementItems.setReceiverContactNo(receiverMobileNo);}

		// The entry-by column is resolved to a Staff record through findUserByCodeAndNameSearch,
		// and no match is reported as invalid. There is no mandatory check here, so a blank value
		// is also passed to the lookup.
		Staff staff =staffService.findUserByCodeAndNameSearch(outwardEntryByUser);
		if (staff != null) {
			fdOutItemManagementItems.setEntryBy(staff);}else {
				throwBindException(loaderHeaderCodeMap.get("OUTWARD_ENTRY_BY_HEADER").getHeaderLabel()
						+ " is invalid", fieldSet.readString(OUTWARD_ENTRY_BY_HEADER));}

		// The service provider is optional at this point. When present, it must match a provider
		// by service name.
		if (null != serviceProvider && !serviceProvider.isEmpty()) {
			InvtServiceProviderMaster invtServiceProviderMaster = this.invtServiceProviderMasterService
					.findServiceProviderByServiceName(serviceProvider);
			if (null != invtServiceProviderMaster) {
				fdOutItemManagementItems.setServiceProvider(invtServiceProviderMaster);} else {
					throwBindException(loaderHeaderCodeMap.get("SERVICE_PROVIDER_HEADER").getHeaderLabel()
							+ " is invalid", fieldSet.readString(SERVICE_PROVIDER_HEADER));}}

		// Packet details are built only when the docket or internal packet column has text. Both
		// are comma-separated lists split without trimming, so "D1, D2" yields "D1" and " D2".
		if ((null != docketNo && !docketNo.isEmpty()) || (null != internalPcktNo && !internalPcktNo.isEmpty())) {
			Set<FDOutwardItemDetails> fdItemDetailsList = new HashSet<>();
			FDOutwardItemDetails fdItemDetails = null;
			List<String> docketNoList = new ArrayList<String>();
			List<String> internalPacketNoList = new ArrayList<String>();
			String[] docketNoLists = {};
			String[] internalPacketNoLists = {};
			if (null != docketNo && !docketNo.isEmpty()) {
				docketNoLists = docketNo.split(",");}
			if (null != internalPcktNo && !internalPcktNo.isEmpty()) {
				internalPacketNoLists = internalPcktNo.split(",");}
			// pair packet and docket numbers by position, driven by the longer list
			int i = 0;
			// Entries are paired by position, iterating the longer list; with equal lengths the
			// packet branch runs. For example, packets "P1,P2,P3" and dockets "D1,D2" give details
			// (P1,D1), (P2,D2) and (P3, no docket).
			if (internalPacketNoLists.length >= docketNoLists.length) {
				for (String packetNo : internalPacketNoLists) {
					fdItemDetails = new FDOutwardItemDetails();
					internalPacketNoList.add(packetNo);
					if (docketNoLists.length > i) {
						docketNoList.add(docketNoLists[i]);
						fdItemDetails.setDocketNo(docketNoLists[i]);}
					fdItemDetails.setInternalPacketNo(packetNo);
					fdItemDetails.setInvtStudentDistribution(fdOutItemManagementItems);
					fdItemDetailsList.add(fdItemDetails);
					i++;}}else {
						// Here the docket list is longer. Dockets "D1,D2,D3" with packet "P1" give
						// (P1,D1), (no packet,D2) and (no packet,D3).
						for (String dktNo : docketNoLists) {
							fdItemDetails = new FDOutwardItemDetails();
							docketNoList.add(docketNoLists[i]);
							if (internalPacketNoLists.length > i) {
								internalPacketNoList.add(internalPacketNoLists[i]);
								fdItemDetails.setInternalPacketNo(internalPacketNoLists[i]);}
							fdItemDetails.setDocketNo(dktNo);
							fdItemDetails.setInvtStudentDistribution(fdOutItemManagementItems);
							fdItemDetailsList.add(fdItemDetails);
							i++;}}
			// The packet count is the number of internal packet numbers, not of detail records. In
			// the docket-driven example above it is 1, while three details are created.
			fdOutItemManagementItems.setNoOfPackets(internalPacketNoList.size());
			WSNameValue wsNameValue = new WSNameValue();
			// Docket numbers are checked against existing outward records when any were given.
			// When there are none but packet numbers exist, the check counts as passed by setting
			// SUCCESS locally.
			if (docketNoList != null && !docketNoList.isEmpty()) {
				wsNameValue = fdOutwardItemDetailsService.checkDuplicateDocketForOutward(null, docketNoList);}else if(docketNoList==null||(docketNoList.isEmpty() && ((internalPacketNoList!=null&&!internalPacketNoList.isEmpty())))) {
					wsNameValue.setCode(SUCCESS);}
			// Packet numbers are checked the same way, but only after dockets pass. The details
			// set is attached only when both checks pass. A failure message includes the value
			// returned by the service, labelled with the docket or packet column.
			if (wsNameValue != null && wsNameValue.getCode().equals(SUCCESS)) {
				WSNameValue wsNameValue2 = new WSNameValue();
				if (internalPacketNoList != null && !internalPacketNoList.isEmpty()) {
					wsNameValue2 =fdOutwardItemDetailsService.checkDuplicateInternalPacketNoForOutward(null, internalPacketNoList);}else if(internalPacketNoList==null||(internalPacketNoList.isEmpty() && ((docketNoList!=null&&!docketNoList.isEmpty())))) {
						wsNameValue2.setCode(SUCCESS);}if(wsNameValue2!=null&&wsNameValue2.getCode().equals(SUCCESS)) {
							fdOutItemManagementItems.setFdOutwardItemDetails(fdItemDetailsList);
						}else {
							throwBindException(loaderHeaderCodeMap.get("INTERNAL_PACKET_NUMBER_HEADER").getHeaderLabel() + " "
									+ wsNameValue2.getValue() + " already exist in system", fieldSet.readString(INTERNAL_PACKET_NUMBER_HEADER));}}else
										throwBindException(loaderHeaderCodeMap.get("DOCKET_NUMBER_HEADER").getHeaderLabel() + " "+ wsNameValue.getValue() +" already exist in system", fieldSet.readString(DOCKET_NUMBER_HEADER));
		} else if(loaderHeaderCodeMap.get("DOCKET_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)&&(null ==docketNo || docketNo.isEmpty())) {
			// Reached only when both columns are blank. The docket rule's mandatory flag is tested
			// first, then the packet rule's, so at most one of these two messages is produced.
			throwBindException(loaderHeaderCodeMap.get("DOCKET_NUMBER_HEADER").getHeaderLabel()
					+ " can not be empty or null", fieldSet.readString(DOCKET_NUMBER_HEADER));}else if(loaderHeaderCodeMap.get("INTERNAL_PACKET_NUMBER_HEADER").getIsMandatory().equals(Boolean.TRUE)&&(null ==internalPcktNo ||internalPcktNo.isEmpty())) {
				throwBindException(loaderHeaderCodeMap.get("INTERNAL_PACKET_NUMBER_HEADER").getHeaderLabel()
						+ " can not be empty or null", fieldSet.readString(INTERNAL_PACKET_NUMBER_HEADER));}

		// Today is formatted and re-parsed with the same dd-MM-yyyy pattern to drop the time of
		// day. A sent date of today then compares as 0 instead of as earlier.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String CurrentDate = sdf.format(new Date());
		Date d1 = null;
		Date d2 = null;
		try {
			// SimpleDateFormat is lenient by default, so this parse can accept out-of-range day or
			// month values by rolling them over. The stored value comes from
			// getConvertedDateFromFieldSet below, not from d2.
			d1 = sdf.parse(CurrentDate);
			d2 = sdf.parse(sentDate);}catch (ParseException e) {
				throwBindException("Format Invalid. Please enter in DD-MM-YYYY format", fieldSet.readString(SENT_DATE_HEADER));}
		Boolean validDate = Boolean.FALSE;
		// Today or any past date passes; a later date is reported as a future date.
		if (d1.compareTo(d2) == 0) {
			validDate = Boolean.TRUE;}
		else if (d1.compareTo(d2) > 0) {
			validDate = Boolean.TRUE;}
		else {
			throwBindException("Future Date is not Allowed", fieldSet.readString(SENT_DATE_HEADER));}
		if (validDate.equals(Boolean.TRUE)) {
			// The sent date is converted a second time by the import utility, and a null result is
			// reported as a format error.
			Date sentDate2 = this.commonCodeImportUtility.getConvertedDateFromFieldSet(sentDate);
			if (null != sentDate2) { 
				fdOutItemManagementItems.setSentDate(sentDate2);}
			else {
				throwBindException("Format Invalid. Please enter in DD-MM-YYYY format", fieldSet.readString(SENT_DATE_HEADER));}}

		// "Yes" requires a non-empty insurer, policy number and amount. The insurer must also
		// resolve to an "InsuranceType" dropdown entry.
		if (null !=isItemInsured && !isItemInsured.isEmpty()) {
			if(isItemInsured.equals(YES)) {
				fdOutItemManagementItems.setIsItemInsured(Boolean.TRUE);
				if(null !=insuredBy && !insuredBy.isEmpty()) {
					String type = "InsuranceType";
					DropDown dropDown = dropDownService.findInsuranceTypeByNameValue(insuredBy,type);
					if (null != dropDown) { 
						fdOutItemManagementItems.setInsuredBy(dropDown);}else {
							throwBindException(loaderHeaderCodeMap.get("INSURED_BY_HEADER").getHeaderLabel()
									+ " is invalid", fieldSet.readString(INSURED_BY_HEADER));}
				}else {
					throwBindException(loaderHeaderCodeMap.get("INSURED_BY_HEADER").getHeaderLabel()
							+ " can not be empty or null", fieldSet.readString(INSURED_BY_HEADER));}
				if (null != policyNo && !policyNo.isEmpty()) { 
					fdOutItemManagementItems.setPolicyNo(policyNo);}else {
						throwBindException(loaderHeaderCodeMap.get("POLICY_NUMBER_HEADER").getHeaderLabel()
								+ " can not be empty or null", fieldSet.readString(POLICY_NUMBER_HEADER));}if (null != insuranceAmount && !insuranceAmount.isEmpty()) {
									fdOutItemManagementItems.setInsuranceAmount(insuranceAmount);}else{
										throwBindException(loaderHeaderCodeMap.get("INSURANCE_AMOUNT_HEADER").getHeaderLabel()
												+ " can not be empty or null",fieldSet.readString(INSURANCE_AMOUNT_HEADER));}}else if(isItemInsured.equals(NO)) {
													// "No" still copies any policy number, amount or
													// insurer that is given, and a given insurer must
													// still resolve. Any text other than "Yes" or "No"
													// is reported as invalid.
													fdOutItemManagementItems.setIsItemInsured(Boolean.FALSE);
													if (null != policyNo && !policyNo.isEmpty()) { 
														fdOutItemManagementItems.setPolicyNo(policyNo);}
													if (null != insuranceAmount && !insuranceAmount.isEmpty()) {
														fdOutItemManagementItems.setInsuranceAmount(insuranceAmount);}
													if(null !=insuredBy && !insuredBy.isEmpty()) {	
														String type = "InsuranceType";
														DropDown dropDown = dropDownService.findInsuranceTypeByNameValue(insuredBy,type);
														if (null != dropDown) { 
															fdOutItemManagementItems.setInsuredBy(dropDown);}else {
																throwBindException(loaderHeaderCodeMap.get("INSURED_BY_HEADER").getHeaderLabel()
																		+ " is invalid", fieldSet.readString(INSURED_BY_HEADER));}
													}}
			else {throwBindException(loaderHeaderCodeMap.get("ITEM_INSURED_HEADER").getHeaderLabel()+ " is Invalid", fieldSet.readString(ITEM_INSURED_HEADER));}

		} else	if (loaderHeaderCodeMap.get("ITEM_INSURED_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
			// A blank item-insured column is rejected only when its header rule is mandatory.
			throwBindException(loaderHeaderCodeMap.get("ITEM_INSURED_HEADER").getHeaderLabel()+ " can not be empty or null",fieldSet.readString(ITEM_INSURED_HEADER));}
		// Remarks are optional unless the header rule marks them mandatory.
		if(null !=remark && !remark.isEmpty()) {
			fdOutItemManagementItems.setRemarks(remark);}else{
				if (loaderHeaderCodeMap.get("REMARK_HEADER").getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap.get("REMARK_HEADER").getHeaderLabel()
							+ " can not be empty or null",fieldSet.readString(REMARK_HEADER));}}
		fdOutItemManagementItems.setPacketStatus(SENT);
		// The location is attached as a new AcademyLocation carrying only the logged-in id, not
		// the entity loaded when the cache was filled.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		fdOutItemManagementItems.setAcademyLocation(academyLocation);
		return fdOutItemManagementItems;
	}

	/**
	 * Passes the configured label and raw value of seven columns (entry type, item category,
	 * sender, deliver-to, entry-by, service provider, sent date) to the inherited emptyString.
	 * Every key used here must exist in loaderHeaderCodeMap, so this runs only after the map is
	 * loaded.
	 */
	private void vaildHeaderNameValue(FieldSet fieldSet) throws BindException {
		emptyString((loaderHeaderCodeMap.get("ENTRY_TYPE_HEADER").getHeaderLabel()), fieldSet.readString(ENTRY_TYPE_HEADER));
		emptyString((loaderHeaderCodeMap.get("ITEM_CATEGORY_HEADER").getHeaderLabel()), fieldSet.readString(ITEM_CATEGORY_HEADER));
		emptyString((loaderHeaderCodeMap.get("SENDER_NAME_HEADER").getHeaderLabel()), fieldSet.readString(SENDER_NAME_HEADER));
		emptyString((loaderHeaderCodeMap.get("DELIVER_TO_HEADER").getHeaderLabel()), fieldSet.readString(DELIVER_TO_HEADER));
		emptyString((loaderHeaderCodeMap.get("OUTWARD_ENTRY_BY_HEADER").getHeaderLabel()), fieldSet.readString(OUTWARD_ENTRY_BY_HEADER));
		emptyString((loaderHeaderCodeMap.get("SERVICE_PROVIDER_HEADER").getHeaderLabel()), fieldSet.readString(SERVICE_PROVIDER_HEADER));
		emptyString((loaderHeaderCodeMap.get("SENT_DATE_HEADER").getHeaderLabel()), fieldSet.readString(SENT_DATE_HEADER));}}
