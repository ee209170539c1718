/*
 * A JAXB root bean for a report download request. It records who asked and when, the request
 * status, an error message, a file link and an intake year, along with a set of per-file entries
 * of type WSTVETReportDownloadRequestFile. noOfFiles is stored on its own and is not derived from
 * the size of that set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTVETReportDownloadRequest extends WSBaseEntity{

    private WSNameValue requestBy;

    private Date requestTime;

    private Integer noOfFiles;

    private String requestStatus;

    private String errorMsg;

    private String fileLink;

    /**
     * Starts as an empty HashSet, so the getter returns a live, non-null set that callers can add
     * to directly. Membership follows the element type's equals and hashCode. The setter swaps in
     * whatever set it is given, including null.
     */
    private Set<WSTVETReportDownloadRequestFile> tvetReportDownloadRequestFiles = new HashSet<WSTVETReportDownloadRequestFile>(0);

    private WSNameValue intakeYear;

    public WSNameValue getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(WSNameValue requestBy) {
        this.requestBy = requestBy;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public Integer getNoOfFiles() {
        return noOfFiles;
    }

    public void setNoOfFiles(Integer noOfFiles) {
        this.noOfFiles = noOfFiles;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public Set<WSTVETReportDownloadRequestFile> getTvetReportDownloadRequestFiles() {
        return tvetReportDownloadRequestFiles;
    }

    public void setTvetReportDownloadRequestFiles(Set<WSTVETReportDownloadRequestFile> tvetReportDownloadRequestFiles) {
        this.tvetReportDownloadRequestFiles = tvetReportDownloadRequestFiles;
    }

    public WSNameValue getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(WSNameValue intakeYear) {
        this.intakeYear = intakeYear;
    }
}
