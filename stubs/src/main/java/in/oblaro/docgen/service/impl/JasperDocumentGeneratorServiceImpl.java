package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;

import org.springframework.stereotype.Service;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// Fills a JRXML template with the model as parameters and the first data provider's rows as
// data source; exports PDF, or DOCX when the request parameter isPrintAsWordFile is TRUE.
@Service("jasperDocGenService")
public class JasperDocumentGeneratorServiceImpl extends AbstractDocumentGeneratorService {

    @Override
    protected DynamicDocumentData render(DocumentTemplateConf documentTemplateConf, Map<String, Object> model,
            List<Map<String, Object>> firstProviderRows) {
        if (!(documentTemplateConf instanceof JasperTemplateConf) || ((JasperTemplateConf) documentTemplateConf).getJrxml() == null) {
            throw new DynamicDocumentException("document_template_not_jasper");
        }
        try {
            JasperReport report = JasperCompileManager.compileReport(new ByteArrayInputStream(
                    ((JasperTemplateConf) documentTemplateConf).getJrxml().getBytes(StandardCharsets.UTF_8)));
            JRDataSource dataSource = firstProviderRows == null || firstProviderRows.isEmpty() ? new JREmptyDataSource(1)
                    : new JRMapCollectionDataSource(new ArrayList<Map<String, ?>>(firstProviderRows));
            JasperPrint print = JasperFillManager.fillReport(report, model, dataSource);
            DynamicDocumentData data = new DynamicDocumentData();
            if (Boolean.TRUE.equals(model.get("isPrintAsWordFile"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                JRDocxExporter exporter = new JRDocxExporter();
                exporter.setExporterInput(new SimpleExporterInput(print));
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(out));
                exporter.exportReport();
                data.setData(out.toByteArray());
                data.setFileName(baseFileName(documentTemplateConf) + ".docx");
                data.setContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            } else {
                data.setData(JasperExportManager.exportReportToPdf(print));
                data.setFileName(baseFileName(documentTemplateConf) + ".pdf");
                data.setContentType("application/pdf");
            }
            return data;
        } catch (JRException e) {
            throw new DynamicDocumentException("document_generation_failed", e);
        }
    }
}
