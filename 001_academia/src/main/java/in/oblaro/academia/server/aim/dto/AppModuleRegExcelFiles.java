/*
 * Plain holder of strings grouped under one transaction date. It keeps one entry each for
 * application submission, module registration and module re-registration, plus a status. Each
 * field has a getter and setter, and the class has no logic.
 */
package in.oblaro.academia.server.aim.dto;

public class AppModuleRegExcelFiles {

    /**
     * Kept as text rather than a Date, so any parsing or formatting is done by whoever sets or
     * reads it.
     */
    private String transactionDate;

    private String appSubmissionFile;
    private String moduleRegistration;
    private String moduleReRegistration;
    private String status;


    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getAppSubmissionFile() {
        return appSubmissionFile;
    }

    public void setAppSubmissionFile(String appSubmissionFile) {
        this.appSubmissionFile = appSubmissionFile;
    }

    public String getModuleRegistration() {
        return moduleRegistration;
    }

    public void setModuleRegistration(String moduleRegistration) {
        this.moduleRegistration = moduleRegistration;
    }

    public String getModuleReRegistration() {
        return moduleReRegistration;
    }

    public void setModuleReRegistration(String moduleReRegistration) {
        this.moduleReRegistration = moduleReRegistration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
