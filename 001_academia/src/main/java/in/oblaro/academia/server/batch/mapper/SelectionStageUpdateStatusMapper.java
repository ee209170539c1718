/*
 * Turns each row of a bulk selection-stage status upload into a
 * WSBulkSelectionStageStatusUpdateModel, checking every column against the applicant's stored
 * stage records. The application id, with an optional stage id in the last column, fetches the
 * candidate records. Location, program and batch then build and prune a set of application program
 * ids, and seat type and selection stage pick one stored record from that set to act as the
 * returned model. The status, reason, date and remark columns are then checked and written onto
 * that record. Error labels come from loader headers fetched once per instance, and the status
 * lookup maps are filled on the first row.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.wsentity.WSBulkSelectionStageStatusUpdateModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Every rejection goes through the inherited throwBindException, which receives a message built
 * from a header label and the raw cell text.
 */
public class SelectionStageUpdateStatusMapper extends CommonLoaderMapper implements FieldSetMapper<WSBulkSelectionStageStatusUpdateModel> {

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Stays null until the first row, then holds the headers keyed by the header codes below.
	 * Every get on it is dereferenced at once, so each code used must be present in the loaded
	 * map.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code used with the terminology flag to pick which header rows to load.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkIndividualSelectionStageUpdate";

	/**
	 * Keys into loaderHeaderCodeMap, used for error labels and, for the reason and remark columns,
	 * the mandatory flag.
	 */
	private static final String APPLICATION_ID_HEADER = "APPLICATION_ID_HEADER";
	private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String SELECTION_STAGE_HEADER = "SELECTION_STAGE_HEADER";
	private static final String CURRENT_STATUS_HEADER = "CURRENT_STATUS_HEADER";
	private static final String MODIFY_STATUS_HEADER = "MODIFY_STATUS_HEADER";
	private static final String REJECTED_REASON_HEADER = "REJECTED_REASON_HEADER";
	private static final String APPROVAL_DATE_HEADER = "APPROVAL_DATE_HEADER";
	private static final String REMARK_HEADER = "REMARK_HEADER";

	/**
	 * Zero-based column positions in the uploaded row. The stage id sits in column 11, after the
	 * remark column.
	 */
	private static final int APPLICATION_ID_HEADER_POS = 0;
	private static final int ACADEMY_LOCATION_HEADER_POS = 1;
	private static final int PROGRAM_HEADER_POS = 2;
	private static final int BATCH_HEADER_POS = 3;
	private static final int SEAT_TYPE_HEADER_POS = 4;
	private static final int SELECTION_STAGE_HEADER_POS = 5;
	private static final int CURRENT_STATUS_HEADER_POS = 6;
	private static final int MODIFY_STATUS_HEADER_POS = 7;
	private static final int REJECTED_REASON_HEADER_POS = 8;
	private static final int APPROVAL_DATE_HEADER_POS = 9;
	private static final int REMARK_HEADER_POS = 10;
	private static final int PROG_SELE_STAGE_ID = 11;

	/**
	 * Both maps are keyed by each status's code value and hold the same fourteen statuses, filled
	 * on the first row.
	 */
	private Map<String, ApplicationProgramStageStatusEnum> currentOfferStatusMap = new HashMap<>();
	private Map<String, ApplicationProgramStageStatusEnum> updatedOfferStatusMap = new HashMap<>();
	private Map<ApplicationProgramStageStatusEnum, ApplicationProgramStageStatusEnum> offerStatusCombinationMap = new HashMap<>();

	/**
	 * Suffixes and prefixes that are joined to a header label to build the error messages.
	 */
	private static final String ERROR = " can't be empty or Null";
	private static final String IS_NOT_VALID = " is not valid.";
	private static final String SELECT_VALID_OPTION = "Please select valid ";
	private static final String RAMARK__LENGTH_VALIDATION = "Can not enter more then 255 charachter ";

	/**
	 * Never reset. Zero means no row has been mapped yet, which triggers the one-time map setup.
	 */
	private int rowNumber = 0;

