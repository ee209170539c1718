/*
 * A JAXB root bean for one file within a report download request, holding a report reference, a
 * record count, a success flag, status text and an error message.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTVETReportDownloadRequestFile extends WSBaseEntity{


    private WSNameValue reportId;

    private Integer noOfRecords;

    /**
     * Because this is a boxed Boolean with accessors named getIsSuccess and setIsSuccess, the bean
     * property is named isSuccess. Null means the outcome was not reported, and the flag is not
     * checked against fileStatus or errorMsg.
     */
    private Boolean isSuccess;

    private String fileStatus;

    private String errorMsg;

    public WSNameValue getReportId() {
        return reportId;
    }

    public void setReportId(WSNameValue reportId) {
        this.reportId = reportId;
    }

    public Integer getNoOfRecords() {
        return noOfRecords;
    }

    public void setNoOfRecords(Integer noOfRecords) {
        this.noOfRecords = noOfRecords;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
