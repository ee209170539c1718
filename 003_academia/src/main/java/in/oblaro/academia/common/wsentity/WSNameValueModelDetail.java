/*
 * Adds a program group name to everything WSNameValue carries; it has no constructor of its own,
 * so it is built only through the no-argument form.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSNameValueModelDetail extends WSNameValue {

    private String programGroupName;

    public String getProgramGroupName() {
        return programGroupName;
    }

    public void setProgramGroupName(String programGroupName) {
        this.programGroupName = programGroupName;
    }
}