	/**
	 * The checks run in column order, and each narrows what the next one sees. The application id
	 * fixes the candidate records, location, program and batch shape the id set, and seat type and
	 * selection stage choose the record that later checks read and write.
	 */
	@Override
	public WSBulkSelectionStageStatusUpdateModel mapFieldSet(FieldSet fieldSet) throws BindException {

		// Because rowNumber is incremented just after, this block runs only on the first call for
		// this instance.
		if (rowNumber == 0) {
			initializeCurrentOfferStatusMap();
			initializeUpdatedOfferStatusMap();
			initializeOfferStatusCombinationMap();
		}
		// Counted on entry, so a rejected row still takes its number.
		this.rowNumber++;

		WSBulkSelectionStageStatusUpdateModel wsBulkSelectionStageStatusUpdateModel = new WSBulkSelectionStageStatusUpdateModel();
		List<WSBulkSelectionStageStatusUpdateModel> applicationDetailWithProgramList = new ArrayList<>();
		List<Long> applicationProgramIds = new ArrayList<>();

		List<WSBulkSelectionStageStatusUpdateModel> matchedStages = new ArrayList<>();

		// Loaded once, using the location of whoever is logged in when the first row is mapped.
		// Later rows reuse it.
		if (this.loaderHeaderCodeMap == null) {

			Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = this.academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();

			// Compared case-insensitively with "School". Any other terminology loads the
			// non-school headers.
			boolean isSchool = "School".equalsIgnoreCase(terminology);

			this.loaderHeaderCodeMap = this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		String applicationIdFS = fieldSet.readString(APPLICATION_ID_HEADER_POS);
		String programSelectionProcessStageId = fieldSet.readString(PROG_SELE_STAGE_ID);

		Long knownStageId = null;
		// A blank stage id leaves knownStageId null. Then matchedStages takes every record of the
		// application, and the checks below narrow it.
		if (StringUtils.isNotEmpty(programSelectionProcessStageId)) {
			try {
				// For example, "42" becomes 42L. "4a" fails to parse and is reported with its raw
				// text.
				knownStageId = Long.valueOf(programSelectionProcessStageId);
			} catch (NumberFormatException e) {
				this.throwBindException("Invalid Stage ID format", programSelectionProcessStageId);
			}
		}

		if (StringUtils.isNotEmpty(applicationIdFS)) {
			// Only the application id is passed. The seven null arguments leave the other filters
			// unset, so every stage record of the application comes back.
			applicationDetailWithProgramList = this.applicationProgramStageService
					.findApplicantByProgramSelectionStageForLoader(null, null, null, null, null, null, null,
							applicationIdFS);

			if (CollectionUtils.isEmpty(applicationDetailWithProgramList)) {
				this.throwBindException(
						this.loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel() + IS_NOT_VALID,
						applicationIdFS);
			}

			// The lambda below needs an effectively final copy, because knownStageId is reassigned
			// above.
			Long finalStageId = knownStageId;

			if (finalStageId != null) {
				// Records with a null stage id are dropped, so they never match an explicit stage
				// id.
				matchedStages = applicationDetailWithProgramList.stream().filter(
						record -> record.getProgramSelectionProcessStageId() != null
								&& record.getProgramSelectionProcessStageId().equals(finalStageId))
						.collect(Collectors.toList());

				if (CollectionUtils.isEmpty(matchedStages)) {
					this.throwBindException("No records found for specified stage ID", programSelectionProcessStageId);
				}
				// When several records share the stage id, the first is used. These copied values
				// last only until the seat-type match below replaces the model with a stored
				// record.
				WSBulkSelectionStageStatusUpdateModel target = matchedStages.get(0);
				wsBulkSelectionStageStatusUpdateModel.setApplicantCode(target.getApplicantCode());
				wsBulkSelectionStageStatusUpdateModel.setApplicationProgramId(target.getApplicationProgramId());
				wsBulkSelectionStageStatusUpdateModel.setSelectionProcessId(target.getSelectionProcessId());
			} else {
				matchedStages = applicationDetailWithProgramList;
			}

		} else {
			this.throwBindException(
					this.loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel() + ERROR, applicationIdFS);
		}

		String academyLocationFS = fieldSet.readString(ACADEMY_LOCATION_HEADER_POS);

		// Each record whose location name matches adds its application program id. The same id is
		// added once per matching record.
		if (StringUtils.isNotEmpty(academyLocationFS)) {
			Boolean isAcademyLocationExists = Boolean.FALSE;
			for (WSBulkSelectionStageStatusUpdateModel objModel : matchedStages) {
				if (academyLocationFS.equalsIgnoreCase(objModel.getAcademyLocationName())) {
					applicationProgramIds.add(objModel.getApplicationProgramId());
					isAcademyLocationExists = Boolean.TRUE;

				}
			}
			if (isAcademyLocationExists.equals(Boolean.FALSE)) {
				this.throwBindException(
						this.loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + IS_NOT_VALID,
						academyLocationFS);
			}
		} else {
			this.throwBindException(
					this.loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + ERROR, academyLocationFS);
		}

		String programFS = fieldSet.readString(PROGRAM_HEADER_POS);

		if (StringUtils.isNotEmpty(programFS)) {
			Boolean isProgramExists = Boolean.FALSE;
			// Membership is decided record by record in list order: a matching program adds the
			// id, and a non-matching one removes it. For example, with record A (id 5, program
			// "X") followed by B (id 5, program "Y") and "X" in the file, A adds 5 and then B
			// removes it. Ids can also be added here without a location match.
			for (WSBulkSelectionStageStatusUpdateModel objModel : matchedStages) {
				if (programFS.equalsIgnoreCase(objModel.getProgramName())) {
					if (!applicationProgramIds.contains(objModel.getApplicationProgramId())) {
						applicationProgramIds.add(objModel.getApplicationProgramId());
					}
					isProgramExists = Boolean.TRUE;
				} else {
					if (applicationProgramIds.contains(objModel.getApplicationProgramId())) {
						applicationProgramIds.remove(objModel.getApplicationProgramId());
					}
				}

			}
			if (isProgramExists.equals(Boolean.FALSE)) {
				this.throwBindException(
						this.loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + IS_NOT_VALID, programFS);
			}
		} else {
			this.throwBindException(
					this.loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + ERROR, programFS);
		}

		String batchFS = fieldSet.readString(BATCH_HEADER_POS);

		if (StringUtils.isNotEmpty(batchFS)) {
			Boolean isBatchExists = Boolean.FALSE;
			// Same add-or-remove rule as the program check, applied to the set the program check
			// left behind.
			for (WSBulkSelectionStageStatusUpdateModel objModel : matchedStages) {
				if (batchFS.equalsIgnoreCase(objModel.getBatchName())) {
					if (!applicationProgramIds.contains(objModel.getApplicationProgramId())) {
						applicationProgramIds.add(objModel.getApplicationProgramId());
					}
					isBatchExists = Boolean.TRUE;
				} else {
					if (applicationProgramIds.contains(objModel.getApplicationProgramId())) {
						applicationProgramIds.remove(objModel.getApplicationProgramId());
					}
				}
			}
			if (isBatchExists.equals(Boolean.FALSE)) {
				this.throwBindException(this.loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID,
						batchFS);
			}
		} else {
			this.throwBindException(this.loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + ERROR, batchFS);
		}

		String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER_POS);

		if (StringUtils.isNotEmpty(seatTypeFS)) {
			Boolean isSeatTypeExists = Boolean.FALSE;
			for (WSBulkSelectionStageStatusUpdateModel objModel : matchedStages) {
				// The first record whose seat type matches and whose id is still in the set
				// becomes the working model.
				if (seatTypeFS.equalsIgnoreCase(objModel.getSeatTypeName())
						&& applicationProgramIds.contains(objModel.getApplicationProgramId())) {
					wsBulkSelectionStageStatusUpdateModel = objModel;
					isSeatTypeExists = Boolean.TRUE;
					break;
				}
			}
			if (isSeatTypeExists.equals(Boolean.FALSE)) {
				this.throwBindException(this.loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						seatTypeFS);
			}
		} else {
			this.throwBindException(this.loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + ERROR,
					seatTypeFS);
		}

		String selectionStageFS = fieldSet.readString(SELECTION_STAGE_HEADER_POS);
		if (StringUtils.isNotEmpty(selectionStageFS)) {
			Boolean isSelectionStageExists = Boolean.FALSE;
			for (WSBulkSelectionStageStatusUpdateModel objModel : matchedStages) {
				// Scans all matched records again, not just the seat-type pick. Whichever record
				// matches here replaces the model and is the one returned.
				if (selectionStageFS.equalsIgnoreCase(objModel.getSelectionStage())
						&& applicationProgramIds.contains(objModel.getApplicationProgramId())) {
					wsBulkSelectionStageStatusUpdateModel = objModel;
					isSelectionStageExists = Boolean.TRUE;
					break;
				}
			}
			if (isSelectionStageExists.equals(Boolean.FALSE)) {
				this.throwBindException(this.loaderHeaderCodeMap.get(SELECTION_STAGE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						selectionStageFS);
			}
		} else {
			this.throwBindException(this.loaderHeaderCodeMap.get(SELECTION_STAGE_HEADER).getHeaderLabel() + ERROR,
					selectionStageFS);
		}

		ApplicationProgramStageStatusEnum currentStatus = null;
		String currentStatusFS = fieldSet.readString(CURRENT_STATUS_HEADER_POS);
		if (StringUtils.isNotEmpty(currentStatusFS)) {
			// For example, the code for SELECTED passes only when the chosen record has a stage id
			// and its stored current status is SELECTED. A code matching the map but not the
			// record is rejected as invalid.
			if (this.currentOfferStatusMap.containsKey(currentStatusFS) && wsBulkSelectionStageStatusUpdateModel
					.getApplicationProgramStageId() != null
					&& this.currentOfferStatusMap.get(currentStatusFS)
							.equals(wsBulkSelectionStageStatusUpdateModel.getCurrentStatus())) {
				currentStatus = this.currentOfferStatusMap.get(currentStatusFS);
			} else {
				this.throwBindException(this.loaderHeaderCodeMap.get(CURRENT_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID,
						currentStatusFS);
			}
		} else {
			this.throwBindException(this.loaderHeaderCodeMap.get(CURRENT_STATUS_HEADER).getHeaderLabel() + ERROR,
					currentStatusFS);
		}


		String modifyStatusFS = fieldSet.readString(MODIFY_STATUS_HEADER_POS);
		if (StringUtils.isNotEmpty(modifyStatusFS)) {
			Boolean isValidStatus = Boolean.FALSE;
			// currentStatus is non-null only when the current-status check passed. Any code in the
			// updated map is accepted, whatever the current status is.
			if (currentStatus != null && this.updatedOfferStatusMap.containsKey(modifyStatusFS) && wsBulkSelectionStageStatusUpdateModel.getApplicationProgramId() != null) {
				ApplicationProgramStageStatusEnum updatedStatus = this.updatedOfferStatusMap.get(modifyStatusFS);
				wsBulkSelectionStageStatusUpdateModel.setUpdatedStatus(updatedStatus);
				isValidStatus = Boolean.TRUE;
			}
			if (isValidStatus.equals(Boolean.FALSE)) {
				this.throwBindException(SELECT_VALID_OPTION+this.loaderHeaderCodeMap.get(MODIFY_STATUS_HEADER).getHeaderLabel(),
						modifyStatusFS);
			}
		} else {
			this.throwBindException(this.loaderHeaderCodeMap.get(MODIFY_STATUS_HEADER).getHeaderLabel() + ERROR,
					modifyStatusFS);
		}

		String rejectedReasonFS = fieldSet.readString(REJECTED_REASON_HEADER_POS);
		// getIsMandatory returns a Boolean. Boolean.TRUE.equals treats null the same as false, so
		// the column is then optional.
		Boolean isMandatory = this.loaderHeaderCodeMap.get(REJECTED_REASON_HEADER).getIsMandatory();

		if (Boolean.TRUE.equals(isMandatory)) {
			if (StringUtils.isEmpty(rejectedReasonFS))
			{
				this.throwBindException(this.loaderHeaderCodeMap.get(REJECTED_REASON_HEADER).getHeaderLabel() + ERROR, rejectedReasonFS);
			} else
			{
				// The reason must match a drop-down entry by name. Both its text and its id are
				// stored on the model.
				DropDown dd = dropDownService.findByName(rejectedReasonFS);
				if (dd != null) {
					wsBulkSelectionStageStatusUpdateModel.setUnsuccessfulReasonTest(rejectedReasonFS);
					wsBulkSelectionStageStatusUpdateModel.setRejectedReasonId(dd.getId());
				} else {
					this.throwBindException(this.loaderHeaderCodeMap.get(REJECTED_REASON_HEADER).getHeaderLabel() + IS_NOT_VALID, rejectedReasonFS);
				}
			}
		}
		else if (StringUtils.isNotEmpty(rejectedReasonFS)) {
			// When the column is optional, a non-empty reason is still validated in the same way.
			DropDown dd = dropDownService.findByName(rejectedReasonFS);
			if (dd != null) {
				wsBulkSelectionStageStatusUpdateModel.setUnsuccessfulReasonTest(rejectedReasonFS);
				wsBulkSelectionStageStatusUpdateModel.setRejectedReasonId(dd.getId());
			} else {
				this.throwBindException(this.loaderHeaderCodeMap.get(REJECTED_REASON_HEADER).getHeaderLabel() + IS_NOT_VALID, rejectedReasonFS);
			}
		}

		String approvalDateFS = fieldSet.readString(APPROVAL_DATE_HEADER_POS);
		if (StringUtils.isNotEmpty(approvalDateFS)) {
			// When the utility returns null for the text, no date is set and the row carries on
			// without an error.
			Date approvalDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(approvalDateFS);
			if (approvalDate != null) {
				// Today's date is formatted and then run through the same conversion, so both
				// dates come from one parser. Equal dates compare as 0, so today is accepted.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String todayDateStr = formatter.format(new Date());
				Date todayDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(todayDateStr);
				if (approvalDate.compareTo(todayDate) <= 0) {
					wsBulkSelectionStageStatusUpdateModel.setApprovedDate(approvalDate);
				}else{
					this.throwBindException(this.loaderHeaderCodeMap.get(APPROVAL_DATE_HEADER).getHeaderLabel() + " should not be a future date", approvalDateFS);
				}
			}
		} else {
			this.throwBindException(this.loaderHeaderCodeMap.get(APPROVAL_DATE_HEADER).getHeaderLabel() + ERROR, approvalDateFS);
		}

		String remarkFS = fieldSet.readString(REMARK_HEADER_POS);
		// The limit is inclusive: a 255-character remark is stored, while one of 256 characters is
		// rejected. Whether an empty remark is allowed depends on the header's mandatory flag.
		if (Boolean.TRUE.equals(this.loaderHeaderCodeMap.get(REMARK_HEADER).getIsMandatory()))  {
			if (StringUtils.isEmpty(remarkFS))
			{
				this.throwBindException(this.loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
			} else if(remarkFS.length() <= 255)
			{
				wsBulkSelectionStageStatusUpdateModel.setRemark(remarkFS);
			}
			else
			{

				this.throwBindException(this.loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel()+" "+RAMARK__LENGTH_VALIDATION, remarkFS);
			}
		}
		else if (StringUtils.isNotEmpty(remarkFS))
		{
			// The same 255-character limit applies when the remark is optional but present.
			if(remarkFS.length() <= 255)
			{
				wsBulkSelectionStageStatusUpdateModel.setRemark(remarkFS);
			}
			else{
				this.throwBindException(this.loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + " "+RAMARK__LENGTH_VALIDATION, remarkFS);
			}
		}
		// Row number on the model is 1-based.
		wsBulkSelectionStageStatusUpdateModel.setRowNumber(this.rowNumber);

		// On a fully valid row, this is the stored record chosen by the selection-stage match. It
		// is changed in place with the new status, reason, date, remark and row number.
		return wsBulkSelectionStageStatusUpdateModel;
	}

	/**
	 * Fills the map of accepted new-status codes with the same entries as the current-status map.
	 */
	private void initializeUpdatedOfferStatusMap()
	{
		this.initializeOfferStatusMap(this.updatedOfferStatusMap);
	}

	/**
	 * Fills the map used to read the current-status column.
	 */
	private void initializeCurrentOfferStatusMap()
	{
		this.initializeOfferStatusMap(this.currentOfferStatusMap);
	}

	/**
	 * Maps every enum constant to itself.
	 */
	private void initializeOfferStatusCombinationMap()
	{
		for (ApplicationProgramStageStatusEnum status : ApplicationProgramStageStatusEnum.values()) {
			this.offerStatusCombinationMap.put(status,status);
		}
	}

	/**
	 * Registers the fourteen listed statuses under their code values. Any status left out of this
	 * list is rejected in both status columns.
	 */
	private void initializeOfferStatusMap(Map<String, ApplicationProgramStageStatusEnum> targetMap)
	{

		List<ApplicationProgramStageStatusEnum> stageStatusList = Arrays.asList(
				ApplicationProgramStageStatusEnum.NOTSTARTED,
				ApplicationProgramStageStatusEnum.INPROGRESS,
				ApplicationProgramStageStatusEnum.SELECTED,
				ApplicationProgramStageStatusEnum.REJECTED,
				ApplicationProgramStageStatusEnum.WAITING,
				ApplicationProgramStageStatusEnum.WITHDRAWN,
				ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_PASSED,
				ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_FAILD,
				ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_PASSED,
				ApplicationProgramStageStatusEnum.NEXT_STAGE_ENTRY_CRITERIA_FAILD,
				ApplicationProgramStageStatusEnum.EXIT_CRITERIA_PASSED,
				ApplicationProgramStageStatusEnum.EXIT_CRITERIA_FAILD,
				ApplicationProgramStageStatusEnum.READY_TO_PROMOTED,
				ApplicationProgramStageStatusEnum.NOT_APPLICABLE
		);
		// If two statuses share a code value, the later one in the list overwrites the earlier
		// entry.
		stageStatusList.stream().distinct().forEach(status -> {
			ApplicationProgramStageStatusEnum apsse = targetMap.put(status.getCodeValue(), status);
		});
	}


}
