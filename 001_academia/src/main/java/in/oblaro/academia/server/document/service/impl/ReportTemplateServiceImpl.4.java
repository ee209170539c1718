package in.oblaro.academia.server.document.service.impl;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.ColumnBuilderException;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import in.oblaro.academia.common.beans.AbstractColumnModel;
import in.oblaro.academia.common.beans.DynamicJasperExcelModel;
import in.oblaro.academia.common.beans.StyleBuilderModel;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.ReportTemplateDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;

import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds dynamic spreadsheet-style reports and page images, and looks up report templates through
 * the DAOs.
 */
@Service("reportTemplateService")
public class ReportTemplateServiceImpl implements ReportTemplateService {
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    // Appends a command to the batch shell script; the shebang line is written first when check is false
    private void fileWriterPdf(boolean check, String command) {

        // Opens the script in append mode and closes it after each call, so every call adds one
        // line. The caller must pass false only for the first call, or the shebang repeats
        // mid-file.
        try (FileWriter fw = new FileWriter(pdfLocation + File.separator + "BATCH_FILE.sh", true); BufferedWriter bw = new BufferedWriter(fw); PrintWriter out = new PrintWriter(bw)) {
            if (!check) {
                out.println("#!/bin/bash");
            }
            out.println(command);
        } catch (IOException e) {
            // A write failure is only logged; the command is dropped and the caller is not told.
            Log.error("", e);
        }
    }

    @Autowired
    ReportTemplateDAO reportTemplateDAO;
    @Autowired
    ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;
    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReportTemplate> findAllByReportType(Long reportTypeId, String reportTemplateName) {
        return reportTemplateDAO.findAllByReportType(reportTypeId, reportTemplateName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ReportTemplate findById(Long id) {
        return reportTemplateDAO.findById(id);
    }

    /**
     * The three styles are built first because both the header and the detail columns refer to
     * them.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public JasperPrint getDynamicExcelReport(DynamicJasperExcelModel dynamicJasperExcelModel) throws ColumnBuilderException, JRException, ClassNotFoundException {
        // Each of these three style models must be non-null, since createStyle reads them without
        // a check.
        Style headerStyle = createStyle(dynamicJasperExcelModel.getHeaderStyle());
        Style detailTextStyle = createStyle(dynamicJasperExcelModel.getDetailTextStyle());
        Style detailNumberStyle = createStyle(dynamicJasperExcelModel.getDetailNumberStyle());
        DynamicReport dynaReport = getReport(headerStyle, detailTextStyle, detailNumberStyle, dynamicJasperExcelModel);

        // Fills the report from the model's data list. Each row bean supplies the values for the
        // column properties.
        JasperPrint jasperPrint = DynamicJasperHelper.generateJasperPrint(
                dynaReport,
                new ClassicLayoutManager(),
                new JRBeanCollectionDataSource(dynamicJasperExcelModel.getDataList()));

        return jasperPrint;
    }

    /**
     * Columns are added before titles, subtitles and the colspan are set, then the report is built
     * once.
     */
    private DynamicReport getReport(Style headerStyle, Style detailTextStyle, Style detailNumStyle, DynamicJasperExcelModel dynamicJasperExcelModel) throws ColumnBuilderException, ClassNotFoundException {
        DynamicReportBuilder report = new DynamicReportBuilder();

        addColumnInReport(headerStyle, detailTextStyle, detailNumStyle, report, dynamicJasperExcelModel.getAbstractColumnModels());

        if (dynamicJasperExcelModel.getDynamicJasperReportModel()!=null && dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderTitleStyle()!=null) {
            Style titleStyle = createStyle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderTitleStyle());
            report.setTitleStyle(titleStyle);
        }

        if (dynamicJasperExcelModel.getDynamicJasperReportModel()!=null && dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderSubTitleStyle()!=null) {
            Style subTitleStyle = createStyle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderSubTitleStyle());
            report.setSubtitleStyle(subTitleStyle);
        }

        // The null checks above guard only the title styles. From here the report model and its
        // colspan are read without checks, so both must be non-null.
        report.setTitle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderTitle());
        report.setSubtitle(dynamicJasperExcelModel.getDynamicJasperReportModel().getHeaderSubTitle());
        report.setUseFullPageWidth(dynamicJasperExcelModel.getDynamicJasperReportModel().getUseFullPageWidth());

