/*
 * Pairs a period status with a program period configuration, both held as WSNameValue references,
 * on top of whatever WSVersionableEntity supplies; JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramBatchPeriodStatusDetails extends WSVersionableEntity {
    private WSNameValue periodStatus;
    private WSNameValue programPeriodConfig;

    public WSNameValue getPeriodStatus() {
        return periodStatus;
    }

    public void setPeriodStatus(WSNameValue periodStatus) {
        this.periodStatus = periodStatus;
    }

    public WSNameValue getProgramPeriodConfig() {
        return programPeriodConfig;
    }

    public void setProgramPeriodConfig(WSNameValue programPeriodConfig) {
        this.programPeriodConfig = programPeriodConfig;
    }
}
