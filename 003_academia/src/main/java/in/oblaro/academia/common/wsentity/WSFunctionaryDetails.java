/*
 * Describes one functionary assignment as a plain JAXB bean with a getter/setter pair per field
 * and no logic. Related records (person, functionary type, user, organisational department, audit
 * entry) are held as WSNameValue references. Role, department and involvement are held as free
 * text. A start and end date, an active flag and an audit date mark the assignment's time span and
 * state. All fields start null, and nothing here checks one field against another.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFunctionaryDetails extends WSBaseEntity {


    private WSNameValue person;
    private WSNameValue functionaryType;
    /**
     * functionaryUserId is a WSNameValue reference, not a number, so callers read the id from that
     * object.
     */
    private WSNameValue functionaryUserId;
    private String functionaryUserRole;
    /**
     * The involvement percentage is a String with no parsing or range check here, so any text,
     * including "", is stored as given.
     */
    private String functionaryInvolvementInPercentage;
    /**
     * oUDepartment is a WSNameValue reference, while functionaryDepartment is separate free text,
     * and the two are not kept in step.
     */
    private WSNameValue oUDepartment;
    private String functionaryDepartment;
    /**
     * startDate and endDate are stored exactly as passed, with no ordering check between them. Any
     * code relying on start <= end has to check that itself.
     */
    private Date startDate;
    private Date endDate;
    /**
     * activeStatus is a Boolean that can be null, so it has three states; null is not the same as
     * false.
     */
    private Boolean activeStatus;
    private Date auditDate;
    private WSNameValue auditId;
    private String description;
    private String admissionId;

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public WSNameValue getFunctionaryType() {
        return functionaryType;
    }

    public void setFunctionaryType(WSNameValue functionaryType) {
        this.functionaryType = functionaryType;
    }

    public WSNameValue getFunctionaryUserId() {
        return functionaryUserId;
    }

    public void setFunctionaryUserId(WSNameValue functionaryUserId) {
        this.functionaryUserId = functionaryUserId;
    }

    public String getFunctionaryUserRole() {
        return functionaryUserRole;
    }

    public void setFunctionaryUserRole(String functionaryUserRole) {
        this.functionaryUserRole = functionaryUserRole;
    }

    public String getFunctionaryInvolvementInPercentage() {
        return functionaryInvolvementInPercentage;
    }

    public void setFunctionaryInvolvementInPercentage(String functionaryInvolvementInPercentage) {
        this.functionaryInvolvementInPercentage = functionaryInvolvementInPercentage;
    }

    /**
     * The lowercase "o" after get makes JavaBeans introspection derive the property name
     * oUDepartment, matching the field. Renaming the method to getOUDepartment would turn the
     * property into OUDepartment.
     */
    public WSNameValue getoUDepartment() {
        return oUDepartment;
    }

    public void setoUDepartment(WSNameValue oUDepartment) {
        this.oUDepartment = oUDepartment;
    }

    public String getFunctionaryDepartment() {
        return functionaryDepartment;
    }

    public void setFunctionaryDepartment(String functionaryDepartment) {
        this.functionaryDepartment = functionaryDepartment;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public Date getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(Date auditDate) {
        this.auditDate = auditDate;
    }

    public WSNameValue getAuditId() {
        return auditId;
    }

    public void setAuditId(WSNameValue auditId) {
        this.auditId = auditId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(String admissionId) {
        this.admissionId = admissionId;
    }

}
