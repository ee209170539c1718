/*
 * Maps each row of a bulk offer-status upload to the application-program record it names, and sets
 * the status that record should move to. Columns are read by fixed position. The application code
 * fetches the candidate records, then location, program, batch and seat type narrow them to one
 * record, which becomes the returned model. The current-status cell must equal that record's
 * stored status. The updated status is accepted only when the combination map pairs it with that
 * current status. Header labels, the status maps and a running row count are built on the first
 * call and kept on the instance, so one instance carries state across every row it maps.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Its state is mutable and held per instance: the row count, the lazily loaded headers and the
 * status maps. A fresh instance therefore starts again at row zero and reloads all of them.
 */
public class OfferStatusUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<ApplicationDetailsWithProgramModel> {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    /**
     * Holds header definitions keyed by header code, such as PROGRAM_HEADER. Each definition
     * supplies the label used in error messages and a mandatory flag. The field stays null until
     * the first row loads it.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkOfferStatusUpdate";
    private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
    private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
    private static final String BATCH_HEADER = "BATCH_HEADER";
    private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
    private static final String APPLICATION_ID_APPLICATION_NAME_HEADER = "APPLICATION_ID_APPLICATION_NAME_HEADER";
    private static final String CURRENT_OFFER_STATUS_HEADER = "CURRENT_OFFER_STATUS_HEADER";
    private static final String UPDATED_OFFER_STATUS_HEADER = "UPDATED_OFFER_STATUS_HEADER";

    /**
     * These are zero-based column positions. They differ from the order in which fields are
     * checked: the application column at position 4 is validated first.
     */
    private static final int ACADEMY_LOCATION_HEADER_POS = 0;
    private static final int PROGRAM_HEADER_POS = 1;
    private static final int BATCH_HEADER_POS = 2;
    private static final int SEAT_TYPE_HEADER_POS = 3;
    private static final int APPLICATION_ID_APPLICATION_NAME_HEADER_POS = 4;
    private static final int CURRENT_OFFER_STATUS_HEADER_POS = 5;
    private static final int UPDATED_OFFER_STATUS_HEADER_POS = 6;

    /**
     * Maps are keyed by each status's code value, so the cell text must equal that code exactly.
     * Unlike the name columns, which compare without case, this lookup is case-sensitive.
     */
    private Map<String, ApplicationProgramStatus> currentOfferStatusMap = new HashMap<>();
    private Map<String, ApplicationProgramStatus> updatedOfferStatusMap = new HashMap<>();
    /**
     * Maps an updated status to the single current status it may follow, for example
     * OFFER_LETTER_REJECTED to OFFER_LETTER_ISSUED.
     */
    private Map<ApplicationProgramStatus, ApplicationProgramStatus> offerStatusCombinationMap = new HashMap<>();

    private static final String ERROR = " can't be empty or Null";
    private static final String IS_NOT_VALID = " is not valid.";
    private static final String SELECT_VALID_OPTION = "Please select valid ";

    /**
     * Counts the rows mapped by this instance; zero marks the first call.
     */
    private int rowNumber = 0;

