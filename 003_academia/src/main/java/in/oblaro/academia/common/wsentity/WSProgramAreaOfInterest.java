/*
 * Links one area of interest to one program as two WSNameValue fields; WSProgram keeps a set of
 * these, and unlike the other classes here it carries no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSProgramAreaOfInterest extends WSBaseEntity {

    private WSNameValue areaOfInterest;
    private WSNameValue program;

    public WSNameValue getAreaOfInterest() {
        return areaOfInterest;
    }

    public void setAreaOfInterest(WSNameValue areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

    public WSNameValue getProgram() {
        return program;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }
}