        // With the flag false, the colspan is given as a start column plus a column count. With it
        // true, it is given as a start and an end column plus a style.
        if (!dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getIsColumnColspan())
            report.setColspan(dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getFromColumnNumber(), dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnQuantity(),
                    dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnTitle());
        else
            report.setColspan(dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getFromColumnNumber(), dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getToColumnNumber(),
                    dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnTitle(), dynamicJasperExcelModel.getDynamicJasperReportModel().getColspan().getColumnStyle());

        return report.build();
    }

    private void addColumnInReport(Style headerStyle, Style detailTextStyle, Style detailNumStyle, DynamicReportBuilder report, List<AbstractColumnModel> abstractColumnModels) {
        // Columns are added in list order. An empty list adds no columns, and a null list throws.
        for (AbstractColumnModel abstractColumnModel : abstractColumnModels) {
            Style numberOrText = detailTextStyle;
            if (!abstractColumnModel.getClass().equals(String.class) && detailNumStyle != null)
                numberOrText = detailNumStyle;

            report.addColumn(
                    createColumn(abstractColumnModel.getColumnProperty(), abstractColumnModel.getClass(),
                            abstractColumnModel.getColumnTitle(), abstractColumnModel.getWidth(),
                            headerStyle, numberOrText));
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private AbstractColumn createColumn(String property, Class<?> type, String title, int width, Style headerStyle, Style detailStyle) throws ColumnBuilderException {
        // The property name must match a bean property of the data list rows, which are read by
        // name when the report is filled.
        AbstractColumn columnState = ColumnBuilder.getNew().setColumnProperty(property, type.getName()).setTitle(title).setWidth(width).setStyle(detailStyle).setHeaderStyle(headerStyle).build();
        return columnState;
    }

    /**
     * Copies every field of the model onto a new builder. A null model throws on the first getter.
     */
    private Style createStyle(StyleBuilderModel style) {
        StyleBuilder sb = new StyleBuilder(true);
        sb.setBackgroundColor(style.getBackGroundColor());
        sb.setBorder(style.getBorderType());
        sb.setBorderBottom(style.getBorderBottomType());
        sb.setBorderColor(style.getBorderColor());
        sb.setBorderLeft(style.getBorderLeft());
        sb.setBorderRight(style.getBorderRight());
        sb.setBorderTop(style.getBorderTop());
        sb.setFont(style.getFontType());
        sb.setHorizontalAlign(style.getHorizontalAlignType());
        sb.setName(style.getName());
        sb.setPadding(style.getPadding());
        sb.setPaddingBottom(style.getPaddingBottom());
        sb.setPaddingBotton(style.getPaddingBotton());
        sb.setPaddingLeft(style.getPaddingLeft());
        sb.setPaddingRight(style.getPaddingRight());
        sb.setPaddingTop(style.getPaddingTop());
        sb.setParentStyleName(style.getParentStyleName());
        sb.setPattern(style.getPattern());
        sb.setRotation(style.getRotation());
        sb.setStretching(style.getStreching());
        sb.setStretchWithOverflow(style.getStretchWithOverflow());
        sb.setTextColor(style.getTextColor());
        sb.setTransparency(style.getTransparencyType());
        sb.setTransparent(style.getIsTransparent());
        sb.setVerticalAlign(style.getVerticalAlign());
        return sb.build();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ReportTemplate findByTemplateCode(String templateCode) {
        return reportTemplateDAO.findByTemplateCode(templateCode);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllTemplateByAcademyLocation(Long academyLocationId, String templateName, String reportType, Long reportId) {
        // Only a null id falls back to the logged-in user's academy location. Any given id is used
        // as passed.
        if (academyLocationId == null)
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        return reportTemplateConfigurationDAO.findAllTemplateByAcademyLocation(academyLocationId, templateName, reportType, reportId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Image generateImage(ExportDocumentData exportDocumentData, String resourceDir, Map<String, Object> searchParameterMap, List<?> list) {
        try {
            JasperPrint jasperPrint = getJasperPrint(exportDocumentData, resourceDir, searchParameterMap, list, true);
            // Renders only the first page (index 0) at zoom 2, so an output that is 400 units wide
            // gives an 800-pixel image.
            Image image = JasperPrintManager.printPageToImage(jasperPrint, 0, 2f);
            return image;
        } catch (Exception e) {
            // Any failure, unchecked ones included, surfaces as this one validation error. The
            // original exception is not attached.
            throw new AcademiaApplicationException("Issue on generating report. Please Contact to admin.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

}
