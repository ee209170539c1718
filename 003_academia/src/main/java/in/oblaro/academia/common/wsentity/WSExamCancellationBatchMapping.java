/*
 * Carries one row that links an exam cancellation to a program batch at an academy location, as
 * plain getters and setters with no logic of their own. Each linked item appears as both an id and
 * a display name. @XmlRootElement lets JAXB marshal an instance as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamCancellationBatchMapping extends WSBaseEntity {

    /**
     * Display names, each paired with the id of the same stem declared below; nothing here keeps a
     * name and its id in step.
     */
    private String academyLocationName;
    private String programName;
    private String batchName;

    private Long academyLocationId;
    private Long programId;
    private Long batchId;


    /**
     * Identifies the exam cancellation this row belongs to, with its name kept alongside for
     * display.
     */
    private Long examCancellationId;
    private String examCancellationName;
    /**
     * A single combined label held apart from programName and batchName; no method here builds it
     * from them.
     */
    private String programBatch;

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getExamCancellationName() {
        return examCancellationName;
    }

    public void setExamCancellationName(String examCancellationName) {
        this.examCancellationName = examCancellationName;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getProgramBatch() {
        return programBatch;
    }

    public void setProgramBatch(String programBatch) {
        this.programBatch = programBatch;
    }

    public Long getExamCancellationId() {
        return examCancellationId;
    }

    public void setExamCancellationId(Long examCancellationId) {
        this.examCancellationId = examCancellationId;
    }
}
