/*
 * Builds the read-only reports that compare tertiary staff and program targets with what was
 * achieved. The report methods ask ManageTargetTertiaryDAO for three things: the intake rows to
 * show, the stored target rows and the matching achievement counts. They then join these in memory
 * by string keys built from location, intake year, mode of delivery, registration type, staff id
 * or program id. Switch statements on the code name of ManageTargetType pick which achievement
 * query runs, and the helper overloads differ in two ways: whether they pass mode of delivery and
 * registration type, and whether their maps have Long or String keys. Percentages come from
 * calculateTargetPercentage, and every variance is achieved minus target; returned models are the
 * DAO's own rows, changed in place.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.enumeration.ManageTargetType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryActualModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryQualificationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageTargetTertiaryDAO;
import in.oblaro.academia.server.dao.ManageTargetTertiaryQualificationDAO;
import in.oblaro.academia.server.entity.ApplicationForecastTarget;
import in.oblaro.academia.server.entity.ManageTargetTertiary;
import in.oblaro.academia.server.service.ApplicationForecastTargetService;
import in.oblaro.academia.server.service.ManageTargetTertiaryService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean manageTargetTertiaryService. Its fields are injected collaborators
 * and string constants only, so each call keeps its working data in local maps and lists.
 */
@Service("manageTargetTertiaryService")
public class ManageTargetTertiaryServiceImpl extends GenericServiceImpl<ManageTargetTertiary> implements ManageTargetTertiaryService {

    /**
     * Each constant is matched against ManageTargetType.getCodeName() in the switch statements, so
     * it must equal the code name of the matching enum constant character for character. A code
     * name with no constant here goes to the default branch of each switch.
     */
    private static final String PRESENTATIONS = "PRESENTATIONS";
    private static final String ENQUIRY = "ENQUIRY";
    private static final String APPOINTMENTS = "APPOINTMENTS";
    private static final String APPLICATIONS = "APPLICATIONS";
    private static final String ADMISSIONS = "ADMISSIONS";
    private static final String ADMISSIONS_OFFER = "ADMISSIONS_OFFER";
    private static final String PROGRAMS = "PROGRAMS";
    private static final String APPLICATION_FORECAST = "APPLICATION_FORECAST";
    /**
     * Targets, intake rows, staff ids, program ids and achievement counts all come from this DAO,
     * and it is also the base DAO handed to GenericServiceImpl through getBaseDAO.
     */
    @Autowired
    @Qualifier("manageTargetTertiaryDAO")
    private ManageTargetTertiaryDAO manageTargetTertiaryDAO;

    @Autowired
    @Qualifier("manageTargetTertiaryQualificationDAO")
    private ManageTargetTertiaryQualificationDAO manageTargetTertiaryQualificationDAO;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies the stored application forecast entries that
     * gridApplicationForecastDataSearchByFilter lays over the computed forecast rows.
     */
    @Autowired
    private ApplicationForecastTargetService applicationForecastTargetService;

    /**
     * Package-private; Spring creates the instance reflectively, and callers reach it through
     * injection of ManageTargetTertiaryService.
     */
    ManageTargetTertiaryServiceImpl() {
        super();
    }

    /**
     * Gives GenericServiceImpl the tertiary target DAO, so the inherited generic operations work
     * on ManageTargetTertiary rows.
     */
    @Override
    public GenericDAO<ManageTargetTertiary, Long> getBaseDAO() {
        return this.manageTargetTertiaryDAO;
    }

