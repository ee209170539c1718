/*
 * Holds three String filters for committee mapping, covering academic terms, programs and a batch
 * value, each set through the constructor or through setters.
 */
package in.oblaro.academia.common.wsentity;

public class WSCommitteeMappingModel extends WSBaseEntity{
	private String academicTermIds;
    private String programIds;
    private String batchQry;
    
    /**
     * Declaring the three-argument constructor removes Java's implicit default one, so this empty
     * constructor keeps no-arg bean creation possible.
     */
    public WSCommitteeMappingModel(){
    	
    }
    
	/**
	 * Stores the three values as given. Any of them may be null.
	 */
	public WSCommitteeMappingModel(String academicTermIds, String programIds, String batchQry) {
        this.academicTermIds = academicTermIds;
        this.programIds = programIds;
        this.batchQry = batchQry;
    }

    public String getAcademicTermIds() {
        return academicTermIds;
    }

    public String getProgramIds() {
        return programIds;
    }

    public String getBatchQry() {
        return batchQry;
    }

	public void setAcademicTermIds(String academicTermIds) {
		this.academicTermIds = academicTermIds;
	}

	public void setProgramIds(String programIds) {
		this.programIds = programIds;
	}

	public void setBatchQry(String batchQry) {
		this.batchQry = batchQry;
	}

    
}
