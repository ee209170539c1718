package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.springframework.stereotype.Service;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// Merges a Velocity HTML template with the model; the result is the HTML text (htmlContent) and
// its UTF-8 bytes (data). The first data provider's rows are also in the context as "rows".
@Service("htmlTemplateDocGenService")
public class HtmlTemplateDocumentGeneratorServiceImpl extends AbstractDocumentGeneratorService {

    private final VelocityEngine velocityEngine;

    public HtmlTemplateDocumentGeneratorServiceImpl() {
        velocityEngine = new VelocityEngine();
        velocityEngine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, "org.apache.velocity.runtime.log.CommonsLogLogChute");
        velocityEngine.init();
    }

    @Override
    protected DynamicDocumentData render(DocumentTemplateConf documentTemplateConf, Map<String, Object> model,
            List<Map<String, Object>> firstProviderRows) {
        if (!(documentTemplateConf instanceof HTMLTemplateConf) || ((HTMLTemplateConf) documentTemplateConf).getHtmlTemplate() == null) {
            throw new DynamicDocumentException("document_template_not_html");
        }
        VelocityContext context = new VelocityContext();
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            context.put(entry.getKey(), entry.getValue());
        }
        if (firstProviderRows != null) {
            context.put("rows", firstProviderRows);
        }
        StringWriter writer = new StringWriter();
        velocityEngine.evaluate(context, writer, baseFileName(documentTemplateConf),
                ((HTMLTemplateConf) documentTemplateConf).getHtmlTemplate());
        String html = writer.toString();
        DynamicDocumentData data = new DynamicDocumentData();
        data.setHtmlContent(html);
        data.setData(html.getBytes(StandardCharsets.UTF_8));
        data.setFileName(baseFileName(documentTemplateConf) + ".html");
        data.setContentType("text/html");
        return data;
    }
}
