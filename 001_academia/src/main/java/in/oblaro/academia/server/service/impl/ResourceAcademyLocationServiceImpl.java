/*
 * Spring service for the links between resources and academy locations. Most methods pass straight
 * to the location DAO inside transactions, and delete only flags the row. The hostel lookup first
 * folds the student's admission rows into seat-type config ids, period config ids and location
 * ids. It then finds the active general hostel setup and works out the student's age at the end of
 * the setup's year. From that it picks a hostel level, and returns either the student's checked-in
 * hostel alone or the hostels that match level, gender and locations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelLocationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelApplicationSetupDAO;
import in.oblaro.academia.server.dao.HostelDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ResourceAcademyLocationDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentHostelApplicationDAO;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceAcademyLocationService")
public class ResourceAcademyLocationServiceImpl extends GenericServiceImpl<ResourceAcademyLocation> implements ResourceAcademyLocationService {

    @Autowired
    @Qualifier("resourceAcademyLocationDAO")
    private ResourceAcademyLocationDAO resourceAcademyLocationDAO;
    @Autowired
    private AdmissionDAO admissionDAO;
    @Autowired
    private StandardMastersDAO standardMastersDAO;

    @Autowired
    private HostelDAO hostelDAO;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private HostelApplicationSetupDAO hostelApplicationSetupDAO;

    @Autowired
    private StudentHostelApplicationDAO studentHostelApplicationDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    ResourceAcademyLocationServiceImpl() {
    }


    /**
     * Hands the location DAO to GenericServiceImpl as its base DAO.
     */
    @Override
    public GenericDAO<ResourceAcademyLocation, Long> getBaseDAO() {
        return resourceAcademyLocationDAO;
    }

    /**
     * Runs in a writable transaction that joins any transaction already open, although it only
     * reads.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public List<ResourceAcademyLocation> findByResourceId(Long resourceId, DataListCriteria dataListCriteria) {
        return resourceAcademyLocationDAO.findByResourceId(resourceId, dataListCriteria);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public Long getCountByResourceId(Long resourceId) {
        return resourceAcademyLocationDAO.getCountByResourceId(resourceId);
    }

    @Override
    @Messaging(eventCode = "MANAGE_FACILITY_EQUIPMENT")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(Long id) {
        // Soft delete: the row stays and only its deleted flag is set and saved.
        ResourceAcademyLocation resourceAcademyLocation = resourceAcademyLocationDAO.load(id);
        resourceAcademyLocation.setWhetherDeleted(true);
        resourceAcademyLocationDAO.update(resourceAcademyLocation);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public ResourceAcademyLocation findPrimaryByResourceId(Long resourceId) {
        return resourceAcademyLocationDAO.findPrimaryByResourceId(resourceId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findResourceByResourceTypeAndAcademyLocations(Long resourceTypeId, List<Long> academyLocationIds) {
        return resourceAcademyLocationDAO.findResourceByResourceTypeAndAcademyLocations(resourceTypeId, academyLocationIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findHostelsByResourceTypeAndAcademyLocation(Long academyLocationId) {
        return resourceAcademyLocationDAO.findHostelsByResourceTypeAndAcademyLocation(academyLocationId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findHostelsByStudentIdForGeneralSetup(Long studentId, Long portalId) {
        // These lists act as ordered sets; each add below is guarded by contains so duplicate ids
        // from several admission rows are kept once.
        List<Long> pbsIds = new ArrayList<>();
        List<Long> pbpIds = new ArrayList<>();

        List<Long> locationIds = new ArrayList<Long>();
        boolean inFinalYearSem = false;

        List<WSHostelLocationModel> hostelLocationList = admissionDAO.findAdmissionLocationByStudentId(studentId);
        if (CollectionUtils.isNotEmpty(hostelLocationList)) {
            for (WSHostelLocationModel hostelLocation : hostelLocationList) {

                if (!pbsIds.contains(hostelLocation.getProgramBatchSeatTypeConfigId())) {
                    pbsIds.add(hostelLocation.getProgramBatchSeatTypeConfigId());
                }
                if (!pbpIds.contains(hostelLocation.getProgramBatchPeriodConfigId())) {
                    pbpIds.add(hostelLocation.getProgramBatchPeriodConfigId());
                }

                // The offered location wins; the program location is used only when the offered
                // one is null, and a row with both null adds nothing.
                if (hostelLocation.getOfferedLocationId() != null && !locationIds.contains(hostelLocation.getOfferedLocationId())) {
                    locationIds.add(hostelLocation.getOfferedLocationId());
                } else if ((hostelLocation.getOfferedLocationId() == null) && hostelLocation.getProgramLocationId() != null && !locationIds.contains(hostelLocation.getProgramLocationId())) {
                    locationIds.add(hostelLocation.getProgramLocationId());
                }

            }
        }

        Student student = studentDAO.findById(studentId);

        // Without an active general setup for the student's seat types and portal, the request
        // fails with a validation error before any age check.
        HostelApplicationSetup hostelApplicationSetup = hostelApplicationSetupDAO.findGeneralActiveSetupForStudent(pbsIds, portalId);
        if (hostelApplicationSetup == null) {
            throw new AcademiaApplicationException("HOSTEL_SETUP_NOT_MAPPED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        // Age is taken as of 31 December of the setup's year
        Calendar calendarStart = Calendar.getInstance();
        // The year value must parse as an integer or NumberFormatException is thrown; month 11 is
        // December because Calendar months start at zero, and the time of day stays the current
        // time.
        calendarStart.set(Calendar.YEAR, Integer.parseInt(hostelApplicationSetup.getYear().getValue()));
        calendarStart.set(Calendar.MONTH, 11);
        calendarStart.set(Calendar.DAY_OF_MONTH, 31);

        Date endDate = calendarStart.getTime();

        // The birth date must be a java.sql.Date for this cast; despite its name, dobLocalDate
        // holds the 31 December cut-off in the system zone.
        java.sql.Date sqlDate = (java.sql.Date) student.getPerson().getBirthDate();
        LocalDate dobLocalDate = endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate birthDate = sqlDate.toLocalDate();
        // Counts completed years, e.g. born 2000-06-15 with setup year 2024 gives cut-off
        // 2024-12-31 and age 24.
        Period diff = Period.between(birthDate, dobLocalDate);
        int age = diff.getYears();
        // Students aged 27 or more at the cut-off cannot apply.
        if (age >= 27)
            throw new AcademiaApplicationException("CAN_NOT_APPLY_FOR_RESIDENCE", ErrorCodeEnum.VALIDATION_EXCEPTION);

        String hosteLevel = null;
        String gender = student.getPerson().getGenderCSM() != null ? student.getPerson().getGenderCSM().getCode() : null;
        String name = null;
        List<HostelAgeRestrictionType> hostelAgeRestrictionTypes = standardMastersDAO.findAllHostelAgeRestrictionType();

        // The TreeSet drops duplicate minimum ages and sorts them, so first() is the lowest; a
        // student younger than every restriction type gets an empty list.
        Set<Long> uniqueMinAge = new TreeSet<Long>();
        for (HostelAgeRestrictionType hostelAgeRestrictionType : hostelAgeRestrictionTypes) {
            uniqueMinAge.add(hostelAgeRestrictionType.getMinAge());
        }
        Long firstMinAge = uniqueMinAge.isEmpty() ? null : ((TreeSet<Long>) uniqueMinAge).first();
        if (firstMinAge != null && age < firstMinAge) {
            return Collections.emptyList();
        }
        if (CollectionUtils.isNotEmpty(hostelAgeRestrictionTypes)) {
            // For students under 22, each admitted period is checked against the batch's last
            // period year; a match marks the level Senior and the final-year flag. Because name
            // starts as null, the tags append to "null", e.g. "null_Senior_Junior" when one period
            // is final and another is not.
            if (CollectionUtils.isNotEmpty(pbpIds) && age < 22) {
                for (Long pbpId : pbpIds) {
                    ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findById(pbpId);
                    Long periodYear = programBatchPeriodConfigurationDAO.findPeriodYearOfLastPeriodOfBatch(programBatchPeriodConfiguration.getBatch().getId());
                    if (programBatchPeriodConfiguration.getPeriodYear() != null && periodYear != null && programBatchPeriodConfiguration.getPeriodYear().getId().equals(periodYear)) {
                        hosteLevel = "Senior";
                        name = name + "_Senior";
                        inFinalYearSem = true;
                    } else {
                        name = name + "_Junior";
                    }
                }
            }
            // When no period set Senior, the level comes from the age ranges, both ends inclusive;
            // the loop does not break, so with overlapping ranges the last matching type wins.
            if (StringUtils.isEmpty(hosteLevel)) {
                for (HostelAgeRestrictionType hostelAgeRestrictionType : hostelAgeRestrictionTypes) {
                    if (age >= hostelAgeRestrictionType.getMinAge() && age <= hostelAgeRestrictionType.getMaxAge()) {
                        hosteLevel = hostelAgeRestrictionType.getCode();
                    }
                }
            }

        }

        // Periods in both final and non-final years: no level restriction
        if (StringUtils.isNotEmpty(name) && name.contains("_Junior") && name.contains("_Senior")) {
            hosteLevel = null;
        }

        // Only the first checked-in application is looked at below.
        List<StudentHostelApplicationModel> studentHostelApplications = studentHostelApplicationDAO
                .findCheckedInStatusByStudentId(studentId);

        // && binds tighter than ||, so this is true when (level is junior, the first application
        // is junior and no period is final-year) or when the first application is senior. In that
        // case only the allocated hostel is returned.
        if (CollectionUtils.isNotEmpty(studentHostelApplications) && "junior".equalsIgnoreCase(hosteLevel)
                && studentHostelApplications.get(0).getHostelLevel().equalsIgnoreCase("junior")
                 && inFinalYearSem == false || CollectionUtils.isNotEmpty(studentHostelApplications) && studentHostelApplications.get(0).getHostelLevel().equalsIgnoreCase("senior")) {

            
            List<WSNameValue> list = new ArrayList<>();
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(studentHostelApplications.get(0).getAllocatedhostelId());
            wsNameValue.setCode(studentHostelApplications.get(0).getAllocatedHostelCode());
            wsNameValue.setValue(studentHostelApplications.get(0).getAllocatedHostelName());
            // The application status travels in the display field of the name-value pair.
            wsNameValue.setDisplayOtherLanguage(studentHostelApplications.get(0).getApplicationStatus().toString());
            list.add(wsNameValue);
            return list;
        } else {

        // Otherwise the list comes from the hostels matching level, gender and locations, keyed by
        // hostel id.
        Map<Long, WSNameValue> map = hostelDAO.findByHostelRestrictionTypeAndMappedLocationsForStudent(hosteLevel, gender, locationIds);
        // The allocated hostel is added when the filter left it out, so a checked-in student
        // always sees their current hostel; it carries no status here.
        if (CollectionUtils.isNotEmpty(studentHostelApplications) && !map.containsKey(studentHostelApplications.get(0).getAllocatedhostelId())) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(studentHostelApplications.get(0).getAllocatedhostelId());
            wsNameValue.setCode(studentHostelApplications.get(0).getAllocatedHostelCode());
            wsNameValue.setValue(studentHostelApplications.get(0).getAllocatedHostelName());

            map.put(wsNameValue.getId(), wsNameValue);

        }
        // The returned order is the map's iteration order.
        return new ArrayList<>(map.values());

        }
    }


}