    @Override
    public ApplicationDetailsWithProgramModel mapFieldSet(FieldSet fieldSet) throws BindException {
        // The status maps are filled only while the count is still zero, before it moves past it.
        if (rowNumber == 0) {
            initializeCurrentOfferStatusMap();
            initializeUpdatedOfferStatusMap();
            initializeOfferStatusCombinationMap();
        }
        rowNumber++;

        // Resolved once from the logged-in user's academy location. A terminology code of School,
        // in any case, selects the school header set for this loader code; any other terminology
        // selects the other set.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        ApplicationDetailsWithProgramModel applicationDetailsWithProgramModel = new ApplicationDetailsWithProgramModel();
        List<ApplicationDetailsWithProgramModel> applicationDetailWithProgramList = new ArrayList<>();
        List<Long> applicationProgramIds = new ArrayList<>();

        // The application column is read first because its records form the pool that every later
        // column filters.
        String applicationIdFS = fieldSet.readString(APPLICATION_ID_APPLICATION_NAME_HEADER_POS);
        if (StringUtils.isNotEmpty(applicationIdFS)) {
            // Only the text before the first " // " is used as the application code, so "A12 //
            // Some Name" looks up A12. A value without the separator is used whole.
            String[] applicationCode = applicationIdFS.split(" // ");
            applicationDetailWithProgramList = applicationProgramService.findApplicationDetailsForStatusUpdate(null, applicationCode[0]);
            if (CollectionUtils.isEmpty(applicationDetailWithProgramList)) {
                throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_APPLICATION_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, applicationIdFS);
            }
        } else {
            // Each column reports a blank value with the ERROR suffix and an unmatched value with
            // IS_NOT_VALID, in both cases using the header's label from the loaded map.
            throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_APPLICATION_NAME_HEADER).getHeaderLabel() + ERROR, applicationIdFS);
        }

        String academyLocationFS = fieldSet.readString(ACADEMY_LOCATION_HEADER_POS);
        if (StringUtils.isNotEmpty(academyLocationFS)) {
            Boolean isAcademyLocationExists = Boolean.FALSE;
            // Collects the ids of every candidate at the named location, compared without case.
            // These ids are the set that the program and batch passes then narrow.
            for (ApplicationDetailsWithProgramModel objModel : applicationDetailWithProgramList) {
                if (academyLocationFS.equalsIgnoreCase(objModel.getAcademyLocationName())){
                    applicationProgramIds.add(objModel.getId());
                    isAcademyLocationExists = Boolean.TRUE;
                }
            }
            if (isAcademyLocationExists.equals(Boolean.FALSE)) {
                throwBindException(loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + IS_NOT_VALID, academyLocationFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + ERROR, academyLocationFS);
        }

        String programFS = fieldSet.readString(PROGRAM_HEADER_POS);
        if (StringUtils.isNotEmpty(programFS)) {
            Boolean isProgramExists = Boolean.FALSE;
            // A program match keeps the id, and any other program removes it. After this pass the
            // list holds only ids whose location and program match.
            for (ApplicationDetailsWithProgramModel objModel : applicationDetailWithProgramList) {
                if (programFS.equalsIgnoreCase(objModel.getProgramName())){
                    if (applicationProgramIds.contains(objModel.getId())) {
                        isProgramExists = Boolean.TRUE;
                    }
                } else {
                    if (applicationProgramIds.contains(objModel.getId())) {
                        applicationProgramIds.remove(objModel.getId());
                    }
                }
            }
            // The flag is set only if a record with this program still had its id in the list,
            // meaning it was also at the chosen location.
            if (isProgramExists.equals(Boolean.FALSE)) {
                throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + IS_NOT_VALID, programFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + ERROR, programFS);
        }

        String batchFS = fieldSet.readString(BATCH_HEADER_POS);
        if (StringUtils.isNotEmpty(batchFS)) {
            Boolean isBatchExists = Boolean.FALSE;
            // Narrows the list the same way by batch, so it ends with ids matching location,
            // program and batch.
            for (ApplicationDetailsWithProgramModel objModel : applicationDetailWithProgramList) {
                if (batchFS.equalsIgnoreCase(objModel.getBatchName())){
                    if (applicationProgramIds.contains(objModel.getId())) {
                        isBatchExists = Boolean.TRUE;
                    }
                } else {
                    if (applicationProgramIds.contains(objModel.getId())) {
                        applicationProgramIds.remove(objModel.getId());
                    }
                }
            }
            // The flag is set only when a surviving id also has this batch, so it needs location,
            // program and batch to agree.
            if (isBatchExists.equals(Boolean.FALSE)) {
                throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID, batchFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + ERROR, batchFS);
        }

        String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER_POS);
        if (StringUtils.isNotEmpty(seatTypeFS)) {
            Boolean isSeatTypeExists = Boolean.FALSE;
            for (ApplicationDetailsWithProgramModel objModel : applicationDetailWithProgramList) {
                // Takes the first candidate whose seat type matches and whose id survived the
                // location, program and batch passes. That record itself becomes the returned
                // model.
                if (seatTypeFS.equalsIgnoreCase(objModel.getSeatTypeName()) && applicationProgramIds.contains(objModel.getId())){
                    applicationDetailsWithProgramModel = objModel;
                    isSeatTypeExists = Boolean.TRUE;
                    break;
                }
            }
            // When no surviving record has this seat type, the model is still the empty one
            // created at the start.
            if (isSeatTypeExists.equals(Boolean.FALSE)) {
                throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, seatTypeFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + ERROR, seatTypeFS);
        }

        ApplicationProgramStatus currentStatus = null;
        String currentOfferStatusFS = fieldSet.readString(CURRENT_OFFER_STATUS_HEADER_POS);
        if (StringUtils.isNotEmpty(currentOfferStatusFS)) {
            // The cell must be a known current-offer code and must also equal the matched record's
            // stored current status. The id check covers the case where no seat-type match
            // replaced the empty model.
            if (currentOfferStatusMap.containsKey(currentOfferStatusFS) && applicationDetailsWithProgramModel.getId() != null && currentOfferStatusMap.get(currentOfferStatusFS).equals(applicationDetailsWithProgramModel.getCurrentStatus())){
                currentStatus = currentOfferStatusMap.get(currentOfferStatusFS);
            } else {
                throwBindException(loaderHeaderCodeMap.get(CURRENT_OFFER_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID, currentOfferStatusFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(CURRENT_OFFER_STATUS_HEADER).getHeaderLabel() + ERROR, currentOfferStatusFS);
        }

        String updatedOfferStatusFS = fieldSet.readString(UPDATED_OFFER_STATUS_HEADER_POS);
        if (StringUtils.isNotEmpty(updatedOfferStatusFS)) {
            Boolean isValidStatus = Boolean.FALSE;
            // currentStatus is null whenever the current-status check did not pass, so no update
            // is accepted in that case.
            if (currentStatus != null && updatedOfferStatusMap.containsKey(updatedOfferStatusFS) && applicationDetailsWithProgramModel.getId() != null ) {
                ApplicationProgramStatus updatedStatus = updatedOfferStatusMap.get(updatedOfferStatusFS);
                // Worked case: with current OFFER_LETTER_DUE and updated OFFER_LETTER_ISSUED, the
                // check passes because the combination map returns OFFER_LETTER_DUE. With updated
                // OFFER_LETTER_REJECTED, the map returns OFFER_LETTER_ISSUED, so the check fails.
                if (currentStatus.equals(offerStatusCombinationMap.get(updatedStatus))) {
                    applicationDetailsWithProgramModel.setUpdatedStatus(updatedStatus);
                    isValidStatus = Boolean.TRUE;
                }
            }
            if (isValidStatus.equals(Boolean.FALSE)) {
                throwBindException(SELECT_VALID_OPTION + loaderHeaderCodeMap.get(UPDATED_OFFER_STATUS_HEADER).getHeaderLabel(), updatedOfferStatusFS);
            }
        } else if (loaderHeaderCodeMap.get(UPDATED_OFFER_STATUS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
            throwBindException(loaderHeaderCodeMap.get(UPDATED_OFFER_STATUS_HEADER).getHeaderLabel() + ERROR, updatedOfferStatusFS);
        }
        // The stored row number is one past the running count, so the first mapped row is stored
        // as 2 and the third as 4.
        applicationDetailsWithProgramModel.setRowNumber(rowNumber + 1);

        return applicationDetailsWithProgramModel;
    }

    /**
     * Lists the codes accepted in the current-status column: due and issued, each for offer
     * letters and for provisional offers.
     */
    private void initializeCurrentOfferStatusMap() {
        List<ApplicationProgramStatus> statusList = new ArrayList<>();
        statusList.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
        statusList.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
        statusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_DUE);
        statusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);

        if (CollectionUtils.isNotEmpty(statusList)) {
            statusList.forEach((status) -> {
                ApplicationProgramStatus status1 = currentOfferStatusMap.put(status.getCodeValue(), status);
            });
        }
    }

    /**
     * Lists the codes accepted in the updated-status column: issued and rejected, each for offer
     * letters and for provisional offers.
     */
    private void initializeUpdatedOfferStatusMap() {
        List<ApplicationProgramStatus> statusList = new ArrayList<>();
        statusList.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
        statusList.add(ApplicationProgramStatus.OFFER_LETTER_REJECTED);
        statusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
        statusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED);

        if (CollectionUtils.isNotEmpty(statusList)) {
            statusList.forEach((status) -> {
                ApplicationProgramStatus status1 = updatedOfferStatusMap.put(status.getCodeValue(), status);
            });
        }
    }

    /**
     * Pairs each allowed updated status with its required predecessor: due leads to issued, and
     * issued leads to rejected, tracked separately for offer letters and provisional offers.
     * Because the map holds one predecessor per status, a row cannot skip from due straight to
     * rejected.
     */
    private void initializeOfferStatusCombinationMap() {
        List<ApplicationProgramStatus> statusList = new ArrayList<>();
        statusList.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
        statusList.add(ApplicationProgramStatus.OFFER_LETTER_REJECTED);
        statusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
        statusList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED);

        if (CollectionUtils.isNotEmpty(statusList)) {
            for (ApplicationProgramStatus status : statusList) {
                if (status.equals(ApplicationProgramStatus.OFFER_LETTER_ISSUED)) {
                    offerStatusCombinationMap.put(status, ApplicationProgramStatus.OFFER_LETTER_DUE);
                } else if (status.equals(ApplicationProgramStatus.OFFER_LETTER_REJECTED)) {
                    offerStatusCombinationMap.put(status, ApplicationProgramStatus.OFFER_LETTER_ISSUED);
                } else if (status.equals(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED)) {
                    offerStatusCombinationMap.put(status, ApplicationProgramStatus.PROVISIONAL_OFFER_DUE);
                } else if (status.equals(ApplicationProgramStatus.PROVISIONAL_OFFER_REJECTED)) {
                    offerStatusCombinationMap.put(status, ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
                }
            }
        }
    }

}
