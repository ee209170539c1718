/*
 * Backs the placement drive follow-up screens: it reads and saves follow-up records through the
 * follow-up DAO, returns the lookup lists for names, activity types and statuses, and builds the
 * follow-up Excel export. The export turns the report parameter map into a filter and queries
 * follow-up rows with it. It then loads per-program student totals and makes one pass over the
 * rows, carrying dates and remarks forward and adding allocations, before the report template
 * service renders the bytes. Reads run in read-only transactions and only the save opens a
 * writable one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSPlacementDriveFilterModel;
import in.oblaro.academia.common.wsentity.WSPlacementFollowupReportModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementDriveFollowupDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.PlacementActivityType;
import in.oblaro.academia.server.entity.PlacementDriveFollowUp;
import in.oblaro.academia.server.entity.PlacementFollowUpName;
import in.oblaro.academia.server.entity.PlacementFollowUpStatus;
import in.oblaro.academia.server.service.PlacementDriveFollowupService;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.httpclient.util.DateUtil;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Generic CRUD comes from the base service, typed on PlacementDriveFollowUp; the services and DAOs
 * below are field-injected, so none is set until the bean has been constructed.
 */
@Service("placementDriveFollowupService")
public class PlacementDriveFollowupServiceImpl extends GenericServiceImpl<PlacementDriveFollowUp> implements
        PlacementDriveFollowupService {


    @Autowired
    PlacementDriveFollowupDAO placementDriveFollowupDAO;


    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    @Qualifier("programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;


    PlacementDriveFollowupServiceImpl() {
    }

    /**
     * Keys looked up in the export's report parameter map, one per filter field; the intake year
     * key fills the filter's intake year id.
     */
    private static String placementCampusCoordinator = "placementCampusCoordinator";
    private static String placementCampus = "placementCampusId";
    private static String placementType = "placementTypeId";
    private static String recruitingOrganizationAL = "recruitingOrganizationALId";
    private static String academyLocation = "academyLocationId";
    private static String program = "programId";
    private static String batch = "batchId";
    private static String period = "periodId";
    private static String placementStartDate = "startDate";
    private static String placementEndDate = "endDate";
    private static String activeDate = "checkActiveDate";
    private static String intakeYear = "intakeYear";

    /**
     * Hands the follow-up DAO to the generic base service as the DAO for PlacementDriveFollowUp
     * entities with Long ids.
     */
    @Override
    public GenericDAO<PlacementDriveFollowUp, Long> getBaseDAO() {
        return placementDriveFollowupDAO;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PlacementDriveFollowUp> getFolloupGridByDriveId(Long id) {
        return placementDriveFollowupDAO.getFolloupGridByDriveId(id);
    }

    /**
     * Update and create run in one transaction, so if the create throws a runtime exception the
     * update is rolled back as well.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveNextFollowup(PlacementDriveFollowUp placementDriveFollowupNew, PlacementDriveFollowUp placementDriveFollowup) {
        // Stays 0 only when both arguments are null.
        Long id = 0l;
        if (placementDriveFollowup != null) {
            PlacementDriveFollowUp followup = placementDriveFollowupDAO.update(placementDriveFollowup);
            id = followup.getId();
        }

        // Runs after the update, so when both records are given the returned id is the new
        // record's; with only the existing one it is the updated record's id.
        if (placementDriveFollowupNew != null) {
            id = placementDriveFollowupDAO.create(placementDriveFollowupNew);
        }
        return id;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PlacementFollowUpName> getFollowUpNames() {
        return placementDriveFollowupDAO.getFollowUpNames();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PlacementActivityType> getActivityTypes() {
        return placementDriveFollowupDAO.getActivityTypes();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PlacementFollowUpStatus> getFollowupStatus() {
        return placementDriveFollowupDAO.getFollowupStatus();
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateExcelReportForPlacementDriveFollowup(ExportDocumentData exportDocumentData) {
        WSPlacementDriveFilterModel filter = new WSPlacementDriveFilterModel();
        // A null or empty map leaves every filter field unset, and the DAO is queried with a blank
        // filter.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            // Values go through toString, so a number or a string both work: "12" becomes 12L.
            // Blank values are skipped, but a non-numeric one throws NumberFormatException and
            // ends the export.
            if (exportDocumentData.getReportParams().get(placementCampusCoordinator) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(placementCampusCoordinator).toString())) {
                filter.setPlacementCampusCoordinatorId(Long.parseLong(exportDocumentData.getReportParams().get(placementCampusCoordinator).toString()));
            }
            if (exportDocumentData.getReportParams().get(placementCampus) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(placementCampus).toString())) {
                filter.setPlacementCampusId(Long.parseLong(exportDocumentData.getReportParams().get(placementCampus).toString()));
            }
            if (exportDocumentData.getReportParams().get(placementType) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(placementType).toString())) {
                filter.setPlacementTypeId(Long.parseLong(exportDocumentData.getReportParams().get(placementType).toString()));
            }
            if (exportDocumentData.getReportParams().get(recruitingOrganizationAL) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(recruitingOrganizationAL).toString())) {
                filter.setRecruitingOrganizationALId(Long.parseLong(exportDocumentData.getReportParams().get(recruitingOrganizationAL).toString()));
            }
            if (exportDocumentData.getReportParams().get(academyLocation) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(academyLocation).toString())) {
                filter.setAcademyLocationId(Long.parseLong(exportDocumentData.getReportParams().get(academyLocation).toString()));
            }
            if (exportDocumentData.getReportParams().get(program) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(program).toString())) {
                filter.setProgramId(Long.parseLong(exportDocumentData.getReportParams().get(program).toString()));
            }
            if (exportDocumentData.getReportParams().get(batch) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(batch).toString())) {
                filter.setBatchId(Long.parseLong(exportDocumentData.getReportParams().get(batch).toString()));
            }
            if (exportDocumentData.getReportParams().get(period) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(period).toString())) {
                filter.setPeriodId(Long.parseLong(exportDocumentData.getReportParams().get(period).toString()));
            }
            if (exportDocumentData.getReportParams().get(intakeYear) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(intakeYear).toString())) {
                filter.setIntakeYearId(Long.parseLong(exportDocumentData.getReportParams().get(intakeYear).toString()));
            }
            // A date in neither an HTTP-style format nor yyyy-MM-dd throws IllegalArgumentException
            // and aborts the export, like a non-numeric id.
            if (exportDocumentData.getReportParams().get(placementStartDate) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(placementStartDate).toString())) {
                try {
                    // DateUtil here is the Commons HttpClient parser, which expects HTTP-style
                    // date strings; on failure the value is read as yyyy-MM-dd, as the
                    // placement campus grid takes these filters.
                    filter.setStartDate(DateUtil.parseDate(exportDocumentData.getReportParams().get(placementStartDate).toString()));
                } catch (DateParseException e) {
                    // Reached only after the HTTP-style parse fails; parseDay turns its own
                    // failure into an unchecked exception.
                    filter.setStartDate(parseDay(exportDocumentData.getReportParams().get(placementStartDate).toString()));
                }
            }
            if (exportDocumentData.getReportParams().get(placementEndDate) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(placementEndDate).toString())) {
                try {
                    filter.setEndDate(DateUtil.parseDate(exportDocumentData.getReportParams().get(placementEndDate).toString()));
                } catch (DateParseException e) {
                    filter.setEndDate(parseDay(exportDocumentData.getReportParams().get(placementEndDate).toString()));
                }
            }
            if (exportDocumentData.getReportParams().get(activeDate) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(activeDate).toString())) {
                try {
                    filter.setCheckActiveDate(DateUtil.parseDate(exportDocumentData.getReportParams().get(activeDate).toString()));
                } catch (DateParseException e) {
                    filter.setCheckActiveDate(parseDay(exportDocumentData.getReportParams().get(activeDate).toString()));
                }
            }
        }

        // The carry-forward and remark logic below depend on the order in which the DAO returns
        // these rows.
        List<WSPlacementFollowupReportModel> followups = placementDriveFollowupDAO.getPlacementDriveFollowups(filter);
        Map<Long, Date> scheduledFollowupMap = new HashMap<>();
        Map<Long, Long> programStudentMap = new HashMap<>();
        List<WSPlacementFollowupReportModel> followupNames = new ArrayList<WSPlacementFollowupReportModel>();
        // Called with all three arguments null. Each returned map must hold programId and
        // totalStudent values that parse as longs, and if a programId repeats, its last total
        // wins.
        List<Map> programList = programBatchStudentDAO.getPlacementPeriodStudentList(null, null, null);
        for (Map prog : programList) {
            programStudentMap.put(Long.parseLong(prog.get("programId").toString()), Long.parseLong(prog.get("totalStudent").toString()));
        }

        // Holds the last non-null follow-up date seen, across all campuses. With dates D1, null,
        // null the second and third rows both get D1; rows before the first dated row keep null.
        Date followUpDate = null;
        Map<Long, String> remarksMap = new HashMap<>();
        for (WSPlacementFollowupReportModel reportModel : followups) {
            if (reportModel.getFollowupDate() != null) {
                followUpDate = reportModel.getFollowupDate();
            } else {
                reportModel.setFollowupDate(followUpDate);
            }
            // The map entry is written from this row and read straight back, so the next report
            // date ends up as the row's own scheduled date, null included.
            scheduledFollowupMap.put(reportModel.getPlacementCampusId(), reportModel.getFollowupScheduledDate());
            reportModel.setNextReportDate(scheduledFollowupMap.get(reportModel.getPlacementCampusId()));
            if (scheduledFollowupMap.containsKey(reportModel.getPlacementCampusId())) {
                reportModel.setNextReportDate(scheduledFollowupMap.get(reportModel.getPlacementCampusId()));
            }
            // Rows whose program has no total keep whatever allocation value they already had.
            if (programStudentMap.containsKey(reportModel.getProgramId())) {
                reportModel.setAllocations(programStudentMap.get(reportModel.getProgramId()));
            }
            // The first row seen for a campus fixes its remark, and later rows of that campus take
            // it. For campus 5 with remarks "A" then "B", both rows show "A"; a null first remark
            // is stored too and blanks the later ones.
            if (!remarksMap.containsKey(reportModel.getPlacementCampusId())) {
                remarksMap.put(reportModel.getPlacementCampusId(), reportModel.getRemark());
            } else {
                reportModel.setRemark(remarksMap.get(reportModel.getPlacementCampusId()));
            }
            // Every row is added, so this list holds the same rows as the query result, changed in
            // place.
            followupNames.add(reportModel);

        }
        return reportTemplateService.generateXcelReport(exportDocumentData, followupNames, null);
    }

    /**
     * Rewraps the checked ParseException as an unchecked IllegalArgumentException so it can be
     * thrown from the catch blocks above; any failure here aborts the whole export.
     */
    private static Date parseDay(String value) {
        try {
            return DateParam.valueOf(value).getDate();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
