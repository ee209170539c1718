/*
 * Carries a disciplinary committee's decision on one disciplinary action. The action, committee
 * and determination are held as name-value references, alongside the determination and hearing
 * dates and a guilty flag. It inherits custom-data versioning from its parent entity and is marked
 * as a JAXB root so it can be marshalled on its own. Each accessor only reads or writes its field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDisciplinaryCommitteeDetails extends WSCustomDataVersionableEntity{
    
    private WSNameValue disciplinaryAction;
    private WSNameValue disciplinaryCommittee;
    private Date        determinationDate;
    private Date        determinationHearingDate;
    /**
     * Nullable, so null stays distinct from false for callers that unbox it.
     */
    private Boolean     whetherGuilty;
    private WSNameValue disciplinaryDetermination;
    /**
     * String forms of the two determination dates sit beside the Date fields. No method here
     * converts between them, so each pair is filled separately and the two may differ.
     */
    private String      studentDeterminationDate;
    private String      studentDeterminationHearingDate;

    public WSNameValue getDisciplinaryAction() {
        return disciplinaryAction;
    }
    public void setDisciplinaryAction(WSNameValue disciplinaryAction) {
        this.disciplinaryAction = disciplinaryAction;
    }
    public WSNameValue getDisciplinaryCommittee() {
        return disciplinaryCommittee;
    }
    public void setDisciplinaryCommittee(WSNameValue disciplinaryCommittee) {
        this.disciplinaryCommittee = disciplinaryCommittee;
    }
    public Date getDeterminationDate() {
        return determinationDate;
    }
    /**
     * Jackson 1.x calls DateDeserializer for this property when reading JSON. The getter has no
     * matching serializer annotation, so writing uses the mapper's default Date output.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDeterminationDate(Date determinationDate) {
        this.determinationDate = determinationDate;
    }
    public Date getDeterminationHearingDate() {
        return determinationHearingDate;
    }
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDeterminationHearingDate(Date determinationHearingDate) {
        this.determinationHearingDate = determinationHearingDate;
    }
    public Boolean getWhetherGuilty() {
        return whetherGuilty;
    }
    public void setWhetherGuilty(Boolean whetherGuilty) {
        this.whetherGuilty = whetherGuilty;
    }
    public WSNameValue getDisciplinaryDetermination() {
        return disciplinaryDetermination;
    }
    public void setDisciplinaryDetermination(WSNameValue disciplinaryDetermination) {
        this.disciplinaryDetermination = disciplinaryDetermination;
    }
    public String getStudentDeterminationDate() {
        return studentDeterminationDate;
    }
    public void setStudentDeterminationDate(String studentDeterminationDate) {
        this.studentDeterminationDate = studentDeterminationDate;
    }
    public String getStudentDeterminationHearingDate() {
        return studentDeterminationHearingDate;
    }
    public void setStudentDeterminationHearingDate(String studentDeterminationHearingDate) {
        this.studentDeterminationHearingDate = studentDeterminationHearingDate;
    }
    
    
    
    
}
