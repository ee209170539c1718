/*
 * Builds a community summary spreadsheet for the logged-in academy location and offers
 * person-community lookups that pass straight to PersonCommunityDAO. generateCommunityReport turns
 * the export's report parameters into one CommunityReportFilterModel. It hands that same filter
 * object to the count builder and then the detail builder. Each builder walks the age groups,
 * rewrites the filter's birth-date range for each group, queries the DAO and tags the rows it gets
 * back. getAgeGroupByDate maps a detail row's birth date back to a group name, and
 * parseRequestedBirthRange supplies the optional date window that both builders use to narrow each
 * group's range. Both row lists are wrapped in a single AgeGroupReportModel and rendered by the
 * report template service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.AgeGroupReportCountModel;
import in.oblaro.academia.common.model.AgeGroupReportInfoModel;
import in.oblaro.academia.common.model.AgeGroupReportModel;
import in.oblaro.academia.common.model.CommunityReportFilterModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAgeGroup;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonCommunityDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PersonCommunityModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AgeGroupService;
import in.oblaro.academia.server.service.PersonCommunityService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the personCommunityService bean; the inherited generic operations reach the
 * database through the DAO returned by getBaseDAO.
 */
@Service(value = "personCommunityService")
public class PersonCommunityServiceImpl extends GenericServiceImpl<PersonCommunity> implements PersonCommunityService {
    
    /**
     * Keys read from the export's report parameter map. AGE_GROUP holds a "from#to" pair of
     * yyyy-MM-dd dates, and every other key holds an integer id.
     */
    private static final String    ADMISSION_ID          = "ADMISSION_ID";
    
    private static final String    ACADEMIC_TERM_ID      = "ACADEMIC_TERM_ID";
    
    private static final String    AGE_GROUP             = "AGE_GROUP";
    
    private static final String    COMMUNITY_ID          = "COMMUNITY_ID";
    
    private static final String    PROGRAM_GROUP_ID      = "PROGRAM_GROUP_ID";
    
    private static final String    BATCH_ID              = "BATCH_ID";
    
    private static final String    PERIOD_ID             = "PERIOD_ID";
    
    private static final String    PROGRAM_ID            = "PROGRAM_ID";
    
    private static final String    SECTION_ID            = "SECTION_ID";
    
    private static final String    AGE_GROUP_ID          = "AGE_GROUP_ID";
    
    /**
     * Named logger that records swallowed date parse errors and the final report-size message.
     */
    private static final Logger    feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
    
    @Autowired
    private PersonCommunityDAO     personCommunityDAO;
    
    /**
     * Injected as the concrete implementation; its generateXcelReport renders the final byte
     * array.
     */
    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;
    
    /**
     * Source of the age-group list. findAll is called once by each builder and again for every
     * detail row through getAgeGroupByDate.
     */
    @Autowired
    private AgeGroupService        ageGroupService;
    
    @Autowired
    private AcademiaHelper         academiaHelper;
    
    @Autowired
    private AcademyLocationService academyLocationService;
    
    @Autowired
    private AcademicTermService    academicTermService;
    
