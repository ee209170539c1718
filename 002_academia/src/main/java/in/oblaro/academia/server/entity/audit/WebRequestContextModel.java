package in.oblaro.academia.server.entity.audit;

import java.util.HashSet;
import java.util.Set;

/**
 * Who and what a change is made for, collected for the revision rows (AuditRevisionEntity) that
 * CustomEntityTrackingRevisionListener writes: one per web request (the request-scoped bean
 * "webRequestContextModel", filled by RequestTrackingAspect), or one per thread outside requests
 * (ThreadRequestContextModelHelper, filled by JobExecuteListener for jobs). It also keeps the
 * revision id once resolved and the names of the entities changed so far in the revision.
 */
public class WebRequestContextModel {

	private Long revisionId;

	private Long resourceId;

	private Long userId;

	private String userName;

	private String transactionCode;

	private String description;

	private String ipAddress;

	private String classNames;

	private Set<String> entityNames = new HashSet<String>();

	public Long getRevisionId() {
		return revisionId;
	}

	public void setRevisionId(Long revisionId) {
		this.revisionId = revisionId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
	}

	public Set<String> getEntityNames() {
		return entityNames;
	}
}
