/*
 * A label entry tied to a bill id, built through Lombok's builder because no public constructor is
 * declared.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class WSBillLabel extends WSBaseEntity {

    private Long billId;
    private String labelText;
    private String billLabelCode;
    private String billLabelValue;
    private Long billLabelId;



}