    /**
     * Returns one staff member's achieved count under the key "count", or, for PROGRAMS, one
     * program's registration, application and enquiry counts under three separate keys.
     * manageTargetType and its code name must not be null, because switching on a null string
     * throws NullPointerException. The get* helpers called here return Long-keyed maps that are
     * read at the caller's staff id. Runs in the caller's transaction if there is one, otherwise
     * in a new read-only one.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> staffTargetAchievedCountByType(ManageTargetType manageTargetType, List<Long> academyLocationList,
                                                            Long intakeYearId, Long programId, Long staffId, Long modeOfDelivery, Boolean registrationType) {
        // The achievement queries take lists, so the single staff id is wrapped in a one-element
        // list. The list stays empty when staffId is null.
        List<Long> staffIdList = new ArrayList<>();
        if (staffId != null) {
            staffIdList.add(staffId);
        }
        Map<String, Long> countMap = new HashMap<String, Long>();
        // Stays empty for PROGRAMS, which reports through countMap directly instead of through
        // this map.
        Map<Long, Long> actualTargetAchievedMap = new HashMap<>();
        switch (manageTargetType.getCodeName()) {
            case PRESENTATIONS:
                actualTargetAchievedMap = getActualPresentationTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ENQUIRY:
                actualTargetAchievedMap = getActualEnquiryTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case APPOINTMENTS:
                actualTargetAchievedMap = getActualAppointmentsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case APPLICATIONS:
                actualTargetAchievedMap = getActualApplicationsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ADMISSIONS:
                actualTargetAchievedMap = getActualAdmissionsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ADMISSIONS_OFFER:
                actualTargetAchievedMap = getActualAdmissionsOffer(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case PROGRAMS:
                // Same wrapping for the program id; the list is left empty when programId is null.
                List<Long> programIdList = new ArrayList<>();
                if (programId != null) {
                    programIdList.add(programId);
                }
                // The three program counts come from three separate DAO queries, each with the
                // same location, intake year, mode of delivery and registration type filters.
                Map<Long, Long> actualProgramsRegistrationTargetsAchievedMap = actualProgramsRegistrationTargetsAchieved(manageTargetType,
                    academyLocationList, intakeYearId, programIdList, modeOfDelivery, registrationType);
                Map<Long, Long> actualProgramsApplicationTargetsAchievedMap = actualProgramsApplicationTargetsAchieved(manageTargetType,
                    academyLocationList, intakeYearId, programIdList, modeOfDelivery, registrationType);
                Map<Long, Long> actualProgramsEnquiryTargetsAchievedMap = actualProgramsEnquiryTargetsAchieved(manageTargetType,
                    academyLocationList, intakeYearId, programIdList, modeOfDelivery, registrationType);

                // A null or empty map means no records matched, so 0 is stored and the key is
                // always present in the result. A non-empty map is read at programId.
                if (actualProgramsRegistrationTargetsAchievedMap != null && !actualProgramsRegistrationTargetsAchievedMap.isEmpty()) {
                    countMap.put("programRegistrationCount", actualProgramsRegistrationTargetsAchievedMap.get(programId));
                } else {
                    countMap.put("programRegistrationCount", 0l);
                }
                if (actualProgramsApplicationTargetsAchievedMap != null && !actualProgramsApplicationTargetsAchievedMap.isEmpty()) {
                    countMap.put("programApplicationCount", actualProgramsApplicationTargetsAchievedMap.get(programId));
                } else {
                    countMap.put("programApplicationCount", 0l);
                }
                if (actualProgramsEnquiryTargetsAchievedMap != null && !actualProgramsEnquiryTargetsAchievedMap.isEmpty()) {
                    countMap.put("programEnquiryCount", actualProgramsEnquiryTargetsAchievedMap.get(programId));
                } else {
                    countMap.put("programEnquiryCount", 0l);
                }
                break;
            // Any code name without its own case falls back to presentation counts, so an unknown
            // type still produces a "count" entry instead of failing.
            default:
                actualTargetAchievedMap = getActualPresentationTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
        }

        // Compared by enum identity, not by code name. The PROGRAMS case has already filled its
        // three keys, so only the other types add "count". Example: type ENQUIRY, staffId 15 and
        // an achieved map {15=9} give {count=9}.
        if (manageTargetType != ManageTargetType.PROGRAMS) {
            countMap.put("count", actualTargetAchievedMap.get(staffId));
        }
        return countMap;
    }

    /**
     * Builds the summary grid, with one row per intake entry carrying the summed targets and
     * achievements of all staff target rows in the same location, intake year, mode of delivery
     * and registration type. Three lists are loaded before the switch: the intake rows to return,
     * the per-staff target rows, and the staff ids that the achievement queries are limited to.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryModel> gridReportDataSearchByFilter(ManageTargetType manageTargetType,
                                                                          List<Long> academyLocationList, Long intakeYearId, Long programId,
                                                                          Long staffId, Long modeOfDelivery, Boolean registrationType) {
        // These rows are what the caller gets back. Each one is later filled from the group totals
        // that share its key.
        List<WSManageTargetTertiaryModel> list = manageTargetTertiaryDAO.findAllIntakeDetail(academyLocationList, intakeYearId,
            modeOfDelivery, registrationType, manageTargetType);
        // Per-staff target rows, grouped and summed in finalTargets.
        List<WSManageTargetTertiaryModel> listInDb = manageTargetTertiaryDAO.gridDataSearchByFilter(manageTargetType,
            academyLocationList, intakeYearId, programId, staffId, modeOfDelivery, registrationType);
        Map<String, WSManageTargetTertiaryModel> map = new HashMap<>();
        // The same filters are used here as for the target rows, so the achievement counts are
        // asked for the same staff that appear in listInDb.
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(manageTargetType,
            academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        Map<Long, Long> actualTargetAchievedMap = new HashMap<>();
        Map<String, Long> actualNewTargetAchievedMap = new HashMap<>();
        Map<String, Long> presentationLeadTargetMap = new HashMap<>();
        // Each listed case calls the six-argument helper, which also passes mode of delivery and
        // registration type and returns String keys. PROGRAMS has no per-staff achievement query,
        // so its map stays empty and every staff row later gets 0 achieved.
        switch (manageTargetType.getCodeName()) {
            case PRESENTATIONS:
                actualNewTargetAchievedMap = actualPresentationTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                presentationLeadTargetMap = presentationLeadTarget(staffIdList, manageTargetType,
                    academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ENQUIRY:
                actualNewTargetAchievedMap = actualEnquiryTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case APPOINTMENTS:
                actualNewTargetAchievedMap = actualAppointmentsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case APPLICATIONS:
                actualNewTargetAchievedMap = actualApplicationsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ADMISSIONS:
                actualNewTargetAchievedMap = actualAdmissionsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case PROGRAMS:
                break;
            // Offers go through the seven-argument overload, with null passed as the program id
            // list.
            case ADMISSIONS_OFFER:
                actualNewTargetAchievedMap = actualAdmissionsOffer(manageTargetType, academyLocationList, intakeYearId, null,
                    staffIdList, modeOfDelivery, registrationType);
                break;
            // The default case fills the Long-keyed map and leaves actualNewTargetAchievedMap
            // empty.
            default:
                actualTargetAchievedMap = getActualPresentationTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
        }

        if (manageTargetType.getCodeName().isEmpty() && manageTargetType.getCodeName() == null) {
            for (WSManageTargetTertiaryModel manageTargetModel : listInDb) {
                String key = manageTargetModel.getAcademyLocationId() + "_" + manageTargetModel.getIntakeYearId();
                Long StaffId = manageTargetModel.getStaffId();
                Long actualTargetAchieved = actualTargetAchievedMap.get(StaffId);
                if (actualTargetAchieved != null) {
                    manageTargetModel.setActualTargetAchived(actualTargetAchieved);
                } else {
                    manageTargetModel.setActualTargetAchived(0l);
                }
                WSManageTargetTertiaryModel oldObject = map.get(key);
                if (oldObject != null) {

                    Long oldTargetCount = oldObject.getActualTarget();
                    Long finalTarget = oldTargetCount + manageTargetModel.getActualTarget();
                    oldObject.setActualTarget(finalTarget);

                    Long oldTargetAchievedCount = oldObject.getActualTargetAchived();
                    Long finalTargetAchieved = oldTargetAchievedCount + manageTargetModel.getActualTargetAchived();
                    oldObject.setActualTargetAchived(finalTargetAchieved);
                    Long staffCount = oldObject.getStaffCount();
                    staffCount = staffCount + 1;
                    oldObject.setStaffCount(staffCount);
                    map.put(key, oldObject);
                } else {
                    manageTargetModel.setStaffCount(1l);
                    map.put(key, manageTargetModel);
                }
            }

            List<WSManageTargetTertiaryModel> list2 = new ArrayList<WSManageTargetTertiaryModel>();
            for (WSManageTargetTertiaryModel manageTargetModel : list) {
                String key2 = manageTargetModel.getAcademyLocationId() + "_" + manageTargetModel.getIntakeYearId();

                WSManageTargetTertiaryModel obj = map.get(key2);
                if (manageTargetType.getCodeName().equals(PRESENTATIONS) && presentationLeadTargetMap != null
                    && presentationLeadTargetMap.containsKey(key2) && !presentationLeadTargetMap.get(key2).equals(0l)) {
                    manageTargetModel.setStaffPresentationCount(presentationLeadTargetMap.get(key2));
                }
                if (obj != null) {
                    manageTargetModel.setActualTarget(obj.getActualTarget());
                    manageTargetModel.setActualTargetAchived(obj.getActualTargetAchived());
                    manageTargetModel.setPercentageTargetAchieved(calculateTargetPercentage(obj.getActualTarget(), obj.getActualTargetAchived()));
                    manageTargetModel.setTargetVariance(obj.getActualTargetAchived() - obj.getActualTarget());
                    manageTargetModel.setStaffCount(obj.getStaffCount());
                }
                manageTargetModel.setManageTargetType(manageTargetType);
                list2.add(manageTargetModel);
            }
            return list2;
        } else {
            // The grouping and matching are done in finalTargets with the four-part composite key
            // described there.
            return finalTargets(listInDb, actualNewTargetAchievedMap, manageTargetType, list);
        }
    }

    /**
     * Sums the per-staff target rows into groups and copies the totals onto the intake rows. The
     * group key is locationId_intakeYearId_modeOfDeliveryId_registrationType. A staff row's
     * achieved count is read at staffId_modeOfDeliveryId_registrationType, which must match the
     * key format of the map the achievement helpers return. Example: staff 12 on mode 3 with
     * registration type true is read at "12_3_true"; a missing key gives 0.
     */
    private List<WSManageTargetTertiaryModel> finalTargets(List<WSManageTargetTertiaryModel> listInDb,
                                                           Map<String, Long> actualTargetAchievedMap,
                                                           ManageTargetType manageTargetType, List<WSManageTargetTertiaryModel> list) {
        // Holds the first row seen for each group. That row object itself becomes the accumulator,
        // so after the loop its target, achieved and staff count fields hold the group totals
        // rather than its own values.
        Map<String, WSManageTargetTertiaryModel> map = new HashMap<>();
        for (WSManageTargetTertiaryModel manageTargetModel : listInDb) {
            String key = manageTargetModel.getAcademyLocationId() + "_" + manageTargetModel.getIntakeYearId() + "_" + manageTargetModel.getModeOfDeliveryId() + "_" + manageTargetModel.getRegistrationType();
            // getStaffId() must be non-null on every target row, because toString is called on it
            // to build the lookup key.
            Long actualTargetAchieved = actualTargetAchievedMap.get(manageTargetModel.getStaffId().toString() + "_" + manageTargetModel.getModeOfDeliveryId() + "_" + manageTargetModel.getRegistrationType());
            if (actualTargetAchieved != null) {
                manageTargetModel.setActualTargetAchived(actualTargetAchieved);
            } else {
                manageTargetModel.setActualTargetAchived(0l);
            }
            WSManageTargetTertiaryModel oldObject = map.get(key);
            // Example: two staff rows in group "4_9_3_true" with targets 10 and 6 and achieved
            // counts 7 and 2 leave the first row with target 16, achieved 9 and staffCount 2.
            // Putting oldObject back under the same key changes nothing, since it is already the
            // stored object.
            if (oldObject != null) {
                Long oldTargetCount = oldObject.getActualTarget();
                Long finalTarget = oldTargetCount + manageTargetModel.getActualTarget();
                oldObject.setActualTarget(finalTarget);
                Long oldTargetAchievedCount = oldObject.getActualTargetAchived();
                Long finalTargetAchieved = oldTargetAchievedCount + manageTargetModel.getActualTargetAchived();
                oldObject.setActualTargetAchived(finalTargetAchieved);
                Long staffCount = oldObject.getStaffCount();
                staffCount = staffCount + 1;
                oldObject.setStaffCount(staffCount);
                map.put(key, oldObject);
            } else {
                // A new group starts with a staff count of 1 for the row that opened it.
                manageTargetModel.setStaffCount(1l);
                map.put(key, manageTargetModel);
            }
        }
        // The result list keeps the order of the intake rows from findAllIntakeDetail.
        List<WSManageTargetTertiaryModel> list2 = new ArrayList<WSManageTargetTertiaryModel>();
        // Intake rows are matched with the same four-part key. A row with no staff targets keeps
        // the values the DAO gave it and gets no percentage or variance, but still receives the
        // target type.
        for (WSManageTargetTertiaryModel manageTargetModel : list) {
            String key2 = manageTargetModel.getAcademyLocationId() + "_" + manageTargetModel.getIntakeYearId() + "_" + manageTargetModel.getModeOfDeliveryId() + "_" + manageTargetModel.getRegistrationType();
            WSManageTargetTertiaryModel obj = map.get(key2);
            if (obj != null) {
                manageTargetModel.setActualTarget(obj.getActualTarget());
                manageTargetModel.setActualTargetAchived(obj.getActualTargetAchived());
                // Percentage and variance use the group totals. In the example above, 9 of 16 is
                // 9.0 / 16.0 * 100 = 56.25 before DAOUtil.getTwoPlaceDecimalValue is applied, and
                // the variance is 9 − 16 = −7.
                manageTargetModel.setPercentageTargetAchieved(calculateTargetPercentage(obj.getActualTarget(), obj.getActualTargetAchived()));
                manageTargetModel.setTargetVariance(obj.getActualTargetAchived() - obj.getActualTarget());
                manageTargetModel.setStaffCount(obj.getStaffCount());
            }
            manageTargetModel.setManageTargetType(manageTargetType);
            list2.add(manageTargetModel);
        }
        return list2;
    }

