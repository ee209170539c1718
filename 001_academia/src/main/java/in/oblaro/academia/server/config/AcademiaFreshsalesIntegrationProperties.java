package in.oblaro.academia.server.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean holding the Freshsales CRM integration settings: the switches of the job and of each
 * record kind, the message queues and the cut-off dates. All values are kept as text, as the
 * callers compare and parse them. Written from its callers: the original class is not in the project.
 */
@Service("academiaFreshsalesIntegrationProperties")
public class AcademiaFreshsalesIntegrationProperties {
	/** Whether the Freshsales integration job runs ("true") */
	@Value("${academia.freshsales.job.enabled:false}")
	private String isAcademiaFreshsalesJobEnabled;

	/** Whether enquiries/contacts are sent to Freshsales ("true") */
	@Value("${academia.freshsales.integration.enabled:false}")
	private String integrationEnabled;

	/** Whether applications are sent to Freshsales ("true") */
	@Value("${academia.freshsales.application.integration.enabled:false}")
	private String applicationIntegrationEnabled;

	/** Whether students are sent to Freshsales ("true") */
	@Value("${academia.freshsales.student.integration.enabled:false}")
	private String studentIntegrationEnabled;

	/** Access key of the integration queues */
	@Value("${academia.freshsales.queue.key:}")
	private String queueKey;

	/** Secret of the integration queues */
	@Value("${academia.freshsales.queue.password:}")
	private String queuePassword;

	@Value("${academia.freshsales.queue.contacts.url:}")
	private String contactsQueueUrl;

	@Value("${academia.freshsales.queue.contacts.success.url:}")
	private String contactsSuccessQueueUrl;

	@Value("${academia.freshsales.queue.contacts.error.url:}")
	private String contactsErrorQueueUrl;

	@Value("${academia.freshsales.queue.application.url:}")
	private String applicationQueueUrl;

	/** Enquiries before this date (DateUtil.parseDate form) are not sent; empty for none */
	@Value("${academia.freshsales.enquiry.cutoff.date:}")
	private String enquiryCutOffDate;

	/** Applications before this date (DateUtil.parseDate form) are not sent; empty for none */
	@Value("${academia.freshsales.application.cutoff.date:}")
	private String applicationCutOffDate;

	public String getIsAcademiaFreshsalesJobEnabled() {
		return isAcademiaFreshsalesJobEnabled;
	}

	public String getIntegrationEnabled() {
		return integrationEnabled;
	}

	public String getApplicationIntegrationEnabled() {
		return applicationIntegrationEnabled;
	}

	public String getStudentIntegrationEnabled() {
		return studentIntegrationEnabled;
	}

	public String getQueueKey() {
		return queueKey;
	}

	public String getQueuePassword() {
		return queuePassword;
	}

	public String getContactsQueueUrl() {
		return contactsQueueUrl;
	}

	public String getContactsSuccessQueueUrl() {
		return contactsSuccessQueueUrl;
	}

	public String getContactsErrorQueueUrl() {
		return contactsErrorQueueUrl;
	}

	public String getApplicationQueueUrl() {
		return applicationQueueUrl;
	}

	public String getEnquiryCutOffDate() {
		return enquiryCutOffDate;
	}

	public String getApplicationCutOffDate() {
		return applicationCutOffDate;
	}
}
