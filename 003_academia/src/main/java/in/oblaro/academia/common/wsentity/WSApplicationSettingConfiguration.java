/*
 * Configures the application window for a program selection process: a form-sale period, a
 * form-submission period, a remark and an attached document. It can also hold several selection
 * process ids packed into one string. Each of the four date setters routes incoming JSON through
 * DateDeserializer. No check here requires a start date to come before its end date.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplicationSettingConfiguration extends WSVersionableEntity {

    private Long programSelectionProcessId;
    private Date formSaleStartDate;
    private Date formSaleEndDate;
    private Date formSubmissionStartDate;
    private Date formSubmissionEndDate;
    private String remark;
    /**
     * Holds a whole WSDocument object, not a numeric id, so the nested document is serialized with
     * this configuration.
     */
    private WSDocument documentId;
    /**
     * Several ids are held as one String rather than a list; their format and separator are not
     * defined in this class.
     */
    private String multipleProgramSelectionPorcessIds;

    public Long getProgramSelectionProcessId() {
        return programSelectionProcessId;
    }

    public String getRemark() {
        return remark;
    }

    public void setProgramSelectionProcessId(Long programSelectionProcessId) {
        this.programSelectionProcessId = programSelectionProcessId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getFormSaleStartDate() {
        return formSaleStartDate;
    }

    public Date getFormSaleEndDate() {
        return formSaleEndDate;
    }

    public Date getFormSubmissionStartDate() {
        return formSubmissionStartDate;
    }

    public Date getFormSubmissionEndDate() {
        return formSubmissionEndDate;
    }

    /**
     * The annotation on each setter affects only how Jackson 1.x reads JSON; the getters carry
     * none, so dates are written out with the mapper's default handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setFormSaleStartDate(Date formSaleStartDate) {
        this.formSaleStartDate = formSaleStartDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setFormSaleEndDate(Date formSaleEndDate) {
        this.formSaleEndDate = formSaleEndDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setFormSubmissionStartDate(Date formSubmissionStartDate) {
        this.formSubmissionStartDate = formSubmissionStartDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setFormSubmissionEndDate(Date formSubmissionEndDate) {
        this.formSubmissionEndDate = formSubmissionEndDate;
    }

    public String getMultipleProgramSelectionPorcessIds() {
        return multipleProgramSelectionPorcessIds;
    }

    public void setMultipleProgramSelectionPorcessIds(String multipleProgramSelectionPorcessIds) {
        this.multipleProgramSelectionPorcessIds = multipleProgramSelectionPorcessIds;
    }

    public WSDocument getDocumentId() {
        return documentId;
    }

    public void setDocumentId(WSDocument documentId) {
        this.documentId = documentId;
    }
}