    /**
     * Summary grid for program targets: each intake row gets the summed registration, application
     * and enquiry targets of all program target rows in its group, plus achieved counts and the
     * number of programs merged. Registration achievements come per program id. Application and
     * enquiry achievements come from the DAO already consolidated per group key.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryQualificationModel> qualificationGridReportDataSearchByFilter(ManageTargetType manageTargetType,
                                                                                                    List<Long> academyLocationList,
                                                                                                    Long intakeYearId, Long programId,
                                                                                                    Long staffId, Long modeOfDelivery, Boolean registrationType) {
        // The intake rows are not filtered by target type, unlike the staff version which passes
        // manageTargetType to findAllIntakeDetail.
        List<WSManageTargetTertiaryQualificationModel> list = manageTargetTertiaryDAO.findAllQualificationIntakeDetail(
            academyLocationList, intakeYearId, modeOfDelivery, registrationType);
        // Program ids that the registration, application and enquiry queries are limited to, found
        // with the same filters as the target rows.
        List<Long> programIdList = manageTargetTertiaryDAO.programIdListByFilter(manageTargetType,
            academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        // A Long-keyed map read at each row's program id further down.
        Map<Long, Long> actualProgramsRegistrationTargetsAchievedMap = actualProgramsRegistrationTargetsAchieved(
            manageTargetType, academyLocationList, intakeYearId, programIdList, modeOfDelivery, registrationType);
        // Keyed by the same locationId_intakeYearId_modeOfDeliveryId_registrationType string built
        // in the loop below, so the DAO's key format and this one must stay in step.
        Map<String, Long> actualProgramsApplicationTargetsAchievedMapConsolidated = manageTargetTertiaryDAO.
            findTertiaryApplicationsConsolidatedByFilter(manageTargetType, academyLocationList, intakeYearId, programIdList,
                modeOfDelivery, registrationType);

        // Enquiry counts, consolidated per group key in the same way as the application counts.
        Map<String, Long> actualProgramsEnquiryTargetsAchievedMapConsolidated = manageTargetTertiaryDAO.
            findEnquiryCountByProgramConsolidated(programIdList, academyLocationList,
                intakeYearId, modeOfDelivery, registrationType);
        // One row per program target. Several rows can share a group key, which is why they are
        // merged below.
        List<WSManageTargetTertiaryQualificationModel> listInDb = manageTargetTertiaryDAO
            .gridQualificationDataSearchByFilter(manageTargetType, academyLocationList, intakeYearId, programId, staffId,modeOfDelivery, registrationType);
        // As in finalTargets, the first row of each group is stored and becomes the accumulator,
        // so its fields end up holding group totals.
        Map<String, WSManageTargetTertiaryQualificationModel> map = new HashMap<>();
        for (WSManageTargetTertiaryQualificationModel manageTargetModel : listInDb) {
            String key = manageTargetModel.getAcademyLocationId() + "_" + manageTargetModel.getIntakeYearId() + "_" + manageTargetModel.getModeOfDeliveryId() + "_" + manageTargetModel.getRegistrationType();
            // A null target is set to 0 on the row before any summing, because adding a null Long
            // would throw NullPointerException during unboxing.
            Long actualRegistrationTarget = manageTargetModel.getActualRegistrationTarget();
            if (actualRegistrationTarget == null) {
                actualRegistrationTarget = 0l;
                manageTargetModel.setActualRegistrationTarget(actualRegistrationTarget);
            }
            // Registration achieved is per program, so each program row gets its own count from
            // the program-id map, or 0 when the program has none.
            Long actualRegistrationTargetAchieved = actualProgramsRegistrationTargetsAchievedMap
                .get(manageTargetModel.getProgramId());
            if (actualRegistrationTargetAchieved != null) {
                manageTargetModel.setActualRegistrationTargetAchived(actualRegistrationTargetAchieved);
            } else {
                manageTargetModel.setActualRegistrationTargetAchived(0l);
            }

            Long actualApplicationTarget = manageTargetModel.getActualApplicationTarget();
            if (actualApplicationTarget == null) {
                actualApplicationTarget = 0l;
                manageTargetModel.setActualApplicationTarget(actualApplicationTarget);
            }
            // Application and enquiry achieved are read at the group key, so every program row in
            // the same group sees the same consolidated number.
            Long actualApplicationTargetAchieved = actualProgramsApplicationTargetsAchievedMapConsolidated
                .get(key);
            if (actualApplicationTargetAchieved != null) {
                manageTargetModel.setActualApplicationTargetAchived(actualApplicationTargetAchieved);
            } else {
                manageTargetModel.setActualApplicationTargetAchived(0l);
            }

            Long actualEnquiryTarget = manageTargetModel.getActualEnquiryTarget();
            if (actualEnquiryTarget == null) {
                actualEnquiryTarget = 0l;
                manageTargetModel.setActualEnquiryTarget(actualEnquiryTarget);
            }
            Long actualEnquiryTargetAchieved = actualProgramsEnquiryTargetsAchievedMapConsolidated
                .get(key);
            if (actualEnquiryTargetAchieved != null) {
                manageTargetModel.setActualEnquiryTargetAchived(actualEnquiryTargetAchieved);
            } else {
                manageTargetModel.setActualEnquiryTargetAchived(0l);
            }

            // Merging adds this row's targets and its registration achieved into the group's first
            // row and counts one more program.
            WSManageTargetTertiaryQualificationModel oldObject = map.get(key);
            if (oldObject != null) {

                Long oldRegistrationTargetCount = oldObject.getActualRegistrationTarget();
                Long finalRegistrationTarget = oldRegistrationTargetCount + actualRegistrationTarget;
                oldObject.setActualRegistrationTarget(finalRegistrationTarget);

                // Registration achieved is summed across programs. Application and enquiry
                // achieved are not summed: every row of a group carried the same consolidated
                // value, and the first row already holds it. Example: three programs in one group
                // with an application count of 20 leave 20, not 60.
                Long oldRegistrationTargetAchievedCount = oldObject.getActualRegistrationTargetAchived();
                Long finalRegistrationTargetAchieved = oldRegistrationTargetAchievedCount
                    + manageTargetModel.getActualRegistrationTargetAchived();
                oldObject.setActualRegistrationTargetAchived(finalRegistrationTargetAchieved);

                Long oldApplicationTargetCount = oldObject.getActualApplicationTarget();
                Long finalApplicationTarget = oldApplicationTargetCount + actualApplicationTarget;
                oldObject.setActualApplicationTarget(finalApplicationTarget);

                Long oldEnquiryTargetCount = oldObject.getActualEnquiryTarget();
                Long finalEnquiryTarget = oldEnquiryTargetCount + actualEnquiryTarget;
                oldObject.setActualEnquiryTarget(finalEnquiryTarget);

                // programCount counts the program rows merged into the group, starting at 1 for
                // the row that opened it.
                Long programCount = oldObject.getProgramCount();
                programCount = programCount + 1;
                oldObject.setProgramCount(programCount);

                map.put(key, oldObject);
            } else {
                // First row of a new group; its target and achieved fields have just been set to
                // non-null values, so later additions to it cannot unbox a null.
                manageTargetModel.setProgramCount(1l);
                map.put(key, manageTargetModel);
            }
        }

        List<WSManageTargetTertiaryQualificationModel> list2 = new ArrayList<WSManageTargetTertiaryQualificationModel>();
        // Keeps the mode of delivery id of the last target row, or 0 when there are none. Every
        // intake row is then looked up with that one id in place of a mode of delivery of its own.
        Long modeOfDeliveryFromList = 0l;
        for (WSManageTargetTertiaryQualificationModel manageTargetModel : listInDb) {
            modeOfDeliveryFromList = manageTargetModel.getModeOfDeliveryId();
        }

        // Same key as the grouping loop except for the mode part. An intake row that finds no
        // group keeps its own values and gets no percentages or variances.
        for (WSManageTargetTertiaryQualificationModel manageTargetModel : list) {
            String key2 = manageTargetModel.getAcademyLocationId() + "_" + manageTargetModel.getIntakeYearId() + "_" + modeOfDeliveryFromList + "_" + manageTargetModel.getRegistrationType();
            WSManageTargetTertiaryQualificationModel obj = map.get(key2);
            if (obj != null) {
                manageTargetModel.setActualRegistrationTarget(obj.getActualRegistrationTarget());
                manageTargetModel.setActualRegistrationTargetAchived(obj.getActualRegistrationTargetAchived());
                manageTargetModel
                    .setPercentageRegistrationTarget(
                        calculateTargetPercentage(obj.getActualRegistrationTarget(), obj.getActualRegistrationTargetAchived()));
                manageTargetModel
                    .setRegistrationTargetVariance(obj.getActualRegistrationTargetAchived() - obj.getActualRegistrationTarget());
                manageTargetModel.setActualApplicationTarget(obj.getActualApplicationTarget());
                manageTargetModel.setActualApplicationTargetAchived(obj.getActualApplicationTargetAchived());
                manageTargetModel
                    .setPercentageApplicationTarget(
                        calculateTargetPercentage(obj.getActualApplicationTarget(), obj.getActualApplicationTargetAchived()));
                manageTargetModel
                    .setApplicationTargetVariance(obj.getActualApplicationTargetAchived() - obj.getActualApplicationTarget());
                manageTargetModel.setActualEnquiryTarget(obj.getActualEnquiryTarget());
                manageTargetModel.setActualEnquiryTargetAchived(obj.getActualEnquiryTargetAchived());
                manageTargetModel.setPercentageEnquiryTarget(
                    calculateTargetPercentage(obj.getActualEnquiryTarget(), obj.getActualEnquiryTargetAchived()));
                manageTargetModel.setEnquiryTargetVariance(obj.getActualEnquiryTargetAchived() - obj.getActualEnquiryTarget());
                manageTargetModel.setProgramCount(obj.getProgramCount());
                // The intake list carries no mode of delivery id of its own
                manageTargetModel.setModeOfDeliveryId(obj.getModeOfDeliveryId());
                // The display value and registration type are copied from the group as well, so
                // the row shows the values it was matched on.
                manageTargetModel.setModeOfDeliveryValue(obj.getModeOfDeliveryValue());
                manageTargetModel.setRegistrationType(obj.getRegistrationType());
            }
            // Set on every row, matched or not, so the client can tell which target type the grid
            // was built for.
            manageTargetModel.setManageTargetType(manageTargetType);
            list2.add(manageTargetModel);
        }
        return list2;
    }

    /**
     * Returns achieved as a percentage of target, passed through DAOUtil.getTwoPlaceDecimalValue.
     * A target of 0 returns 0 rather than dividing by zero, which for doubles would give Infinity
     * or NaN. Both arguments must be non-null because they are unboxed. Example: target 8 and
     * achieved 3 give 3.0 / 8.0 * 100 = 37.5. Achieved above target gives more than 100: 12 of 8
     * is 150.
     */
    public Double calculateTargetPercentage(Long target, Long targetAchieved) {
        if (target.longValue() == 0l) {
            return 0d;
        }
        // Division is done in double, so integer truncation cannot turn 3 of 8 into 0.
        Double percentage = (targetAchieved.doubleValue() / target.doubleValue()) * 100d;
        return DAOUtil.getTwoPlaceDecimalValue(percentage);
    }

