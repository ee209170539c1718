/*
 * Builds the Excel upload template for assigning exam remarks: a visible entry sheet with a header
 * row and one row per student result, plus a very hidden sheet that holds the remark choices.
 * generate drives the whole path. It recreates the workbook, both sheets and the row counter held
 * in instance fields, then calls the private helper, which fills the hidden row and defines the
 * exam_remark name that the remark column's drop-down refers to. Header text and the mandatory and
 * visible flags come from the loader header service, and each data cell is filled by matching its
 * column's label. Because this state lives in fields, generate is synchronized so calls on one
 * instance do not interleave.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.rs.CourseRemarkResource;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component; the inherited generateExcelFile receives the finished workbook and supplies
 * the string that generate returns.
 */
@Component
public class ProgramLevelRemarkTemplate extends CommonLoaderTemplate {

    /**
     * Header codes: each is looked up in the code-to-label map, and the resulting label is both
     * written in the header row and compared against when filling data cells.
     */
    private static final String SECTION_HEADER="SECTION_HEADER";
    private static final String PERIOD_HEADER="PERIOD_HEADER";
    private static final String EXAM_REMARKS_HEADER="EXAM_REMARKS_HEADER";
    private static final String MARK_GRADE_OBTAINED_HEADER="MARK_GRADE_OBTAINED_HEADER";
    private static final String BATCH_HEADER="BATCH_HEADER";
    private static final String PROGRAM_HEADER="PROGRAM_CODE_NAME_HEADER";
    private static final String STUDENT_NAME_HEADER="STUDENT_NAME_HEADER";
    private static final String STUDENT_ID_HEADER="STUDENT_ID_HEADER";
    private static final String ADMISSION_ID_HEADER="ADMISSION_ID_HEADER";
    private static final String SECTION_ID_HEADER="SECTION_ID_HEADER";
    private static final String PERIOD_ID_HEADER="PERIOD_ID_HEADER";
    private static final String EVALUATION_SEQUENCE_ID_HEADER="EVALUATION_SEQUENCE_ID_HEADER";
    private static final String EVALUATION_PLAN_LEVEL_TWO_ID_HEADER="EVALUATION_PLAN_LEVEL_TWO_ID_HEADER";
    private static final String EVALUATION_PLAN_LEVEL_ONE_ID_HEADER="EVALUATION_PLAN_LEVEL_ONE_ID_HEADER";
    private static final String EVALUATION_PLAN_ID_HEADER="EVALUATION_PLAN_ID_HEADER";
    private static final String ADMISSION_DB_ID_HEADER="ADMISSION_DB_ID_HEADER";
    private static final String ID_HEADER="ID_HEADER";
    private static final String TEMPLATE_NAME_HEADER="TEMPLATE_NAME_HEADER";
    /**
     * Used directly as header text rather than as a code, so this column's label never comes from
     * the loader header service and is also matched literally when cells are filled.
     */
    private static final String GENRIC_REMARK = "genric_remark";
    /**
     * Source of the remark choices for the evaluation plan.
     */
    @Autowired
    private CourseRemarkResource courseRemarkResource;
    /**
     * Source of the student result rows written under the header.
     */
    @Autowired
    private ExaminationResultService examinationResultService;
    /**
     * Source of the header labels and of the mandatory and visible flags for the assignremark
     * loader.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Each remark list takes one row of the hidden sheet, and this counter gives the
     * next free row.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Working workbook and sheets, replaced on every generate call; the helper writes through
     * them, so it only works once generate has set them.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    /**
     * Workbook-level name shared by the hidden remark row and the drop-down constraint; both sides
     * must use the same text or the list resolves to nothing.
     */
    private static final String SRN_EXAM_REMARK="exam_remark";
    /**
     * Passed as the workbook name to generateExcelFile and written into the first column of every
     * data row.
     */
    private static final String TN_PROGRAM_LEVEL_REMARK_TEMPLATE="ProgramLevelRemarkTemplate";
    /**
     * Loader code passed to both header lookups.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE ="assignremark";

    /**
     * Writes every remark for the evaluation plan across one row of the hidden sheet, one value
     * per column, and points the SRN_EXAM_REMARK name at that row for the drop-down list. On a
     * null or empty list the name refers to the empty first cell of its own row.
     */
    private void addALLAcademicTopicToHiddenSheet(Long evaluationPlanId){

        // Only the value of each returned pair is written; the name part is not used.
        List<WSNameValue> list  =  courseRemarkResource.findAllRemarkByCourseId(null,evaluationPlanId,null);

        // The row is created even when there are no remarks, so the name always points at an
        // existing row.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name nameddesigantionRow = xssfWorkBook.createName();
        nameddesigantionRow.setNameName(SRN_EXAM_REMARK);
        XSSFCell lastCell=null;
        if(list != null && !list.isEmpty()){
            for(int i=0;i<list.size();i++){
                WSNameValue wsNameValue = list.get(i);
                String desigForhideenSheet = wsNameValue.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(desigForhideenSheet);
            }
            // hiddenSheetRowCount is zero-based while the formula needs one-based rows; with three
            // remarks on row 0 the last cell is column index 2, giving hiddenDataSheet!$A$1:$C$1,
            // and 28 remarks would end at column AB.
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" +
                    CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            // With no remarks the name points at a single cell holding no value, so the drop-down
            // offers no real choices.
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    public synchronized String generate(Long programId, Long batchId, Long periodId,List<Long> sectionList, Long  evaluationPlanId, Long  evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, boolean isSchool, Long facultyId) {

        // The counter is a field that outlives each call, so it is reset here to keep the remark
        // list on the first hidden row of the new workbook.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Created second, so this sheet sits at index 1, which the visibility call at the end
        // relies on.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // Must run after the workbook and hidden sheet exist, since the helper writes into them
        // through the fields.
        addALLAcademicTopicToHiddenSheet(evaluationPlanId);
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        // Keyed by display label, so a LoaderHeader is found through the label text written in the
        // header cell, not through its code.
        Map<String,LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Maps each header code to the label used in this terminology; the school flag picks which
        // wording is returned.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
        // The array order fixes the column indexes: template name through section id land in
        // columns 0 to 8, exam remarks in 17 and the generic remark in 18, which the hard-coded
        // hides near the end depend on.
        String[] headerArray = new String[]{loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER), loaderCodeLabelMap.get(ID_HEADER), loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER), loaderCodeLabelMap.get(EVALUATION_PLAN_ID_HEADER),
                loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_ONE_ID_HEADER), loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_TWO_ID_HEADER), loaderCodeLabelMap.get(EVALUATION_SEQUENCE_ID_HEADER),
                loaderCodeLabelMap.get(PERIOD_ID_HEADER), loaderCodeLabelMap.get(SECTION_ID_HEADER),loaderCodeLabelMap.get(ADMISSION_ID_HEADER),loaderCodeLabelMap.get(STUDENT_ID_HEADER),
                loaderCodeLabelMap.get(STUDENT_NAME_HEADER),loaderCodeLabelMap.get(PROGRAM_HEADER),loaderCodeLabelMap.get(BATCH_HEADER),
                loaderCodeLabelMap.get(PERIOD_HEADER),loaderCodeLabelMap.get(SECTION_HEADER),loaderCodeLabelMap.get(MARK_GRADE_OBTAINED_HEADER),
                loaderCodeLabelMap.get(EXAM_REMARKS_HEADER), GENRIC_REMARK};
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

        headerRow.setHeightInPoints((float) 31);
        xssfEntrySheet.setDefaultColumnWidth(15);
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Validations made by this helper belong to the entry sheet.
        XSSFDataValidationHelper validationHelper=new XSSFDataValidationHelper(xssfEntrySheet);

        // i is the next header column; j is the next data row and starts at 1 because row 0 holds
        // the header.
        int i=0,j=1;
        int firstRow = 1;
        // Zero-based rows, so the drop-down covers sheet rows 2 through 65537.
        int lastRow = 65536;
        int columnCount = 0;

        for(String headers : headerArray){
            // Looked up by label; only the four columns styled from their flags below use this
            // value.
            LoaderHeader loaderHeader=loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Only the evaluation plan level one and level two ids, the evaluation sequence id and
            // the exam remarks column fail every test here, so only they take their look and
            // visibility from the loader header; all other columns get the fixed coral style
            // below.
            if(!headers.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER))&&!headers.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_ID_HEADER)) && !headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER))&&
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER)) && !headers.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER))&&
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))&&
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))&& !headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))&&!headers.equalsIgnoreCase(loaderCodeLabelMap.get(MARK_GRADE_OBTAINED_HEADER))&&
                    !headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))&&!headers.equalsIgnoreCase(GENRIC_REMARK)){
                // A new style per cell, so the mandatory look lands on this header and not on the
                // one styled before it.
                xssfCellStyle=xssfWorkBook.createCellStyle();
                // Mandatory columns get a coral fill with white bold text, others a white fill
                // with black bold text.
                if (loaderHeader.getIsMandatory()){
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    xssfCellStyle.setFont(headerFont);
                }else{
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                }

                // columnCount equals the index of the cell just created, so this hides the column
                // under this header.
                if(!loaderHeader.getIsVisible())
                    xssfEntrySheet.setColumnHidden(columnCount, true);
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                cell.setCellStyle(xssfCellStyle);

            }else{
                // Fixed style for the other columns: coral fill and white bold font, whatever
                // their loader header flags say.
                xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);
            }
            // The remark column gets a list validation whose source is the exam_remark name
            // defined on the hidden sheet.
            if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_REMARKS_HEADER))){
                DataValidationConstraint dataValidationConstraint=validationHelper.createFormulaListConstraint(SRN_EXAM_REMARK);
                // i was already advanced when the cell was created, so i-1 is this column; for
                // exam remarks at index 17, i is 18 here and the range covers column 17.
                CellRangeAddressList cellRangeAddressList=new CellRangeAddressList(firstRow,lastRow,i-1,i-1);
                DataValidation dv=validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // Advances in step with i so it keeps naming the current column.
            columnCount++;
        }

        // Passing null leaves the remaining filters unset; the arguments given narrow results to
        // this plan, location, program, batch, period, sections and faculty.
        List<EvaluationStudentRemarkModel> list  = examinationResultService.findAllExaminationResultForRemark(null,null,null,evaluationPlanId,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,academyLocationId,programId,batchId,periodId,null,null,null,sectionList,facultyId);
        // One style and one font are shared by every data cell instead of creating a style per
        // cell.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
        XSSFFont cellFont = xssfWorkBook.createFont ();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        // With no results only the header row is written.
        if(!list.isEmpty()) {
            for (EvaluationStudentRemarkModel model : list) {
                // One row per result, placed under the header in result order.
                XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
                int k = 0;
                // Walking the same header array keeps each value under its own label, whatever
                // label text the service returned.
                for (String column : headerArray) {
                    XSSFCell cell = employeeROW.createCell(k++);
                    xssfCell.setFont(cellFont);
                    cell.setCellStyle(xssfCell);
                    // Each column is identified by comparing its label to the mapped code labels,
                    // ignoring case; null model fields leave the cell blank.
                    if(column.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
                        cell.setCellValue(TN_PROGRAM_LEVEL_REMARK_TEMPLATE);
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(ID_HEADER))) {
                        if(model.getId()!=null)
                            cell.setCellValue(model.getId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DB_ID_HEADER))) {
                        if(model.getAdmissionId()!=null)
                            cell.setCellValue(model.getAdmissionId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_ID_HEADER))) {
                        if(model.getEvaluationPlanId()!=null)
                            cell.setCellValue(model.getEvaluationPlanId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_ONE_ID_HEADER))) {
                        if(model.getEvaluationPlanLevelOneId()!=null)
                            cell.setCellValue(model.getEvaluationPlanLevelOneId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_PLAN_LEVEL_TWO_ID_HEADER))) {
                        if(model.getEvaluationPlanLevelTwoId()!=null)
                            cell.setCellValue(model.getEvaluationPlanLevelTwoId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(EVALUATION_SEQUENCE_ID_HEADER))) {
                        if(model.getEvaluationSequenceId()!=null)
                            cell.setCellValue(model.getEvaluationSequenceId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_ID_HEADER))) {
                        if(model.getPeriodId()!=null)
                            cell.setCellValue(model.getPeriodId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_ID_HEADER))) {
                        if(model.getSectionId()!=null)
                            cell.setCellValue(model.getSectionId());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_ID_HEADER))) {
                        if(model.getAdmissionCode()!=null)
                            cell.setCellValue(model.getAdmissionCode());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID_HEADER))) {
                        if(model.getStudentCode()!=null)
                            cell.setCellValue(model.getStudentCode());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_NAME_HEADER))) {
                        if(model.getStudentName()!=null)
                            cell.setCellValue(model.getStudentName());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
                        if(model.getProgramName()!=null)
                            cell.setCellValue(model.getProgramName());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
                        if(model.getBatchName()!=null)
                            cell.setCellValue(model.getBatchName());
                    } else if(column.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
                        if(model.getPeriodName()!=null)
                            cell.setCellValue(model.getPeriodName());
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
                        if(model.getSectionName()!=null)
                            cell.setCellValue(model.getSectionName());
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(MARK_GRADE_OBTAINED_HEADER))) {
                        // When the evaluation is marks based the average is written as text,
                        // otherwise the grade; a null type leaves the cell blank.
                        if(model.getMarksOrGrade()!=null) {
                            if(model.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()))
                                cell.setCellValue(model.getMarksAverage()!=null?model.getMarksAverage().toString():"");
                            else
                                cell.setCellValue(model.getGrade()!=null?model.getGrade():"");
                        }
                    } else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(EXAM_REMARKS_HEADER)) && model.getRemark()!=null) {
                        // If the remark is null the combined test fails and the chain reaches the
                        // generic remark test, which does not match this column, so the cell stays
                        // blank.
                        cell.setCellValue(model.getRemark());
                    } else if (column.equalsIgnoreCase(GENRIC_REMARK) && model.getGenericRemark()!=null) {
                        cell.setCellValue(model.getGenericRemark());
                    }
                }
            }
        }
        // Columns 0 to 8 hold the template name and the ids, which stay in the file for the upload
        // but are hidden from the user.
        xssfEntrySheet.setColumnHidden(0,true);
        xssfEntrySheet.setColumnHidden(1,true);
        xssfEntrySheet.setColumnHidden(2,true);
        xssfEntrySheet.setColumnHidden(3,true);
        xssfEntrySheet.setColumnHidden(4,true);
        xssfEntrySheet.setColumnHidden(5,true);
        xssfEntrySheet.setColumnHidden(6,true);
        xssfEntrySheet.setColumnHidden(7,true);
        xssfEntrySheet.setColumnHidden(8,true);
        // Column 18 is the generic remark, hidden even though it is filled.
        xssfEntrySheet.setColumnHidden(18,true);
        // Index 1 is the hidden data sheet; very hidden keeps it out of Excel's unhide list while
        // the named range still feeds the drop-down.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The finished workbook and template name go to the inherited generateExcelFile, whose
        // result is returned unchanged.
        return generateExcelFile(TN_PROGRAM_LEVEL_REMARK_TEMPLATE, xssfWorkBook);
    }
}
