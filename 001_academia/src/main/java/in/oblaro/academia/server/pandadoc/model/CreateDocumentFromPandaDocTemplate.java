package in.oblaro.academia.server.pandadoc.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import java.util.Map;

/**
 * Body of PandaDoc's create-document call (POST /v1/documents) for a document made from a template; Jackson writes the API's keys. fields maps each template field name to {"value": x}.
 */
public class CreateDocumentFromPandaDocTemplate {

	private String name;
	@JsonProperty("template_uuid")
	private String templateUuid;
	private List<Recipients> recipients;
	private List<Tokens> tokens;
	private Map<String, Object> fields;
	private List<String> tags;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemplateUuid() {
		return templateUuid;
	}

	public void setTemplateUuid(String templateUuid) {
		this.templateUuid = templateUuid;
	}

	public List<Recipients> getRecipients() {
		return recipients;
	}

	public void setRecipients(List<Recipients> recipients) {
		this.recipients = recipients;
	}

	public List<Tokens> getTokens() {
		return tokens;
	}

	public void setTokens(List<Tokens> tokens) {
		this.tokens = tokens;
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	public void setFields(Map<String, Object> fields) {
		this.fields = fields;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
