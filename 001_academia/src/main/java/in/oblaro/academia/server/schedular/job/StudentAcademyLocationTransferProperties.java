/*
 * Spring bean holding the ms.automaticTransferCredit property, injected through @Value, and
 * exposing it through a getter and setter.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("studentAcademyLocationTransferProperties")
public class StudentAcademyLocationTransferProperties {
	
	@Value("${ms.automaticTransferCredit}")
    private String rsbValue;

    public String getRsbValue() {
        return rsbValue;
    }

    public void setRsbValue(String rsbValue) {
        this.rsbValue = rsbValue;
    }

}
