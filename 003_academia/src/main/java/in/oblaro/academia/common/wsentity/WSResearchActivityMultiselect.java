/*
 * Carries, as a JAXB root element and versionable entity, two name-value selections, one research
 * activity and one student thesis title, each read and written directly.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSResearchActivityMultiselect extends WSVersionableEntity {

    /**
     * Holds a single WSNameValue, not a collection.
     */
    private WSNameValue researchActivityMultiselect;
    private WSNameValue studentThesisTitle;

    public WSNameValue getStudentThesisTitle() {
        return studentThesisTitle;
    }

    public void setStudentThesisTitle(WSNameValue studentThesisTitle) {
        this.studentThesisTitle = studentThesisTitle;
    }

    public WSNameValue getResearchActivityMultiselect() {
        return researchActivityMultiselect;
    }

    public void setResearchActivityMultiselect(WSNameValue researchActivityMultiselect) {
        this.researchActivityMultiselect = researchActivityMultiselect;
    }

}
