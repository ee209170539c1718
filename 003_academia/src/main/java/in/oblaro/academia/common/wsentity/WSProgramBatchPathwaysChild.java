/*
 * Holds one pathway row belonging to a program batch as a plain mutable object, with every field
 * starting as null and each one read and written through its own getter and setter. A nested
 * builder offers a chained way to set six of the fields: the print name, the two name-value pairs,
 * the group count, the pathways id and the id. It then copies them into a new instance through a
 * private constructor. The remaining fields can only be filled afterwards through setters.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSProgramBatchPathwaysChild {
   
    private String pathwaysPrintName;
    private WSNameValue programBatchPathways;
    private WSNameValue pathwaysCSM;
    private Integer groupCount;
    private Long pathwaysId;
    private Long id;
    private Integer courseGroupCount;
    private Integer noOfCourseAssociated;
    private Long assigneeId;
    private String currentAssigneeName;
    /**
     * Read and written only through getSssigneeDate and setSssigneeDate, so renaming the field
     * means keeping those accessor names in step.
     */
    private Date sssigneeDate;
    private String status;
    private Date requestDate;
    private Long approverId;
    private String approverName;
    private Date ApprovedDate;
    
	public String getPathwaysPrintName() {
		return pathwaysPrintName;
	}
	public void setPathwaysPrintName(String pathwaysPrintName) {
		this.pathwaysPrintName = pathwaysPrintName;
	}
	public WSNameValue getProgramBatchPathways() {
		return programBatchPathways;
	}
	public void setProgramBatchPathways(WSNameValue programBatchPathways) {
		this.programBatchPathways = programBatchPathways;
	}
	public WSNameValue getPathwaysCSM() {
		return pathwaysCSM;
	}
	public void setPathwaysCSM(WSNameValue pathwaysCSM) {
		this.pathwaysCSM = pathwaysCSM;
	}
	public Integer getGroupCount() {
		return groupCount;
	}
	public void setGroupCount(Integer groupCount) {
		this.groupCount = groupCount;
	}
	public Long getPathwaysId() {
		return pathwaysId;
	}
	public void setPathwaysId(Long pathwaysId) {
		this.pathwaysId = pathwaysId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getCourseGroupCount() {
		return courseGroupCount;
	}
	public void setCourseGroupCount(Integer courseGroupCount) {
		this.courseGroupCount = courseGroupCount;
	}
	public Long getAssigneeId() {
		return assigneeId;
	}
	public void setAssigneeId(Long assigneeId) {
		this.assigneeId = assigneeId;
	}
	public String getCurrentAssigneeName() {
		return currentAssigneeName;
	}
	public void setCurrentAssigneeName(String currentAssigneeName) {
		this.currentAssigneeName = currentAssigneeName;
	}
	public Date getSssigneeDate() {
		return sssigneeDate;
	}
	/**
	 * Like the other Date setters, this stores the caller's Date object rather than a copy, so
	 * changing that Date later also changes the value returned here.
	 */
	public void setSssigneeDate(Date sssigneeDate) {
		this.sssigneeDate = sssigneeDate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Date getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	public Long getApproverId() {
		return approverId;
	}
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}
	public String getApproverName() {
		return approverName;
	}
	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}
	public Date getApprovedDate() {
		return ApprovedDate;
	}
	/**
	 * The parameter differs from the field ApprovedDate only in case, so the plain assignment
	 * reaches the field without needing this.
	 */
	public void setApprovedDate(Date approvedDate) {
		ApprovedDate = approvedDate;
	}
	public Integer getNoOfCourseAssociated() {
		return noOfCourseAssociated;
	}
	public void setNoOfCourseAssociated(Integer noOfCourseAssociated) {
		this.noOfCourseAssociated = noOfCourseAssociated;
	}
    
	/**
	 * Copies only the six values the builder holds, so courseGroupCount, noOfCourseAssociated and
	 * the assignee, status, request and approver fields stay null until set. Object references
	 * such as the WSNameValue pairs are shared with the builder, not cloned.
	 */
	private WSProgramBatchPathwaysChild(Builder builder) {
		this.pathwaysPrintName = builder.pathwaysPrintName;
		this.programBatchPathways = builder.programBatchPathways;
		this.pathwaysCSM = builder.pathwaysCSM;
		this.groupCount = builder.groupCount;
		this.pathwaysId = builder.pathwaysId;
		this.id = builder.id;
	}
	
	/**
	 * Creates an instance with every field null, to be filled through the setters.
	 */
	public WSProgramBatchPathwaysChild()
	{
		
	}
	
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter method stores its value and returns the same builder so calls can chain, for
     * example builder().id(5L).groupCount(2).build(). A value set twice keeps the last one, and a
     * value never set becomes null.
     */
    public static class Builder {
        private String pathwaysPrintName;
        private WSNameValue programBatchPathways;
        private WSNameValue pathwaysCSM;
        private Integer groupCount;
        private Long pathwaysId;
        private Long id;

        public Builder pathwaysPrintName(String pathwaysPrintName) {
            this.pathwaysPrintName = pathwaysPrintName;
            return this;
        }

        public Builder programBatchPathways(WSNameValue programBatchPathways) {
            this.programBatchPathways = programBatchPathways;
            return this;
        }

        public Builder pathwaysCSM(WSNameValue pathwaysCSM) {
            this.pathwaysCSM = pathwaysCSM;
            return this;
        }

        public Builder groupCount(Integer groupCount) {
            this.groupCount = groupCount;
            return this;
        }

        public Builder pathwaysId(Long pathwaysId) {
            this.pathwaysId = pathwaysId;
            return this;
        }

        public Builder id(Long id) {
            this.id = id;
            return this;
        }
        
        /**
         * Can be called more than once, and each call makes a new instance from the builder's
         * current values. Later changes to the builder's fields do not alter objects already
         * built, though shared WSNameValue objects stay shared.
         */
        public WSProgramBatchPathwaysChild build() {
            return new WSProgramBatchPathwaysChild(this);
        }
        
    }

	
}
