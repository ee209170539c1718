/*
 * Carries one admission-setup update as a JAXB root element: a program selection process admission
 * configuration, an application setting configuration and a row number. It has only plain getters
 * and setters with no checks, so either configuration may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAdmissionSetupUpdateMapperModel {
    private ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration;
    private ApplicationSettingConfiguration applicationSettingConfiguration;
    /**
     * A primitive int, so it reads 0 when never set or absent from the payload, unlike the boxed
     * fields elsewhere in this package, which stay null.
     */
    private int rowNumber;

    public ProgramSelectionProcesAdmissionConfiguration getProgramSelectionProcesAdmissionConfiguration() {
        return programSelectionProcesAdmissionConfiguration;
    }

    public void setProgramSelectionProcesAdmissionConfiguration(
            ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration) {
        this.programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfiguration;
    }

    public ApplicationSettingConfiguration getApplicationSettingConfiguration() {
        return applicationSettingConfiguration;
    }

    public void setApplicationSettingConfiguration(
            ApplicationSettingConfiguration applicationSettingConfiguration) {
        this.applicationSettingConfiguration = applicationSettingConfiguration;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

}
