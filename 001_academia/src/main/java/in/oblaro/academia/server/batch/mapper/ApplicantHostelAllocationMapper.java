/*
 * Maps one row of a hostel-allocation upload onto an existing ApplicantHostelRequirement, found by
 * the hidden id in column 1. The row's display columns are first checked against the stored
 * person, application, offer and setup. Then one of three actions is applied: CANCEL, ALLOCATE or
 * UNALLOCATE. Each action moves one bed in the hostel's HostelCapacity for the setup's year,
 * between the occupied and left counts. The mapper returns the loaded entity, carrying the changed
 * capacity, and tags it with a per-instance row counter.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * A Spring Batch FieldSetMapper whose services are injected. Every validation failure goes through
 * throwBindException, and every required-column check goes through emptyString, both inherited
 * from CommonLoaderMapper.
 */
public class ApplicantHostelAllocationMapper extends CommonLoaderMapper implements FieldSetMapper<ApplicantHostelRequirement> {

    @Autowired
    private ApplicantHostelRequirementService applicantHostelRequirementService;
    @Autowired
    private UserService userService;
    @Autowired
    private ResourceService resourceService;
    @Autowired
    private HostelCapacityService hostelCapacityService;
    /**
     * The same message is used for every mismatch between an uploaded column and the stored data.
     * The offending value is passed alongside it.
     */
    private static final String INVALID_ERROR_MSG = "Invalid Value Entered";
    private static final String HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION = "Hostel Capacity is Not Defined For Hostel.";
    /**
     * Joined around the hostel name and total capacity, e.g. "Max Capacity of the Hostel Oak of 50
     * has been exhausted".
     */
    private static final String BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_LEFT = "Max Capacity of the Hostel ";
    private static final String BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_RIGHT = " has been exhausted";
    private static final String CMS_OF_HOSTEL_CHECK_IN = "Hostel Opt-in";
    private static final String GR11_GRADE12_AVERAGE = "Gr11/Grade 12 Average";
    /**
     * Column header labels, passed to emptyString so that a failure names the column it concerns.
     */
    private static final String GENDER = "Gender";
    private static final String RACE = "Race";
    private static final String NATIONALITY = "Nationality";
    private static final String HOME_LANGUAGE = "Home Language";
    private static final String CAMPUS = "Campus(Location) of residence offer accepted";
    private static final String ALLOCATED_HOSTEL = "Allocated Hostel";
    private static final String ALLOCATED_BY = "Allocated_By";
    private static final String APPLICATION_ID = "Application ID";
    private static final String FIRST_NAME_HEADER = "First Name";
    private static final String MIDDLE_NAME_HEADER = "Middle Name";
    private static final String LAST_NAME_HEADER = "Last Name";
    private static final String APPLICATION_NAME = "Application Name";
    private static final String APPLICATION_TYPE = "Application Type";
    private static final String YEAR = "Year";
    private static final String APPLICATION_STATUS = "Application_Status";
    private static final String CANCELLATION_REASON = "Cancellation Reason";
    private static final String LOCATAION = "Location";
    private static final String ACADEMY_LOCATION_ID_HIDDEN = "academyLocationId";
    private static final String APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN = "applicantHostelRequirementId";
    /**
     * Counts calls to mapFieldSet on this instance. It starts at 0, so the first row mapped gets
     * 1.
     */
    private int rowNumber = 0;

