/*
 * Holds a batch code and value as a bindable bean; Lombok supplies toString, equals and hashCode
 * alongside the hand-written accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSBatchAngularPortal extends WSBaseEntity {

    String batchCode;
    String batchValue;

    public String getBatchCode() {
        return batchCode;
    }

    public String getBatchValue() {
        return batchValue;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setBatchValue(String batchValue) {
        this.batchValue = batchValue;
    }

}
