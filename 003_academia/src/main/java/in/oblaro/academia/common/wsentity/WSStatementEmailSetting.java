/*
 * Carries one statement email setting: which statement it applies to, its language and report
 * template as name-value pairs, a message template id, and default and correspondence-language
 * flags. It extends WSBaseEntity and is marked as a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StatementForEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStatementEmailSetting extends WSBaseEntity{
	private StatementForEnum statementFor;
	private WSNameValue language;
	private WSNameValue reportTemplate;
	/**
	 * Unlike language and reportTemplate, the message template is held only as a bare Long id,
	 * with no name.
	 */
	private Long messageTemplate;
	/**
	 * Both flags are Boolean objects that stay null until set, so callers must treat null
	 * separately from false.
	 */
	private Boolean isDefault;
	private Boolean isCorrespondenceLang;

	public StatementForEnum getStatementFor() {
		return statementFor;
	}

	public void setStatementFor(StatementForEnum statementFor) {
		this.statementFor = statementFor;
	}

	public WSNameValue getLanguage() {
		return language;
	}

	public void setLanguage(WSNameValue language) {
		this.language = language;
	}

	public WSNameValue getReportTemplate() {
		return reportTemplate;
	}

	public void setReportTemplate(WSNameValue reportTemplate) {
		this.reportTemplate = reportTemplate;
	}

	public Long getMessageTemplate() {
		return messageTemplate;
	}

	public void setMessageTemplate(Long messageTemplate) {
		this.messageTemplate = messageTemplate;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Boolean getIsCorrespondenceLang() {
		return isCorrespondenceLang;
	}

	public void setIsCorrespondenceLang(Boolean isCorrespondenceLang) {
		this.isCorrespondenceLang = isCorrespondenceLang;
	}
	
	
}
