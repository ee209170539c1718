package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentFeeRegJasperReportModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the student fee registration Excel export. It merges fee registration rows into one
 * report row per student and next-year key, then hands those rows to the report template service.
 */
@Service(value = "parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {
    @Autowired
    @Qualifier(value = "parentPaymentTermsDAO")
    private ParentPaymentTermsDAO parentPaymentTermsDAO;

    @Autowired
    private IntakeYearDAO IntakeYearDAO;
    
    @Autowired
    private StudentDAO  studentDAO;

    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    /**
     * All DAO reads, and the walks from fee plan stages to rules and head configurations, run
     * inside this single read-only transaction.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateStudentFeeRegistrationExcelReportModified(ExportDocumentData exportDocumentData) {
        // Every filter below is skipped when its value is null or an empty string. String.valueOf
        // accepts a String or a number, so "42" and 42 both become 42L.
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        StudentFeeRegistrationReportModel studentFeeRegistrationReportModel = new StudentFeeRegistrationReportModel();
        if (paramsMap.get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
            studentFeeRegistrationReportModel.setStudentId(Long.valueOf(String.valueOf(paramsMap.get("studentId"))));
        }
        if (paramsMap.get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
            studentFeeRegistrationReportModel.setProgramId(Long.valueOf(String.valueOf(paramsMap.get("programId"))));
        }
        if (paramsMap.get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
            studentFeeRegistrationReportModel.setBatchId(Long.valueOf(String.valueOf(paramsMap.get("batchId"))));
        }
        if (paramsMap.get("programGroupId") != null && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
            studentFeeRegistrationReportModel.setProgramGroupId(Long.valueOf(String.valueOf(paramsMap.get("programGroupId"))));
        }
        if (paramsMap.get("programCategoryId") != null && !exportDocumentData.getReportParams().get("programCategoryId").equals("")) {
            // Unlike the other filters, program category is stored as a list built from the raw
            // string value.
            studentFeeRegistrationReportModel.setProgramCategoryIds(DAOUtil.StringConvertToListValues(String.valueOf(paramsMap.get("programCategoryId"))));
        }
        if (paramsMap.get("intakeYear") != null && !exportDocumentData.getReportParams().get("intakeYear").equals("")) {
            studentFeeRegistrationReportModel.setIntakeYear(Long.valueOf(String.valueOf(paramsMap.get("intakeYear"))));
        }
        // academyLocationIds arrives either as a comma-separated string or as a single Integer
        if (exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
            // Filled from the comma-separated string when the value is a String. Otherwise it
            // holds the single Integer from the catch block.
            List<Long> academyLocationIds = new ArrayList<>(0);
            try {
                String academyLocationIdsString = (String) exportDocumentData.getReportParams().get("academyLocationIds");
                String[] academyLocationIdsStringArray = academyLocationIdsString.split(",");
                for (int i = 0; i < academyLocationIdsStringArray.length; i++) {
                    // Entries must be bare digits. "12,15" gives [12, 15], but "12, 15" fails on "
                    // 15" with NumberFormatException, which is not caught here.
                    Long academyLocationId = Long.parseLong(academyLocationIdsStringArray[i]);
                    academyLocationIds.add(academyLocationId);
                }
            } catch (ClassCastException cce) {
                Integer academyLocationId = (Integer) exportDocumentData.getReportParams().get("academyLocationIds");
                academyLocationIds.add(Long.valueOf(academyLocationId));
            }
            studentFeeRegistrationReportModel.setAcademyLocationIds(academyLocationIds);
        }

        List<StudentFeeRegistrationReportModel> studentFeeRegistrationReportModelsList = null;

        // The location from the export request is set alongside the location id list parsed from
        // the parameters.
        studentFeeRegistrationReportModel.setAcademyLocationId(exportDocumentData.getAcademyLocationId());
        // The student lookup spans two programs and two batches: the selected ones and the ones
        // the DAOs return as preceding them. The preceding id is added first in each list.
        Long precedingProgramId =programDAO.findPrecedingProgram(studentFeeRegistrationReportModel.getProgramId());
        List<Long> programsid = new ArrayList<>();
        programsid.add(precedingProgramId);
        programsid.add(studentFeeRegistrationReportModel.getProgramId());
        List<Long> batchessid = new ArrayList<>();
        Long precedingBatchId =batchDAO.PrecedingBatch(studentFeeRegistrationReportModel.getBatchId());
        batchessid.add(precedingBatchId);
        batchessid.add(studentFeeRegistrationReportModel.getBatchId());
        // Only the ids of these students are kept. They narrow the fee registration query below.
        List<Student> studentFeeRegistrationReportModelsList1 = studentDAO.findStudentDetailsByProgramAndBatchId(studentFeeRegistrationReportModel,programsid,batchessid);
        List<StudentFeeRegJasperReportModel> studentFeeRegJasperReportModelsList = new ArrayList<>();
        List<Long> studentIds = new ArrayList<>();
        for (Student student : studentFeeRegistrationReportModelsList1) {
            studentIds.add(student.getId());
        }

        // An empty student list is still passed on. What the query returns for it depends on the
        // DAO.
        studentFeeRegistrationReportModel.setStudentids(studentIds);

        // May return several rows for the same student and next-year key, one per fee plan. They
        // are merged into a single report row below.
        studentFeeRegistrationReportModelsList =  parentPaymentTermsDAO.findStudentFeeRegistrationDetailsJasperModified(studentFeeRegistrationReportModel);


        // Keyed by studentId + "-" + nextPBSTId, for example "105-7". The first row for a key
        // creates the report row and fills payer and student details. Later rows with that key
        // only add fee plan columns and reset the intake year.
        Map<String, StudentFeeRegJasperReportModel> map = new HashMap<>();
        studentFeeRegistrationReportModelsList.forEach((model)->{
            // Reached only for the second and later rows of a key, so the report row already
            // exists in the map.
            if(map.get(model.getStudentId() + "-" + model.getNextPBSTId()) != null && map.containsKey(model.getStudentId() + "-" + model.getNextPBSTId())) {
                // A later Program row overwrites any tuition columns already set, so the last
                // Program row for a key wins.
                if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
                    StudentFeeRegJasperReportModel studentFeeRegJasperReportModel=map.get(model.getStudentId() + "-" + model.getNextPBSTId());
                    // The intake year always comes from the request filter, never from the row, so
                    // every report row shows the same value. The lookup runs again for each row.
                    IntakeYear intakeYear = IntakeYearDAO.findIntakeYearById(studentFeeRegistrationReportModel.getIntakeYear());
                    studentFeeRegJasperReportModel.setIntakeYear(intakeYear.getValue());
                    // A Program row must carry a fee plan rule stage; this call needs it before
                    // the null checks below. Services rows check the stage first.
                    FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                    Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                    if (feePlanRule != null) {
                        FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                        if (feePlanRuleStage != null) {
                            feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                        }
                        // With no head configurations, the totals and invoice counts stay unset,
                        // but the plan name is still written below.
                        if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                            // If several heads have no parent fee head, the one seen last while
                            // iterating the set is used. At least one such head is expected
                            // whenever the set is non-empty.
                            FeeStageHeadConfiguration parentFeeHead = null;
                            for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                if (feeStageHead.getParentFeeHead() == null) {
                                    parentFeeHead = feeStageHead;
                                }
                            }
                            // The yearly bill is the parent head's full amount, not a sum of its
                            // child heads.
                            studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
                            Double amount = parentFeeHead.getFeeAmount();
                            // Must be non-null, because it is unboxed for the invoice count cast.
                            Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                            studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan((long) noOfPayments);
                            // A monthly instalment is set only for more than one payment. For
                            // example, 12000.0 over 12 payments gives 1000.0, while a single
                            // payment leaves the instalment unset.
                            if (noOfPayments>1){
                                studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount/noOfPayments);
                            }
                        }
                    }
                    studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
                }
                // A row can only match one plan type, so at most one of the Program and Services
                // blocks runs for it.
                if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Services")) {
                    // Services rows without a fee plan rule stage are ignored entirely, and the
                    // intake year is not reset for them.
                    if(model.getFeePlanRuleStage() != null ) {
                        StudentFeeRegJasperReportModel studentFeeRegJasperReportModel=map.get(model.getStudentId() + "-" + model.getNextPBSTId());
                        IntakeYear intakeYear = IntakeYearDAO.findIntakeYearById(studentFeeRegistrationReportModel.getIntakeYear());
                        studentFeeRegJasperReportModel.setIntakeYear(intakeYear.getValue());
                        FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                        Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                        // Services fill four fixed slots in the order their rows arrive: first,
                        // second, third, fourth. Once all four are set, later Services rows for
                        // the same key are not recorded.
                        if (studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount / noOfPayments);
                                    }
                                }
                            }
                        }
                    }
                }
            }else {
                    // Created only for the first row of a key. Everything from here to the map put
                    // applies to that first row alone.
                    StudentFeeRegJasperReportModel studentFeeRegJasperReportModel=new StudentFeeRegJasperReportModel();
                    IntakeYear intakeYear = IntakeYearDAO.findIntakeYearById(studentFeeRegistrationReportModel.getIntakeYear());
                    studentFeeRegJasperReportModel.setIntakeYear(intakeYear.getValue());
                    // The tuition columns use the same parent-head rule and instalment division as
                    // the merge branch above.
                    if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
                        FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                        Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                        if (feePlanRule != null) {
                            FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                            if (feePlanRuleStage != null) {
                                feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                            }
                            if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                FeeStageHeadConfiguration parentFeeHead = null;
                                for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                    if (feeStageHead.getParentFeeHead() == null) {
                                        parentFeeHead = feeStageHead;
                                    }
                                }
                                studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
                                Double amount = parentFeeHead.getFeeAmount();
                                Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan((long) noOfPayments);
                                if (noOfPayments > 1) {
                                    studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount / noOfPayments);
                                }
                            }
                        }
                        studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
                    }
                    if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Services")) {
                        if(model.getFeePlanRuleStage() != null ) {
                        FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                        Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                        // On a freshly created row, the first slot is always empty, so a first
                        // Services row always lands in the first service slot.
                        if (studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());

                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount / noOfPayments);
                                    }

                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());

                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount / noOfPayments);
                                    }
                                }
                            }
                        }
                    }
                }
                // Payer details come from one of two sets on the row: the current payer or the
                // future payer. The applicability flag decides which set is tried first.
                studentFeeRegJasperReportModel.setApplicableForCurrentYear(model.getApplicableForCurrentYear());
                // When the row applies to the current year, the current payer is preferred and the
                // future payer is the fallback. Otherwise the order is reversed. If neither detail
                // id is present, the payer columns stay empty.
                if(Boolean.TRUE.equals(model.getApplicableForCurrentYear()) ){
                    if (model.getFeePayerDetailId()!= null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getPayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFeePayerId());
                        if(model.getPaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getPaymentMode().getCodeValue());
                        }
                        // The full name is written only when both first and last name are present.
                        // The middle name is optional: "Ana", null, "Lee" gives "Ana Lee".
                        if(model.getFeePayerName() != null && model.getFeePayerLastName() != null ) {

                            if (model.getFeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerMiddleName()+" "+model.getFeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerLastName());
                            }
                        }
                    }else if(model.getFutureFeePayerDetailId()!=null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getFuturefeePayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getFutureEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getFutureEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getFutureMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFutureFeePayerId());
                        if(model.getFuturePaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getFuturePaymentMode().getCodeValue());
                        }
                        if(model.getFutureFeePayerName() != null && model.getFuturefeePayerLastName() != null ) {

                            if (model.getFuturefeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+" "+ model.getFuturefeePayerMiddleName()+" "+model.getFuturefeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+ " "+model.getFuturefeePayerLastName());
                            }
                        }
                    }
                }else {
                    // Same field mapping as above, but built from the future payer's values.
                    if(model.getFutureFeePayerDetailId()!=null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getFuturefeePayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getFutureEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getFutureEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getFutureMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFutureFeePayerId());
                        if(model.getFuturePaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getFuturePaymentMode().getCodeValue());
                        }
                        if(model.getFutureFeePayerName() != null && model.getFuturefeePayerLastName() != null ) {
                            if (model.getFuturefeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+" "+ model.getFuturefeePayerMiddleName()+" "+model.getFuturefeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+ " "+model.getFuturefeePayerLastName());
                            }
                        }
                    }else if (model.getFeePayerDetailId()!= null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getPayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFeePayerId());
                        if(model.getPaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getPaymentMode().getCodeValue());
                        }
                        if(model.getFeePayerName() != null && model.getFeePayerLastName() != null ) {

                            if (model.getFeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerMiddleName()+" "+model.getFeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerLastName());
                            }
                        }
                    }
                }
                // These student columns, like the payer columns, come from the first row of each
                // key only.
                studentFeeRegJasperReportModel.setParentCode(model.getParentCode());
                studentFeeRegJasperReportModel.setDateOfSubmission(model.getDateOfSubmission());
                studentFeeRegJasperReportModel.setStudentCode(model.getStudentCode());
                studentFeeRegJasperReportModel.setStudentName(model.getStudentName());
                studentFeeRegJasperReportModel.setAcademyLocationName(model.getAcademyLocationName());
                studentFeeRegJasperReportModel.setProgram(model.getProgramName());
                studentFeeRegJasperReportModel.setReturningInNextYear(model.getReturningInNextYear());
                studentFeeRegJasperReportModel.setTransferringSchool(model.getTransferringSchool());
                studentFeeRegJasperReportModel.setParentFeedback(model.getParentFeedback());
                // The sibling, bursary and staff-child columns are filled only when no transfer
                // school is recorded and the student returns next year. getReturningInNextYear
                // must be non-null, because it is unboxed here and again below.
                if(model.getTransferringSchool() == null && model.getReturningInNextYear() ) {
                    studentFeeRegJasperReportModel.setHasSiblingInNextYear(model.getHasSiblingInNextYear());
                    studentFeeRegJasperReportModel.setNextYearBursary(model.getNextYearBursary());
                    studentFeeRegJasperReportModel.setCurrentYearBursary(model.getCurrentYearBursary());
                    studentFeeRegJasperReportModel.setWhetherAdvtechStaffChild(model.getWhetherAdvtechStaffChild());
                }
                // These five columns are always blank in the export, whatever the row holds.
                studentFeeRegJasperReportModel.setRulesAndConditionsOfEnrolmentAccepted(null);
                studentFeeRegJasperReportModel.setParentGuardianCodeOfConductAccepted(null);
                studentFeeRegJasperReportModel.setStudentCodeOfConduct(null);
                studentFeeRegJasperReportModel.setDebtorsPolicy(null);
                studentFeeRegJasperReportModel.setNextYearFeeSchedule(null);
                studentFeeRegJasperReportModel.setWhetherMedicalDetailsAccepted(model.getWhetherMedical());
                studentFeeRegJasperReportModel.setWhetherFeePayerDetailsAccepted(model.getWhetherFeePayerDetailReviewed());
                studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(model.getWhetherAllowedPhotoForSocialMedia());

                studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(model.getWhetherAllowedPhotoForYearBookAndNewsletter());

                // a student not returning next year has the photo consents and current-year applicability cleared
                if (!model.getReturningInNextYear()) {
                    // Overrides the photo consents and applicability copied just above, so the
                    // order of these assignments matters.
                    studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(null);
                    studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(null);
                    studentFeeRegJasperReportModel.setApplicableForCurrentYear(null);
                }
                // Stored after all fields are set. Later rows with this key fetch and modify this
                // same instance.
                map.put(model.getStudentId() + "-" + model.getNextPBSTId(),studentFeeRegJasperReportModel);
            }
        });

        // Row order follows HashMap iteration, not the order the DAO returned the rows in.
        List<StudentFeeRegJasperReportModel> jasperModels = new ArrayList<>(map.values());
        return reportTemplateService.generateXcelXLSXReportWithJRFileVirtualizer(exportDocumentData, jasperModels, null);
    }
}