    /**
     * Presentation counts for the listed staff, with no mode of delivery or registration type
     * passed and null as the program argument. The result has Long keys, unlike the six-argument
     * overload further down.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualPresentationTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                             List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findTertiaryCampaignsByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList);
    }

    /**
     * Lead targets for presentations, with no mode of delivery or registration type passed and
     * null as the program argument.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> presentationLeadTarget(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                    List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.presentationLeadTarget(manageTargetType, academyLocationList, intakeYearId, null,
            staffIdList);
    }

    /**
     * Enquiry counts per staff member and campaign. gridDataPresentationsView reads the result at
     * keys of the form "staffId#campaignNewId", so the DAO's keys must follow that format.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualCampaignEnquiryTargetsAchieved(List<Long> campaignIdList, List<Long> staffIdList,
                                                                  ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findCampaignEnquiryCountByStaffAndCampaign(campaignIdList, staffIdList,
            academyLocationList, intakeYearId, null);
    }

    /**
     * Enquiry count per staff, four-argument form, with null as the last DAO argument and no mode
     * or registration filter passed.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualEnquiryTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                        List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findEnquiryCountByStaff(staffIdList, academyLocationList, intakeYearId, null);
    }

    /**
     * Appointment counts for the listed staff, four-argument form, with null as the program
     * argument.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualAppointmentsTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                             List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findTertiaryAppointsmentByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList);
    }

    /**
     * Application counts for the listed staff, four-argument form, with null as the program
     * argument.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualApplicationsTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                             List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findTertiaryApplicationsByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList);
    }

    /**
     * findTertiaryAdmissionsByFilter is called here with a null program list and the staff list
     * set. actualProgramsRegistrationTargetsAchieved calls it the other way round, with the
     * program list set and a null staff list, so one query serves both per-staff and per-program
     * admission counts.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualAdmissionsTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                           List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findTertiaryAdmissionsByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, null, null);
    }

    /**
     * Registration counts with a Long-keyed result read at program id. Used for a single program
     * in staffTargetAchievedCountByType and for the program grids. It passes null for the staff
     * list, and it passes mode of delivery and registration type.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualProgramsRegistrationTargetsAchieved(ManageTargetType manageTargetType,
                                                                     List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findTertiaryAdmissionsByFilter(manageTargetType, academyLocationList, intakeYearId,
            programIdList, null, modeOfDelivery, registrationType);
    }

    /**
     * Application counts read at program id. This calls the singular
     * findTertiaryApplicationByFilter, a different DAO method from the plural
     * findTertiaryApplicationsByFilter used for per-staff counts.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualProgramsApplicationTargetsAchieved(ManageTargetType manageTargetType,
                                                                    List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findTertiaryApplicationByFilter(manageTargetType, academyLocationList, intakeYearId,
            programIdList, null, modeOfDelivery, registrationType);
    }

    /**
     * Enquiry counts read at program id, taking the program list first as
     * findEnquiryCountByProgram expects.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualProgramsEnquiryTargetsAchieved(ManageTargetType manageTargetType,
                                                                List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findEnquiryCountByProgram(programIdList, academyLocationList, intakeYearId,modeOfDelivery, registrationType);
    }

    /**
     * Per-program grid, unlike the summary version: each target row keeps its own identity and
     * gets registration, application and enquiry achievements looked up by its program id, each
     * with a percentage and a variance. A missing target or count counts as 0 for the arithmetic,
     * but a null target is not written back to the row.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryQualificationModel> gridQualificationDataSearchByFilter(
        ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long programId,
        Long staffId, Long modeOfDelivery, Boolean registrationType) {
        // Program ids for the filters, so the three achievement queries cover the same programs as
        // the target rows.
        List<Long> programIdList = manageTargetTertiaryDAO.programIdListByFilter(manageTargetType,
            academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        Map<Long, Long> actualProgramsRegistrationTargetsAchievedMap = actualProgramsRegistrationTargetsAchieved(
            manageTargetType, academyLocationList, intakeYearId, programIdList, modeOfDelivery, registrationType);
        Map<Long, Long> actualProgramsApplicationTargetsAchievedMap = actualProgramsApplicationTargetsAchieved(
            manageTargetType, academyLocationList, intakeYearId, programIdList, modeOfDelivery, registrationType);
        Map<Long, Long> actualProgramsEnquiryTargetsAchievedMap = actualProgramsEnquiryTargetsAchieved(
            manageTargetType, academyLocationList, intakeYearId, programIdList,modeOfDelivery, registrationType);
        // Target rows are fetched after the achievement maps, but neither depends on the other, so
        // the order of these calls carries no meaning.
        List<WSManageTargetTertiaryQualificationModel> manageTargetTertiaryList = manageTargetTertiaryDAO
            .gridQualificationDataSearchByFilter(manageTargetType, academyLocationList, intakeYearId,
                programId, staffId, modeOfDelivery, registrationType);
        // A null or empty DAO result is returned as it is, without processing.
        if (manageTargetTertiaryList != null && !manageTargetTertiaryList.isEmpty()) {
            for (WSManageTargetTertiaryQualificationModel manageTargetModel : manageTargetTertiaryList) {
                // Example: target 40 with 30 registrations gives 75 percent and a variance of −10;
                // a null target with 30 registrations gives 0 percent, through the zero-target
                // rule, and a variance of 30.
                Long actualRegistrationTarget = manageTargetModel.getActualRegistrationTarget();
                Long actualRegistrationTargetAchieved = actualProgramsRegistrationTargetsAchievedMap
                    .get(manageTargetModel.getProgramId());
                if (actualRegistrationTarget == null) {
                    actualRegistrationTarget = 0l;
                }
                if (actualRegistrationTargetAchieved == null) {
                    actualRegistrationTargetAchieved = 0l;
                }
                manageTargetModel
                    .setPercentageRegistrationTarget(calculateTargetPercentage(actualRegistrationTarget,
                        actualRegistrationTargetAchieved));
                manageTargetModel
                    .setRegistrationTargetVariance(actualRegistrationTargetAchieved - actualRegistrationTarget);
                // Only the achieved count is written back. The zero used in place of a null target
                // stays local.
                manageTargetModel.setActualRegistrationTargetAchived(actualRegistrationTargetAchieved);

                Long actualApplicationTarget = manageTargetModel.getActualApplicationTarget();
                Long actualApplicationTargetAchieved = actualProgramsApplicationTargetsAchievedMap
                    .get(manageTargetModel.getProgramId());
                if (actualApplicationTarget == null) {
                    actualApplicationTarget = 0l;
                }
                if (actualApplicationTargetAchieved == null) {
                    actualApplicationTargetAchieved = 0l;
                }
                manageTargetModel
                    .setPercentageApplicationTarget(
                        calculateTargetPercentage(actualApplicationTarget, actualApplicationTargetAchieved));
                manageTargetModel
                    .setApplicationTargetVariance(actualApplicationTargetAchieved - actualApplicationTarget);
                manageTargetModel.setActualApplicationTargetAchived(actualApplicationTargetAchieved);

                // The mode of delivery id and display value are packed into one WSNameValue on the
                // row, so the client gets them as a single object.
                WSNameValue value = new WSNameValue();
                value.setId(manageTargetModel.getModeOfDeliveryId());
                value.setValue(manageTargetModel.getModeOfDeliveryValue());
                manageTargetModel.setModeOfDelivery(value);

                Long actualEnquiryTarget = manageTargetModel.getActualEnquiryTarget();
                Long actualEnquiryTargetAchieved = actualProgramsEnquiryTargetsAchievedMap
                    .get(manageTargetModel.getProgramId());
                if (actualEnquiryTarget == null) {
                    actualEnquiryTarget = 0l;
                }
                if (actualEnquiryTargetAchieved == null) {
                    actualEnquiryTargetAchieved = 0l;
                }
                manageTargetModel
                    .setPercentageEnquiryTarget(
                        calculateTargetPercentage(actualEnquiryTarget, actualEnquiryTargetAchieved));
                manageTargetModel
                    .setEnquiryTargetVariance(actualEnquiryTargetAchieved - actualEnquiryTarget);
                manageTargetModel.setActualEnquiryTargetAchived(actualEnquiryTargetAchieved);
            }
        }
        return manageTargetTertiaryList;
    }

    /**
     * Per-staff grid: each staff target row gets its achieved count, percentage, variance and a
     * combined "code / name" label. It uses the same staff-id lookup and target-type switch as
     * gridReportDataSearchByFilter, but returns the rows one by one instead of summing them into
     * intake groups.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryModel> gridDataSearchByFilter(ManageTargetType manageTargetType,
                                                                    List<Long> academyLocationList, Long intakeYearId, Long programId, Long staffId,
                                                                    Long modeOfDelivery, Boolean registrationType) {

        // Staff ids are fetched first because each achievement query needs them.
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(manageTargetType, academyLocationList,
            intakeYearId, programId, modeOfDelivery, registrationType);
        Map<Long, Long> actualTargetAchievedMap = new HashMap<>();
        Map<String, Long> actualNewTargetAchievedMap = new HashMap<>();
        // The listed cases fill the String-keyed map read later in staffEnquiryWiseGridData.
        // PROGRAMS leaves it empty, so every row gets 0 achieved.
        switch (manageTargetType.getCodeName()) {
            case PRESENTATIONS:
                actualNewTargetAchievedMap = actualPresentationTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ENQUIRY:
                actualNewTargetAchievedMap = actualEnquiryTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case APPOINTMENTS:
                actualNewTargetAchievedMap = actualAppointmentsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case APPLICATIONS:
                actualNewTargetAchievedMap = actualApplicationsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case ADMISSIONS:
                actualNewTargetAchievedMap = actualAdmissionsTargetsAchieved(staffIdList,
                    manageTargetType, academyLocationList, intakeYearId, modeOfDelivery, registrationType);
                break;
            case PROGRAMS:
                break;
            // Offers use the seven-argument overload with a null program id list, as in the
            // summary grid.
            case ADMISSIONS_OFFER:
                actualNewTargetAchievedMap = actualAdmissionsOffer(manageTargetType, academyLocationList, intakeYearId, null,
                    staffIdList, modeOfDelivery, registrationType);
                break;
            // Unlike the other cases, the default calls the four-argument presentation helper,
            // which passes no mode of delivery or registration type and fills the Long-keyed map.
            default:
                actualTargetAchievedMap = actualPresentationTargetsAchieved(staffIdList, manageTargetType, academyLocationList,
                    intakeYearId);
                break;
        }

        // Staff target rows matching all the filters, including staffId when it is given.
        List<WSManageTargetTertiaryModel> wsManageTargetTertiaryModelList = manageTargetTertiaryDAO
            .gridDataSearchByFilter(manageTargetType, academyLocationList, intakeYearId, programId, staffId, modeOfDelivery,
                registrationType);

        if (manageTargetType.getCodeName().isEmpty() && manageTargetType.getCodeName() == null) {
            for (WSManageTargetTertiaryModel manageTargetModel : wsManageTargetTertiaryModelList) {
                Long actualTarget = manageTargetModel.getActualTarget();
                Long actualTargetAchieved = actualTargetAchievedMap.get(manageTargetModel.getStaffId());
                if (actualTarget == null) {
                    actualTarget = 0l;
                }
                if (actualTargetAchieved == null) {
                    actualTargetAchieved = 0l;
                }
                String code = manageTargetModel.getStaffCode();
                String name = manageTargetModel.getStaffName();
                if (name == null) {
                    name = "";
                }
                manageTargetModel.setStaffCode(code + " / " + name);
                manageTargetModel.setPercentageTargetAchieved(calculateTargetPercentage(actualTarget, actualTargetAchieved));
                manageTargetModel.setTargetVariance(actualTargetAchieved - actualTarget);
                manageTargetModel.setActualTargetAchived(actualTargetAchieved);
            }
            return wsManageTargetTertiaryModelList;
        } else {
            // Achievements are matched row by row with the
            // staffId_modeOfDeliveryId_registrationType key in staffEnquiryWiseGridData, whatever
            // the target type.
            return staffEnquiryWiseGridData(wsManageTargetTertiaryModelList,actualNewTargetAchievedMap);
        }
    }

    /**
     * Fills each staff row in place and returns the same list. Example: staff 12 on mode 3 with
     * registration type false is read at "12_3_false"; with target 20 and achieved 5 the row gets
     * 25 percent, before two-place formatting, and a variance of −15.
     */
    private List<WSManageTargetTertiaryModel> staffEnquiryWiseGridData(
        List<WSManageTargetTertiaryModel> wsManageTargetTertiaryModelList,Map<String, Long> actualEnquiryTargetAchievedMap) {
        for (WSManageTargetTertiaryModel manageTargetModel : wsManageTargetTertiaryModelList) {
            Long actualTarget = manageTargetModel.getActualTarget();
            // getStaffId() must be non-null, because toString is called on it to build the key.
            Long actualTargetAchieved = actualEnquiryTargetAchievedMap.get(manageTargetModel.getStaffId().toString()+"_"+manageTargetModel.getModeOfDeliveryId() + "_" + manageTargetModel.getRegistrationType());
            if (actualTarget == null) {
                actualTarget = 0l;
            }
            if (actualTargetAchieved == null) {
                actualTargetAchieved = 0l;
            }
            // The mode of delivery id and value are wrapped into a WSNameValue, as in the
            // per-program grid.
            WSNameValue value = new WSNameValue();
            value.setId(manageTargetModel.getModeOfDeliveryId());
            value.setValue(manageTargetModel.getModeOfDeliveryValue());
            manageTargetModel.setModeOfDelivery(value);
            // The label joins code and name with " / ". A null name leaves the label ending in " /
            // ". The code field itself is overwritten, so the row no longer holds the bare code.
            String code = manageTargetModel.getStaffCode();
            String name = manageTargetModel.getStaffName();
            if (name == null) {
                name = "";
            }
            manageTargetModel.setStaffCode(code + " / " + name);
            // The zeroed target is used for the arithmetic only; the row's own target field is not
            // changed.
            manageTargetModel.setPercentageTargetAchieved(calculateTargetPercentage(actualTarget, actualTargetAchieved));
            manageTargetModel.setTargetVariance(actualTargetAchieved - actualTarget);
            manageTargetModel.setActualTargetAchived(actualTargetAchieved);
        }
        return wsManageTargetTertiaryModelList;
    }

