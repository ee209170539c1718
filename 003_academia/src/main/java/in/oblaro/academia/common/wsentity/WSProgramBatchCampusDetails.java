/*
 * Pairs a campus of an academy location with a program period configuration on a versionable
 * entity. JAXB can marshal it as a root element, and its accessors only store and return the two
 * WSNameValue fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramBatchCampusDetails extends WSVersionableEntity {

    private WSNameValue academyLocationCampus;
    private WSNameValue programPeriodConfig;

    public WSNameValue getAcademyLocationCampus() {
        return academyLocationCampus;
    }

    public void setAcademyLocationCampus(WSNameValue academyLocationCampus) {
        this.academyLocationCampus = academyLocationCampus;
    }

    public WSNameValue getProgramPeriodConfig() {
        return programPeriodConfig;
    }

    public void setProgramPeriodConfig(WSNameValue programPeriodConfig) {
        this.programPeriodConfig = programPeriodConfig;
    }
}