    @Override
    public ApplicantHostelRequirement mapFieldSet(FieldSet fieldSet) throws BindException {
        rowNumber++;
        ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
        // The values of columns 0 and 5 to 7 are read but not kept; no check below depends on
        // them.
        fieldSet.readString(0);
        // Parsed with Long.parseLong at the lookup, so a blank or non-numeric hidden id raises
        // NumberFormatException rather than a BindException.
        String applicantHostelRequirementIdHidden= fieldSet.readString(1);
        String applicationType = fieldSet.readString(2);
        String year = fieldSet.readString(3);
        String applicationId = fieldSet.readString(4);
        fieldSet.readString(5);
        fieldSet.readString(6);
        fieldSet.readString(7);
        String applicationName = fieldSet.readString(8);
        String grade11_12_Avg = fieldSet.readString(9);
        String gender = fieldSet.readString(10);
        String race = fieldSet.readString(11);
        String nationality = fieldSet.readString(12);
        String homeLanguage = fieldSet.readString(13);
        String campusLocationIssuedFromOfferLetter = fieldSet.readString(14);
        String applicationStatus = fieldSet.readString(15);
        String cancellationReason = fieldSet.readString(16);
        String allocatedHostel = fieldSet.readString(17);
        String allocatedBy = fieldSet.readString(18);


        // Only these columns are required on every row. The cancellation, hostel and allocated-by
        // columns become required only for particular statuses below.
        emptyString(APPLICATION_TYPE, applicationType);
        emptyString(YEAR, year);
        emptyString(APPLICATION_ID, applicationId);
        emptyString(APPLICATION_NAME, applicationName);
        emptyString(GENDER, gender);
        emptyString(RACE, race);
        emptyString(NATIONALITY, nationality);
        emptyString(HOME_LANGUAGE, homeLanguage);


        // Clearing the capacity link first means the returned entity carries a HostelCapacity only
        // when this row's action sets one below.
        ApplicantHostelRequirement applicantHostelRequirementTemp = applicantHostelRequirementService.findByIds(Long.parseLong(applicantHostelRequirementIdHidden));
        applicantHostelRequirementTemp.setHostelCapacity(null);
        // Only the first application in the copied collection is compared, in that collection's
        // iteration order.
        List<Application> applicationTemp = new ArrayList<>(applicantHostelRequirementTemp.getPerson().getApplication());

        // This check ignores case. All the other comparisons below are exact and case-sensitive.
        if (!applicationType.equalsIgnoreCase("Waiting List Application") && !applicationType.equalsIgnoreCase("General Application")) {
            throwBindException(INVALID_ERROR_MSG, applicationType);
        }

        // The row's year must equal the display value of the setup's year, which also supplies the
        // academic term id used for the capacity lookup.
        if (!year.equals(applicantHostelRequirementTemp.getHostelApplicationSetup().getYear().getValue())) {
            throwBindException(INVALID_ERROR_MSG, year);
        }

        if (!applicationId.equals(applicationTemp.get(0).getCode())) {
            throwBindException(INVALID_ERROR_MSG, applicationId);
        }

        if (!applicationName.equals(applicantHostelRequirementTemp.getPerson().getPrintName())) {
            throwBindException(INVALID_ERROR_MSG, applicationName);
        }
        List<GradeWiseAgregatePercentage> gradeWiseAgregatePercentageTemp = new ArrayList<>(applicantHostelRequirementTemp.getPerson().getGradeWiseAggregatePercentage());
        // When a non-blank aggregate is stored, the row must repeat it as the same text: a stored
        // "72.5" rejects "72.50". When none is stored, the column must be blank.
        if (CollectionUtils.isNotEmpty(gradeWiseAgregatePercentageTemp) && StringUtils.isNotBlank(gradeWiseAgregatePercentageTemp.get(0).getAggregatePercentage())) {

            if (grade11_12_Avg == null
                    || !grade11_12_Avg.equals(gradeWiseAgregatePercentageTemp.get(0).getAggregatePercentage())) {
                throwBindException(INVALID_ERROR_MSG, grade11_12_Avg);
            }
        } else if (StringUtils.isNotBlank(grade11_12_Avg)) {
            throwBindException(INVALID_ERROR_MSG, grade11_12_Avg);
        }


        // Each of these compares the row text with getValue() of the person's stored lookup entry.
        if (!gender.equals(applicantHostelRequirementTemp.getPerson().getGenderCSM().getValue())) {
            throwBindException(INVALID_ERROR_MSG, gender);
        }
        if (!race.equals(applicantHostelRequirementTemp.getPerson().getCasteCategory().getValue())) {
            throwBindException(INVALID_ERROR_MSG, race);
        }
        if (!nationality.equals(applicantHostelRequirementTemp.getPerson().getNationality().getValue())) {
            throwBindException(INVALID_ERROR_MSG, nationality);
        }
        if (!homeLanguage.equals(applicantHostelRequirementTemp.getPerson().getHomeLanguage().getValue())) {
            throwBindException(INVALID_ERROR_MSG, homeLanguage);
        }
        List<HostelOfferDetail> hostelOfferDetailsTemp = new ArrayList<>(applicantHostelRequirementTemp.getHostelOfferDetail());

        // A blank campus skips the check. Otherwise the first offer detail must exist and have a
        // location whose name matches exactly.
        if (StringUtils.isNotEmpty(campusLocationIssuedFromOfferLetter)) {
            if (CollectionUtils.isEmpty(hostelOfferDetailsTemp) || hostelOfferDetailsTemp.get(0) == null || hostelOfferDetailsTemp.get(0).getLocation() == null) {
                throwBindException(INVALID_ERROR_MSG, campusLocationIssuedFromOfferLetter);
            } else if (!campusLocationIssuedFromOfferLetter.equals(hostelOfferDetailsTemp.get(0).getLocation().getLocationName())) {
                throwBindException(INVALID_ERROR_MSG, campusLocationIssuedFromOfferLetter);
            }
        }

        // Statuses must be upper case, so "allocate" is rejected.
        if (!applicationStatus.equals("CANCEL")
                && !applicationStatus.equals("ALLOCATE")
                && !applicationStatus.equals("UNALLOCATE")) {
            throwBindException(INVALID_ERROR_MSG, applicationStatus);
        }

        if (applicationStatus.equals("CANCEL")) {
            emptyString(CANCELLATION_REASON, cancellationReason);
        }

        if (applicationStatus.equals("ALLOCATE")) {
            emptyString(ALLOCATED_HOSTEL, allocatedHostel);
            emptyString(ALLOCATED_BY, allocatedBy);
        }

        // CANCEL only changes the status and reason here. Its bed is returned in the capacity
        // block below, using the hostel the applicant currently holds.
        if (applicationStatus.equals("CANCEL")) {
            applicantHostelRequirementTemp.setApplicationStatus(HostelApplicationStatusEnum.CANCELLED);
            if (cancellationReason != null) {
                applicantHostelRequirementTemp.setCancellationReason(cancellationReason);
            }
        }
        // Only the text before the first "/" is used as the hostel code, so "H01/North Block"
        // looks up "H01". CANCEL and UNALLOCATE use the hostel the applicant currently holds.
        String[] hostelCodeArray = allocatedHostel.split("/");
        // resource type 7 identifies hostels
        Resource resourceTemp = applicationStatus.equals("ALLOCATE") ? resourceService.findResourceByType(7L, hostelCodeArray[0]) : applicantHostelRequirementTemp.getResource();
        if (applicationStatus.equals("ALLOCATE") && resourceTemp == null) {
            throwBindException(INVALID_ERROR_MSG, allocatedHostel);
        }

        // With no resource, which happens for CANCEL or UNALLOCATE when no hostel is held, the
        // capacity counts are left as they are.
        if (resourceTemp != null) {
            Long academicTermId = applicantHostelRequirementTemp.getHostelApplicationSetup().getYear().getId();
            HostelCapacity checkHostelCapacity = hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermId, resourceTemp.getId());
            // A missing capacity record, or a total of zero or less, rejects the row for every
            // action that has a hostel.
            if (checkHostelCapacity == null || checkHostelCapacity.getTotalCapacity() == null || checkHostelCapacity.getTotalCapacity() <= 0L) {
                throwBindException(HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION + " " + resourceTemp.getName(), allocatedHostel);
            } else {
                if (applicationStatus.equals("ALLOCATE")) {
                    // ALLOCATE moves one bed from left to occupied. For example, with a total of
                    // 50, occupied 49 and left 1, the counts become 50 and 0, and the next
                    // allocation to that hostel is rejected.
                    if (checkHostelCapacity.getTotalCapacityLeft() != null && checkHostelCapacity.getTotalCapacityLeft() > 0L) {
                        checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() + 1L);
                        checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() - 1L);
                        applicantHostelRequirementTemp.setHostelCapacity(checkHostelCapacity);
                    } else {
                        throwBindException(BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_LEFT +

                                        resourceTemp.getName() + " of " + checkHostelCapacity.getTotalCapacity()
                                        + BED_CAPACITY_NOT_LEFT_ERROR_MSG_FOR_ALLOCATION_RIGHT,
                                allocatedHostel);
                    }
                } else {
                    // CANCEL and UNALLOCATE give the bed back. For example, occupied 50 and left 0
                    // become 49 and 1. The capacity is attached to the requirement so the new
                    // counts go out with the returned entity.
                    if (checkHostelCapacity.getTotalCapacityOccupied() == null || checkHostelCapacity.getTotalCapacityLeft() == null) {
                        throwBindException(HOSTEL_CAPACITY_ERROR_MSG_FOR_ALLOCATION + " " + resourceTemp.getName(), allocatedHostel);
                    }
                    checkHostelCapacity.setTotalCapacityOccupied(checkHostelCapacity.getTotalCapacityOccupied() - 1L);
                    checkHostelCapacity.setTotalCapacityLeft(checkHostelCapacity.getTotalCapacityLeft() + 1L);
                    applicantHostelRequirementTemp.setHostelCapacity(checkHostelCapacity);
                }
            }
        }


        if (applicationStatus.equals("ALLOCATE")) {
            applicantHostelRequirementTemp.setApplicationStatus(HostelApplicationStatusEnum.ALLOCATED);
            applicantHostelRequirementTemp.setAllocationDate(new Date());
            // The split is on " / " with spaces, and the first part is the user name: "admin1 /
            // Hostel Office" looks up "admin1".
            String[] userCodeArray = allocatedBy.split(" / ");

            User userTemp = userService.findByUserName(userCodeArray[0]);
            applicantHostelRequirementTemp.setAllocatedBy(userTemp);
            // The resource is the one found from the hostel code. An unmatched code was
            // rejected above.
            applicantHostelRequirementTemp.setResource(resourceTemp);
        }

        // The current hostel is copied into unAllocatedHostel before the resource is cleared.
        // Reversing these steps would record null as the hostel that was given up.
        if (applicationStatus.equals("UNALLOCATE")) {
            applicantHostelRequirementTemp.setApplicationStatus(HostelApplicationStatusEnum.UNALLOCATED);
            applicantHostelRequirementTemp.setUnAllocatedHostel(applicantHostelRequirementTemp.getResource());
            applicantHostelRequirementTemp.setAllocatedBy(null);
            applicantHostelRequirementTemp.setResource(null);
            applicantHostelRequirementTemp.setAllocationDate(null);
            applicantHostelRequirementTemp.setUnAllocationDate(new Date());
        }
        // The result is the loaded entity, so the object created at the start of the method is
        // discarded.
        applicantHostelRequirement = applicantHostelRequirementTemp;
        // The row counter is advanced at the start of every row, rejected ones too, so the
        // label is 1-based and follows the file's rows.
        applicantHostelRequirement.setRowNumber(rowNumber);
        return applicantHostelRequirement;
    }
}