    /**
     * Per-campaign presentation grid for the staff found under the filters. It runs four queries
     * in order: staff ids (with null mode and registration type), the campaign ids of those staff
     * for the campaign type, the presentation rows, and the enquiry counts per staff and campaign.
     * Because they run in this order, all four cover the same staff.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryModel> gridDataPresentationsView(ManageTargetType manageTargetType,
                                                                       List<Long> academyLocationList, Long intakeYearId, Long programId, Long staffId, String campaignType) {

        // Mode of delivery and registration type are passed as null; this method has no such
        // parameters.
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(manageTargetType, academyLocationList,
            intakeYearId, programId, null, null);
        // Campaign ids for the staff just found, limited to the requested campaign type.
        List<Long> campaignNewIdList = manageTargetTertiaryDAO.gridCampaignNewIdListByFilter(manageTargetType,
            academyLocationList, intakeYearId, programId, staffIdList, campaignType);
        List<WSManageTargetTertiaryModel> manageTargetTertiaryModelList = manageTargetTertiaryDAO.gridPresentationView(
            manageTargetType, academyLocationList, intakeYearId, programId, staffIdList, campaignType);

        // Keyed "staffId#campaignNewId", matching the key built for each row below.
        Map<String, Long> actualCampaignLeadTargetAchievedMap = actualCampaignEnquiryTargetsAchieved(campaignNewIdList,
            staffIdList, manageTargetType, academyLocationList, intakeYearId);

        if (manageTargetTertiaryModelList != null && !manageTargetTertiaryModelList.isEmpty()) {
            for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : manageTargetTertiaryModelList) {
                // Some school and non-school presentation types are flagged so that their actual
                // target is read-only, and such a target can then default to the number of leads
                // targeted.
                Boolean isActualTargetReadOnly = false;
                if (wsManageTargetTertiaryModel.getCampaignType() == CampaignTypeEnum.SCHOOL_PRESENTATION
                    && wsManageTargetTertiaryModel.getPresentationType() == CampaignPresentationTypeEnum.PPC
                    || wsManageTargetTertiaryModel
                    .getPresentationType() == CampaignPresentationTypeEnum.PFMG
                    || wsManageTargetTertiaryModel
                    .getPresentationType() == CampaignPresentationTypeEnum.PMG
                    || wsManageTargetTertiaryModel
                    .getPresentationType() == CampaignPresentationTypeEnum.GR11) {
                    isActualTargetReadOnly = true;
                }
                if (wsManageTargetTertiaryModel.getCampaignType() == CampaignTypeEnum.NON_SCHOOL_PRESENTATION
                    && wsManageTargetTertiaryModel
                    .getPresentationType() == CampaignPresentationTypeEnum.OPEN_DAY
                    || wsManageTargetTertiaryModel
                    .getPresentationType() == CampaignPresentationTypeEnum.EXPO) {
                    isActualTargetReadOnly = true;
                }
                // Applies only when the row has no actual target yet. A read-only row with 50
                // leads targeted and a null target gets target 50. An existing target is kept, and
                // an editable row is never changed here.
                if (isActualTargetReadOnly && wsManageTargetTertiaryModel.getNumberOfleadsTargeted() != null
                    && wsManageTargetTertiaryModel.getActualTarget() == null) {
                    Integer i = wsManageTargetTertiaryModel.getNumberOfleadsTargeted();
                    wsManageTargetTertiaryModel.setActualTarget(i.longValue());
                }
                // The flag is set on every row, true or false, so the client knows which targets
                // it may edit.
                wsManageTargetTertiaryModel.setIsActualTargetReadOnly(isActualTargetReadOnly);
                wsManageTargetTertiaryModel.setStaffCode(wsManageTargetTertiaryModel.getStaffCode() + " / "
                        + (wsManageTargetTertiaryModel.getStaffName() != null ? wsManageTargetTertiaryModel.getStaffName() : ""));
                // Joins staff id and campaign id with '#'; for example, staff 7 and campaign 42
                // give "7#42". A row with no enquiry count under its key gets no percentage,
                // variance or achieved value.
                String key = wsManageTargetTertiaryModel.getStaffId() + "#"
                    + wsManageTargetTertiaryModel.getCampaignNewId();
                // The lookup uses get rather than containsKey, so a key that maps to null counts
                // as absent.
                if (actualCampaignLeadTargetAchievedMap.get(key) != null) {
                    Long actualTarget = wsManageTargetTertiaryModel.getActualTarget();
                    Long actualTargetAchieved = actualCampaignLeadTargetAchievedMap.get(key);
                    if (actualTarget == null) {
                        actualTarget = 0l;
                    }
                    if (actualTargetAchieved == null) {
                        actualTargetAchieved = 0l;
                    }
                    wsManageTargetTertiaryModel.setPercentageTargetAchieved(
                        calculateTargetPercentage(actualTarget, actualTargetAchieved));
                    wsManageTargetTertiaryModel.setTargetVariance(actualTargetAchieved - actualTarget);
                    wsManageTargetTertiaryModel.setActualTargetAchived(actualTargetAchieved);
                }
            }
        }
        return manageTargetTertiaryModelList;
    }

    /**
     * Staff ids for the filters, with mode of delivery and registration type passed as null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> gridStaffIdListByFilter(ManageTargetType manageTargetType, List<Long> academyLocationList,
                                              Long intakeYearId, Long programId) {
        return manageTargetTertiaryDAO.gridStaffIdListByFilter(manageTargetType, academyLocationList, intakeYearId,
            programId, null, null);
    }

    /**
     * Detail list of the presentation campaigns behind the presentation achievements. Staff ids
     * come from the PRESENTATIONS target type without mode or registration filters, while the
     * detail query itself receives modeOfDelivery and registrationType. Each row then gets a
     * campaign type code and value from its enum and an owner short name.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryActualModel> getActualPresentations(List<Long> academyLocationList, Long intakeYearId,
                                                                          Long programId, DataListCriteria dataListCriteria, Long modeOfDelivery, Boolean registrationType) {
        // Unlike the enquiry, application, admission and appointment detail lists, mode of
        // delivery and registration type are passed as null for the staff lookup.
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(ManageTargetType.PRESENTATIONS,
            academyLocationList, intakeYearId, programId, null, null);
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryDAO
            .getActualPresentations(academyLocationList, intakeYearId, programId, staffIdList, dataListCriteria, modeOfDelivery, registrationType);
        if (wsManageTargetTertiaryActualModelList != null && !wsManageTargetTertiaryActualModelList.isEmpty()) {
            for (WSManageTargetTertiaryActualModel wsManageTargetTertiaryActualModel : wsManageTargetTertiaryActualModelList) {
                // Rows without a campaign type keep a null code and value.
                if (wsManageTargetTertiaryActualModel.getCampaignType() != null) {
                    wsManageTargetTertiaryActualModel
                        .setCampaignTypeCode(wsManageTargetTertiaryActualModel.getCampaignType().getCodeName());
                    wsManageTargetTertiaryActualModel
                        .setCampaignTypeValue(wsManageTargetTertiaryActualModel.getCampaignType().getCodeValue());
                }
                // The short name is first and last name joined by one space, or the first name
                // alone when the last name is null. For example, first "A" and last "B" give "A
                // B".
                if (wsManageTargetTertiaryActualModel.getCampaignNewOwnerLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setCampaignNewOwnerShortName(
                            wsManageTargetTertiaryActualModel.getCampaignNewOwnerFirstName() + " "
                                + wsManageTargetTertiaryActualModel.getCampaignNewOwnerLastName());
                } else {
                    wsManageTargetTertiaryActualModel
                        .setCampaignNewOwnerShortName(wsManageTargetTertiaryActualModel.getCampaignNewOwnerFirstName());
                }
            }
        }
        return wsManageTargetTertiaryActualModelList;
    }

    /**
     * Detail list of enquiries. Unlike the presentation list, its staff ids are also filtered by
     * mode of delivery and registration type. The owner name and the enquirer name are each built
     * with the same first-plus-last rule.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryActualModel> getActualEnquiries(List<Long> academyLocationList, Long intakeYearId,
                                                                      Long programId, DataListCriteria dataListCriteria, Long modeOfDelivery, Boolean registrationType) {
        // ENQUIRY selects the staff whose enquiry targets match the filters.
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(ManageTargetType.ENQUIRY,
            academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryDAO
            .getActualEnquiries(academyLocationList, intakeYearId, programId, staffIdList, dataListCriteria, modeOfDelivery, registrationType);
        if (wsManageTargetTertiaryActualModelList != null && !wsManageTargetTertiaryActualModelList.isEmpty()) {
            for (WSManageTargetTertiaryActualModel wsManageTargetTertiaryActualModel : wsManageTargetTertiaryActualModelList) {
                if (wsManageTargetTertiaryActualModel.getEnquiryOwnerLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setEnquiryOwnerShortName(
                            wsManageTargetTertiaryActualModel.getEnquiryOwnerFirstName() + " "
                                + wsManageTargetTertiaryActualModel.getEnquiryOwnerLastName());
                } else {
                    wsManageTargetTertiaryActualModel
                        .setEnquiryOwnerShortName(wsManageTargetTertiaryActualModel.getEnquiryOwnerFirstName());
                }
                // The enquirer name follows the owner-name rule: the first name alone when the
                // last name is null.
                if (wsManageTargetTertiaryActualModel.getEnquirerLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setEnquirerName(wsManageTargetTertiaryActualModel.getEnquirerFirstName() + " "
                            + wsManageTargetTertiaryActualModel.getEnquirerLastName());
                } else {
                    wsManageTargetTertiaryActualModel
                        .setEnquirerName(wsManageTargetTertiaryActualModel.getEnquirerFirstName());
                }
            }
        }
        return wsManageTargetTertiaryActualModelList;
    }

    /**
     * Shared by the application and offer detail lists. A non-empty status selects staff under the
     * ADMISSIONS_OFFER target type, and otherwise under APPLICATIONS; a null status and an empty
     * status are treated alike. The status is then passed on to the detail query.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryActualModel> getActualApplications(List<Long> academyLocationList, Long intakeYearId,
                                                                         Long programId, DataListCriteria dataListCriteria, String status, Long modeOfDelivery, Boolean registrationType) {
        List<Long> staffIdList;
        if (status != null && !status.isEmpty()) {
            staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(ManageTargetType.ADMISSIONS_OFFER,
                academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        } else {
            staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(ManageTargetType.APPLICATIONS,
                academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        }
        // The status, which may be null or empty, goes to the DAO unchanged.
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryDAO
            .getActualApplications(academyLocationList, intakeYearId, programId, staffIdList, dataListCriteria, status, modeOfDelivery, registrationType);
        if (wsManageTargetTertiaryActualModelList != null && !wsManageTargetTertiaryActualModelList.isEmpty()) {
            for (WSManageTargetTertiaryActualModel wsManageTargetTertiaryActualModel : wsManageTargetTertiaryActualModelList) {
                if (wsManageTargetTertiaryActualModel.getApplicationOwnerLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setApplicationOwnerShortName(
                            wsManageTargetTertiaryActualModel.getApplicationOwnerFirstName() + " "
                                + wsManageTargetTertiaryActualModel.getApplicationOwnerLastName());
                } else {
                    wsManageTargetTertiaryActualModel
                        .setApplicationOwnerShortName(wsManageTargetTertiaryActualModel.getApplicationOwnerFirstName());
                }
            }
        }
        return wsManageTargetTertiaryActualModelList;
    }

    /**
     * Admission detail list; staff come from the ADMISSIONS target type, and the owner name uses
     * the first-plus-last rule.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryActualModel> getActualAdmissions(List<Long> academyLocationList, Long intakeYearId,
                                                                       Long programId, DataListCriteria dataListCriteria, Long modeOfDelivery, Boolean registrationType) {
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(ManageTargetType.ADMISSIONS,
            academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryDAO
            .getActualAdmissions(academyLocationList, intakeYearId, programId, staffIdList, dataListCriteria, modeOfDelivery, registrationType);
        if (wsManageTargetTertiaryActualModelList != null && !wsManageTargetTertiaryActualModelList.isEmpty()) {
            for (WSManageTargetTertiaryActualModel wsManageTargetTertiaryActualModel : wsManageTargetTertiaryActualModelList) {
                if (wsManageTargetTertiaryActualModel.getApplicationOwnerLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setApplicationOwnerShortName(
                            wsManageTargetTertiaryActualModel.getApplicationOwnerFirstName() + " "
                                + wsManageTargetTertiaryActualModel.getApplicationOwnerLastName());
                } else {
                    wsManageTargetTertiaryActualModel
                        .setApplicationOwnerShortName(wsManageTargetTertiaryActualModel.getApplicationOwnerFirstName());
                }

                // The student print name is set only when a last name exists; otherwise the field
                // keeps whatever the DAO put there, unlike the owner name, which falls back to the
                // first name.
                if (wsManageTargetTertiaryActualModel.getStudentLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setStudentPrintName(wsManageTargetTertiaryActualModel.getStudentFirstName() + " "
                            + wsManageTargetTertiaryActualModel.getStudentLastName());
                }
            }
        }
        return wsManageTargetTertiaryActualModelList;
    }

    /**
     * Appointment detail list; staff come from the APPOINTMENTS target type, and only the enquirer
     * name is built here.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageTargetTertiaryActualModel> getActualAppointments(List<Long> academyLocationList, Long intakeYearId,
                                                                         Long programId, DataListCriteria dataListCriteria, Long modeOfDelivery, Boolean registrationType) {
        List<Long> staffIdList = manageTargetTertiaryDAO.gridStaffIdListByFilter(ManageTargetType.APPOINTMENTS,
            academyLocationList, intakeYearId, programId, modeOfDelivery, registrationType);
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryDAO
            .getActualAppointments(academyLocationList, intakeYearId, programId, staffIdList, dataListCriteria, modeOfDelivery, registrationType);
        if (wsManageTargetTertiaryActualModelList != null && !wsManageTargetTertiaryActualModelList.isEmpty()) {
            for (WSManageTargetTertiaryActualModel wsManageTargetTertiaryActualModel : wsManageTargetTertiaryActualModelList) {
                // First and last name joined by a space, or the first name alone when the last
                // name is null.
                if (wsManageTargetTertiaryActualModel.getEnquirerLastName() != null) {
                    wsManageTargetTertiaryActualModel
                        .setEnquirerName(
                            wsManageTargetTertiaryActualModel.getEnquirerFirstName() + " " + wsManageTargetTertiaryActualModel.getEnquirerLastName());
                } else {
                    wsManageTargetTertiaryActualModel.setEnquirerName(wsManageTargetTertiaryActualModel.getEnquirerFirstName());
                }
            }
        }
        return wsManageTargetTertiaryActualModelList;
    }

    /**
     * Offer counts in four-argument form, with no mode of delivery or registration type and null
     * as the program argument.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualAdmissionsOffer(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                 List<Long> academyLocationList, Long intakeYearId) {
        return manageTargetTertiaryDAO.findActualAdmissionsOfferForGrid(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList);
    }

    /**
     * Six-argument enquiry helper, and the first of the String-keyed helpers. finalTargets and
     * staffEnquiryWiseGridData read their results at keys of the form
     * staffId_modeOfDeliveryId_registrationType, so each underlying DAO query must build its keys
     * that way.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualEnquiryTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                          List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findEnquiryCountByStaff(staffIdList, academyLocationList, intakeYearId, null, modeOfDelivery, registrationType);
    }

    /**
     * Per-staff application counts with mode of delivery and registration type, String-keyed; the
     * program argument is null.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualApplicationsTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                               List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findTertiaryApplicationsByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, modeOfDelivery, registrationType);
    }

    /**
     * Calls the singular findTertiaryAdmissionByFilter, which returns String keys, not the plural
     * findTertiaryAdmissionsByFilter used for the Long-keyed admission counts.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualAdmissionsTargetsAchieved(List<Long> staffIdList,
                                                             ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findTertiaryAdmissionByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, modeOfDelivery, registrationType);
    }

    /**
     * Per-staff appointment counts with mode of delivery and registration type, String-keyed.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualAppointmentsTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                               List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findTertiaryAppointsmentByFilter(manageTargetType, academyLocationList,
            intakeYearId, null, staffIdList, modeOfDelivery, registrationType);
    }
    /**
     * Per-staff presentation counts with mode of delivery and registration type, String-keyed;
     * used by both grid switches for PRESENTATIONS.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualPresentationTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                               List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findPresentationTertiaryByFilter(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, modeOfDelivery, registrationType);
    }
    /**
     * Presentation lead targets with mode of delivery and registration type, loaded alongside the
     * presentation counts in the summary grid.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> presentationLeadTarget(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                    List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.presentationTertiaryLeadTarget(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, modeOfDelivery, registrationType);
    }
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> actualAdmissionsOffer(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                 List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findActualAdmissionsOfferForGrid(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList);
    }

    /**
     * Passes the four filters straight to the DAO and returns its Boolean answer.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean getValidIntakeYearRelatedData(Long academyLocation, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.getValidIntakeYearRelatedData(academyLocation, intakeYearId, modeOfDelivery, registrationType);
    }

    /**
     * Looks up staff details for a list of user ids and returns them as a String-to-String map, as
     * built by the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, String> getStaffDetailsByUserId(List<Long> userId) {
        return manageTargetTertiaryDAO.findStaffDetailsForManageTarget(userId);
    }

    /**
     * Seven-argument offer counts used by both grid methods. Its String keys are read with the
     * staffId_modeOfDeliveryId_registrationType pattern. The program id list is passed through
     * unchanged; both grids pass null.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Long> actualAdmissionsOffer(ManageTargetType manageTargetType,
                                                   List<Long> academyLocationList, Long intakeYearId, List<Long> programIdList,
                                                   List<Long> staffIdList, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.findActualAdmissionsOfferForGrid(manageTargetType, academyLocationList, intakeYearId,
            programIdList, staffIdList, modeOfDelivery, registrationType);
    }

    /**
     * First of the get* helpers. Each returns a Long-keyed map that staffTargetAchievedCountByType
     * reads at the requested staff id, and each passes mode of delivery and registration type with
     * a null program argument.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> getActualPresentationTargetsAchieved(List<Long> staffIdList,
                                                                ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.getActualPresentationTargetsAchieved(manageTargetType, academyLocationList, intakeYearId, null, staffIdList, modeOfDelivery, registrationType);
    }

    /**
     * Enquiry variant of the get* helpers. The staff list goes first, as the DAO method expects,
     * unlike the other get* calls.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> getActualEnquiryTargetsAchieved(List<Long> staffIdList,
                                                           ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.getActualEnquiryTargetsAchieved(staffIdList, academyLocationList, intakeYearId, null, modeOfDelivery, registrationType);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> getActualAppointmentsTargetsAchieved(List<Long> staffIdList,
                                                                ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.getActualAppointmentsTargetsAchieved(manageTargetType, academyLocationList, intakeYearId, null, staffIdList, modeOfDelivery, registrationType);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> getActualApplicationsTargetsAchieved(List<Long> staffIdList, ManageTargetType manageTargetType,
                                                                List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.getActualApplicationsTargetsAchieved(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, modeOfDelivery, registrationType);

    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> getActualAdmissionsTargetsAchieved(List<Long> staffIdList,
                                                              ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery, Boolean registrationType) {
        return manageTargetTertiaryDAO.getActualAdmissionsTargetsAchieved(manageTargetType, academyLocationList, intakeYearId,
            null, staffIdList, modeOfDelivery, registrationType);
    }

    /**
     * Offer variant of the get* helpers. Used by staffTargetAchievedCountByType for
     * ADMISSIONS_OFFER.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Long> getActualAdmissionsOffer(List<Long> staffIdList,
                                                    ManageTargetType manageTargetType, List<Long> academyLocationList, Long intakeYearId, Long modeOfDelivery,Boolean registrationType) {
        return manageTargetTertiaryDAO.getActualAdmissionsOffer(manageTargetType, academyLocationList, intakeYearId, null,
            staffIdList, modeOfDelivery, registrationType);
    }
    /**
     * Builds forecast rows through the DAO for the given locations, intake year, modes,
     * registration types and program groups, then lays the stored entries over them. For each
     * stored ApplicationForecastTarget, every computed row that matches it on location, intake
     * year, mode of delivery, registration type, current status and program group takes its id,
     * conversion forecast and forecast registrations. Rows without a match are returned as built,
     * with no id set here.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSManageApplicationForecastTarget> gridApplicationForecastDataSearchByFilter(
        ManageTargetType manageTargetTypeEnum,
        List<Long> singleAL, Long intakeYearId, List<Long> modList, List<Long> registrationTypeList,
        List<Long> programGrpList) {
        List<WSManageApplicationForecastTarget> temp = manageTargetTertiaryDAO.findTertiaryApplicationForecastByFilter(
            manageTargetTypeEnum, singleAL, intakeYearId, modList, registrationTypeList,
            programGrpList);
        // All stored forecast entries are loaded, not only those within the filters, and each is
        // compared with every computed row, so the work grows with the product of the two counts.
        List<ApplicationForecastTarget> data = applicationForecastTargetService.findAll();
        // When findAll returns null the computed rows come back untouched; both branches return
        // the same list.
        if (data != null) {
            for (ApplicationForecastTarget dbdata : data) {
                for (WSManageApplicationForecastTarget tempdata : temp) {
                    if (dbdata.getAcademyLocationId().getId() == tempdata.getAcademyLocationId()
                        && dbdata.getIntakeYearId().getId() == tempdata.getIntakeYearId()
                        && dbdata.getModeOfDeliveryId().getId() == tempdata.getModeOfDeliveryId()
                        && dbdata.getRegistrationTypeId().getId() == tempdata.getRegistrationTypeId()
                        && dbdata.getCurrentStatusId() == tempdata.getCurrentStatusId()
                        && dbdata.getProgramGroupId().getId() == tempdata.getProgramGroupId()) {
                        // Only the id and the two forecast figures are copied; every other field
                        // of the computed row stays as the DAO built it.
                        tempdata.setId(dbdata.getId());
                        tempdata.setConvForecastProgramGroup(dbdata.getConvForecastProgramGroup());
                        tempdata.setForecastRegs(dbdata.getForecastRegs());
                    }
                }
            }
            return temp;
        } else {
            return temp;
        }
    }
}
