package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ReportTemplateTranslationsDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ReportTemplateTranslations;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.IntegerCountModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportBasicModel;
import in.oblaro.academia.server.model.StudentDemographicExcelReportModel;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;
    @Autowired
    private ReportTemplateTranslationsDAO reportTemplateTranslationsDAO;

    /**
     * Builds the citizenship report: groups rows by program, batch, section, intake year and
     * citizen flag, tallies male and female students, adds an empty row for a missing citizenship
     * side, and groups the result by program category. If no row survives, the returned model has
     * no title, list or location set.
     */
    private StudentDemographicExcelReportBasicModel studentCitizenshipWiseReport(List<StudentDemographicReportModel> reportModels, ExportDocumentData exportDocumentData) {

        Map<String, StudentDemographicExcelReportModel> programBatchStdMap = new TreeMap<>();
        Map<String, StudentDemographicExcelReportModel> programBatchNewStdMap = new TreeMap<>();
        Map<Long, Long> programBatchMap = new TreeMap<>();
        Map<String, IntegerCountModel> programBacthCountMap = new TreeMap<>();
        Map<Long, IntegerCountModel> totalInProgCategoryMap = new TreeMap<>();
        Long serialNo = 0L;
        String programBacthStdMapKey = "";

        // Both lookups are read with get(0) and no size check, so each translation key must return
        // at least one row. The custom value is preferred over the default value when it is
        // present.
        List<ReportTemplateTranslations> southAfricanCitizenYesList = reportTemplateTranslationsDAO.findByKeyValue("TRANS_SOUTH_AFRICAN_CITIZEN_YES");
        List<ReportTemplateTranslations> southAfricanCitizenNoList = reportTemplateTranslationsDAO.findByKeyValue("TRANS_SOUTH_AFRICAN_CITIZEN_NO");

        for (StudentDemographicReportModel reportModel : reportModels) {

            // These defaults are written back into the caller's report models, not into copies.
            if (reportModel.getProgramSequence() == null) {
                reportModel.setProgramSequence(10000);
            }
            // A null flag becomes false, so the key always ends in "-true" or "-false". The
            // padding step looks up those exact suffixes.
            if (reportModel.getIsReligionName() == null) {
                reportModel.setIsReligionName(Boolean.FALSE);
            }

            // Key example: program 5, batch 7, section 9, intake year 2, citizen → "5-7-9-2-true".
            // A null id appears as "null".
            programBacthStdMapKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getIsReligionName();

            StudentDemographicExcelReportModel model = programBatchStdMap.get(programBacthStdMapKey);

            // Labels and the citizenship name come only from the first row seen for a key. The ids
            // set after the gender tally are overwritten by every row, so the last row's values
            // remain.
            if (model == null) {
                model = new StudentDemographicExcelReportModel();
                model.setProgramCategory(reportModel.getProgramCategory());
                model.setIntakeYear(reportModel.getIntakeYear());
                model.setAcademyLocation(reportModel.getAcademyLocation());
                model.setBatchDetails(reportModel.getSectionCode());
                model.setSectionName(reportModel.getSectionCode());
                model.setProgramName(reportModel.getProgramName());
                model.setProgramSequence(reportModel.getProgramSequence());
                model.setReligionId(reportModel.getReligionId());
                model.setIntakeYearId(reportModel.getIntakeYearId());
                if (reportModel.getIsReligionName() != null && reportModel.getIsReligionName()) {
                    if (southAfricanCitizenYesList.get(0) != null && southAfricanCitizenYesList.get(0).getCustomValue() != null) {
                        model.setReligionName(southAfricanCitizenYesList.get(0).getCustomValue());
                    } else {
                        model.setReligionName(southAfricanCitizenYesList.get(0).getDefaultValue());
                    }
                    model.setIsReligionName(Boolean.TRUE);
                } else {
                    if (southAfricanCitizenNoList.get(0) != null && southAfricanCitizenNoList.get(0).getCustomValue() != null) {
                        model.setReligionName(southAfricanCitizenNoList.get(0).getCustomValue());
                    } else {
                        model.setReligionName(southAfricanCitizenNoList.get(0).getDefaultValue());
                    }
                    model.setIsReligionName(Boolean.FALSE);
                }

                programBatchStdMap.put(programBacthStdMapKey, model);
            }

            String programBacthCountKey = reportModel.getProgramId() + "-" + reportModel.getBatchId() + "-" + reportModel.getSectionId() + "-" + reportModel.getIntakeYearId() + "-" + reportModel.getIsReligionName();
            IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthCountKey);

            if (programBacthCount == null) {
                programBacthCount = new IntegerCountModel();
                programBacthCountMap.put(programBacthCountKey, programBacthCount);
            }

            // This total spans every batch, section, intake year and citizenship for one program
            // id.
            IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(reportModel.getProgramId());

            if (totalInProgCatCount == null) {
                totalInProgCatCount = new IntegerCountModel();
                totalInProgCategoryMap.put(reportModel.getProgramId(), totalInProgCatCount);
            }

            // Gender is compared case-insensitively. A null gender or any other value adds to no
            // count, but the row still creates its group and totals entries.
            if (reportModel.getGenderCSM() != null) {
                if (reportModel.getGenderCSM().equalsIgnoreCase("Male")) {
                    programBacthCount.setOne(programBacthCount.getOne() + 1);
                    totalInProgCatCount.setOne(totalInProgCatCount.getOne() + 1);
                    model.setMaleCountReligion(model.getMaleCountReligion() + 1);
                } else if (reportModel.getGenderCSM().equalsIgnoreCase("female")) {
                    programBacthCount.setTwo(programBacthCount.getTwo() + 1);
                    totalInProgCatCount.setTwo(totalInProgCatCount.getTwo() + 1);
                    model.setFemaleCountReligion(model.getFemaleCountReligion() + 1);
                }
            }
            model.setProgramId(reportModel.getProgramId());
            model.setBatchId(reportModel.getBatchId());
            model.setSectionId(reportModel.getSectionId());
            model.setPeriodId(reportModel.getPeriodId());
            model.setProgramCategoryId(reportModel.getProgramCategoryId());
            model.setProgramSequence(reportModel.getProgramSequence());
            model.setReligionId(reportModel.getReligionId());
            model.setIntakeYear(reportModel.getIntakeYear());
        }

        // Padded rows go into a separate map and are merged after the loop, because adding to the
        // TreeMap while iterating it would throw ConcurrentModificationException.
        Map<String, StudentDemographicExcelReportModel> programBatchStdMapTemp = new TreeMap<>();

        for (Map.Entry<String, StudentDemographicExcelReportModel> entry : programBatchStdMap.entrySet()) {

            StudentDemographicExcelReportModel returnModel = entry.getValue();
            String programBacthStdMapKeyAddIntakeWise = returnModel.getProgramId() + "-" + returnModel.getBatchId() + "-" + returnModel.getSectionId() + "-" + returnModel.getIntakeYearId();

            if (programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "true") && programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "false")) {
                // both citizenship rows already exist
            } else if (programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "true")) {
                // only the citizen row exists: add an empty non-citizen row
                StudentDemographicExcelReportModel blankModel = new StudentDemographicExcelReportModel();

                // The blank row copies the religion id of the existing row, so it passes the
                // religion-id filter below whenever that row does. Counts, serial number and title
                // are not copied; they are set in the next loop.
                blankModelForReportFill(returnModel, blankModel);
                blankModel.setIsReligionName(Boolean.FALSE);
                if (southAfricanCitizenNoList.get(0)!=null && southAfricanCitizenNoList.get(0).getCustomValue()!=null) {
                    blankModel.setReligionName(southAfricanCitizenNoList.get(0).getCustomValue());
                } else {
                    blankModel.setReligionName(southAfricanCitizenNoList.get(0).getDefaultValue());
                }
                programBatchStdMapTemp.put(programBacthStdMapKeyAddIntakeWise + "-" + "false", blankModel);

            } else if (programBatchStdMap.containsKey(programBacthStdMapKeyAddIntakeWise + "-" + "false")) {
                // only the non-citizen row exists: add an empty citizen row
                StudentDemographicExcelReportModel blankModel = new StudentDemographicExcelReportModel();

                blankModelForReportFill(returnModel, blankModel);
                blankModel.setIsReligionName(Boolean.TRUE);
                if (southAfricanCitizenYesList.get(0)!=null && southAfricanCitizenYesList.get(0).getCustomValue()!=null) {
                    blankModel.setReligionName(southAfricanCitizenYesList.get(0).getCustomValue());
                } else {
                    blankModel.setReligionName(southAfricanCitizenYesList.get(0).getDefaultValue());
                }
                programBatchStdMapTemp.put(programBacthStdMapKeyAddIntakeWise + "-" + "true", blankModel);

            }
        }

        programBatchStdMap.putAll(programBatchStdMapTemp);
        // The sorted map returned here replaces the original, and only that result is used from
        // this point on.
        programBatchStdMap = sortByValue(programBatchStdMap);

        // Groups whose religion id is null are dropped from the report entirely.
        for (String key : programBatchStdMap.keySet()) {
            if (programBatchStdMap.get(key).getReligionId() != null) {
                programBatchNewStdMap.put(key, programBatchStdMap.get(key));
            }
        }
        programBatchNewStdMap = sortByValue(programBatchNewStdMap);

        Map<Long, List<StudentDemographicExcelReportModel>> basicModelMap = new HashMap<>();
        List<StudentDemographicExcelReportModel> returnList = new ArrayList<>();

        for (Map.Entry<String, StudentDemographicExcelReportModel> entry : programBatchNewStdMap.entrySet()) {

            StudentDemographicExcelReportModel returnModel = entry.getValue();
            String programBacthStdMapKey2 = returnModel.getProgramId() + "-" + returnModel.getBatchId() + "-" + returnModel.getSectionId() + "-" + returnModel.getIntakeYearId() + "-" + returnModel.getReligionId();

            IntegerCountModel programBacthCount = programBacthCountMap.get(programBacthStdMapKey2);

            // When no tally entry matches this key, the counts already accumulated on the model
            // are left unchanged.
            if (programBacthCount != null) {
                returnModel.setMaleCountReligion(programBacthCount.getOne());
                returnModel.setFemaleCountReligion(programBacthCount.getTwo());
            }


            // Each distinct program id gets the next serial number in iteration order, and rows of
            // the same program share it. For example, programs 4, 4, 9 get serials 1, 1, 2.
            if (returnModel.getProgramId() != null) {
                Long programbatchMapValue = returnModel.getProgramId();

                if (!programBatchMap.containsKey(programbatchMapValue)) {
                    returnModel.setSerialNo(serialNo = serialNo + 1L);
                    programBatchMap.put(programbatchMapValue, serialNo);
                } else {
                    returnModel.setSerialNo(programBatchMap.get(programbatchMapValue));
                }

            }

            if (returnModel.getProgramId() != null) {
                IntegerCountModel totalInProgCatCount = totalInProgCategoryMap.get(returnModel.getProgramId());
                if (totalInProgCatCount != null) {
                    returnModel.setTotalMaleCount(totalInProgCatCount.getOne());
                    returnModel.setTotalFemaleCount(totalInProgCatCount.getTwo());
                    // The program-wide totals hold all rows of the program. The row total is only
                    // this row's male plus female count. For example, 3 + 2 = 5.
                    returnModel.setTotalCountReligion(returnModel.getMaleCountReligion() + returnModel.getFemaleCountReligion());
                }
            }

            // Every parameter whose name contains "headerName" overwrites the title. With several
            // such keys, the last one in keySet order wins.
            for (String key : exportDocumentData.getReportParams().keySet()) {

                if (key.contains("headerName")) {
                    String value = (String) exportDocumentData.getReportParams().get(key);
                    returnModel.setStdReportTiltle(value);
                    returnModel.setReportTiltle(value);
                }
            }

            if (returnModel.getProgramCategoryId() != null) {

                if (basicModelMap.containsKey(returnModel.getProgramCategoryId())) {
                    basicModelMap.get(returnModel.getProgramCategoryId()).add(returnModel);

                } else {
                    // A fresh list is created for each new category. Reusing the earlier list
                    // would mix categories together.
                    returnList = new ArrayList<>();
                    returnList.add(returnModel);
                    basicModelMap.put(returnModel.getProgramCategoryId(), returnList);
                }
            }
        }

        StudentDemographicExcelReportBasicModel basicModel = new StudentDemographicExcelReportBasicModel();
        StudentDemographicExcelReportBasicModel basicReportModel = null;
        List<StudentDemographicExcelReportBasicModel> reportList = new ArrayList<>();

        // basicModelMap is a HashMap, so the order of categories in reportList is not defined.
        for (Map.Entry<Long, List<StudentDemographicExcelReportModel>> entry : basicModelMap.entrySet()) {
            basicReportModel = new StudentDemographicExcelReportBasicModel();
            basicReportModel.setProgramCategoryId(entry.getKey());
            basicReportModel.setExportList(entry.getValue());
            reportList.add(basicReportModel);
        }
        // The title and location come from the first row of whichever category was visited last.
        // When basicModelMap is empty, basicReportModel stays null and this block is skipped.
        if (basicReportModel != null && basicReportModel.getExportList() != null) {
            basicModel.setStdReportTitle(basicReportModel.getExportList().get(0).getStdReportTiltle());
            basicModel.setReportList(reportList);
            basicModel.setAcademyLocation(basicReportModel.getExportList().get(0).getAcademyLocation());
        }
        return basicModel;
    }

    /**
     * Copies the identity fields and labels onto a padded row. The citizen flag and name are set
     * by the caller.
     */
    private void blankModelForReportFill(StudentDemographicExcelReportModel returnModel, StudentDemographicExcelReportModel blankModel) {
        blankModel.setProgramCategory(returnModel.getProgramCategory());
        blankModel.setIntakeYear(returnModel.getIntakeYear());
        blankModel.setAcademyLocation(returnModel.getAcademyLocation());
        blankModel.setBatchDetails(returnModel.getBatchDetails());
        blankModel.setSectionName(returnModel.getSectionName());
        blankModel.setProgramName(returnModel.getProgramName());

        blankModel.setProgramId(returnModel.getProgramId());
        blankModel.setBatchId(returnModel.getBatchId());
        blankModel.setSectionId(returnModel.getSectionId());
        blankModel.setPeriodId(returnModel.getPeriodId());
        blankModel.setProgramCategoryId(returnModel.getProgramCategoryId());
        blankModel.setReligionId(returnModel.getReligionId());
        blankModel.setProgramSequence(returnModel.getProgramSequence());
        if (returnModel.getGender() != null) {
            blankModel.setGender(returnModel.getGender());
        }
        blankModel.setIntakeYearId(returnModel.getIntakeYearId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findStudentAcademyLocationByStudentCode(String userCode) {
        return studentDAO.findStudentAcademyLocationByStudentCode(userCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findStudentStatus(Long studentId) {
        return studentDAO.findStudentStatus(studentId);
    }

}
