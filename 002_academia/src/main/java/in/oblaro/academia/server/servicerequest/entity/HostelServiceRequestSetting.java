/*
 * Stores per-hostel settings for a service request setting: the hostel, plus the staff named as
 * default assignee and default approver. Because the link to ServiceRequestSetting is many-to-one,
 * one setting can carry a separate row for each hostel. All four links are lazy many-to-one stored
 * as id columns. Envers writes changes to hostel_servicerequest_setting_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.Staff;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hostel_servicerequest_setting_history")
@Entity
@Table(name = "hostel_servicerequest_setting")
@SequenceGenerator(name = "generator", sequenceName = "hostel_servicerequest_setting_seq")
public class HostelServiceRequestSetting extends BaseEntity {
private Hostel hostel;
private Staff defaultAssignee;
private Staff defaultApprover;
private ServiceRequestSetting serviceRequestSetting;

/**
 * Two separate Staff columns, defaultAssigneeUserId and defaultApproverUserId; nothing here stops
 * the same staff member from filling both.
 */
@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name = "defaultAssigneeUserId")
public Staff getDefaultAssignee() {
	return defaultAssignee;
}

public void setDefaultAssignee(Staff defaultAssignee) {
	this.defaultAssignee = defaultAssignee;
}

@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name = "defaultApproverUserId")
public Staff getDefaultApprover() {
	return defaultApprover;
}

public void setDefaultApprover(Staff defaultApprover) {
	this.defaultApprover = defaultApprover;
}

@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name = "serviceRequestSettingId")
public ServiceRequestSetting getServiceRequestSetting() {
	return serviceRequestSetting;
}

public void setServiceRequestSetting(ServiceRequestSetting serviceRequestSetting) {
	this.serviceRequestSetting = serviceRequestSetting;
}

@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name = "hostelId")
public Hostel getHostel() {
	return hostel;
}

public void setHostel(Hostel hostel) {
	this.hostel = hostel;
}

}