    /**
     * Hands the community DAO to the generic base class as the DAO for inherited operations.
     */
    @Override
    public GenericDAO<PersonCommunity, Long> getBaseDAO() {
        return this.personCommunityDAO;
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonCommunity> findbyPersonIdAndStatus(Long personId, DataListCriteria dataListCriteria, Status status) {
        return this.personCommunityDAO.findbyPersonIdAndStatus(personId, dataListCriteria, status);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCount(Long personId, Status status) {
        return this.personCommunityDAO.findTotalCount(personId, status);
    }
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public PersonCommunity findById(Long id) {
        return this.personCommunityDAO.findById(id);
    }
    
    /**
     * All six filters go to the DAO unchecked, so any handling of null arguments happens there.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonCommunityModel> findByCriteria(Long communityId, Long programId, Long batchId, Long periodId, Long intakeYearId, Long academyLocationId) {
        return this.personCommunityDAO.findByCriteria(communityId, programId, batchId, periodId, intakeYearId, academyLocationId);
    }
    
    /**
     * Runs with whatever age range the filter holds at call time, whereas the generate methods
     * below run the same DAO query once per age group.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AgeGroupReportCountModel> findCountModelListForJasperReport(CommunityReportFilterModel communityReportFilterModel) {
        return this.personCommunityDAO.findCountModelListForJasperReport(communityReportFilterModel);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AgeGroupReportInfoModel> findInfoModelListForJasperReport(CommunityReportFilterModel communityReportFilterModel) {
        return this.personCommunityDAO.findInfoModelListForJasperReport(communityReportFilterModel);
    }
    
    /**
     * Builds the filter from the parameters, fills the header fields (location, term, generation
     * date), collects count rows and then detail rows, and returns the rendered spreadsheet bytes.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateCommunityReport(ExportDocumentData exportDocumentData) {
        Long admissionId = null;
        Long academyTermId = null;
        
        String ageGroupFromToDate = null;
        Long communityId = null;
        
        Long programGroupId = null;
        Long batchId = null;
        
        Long periodId = null;
        Long programId = null;
        Long sectionId = null;
        Long ageGroupId = null;
        
        CommunityReportFilterModel communityReportFilterModel = new CommunityReportFilterModel();
        // The logged-in location is set on the filter whatever the parameters say, and it is
        // reused below for the location's display name.
        Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
        communityReportFilterModel.setAcademyLocationId(academyLocationId);
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            // A key counts only when its value is non-null and not the empty string. Id values
            // must be stored as Integer, because each one is cast to Integer and widened to Long,
            // and a value of any other type fails the cast.
            if (exportDocumentData.getReportParams().get(ADMISSION_ID) != null && !exportDocumentData.getReportParams().get(ADMISSION_ID).equals("")) {
                admissionId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(ADMISSION_ID)).intValue()));
                communityReportFilterModel.setAdmissionId(admissionId);
            }
            
            if (exportDocumentData.getReportParams().get(ACADEMIC_TERM_ID) != null && !exportDocumentData.getReportParams().get(ACADEMIC_TERM_ID).equals("")) {
                academyTermId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(ACADEMIC_TERM_ID)).intValue()));
                communityReportFilterModel.setAcademicTermId(academyTermId);
            }
            if (exportDocumentData.getReportParams().get(AGE_GROUP) != null && !exportDocumentData.getReportParams().get(AGE_GROUP).equals("")) {
                ageGroupFromToDate = (String) exportDocumentData.getReportParams().get(AGE_GROUP);
                // A value that does not split into exactly two parts leaves both dates null.
                String dates[] = ageGroupFromToDate.split("#");
                String ageGroupFromStr = null;
                String ageGroupToStr = null;
                Date ageGroupFromDate = null;
                Date ageGroupToDate = null;
                if (dates != null && dates.length == 2) {
                    ageGroupFromStr = dates[0];
                    ageGroupToStr = dates[1];
                }
                if (ageGroupFromStr != null && ageGroupToStr != null) {
                    // A parse failure is logged and swallowed. If the first date fails, neither
                    // date is set; if only the second fails, the start date is kept and the end
                    // stays null.
                    try {
                        ageGroupFromDate = new SimpleDateFormat("yyyy-MM-dd").parse(ageGroupFromStr);
                        ageGroupToDate = new SimpleDateFormat("yyyy-MM-dd").parse(ageGroupToStr);
                        
                    } catch (ParseException e) {
                        feesAndToolEventLogger.error("Exception : {} ", e);
                    }
                    
                }
                // An age-group object is set even when both dates are null. The per-group loops in
                // the two generate methods later replace it with each group's range narrowed by
                // these dates.
                WSAgeGroup wsAgeGroup = new WSAgeGroup();
                wsAgeGroup.setBirthDateFrom(ageGroupFromDate);
                wsAgeGroup.setBirthDateTo(ageGroupToDate);
                
                communityReportFilterModel.setWsAgeGroup(wsAgeGroup);
            }
            if (exportDocumentData.getReportParams().get(COMMUNITY_ID) != null && !exportDocumentData.getReportParams().get(COMMUNITY_ID).equals("")) {
                communityId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(COMMUNITY_ID)).intValue()));
                communityReportFilterModel.setCommunityId(communityId);
            }
            if (exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).equals("")) {
                programGroupId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID)).intValue()));
                communityReportFilterModel.setProgramGroupId(programGroupId);
            }
            if (exportDocumentData.getReportParams().get(BATCH_ID) != null && !exportDocumentData.getReportParams().get(BATCH_ID).equals("")) {
                batchId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(BATCH_ID)).intValue()));
                communityReportFilterModel.setBatchId(batchId);
            }
            if (exportDocumentData.getReportParams().get(PERIOD_ID) != null && !exportDocumentData.getReportParams().get(PERIOD_ID).equals("")) {
                periodId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(PERIOD_ID)).intValue()));
                communityReportFilterModel.setPeriodId(periodId);
            }
            if (exportDocumentData.getReportParams().get(PROGRAM_ID) != null && !exportDocumentData.getReportParams().get(PROGRAM_ID).equals("")) {
                programId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(PROGRAM_ID)).intValue()));
                communityReportFilterModel.setProgramId(programId);
            }
            if (exportDocumentData.getReportParams().get(SECTION_ID) != null && !exportDocumentData.getReportParams().get(SECTION_ID).equals("")) {
                sectionId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(SECTION_ID)).intValue()));
                communityReportFilterModel.setSectionId(sectionId);
            }
            if (exportDocumentData.getReportParams().get(AGE_GROUP_ID) != null && !exportDocumentData.getReportParams().get(AGE_GROUP_ID).equals("")) {
                ageGroupId = Long.valueOf((((Integer) exportDocumentData.getReportParams().get(AGE_GROUP_ID)).intValue()));
                communityReportFilterModel.setAgeGroupId(ageGroupId);
            }
        }
        // These entries are written after the filters are read, into the same map the template
        // service receives, so they replace any caller values stored under the same keys.
        exportDocumentData.getReportParams().put("reportTitle", "Community Summary Report");
        exportDocumentData.getReportParams().put("headerName", "Community Summary Report");
        exportDocumentData.setReportTitle("Community Report");
        exportDocumentData.getReportParams().put("code", "COMMUNITY_SUMMARY_REPORT");
        exportDocumentData.setCode("COMMUNITY_SUMMARY_REPORT");
        
        AgeGroupReportModel modelMain = new AgeGroupReportModel();
        // The location's display name is read without a null check, while the academic term is
        // optional and is shown only when it is found.
        AcademyLocation currentAl = this.academyLocationService.findById(academyLocationId);
        AcademicTerm academicTerm = this.academicTermService.findById(academyTermId);
        modelMain.setAcademyLocation(currentAl.getDisplayName());
        if (academicTerm != null) {
            modelMain.setAcademicTerm(academicTerm.getValue());
        }
        
        // In SimpleDateFormat a three-letter year pattern still prints the full year, since only a
        // two-letter pattern truncates it.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
        String generatedDate = dateFormat.format(new Date());
        modelMain.setGenerationDate(generatedDate);
        
        // Count rows are built before detail rows. Both builders overwrite the filter's age range
        // on each iteration, so the range set from AGE_GROUP above survives only if no group gets
        // processed.
        List<AgeGroupReportCountModel> ageGroupReportCountModelList = generateCommunityReportCountModelTest(exportDocumentData, communityReportFilterModel);
        List<AgeGroupReportInfoModel> ageGroupReportInfoModelList = generateCommunityReportInfoModelTest(exportDocumentData, communityReportFilterModel);
        
        modelMain.setAgeGroupReportCountModelList(ageGroupReportCountModelList);
        modelMain.setAgeGroupReportInfoModelList(ageGroupReportInfoModelList);
        
        // The one main model goes into a one-element list, which is also set on the model itself
        // and then passed to the template service.
        List<AgeGroupReportModel> ageGroupReportModelList = new ArrayList<>();
        ageGroupReportModelList.add(modelMain);
        modelMain.setAgeGroupReportModelList(ageGroupReportModelList);
        
        feesAndToolEventLogger.info("Size of ageGroupReportModelList : " + ageGroupReportModelList.size());
        return this.reportTemplateService.generateXcelReport(exportDocumentData, ageGroupReportModelList, null);
    }
    
    /**
     * Queries count rows group by group, reusing the caller's filter and replacing its age range
     * each time, and returns every group's rows in one flat list.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AgeGroupReportCountModel> generateCommunityReportCountModelTest(ExportDocumentData exportDocumentData, CommunityReportFilterModel communityReportFilterModel) {
        List<AgeGroupReportCountModel> ageGroupReportCountModelListDynamic = new ArrayList<AgeGroupReportCountModel>();
        List<AgeGroup> ageGroupList = this.ageGroupService.findAll();
        Map<Long, List<Long>> data = new HashMap<Long, List<Long>>();
        Date[] requestedRange = parseRequestedBirthRange(exportDocumentData);
        if (ageGroupList != null && !ageGroupList.isEmpty()) {
            for (AgeGroup ageGroup : ageGroupList) {
                // When an age-group id was requested, every other group is skipped, so the result
                // holds at most that one group's rows.
                if (communityReportFilterModel.getAgeGroupId() != null && !communityReportFilterModel.getAgeGroupId().equals(ageGroup.getId())) {
                    continue;
                }
                WSAgeGroup wsAgeGroup = new WSAgeGroup();
                wsAgeGroup.setId(ageGroup.getId());
                
                // Age bounds become birth-date bounds counted back from now. The older bound gives
                // the earliest birth date and the younger bound gives the latest. For a group of 3
                // years 0 months to 5 years 6 months, birthEnd is now minus 5 years 6 months and
                // birthStart is now minus 3 years.
                int fromAgeYear = ageGroup.getFromYear();
                int toAgeYear = ageGroup.getToYear();
                
                int fromMonth = ageGroup.getFromMonth();
                int toMonth = ageGroup.getToMonth();
                
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -1 * toAgeYear);
                cal.add(Calendar.MONTH, -1 * toMonth);
                Date birthEnd = cal.getTime();
                
                // Adding the upper age back returns cal to roughly now, so that the lower bound is
                // measured from the same point; the re-add after birthStart does not affect any
                // result.
                cal.add(Calendar.YEAR, 1 * toAgeYear);
                cal.add(Calendar.MONTH, 1 * toMonth);
                
                cal.add(Calendar.YEAR, -1 * fromAgeYear);
                cal.add(Calendar.MONTH, -1 * fromMonth);
                Date birthStart = cal.getTime();
                
                cal.add(Calendar.YEAR, 1 * fromAgeYear);
                cal.add(Calendar.MONTH, 1 * fromMonth);
                
                // The requested window can only narrow the range. A later requested start replaces
                // birthEnd, and an earlier requested end replaces birthStart. If a group allows
                // births from six years ago but the window starts four years ago, the window's
                // start is used; a wider window leaves the group's own range.
                if (requestedRange[0] != null && requestedRange[0].after(birthEnd)) {
                    birthEnd = requestedRange[0];
                }
                if (requestedRange[1] != null && requestedRange[1].before(birthStart)) {
                    birthStart = requestedRange[1];
                }
                // The earlier date, birthEnd, becomes BirthDateFrom and the later date,
                // birthStart, becomes BirthDateTo, so From comes before To.
                wsAgeGroup.setBirthDateFrom(birthEnd);
                wsAgeGroup.setBirthDateTo(birthStart);
                
                // Sets this group's range, narrowed by the AGE_GROUP parameter. After the loop, the
                // shared filter keeps the range of the last group processed.
                communityReportFilterModel.setWsAgeGroup(wsAgeGroup);
                List<AgeGroupReportCountModel> ageGroupReportCountModelByAgeGroupList = this.personCommunityDAO.findCountModelListForJasperReport(communityReportFilterModel);
                if (ageGroupReportCountModelByAgeGroupList != null && !ageGroupReportCountModelByAgeGroupList.isEmpty()) {
                    for (AgeGroupReportCountModel ageGroupReportCountModelByAgeGroup : ageGroupReportCountModelByAgeGroupList) {
                        // Each returned row is stamped with its group's id and name, and rows are
                        // appended in the order of the age-group list.
                        ageGroupReportCountModelByAgeGroup.setAgeGroupId(ageGroup.getId());
                        ageGroupReportCountModelByAgeGroup.setAgeGroupName(ageGroup.getAgeGroup());
                        ageGroupReportCountModelListDynamic.add(ageGroupReportCountModelByAgeGroup);
                    }
                }
                
            }
        }
        return ageGroupReportCountModelListDynamic;
    }
    
    /**
     * Queries detail rows group by group with the same range logic as the count builder. It then
     * formats each row and attaches sibling community text from one extra DAO lookup per group.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AgeGroupReportInfoModel> generateCommunityReportInfoModelTest(ExportDocumentData exportDocumentData, CommunityReportFilterModel communityReportFilterModel) {
        // Created on each call, so concurrent calls never share this formatter.
        SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
        List<AgeGroupReportInfoModel> ageGroupReportCountModelByAgeGroupListFinal = new ArrayList<AgeGroupReportInfoModel>();
        Date[] requestedRange = parseRequestedBirthRange(exportDocumentData);
        List<AgeGroup> ageGroupList = this.ageGroupService.findAll();
        if (ageGroupList != null && !ageGroupList.isEmpty()) {
            
            for (AgeGroup ageGroup : ageGroupList) {
                if (communityReportFilterModel.getAgeGroupId() != null && !communityReportFilterModel.getAgeGroupId().equals(ageGroup.getId())) {
                    continue;
                }
                // Range calculation, narrowing and the From/To assignment match the count builder
                // exactly.
                WSAgeGroup wsAgeGroup = new WSAgeGroup();
                wsAgeGroup.setId(ageGroup.getId());
                
                int fromAgeYear = ageGroup.getFromYear();
                int toAgeYear = ageGroup.getToYear();
                
                int fromMonth = ageGroup.getFromMonth();
                int toMonth = ageGroup.getToMonth();
                
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -1 * toAgeYear);
                cal.add(Calendar.MONTH, -1 * toMonth);
                Date birthEnd = cal.getTime();
                
                cal.add(Calendar.YEAR, 1 * toAgeYear);
                cal.add(Calendar.MONTH, 1 * toMonth);
                
                cal.add(Calendar.YEAR, -1 * fromAgeYear);
                cal.add(Calendar.MONTH, -1 * fromMonth);
                Date birthStart = cal.getTime();
                
                cal.add(Calendar.YEAR, 1 * fromAgeYear);
                cal.add(Calendar.MONTH, 1 * fromMonth);
                
                if (requestedRange[0] != null && requestedRange[0].after(birthEnd)) {
                    birthEnd = requestedRange[0];
                }
                if (requestedRange[1] != null && requestedRange[1].before(birthStart)) {
                    birthStart = requestedRange[1];
                }
                wsAgeGroup.setBirthDateFrom(birthEnd);
                wsAgeGroup.setBirthDateTo(birthStart);
                communityReportFilterModel.setWsAgeGroup(wsAgeGroup);
                List<AgeGroupReportInfoModel> ageGroupReportCountModelByAgeGroupList = this.personCommunityDAO.findInfoModelListForJasperReport(communityReportFilterModel);
                
                List<Long> personIds = new ArrayList<>();
                if (ageGroupReportCountModelByAgeGroupList != null && !ageGroupReportCountModelByAgeGroupList.isEmpty()) {
                    for (AgeGroupReportInfoModel ageGroupReportInfoModel : ageGroupReportCountModelByAgeGroupList) {
                        // Each row gets a display gender code when a Gender is present, its dob as
                        // dd/MM/yyyy or an empty string, and a group name recomputed from the dob
                        // rather than copied from the loop's group. Its person id is collected for
                        // the sibling lookup.
                        Gender gender = ageGroupReportInfoModel.getGenderEnum();
                        if (gender != null) {
                            ageGroupReportInfoModel.setGender(gender.getCodeValue());
                            
                        }
                        Date dob = ageGroupReportInfoModel.getDob();
                        ageGroupReportInfoModel.setBirthDate(dob != null ? DD_MM_YYYY_FORMAT.format(dob) : "");
                        ageGroupReportInfoModel.setAgeGroup(this.getAgeGroupByDate(ageGroupReportInfoModel.getDob()));
                        personIds.add(ageGroupReportInfoModel.getPersonId());
                    }
                }
                // One sibling lookup per group covers all the collected ids; a person missing from
                // the map gets a null sibling community.
                Map<Long, String> studentSiblingMap = this.personCommunityDAO.findSinlingInfoModelListForJasperReport(null, personIds);
                if (ageGroupReportCountModelByAgeGroupList != null && !ageGroupReportCountModelByAgeGroupList.isEmpty()) {
                    for (AgeGroupReportInfoModel ageGroupReportInfoModel : ageGroupReportCountModelByAgeGroupList) {
                        String siblingCommunity = studentSiblingMap.get(ageGroupReportInfoModel.getPersonId());
                        // Only values that contain a comma are cut by one character, so "A, B,"
                        // becomes "A, B"; a single value with no comma is left as it is.
                        if (siblingCommunity != null && siblingCommunity.contains(",")) {
                            // drop the trailing separator
                            siblingCommunity = siblingCommunity.substring(0, siblingCommunity.length() - 1).trim();
                        }
                        ageGroupReportInfoModel.setSiblingCommunity(siblingCommunity);
                    }
                }
                // Rows from every processed group are gathered in the order of the age-group list.
                ageGroupReportCountModelByAgeGroupListFinal.addAll(ageGroupReportCountModelByAgeGroupList);
            }
        }
        return ageGroupReportCountModelByAgeGroupListFinal;
    }
    
    /**
     * Returns the name of the first age group whose inclusive month range contains the person's
     * current age, or an empty string when no group matches.
     */
    public String getAgeGroupByDate(Date date) {
        List<AgeGroup> ageGroupList = this.ageGroupService.findAll();
        
        Date dob = date;
        int diffMonth = 0;
        
        if (dob != null) {
            Calendar startCalendar = new GregorianCalendar();
            startCalendar.setTime(dob);
            Calendar endCalendar = new GregorianCalendar();
            endCalendar.setTime(new Date());
            
            // Age in whole months uses only the year and month fields and ignores days. Someone
            // born in month 3 and evaluated in month 1 four years later gets 4*12 + 1 - 3 = 46
            // months.
            int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
            diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
            
        }
        String ageGroupName = "";
        if (ageGroupList != null && !ageGroupList.isEmpty()) {
            for (AgeGroup ageGroup : ageGroupList) {
                int ageGroupFromYear = ageGroup.getFromYear();
                int ageGroupFromMonth = ageGroup.getFromMonth();
                // Converts group bounds to months; for example, 3 years 6 months becomes 42.
                ageGroupFromMonth = ageGroupFromMonth + ageGroupFromYear * 12;
                
                int ageGroupToYear = ageGroup.getToYear();
                int ageGroupToMonth = ageGroup.getToMonth();
                ageGroupToMonth = ageGroupToMonth + ageGroupToYear * 12;
                
                // Both bounds are inclusive and the first group in findAll order wins. A null date
                // leaves the age at 0 months, which matches any group whose lower bound is 0.
                if (ageGroupFromMonth <= diffMonth && ageGroupToMonth >= diffMonth) {
                    ageGroupName = ageGroup.getAgeGroup();
                    break;
                }
            }
        }
        return ageGroupName;
    }
    
    /**
     * Returns a two-element array holding the requested start and end birth dates, with null in
     * any slot that was not supplied or could not be parsed.
     */
    private Date[] parseRequestedBirthRange(ExportDocumentData exportDocumentData) {
        Date[] range = new Date[2];
        // A null export, a null parameter map or a missing AGE_GROUP key all yield both slots
        // null.
        Object value = exportDocumentData != null && exportDocumentData.getReportParams() != null ? exportDocumentData.getReportParams().get(AGE_GROUP) : null;
        String dates[] = value != null ? ((String) value).split("#") : new String[0];
        if (dates.length == 2) {
            try {
                range[0] = new SimpleDateFormat("yyyy-MM-dd").parse(dates[0]);
                range[1] = new SimpleDateFormat("yyyy-MM-dd").parse(dates[1]);
            } catch (ParseException e) {
                feesAndToolEventLogger.error("Exception : {} ", e);
            }
        }
        return range;
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PersonCommunityModel> getCommunityName(Long studentId) {
        return this.personCommunityDAO.getCommunityName(studentId);
        
    }
    
    /**
     * Returns the DAO's MultiMap, which can hold several values under one key.
     */
    @Override
    public MultiMap findbyStudentIdAndStatus(List<Long> studentIds, Status status) {
        return this.personCommunityDAO.findbystudentIdsAndStatus(studentIds, status);
    }
}
